/*
 * Covers the batch property editors that turn a CSV cell into a domain value. Line-aware editors
 * get the whole UpdateLineBean and a current index, may read the cells after it, and advance the
 * index past what they used. Editors that look things up get mocked repositories or services
 * injected by reflection into their fields. The boolean, date and enum editors convert the text
 * alone. Each test calls setAsText and reads getValue, and some also check the moved index or the
 * mocked calls.
 */
package io.github.renbetra.core.server.batch.editor;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Date;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.springframework.test.util.ReflectionTestUtils;

import io.github.renbetra.core.model.api.composite.Container;
import io.github.renbetra.core.model.api.composite.StandardContainer;
import io.github.renbetra.core.model.api.contentHolder.ContentInfo;
import io.github.renbetra.core.model.api.contentHolder.IContentHolder;
import io.github.renbetra.core.model.api.version.IterationInfo;
import io.github.renbetra.core.model.part.Element;
import io.github.renbetra.core.model.part.ElementMaster;
import io.github.renbetra.core.model.part.ElementSource;
import io.github.renbetra.core.model.util.ENTemplateType;
import io.github.renbetra.core.server.batch.common.bean.UpdateLineBean;
import io.github.renbetra.core.server.dao.api.IVersionedRepository;
import io.github.renbetra.core.server.service.CoreServicesLocator;
import io.github.renbetra.core.server.service.local.api.kd.content.IContentHolderService;
import io.github.renbetra.core.server.service.local.api.kd.foldered.IContainedService;
import io.github.renbetra.core.server.service.local.impl.DAOLocator;

class PropertyEditorsTest {

	/**
	 * No limit is given to split, so trailing empty cells are dropped. No root entity is set
	 * unless a test adds one.
	 */
	private static UpdateLineBean line(String text) {
		UpdateLineBean line = new UpdateLineBean();
		line.setSplitedline(text.split("\\|"));
		return line;
	}

	/**
	 * The editor gets a mocked DAOLocator whose versionedDao() hands back a mocked repository.
	 * That repository is returned so the test can stub lookups, and any lookup left unstubbed
	 * returns null.
	 */
	private static IVersionedRepository versionedDao(VLPropertyEditorSupport editor) {
		DAOLocator daoLocator = mock(DAOLocator.class);
		IVersionedRepository dao = mock(IVersionedRepository.class);
		when(daoLocator.versionedDao()).thenReturn(dao);
		ReflectionTestUtils.setField(editor, "daoLocator", daoLocator);
		return dao;
	}

	@Test
	void iterationInfoEditorReadsNumberAndLatestFlagFromTheNextColumns() {
		IterationInfoEditor editor = new IterationInfoEditor();
		// Index 2 is the "it" cell, followed by " 3 " and "yes". The last cell "next" must not be
		// used.
		editor.setLine(line("create|P-1|it| 3 |yes|next"));
		editor.setCurrentIndex(2);

		editor.setAsText("it");

		IterationInfo info = (IterationInfo) editor.getValue();
		// " 3 " becomes 3, so the number cell is trimmed before parsing.
		assertEquals(3, info.getIterationNumber());
		assertTrue(info.getIsLatestIteration());
		// The index moves from 2 to 4, the last of the two extra cells read. The field is read
		// directly because the test shares the editor's package.
		assertEquals(4, editor.currentIndex);
	}

	@Test
	void exactIterationEditorLooksUpClassNumberVersionAndIteration() {
		ByExactNumberVersionIterationEditor editor = new ByExactNumberVersionIterationEditor();
		IVersionedRepository dao = versionedDao(editor);
		ElementMaster master = new ElementMaster();
		Element element = new Element();
		when(dao.getMasterByNumber("P-1", ElementMaster.class)).thenReturn(master);
		when(dao.getOne(master, 2, "B")).thenReturn(element);
		// After "ref" come the master class name, the number, the version "B" and the iteration
		// "2". The stub expects the iteration before the version in getOne.
		editor.setLine(line("link|ref|" + ElementMaster.class.getName() + "|P-1|B|2"));
		editor.setCurrentIndex(1);

		editor.setAsText("ref");

		assertSame(element, editor.getValue());
		// Four cells were consumed, so the index moves from 1 to 5.
		assertEquals(5, editor.currentIndex);
	}

	@Test
	void unknownElementMasterNumberFailsTheConversion() {
		ElementMasterByNumberEditor editor = new ElementMasterByNumberEditor();
		versionedDao(editor);

		// The unstubbed repository returns null for this number, and the editor turns that into
		// IllegalArgumentException.
		assertThrows(IllegalArgumentException.class, () -> editor.setAsText("P-404"));
	}

	@Test
	void primaryContentEditorStoresTheRelativeFileOnTheLineRoot(@TempDir Path dir) throws Exception {
		Files.write(dir.resolve("a.xml"), "<a/>".getBytes());
		FilePathToPrimaryContentPropertyEditor editor = new FilePathToPrimaryContentPropertyEditor();
		IContentHolderService service = mock(IContentHolderService.class);
		ReflectionTestUtils.setField(editor, "contentHolderService", service);
		// The trailing slash matters if the editor appends the relative name straight onto this
		// directory.
		editor.setAttachmentsDir(dir + "/");
		editor.setDomain("/Application");
		UpdateLineBean line = line("create|relative:a.xml");
		Element root = new Element();
		// The content is created on the line's root entity, so a root must be set before
		// setAsText.
		line.setRootEntity(root);
		editor.setLine(line);
		ContentInfo info = new ContentInfo();
		// The stub only answers when the editor passes "text/xml", "_no_file_name.xml" and the
		// configured domain. Any other value would leave getValue null and fail assertSame.
		when(service.createPrimaryContent(eq(root), any(), eq("text/xml"), eq("_no_file_name.xml"), eq("/Application")))
				.thenReturn(info);

		editor.setAsText("relative:a.xml");

		assertSame(info, editor.getValue());
		// The bytes handed to the service must be the file's own content.
		verify(service).createPrimaryContent(eq((IContentHolder) root), eq("<a/>".getBytes()), any(), any(), any());
	}

	@Test
	void containerEditorMapsApplicationToTheRoot() {
		ContainerByFullPathEditor editor = new ContainerByFullPathEditor();
		CoreServicesLocator services = mock(CoreServicesLocator.class);
		IContainedService containers = mock(IContainedService.class);
		when(services.containerService()).thenReturn(containers);
		ReflectionTestUtils.setField(editor, "coreServicesLocator", services);
		Container root = new StandardContainer();
		Container sub = new StandardContainer();
		when(containers.getContainerByPath("/")).thenReturn(root);
		when(containers.getContainerByPath("/Application/sub")).thenReturn(sub);

		// The lowercase "/application" is mapped to the root path "/", while any other path is
		// looked up as given.
		editor.setAsText("/application");
		assertSame(root, editor.getValue());
		editor.setAsText("/Application/sub");
		assertSame(sub, editor.getValue());
	}

	@Test
	void booleanEditorTakesEmptyAndYesFormsAsTrue() {
		BooleanStringPropertyEditor editor = new BooleanStringPropertyEditor();
		// Null, blank, "1", "TRUE", " yes ", "on", "y" and "t" all yield TRUE, so case and
		// surrounding spaces are ignored and missing text counts as true.
		for (String text : new String[] { null, " ", "1", "TRUE", " yes ", "on", "y", "t" }) {
			editor.setAsText(text);
			assertEquals(Boolean.TRUE, editor.getValue(), text);
		}
		editor.setAsText("no");
		assertEquals(Boolean.FALSE, editor.getValue());
	}

	@Test
	void dateEditorReadsDayMonthYearAndKeepsTheLastDateOnBlank() {
		DateStringPropertyEditor editor = new DateStringPropertyEditor();
		editor.setAsText("02/03/2001");
		Date date = (Date) editor.getValue();
		// Blank text keeps the previous Date, the very same instance, instead of clearing it.
		editor.setAsText(" ");

		assertSame(date, editor.getValue());
		// getAsText formats back as day/month/year.
		assertEquals("02/03/2001", editor.getAsText());
		assertThrows(IllegalArgumentException.class, () -> editor.setAsText("2001-03-02"));
	}

	@Test
	void enumEditorsResolveTheirConstants() {
		ENTemplateTypePropertyEditor templateType = new ENTemplateTypePropertyEditor();
		templateType.setAsText("notification_template");
		assertEquals(ENTemplateType.NOTIFICATION_TEMPLATE, templateType.getValue());
		// Unknown text falls back to MAIL_TEMPLATE rather than throwing.
		templateType.setAsText("unknown");
		assertEquals(ENTemplateType.MAIL_TEMPLATE, templateType.getValue());

		EnumConverter converter = new EnumConverter();
		// The enum class is given by its fully qualified name before any text is converted.
		converter.setEnumClass(ElementSource.class.getName());
		converter.setAsText("BUY");
		assertEquals(ElementSource.BUY, converter.getValue());
	}
}
