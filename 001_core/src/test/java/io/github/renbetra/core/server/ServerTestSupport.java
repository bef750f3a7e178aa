package io.github.renbetra.core.server;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.InputStreamReader;
import java.net.ServerSocket;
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
import org.springframework.context.event.ContextRefreshedEvent;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.support.TransactionTemplate;
import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.servlet.FrameworkServlet;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import io.github.renbetra.core.model.api.composite.ContainerInfoFactory;
import io.github.renbetra.core.model.part.ElementMaster;
import io.github.renbetra.core.model.part.ElementSource;
import io.github.renbetra.core.server.service.CoreServicesLocator;
import io.github.renbetra.core.server.service.local.api.kd.part.IPartService;

/**
 * The server as jetty:run starts it (PlatformServlet found by annotation scanning, src/main/webapp),
 * on an in-memory database that gets the install script, as a new installation. It is started once for all the test
 * classes of the run: the webapp's classes can't be defined twice in one JVM.
 */
public final class ServerTestSupport {

	private static final String DB_URL = "jdbc:h2:mem:serverTest;DB_CLOSE_DELAY=-1;NON_KEYWORDS=VALUE";

	private static Server server;

	private static String base;

	private ServerTestSupport() {
	}

	/**
	 * Starts the server on a free port, with its mail sent to another (mail.port), applies the install script and completes the installation.
	 */
	public static synchronized void start() throws Exception {
		if (server != null) {
			return;
		}
		System.setProperty("jdbc.url", DB_URL);
		// the server's mail goes to a free port, where a test's own SMTP server listens
		try (ServerSocket socket = new ServerSocket(0)) {
			System.setProperty("mail.port", String.valueOf(socket.getLocalPort()));
		}
		server = new Server(0);
		// another module's tests name this module's webapp folder (server.webapp)
		WebAppContext webapp = new WebAppContext(System.getProperty("server.webapp", "src/main/webapp"), "/");
		webapp.addConfiguration(new AnnotationConfiguration());
		// PlatformServlet is on the test class path, not under WEB-INF: scan the classes folders (or
		// the classes jar of this module, as another module's tests have it)
		webapp.setAttribute("org.eclipse.jetty.server.webapp.ContainerIncludeJarPattern",
				".*/target/classes/|.*/core-[^/]*-classes\\.jar$|.*/spring-web[^/]*\\.jar$");
		server.setHandler(webapp);
		server.start();
		base = "http://localhost:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort() + "/serv/core";

		try (Connection connection = DriverManager.getConnection(DB_URL, "sa", "");
				InputStreamReader script = new InputStreamReader(
						ServerTestSupport.class.getResourceAsStream("/install/install.sql"), StandardCharsets.UTF_8)) {
			RunScript.execute(connection, script);
		}
		// what a restart after the script publishes: the start-up installer completes the install
		context().publishEvent(new ContextRefreshedEvent(context()));
	}

	/**
	 * The URL of the REST API of the started server (.../serv/core).
	 */
	public static String base() {
		return base;
	}

	public static WebApplicationContext context() {
		return (WebApplicationContext) ((WebAppContext) server.getHandler()).getServletContext()
				.getAttribute(FrameworkServlet.SERVLET_CONTEXT_PREFIX + "platformServlet");
	}

	/**
	 * Makes a bought element master "Name <number>", "Part <number>" in /Application/Elements.
	 */
	public static void elementMaster(String number) {
		CoreServicesLocator services = context().getBean(CoreServicesLocator.class);
		ElementMaster master = new ElementMaster();
		master.setNumber(number);
		master.setName("Name " + number);
		master.setDescription("Part " + number);
		master.setSource(ElementSource.BUY);
		master.setContainerInfo(ContainerInfoFactory.createContainerInfo(services.containerService().getApplicationContainer()));
		services.typeManagedService().setType(master, "io.github.renbetra.Element");
		new TransactionTemplate(context().getBean(PlatformTransactionManager.class)).executeWithoutResult(status -> {
			try {
				context().getBean(IPartService.class).loadPartMaster(master, "/Application/Elements");
			}
			catch (Exception e) {
				throw new IllegalStateException(e);
			}
		});
	}

	/**
	 * Logs in and returns the reply.
	 */
	public static JsonNode login(String login, String password, int status) throws Exception {
		return send("POST", "/api/auth/login", "{\"USERNAME\":\"" + login + "\",\"PASSWORD\":\"" + password + "\"}", null, status);
	}

	/**
	 * The id of the container in a login reply.
	 */
	public static String containerId(JsonNode login) throws Exception {
		return new ObjectMapper().readTree(login.at("/data/links/container").asText()).get("id").asText();
	}

	/**
	 * Sends a JSON request (the handlers consume application/json) with the session of a login
	 * reply, or none, and checks the status of the reply.
	 */
	public static JsonNode send(String method, String path, String body, JsonNode login, int status) throws Exception {
		HttpRequest.Builder request = HttpRequest.newBuilder(URI.create(base + path)).header("Content-Type", "application/json")
				.method(method, body == null ? HttpRequest.BodyPublishers.noBody() : HttpRequest.BodyPublishers.ofString(body));
		if (login != null) {
			request.header("Cookie", "JSESSIONID=" + login.at("/metaData/session_id").asText());
		}
		HttpResponse<String> response = HttpClient.newHttpClient().send(request.build(), HttpResponse.BodyHandlers.ofString());
		assertEquals(status, response.statusCode(), response.body());
		return response.body().isEmpty() ? null : new ObjectMapper().readTree(response.body());
	}

	/**
	 * Sends a multipart request as the README's curl does: the JSON form as the part "form" and, when
	 * given, the loader file as the part "file" named master_file; checks the status of the reply.
	 */
	public static JsonNode sendForm(String path, String form, String file, JsonNode login, int status) throws Exception {
		String boundary = "----form" + System.nanoTime();
		String body = "--" + boundary + "\r\nContent-Disposition: form-data; name=\"form\"\r\n\r\n" + form + "\r\n";
		if (file != null) {
			body += "--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"master_file\"\r\nContent-Type: text/plain\r\n\r\n"
					+ file + "\r\n";
		}
		HttpRequest request = HttpRequest.newBuilder(URI.create(base + path)).header("Content-Type", "multipart/form-data; boundary=" + boundary)
				.header("Cookie", "JSESSIONID=" + login.at("/metaData/session_id").asText())
				.POST(HttpRequest.BodyPublishers.ofString(body + "--" + boundary + "--\r\n", StandardCharsets.UTF_8)).build();
		HttpResponse<String> response = HttpClient.newHttpClient().send(request, HttpResponse.BodyHandlers.ofString());
		assertEquals(status, response.statusCode(), response.body());
		return response.body().isEmpty() ? null : new ObjectMapper().readTree(response.body());
	}
}
