/*
 * Runs the standardBatchExport job over element masters and checks its final status and output
 * file. export builds the job form with ObjectMapper and sends it either as JSON to
 * /api/batch/export2 or as a multipart form to /api/batch/export, then takes the job execution id
 * from the reply. By that id it reads the status and the output.file.path parameter straight from
 * the batch job tables with JdbcTemplate, and the tests read the file's lines from disk. Each test
 * first creates masters under a UUID prefix, so the query's LIKE filter selects only those.
 */
package io.github.renbetra.core.server.service.rest.controller.secure;

import static io.github.renbetra.core.server.ServerTestSupport.context;
import static io.github.renbetra.core.server.ServerTestSupport.login;
import static io.github.renbetra.core.server.ServerTestSupport.send;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.UUID;

import javax.sql.DataSource;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.jdbc.core.JdbcTemplate;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import io.github.renbetra.core.server.ServerTestSupport;

/**
 * The standardBatchExport job, launched through /api/batch/export2 as the console's sfexport does,
 * or through the multipart /api/batch/export: element masters become ADD_ELEMENT_MASTER lines in
 * the output file.
 */
class BatchExportJobsTest {

	/**
	 * Query the job runs to pick masters; its columns, in order, give the fields of each output
	 * line: the constant command, number, name, description, "buy" when SOURCE is 1 and "make"
	 * otherwise, type path and folder path. %s takes the number prefix and %% yields a literal %,
	 * so prefix EXP-u gives LIKE 'EXP-u%'. ORDER BY NUMBER puts -1 before -2.
	 */
	private static final String SQL = "SELECT 'ADD_ELEMENT_MASTER' AS COMMAND, m.NUMBER, m.NAME, m.DESCRIPTION,"
			+ " CASE WHEN m.SOURCE = 1 THEN 'buy' ELSE 'make' END AS SOURCE, t.LOGICAL_PATH AS TYPE, f.PATH AS FOLDER"
			+ " FROM VLELEMENT_MASTER m JOIN VLSOFTTYPE t ON t.OID = m.TYPE_OID JOIN VLFOLDER f ON f.OID = m.FOLDER_OID"
			+ " WHERE m.NUMBER LIKE '%s%%' ORDER BY m.NUMBER";

	private static JsonNode admin;

	@BeforeAll
	static void start() throws Exception {
		ServerTestSupport.start();
		admin = login("admin", "admin", 200);
	}

	/**
	 * Exports the masters whose number starts with the prefix and returns the job's status and
	 * output file, read from the job tables (the job explorer can't read back the log file's Path).
	 * The form goes as JSON to /api/batch/export2, or as the part "form" to /api/batch/export.
	 */
	private static String[] export(String command, String prefix, boolean multipart) throws Exception {
		String form = new ObjectMapper().createObjectNode().put("job.name", "standardBatchExport").put("job.type", "elementMaster")
				.put("export.command", command).put("sql.script.content", String.format(SQL, prefix)).put("output.file.name", "export.csv")
				.put("domain", "/").put("mail.on.success", "false").put("mail.on.error", "false").toString();
		JsonNode reply = multipart ? ServerTestSupport.sendForm("/api/batch/export", form, null, admin, 200)
				: send("POST", "/api/batch/export2", form, admin, 200);
		// The reply carries the job execution id under metaData; status and output path are both
		// read by that id.
		long id = reply.at("/metaData/jobExecutionId").asLong();
		JdbcTemplate jdbc = new JdbcTemplate(context().getBean(DataSource.class));
		// queryForObject throws when no row matches, so both the execution row and its
		// output.file.path parameter must exist for export to return.
		return new String[] { jdbc.queryForObject("SELECT STATUS FROM BATCH_JOB_EXECUTION WHERE JOB_EXECUTION_ID = ?", String.class, id),
				jdbc.queryForObject("SELECT STRING_VAL FROM BATCH_JOB_EXECUTION_PARAMS WHERE JOB_EXECUTION_ID = ? AND KEY_NAME = 'output.file.path'",
						String.class, id) };
	}

	@Test
	void elementMastersAreExportedAsLoaderLines() throws Exception {
		String prefix = "EXP-" + UUID.randomUUID();
		ServerTestSupport.elementMaster(prefix + "-1");
		ServerTestSupport.elementMaster(prefix + "-2");

		// jobTypes and jobCommands list what the form may name: elementMaster as job.type, and
		// EXPORT_FOR_UPDATE as export.command for that mapping.
		assertEquals("elementMaster", send("GET", "/api/batch/jobTypes?forJob=standardBatchExport", null, admin, 200).at("/metaData/jobTypes").asText());
		assertEquals("EXPORT_FOR_UPDATE", send("GET", "/api/batch/jobCommands?forMapping=batch/mappings/standardBatchExport/elementMaster.xml", null,
				admin, 200).at("/metaData/jobCommands").asText());
		String[] job = export("EXPORT_FOR_UPDATE", prefix, false);
		assertEquals("COMPLETED", job[0]);
		// Each line joins the query's columns with "|"; as the expected lines show, a master
		// numbered EXP-u-1 has the name "Name EXP-u-1", the description "Part EXP-u-1", source
		// buy, type io.github.renbetra.Element and folder /Application/Elements.
		assertEquals(Arrays.asList(
				"ADD_ELEMENT_MASTER|" + prefix + "-1|Name " + prefix + "-1|Part " + prefix + "-1|buy|io.github.renbetra.Element|/Application/Elements",
				"ADD_ELEMENT_MASTER|" + prefix + "-2|Name " + prefix + "-2|Part " + prefix + "-2|buy|io.github.renbetra.Element|/Application/Elements"),
				Files.readAllLines(Paths.get(job[1])));
	}

	@Test
	void unknownCommandFailsTheExport() throws Exception {
		String prefix = "EXP-" + UUID.randomUUID();
		ServerTestSupport.elementMaster(prefix);

		// An unknown export.command still starts the job and leaves an output path, but the job
		// ends FAILED and the file has no lines.
		String[] job = export("EXPORT_EVERYTHING", prefix, false);
		assertEquals("FAILED", job[0]);
		assertEquals(0, Files.readAllLines(Paths.get(job[1])).size());
	}

	@Test
	void theMultipartFormRunsTheSameExport() throws Exception {
		String prefix = "EXP-" + UUID.randomUUID();
		ServerTestSupport.elementMaster(prefix);

		String[] job = export("EXPORT_FOR_UPDATE", prefix, true);
		assertEquals("COMPLETED", job[0]);
		// One master under the prefix gives one line in the file.
		assertEquals(1, Files.readAllLines(Paths.get(job[1])).size());
	}
}
