/*
 * Loads one loader text of accounts, persons, groups and membership, a permission and a role, an
 * organization, a folder and preferences. It then checks the job's skip count and its log file,
 * and reads each result back through the REST API as admin. Three lines are expected to be
 * refused, and each refusal is looked for in the log by its loader line number. Later lines build
 * on earlier ones: group members need the groups, and role grants need the role and the newsroom
 * container. So the order of LINES matters both for what loads and for the line numbers that the
 * log assertions expect.
 */
package io.github.renbetra.core.server.batch;

import static io.github.renbetra.core.server.ServerTestSupport.context;
import static io.github.renbetra.core.server.ServerTestSupport.login;
import static io.github.renbetra.core.server.ServerTestSupport.send;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Map;

import org.junit.jupiter.api.Test;

import com.fasterxml.jackson.databind.JsonNode;

import io.github.renbetra.core.model.api.composite.Container;
import io.github.renbetra.core.server.ServerTestSupport;
import io.github.renbetra.core.server.service.CoreServicesLocator;
import io.github.renbetra.core.server.utils.TransferUtils;

/**
 * The import's person, group member, permission, role grant, organization, folder and preference
 * lines, read back through the REST API.
 */
class ImportPrincipalsTest {

	private static final String LINES = String.join("\n",
			"ADD_STD_CONTAINER|Newsroom|The newsroom||io.github.renbetra.Container/StandardContainer||",
			"ADD_USER|0|Lane|Lois||12/12/1988||lois.lane@example.com|Metropolis|io.github.renbetra.people.Party/Person",
			"ADD_PERSON|1|Olsen|Jimmy||01/01/1990|||Metropolis|io.github.renbetra.people.Party/Person",
			"ADD_PERSON|1|Olsen|Jimmy||01/01/1990|again||Metropolis|io.github.renbetra.people.Party/Person",
			"ADD_GROUP|Reporters|reporters||The reporters|true",
			"ADD_GROUP|Interns|interns||The interns|true",
			"ADD_GROUP_MEMBER|reporters|lois.lane@example.com",
			"ADD_USER_IN_GROUP|interns|lois.lane@example.com",
			"REMOVE_GROUP_MEMBER|interns|lois.lane@example.com",
			"ADD_PERMISSION|__CONTAINER__:article:write|Write articles",
			"ADD_ROLE|EDITOR|Editor|Edits articles|/Application/newsroom",
			"ADD_PERMISSION_TO_ROLE|EDITOR|Write articles||||/Application/newsroom",
			"ADD_USER_TO_ROLE|EDITOR|lois.lane@example.com|/Application/newsroom",
			"CREATE_ORG|Daily Planet|Daily Planet Inc|987654321|98765432100019|||Inc|FR99987654321||||||"
					+ "io.github.renbetra.people.Party/Organization|/Application/Unaffiliated|news@dailyplanet.example.com",
			"ADD_FOLDER|/Application/Parts|Press",
			"ADD_PREFERENCE|lois.lane@example.com|font|serif|/",
			"ADD_PREFERENCE|lois.lane@example.com|font|mono|/",
			"ADD_PREFERENCE|perry.white@example.com|font|mono|/");

	/**
	 * All lines load but the second, identical person, a preference the account already has and a
	 * preference of a login no account has, which are refused and logged.
	 */
	@Test
	void loadsPrincipalsOrganizationFolderAndPreference() throws Exception {
		// An empty options string sends the form with no extra keys.
		Map<String, Object> execution = StandardBatchImportTest.load(LINES, "");
		assertEquals("COMPLETED", execution.get("EXIT_CODE"));
		assertEquals(3L, ((Number) execution.get("SKIPS")).longValue());
		// The log is the first file in the job's working directory whose name starts with the job
		// name. get() throws if the import wrote no such file.
		Path file = Files.list(Paths.get((String) execution.get("WORKING_DIR")))
				.filter(p -> p.getFileName().toString().startsWith("standardBatchImport_")).findFirst().get();
		String log = Files.readString(file);
		assertTrue(log.contains("Line 4: Person with same identity already exist"), log);
		assertTrue(log.contains("Line 17: User has already this preference defined"), log);
		assertTrue(log.contains("Line 18: "), log);

		JsonNode admin = login("admin", "admin", 200);
		String c = "containerId=" + ServerTestSupport.containerId(admin);
		CoreServicesLocator services = context().getBean(CoreServicesLocator.class);
		// The person search runs in /Application/Unaffiliated. pageSize 1000 keeps Olsen on the
		// single page read, even with persons left in the shared database by other test classes.
		Container unaffiliated = services.containerService().getContainerByPath("/Application/Unaffiliated");
		String persons = send("POST", "/api/search/basic/entity?" + c, "{\"containerFullId\":\"" + unaffiliated.getFullIdentifier()
				+ "\",\"business.type\":\"" + services.typeService().getTypeByLogicalPath("io.github.renbetra.people.Party/Person", false,
						unaffiliated).getFullIdentifier() + "\",\"pageSize\":\"1000\"}", admin, 200).toString();
		assertTrue(persons.contains("\"Olsen\""), persons);

		// reporters holds Lois through ADD_GROUP_MEMBER, so its first member's login is hers.
		String reporters = send("GET", "/api/userGroup/byName?internalName=reporters", null, admin, 200).at("/data/attributes/fullId").asText();
		assertEquals("lois.lane@example.com", send("GET", "/api/userGroup/" + reporters + "/members", null, admin, 200)
				.at("/data/0/attributes/login").asText());
		// interns received Lois through ADD_USER_IN_GROUP and lost her through
		// REMOVE_GROUP_MEMBER, so its data array is empty.
		String interns = send("GET", "/api/userGroup/byName?internalName=interns", null, admin, 200).at("/data/attributes/fullId").asText();
		assertEquals(0, send("GET", "/api/userGroup/" + interns + "/members", null, admin, 200).get("data").size());

		String a = "/api/account/" + send("GET", "/api/account/byLogin?login=lois.lane@example.com&" + c, null, admin, 200)
				.at("/data/attributes/id").asText();
		// EDITOR was granted in the newsroom container, so roles are read with newsroom's encoded
		// id, not the login's container.
		String newsroom = "containerId=" + TransferUtils.encodeFullIdentifier(
				services.containerService().getContainerByPath("/Application/newsroom").getFullIdentifier());
		assertEquals("EDITOR", send("GET", a + "/roles?" + newsroom, null, admin, 200).at("/data/0/attributes/key").asText());
		// The __CONTAINER__ part of the loaded permission reads back as the path of the role's
		// container: /Application/newsroom:article:write.
		assertTrue(send("GET", a + "/permissions?" + c, null, admin, 200).findValuesAsText("key")
				.contains("/Application/newsroom:article:write"));
		// The first font preference, serif, is kept, and the later mono is refused. Lois therefore
		// has exactly one font key.
		assertEquals("serif", send("GET", a + "/preference/font?" + c, null, admin, 200).at("/data/attributes/savedValue").asText());
		assertEquals(1, send("GET", a + "/preferences?" + c, null, admin, 200).findValuesAsText("key").stream().filter("font"::equals).count());
		// no owner-less preference, which every account would read as the system-wide one
		String self = "/api/account/" + send("GET", "/api/account/current?" + c, null, admin, 200).at("/data/attributes/id").asText();
		assertEquals("", send("GET", self + "/preference/font?" + c, null, admin, 200).at("/data/attributes/savedValue").asText());

		// The organization is found by the SIRET column of CREATE_ORG. The account named in that
		// line's last column must be owned by it.
		String org = send("GET", "/api/organization/bySiretEquals?siret=98765432100019&" + c, null, admin, 200).at("/data/attributes/id").asText();
		String account = send("GET", "/api/account/byLogin?login=news@dailyplanet.example.com&" + c, null, admin, 200)
				.at("/data/attributes/id").asText();
		assertEquals(org, send("GET", "/api/account/" + account + "/owner?" + c, null, admin, 200).at("/data/attributes/id").asText());

		// The folder path is URL-encoded because it is passed as a query parameter. ADD_FOLDER
		// should have put Press among the children of /Application/Parts.
		String parts = send("GET", "/api/folder/byPath?path=" + URLEncoder.encode("/Application/Parts", StandardCharsets.UTF_8) + "&" + c,
				null, admin, 200).at("/data/attributes/id").asText();
		assertTrue(send("GET", "/api/folder/" + parts + "/children?" + c, null, admin, 200).findValuesAsText("name").contains("Press"));
	}
}
