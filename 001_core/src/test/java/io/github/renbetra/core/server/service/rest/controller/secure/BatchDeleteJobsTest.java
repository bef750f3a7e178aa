/*
 * Starts the standardBatchDelete job through the server's multipart batch endpoint and checks
 * which element masters remain afterwards. Each test creates masters numbered under a random UUID
 * prefix, sends a master file of one line, a command and a number separated by "|", and then looks
 * the masters up by number through the versioned service. The admin's login reply gets the delete
 * through; a newly made person with a password forced by the admin shows the refusal.
 */
package io.github.renbetra.core.server.service.rest.controller.secure;

import static io.github.renbetra.core.server.ServerTestSupport.context;
import static io.github.renbetra.core.server.ServerTestSupport.login;
import static io.github.renbetra.core.server.ServerTestSupport.send;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.UUID;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.support.TransactionTemplate;

import com.fasterxml.jackson.databind.JsonNode;

import io.github.renbetra.core.model.part.ElementMaster;
import io.github.renbetra.core.model.people.account.UserAccount;
import io.github.renbetra.core.model.people.person.Person;
import io.github.renbetra.core.server.ServerTestSupport;
import io.github.renbetra.core.server.service.CoreServicesLocator;
import io.github.renbetra.core.server.utils.TransferUtils;

/**
 * The standardBatchDelete job, launched through the multipart POST /api/batch/delete as the
 * README's curl sends it: the element masters named by the master file are deleted.
 */
class BatchDeleteJobsTest {

	/**
	 * Login reply of the admin, used for the delete and for forcing the test user's password.
	 */
	private static JsonNode admin;

	private static CoreServicesLocator services;

	@BeforeAll
	static void start() throws Exception {
		ServerTestSupport.start();
		admin = login("admin", "admin", 200);
		services = context().getBean(CoreServicesLocator.class);
	}

	private interface Work {
		void run() throws Exception;
	}

	/**
	 * Runs the lambda in one transaction of the context's transaction manager, wrapping checked
	 * exceptions as IllegalStateException so the template rolls back and the test fails.
	 */
	private static void inTransaction(Work work) {
		new TransactionTemplate(context().getBean(PlatformTransactionManager.class)).executeWithoutResult(status -> {
			try {
				work.run();
			}
			catch (Exception e) {
				throw new IllegalStateException(e);
			}
		});
	}

	private static ElementMaster find(String number) {
		// Answers null when no master has the number, which is how the tests see that a master was
		// deleted.
		return (ElementMaster) services.versionedService().getMasterByNumber(number, ElementMaster.class);
	}

	/**
	 * Sends the master file with the session of a login reply and checks the reply's status.
	 */
	private static void delete(String file, JsonNode login, int status) throws Exception {
		// The job's parameters go as a JSON form; separator.char must match the "|" used in the
		// file's lines, and both mail flags are off.
		String form = "{\"job.name\":\"standardBatchDelete\",\"job.type\":\"standardDelete\",\"domain\":\"/\",\"containerPath\":\"/\","
				+ "\"input.file.path\":\"master_file\",\"separator.char\":\"|\",\"mail.on.success\":\"false\",\"mail.on.error\":\"false\"}";
		// sendForm posts the form together with the file; status is the HTTP status the reply must
		// have.
		ServerTestSupport.sendForm("/api/batch/delete", form, file, login, status);
	}

	@Test
	void deletesTheNamedElementMaster() throws Exception {
		// The random prefix keeps this test's numbers apart from masters made by other tests or
		// runs.
		String prefix = "DEL-" + UUID.randomUUID();
		ServerTestSupport.elementMaster(prefix + "-1");
		ServerTestSupport.elementMaster(prefix + "-2");

		// The file names only the -1 master, so -2 must survive the delete that answers 204.
		delete("DELETE_ELEMENT_MASTER|" + prefix + "-1\n", admin, 204);
		assertNull(find(prefix + "-1"));
		assertNotNull(find(prefix + "-2"));
	}

	@Test
	void aUserWhoIsNotSuperadminIsRefused() throws Exception {
		String prefix = "DEL-" + UUID.randomUUID();
		ServerTestSupport.elementMaster(prefix);
		Person person = new Person();
		person.setFirstName(prefix);
		person.setLastName("Tester");
		inTransaction(() -> services.userService().createUserWithAccount(person, null, "io.github.renbetra.people.Party/Person",
				prefix + "@example.org"));
		UserAccount account = services.principalsService().getAccountByLogin(prefix + "@example.org");
		// The admin forces a known password so the test can log in as the new user.
		send("PUT", "/api/account/" + TransferUtils.encodeFullIdentifier(account.getFullIdentifier()) + "/forceUdpdatePassword?containerId="
				+ ServerTestSupport.containerId(admin), "{\"password\":\"pass-1\"}", admin, 200);

		// The non-superadmin session gets 401, and the master is still found afterwards.
		delete("DELETE_ELEMENT_MASTER|" + prefix + "\n", login(account.getLogin(), "pass-1", 200), 401);
		assertNotNull(find(prefix));
	}
}
