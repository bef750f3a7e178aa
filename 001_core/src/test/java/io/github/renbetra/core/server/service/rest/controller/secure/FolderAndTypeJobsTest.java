/*
 * Drives the folder, folder-template, type, list-value, lifecycle and identification endpoints as
 * the admin in the application container. Setup logs in over HTTP for the REST calls and also
 * binds a Shiro subject for admin to the test thread, so services called directly from the tests
 * run as that user; the binding is removed after all tests. call appends the containerId taken
 * from the admin's login to each request it sends. Names get a base-36 nano-time suffix fixed once
 * per class, so the folders, list values and lifecycle masters differ from those of other runs.
 */
package io.github.renbetra.core.server.service.rest.controller.secure;

import static io.github.renbetra.core.server.ServerTestSupport.containerId;
import static io.github.renbetra.core.server.ServerTestSupport.context;
import static io.github.renbetra.core.server.ServerTestSupport.login;
import static io.github.renbetra.core.server.ServerTestSupport.send;
import static io.github.renbetra.core.server.utils.TransferUtils.encodeFullIdentifier;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.apache.shiro.subject.SimplePrincipalCollection;
import org.apache.shiro.subject.Subject;
import org.apache.shiro.util.ThreadContext;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.fasterxml.jackson.databind.JsonNode;

import io.github.renbetra.core.model.api.composite.Container;
import io.github.renbetra.core.model.api.lifecyclemanaged.Lifecycle;
import io.github.renbetra.core.model.api.lifecyclemanaged.LifecycleMaster;
import io.github.renbetra.core.model.persistable.Persistable;
import io.github.renbetra.core.model.util.ListValues;
import io.github.renbetra.core.server.ServerTestSupport;
import io.github.renbetra.core.server.service.CoreServicesLocator;
import io.github.renbetra.core.server.service.local.api.utils.IListValuesService;

/**
 * Folders, folder templates, types, list values, lifecycle masters by name and identifications as
 * the console reads them. The lifecycle and list values are made through the server's services, as
 * nothing else creates them.
 */
class FolderAndTypeJobsTest {

	/**
	 * Base 36 shortens the number: a nano time of 1,000,000,000 becomes "gjdgxs".
	 */
	private static final String SUFFIX = Long.toString(System.nanoTime(), 36);

	private static CoreServicesLocator services;

	/**
	 * The admin's login reply; call uses its session and its container id.
	 */
	private static JsonNode login;

	/**
	 * Ready-made query parameter naming the admin's container, appended by call.
	 */
	private static String c;

	private static Container container;

	@BeforeAll
	static void start() throws Exception {
		ServerTestSupport.start();
		login = login("admin", "admin", 200);
		c = "containerId=" + containerId(login);
		services = context().getBean(CoreServicesLocator.class);
		// The subject is built authenticated, with session creation off; binding it makes the
		// services called on this thread run as admin.
		Subject admin = new Subject.Builder().principals(new SimplePrincipalCollection("admin", "test")).authenticated(true)
				.sessionCreationEnabled(false).buildSubject();
		ThreadContext.bind(admin);
		// The application container, where the list values are created.
		container = services.containerService().getApplicationContainer();
	}

	@AfterAll
	static void stop() {
		// Unbinds so the subject does not stay on the thread for classes run on it later.
		ThreadContext.unbindSubject();
	}

	private static JsonNode call(String method, String path, String body, int status) throws Exception {
		// Appends c after "&" when the path already has a query, otherwise after "?".
		return send(method, path + (path.contains("?") ? "&" : "?") + c, body, login, status);
	}

	private static String id(Persistable persistable) {
		return encodeFullIdentifier(persistable.getFullIdentifier());
	}

	private static String q(String value) {
		// URL-encodes values such as paths, so "/Application" is sent as "%2FApplication".
		return URLEncoder.encode(value, StandardCharsets.UTF_8);
	}

	@Test
	void foldersAreFoundCreatedListedAndDeleted() throws Exception {
		String root = call("GET", "/api/folder/byPath?path=" + q("/Application"), null, 200).at("/data/attributes/id").asText();
		// A child is created by POST on the parent's children with its name as a parameter; the
		// reply gives the new folder's id.
		String parent = call("POST", "/api/folder/" + root + "/children?name=Box" + SUFFIX, null, 200).at("/data/attributes/id").asText();
		String a = call("POST", "/api/folder/" + parent + "/children?name=A", null, 200).at("/data/attributes/id").asText();
		call("POST", "/api/folder/" + parent + "/children?name=B", null, 200);
		JsonNode children = call("GET", "/api/folder/" + parent + "/children", null, 200).at("/data");
		assertEquals(2, children.size());
		assertEquals("A", children.at("/0/attributes/name").asText());
		// The second child's path is the parent's path with /B added.
		assertEquals("/Application/Box" + SUFFIX + "/B", children.at("/1/attributes/path").asText());
		call("DELETE", "/api/folder/" + a, null, 200);
		assertEquals("B", call("GET", "/api/folder/" + parent + "/children", null, 200).at("/data/0/attributes/name").asText());
		String template = call("GET", "/api/folderTemplate/byName?name=APPLICATION_CONTAINER_TEMPLATE", null, 200).at("/data/attributes/id").asText();
		// Populating from the application container template adds the template's folders beside B.
		call("POST", "/api/folder/" + parent + "/populate?templateId=" + template, null, 200);
		// findValuesAsText collects every name field of the listing, in order.
		assertEquals("[B, Elements, Parts]", call("GET", "/api/folder/" + parent + "/children", null, 200).findValuesAsText("name").toString());
		// a path no folder has: not found
		assertNull(call("GET", "/api/folder/byPath?path=" + q("/Application/None" + SUFFIX), null, 204));
	}

	@Test
	void folderTemplateAndTypeAreFoundByName() throws Exception {
		assertEquals("Application container", call("GET", "/api/folderTemplate/byName?name=APPLICATION_CONTAINER_TEMPLATE", null, 200)
				.at("/data/attributes/displayName").asText());
		assertEquals("Person", call("GET", "/api/type/byPath?path=" + q("io.github.renbetra.people.Party/Person"), null, 200)
				.at("/data/attributes/logicalName").asText());
	}

	@Test
	void listValuesAreReadByName() throws Exception {
		String name = "Colors" + SUFFIX;
		// Two entries share the name and differ by locale; the fr query must answer only the fr
		// one.
		context().getBean(IListValuesService.class).create(List.of(value(name, "RED", "en"), value(name, "ROUGE", "fr")), container);
		JsonNode fr = call("GET", "/api/listValues/byName?enumerationKey=" + name + "&locale=fr", null, 200).at("/data");
		assertEquals(1, fr.size());
		assertEquals("ROUGE", fr.at("/0/attributes/value").asText());
	}

	private static ListValues value(String name, String value, String locale) {
		ListValues listValues = new ListValues();
		listValues.setName(name);
		listValues.setValue(value);
		listValues.setLocale(locale);
		return listValues;
	}

	@Test
	void lifecycleMasterIsFoundByName() throws Exception {
		LifecycleMaster master = new LifecycleMaster();
		master.setName("Simple" + SUFFIX);
		Lifecycle lifecycle = new Lifecycle();
		// The single state OPEN serves as both the initial and the terminal state.
		lifecycle.setStates(new ArrayList<>(List.of("OPEN")));
		lifecycle.setInitialState("OPEN");
		lifecycle.setTerminalState("OPEN");
		services.lifecycleService().createLifecyle(master, lifecycle,
				new StringBuffer("PGxpZmVjeWNsZT48c3RhdGVzPjxzdGF0ZT48bmFtZT5PUEVOPC9uYW1lPjwvc3RhdGU+PC9zdGF0ZXM+PC9saWZlY3ljbGU+"), "/");
		// The master is looked up by name together with its domain class, and its id must equal
		// the one the service gave the master object.
		assertEquals(id(master), call("GET", "/api/lifecycle/masterByName?name=Simple" + SUFFIX + "&domainClass="
				+ LifecycleMaster.class.getName(), null, 200).at("/data/attributes/id").asText());
	}

	@Test
	void identificationsAreAddedToAPartyAndRead() throws Exception {
		// The identification type's id is read by path first, because the identification bodies
		// name the type by that id.
		String type = call("GET", "/api/type/byPath?path=" + q("io.github.renbetra.id.Identification/MasterIdentification"), null, 200)
				.at("/data/attributes/id").asText();
		// The identifications are posted to the path of a Person with oid 3, named by its encoded
		// full identifier.
		String ident = "/api/identification/" + encodeFullIdentifier("3:io.github.renbetra.core.model.people.person.Person");
		// Only this identification is flagged master, so masterForType must answer 111 and not
		// 222.
		call("POST", ident, "{\"identification\":\"111\",\"typeId\":\"" + type + "\",\"master\":true}", 200);
		call("POST", ident, "{\"identification\":\"222\",\"typeId\":\"" + type + "\"}", 200);

		assertEquals(2, call("GET", ident + "/all", null, 200).at("/data").size());
		assertEquals("111", call("GET", ident + "/masterForType?typeId=" + type, null, 200)
				.at("/data/attributes/identification").asText());
	}
}
