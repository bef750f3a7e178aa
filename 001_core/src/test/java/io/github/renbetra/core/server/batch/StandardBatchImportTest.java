/*
 * Starts the one shared server, logs in as admin, and provides load, which the other import test
 * classes call as a static helper. load posts a loader text as the multipart form and reads the
 * job's outcome straight from the Spring Batch tables. The tests here load the example file and
 * follow its objects through accounts, roles, search, lifecycle and notifications. They also load
 * a file from the server's disk, skip and log bad lines, and send the end-of-job mail to a
 * GreenMail server.
 */
package io.github.renbetra.core.server.batch;

import static io.github.renbetra.core.server.ServerTestSupport.context;
import static io.github.renbetra.core.server.ServerTestSupport.login;
import static io.github.renbetra.core.server.ServerTestSupport.send;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Map;

import javax.mail.internet.MimeMessage;
import javax.sql.DataSource;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.jdbc.core.JdbcTemplate;

import com.fasterxml.jackson.databind.JsonNode;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;

import io.github.renbetra.core.model.api.composite.Container;
import io.github.renbetra.core.model.api.typed.Type;
import io.github.renbetra.core.server.ServerTestSupport;
import io.github.renbetra.core.server.service.CoreServicesLocator;
import io.github.renbetra.core.server.utils.TransferUtils;

/**
 * The standard import through POST /api/batch/load, as the README's curl sends it.
 */
class StandardBatchImportTest {

	/**
	 * The admin login reply; its session_id travels as the JSESSIONID cookie of every request.
	 */
	private static JsonNode admin;

	/**
	 * The containerId query parameter taken from the admin login, written without a leading ? or
	 * &.
	 */
	private static String c;

	@BeforeAll
	static void start() throws Exception {
		// start returns at once when the server is already up, so any test class may call it.
		ServerTestSupport.start();
		admin = login("admin", "admin", 200);
		c = "containerId=" + ServerTestSupport.containerId(admin);
	}

	/**
	 * Sends the loader file as the multipart form of the README, as admin, and returns the job's exit
	 * code, its load step's counts and its working directory.
	 */
	static Map<String, Object> load(String file, String options) throws Exception {
		// Other test classes call load without this class's @BeforeAll, so the server and the
		// admin login are set up on first use.
		if (admin == null) {
			start();
		}
		// input.file.path is "master_file", the filename sendForm gives to the file part. options
		// is spliced in before the closing brace, so it must begin with a comma, as
		// mailsTheEndOfTheJob's options do.
		String form = "{\"job.name\":\"standardBatchImport\",\"job.type\":\"standardImport\",\"domain\":\"/\","
				+ "\"input.file.path\":\"master_file\",\"separator.char\":\"|\"" + options + "}";
		// The reply gives the job execution id. The query below runs right after the reply, so it
		// expects the job to have finished by then.
		long id = ServerTestSupport.sendForm("/api/batch/load", form, file, admin, 200).at("/metaData/jobExecutionId").asLong();
		// SKIPS adds the read, process and write skip counts of the step standardBatchImport.load.
		// WORKING_DIR is the working.dir job parameter. queryForMap requires exactly one row.
		// Example: in skipsBadLinesAndLogsThem this gives WRITE_COUNT 2 and SKIPS 4.
		return new JdbcTemplate(context().getBean(DataSource.class)).queryForMap("SELECT J.EXIT_CODE, S.WRITE_COUNT, S.READ_SKIP_COUNT"
				+ " + S.PROCESS_SKIP_COUNT + S.WRITE_SKIP_COUNT AS SKIPS, P.STRING_VAL AS WORKING_DIR FROM BATCH_JOB_EXECUTION J"
				+ " JOIN BATCH_STEP_EXECUTION S ON S.JOB_EXECUTION_ID = J.JOB_EXECUTION_ID AND S.STEP_NAME = 'standardBatchImport.load'"
				+ " JOIN BATCH_JOB_EXECUTION_PARAMS P ON P.JOB_EXECUTION_ID = J.JOB_EXECUTION_ID AND P.KEY_NAME = 'working.dir'"
				+ " WHERE J.JOB_EXECUTION_ID = ?", id);
	}

	private static JsonNode get(String path) throws Exception {
		// The container parameter joins with & when the path already has a query, otherwise with
		// ?. For example, "/api/account/current" becomes "/api/account/current?containerId=...".
		return send("GET", path + (path.contains("?") ? "&" : "?") + c, null, admin, 200);
	}

	@Test
	void loadsTheExample() throws Exception {
		// The job name standardBatchImport must map to the job type standardImport.
		assertEquals("standardImport", get("/api/batch/jobTypes?forJob=standardBatchImport").at("/metaData/jobTypes").asText());
		// The example file is read relative to the working directory, one folder above it.
		Map<String, Object> execution = load(Files.readString(Paths.get("../examples/standardImport.txt")), "");
		assertEquals("COMPLETED", execution.get("EXIT_CODE"));
		assertEquals(0L, ((Number) execution.get("SKIPS")).longValue());

		JsonNode account = get("/api/account/byLogin?login=jane.doe@example.com").at("/data/attributes");
		String a = account.get("id").asText();
		// textValue is null when the path node is missing, so this requires a root folder with a
		// path.
		assertNotNull(get("/api/account/" + a + "/rootFolder").at("/data/attributes/path").textValue());
		String person = get("/api/account/" + a + "/owner").at("/data/attributes/id").asText();
		assertTrue(get("/api/contactable/" + person + "/contacts").toString().contains("jane.doe@example.com"));
		CoreServicesLocator services = context().getBean(CoreServicesLocator.class);
		Container team = services.containerService().getContainerByPath("/Application/acme");
		String acme = TransferUtils.encodeFullIdentifier(team.getFullIdentifier());
		// The account first joins acme, and is then given acme's ENGINEER role with containerId
		// set to acme.
		send("POST", "/api/account/" + a + "/containersMembership/" + acme + "?" + c, null, admin, 200);
		String role = TransferUtils.encodeFullIdentifier(services.principalsService().getRoleByKey(team, "ENGINEER").getFullIdentifier());
		send("POST", "/api/account/" + a + "/roles/" + role + "?containerId=" + acme, null, admin, 200);

		Container root = services.containerService().getApplicationContainer();
		JsonNode parts = send("POST", "/api/search/basic/rcEntitySearchMasters?" + c, "{\"containerFullId\":\"" + root.getFullIdentifier()
				+ "\",\"business.type\":\"" + services.typeService().getTypeByLogicalPath("io.github.renbetra.Element", false, root)
						.getFullIdentifier() + "\"}", admin, 200);
		assertTrue(parts.toString().contains("EX-BOLT-0001"), parts.toString());
		// The example must give ProductInstance the Basic lifecycle. A new product then starts
		// INWORK, promotes to UNDERREVIEW and denotes back to INWORK.
		Type productType = services.typeService().getTypeByLogicalPath("io.github.renbetra.product.ProductInstance", false, root);
		assertEquals("Basic", services.typeService().getTypeLifecycleMaster(productType, root).getName());
		String product = send("POST", "/api/productInstance?" + c, "{\"internalName\":\"Lamp\",\"commercialName\":\"Lamp\",\"localDescription\":\"Lamp\","
				+ "\"type\":\"" + TransferUtils.encodeFullIdentifier(productType.getFullIdentifier()) + "\",\"container\":\""
				+ ServerTestSupport.containerId(admin) + "\"}", admin, 200).at("/data/attributes/id").asText();
		String p = "/api/lifecycleManaged/" + product;
		assertEquals("INWORK", get(p + "/state").at("/data/attributes/state").asText());
		assertEquals("UNDERREVIEW", send("POST", p + "/promote?" + c, null, admin, 200).at("/metaData/newState").asText());
		assertEquals("INWORK", send("POST", p + "/denote?" + c, null, admin, 200).at("/metaData/newState").asText());

		String me = get("/api/account/current").at("/data/attributes/id").asText();
		// The import leaves a NEW notification on the launching account saying the job completed.
		assertTrue(get("/api/account/" + me + "/notification?status=NEW").toString().contains("Job [standardBatchImport] successfully completed"));
	}

	/**
	 * A master file of the server's own disk, named in input.file.path with no file part.
	 */
	@Test
	void loadsAMasterFileOfTheServer() throws Exception {
		// The file is in the system temporary directory. The form names it with the remote-file:
		// prefix, and sendForm adds no file part because the file argument is null.
		Path file = Files.writeString(Files.createTempFile("master", ".txt"), "ADD_ROLE|SERVER_FILE|Server file|loaded from the server|/");
		ServerTestSupport.sendForm("/api/batch/load", "{\"job.name\":\"standardBatchImport\",\"job.type\":\"standardImport\",\"domain\":\"/\","
				+ "\"input.file.path\":\"remote-file:" + file + "\",\"separator.char\":\"|\"}", null, admin, 200);
		CoreServicesLocator services = context().getBean(CoreServicesLocator.class);
		// Only the role lookup shows the line loaded, because this call reads no job counts.
		assertNotNull(services.principalsService().getRoleByKey(services.containerService().getApplicationContainer(), "SERVER_FILE"));
	}

	/**
	 * An unknown command, an empty mandatory column, too few columns and a person who already
	 * exists are each skipped and logged; the good lines load.
	 */
	@Test
	void skipsBadLinesAndLogsThem() throws Exception {
		String person = "ADD_USER|1|Roe|Richard||03/04/1985||%s|Leeds|io.github.renbetra.people.Party/Person";
		// Six lines: a good role, an unknown command, an empty key, 3 columns where 5 are
		// expected, a new person and the duplicate person. That gives 2 writes and 4 skips.
		Map<String, Object> execution = load("ADD_ROLE|BADLINE_A|A|first|/\nADD_NOTHING|x\nADD_ROLE||No key||/\nADD_ROLE|BADLINE_C|C\n"
				+ String.format(person, "richard.roe@example.com") + "\n" + String.format(person, "r.roe@example.com"), "");
		assertEquals("COMPLETED", execution.get("EXIT_CODE"));
		assertEquals(2L, ((Number) execution.get("WRITE_COUNT")).longValue());
		assertEquals(4L, ((Number) execution.get("SKIPS")).longValue());
		Path file = Files.list(Paths.get((String) execution.get("WORKING_DIR")))
				.filter(p -> p.getFileName().toString().startsWith("standardBatchImport_")).findFirst().get();
		String log = Files.readString(file);
		assertTrue(log.contains("Line 2: unknown command ADD_NOTHING"), log);
		assertTrue(log.contains("Line 3: Invalid value of column key : ''"), log);
		assertTrue(log.contains("Line 4: Invalid column number at line (4), expected cols numbers  5, line size 3"), log);
		assertTrue(log.contains("Line 6: Person with same identity already exist"), log);
		send("GET", "/api/account/byLogin?login=r.roe@example.com&" + c, null, admin, 204);
	}

	/**
	 * With mail.on.success the job's mail goes to the SMTP server of mail.port (GreenMail on the
	 * port the test server was given), to the launching account and the cc addresses.
	 */
	@Test
	void mailsTheEndOfTheJob() throws Exception {
		// GreenMail listens on the free port that start wrote to mail.port for the server's mail.
		GreenMail smtp = new GreenMail(new ServerSetup(Integer.getInteger("mail.port"), null, ServerSetup.PROTOCOL_SMTP));
		smtp.start();
		try {
			load("ADD_ROLE|MAILED|Mailed|mailed|/", ",\"mail.on.success\":\"true\",\"email.users.cc\":\"ops@example.com\"");
			// The mail can arrive after the job's reply, so the test waits up to 10 seconds for
			// one message.
			assertTrue(smtp.waitForIncomingEmail(10000, 1));
			MimeMessage mail = smtp.getReceivedMessagesForDomain("example.com")[0];
			assertEquals("Batch job completed", mail.getSubject());
			assertTrue(GreenMailUtil.getBody(mail).contains("The batch job completed."));
		}
		finally {
			// Stopping GreenMail in finally frees the port even when an assertion fails.
			smtp.stop();
		}
	}
}
