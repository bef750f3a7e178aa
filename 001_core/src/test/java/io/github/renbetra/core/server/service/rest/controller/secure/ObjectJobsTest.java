/*
 * Integration tests that start the shared test server once, log in as admin over REST, and also
 * bind an admin Shiro subject to the test thread so that service calls made directly in Java run
 * as that user. Setup makes a three-state lifecycle and a document type through the server's
 * services. Each test then creates its own documents and drives them through REST endpoints:
 * lifecycle queries and moves, check out and in, links, saved searches and type searches. Every
 * name carries a per-run suffix. The call helper adds the container id found at login, so start
 * must run before any test.
 */
package io.github.renbetra.core.server.service.rest.controller.secure;

import static io.github.renbetra.core.server.ServerTestSupport.containerId;
import static io.github.renbetra.core.server.ServerTestSupport.context;
import static io.github.renbetra.core.server.ServerTestSupport.login;
import static io.github.renbetra.core.server.ServerTestSupport.send;
import static io.github.renbetra.core.server.utils.TransferUtils.encodeFullIdentifier;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;

import javax.sql.DataSource;

import org.apache.shiro.subject.SimplePrincipalCollection;
import org.apache.shiro.subject.Subject;
import org.apache.shiro.util.ThreadContext;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.jdbc.core.JdbcTemplate;

import com.fasterxml.jackson.databind.JsonNode;

import io.github.renbetra.core.model.api.composite.Container;
import io.github.renbetra.core.model.api.composite.ContainerInfoFactory;
import io.github.renbetra.core.model.api.contentHolder.ContentInfoFactory;
import io.github.renbetra.core.model.api.lifecyclemanaged.Lifecycle;
import io.github.renbetra.core.model.api.lifecyclemanaged.LifecycleMaster;
import io.github.renbetra.core.model.api.typed.Type;
import io.github.renbetra.core.model.document.Document;
import io.github.renbetra.core.model.document.DocumentDocumentLink;
import io.github.renbetra.core.model.document.DocumentMaster;
import io.github.renbetra.core.model.persistable.Persistable;
import io.github.renbetra.core.server.ServerTestSupport;
import io.github.renbetra.core.server.service.CoreServicesLocator;
import io.github.renbetra.core.server.service.local.api.kd.content.IDocumentService;

/**
 * Lifecycles, check out and in, links and searches of documents. The lifecycle, the document type
 * and the documents are made through the server's services, as nothing else creates them.
 */
class ObjectJobsTest {

	/**
	 * Parent type under which type() creates each test document type.
	 */
	private static final String ROOT_DOC_TYPE = "io.github.renbetra.doc.Document";

	/**
	 * Current nanoTime in base 36, appended to names and numbers so that records made in one run
	 * differ from those of an earlier run against the same data.
	 */
	private static final String SUFFIX = Long.toString(System.nanoTime(), 36);

	private static CoreServicesLocator services;

	private static JsonNode login;

	/**
	 * Ready-made query fragment "containerId=<id>" that call appends to every path.
	 */
	private static String c;

	private static Container container;

	private static LifecycleMaster lifecycleMaster;

	private static Lifecycle lifecycle;

	private static Type type;

	@BeforeAll
	static void start() throws Exception {
		ServerTestSupport.start();
		login = login("admin", "admin", 200);
		c = "containerId=" + containerId(login);
		services = context().getBean(CoreServicesLocator.class);
		// Built as already authenticated and without a session, then bound to this thread so that
		// the direct service calls below and in the helpers run as admin; stop unbinds it.
		Subject admin = new Subject.Builder().principals(new SimplePrincipalCollection("admin", "test")).authenticated(true)
				.sessionCreationEnabled(false).buildSubject();
		ThreadContext.bind(admin);
		// The application container every type and document of this class is created in.
		container = services.containerService().getApplicationContainer();

		lifecycle = lifecycle("Review", "IN_WORK", "REVIEW", "RELEASED");
		// Kept apart from lifecycle because documents are put into the lifecycle by its master,
		// and the states endpoint is addressed by the master's id.
		lifecycleMaster = (LifecycleMaster) lifecycle.getMaster();
		type = type("Memo");
	}

	@AfterAll
	static void stop() {
		ThreadContext.unbindSubject();
	}

	/**
	 * A lifecycle of the given states: its XML definition goes Base64 encoded to the service, which
	 * takes the states and transitions from it.
	 */
	private static Lifecycle lifecycle(String name, String... states) throws Exception {
		// For lifecycle("Review", "IN_WORK", "REVIEW", "RELEASED") this yields
		// <lifecycle><states><state><name>IN_WORK</name></state>… through RELEASED. The tests
		// below expect promote to move to the next state in this order and denote to the previous
		// one.
		StringBuilder xml = new StringBuilder("<lifecycle><states>");
		for (String state : states) {
			xml.append("<state><name>").append(state).append("</name></state>");
		}
		LifecycleMaster master = new LifecycleMaster();
		// The suffix makes the name unique, and the tests expect it back as the document's
		// lifecycle name, e.g. "Review" + SUFFIX.
		master.setName(name + SUFFIX);
		Lifecycle lifecycle = new Lifecycle();
		// The closing tags are appended first, then the whole XML is UTF-8 encoded and turned into
		// Base64.
		String template = Base64.getEncoder().encodeToString(xml.append("</states></lifecycle>").toString().getBytes(StandardCharsets.UTF_8));
		return services.lifecycleService().createLifecyle(master, lifecycle, new StringBuffer(template), "/");
	}

	/**
	 * Creates a subtype of ROOT_DOC_TYPE in the application container, with a logical name such as
	 * "Memo" + SUFFIX + "Document". It returns the same object it passed to createType, and
	 * callers read its logical path and full identifier afterwards.
	 */
	private static Type type(String name) throws Exception {
		Type subType = new Type();
		subType.setLogicalName(name + SUFFIX + "Document");
		subType.setDisplayName(name);
		services.typeService().createType(subType, ROOT_DOC_TYPE, container, null);
		return subType;
	}

	/**
	 * A new document of the test type, in the lifecycle, as DocumentService creates it.
	 */
	private static Document document(String name) throws Exception {
		return document(name, type);
	}

	/**
	 * The master and the iteration each get their own container info. The type is set by logical
	 * path and the lifecycle by master before createDocument, and the content info wraps a default
	 * content item. documentsAreFoundByType checks that the master lands in the
	 * "/Application/Parts" folder named here.
	 */
	private static Document document(String name, Type type) throws Exception {
		DocumentMaster master = new DocumentMaster();
		master.setName(name + SUFFIX);
		master.setNumber(name + SUFFIX);
		master.setContainerInfo(ContainerInfoFactory.createContainerInfo(container));
		Document document = new Document();
		document.setContainerInfo(ContainerInfoFactory.createContainerInfo(container));
		services.typeManagedService().setType(document, type.getLogicalPath());
		services.lifecycleManagedService().setLifecycle(document, lifecycleMaster);
		document.setContentInfo(ContentInfoFactory.createContentInfo(services.contentHolderService().defaultContentItem("/")));
		return context().getBean(IDocumentService.class).createDocument(master, document, "/Application/Parts", type.getLogicalPath(), new HashMap<>());
	}

	/**
	 * A request of the admin in the application container.
	 */
	private static JsonNode call(String method, String path, String body, int status) throws Exception {
		// Uses '&' when the path already has a query and '?' otherwise, e.g.
		// ".../stateByPromote/?fromState=IN_WORK" becomes
		// ".../stateByPromote/?fromState=IN_WORK&containerId=…".
		return send(method, path + (path.contains("?") ? "&" : "?") + c, body, login, status);
	}

	private static String id(Persistable persistable) {
		// The encoded full identifier is the form used in REST paths, and the same form comes back
		// in responses as attributes/id; the checkout test compares the two directly.
		return encodeFullIdentifier(persistable.getFullIdentifier());
	}

	@Test
	void lifecycleDefinitionAnswersTransitions() throws Exception {
		String lc = "/api/lifecycle/" + id(lifecycle);
		assertEquals(lifecycle.getOid().toString(), call("GET", lc, null, 200).at("/data/attributes/oid").asText());
		assertEquals("REVIEW", call("GET", lc + "/stateByPromote/?fromState=IN_WORK", null, 200)
				.at("/data/attributes/stateByPromote").asText());
		assertEquals("IN_WORK", call("GET", lc + "/stateByDenote/?fromState=REVIEW", null, 200)
				.at("/data/attributes/stateByDenote").asText());
		assertEquals("RELEASED", call("GET", lc + "/statesBySetState/?fromState=IN_WORK", null, 200)
				.at("/data/attributes/statesBySetState").asText());
		// The states endpoint takes the master's id and joins states with ';', while an object's
		// allStates joins them with ','.
		assertEquals("IN_WORK;REVIEW;RELEASED", call("GET", "/api/lifecycle/" + id(lifecycleMaster) + "/states/", null, 200)
				.at("/data/attributes/allStates").asText());
	}

	@Test
	void objectTellsItsLifecycleAndNextStates() throws Exception {
		String doc = "/api/lifecycleManaged/" + id(document("Spec"));
		assertEquals("IN_WORK", call("GET", doc + "/state", null, 200).at("/data/attributes/state").asText());
		assertEquals("Review" + SUFFIX, call("GET", doc + "/lifecycleName", null, 200).at("/data/attributes/lifecycle").asText());
		assertEquals("REVIEW", call("GET", doc + "/stateByPromote", null, 200).at("/data/attributes/stateByPromote").asText());
		// A document starts in the first state, which has no previous one, so denote answers an
		// empty string rather than an error.
		assertEquals("", call("GET", doc + "/stateByDenote", null, 200).at("/data/attributes/stateByDenote").asText());
		assertEquals("RELEASED", call("GET", doc + "/statesBySetState", null, 200).at("/data/attributes/statesBySetState").asText());
		JsonNode all = call("GET", doc + "/allStates", null, 200).at("/data/attributes");
		assertEquals("IN_WORK,REVIEW,RELEASED", all.get("allStates").asText());
		assertEquals("REVIEW", all.get("stateByPromote").asText());
	}

	@Test
	void objectIsPromotedDenotedAndSetToAState() throws Exception {
		String doc = "/api/lifecycleManaged/" + id(document("Plan"));
		// Promote and denote report the state reached in metaData/newState; setState answers
		// nothing checked, so the state is read back afterwards.
		assertEquals("REVIEW", call("POST", doc + "/promote", null, 200).at("/metaData/newState").asText());
		assertEquals("IN_WORK", call("POST", doc + "/denote", null, 200).at("/metaData/newState").asText());
		// setState jumps straight from IN_WORK to RELEASED, the state statesBySetState reported
		// for IN_WORK.
		call("POST", doc + "/setState?state=RELEASED", null, 200);
		assertEquals("RELEASED", call("GET", doc + "/state", null, 200).at("/data/attributes/state").asText());
		// the last state has no next one
		call("POST", doc + "/promote", null, 422);
	}

	/**
	 * The shipped template, as the batch import hands it: primary content of a new lifecycle. A
	 * product of a type given that lifecycle starts in its first state.
	 */
	@Test
	void productFollowsTheLifecycleOfItsType() throws Exception {
		LifecycleMaster master = new LifecycleMaster();
		master.setName("Basic" + SUFFIX);
		Lifecycle basic = new Lifecycle();
		// Read from the test classpath; the states it defines (INWORK, UNDERREVIEW, RELEASED) are
		// only known from the assertions below.
		byte[] template = ObjectJobsTest.class.getResourceAsStream("/lifecycle/basicLifecycle.xml").readAllBytes();
		// Here the template goes in as primary content of the lifecycle, and the createLifecyle
		// overload without a template buffer is used.
		services.contentHolderService().createPrimaryContent(basic, template, "text/xml", "basicLifecycle.xml", "/");
		// The returned lifecycle replaces basic, so its identifier is the one the REST calls use.
		basic = services.lifecycleService().createLifecyle(master, basic, "/");
		String lc = "/api/lifecycle/" + id(basic);
		assertEquals("UNDERREVIEW", call("GET", lc + "/stateByPromote/?fromState=INWORK", null, 200).at("/data/attributes/stateByPromote").asText());
		assertEquals("INWORK", call("GET", lc + "/stateByDenote/?fromState=UNDERREVIEW", null, 200).at("/data/attributes/stateByDenote").asText());
		assertEquals("RELEASED", call("GET", lc + "/statesBySetState/?fromState=INWORK", null, 200).at("/data/attributes/statesBySetState").asText());

		Type productType = new Type();
		productType.setLogicalName("lifecycleTest.Product" + SUFFIX);
		productType.setDisplayName("Product");
		// Created with no parent type, unlike the document types; the lifecycle is then tied to
		// the type through its master.
		services.typeService().createType(productType, null, container, null);
		services.typeService().setLifecycle(productType, master, null);
		// The product is created over REST, and its starting state comes from the lifecycle of its
		// type.
		String product = call("POST", "/api/productInstance", "{\"internalName\":\"Lamp\",\"commercialName\":\"Lamp\",\"localDescription\":\"Lamp\","
				+ "\"type\":\"" + id(productType) + "\",\"container\":\"" + containerId(login) + "\"}", 200).at("/data/attributes/id").asText();
		String p = "/api/lifecycleManaged/" + product;
		assertEquals("INWORK", call("GET", p + "/state", null, 200).at("/data/attributes/state").asText());
		// Denote from the first state fails with 422 and this message, while the same call
		// succeeds after a promote.
		assertEquals("Previous state not found.", call("POST", p + "/denote", null, 422).at("/messages/0/detail").asText());
		assertEquals("UNDERREVIEW", call("POST", p + "/promote", null, 200).at("/metaData/newState").asText());
		assertEquals("INWORK", call("POST", p + "/denote", null, 200).at("/metaData/newState").asText());
		call("POST", p + "/setState?state=RELEASED", null, 200);
		assertEquals("RELEASED", call("GET", p + "/state", null, 200).at("/data/attributes/state").asText());
	}

	@Test
	void objectIsReassignedToAnotherLifecycle() throws Exception {
		// The target of the reassign is given by the other lifecycle's master.
		Persistable other = (Persistable) lifecycle("Short", "OPEN", "CLOSED").getMaster();
		String doc = "/api/lifecycleManaged/" + id(document("Note"));
		// After the reassign the document is in the first state of the new lifecycle, and its
		// lifecycle name changes with it.
		call("POST", doc + "/reassign/?lifecycleId=" + id(other), null, 200);
		assertEquals("OPEN", call("GET", doc + "/state", null, 200).at("/data/attributes/state").asText());
		assertEquals("Short" + SUFFIX, call("GET", doc + "/lifecycleName", null, 200).at("/data/attributes/lifecycle").asText());
	}

	@Test
	void documentIsCheckedOutAndIn() throws Exception {
		String doc = id(document("Draft"));
		// Checkout answers a working copy with its own id, and originalCopy leads back from that
		// id to the document.
		JsonNode wc = call("POST", "/api/workable/" + doc + "/checkout", null, 200).at("/data/attributes");
		String wcId = wc.get("id").asText();
		assertEquals(doc, call("GET", "/api/workable/" + wcId + "/originalCopy", null, 200).at("/data/attributes/id").asText());
		// Undoing the checkout lets the same document be checked out again right after.
		call("POST", "/api/workable/" + wcId + "/undoCheckout", null, 200);

		wcId = call("POST", "/api/workable/" + doc + "/checkout", null, 200).at("/data/attributes/id").asText();
		// Check-in with an empty body answers the working copy's id, now at iteration 2 and no
		// longer marked as a working copy.
		JsonNode checkedIn = call("POST", "/api/workable/" + wcId + "/checkin", "{}", 200).at("/data/attributes");
		assertEquals(wcId, checkedIn.get("id").asText());
		assertEquals(2, checkedIn.at("/iterationInfo/iterationNumber").asInt());
		assertEquals(false, checkedIn.at("/workInfo/isWorkingCopy").asBoolean());
	}

	@Test
	void documentsAreLinkedAndNavigated() throws Exception {
		Document a = document("Assembly");
		Document b = document("Detail");
		String link = "linkClass=" + DocumentDocumentLink.class.getName();
		// Sent directly rather than through call: the container id goes in the body, and the roles
		// are raw full identifiers, not the encoded ids used in paths.
		send("POST", "/api/objectLink", "{\"containerId\":\"" + containerId(login) + "\",\"linkClass\":\"" + DocumentDocumentLink.class.getName()
				+ "\",\"roleA\":\"" + a.getFullIdentifier() + "\",\"roleB\":\"" + b.getFullIdentifier() + "\"}", login, 200);
		String ol = "/api/objectLink/";
		assertEquals("true", call("GET", ol + id(a) + "/isLinked/" + id(b) + "?" + link, null, 200).at("/metaData/isLinked").asText());
		assertEquals(id(b), call("GET", ol + id(a) + "/roleBs?" + link, null, 200).at("/data/0/attributes/id").asText());
		// Both endpoint spellings are checked, and each answers role B together with the link's
		// roleAId, which equals a's oid.
		for (String withLinks : List.of("/roleBsWithLinks?", "/roleBsWithLink?")) {
			JsonNode roleB = call("GET", ol + id(a) + withLinks + link, null, 200).at("/data/0");
			assertEquals(id(b), roleB.at("/attributes/id").asText());
			assertEquals(a.getOid().longValue(), roleB.at("/nestedAttributes/attributes/roleAId").asLong());
		}
		// This count is asked with the simple class name, not the full one in link.
		assertEquals(1, call("GET", ol + id(a) + "/countRoleBs?linkClass=DocumentDocumentLink", null, 200)
				.at("/metaData/totalElements").asInt());
		assertEquals(id(b), call("GET", ol + id(a) + "/paginatedRoleBs?" + link, null, 200).at("/data/0/attributes/id").asText());
		assertEquals(id(a), call("GET", ol + id(b) + "/paginatedRoleAs?" + link, null, 200).at("/data/0/attributes/id").asText());
		assertEquals(id(a), call("GET", ol + id(b) + "/roleAs?" + link, null, 200).at("/data/0/attributes/id").asText());
		// After the link is deleted, isLinked answers "false" for the same pair.
		call("DELETE", ol + id(a) + "/deleteLink/" + id(b) + "?" + link, null, 200);
		assertEquals("false", call("GET", ol + id(a) + "/isLinked/" + id(b) + "?" + link, null, 200).at("/metaData/isLinked").asText());
	}

	@Test
	void searchesAreSavedListedAndDeleted() throws Exception {
		String title = "Memos " + SUFFIX;
		// criterias goes as a JSON string inside the body, and the saved search is given audience
		// 0.
		JsonNode saved = call("POST", "/api/search/basic/savedSearchs",
				"{\"title\":\"" + title + "\",\"description\":\"Memos\",\"criterias\":\"{}\",\"audience\":0}", 200).at("/data/attributes");
		assertTrue(call("GET", "/api/search/basic/savedSearchs?audience=0&pageSize=100", null, 200).toString().contains(title));
		// every audience, the default, lists the account's own private searches too
		assertTrue(call("GET", "/api/search/basic/savedSearchs?pageSize=100", null, 200).toString().contains(title));
		// Deleted by the id the save returned, after which the audience 0 list no longer holds the
		// title.
		call("DELETE", "/api/search/basic/savedSearchs/" + saved.get("id").asText(), null, 200);
		assertFalse(call("GET", "/api/search/basic/savedSearchs?audience=0&pageSize=100", null, 200).toString().contains(title));
	}

	@Test
	void documentsAreFoundByType() throws Exception {
		Type report = type("Report");
		Document doc = document("Found", report);
		// Reads the folder path of the document master straight from the database with SQL.
		assertEquals("/Application/Parts", new JdbcTemplate(context().getBean(DataSource.class)).queryForObject(
				"SELECT F.PATH FROM VLDOCUMENT_MASTER M JOIN VLFOLDER F ON F.OID = M.FOLDER_OID WHERE M.OID = ?", String.class, doc.getMaster().getOid()));
		// The body is left open so that each search can add fields before its closing brace. The
		// report type is fresh, so it matches only doc, hence a total of 1.
		String body = "{\"containerFullId\":\"" + container.getFullIdentifier() + "\",\"business.type\":\"" + report.getFullIdentifier() + "\"";
		JsonNode iterations = call("POST", "/api/search/basic/rcEntitySearchIterations", body + "}", 200);
		assertEquals(id(doc), iterations.at("/data/0/attributes/id").asText());
		assertEquals(1, iterations.at("/metaData/totalElements").asInt());
		JsonNode masters = call("POST", "/api/search/basic/rcEntitySearchMasters", body + "}", 200);
		assertEquals(doc.getMaster().getName(), masters.at("/data/0/attributes/name").asText());
		// The entity search also needs the domain class of the objects looked for.
		JsonNode entities = call("POST", "/api/search/basic/entity", body + ",\"domainClass\":\"" + Document.class.getName() + "\"}", 200);
		assertEquals(id(doc), entities.at("/data/0/attributes/id").asText());
	}
}
