package io.github.renbetra.core.server.batch.common.exporter;

import io.github.renbetra.core.server.batch.common.record.CSVColumnDefinition;
import io.github.renbetra.core.server.batch.common.record.CSVInputFileDefinition;
import io.github.renbetra.core.server.batch.common.record.CSVRowDefinition;
import io.github.renbetra.core.server.batch.common.resolver.JobMappingFileResolver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.springframework.batch.core.ExitStatus;
import org.springframework.batch.core.JobParameters;
import org.springframework.batch.core.StepExecution;
import org.springframework.batch.core.StepExecutionListener;
import org.springframework.batch.item.ItemProcessor;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;

/**
 * Turns an exported row into a loader line by the row definition of the export command: a column
 * whose editor is a {@link VLExportEditorSupport} gets the row, the command and the mapping and
 * gives the value; any other column copies the row's value of the column id. The mapping is the
 * uploaded mapping file, else batch/mappings/&lt;job name&gt;/&lt;job type&gt;.xml on the classpath.
 */
public class ExportLineProcessor implements ItemProcessor<Map<String, Object>, String>, StepExecutionListener, ApplicationContextAware {

	private ApplicationContext applicationContext;

	private String command;

	private CSVInputFileDefinition mappingFile;

	private CSVRowDefinition rowDefinition;

	private String separator;

	/**
	 * Reads the mapping of the job; an unknown export command fails the step.
	 */
	@Override
	public void beforeStep(StepExecution stepExecution) {
		JobParameters parameters = stepExecution.getJobParameters();
		command = parameters.getString("export.command");
		try {
			mappingFile = JobMappingFileResolver.jobMapping(parameters.getString("mapping.file.path"), parameters.getString("job.name"),
					parameters.getString("job.type"));
		}
		catch (Exception e) {
			throw new IllegalArgumentException("Mapping file not readable for job type " + parameters.getString("job.type"), e);
		}
		rowDefinition = mappingFile.getRowDefinition(command);
		if (rowDefinition == null) {
			throw new IllegalArgumentException("Export command not defined in the mapping file: " + command);
		}
		separator = StringUtils.defaultIfEmpty(rowDefinition.getSeparator(), parameters.getString("separator.char"));
	}

	@Override
	public ExitStatus afterStep(StepExecution stepExecution) {
		return null;
	}

	@Override
	public String process(Map<String, Object> row) throws Exception {
		List<String> values = new ArrayList<>();
		for (CSVColumnDefinition column : rowDefinition.getColumnDefinitions()) {
			Object value;
			Object editor = StringUtils.isBlank(column.getPropertyEditor()) ? null : applicationContext.getBean(column.getPropertyEditor());
			if (editor instanceof VLExportEditorSupport) {
				VLExportEditorSupport exportEditor = (VLExportEditorSupport) editor;
				exportEditor.setLine(row);
				exportEditor.setCommand(command);
				exportEditor.setMappingFile(mappingFile);
				value = exportEditor.getValue();
			}
			else {
				value = row.get(column.getId());
			}
			values.add(value == null ? "" : value.toString());
		}
		return String.join(separator, values);
	}

	@Override
	public void setApplicationContext(ApplicationContext applicationContext) {
		this.applicationContext = applicationContext;
	}
}
