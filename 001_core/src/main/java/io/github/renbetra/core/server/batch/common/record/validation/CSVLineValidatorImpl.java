/*
 * Checks one split CSV line against its column descriptors and returns a line result that combines
 * one result per defined column. A line shorter than its definition gets an extra failing result.
 * Its missing cells are still checked as null values, so mandatory columns also fail.
 */
package io.github.renbetra.core.server.batch.common.record.validation;

import io.github.renbetra.core.server.batch.common.bean.ImportLineBean;
import io.github.renbetra.core.server.batch.common.record.CSVColumnDefinition;

import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class CSVLineValidatorImpl {

	private static Logger LOG = LoggerFactory.getLogger(CSVLineValidatorImpl.class);

	/**
	 * Cells beyond the number of descriptors are never checked.
	 */
	public static CSVLineValidationResult validateLine(ImportLineBean lineBean) {
		String[] cols = lineBean.getSplitedline();
		CSVLineValidationResult clr = new CSVLineValidationResult();

		// Used only in the error message; an empty cell array throws
		// ArrayIndexOutOfBoundsException here.
		String command = cols[0];

		List<CSVColumnDefinition> defs = lineBean.getColumnsDescriptors();

		if (CollectionUtils.isEmpty(defs)) {
			throw new IllegalArgumentException("Mapping definition not found for command " + command);
		}

		// For example, 4 descriptors and 3 cells add a failing result with this message, and the
		// loop then checks descriptor 3 against null.
		if (cols.length < defs.size()) {
			String message = "Invalid column number at line (" + lineBean.getLineNumber()
					+ "), expected cols numbers  " + defs.size() + ", line size " + cols.length;
			CSVColumnValidationResult result = new CSVColumnValidationResult();
			result.valid(false);
			
			clr.addResult(result);
			System.out.println(message);
			result.getLogBean().addValidationMessage(message);
		}

		for (int i = 0; i < defs.size(); i++) {
			CSVColumnDefinition coldefinition = defs.get(i);
			// missing trailing columns are validated as absent values
			String colValue = i < cols.length ? cols[i] : null;
			CSVColumnValidationResult colValidtion = validateColumn(colValue, coldefinition);
			clr.addResult(colValidtion);
		}

		return clr;
	}

	/**
	 * Each rule ANDs into result, so one failed rule fails the column.
	 */
	private static CSVColumnValidationResult validateColumn(String colValue, CSVColumnDefinition definition) {
		CSVColumnValidationResult validationResult = new CSVColumnValidationResult();
		boolean result = true;

		// Mandatory requires at least one character; unless blanks are allowed it also rejects
		// whitespace-only text such as "  ".
		if (definition.isMandatory()) {
			// assert not empty
			result = StringUtils.isNotEmpty(colValue);
		
			if(!definition.isBlankAllowed()) {
				// assert not blanks
				result = result && StringUtils.isNotBlank(colValue);
			}
		} 
		
		// assert min size
		if(definition.getMinLength() > 0 && StringUtils.isNotEmpty(colValue)) {
			result = result && colValue.length() >= definition.getMinLength();
		}
		
		// assert max size
		if(definition.getMaxLength() > 0 && StringUtils.isNotEmpty(colValue)) {
			result = result && colValue.length() <= definition.getMaxLength();
		}

		validationResult.valid(result);
		if (!result) {
			// defaultString turns a null value into '' in the message.
			validationResult.getLogBean().addValidationMessage("Invalid value of column " + definition.getId() + " : '"
					+ StringUtils.defaultString(colValue) + "'");
		}
		return validationResult;
	}
	
	private static void customValidateLine(CSVLineValidationResult csvLineValidationResult, String validatorClass) {
		
	}
}
