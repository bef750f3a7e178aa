/*
 * Tests that CSVToUpdateBeanProcessor copies each column of an update line onto the target entity
 * or its master, converting cells through property editors. The editor is named in the mapping and
 * resolved from an application context. Column attributes route values: number is marked as a
 * master attribute and comment as external. The assertions show the master value lands only on the
 * master and the external value on neither object. A cell that its editor rejects must surface as
 * VLBatchSkippableException.
 */
package io.github.renbetra.core.server.batch.common.updater;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.StringReader;
import java.text.SimpleDateFormat;

import javax.xml.bind.JAXB;

import org.junit.jupiter.api.Test;
import org.springframework.context.support.StaticApplicationContext;

import io.github.renbetra.core.model.part.ElementMaster;
import io.github.renbetra.core.model.people.person.Person;
import io.github.renbetra.core.server.batch.common.bean.UpdateLineBean;
import io.github.renbetra.core.server.batch.common.exception.VLBatchSkippableException;
import io.github.renbetra.core.server.batch.common.record.CSVInputFileDefinition;
import io.github.renbetra.core.server.batch.editor.DateStringPropertyEditor;

class CSVToUpdateBeanProcessorTest {

	private static final CSVInputFileDefinition MAPPING = JAXB.unmarshal(new StringReader(
			"<mappingFile><command name='update'>"
					+ "<column id='command'/>"
					+ "<column id='lastName'/>"
					+ "<column id='birthDate' propertyEditor='dateEditor'/>"
					+ "<column id='number' masterAttribute='true'/>"
					+ "<column id='comment' externalAttribute='true'/>"
					+ "</command></mappingFile>"), CSVInputFileDefinition.class);

	private final CSVToUpdateBeanProcessor processor = new CSVToUpdateBeanProcessor();

	/**
	 * A new StaticApplicationContext with dateEditor as a prototype is given to the processor for
	 * each line, so every lookup of that name yields a new DateStringPropertyEditor. Splitting
	 * without a limit is fine here because no test line ends with an empty field.
	 */
	private UpdateLineBean line(String text, Person person, ElementMaster master) {
		StaticApplicationContext context = new StaticApplicationContext();
		context.registerPrototype("dateEditor", DateStringPropertyEditor.class);
		processor.setApplicationContext(context);
		UpdateLineBean line = new UpdateLineBean();
		line.setSplitedline(text.split("\\|"));
		// Descriptors are fetched by the literal command "update" rather than from the line's
		// first field.
		line.setColumnsDescriptors(MAPPING.getDefinitions("update"));
		line.setTargetEntity(person);
		line.setTargetMaster(master);
		return line;
	}

	@Test
	void columnsGoToEntityOrMasterThroughTheirEditors() throws Exception {
		Person person = new Person();
		ElementMaster master = new ElementMaster();

		// Cells map in mapping order: command, lastName, birthDate, number, comment.
		UpdateLineBean line = processor.process(line("update|Doe|02/03/2001|P-1|note", person, master));

		assertEquals("Doe", person.getLastName());
		// The editor reads day/month/year, so "02/03/2001" is the 2nd of March.
		assertEquals(new SimpleDateFormat("dd/MM/yyyy").parse("02/03/2001"), person.getBirthDate());
		assertNull(person.getNumber());
		// The comment column is external, so it is not written to the person.
		assertNull(person.getComment());
		assertEquals("P-1", master.getNumber());
		// The processor returns the same bean with the entity set as its root data.
		assertSame(person, line.getRootData());
	}

	@Test
	void conversionFailureMakesTheLineSkippable() {
		// An ISO-style date is rejected by the day/month/year editor. The master is null, and the
		// date column comes before the number column in the mapping.
		assertThrows(VLBatchSkippableException.class,
				() -> processor.process(line("update|Doe|2001-03-02|P-1|note", new Person(), null)));
	}
}
