/*
 * Integration tests against one server that ServerTestSupport starts once for the whole class, so
 * all tests share its installed state. Some tests drive the REST API through login and send,
 * passing the expected HTTP status and reading the JSON reply by pointer; others fetch beans from
 * the Spring context. Calls made after login pass containerId(login) as the containerId parameter.
 */
package io.github.renbetra.core.server;

import static io.github.renbetra.core.server.ServerTestSupport.containerId;
import static io.github.renbetra.core.server.ServerTestSupport.context;
import static io.github.renbetra.core.server.ServerTestSupport.login;
import static io.github.renbetra.core.server.ServerTestSupport.send;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import io.github.renbetra.core.model.api.composite.Container;
import io.github.renbetra.core.model.app.AppVersionHistory;
import io.github.renbetra.core.model.app.AppVersionStatus;
import io.github.renbetra.core.server.service.CoreServicesLocator;
import io.github.renbetra.core.server.service.local.api.utils.IApplicationVersionHistoryService;

/**
 * Start, install and login: the server with the install script applied.
 */
class PlatformServletTest {

	@BeforeAll
	static void start() throws Exception {
		ServerTestSupport.start();
	}

	@Test
	void adminLogsInAndReadsCurrentAccount() throws Exception {
		JsonNode login = login("admin", "admin", 200);
		// The container link is itself JSON text, so it is parsed again before its path is read;
		// the admin's container sits at the root.
		assertEquals("/", new ObjectMapper().readTree(login.at("/data/links/container").asText()).get("path").asText());
		JsonNode current = send("GET", "/api/account/current?containerId=" + containerId(login), null, login, 200);
		assertEquals("admin", current.at("/data/attributes/login").asText());
		// The account id from the current account reply builds the root folder URL.
		assertEquals("/Application", send("GET", "/api/account/" + current.at("/data/attributes/id").asText() + "/rootFolder?containerId="
				+ containerId(login), null, login, 200).at("/data/attributes/path").asText());
	}

	@Test
	void startAfterInstallScriptAppliesTheFolderTemplate() throws Exception {
		CoreServicesLocator services = context().getBean(CoreServicesLocator.class);
		Container container = services.containerService().getApplicationContainer();
		// The folder comes from the template that the install script applies at start.
		assertTrue(services.folderService().existFolderWithPath(container, "/Application/Parts/External"));
	}

	@Test
	void startRecordsTheModuleInstallation() {
		List<AppVersionHistory> history = context().getBean(IApplicationVersionHistoryService.class).getVersionHistory();
		// Exactly one history entry, with status INSTALLED: one server start records one
		// installation.
		assertEquals(1, history.size());
		assertEquals(AppVersionStatus.INSTALLED, history.get(0).getStatus());
	}

	@Test
	void wrongPasswordIsRefused() throws Exception {
		JsonNode reply = login("admin", "not the password", 400);
		assertEquals("Invalid credentials", reply.at("/messages/0/title").asText());
		// A refused login gives no session id in its metadata.
		assertNull(reply.get("metaData").get("session_id"));
	}
}
