/*
 * Runs the console's object commands in a Spring Boot context pointed at a locally started server,
 * checking what they print or the HTTP code they return. The server URL is registered before the
 * context is built. The example data is imported once through the batch endpoint as admin, and
 * each test logs the console in again. Each test chains steps: ids printed by one command are
 * pulled out with a regex and passed to the next, so the order of steps matters. Objects a test
 * needs beyond the import are created through direct REST calls.
 */
package io.github.renbetra.core.server.admin.commands;

import static io.github.renbetra.core.server.ServerTestSupport.context;
import static io.github.renbetra.core.server.ServerTestSupport.send;
import static io.github.renbetra.core.server.admin.SystemOut.capture;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.github.renbetra.core.model.api.multiIdentifiable.IMultiIdentifiable;
import io.github.renbetra.core.model.api.multiIdentifiable.Identification;
import io.github.renbetra.core.model.api.typed.Type;
import io.github.renbetra.core.model.api.typed.TypeInfoFactory;
import io.github.renbetra.core.server.ServerTestSupport;
import io.github.renbetra.core.server.admin.AdminConsoleApplication;
import io.github.renbetra.core.server.service.CoreServicesLocator;
import io.github.renbetra.core.server.service.local.api.utils.IMultiIdentifiableService;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Base64;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.shiro.subject.SimplePrincipalCollection;
import org.apache.shiro.subject.Subject;
import org.apache.shiro.util.ThreadContext;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;

import com.fasterxml.jackson.databind.JsonNode;

/**
 * The console's lifecycle, identification, folder, product and list-value commands against the
 * started server, on the data of the import example loaded through the job.
 */
@SpringBootTest(classes = AdminConsoleApplication.class, properties = "spring.shell.interactive.enabled=false")
class ObjectCommandsTest {

	/**
	 * Base64 of a full id in the "id:class" form the server uses, for a product the tests expect
	 * not to exist; commands given it are expected to return HTTP 204.
	 */
	private static final String UNKNOWN = Base64.getEncoder().encodeToString("999999:io.github.renbetra.core.model.shop.ProductInstance".getBytes());

	/**
	 * Admin login response from the REST helper, passed to every REST call below; its metaData
	 * holds the session id used for the import.
	 */
	private static JsonNode admin;

	@Autowired
	private AuthLoginCommands auth;

	@Autowired
	private ManageLifecycleCommand lifecycle;

	@Autowired
	private ManageLifecycleManagedCommands managed;

	@Autowired
	private ManageIndentificationCommands identifications;

	@Autowired
	private ManageFolderCommands folders;

	@Autowired
	private ManageFolderTemplatesCommands templates;

	@Autowired
	private ManagePrincipalsCommands principals;

	@Autowired
	private ManageProductsInstanceCommand products;

	@Autowired
	private ManageListValuesCommands listValues;

	/**
	 * Runs while the context is being built, so the server must be up and its base URL known
	 * before the console beans read core.server.url.
	 */
	@DynamicPropertySource
	static void server(DynamicPropertyRegistry registry) throws Exception {
		ServerTestSupport.start();
		registry.add("core.server.url", ServerTestSupport::base);
	}

	@BeforeAll
	static void loadTheExample() throws Exception {
		ServerTestSupport.start();
		// A direct REST login expecting status 200, separate from the console's own login.
		admin = ServerTestSupport.login("admin", "admin", 200);
		// Hand-built multipart body. The "form" part carries the import job's JSON settings and
		// the "file" part carries the example file. Each part opens with "--" plus the boundary,
		// the body ends with the boundary followed by "--", and CRLF line ends are what the
		// multipart format requires.
		String boundary = "----import";
		String body = "--" + boundary + "\r\nContent-Disposition: form-data; name=\"form\"\r\n\r\n{\"job.name\":\"standardBatchImport\",\"job.type\":"
				+ "\"standardImport\",\"domain\":\"/\",\"input.file.path\":\"master_file\",\"separator.char\":\"|\"}\r\n--" + boundary
				+ "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"master_file\"\r\n\r\n"
				+ Files.readString(Paths.get("../examples/standardImport.txt")) + "\r\n--" + boundary + "--\r\n";
		// The request is authorised by sending the login's session id as the JSESSIONID cookie.
		HttpResponse<String> loaded = HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(ServerTestSupport.base() + "/api/batch/load"))
				.header("Content-Type", "multipart/form-data; boundary=" + boundary).header("Cookie", "JSESSIONID=" + admin.at("/metaData/session_id").asText())
				.POST(HttpRequest.BodyPublishers.ofString(body)).build(), HttpResponse.BodyHandlers.ofString());
		// A failure here fails every test, since all of them depend on the imported lifecycle,
		// folders, parts and list values.
		assertEquals(200, loaded.statusCode(), loaded.body());
	}

	@BeforeEach
	void login() throws Exception {
		// Each test starts from a fresh console login as admin; the captured output is discarded.
		capture(() -> auth.login("admin", "admin"));
	}

	/**
	 * Returns the first "id" string value in the printed JSON, so {"id":"abc",...} gives abc. The
	 * test fails if no id was printed.
	 */
	private static String id(String printed) {
		Matcher id = Pattern.compile("\"id\":\"([^\"]+)\"").matcher(printed);
		assertTrue(id.find(), printed);
		return id.group(1);
	}

	/**
	 * JSON is written with single quotes and turned into double quotes. Every capital C in the
	 * text is then replaced by the admin container id, which is how 'container':'C' gets its
	 * value. The data node of the response is returned.
	 */
	private static JsonNode create(String path, String json) throws Exception {
		return send("POST", path, json.replace('\'', '"').replace("C", ServerTestSupport.containerId(admin)), admin, 200).get("data");
	}

	/**
	 * Resolves a type's id from its logical path within the admin's container and returns
	 * data.attributes.id as text.
	 */
	private static String type(String path) throws Exception {
		return send("GET", "/api/type/byPath?path=" + path + "&containerId=" + ServerTestSupport.containerId(admin), null, admin, 200)
				.at("/data/attributes/id").asText();
	}

	/**
	 * Creates a product whose internal name, commercial name and description are all the given
	 * name. It returns the Base64 id that the console commands take, which is the form the
	 * identification test decodes.
	 */
	private static String product(String name) throws Exception {
		return create("/api/productInstance", "{'internalName':'" + name + "','commercialName':'" + name + "','localDescription':'" + name
				+ "','type':'" + type("io.github.renbetra.product.ProductInstance") + "','container':'C'}").at("/attributes/id").asText();
	}

	@Test
	void lifecycleCommandsMoveAProductAlongTheImportedLifecycle() throws Exception {
		// The imported lifecycle named Basic is looked up by name, and its printed id is reused by
		// every later lifecycle step.
		String master = id(capture(() -> lifecycle.lifecycleGetMasterByName("Basic")));
		// The states are printed joined by semicolons in the order the assertion expects.
		assertTrue(capture(() -> lifecycle.lifecycleGetAllStates(master)).contains("INWORK;UNDERREVIEW;RELEASED"));
		// Promoting from INWORK leads to UNDERREVIEW, and denoting from UNDERREVIEW leads back to
		// INWORK.
		assertTrue(capture(() -> lifecycle.lifecycleStateByPromote(master, "INWORK")).contains("UNDERREVIEW"));
		assertTrue(capture(() -> lifecycle.lifecycleStateByDenote(master, "UNDERREVIEW")).contains("INWORK"));
		assertTrue(capture(() -> lifecycle.lifecycleStatesBySetState(master, "INWORK")).contains("RELEASED"));

		String lamp = product("Lamp");
		assertTrue(capture(() -> managed.lifecyclemanagedGetLifecycleName(lamp)).contains("Basic"));
		// Promoting then reading the state gives UNDERREVIEW, which shows a new product starts in
		// INWORK.
		capture(() -> managed.lifecyclemanagedPromote(lamp));
		assertTrue(capture(() -> managed.lifecyclemanagedGetLifecycleState(lamp)).contains("UNDERREVIEW"));
		// Denoting goes back first, then set-state jumps straight to RELEASED, which the next read
		// confirms.
		capture(() -> managed.lifecyclemanagedDenote(lamp));
		capture(() -> managed.lifecyclemanagedSetState(lamp, "RELEASED"));
		assertTrue(capture(() -> managed.lifecyclemanagedGetLifecycleState(lamp)).contains("RELEASED"));
		assertTrue(capture(() -> managed.lifecyclemanagedAllLifecycleStates(lamp)).contains("INWORK"));
		capture(() -> managed.lifecyclemanagedReassignLifecycle(lamp, master));
		// an unknown object
		assertEquals("Http code : 204", managed.lifecyclemanagedPromote(UNKNOWN).toString());
	}

	@Test
	void identificationCommandsReadTheIdentificationsOfAProduct() throws Exception {
		String lamp = product("Desk lamp");
		// Identifications are added through the server's service beans rather than a console
		// command, so a Shiro subject has to be bound to this thread first.
		CoreServicesLocator services = context().getBean(CoreServicesLocator.class);
		// An authenticated subject with principal admin lets the service calls run; it stays bound
		// until both identifications exist.
		ThreadContext.bind(new Subject.Builder().principals(new SimplePrincipalCollection("admin", "test")).authenticated(true).buildSubject());
		// The commands take the Base64 id, but the services take the decoded full id.
		String fullId = new String(Base64.getDecoder().decode(lamp));
		Type type = services.typeService().getTypeByLogicalPath("io.github.renbetra.id.Identification/MasterIdentification", false,
				services.containerService().getApplicationContainer());
		// Two identifications on the same product, with only 111 flagged as master, so the list
		// must show both and the master lookups must return 111.
		for (String value : new String[] { "111", "222" }) {
			Identification identification = new Identification();
			identification.setIdentification(value);
			identification.setIdentified(fullId);
			identification.setMaster("111".equals(value));
			identification.setTypeInfo(TypeInfoFactory.createTypeInfo(type));
			context().getBean(IMultiIdentifiableService.class)
					.addIdentification((IMultiIdentifiable) services.persistableService().findById(fullId), identification, false);
		}
		// Unbinding keeps the admin subject from leaking into later code on this thread.
		ThreadContext.unbindSubject();

		String all = capture(() -> identifications.multiIndentifiableGetAllIndentifications(lamp));
		assertTrue(all.contains("111") && all.contains("222"), all);
		assertTrue(capture(() -> identifications.multiIndentifiableGetMasterIndentification(lamp)).contains("\"identification\":\"111\""));
		assertTrue(capture(() -> identifications.multiIndentifiableGetMasterIndentificationForType(lamp,
				"io.github.renbetra.id.Identification/MasterIdentification")).contains("111"));
		// An unknown object yields 204 rather than an empty list.
		assertEquals("Http code : 204", identifications.multiIndentifiableGetAllIndentifications(UNKNOWN).toString());
	}

	@Test
	void folderCommandsCreateListAndFillFolders() throws Exception {
		// The root folder's id comes from its path. Box is made under it, and A and B under Box,
		// each step taking the id the previous one printed.
		String root = id(capture(() -> folders.folderByPath("/Application")));
		String box = id(capture(() -> folders.folderCreate(root, "Box")));
		String a = id(capture(() -> folders.folderCreate(box, "A")));
		capture(() -> folders.folderCreate(box, "B"));
		// Children are listed with their full paths.
		String children = capture(() -> folders.folderChildren(box));
		assertTrue(children.contains("/Application/Box/A") && children.contains("/Application/Box/B"), children);
		assertTrue(capture(() -> folders.folderGet(a)).contains("\"name\":\"A\""));
		capture(() -> folders.folderDelete(a));
		// The template is found by name, and populating Box from it adds the template's folders,
		// among them Elements.
		String template = id(capture(() -> templates.folderTemplateGetWithName("APPLICATION_CONTAINER_TEMPLATE")));
		capture(() -> folders.folderPopulateFromTemplate(box, template));
		assertTrue(capture(() -> folders.folderChildren(box)).contains("/Application/Box/Elements"));

		// Elements and Parts are expected from the imported example, holding the element
		// EX-BOLT-0001 and the document "Bolt drawing".
		String elements = id(capture(() -> folders.folderByPath("/Application/Elements")));
		assertTrue(capture(() -> folders.folderContentOfTypeElement(elements, "0", "5")).contains("EX-BOLT-0001"));
		String parts = id(capture(() -> folders.folderByPath("/Application/Parts")));
		assertTrue(capture(() -> folders.folderContentOfTypeDocument(parts, "0", "5")).contains("Bolt drawing"));
		// The current account's id is read from its printed JSON; its root folder listing is
		// expected to show the Box folder made above, so this step must come after it.
		String account = id(capture(() -> principals.usercurrent()));
		assertTrue(capture(() -> principals.useraccountRootFolderChildren(account)).contains("/Application/Box"));
		// a path no folder has
		assertEquals("Http code : 204", folders.folderByPath("/Application/None").toString());
	}

	@Test
	void productCommandsFindAndClassifyProducts() throws Exception {
		String chair = product("Chair");
		String table = product("Table");
		// The category is created over REST with a type looked up by logical path and an empty
		// parent, and its id is taken from the response.
		String shelf = create("/api/category", "{'name':'Furniture','type':'" + type("io.github.renbetra.classification.Category/ProductInstanceCategory")
				+ "','owner':'3:io.github.renbetra.core.model.people.person.Person','container':'C','parent':''}").at("/attributes/id").asText();

		// Both products join the category before one is made its master category, and that call
		// returns 200.
		capture(() -> products.productinstanceAddToCategory(chair, shelf));
		capture(() -> products.productinstanceAddToCategory(table, shelf));
		assertEquals("Http code : 200", products.productinstanceSetMasterCategory(shelf, chair).toString());
		assertTrue(capture(() -> products.productinctanceGetAllCategories(chair)).contains("Furniture"));
		// Navigating by owner with the category id must list both products while both are still in
		// it.
		String listed = capture(() -> products.productinstanceNavigateByOwner(shelf, "", "", "0", "5"));
		assertTrue(listed.contains(chair) && listed.contains(table), listed);
		// The chair's number is read from its printed JSON and used to find the same product again
		// by number.
		Matcher number = Pattern.compile("\"number\":\"([^\"]+)\"").matcher(capture(() -> products.productinstanceGetById(chair)));
		assertTrue(number.find());
		assertTrue(capture(() -> products.productinstanceGetByNumber(number.group(1))).contains(chair));
		// The new category is expected among admin's root categories.
		assertTrue(capture(() -> products.productinstanceRootCategories("admin")).contains(shelf));
		capture(() -> products.productinstanceRemoveFromCategory(table, shelf));
		// After removal, the same navigation no longer lists the table.
		assertFalse(capture(() -> products.productinstanceNavigateByOwner(shelf, "", "", "0", "5")).contains(table));
		assertEquals("Http code : 204", products.productinstanceGetById(UNKNOWN).toString());
	}

	@Test
	void listValueCommandPrintsTheImportedValues() throws Exception {
		// The imported "unit" list is expected to contain the value "each".
		assertTrue(capture(() -> listValues.enumerationGetValue("unit", "true", "en")).contains("\"value\":\"each\""));
		// A list name the import did not create yields 204.
		assertEquals("Http code : 204", listValues.enumerationGetValue("none", "true", "en").toString());
	}
}
