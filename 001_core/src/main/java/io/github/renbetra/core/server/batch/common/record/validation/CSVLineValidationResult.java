/*
 * Combines the per-column results of one line into a single line verdict. Each added result is
 * kept in order, and its status is ANDed into the line flag.
 */
package io.github.renbetra.core.server.batch.common.record.validation;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Component;

@Component
public class CSVLineValidationResult implements Serializable {

	/**
	 * serial id
	 */
	private static final long serialVersionUID = -4653443355991448163L;

	// -----------------------------------------------
	// -------------- fields
	// -----------------------------------------------
	private List<CSVColumnValidationResult> columnValidationResults = new ArrayList<>();
	
	/**
	 * Starts true, so a line with no added results counts as valid.
	 */
	private boolean valid = true;

	
	/**
	 * Once any result fails the line stays invalid. For example, adding true, false and then true
	 * leaves valid false. The result must not be null, or isValid throws.
	 */
	public void addResult(CSVColumnValidationResult result) {
		valid = valid && result.isValid();
		this.columnValidationResults.add(result);
	}
	
	public boolean isLineValid() {
		return valid;
	}

	public List<CSVColumnValidationResult> getColumnValidationResults() {
		return columnValidationResults;
	}

	public void setColumnValidationResults(List<CSVColumnValidationResult> columnValidationResults) {
		this.columnValidationResults = columnValidationResults;
	}

	/**
	 * Can only lower the verdict: passing true keeps the current value, and false forces it to
	 * false.
	 */
	public void setLineValidFromCustomValidator(boolean valid) {
		this.valid = this.valid && valid;
	}
	
	public boolean isValid() {
		return valid;
	}

	/**
	 * Overwrites the verdict outright, unlike the ANDing methods, so it can turn a failed line
	 * valid again.
	 */
	public void setValid(boolean valid) {
		this.valid = valid;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("CSVLineValidationResult [");
		if (columnValidationResults != null) {
			builder.append("columnValidationResults=");
			builder.append(columnValidationResults);
			builder.append(", ");
		}
		builder.append("valid=");
		builder.append(valid);
		builder.append("]");
		return builder.toString();
	}
}
