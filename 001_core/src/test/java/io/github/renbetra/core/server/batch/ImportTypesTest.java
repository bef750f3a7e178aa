/*
 * Loads a loader text of type, soft attribute, initialisation rule, folder and team template, and
 * content format commands, in which later lines update, remove or delete what earlier lines
 * created. The test then checks only the final state: types through the REST API, and team
 * templates and content formats through their services. WRITE_COUNT must equal the number of
 * lines, so each update, removal and deletion counts as one written item.
 */
package io.github.renbetra.core.server.batch;

import static io.github.renbetra.core.server.ServerTestSupport.context;
import static io.github.renbetra.core.server.ServerTestSupport.login;
import static io.github.renbetra.core.server.ServerTestSupport.send;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.Map;

import org.junit.jupiter.api.Test;

import com.fasterxml.jackson.databind.JsonNode;

import io.github.renbetra.core.model.api.composite.Container;
import io.github.renbetra.core.server.ServerTestSupport;
import io.github.renbetra.core.server.service.CoreServicesLocator;
import io.github.renbetra.core.server.utils.TransferUtils;

/**
 * The import's commands of types, soft attributes, initialisation rules, folder and team templates
 * and content formats, read back through the REST API (team templates and content formats, which
 * it has no reads for, through their services).
 */
class ImportTypesTest {

	/**
	 * The order matters. Flat is created under Washer before finish is renamed and before coating
	 * is added and removed. Shim gets finish just before it is deleted. Spare rule is created,
	 * disabled and deleted. The team and folder templates exist before the Hermes container names
	 * them. The IGES format changes its extension from iges to igs.
	 */
	private static final String LINES = String.join("\n",
			"ADD_TYPE|Washer|io.github.renbetra.Element|Washer|Flat washers|true|true|/",
			"ADD_TYPE|Shim|io.github.renbetra.Element|Shim|Thin shims|true|true|/",
			"UPDATE_TYPE|io.github.renbetra.Element/Washer|Washer part|Flat washers|true|true|/",
			"ADD_SOFT_ATTR_DEF|finish|Finish||string||/",
			"ADD_ATTRIBUTE_DEFINITION|coating|Coating||string||/",
			"ADD_TYPE|Flat|io.github.renbetra.Element/Washer|Flat|Flat washers|true|true|/",
			"UPDATE_SOFT_ATTR_DEF|finish|Surface finish|string|plain",
			"ADD_SOFT_ATTR_TO_TYPE|io.github.renbetra.Element/Washer|finish|1|false|/",
			"ADD_SOFT_ATTR_TO_TYPE|io.github.renbetra.Element/Washer|coating|2|false|/",
			"REMOVE_SOFT_ATTR_FROM_TYPE|io.github.renbetra.Element/Washer|coating|/",
			"DELETE_SOFT_ATTR_DEF|coating",
			"ADD_SOFT_ATTR_TO_TYPE|io.github.renbetra.Element/Shim|finish|1|false|/",
			"DELETE_TYPE|io.github.renbetra.Element/Shim|/",
			"ADD_INIT_RULE|Washer rule||classpath:initRule/basicInitRule.xml|false|/",
			"ENABLE_INIT_RULE|Washer rule",
			"UPDATE_INIT_RULE_TEMPLATE|Washer rule|classpath:initRule/basicInitRule.xml",
			"SET_TYPE_INITIALISATION_RULE|io.github.renbetra.Element/Washer|Washer rule|/",
			"ADD_INIT_RULE|Spare rule||classpath:initRule/basicInitRule.xml|true|/",
			"DISABLE_INIT_RULE|Spare rule",
			"DELETE_INIT_RULE|Spare rule",
			"ADD_FOLDER_TEMPLATE|WORKSHOP_TEMPLATE|Workshop||classpath:folderTemplate/basicFolderTemplate.xml|/",
			"UPDATE_FOLDER_TEMPLATE|WORKSHOP_TEMPLATE|Workshop folders||classpath:folderTemplate/basicFolderTemplate.xml|/",
			"ADD_TEAM_TEMPLATE|assembly_team|Assembly team||classpath:teamTemplate/basicTeamTemplate.xml",
			"ADD_STD_CONTAINER|Hermes|Hermes project||io.github.renbetra.Container/StandardContainer|assembly_team|WORKSHOP_TEMPLATE",
			"ADD_CONTENT_FORMAT|IGES|IGES model|model/iges||FreeCAD|iges",
			"UPDATE_CONTENT_FORMAT|IGES|IGES surface model|model/iges||FreeCAD|igs");

	@Test
	void loadsTypesAndTemplates() throws Exception {
		// The empty options string leaves the form at its defaults.
		Map<String, Object> execution = StandardBatchImportTest.load(LINES, "");
		assertEquals(0L, ((Number) execution.get("SKIPS")).longValue());
		// All 26 lines are written, deletions and updates included, with none skipped.
		assertEquals(26L, ((Number) execution.get("WRITE_COUNT")).longValue());

		JsonNode admin = login("admin", "admin", 200);
		String c = "&containerId=" + ServerTestSupport.containerId(admin);
		JsonNode washer = send("GET", "/api/type/byPath?path=io.github.renbetra.Element/Washer" + c, null, admin, 200).at("/data");
		// The display name comes from UPDATE_TYPE, not from the ADD_TYPE line.
		assertEquals("Washer part", washer.at("/attributes/displayName").asText());
		// Washer keeps only finish, because coating was removed from the type and then deleted.
		assertEquals(1, washer.at("/links/softAttributes").size());
		assertEquals("Surface finish", washer.at("/links/softAttributes/0/displayName").asText());
		// The rule set by SET_TYPE_INITIALISATION_RULE is reported as enabled, after
		// ENABLE_INIT_RULE.
		assertEquals("Washer rule", washer.at("/links/initialisationRule/name").asText());
		assertEquals(true, washer.at("/links/initialisationRule/isEnabled").asBoolean());
		// the subtype keeps its copy of finish; its copy of the removed coating went with it
		JsonNode flat = send("GET", "/api/type/byPath?path=io.github.renbetra.Element/Washer/Flat" + c, null, admin, 200).at("/data");
		assertEquals(1, flat.at("/links/softAttributes").size());
		assertEquals("Surface finish", flat.at("/links/softAttributes/0/displayName").asText());
		// The deleted Shim type gives 204 with no body, so send returns null.
		send("GET", "/api/type/byPath?path=io.github.renbetra.Element/Shim" + c, null, admin, 204);

		assertEquals("Workshop folders", send("GET", "/api/folderTemplate/byName?name=WORKSHOP_TEMPLATE" + c, null, admin, 200)
				.at("/data/attributes/displayName").asText());
		CoreServicesLocator services = context().getBean(CoreServicesLocator.class);
		// The container named Hermes is found at the lower-case path /Application/hermes.
		Container hermes = services.containerService().getContainerByPath("/Application/hermes");
		String h = TransferUtils.encodeFullIdentifier(hermes.getFullIdentifier());
		// These folders are looked up in the Hermes container by the paths its WORKSHOP_TEMPLATE
		// is expected to create. Each lookup must return 200.
		send("GET", "/api/folder/byPath?path=/Hermes/Design/Drawings&containerId=" + h, null, admin, 200);
		send("GET", "/api/folder/byPath?path=/Hermes/Purchasing&containerId=" + h, null, admin, 200);
		// The team template is looked up through the container that was created with it.
		assertNotNull(services.teamTemplateService().getTeamTemplateByName("assembly_team", hermes));
		assertEquals("IGES surface model", services.contentHolderService().getContentFormatWithExtension("igs").getDescription());
		// After the update the old extension finds no format, so the extension was replaced, not
		// added.
		assertNull(services.contentHolderService().getContentFormatWithExtension("iges"));
	}
}
