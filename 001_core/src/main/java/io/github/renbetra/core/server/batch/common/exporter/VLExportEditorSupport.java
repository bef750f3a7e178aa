package io.github.renbetra.core.server.batch.common.exporter;

import io.github.renbetra.core.server.batch.common.record.CSVInputFileDefinition;

import java.util.Map;

/**
 * An editor that turns one exported row into the text of a CSV column. The line, command and
 * mapping file are set before getValue is read.
 */
public interface VLExportEditorSupport {

	/**
	 * The exported row, column names to values.
	 */
	void setLine(Map<String, Object> line);

	/**
	 * The export command being run. Editors that need it keep it.
	 */
	default void setCommand(String command) {
	}

	void setMappingFile(CSVInputFileDefinition mappingFile);

	Object getValue();
}
