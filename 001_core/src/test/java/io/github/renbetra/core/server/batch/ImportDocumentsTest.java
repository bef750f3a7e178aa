/*
 * Drives the standard import through StandardBatchImportTest.load, which posts a pipe-separated
 * loader text to the shared test server, and then checks the result in two ways: directly through
 * the Spring beans of ServerTestSupport.context(), and through the REST API for search and
 * check-out. The first test builds one loader text with containers, two countries, a boundary, the
 * links between them, two documents with content files and two document links, and it expects no
 * skipped line. The second test expects a document whose content file cannot be read to be skipped
 * and not stored. Both tests run against the one server and database started for the whole run, so
 * every object created here stays there for later test classes.
 */
package io.github.renbetra.core.server.batch;

import static io.github.renbetra.core.server.ServerTestSupport.context;
import static io.github.renbetra.core.server.ServerTestSupport.send;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.fasterxml.jackson.databind.JsonNode;

import io.github.renbetra.core.model.api.composite.Container;
import io.github.renbetra.core.model.api.contentHolder.ContentItemAttachment;
import io.github.renbetra.core.model.boundary.Boundary;
import io.github.renbetra.core.model.boundary.BoundaryMaster;
import io.github.renbetra.core.model.boundary.Country;
import io.github.renbetra.core.model.document.Document;
import io.github.renbetra.core.model.document.DocumentDocMasterLink;
import io.github.renbetra.core.model.document.DocumentDocumentLink;
import io.github.renbetra.core.model.document.DocumentMaster;
import io.github.renbetra.core.server.ServerTestSupport;
import io.github.renbetra.core.server.service.CoreServicesLocator;
import io.github.renbetra.core.server.service.local.api.kd.boundary.IBoundaryService;
import io.github.renbetra.core.server.service.local.api.kd.boundary.ICountryService;
import io.github.renbetra.core.server.utils.TransferUtils;
import io.github.renbetra.core.utils.pagination.PageRequest;

/**
 * Countries, a boundary linked to them, documents with their content and the links between the
 * documents, loaded by the standard import and read back.
 */
class ImportDocumentsTest {

	/**
	 * The boundary link lines name the boundary TB-18 by this class name and its number.
	 */
	private static final String BOUNDARY = BoundaryMaster.class.getName();

	/**
	 * The two document link lines use this class name on both of their sides, then name each
	 * document by its number.
	 */
	private static final String DOC = DocumentMaster.class.getName();

	@Test
	void loadsCountriesBoundaryDocumentsAndTheirLinks(@TempDir Path dir) throws Exception {
		// The file goes in a JUnit temporary folder, and its absolute path is written into the
		// loader text. The import reads it from disk, which works because the embedded server runs
		// in this JVM.
		Path sketch = Files.writeString(dir.resolve("sketch.txt"), "A sketch of the lighthouse.");
		// The five placeholders are filled in order by the format calls below. The third is the
		// two-letter code that getCountryByIso3166Alpha2Code looks up later: "XA" for Atlantis.
		String country = "ADD_COUNTRY|%s|%s|%s|%s||XXX|Shell|+0|.%s||||||io.github.renbetra.CountryType|/Application/atlas18/countries\n";
		// The integer and the two-letter code fill this template. The two format calls below link
		// XA with 1 and XL with 2 to boundary TB-18.
		String link = "CREATE_COUNTRY_BOUNDARY_LINK|EMPTY|" + BOUNDARY + "|TB-18|--|%d|%s\n";
		// The last two columns are the primary content and an attachment. The guide takes a
		// classpath: resource and the sketch file; the map takes the sketch file and an empty
		// attachment column.
		String document = "ADD_DOCUMENT|%s|%s|A lighthouse|io.github.renbetra.doc.Document/GeneralDocument|/Application/Parts|%s|%s\n";
		// The lines come in the order their objects depend on each other. The containers come
		// before the countries and the boundary placed under /Application/atlas18/..., and both
		// documents come before the links that name them. The iteration link also gives the
		// guide's iteration 1. The empty second argument adds no form option.
		Map<String, Object> execution = StandardBatchImportTest.load(
				"ADD_STD_CONTAINER|Atlas18|Lands of the import test||io.github.renbetra.Container/StandardContainer||\n"
				+ "ADD_STD_CONTAINER|Countries|Its countries|/Application/atlas18|io.github.renbetra.Container/StandardContainer||\n"
				+ "ADD_STD_CONTAINER|Boundaries|Its boundaries|/Application/atlas18|io.github.renbetra.Container/StandardContainer||\n"
				+ String.format(country, "Atlantis", "Kingdom of Atlantis", "XA", "XAT", "xa")
				+ String.format(country, "Lemuria", "Lemurian Republic", "XL", "XLM", "xl")
				+ "ADD_BOUNDARY|TB-18|Lost lands|Sunken countries|io.github.renbetra.Boundary|/Boundaries|/Application/atlas18/boundaries\n"
				+ String.format(link, 1, "XA") + String.format(link, 2, "XL")
				+ String.format(document, "TD-18-GUIDE", "Lighthouse guide", "classpath:documents/assemblyNotes.txt", sketch)
				+ String.format(document, "TD-18-MAP", "Lighthouse map", sketch, "")
				+ "ADD_DOC_DOCMASTER_LINK|documentReferenceLinkConstraint|EMPTY|" + DOC + "|TD-18-GUIDE|--|1|EMPTY|" + DOC + "|TD-18-MAP\n"
				+ "ADD_DOC_DOCITERATION_LINK|documentDescribeLinkConstraint|EMPTY|" + DOC + "|TD-18-MAP|--|1|EMPTY|" + DOC + "|TD-18-GUIDE|--|1", "");
		// A skipped line still leaves the job COMPLETED, as the bad-line test of
		// StandardBatchImportTest shows. Only SKIPS being 0 proves that every line loaded.
		assertEquals("COMPLETED", execution.get("EXIT_CODE"));
		assertEquals(0L, ((Number) execution.get("SKIPS")).longValue());

		assertEquals("Atlantis", context().getBean(ICountryService.class).getCountryByIso3166Alpha2Code("XA").getName());
		CoreServicesLocator services = context().getBean(CoreServicesLocator.class);
		// getLatest finds the boundary by its name column, "Lost lands", not by its number TB-18.
		Boundary boundary = (Boundary) services.versionedService().getLatest("Lost lands", BoundaryMaster.class);
		// The page holds 10 entries, which is enough for the two linked countries. The (String)
		// null cast chooses one PageRequest constructor among its overloads.
		List<?> countries = context().getBean(IBoundaryService.class)
				.getAllCountriesForBoundary(boundary, new PageRequest(0, 10, (String) null)).getContent();
		assertEquals(Set.of("Atlantis", "Lemuria"), countries.stream().map(c -> ((Country) c).getName()).collect(Collectors.toSet()));

		Document guide = (Document) services.versionedService().getLatest("Lighthouse guide", DocumentMaster.class);
		Document map = (Document) services.versionedService().getLatest("Lighthouse map", DocumentMaster.class);
		// The guide's primary content must match the classpath resource byte for byte. The
		// resource is read here from the test class path.
		assertEquals(new String(getClass().getResourceAsStream("/documents/assemblyNotes.txt").readAllBytes(), StandardCharsets.UTF_8),
				new String(services.contentHolderService().downloadPrimaryContent(guide), StandardCharsets.UTF_8));
		// The guide has a single attachment, the sketch, so get(0) takes it.
		ContentItemAttachment attachment = services.contentHolderService().getAttachmentsInfo(guide).get(0);
		assertEquals("A sketch of the lighthouse.", new String(services.contentHolderService().downloadAttachment(guide, attachment), StandardCharsets.UTF_8));
		// The same temporary file is also the map's primary content, so one file serves two
		// documents.
		assertEquals("A sketch of the lighthouse.", new String(services.contentHolderService().downloadPrimaryContent(map), StandardCharsets.UTF_8));
		// The reference link leads from the guide to the map's master, so navigating it gives a
		// DocumentMaster.
		assertEquals("TD-18-MAP", ((DocumentMaster) services.typedObjectLinkService()
				.navigate(guide, DocumentDocMasterLink.class, "documentReferenceLinkConstraint").get(0)).getNumber());
		// The describe link targets the guide's iteration 1, so its oid equals the latest guide
		// until the check-out below makes iteration 2.
		assertEquals(guide.getOid(), services.typedObjectLinkService()
				.navigate(map, DocumentDocumentLink.class, "documentDescribeLinkConstraint").get(0).getOid());

		JsonNode admin = ServerTestSupport.login("admin", "admin", 200);
		// The containerId query parameter is the id taken from the admin login reply.
		String c = "?containerId=" + ServerTestSupport.containerId(admin);
		Container root = services.containerService().getApplicationContainer();
		// The search is limited to the application container and the GeneralDocument type, and
		// both are passed as full identifiers.
		JsonNode found = send("POST", "/api/search/basic/rcEntitySearchMasters" + c, "{\"containerFullId\":\"" + root.getFullIdentifier()
				+ "\",\"business.type\":\"" + services.typeService().getTypeByLogicalPath("io.github.renbetra.doc.Document/GeneralDocument", false, root)
						.getFullIdentifier() + "\"}", admin, 200);
		assertTrue(found.toString().contains("TD-18-GUIDE"), found.toString());
		// encodeFullIdentifier turns the full identifier into the form the workable URL path
		// takes.
		String id = TransferUtils.encodeFullIdentifier(guide.getFullIdentifier());
		// Check-out returns the working copy's id. Checking that copy in with an empty JSON body
		// then gives iteration 2, so an imported document goes through the normal workable cycle.
		String copy = send("POST", "/api/workable/" + id + "/checkout" + c, null, admin, 200).at("/data/attributes/id").asText();
		assertEquals(2, send("POST", "/api/workable/" + copy + "/checkin" + c, "{}", admin, 200).at("/data/attributes/iterationInfo/iterationNumber").asInt());
	}

	/**
	 * A content file that can't be read refuses the document, instead of giving it an empty content.
	 */
	@Test
	void aMissingContentFileRefusesTheDocument() throws Exception {
		// This is a single document line. Its primary content names a classpath resource the test
		// expects to be absent, and its attachment column is empty.
		Map<String, Object> execution = StandardBatchImportTest.load("ADD_DOCUMENT|TD-18-LOST|Lost notes|A lighthouse"
				+ "|io.github.renbetra.doc.Document/GeneralDocument|/Application/Parts|classpath:documents/lost.txt|", "");
		// The unreadable content counts as one skip rather than failing the job.
		assertEquals(1L, ((Number) execution.get("SKIPS")).longValue());
		// No master with this number exists, so the document was not created with empty content.
		assertNull(context().getBean(CoreServicesLocator.class).versionedService().getMasterByNumber("TD-18-LOST", DocumentMaster.class));
	}
}
