package io.github.renbetra.core.server.batch.common.bean;

import io.github.renbetra.core.server.batch.common.record.CSVColumnDefinition;

import java.util.List;

import org.apache.commons.lang.BooleanUtils;

/**
 * One line of an imported CSV file, split into columns, with the column definitions of its
 * command (the first column).
 */
public class ImportLineBean {

	private int lineNumber;

	private String[] splitedline;

	private List<CSVColumnDefinition> columnsDescriptors;

	/**
	 * The object the line is imported into.
	 */
	protected Object rootData;

	public int getLineNumber() {
		return lineNumber;
	}

	public void setLineNumber(int lineNumber) {
		this.lineNumber = lineNumber;
	}

	public String[] getSplitedline() {
		return splitedline;
	}

	public void setSplitedline(String[] splitedline) {
		this.splitedline = splitedline;
	}

	public List<CSVColumnDefinition> getColumnsDescriptors() {
		return columnsDescriptors;
	}

	public void setColumnsDescriptors(List<CSVColumnDefinition> columnsDescriptors) {
		this.columnsDescriptors = columnsDescriptors;
	}

	public Object getRootData() {
		return rootData;
	}

	/**
	 * The column text, as read; null when the line ends before this column.
	 */
	public String getString(int index) {
		if (index >= splitedline.length) {
			return null;
		}
		return splitedline[index];
	}

	public int getInteger(int index) {
		return Integer.parseInt(getString(index).trim());
	}

	/**
	 * True for "true", "on" or "yes", ignoring case.
	 */
	public boolean getBoolean(int index) {
		return BooleanUtils.toBoolean(getString(index));
	}
}
