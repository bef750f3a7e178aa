package io.github.renbetra.core.server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.InputStreamReader;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;

import org.eclipse.jetty.annotations.AnnotationConfiguration;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.WebAppContext;
import org.h2.tools.RunScript;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.context.event.ContextRefreshedEvent;
import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.servlet.FrameworkServlet;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import io.github.renbetra.core.model.api.composite.Container;
import io.github.renbetra.core.server.service.CoreServicesLocator;

/**
 * The server as jetty:run starts it (PlatformServlet found by annotation scanning, src/main/webapp),
 * on an in-memory database that gets the install script.
 */
class PlatformServletTest {

	private static final String DB_URL = "jdbc:h2:mem:platformServletTest;DB_CLOSE_DELAY=-1;NON_KEYWORDS=VALUE";

	private static Server server;

	private static String base;

	@BeforeAll
	static void start() throws Exception {
		System.setProperty("jdbc.url", DB_URL);
		server = new Server(0);
		WebAppContext webapp = new WebAppContext("src/main/webapp", "/");
		webapp.addConfiguration(new AnnotationConfiguration());
		// PlatformServlet is on the test class path, not under WEB-INF: scan the classes folders
		webapp.setAttribute("org.eclipse.jetty.server.webapp.ContainerIncludeJarPattern", ".*/target/classes/|.*/spring-web[^/]*\\.jar$");
		server.setHandler(webapp);
		server.start();
		base = "http://localhost:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort() + "/serv/core";

		try (Connection connection = DriverManager.getConnection(DB_URL, "sa", "");
				InputStreamReader script = new InputStreamReader(
						PlatformServletTest.class.getResourceAsStream("/install/install.sql"), StandardCharsets.UTF_8)) {
			RunScript.execute(connection, script);
		}
	}

	@AfterAll
	static void stop() throws Exception {
		server.stop();
		System.clearProperty("jdbc.url");
	}

	@Test
	void adminLogsInAndReadsCurrentAccount() throws Exception {
		JsonNode login = send(login("admin"), 200);
		String session = login.at("/metaData/session_id").asText();
		JsonNode container = new ObjectMapper().readTree(login.at("/data/links/container").asText());
		assertEquals("/", container.get("path").asText());

		HttpRequest current = HttpRequest.newBuilder(URI.create(base + "/api/account/current?containerId=" + container.get("id").asText()))
				.header("Content-Type", "application/json").header("Cookie", "JSESSIONID=" + session).GET().build();
		assertEquals("admin", send(current, 200).at("/data/attributes/login").asText());
	}

	@Test
	void startAfterInstallScriptAppliesTheFolderTemplate() throws Exception {
		WebApplicationContext context = (WebApplicationContext) ((WebAppContext) server.getHandler()).getServletContext()
				.getAttribute(FrameworkServlet.SERVLET_CONTEXT_PREFIX + "platformServlet");
		// what a restart publishes: the start-up installer runs installApplicationContainer
		context.publishEvent(new ContextRefreshedEvent(context));
		CoreServicesLocator services = context.getBean(CoreServicesLocator.class);
		Container container = services.containerService().getApplicationContainer();
		assertTrue(services.folderService().existFolderWithPath(container, "/Application/Parts/External"));
	}

	@Test
	void wrongPasswordIsRefused() throws Exception {
		JsonNode reply = send(login("not the password"), 400);
		assertEquals("Invalid credentials", reply.at("/messages/0/title").asText());
		assertNull(reply.get("metaData").get("session_id"));
	}

	private HttpRequest login(String password) {
		return HttpRequest.newBuilder(URI.create(base + "/api/auth/login")).header("Content-Type", "application/json")
				.POST(HttpRequest.BodyPublishers.ofString("{\"USERNAME\":\"admin\",\"PASSWORD\":\"" + password + "\"}")).build();
	}

	private static JsonNode send(HttpRequest request, int status) throws Exception {
		HttpResponse<String> response = HttpClient.newHttpClient().send(request, HttpResponse.BodyHandlers.ofString());
		assertEquals(status, response.statusCode(), response.body());
		return new ObjectMapper().readTree(response.body());
	}
}
