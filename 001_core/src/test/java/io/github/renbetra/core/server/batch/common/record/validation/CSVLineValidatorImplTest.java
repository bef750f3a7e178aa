/*
 * Checks CSVLineValidatorImpl.validateLine against a mapping unmarshalled by JAXB from inline XML.
 * One command element serves both create and update lines and declares four columns with
 * mandatory, length and blank rules. The validate helper builds an ImportLineBean from a
 * pipe-separated line, picks column descriptors by its first field, and validates it. Results are
 * read per column or for the whole line.
 */
package io.github.renbetra.core.server.batch.common.record.validation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.StringReader;
import java.util.List;
import java.util.stream.Collectors;

import javax.xml.bind.JAXB;

import org.junit.jupiter.api.Test;

import io.github.renbetra.core.server.batch.common.bean.ImportLineBean;
import io.github.renbetra.core.server.batch.common.record.CSVInputFileDefinition;

class CSVLineValidatorImplTest {

	/**
	 * number is mandatory and 2 to 5 characters long, name is mandatory but blank-allowed, and
	 * comment is optional.
	 */
	private static final CSVInputFileDefinition MAPPING = JAXB.unmarshal(new StringReader(
			"<mappingFile><command name='create,update'>"
					+ "<column id='command' mandatory='true'/>"
					+ "<column id='number' mandatory='true' minLength='2' maxLength='5'/>"
					+ "<column id='name' mandatory='true' blankAllowed='true'/>"
					+ "<column id='comment'/>"
					+ "</command></mappingFile>"), CSVInputFileDefinition.class);

	private static CSVLineValidationResult validate(String line) {
		ImportLineBean bean = new ImportLineBean();
		// The line number is only used in validation messages; the short-line test expects it as
		// "(7)".
		bean.setLineNumber(7);
		// The -1 limit keeps trailing empty fields, so "create|P-1|Bolt|" gives four fields.
		// Without it there would be three and the line would count as short.
		bean.setSplitedline(line.split("\\|", -1));
		// Descriptors are picked by the command value, so "delete", which has no mapping, fails at
		// this lookup.
		bean.setColumnsDescriptors(MAPPING.getDefinitions(bean.getString(0)));
		return CSVLineValidatorImpl.validateLine(bean);
	}

	private static List<Boolean> columns(String line) {
		return validate(line).getColumnValidationResults().stream().map(CSVColumnValidationResult::isValid)
				.collect(Collectors.toList());
	}

	@Test
	void columnsAreCheckedAgainstTheirMappingAttributes() {
		assertTrue(validate("create|P-1|Bolt|").isLineValid());
		assertTrue(validate("update|P-1|  |").isLineValid(), "blank allowed");
		assertEquals(List.of(true, false, true, true), columns("create||Bolt|"));
		// Spaces only, like the empty value above, fail a mandatory column.
		assertEquals(List.of(true, false, true, true), columns("create|   |Bolt|"));
		assertEquals(List.of(true, false, true, true), columns("create|P|Bolt|"));
		// Length 1 ("P") and length 6 ("P-1234") fall outside 2..5, while "P-1" (length 3) passes.
		assertEquals(List.of(true, false, true, true), columns("create|P-1234|Bolt|"));
		// An empty name fails even though blank is allowed, whereas the two spaces in the update
		// line pass. The allowance covers whitespace, not an empty field.
		assertEquals(List.of(true, true, false, true), columns("create|P-1||"));
		assertFalse(validate("create|P-1||").isLineValid());
	}

	@Test
	void shortLineIsInvalidAndItsMissingColumnsAreChecked() {
		// Two fields against four declared columns.
		CSVLineValidationResult result = validate("create|P-1");

		assertFalse(result.isLineValid());
		List<CSVColumnValidationResult> columns = result.getColumnValidationResults();
		// Five results: the first carries the column-count message, then one per declared column.
		// So index 3 is name and index 4 is comment. The message text, including its double space,
		// is matched exactly.
		assertEquals(5, columns.size());
		assertEquals(List.of("Invalid column number at line (7), expected cols numbers  4, line size 2"),
				columns.get(0).getLogBean().getValidationMessages());
		assertFalse(columns.get(3).isValid(), "missing mandatory name");
		// A missing column only fails if it is mandatory.
		assertTrue(columns.get(4).isValid(), "missing optional comment");
	}

	@Test
	void commandWithoutMappingIsRejected() {
		assertThrows(IllegalArgumentException.class, () -> validate("delete|P-1|Bolt|"));
	}
}
