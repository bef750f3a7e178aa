/*
 * Integration tests that start the shared test server, log in as admin, and send each request
 * through send with that login and the container id. Setup creates organization, category and
 * product types through the type service and looks up the installed contact type. Each test
 * creates its own organizations, categories and products with a random UUID in their names and
 * sirets. As a result, lookups by siret, name, number, owner or category only match the records of
 * that test. Dates go to the server as dd-MM-yyyy strings and are compared with the epoch
 * milliseconds that date yields.
 */
package io.github.renbetra.core.server.service.rest.controller.secure;

import static io.github.renbetra.core.server.ServerTestSupport.containerId;
import static io.github.renbetra.core.server.ServerTestSupport.context;
import static io.github.renbetra.core.server.ServerTestSupport.login;
import static io.github.renbetra.core.server.ServerTestSupport.send;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.text.SimpleDateFormat;
import java.util.UUID;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.fasterxml.jackson.databind.JsonNode;

import io.github.renbetra.core.model.api.contact.ContactMechanism;
import io.github.renbetra.core.model.api.typed.Type;
import io.github.renbetra.core.model.api.typed.TypeInfoFactory;
import io.github.renbetra.core.model.persistable.Persistable;
import io.github.renbetra.core.server.ServerTestSupport;
import io.github.renbetra.core.server.service.CoreServicesLocator;
import io.github.renbetra.core.server.utils.TransferUtils;

/**
 * Organizations, their contacts, categories and products, through the REST API as a client calls it.
 * Types have no endpoint: they are created through the type service, the contact type is installed.
 */
class PartyAndProductJobsTest {

	private static final String CONTACT_TYPE = "io.github.renbetra.contact.ContactMechanism";

	/**
	 * Login response passed to every send call to authenticate the request.
	 */
	private static JsonNode admin;

	/**
	 * Bare container id, put in bodies as "container" and in query strings as containerId.
	 */
	private static String c;

	private static CoreServicesLocator services;

	private static Type orgType;

	private static Type contactType;

	private static Type categoryType;

	private static Type productType;

	@BeforeAll
	static void start() throws Exception {
		ServerTestSupport.start();
		admin = login("admin", "admin", 200);
		c = containerId(admin);
		services = context().getBean(CoreServicesLocator.class);
		orgType = type("Organization");
		// The contact type is looked up by logical path in the application container instead of
		// being created.
		contactType = services.typeService().getTypeByLogicalPath(CONTACT_TYPE, false, services.containerService().getApplicationContainer());
		categoryType = type("Category");
		productType = type("Product");
	}

	/**
	 * Creates a type with no parent in the application container. Its logical path, e.g.
	 * "jobsTest.Organization", is what the tests later expect as businessType/logicalPath.
	 */
	private static Type type(String name) throws Exception {
		Type type = new Type();
		type.setLogicalName("jobsTest." + name);
		type.setDisplayName(name);
		services.typeService().createType(type, null, services.containerService().getApplicationContainer(), null);
		return type;
	}

	private static String id(Persistable persistable) {
		return TransferUtils.encodeFullIdentifier(persistable.getFullIdentifier());
	}

	/**
	 * Answers the "data" node of the response. Optional fields go as empty strings, "org.type"
	 * carries the encoded type id, and the caller's siret is what bySiretEquals looks up later.
	 */
	private static JsonNode createOrganization(String name, String siret) throws Exception {
		return send("POST", "/api/organization/", "{\"name\":\"" + name + "\",\"addressageName\":\"" + name + "\",\"siren\":\"1\",\"siret\":\""
				+ siret + "\",\"tvaIntra\":\"FR1\",\"codeNaf\":\"\",\"codeApe\":\"\",\"juridicalForm\":\"SA\",\"immatriculationDate\":\"\","
				+ "\"greffeCode\":\"\",\"categorie\":\"\",\"codeNafCompany\":\"\",\"codeApeCompany\":\"\",\"org.type\":\"" + id(orgType)
				+ "\",\"container\":\"" + c + "\"}", admin, 200).get("data");
	}

	@Test
	void organizationIsCreatedFoundAndRenamed() throws Exception {
		String suffix = UUID.randomUUID().toString();
		JsonNode org = createOrganization("Org " + suffix, "S" + suffix);
		// businessType sits beside attributes in the data node.
		assertEquals("jobsTest.Organization", org.at("/businessType/logicalPath").asText());

		// Compares the id nodes themselves. byNameLike is given only the suffix and still finds
		// the organization whose name contains it.
		assertEquals(org.at("/attributes/id"), send("GET", "/api/organization/bySiretEquals?siret=S" + suffix + "&containerId=" + c, null, admin, 200)
				.at("/data/attributes/id"));
		assertEquals(org.at("/attributes/id"), send("GET", "/api/organization/byNameLike?name=" + suffix + "&containerId=" + c, null, admin, 200)
				.at("/data/0/attributes/id"));

		// The rename answers the updated organization, which keeps its type and siret.
		JsonNode renamed = send("POST", "/api/organization/" + org.at("/attributes/id").asText() + "/rename?containerId=" + c,
				"{\"name\":\"Renamed " + suffix + "\"}", admin, 200);
		assertEquals("Renamed " + suffix, renamed.at("/data/attributes/name").asText());
		assertEquals("jobsTest.Organization", renamed.at("/data/businessType/logicalPath").asText());
		assertEquals("S" + suffix, renamed.at("/data/attributes/siret").asText());
	}

	@Test
	void organizationIsCreatedWithoutItsOptionalFields() throws Exception {
		String suffix = UUID.randomUUID().toString();
		// The body leaves out the codes, dates and category sent as empty strings by
		// createOrganization, and creation still succeeds.
		assertEquals("S" + suffix, send("POST", "/api/organization/", "{\"name\":\"Org " + suffix + "\",\"addressageName\":\"Org\",\"siren\":\"1\","
				+ "\"siret\":\"S" + suffix + "\",\"tvaIntra\":\"FR1\",\"org.type\":\"" + id(orgType) + "\",\"container\":\"" + c + "\"}", admin, 200)
				.at("/data/attributes/siret").asText());
	}

	@Test
	void organizationKeepsItsDynamicAttributes() throws Exception {
		String suffix = UUID.randomUUID().toString();
		// The greffeCode sent under the "DYN_" prefix comes back as a plain greffeCode attribute.
		send("POST", "/api/organization/", "{\"name\":\"Dyn " + suffix + "\",\"addressageName\":\"Dyn\",\"siren\":\"1\",\"siret\":\"D" + suffix
				+ "\",\"tvaIntra\":\"FR1\",\"DYN_greffeCode\":\"G-42\",\"org.type\":\"" + id(orgType) + "\",\"container\":\"" + c + "\"}", admin, 200);
		assertEquals("G-42", send("GET", "/api/organization/bySiretEquals?siret=D" + suffix + "&containerId=" + c, null, admin, 200)
				.at("/data/attributes/greffeCode").asText());
	}

	/**
	 * Path of a new contact of a new organization (no endpoint adds one).
	 */
	private static String contact(String suffix) throws Exception {
		JsonNode org = createOrganization("Contacts " + suffix, "C" + suffix);
		ContactMechanism cm = new ContactMechanism();
		services.containerService().setContainer(cm, services.containerService().getApplicationContainer());
		cm.setTypeInfo(TypeInfoFactory.createTypeInfo(contactType));
		// The organization is loaded by the fullId its creation returned. The contact is added as
		// "Head office" with role "office", and the test below expects that role when it lists the
		// contacts.
		services.contactableService().addContact(services.persistableService().findById(org.at("/attributes/fullId").asText()), cm,
				"Head office", "office", false);
		// id(cm) is read after addContact, so the path holds the identifier the contact got there.
		return "/api/contactable/" + org.at("/attributes/id").asText() + "/contacts/" + id(cm);
	}

	@Test
	void contactRoleAndEffectivityAreSet() throws Exception {
		String m = contact(UUID.randomUUID().toString());
		// Splits the contact path into the contacts list path and the contact's id.
		String contacts = m.substring(0, m.lastIndexOf('/'));
		String cmId = m.substring(m.lastIndexOf('/') + 1);

		JsonNode listed = send("GET", contacts + "?containerId=" + c, null, admin, 200);
		assertEquals(cmId, listed.at("/data/0/attributes/id").asText());
		assertEquals("office", listed.at("/data/0/attributes/role").asText());
		assertEquals(CONTACT_TYPE, listed.at("/data/0/businessType/logicalPath").asText());

		send("PUT", m + "/setRole?role=billing&containerId=" + c, null, admin, 200);
		send("PUT", m + "/setMasterForRole?containerId=" + c, null, admin, 200);
		// After setRole, listing with role=billing finds the contact.
		assertEquals(cmId, send("GET", contacts + "?role=billing&containerId=" + c, null, admin, 200).at("/data/0/attributes/id").asText());

		send("PUT", m + "/setEffectivity?containerId=" + c, "{\"fromDate\":\"01-01-2020\",\"thruDate\":\"31-12-2030\"}", admin, 200);
		// A fromDate after the thruDate is refused with 422, and the accepted effectivity stays,
		// so fromDate still equals date("01-01-2020").
		send("PUT", m + "/setEffectivity?containerId=" + c, "{\"fromDate\":\"01-01-2031\",\"thruDate\":\"31-12-2030\"}", admin, 422);
		assertEquals(date("01-01-2020"), send("GET", contacts + "?role=billing&masterForRole=false&containerId=" + c, null, admin, 200)
				.at("/data/0/attributes/fromDate").asLong());
	}

	@Test
	void contactAddressesAreSetAndDeleted() throws Exception {
		String m = contact(UUID.randomUUID().toString());

		// Setting the postal address answers the updated contact, with the city under
		// postalAddress.
		assertEquals("Lyon", send("PUT", m + "/postal?containerId=" + c, "{\"address1\":\"1 rue Neuve\",\"city\":\"Lyon\"}", admin, 200)
				.at("/data/attributes/postalAddress/city").asText());
		send("PUT", m + "/web?containerId=" + c, "{\"webAddresses\":[{\"title\":\"site\",\"webAddress\":\"https://example.org\"}]}", admin, 200);
		// With add=true the telecom addresses are sent as a list in the body.
		send("PUT", m + "/telecom?add=true&containerId=" + c,
				"{\"telecomAddresses\":[{\"title\":\"desk\",\"countryCode\":\"33\",\"telecomNumber\":\"123456\"}]}", admin, 200);
		JsonNode got = send("GET", m + "?containerId=" + c, "{}", admin, 200);
		assertEquals("https://example.org", got.at("/data/attributes/webAddress/0/webAddress").asText());
		assertEquals("123456", got.at("/data/attributes/telecomAddress/0/telecomNumber").asText());

		// Deleting the postal address answers the contact without a postalAddress node.
		assertTrue(send("DELETE", m + "/postal?containerId=" + c, null, admin, 200).at("/data/attributes/postalAddress").isMissingNode());
		send("DELETE", m + "?containerId=" + c, "{}", admin, 200);
		// Once the contact itself is deleted, the organization's contact list has no entries.
		assertEquals(0, send("GET", m.substring(0, m.lastIndexOf('/')) + "?containerId=" + c, null, admin, 200).get("data").size());
	}

	/**
	 * An empty parent id makes a root category.
	 */
	private static JsonNode createCategory(String name, String ownerFullId, String parentId) throws Exception {
		return send("POST", "/api/category", "{\"name\":\"" + name + "\",\"type\":\"" + id(categoryType) + "\",\"owner\":\"" + ownerFullId
				+ "\",\"container\":\"" + c + "\",\"parent\":\"" + parentId + "\"}", admin, 200).get("data");
	}

	@Test
	void categoryTreeIsBuiltBrowsedUpdatedAndDeleted() throws Exception {
		String suffix = UUID.randomUUID().toString();
		JsonNode owner = createOrganization("Catalog " + suffix, "K" + suffix);
		JsonNode root = createCategory("Root " + suffix, owner.at("/attributes/fullId").asText(), "");
		String rootId = root.at("/attributes/id").asText();
		// The number is assigned by the server and read from the creation response.
		assertEquals(rootId, send("GET", "/api/category/byNumber?number=" + root.at("/attributes/number").asText() + "&containerId=" + c, null,
				admin, 200).at("/data/attributes/id").asText());
		String childId = createCategory("Child " + suffix, owner.at("/attributes/fullId").asText(), rootId).at("/attributes/id").asText();
		// Filters by category type and owner; the owner is new, so exactly one root is expected.
		String query = "typeId=" + id(categoryType) + "&ownerId=" + owner.at("/attributes/id").asText() + "&containerId=" + c;

		assertEquals(rootId, send("GET", "/api/category/" + childId + "/parent?containerId=" + c, null, admin, 200).at("/data/attributes/id").asText());
		assertEquals(childId, send("GET", "/api/category/" + rootId + "/children?containerId=" + c, null, admin, 200).at("/data/0/attributes/id").asText());
		JsonNode roots = send("GET", "/api/category/rootCategories?" + query, null, admin, 200);
		assertEquals(1, roots.get("data").size());
		assertEquals(rootId, roots.at("/data/0/attributes/id").asText());
		assertEquals(childId, send("GET", "/api/category/byName?name=Child%20" + suffix + "&" + query, null, admin, 200)
				.at("/data/0/attributes/id").asText());

		send("PUT", "/api/category/" + childId + "?containerId=" + c, "{\"name\":\"Renamed " + suffix + "\"}", admin, 200);
		assertEquals("Renamed " + suffix, send("GET", "/api/category/" + childId + "?containerId=" + c, null, admin, 200).at("/data/attributes/name").asText());

		// Deleting the root fails with 422 while it still has a child. After the child is deleted,
		// reading it answers 204.
		send("DELETE", "/api/category/" + rootId + "?containerId=" + c, null, admin, 422);
		send("DELETE", "/api/category/" + childId + "?containerId=" + c, null, admin, 200);
		send("GET", "/api/category/" + childId + "?containerId=" + c, null, admin, 204);
	}

	/**
	 * Checks the name and the lookup by the server-assigned number, then answers the product's id.
	 */
	private static String createProduct(String name) throws Exception {
		JsonNode product = send("POST", "/api/productInstance", "{\"internalName\":\"" + name + "\",\"commercialName\":\"" + name
				+ "\",\"localDescription\":\"local\",\"type\":\"" + id(productType) + "\",\"container\":\"" + c + "\"}", admin, 200);
		assertEquals(name, product.at("/data/attributes/internalName").asText());
		assertEquals(product.at("/data/attributes/id"), send("GET", "/api/productInstance/byNumber?number="
				+ product.at("/data/attributes/number").asText() + "&containerId=" + c, null, admin, 200).at("/data/attributes/id"));
		return product.at("/data/attributes/id").asText();
	}

	@Test
	void productIsCreatedUpdatedAndDiscontinued() throws Exception {
		String suffix = UUID.randomUUID().toString();
		String p = "/api/productInstance/" + createProduct("Product " + suffix);

		send("PUT", p + "?containerId=" + c, "{\"internalName\":\"Updated " + suffix
				+ "\",\"commercialName\":\"Sold\",\"localDescription\":\"local\",\"commercialDescription\":\"commercial\"}", admin, 200);
		JsonNode got = send("GET", p + "?containerId=" + c, null, admin, 200);
		assertEquals("Updated " + suffix, got.at("/data/attributes/internalName").asText());
		assertEquals("commercial", got.at("/data/attributes/commercialDescription").asText());

		// One call sets all three dates, and the response holds each one as epoch milliseconds.
		JsonNode dates = send("PUT", p + "/discontinuationDate?containerId=" + c,
				"{\"introductionDate\":\"01-01-2020\",\"discontinuationDate\":\"31-12-2029\",\"supportDiscontinuationDate\":\"31-12-2030\"}", admin, 200);
		assertEquals(date("01-01-2020"), dates.at("/data/attributes/introductionDate").asLong());
		assertEquals(date("31-12-2029"), dates.at("/data/attributes/discontinuationDate").asLong());
		assertEquals(date("31-12-2030"), dates.at("/data/attributes/supportDiscontinuationDate").asLong());
	}

	@Test
	void productIsClassifiedAndListedByCategory() throws Exception {
		String suffix = UUID.randomUUID().toString();
		String productId = createProduct("Classified " + suffix);
		String p = "/api/productInstance/" + productId;
		JsonNode owner = createOrganization("Shop " + suffix, "P" + suffix);
		String categoryId = createCategory("Shelf " + suffix, owner.at("/attributes/fullId").asText(), "").at("/attributes/id").asText();

		send("PUT", p + "/categories/?categoryId=" + categoryId + "&containerId=" + c, null, admin, 200);
		// The master category is named with the query parameter c, the same name the product list
		// below filters on.
		send("PUT", p + "/masterCategory?c=" + categoryId + "&containerId=" + c, null, admin, 200);
		assertEquals(categoryId, send("GET", p + "/categories?containerId=" + c, null, admin, 200).at("/data/0/attributes/id").asText());
		JsonNode listed = send("GET", "/api/productInstance?c=" + categoryId + "&containerId=" + c, null, admin, 200);
		assertEquals(1, listed.get("data").size());
		assertEquals(productId, listed.at("/data/0/attributes/id").asText());

		// After the category is removed, the product's category list answers 204.
		send("DELETE", p + "/categories/?categoryId=" + categoryId + "&containerId=" + c, null, admin, 200);
		send("GET", p + "/categories?containerId=" + c, null, admin, 204);
	}

	/**
	 * Parses in the JVM's default time zone, e.g. "01-01-2020" gives midnight of that day there.
	 * The equality checks hold only if the server reads these strings the same way.
	 */
	private static long date(String ddMMyyyy) throws Exception {
		return new SimpleDateFormat("dd-MM-yyyy").parse(ddMMyyyy).getTime();
	}
}
