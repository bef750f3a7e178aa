/*
 * Runs the console's login, account and batch commands in a Spring Boot context whose server URL
 * is registered from a locally started server. It checks printed output, returned HTTP codes and
 * the static CONTEXT map that login fills and logout empties. The batch tests create parts under a
 * random prefix and export them into the server's import temp folder, then read the file back.
 * Counts therefore depend only on the parts each test made. Within a test, each command relies on
 * the login done before it.
 */
package io.github.renbetra.core.server.admin.commands;

import static io.github.renbetra.core.server.admin.SystemOut.capture;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.github.renbetra.core.server.ServerProperties;
import io.github.renbetra.core.server.ServerTestSupport;
import io.github.renbetra.core.server.admin.AdminConsoleApplication;
import io.github.renbetra.core.server.admin.dataloader.SFDeleteCommands;
import io.github.renbetra.core.server.admin.dataloader.SFExportCommands;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.shell.command.CommandCatalog;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;

/**
 * The console's session, account and batch commands, as the Boot application wires them, against
 * the server started as 001_core's tests start it.
 */
@SpringBootTest(classes = AdminConsoleApplication.class, properties = "spring.shell.interactive.enabled=false")
class RemoteCommandsTest {

	@Autowired
	private AuthLoginCommands auth;

	@Autowired
	private ManagePrincipalsCommands principals;

	@Autowired
	private SFExportCommands export;

	@Autowired
	private SFDeleteCommands delete;

	@Autowired
	private CommandCatalog commands;

	@DynamicPropertySource
	static void server(DynamicPropertyRegistry registry) throws Exception {
		ServerTestSupport.start();
		registry.add("core.server.url", ServerTestSupport::base);
	}

	@Test
	void sessionCommandsLogInChangeTheAccountAndLogOut() throws Exception {
		// A successful login prints the session id and stores the user's email in the static
		// CONTEXT map that all commands share.
		assertTrue(capture(() -> auth.login("admin", "admin")).contains("Success, session id is : "));
		assertEquals("admin", AbstractAdminCommands.CONTEXT.get("useremail"));

		// the superadmin gives the account a new token, with which the account is activated
		Matcher token = Pattern.compile("token=([0-9a-f]{64})").matcher(capture(() -> auth.useraccountLockToken("admin")));
		assertTrue(token.find());
		// A wrong token is refused with 422 before the right one is tried.
		assertEquals("Http code : 422", auth.useraccountActivate("admin", "admin", "wrong").toString());
		// The assertion runs inside the captured action, so the account JSON printed on success
		// can be checked as well.
		String activated = capture(() -> assertEquals("Http code : 200", auth.useraccountActivate("admin", "admin", token.group(1)).toString()));
		assertTrue(activated.contains("\"login\":\"admin\""), activated);

		// Logout empties CONTEXT, after which a command that needs a session gets 401.
		capture(() -> auth.logout());
		assertTrue(AbstractAdminCommands.CONTEXT.isEmpty());
		assertEquals("Http code : 401", auth.useraccountMyActivationToken().toString());
	}

	@Test
	void wrongPasswordLeavesTheContextEmpty() throws Exception {
		// CONTEXT is static and shared across tests, so it is cleared first to make the emptiness
		// check depend only on this failed login.
		AbstractAdminCommands.CONTEXT.clear();
		// The failed login returns some code other than 200 and prints "Invalid credentials".
		assertTrue(capture(() -> assertNotEquals("Http code : 200", auth.login("admin", "wrong").toString())).contains("Invalid credentials"));
		assertTrue(AbstractAdminCommands.CONTEXT.isEmpty());
	}

	@Test
	void accountCommandsReadTheAccountsFromTheServer() throws Exception {
		capture(() -> auth.login("admin", "admin"));
		// The account id is read from CONTEXT after login; the account commands below take the
		// same value.
		String id = AbstractAdminCommands.CONTEXT.get("useraccountId");

		String current = capture(() -> assertEquals("Http code : 200", principals.usercurrent().toString()));
		// the id printed is the one the other commands take
		assertTrue(current.contains("\"id\":\"" + id + "\""), current);
		// A login prefix is enough to find the account.
		String like = capture(() -> principals.useraccountGetByLoginLike("adm"));
		assertTrue(like.contains("\"login\":\"admin\""), like);
		String details = capture(() -> principals.useraccountDetails(id));
		assertTrue(details.contains("\"firstName\":\"Admin\""), details);
		String roles = capture(() -> principals.useraccountRoles(id));
		assertTrue(roles.contains("\"name\":\"Super administrator\""), roles);
	}

	/**
	 * Runs sfexport on the example's SQL for the parts whose number starts with the prefix, and
	 * returns the lines of the file written.
	 */
	private List<String> exportParts(String prefix) throws Exception {
		// The example SQL is copied to a temp file with its 'EX-%' pattern swapped for the given
		// prefix, so only parts made with that prefix match.
		Path sql = Files.createTempFile("sfexport", ".sql");
		Files.writeString(sql, Files.readString(Paths.get("../examples/exportParts.sql")).replace("'EX-%'", "'" + prefix + "%'"));
		// sfexport is expected to return 1, and its output includes "treatment date=" followed by
		// digits.
		String printed = capture(() -> assertEquals(1, export.sfexport("elementMaster", sql.toString(), "EXPORT_FOR_UPDATE", "", "standardBatchExport", "export.csv")));
		Matcher date = Pattern.compile("treatment date=(\\d+)").matcher(printed);
		assertTrue(date.find(), printed);
		// The export file is read from a subfolder named by those digits under the server's import
		// temp directory.
		return Files.readAllLines(Paths.get(ServerProperties.getProperty("application.remote.import.temp.dir"), date.group(1), "export.csv"));
	}

	@Test
	void sfexportWritesOneLinePerPart() throws Exception {
		// A random prefix keeps these two parts apart from any others, so the export has exactly
		// two lines.
		String prefix = "SFX-" + UUID.randomUUID();
		ServerTestSupport.elementMaster(prefix + "-1");
		ServerTestSupport.elementMaster(prefix + "-2");

		// The console logs in before exporting, since the export runs through the console session.
		capture(() -> auth.login("admin", "admin"));
		assertEquals(2, exportParts(prefix).size());
	}

	/**
	 * The shell registers the command. Without a master file it refuses before it sends anything (or prints the
	 * parameters); with one, the part it names is deleted on the server.
	 */
	@Test
	void sfdeleteDeletesThePartsOfTheMasterFile() throws Exception {
		String prefix = "SFD-" + UUID.randomUUID();
		ServerTestSupport.elementMaster(prefix + "-1");
		ServerTestSupport.elementMaster(prefix + "-2");
		Path file = Files.createTempFile("sfdelete", ".txt");
		// The single master-file line asks to delete the -1 part, while -2 is kept to show that
		// only the named part goes.
		Files.writeString(file, "DELETE_ELEMENT_MASTER|" + prefix + "-1\n");
		// The mapping path is relative to the working directory and points into 001_core's
		// resources.
		String mapping = "../001_core/src/main/resources/batch/mappings/standardBatchDelete/standardDelete.xml";

		assertTrue(commands.getRegistrations().containsKey("sfdelete"));
		capture(() -> auth.login("admin", "admin"));
		// With an empty master-file argument the command returns -11 and prints nothing at all.
		assertEquals("", capture(() -> assertEquals(-11, delete.sfdelete("standardDelete", "DELETE", "standardBatchDelete", "", mapping))));
		capture(() -> assertEquals(1, delete.sfdelete("standardDelete", "DELETE", "standardBatchDelete", "local-file:" + file, mapping)));
		// Exporting by the same prefix afterwards finds one line, and it holds the -2 part.
		List<String> lines = exportParts(prefix);
		assertEquals(1, lines.size());
		assertTrue(lines.get(0).contains(prefix + "-2"), lines.get(0));
	}
}
