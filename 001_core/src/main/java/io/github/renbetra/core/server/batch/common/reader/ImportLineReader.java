package io.github.renbetra.core.server.batch.common.reader;

import io.github.renbetra.core.model.api.version.Master;
import io.github.renbetra.core.model.persistable.Persistable;
import io.github.renbetra.core.server.batch.common.bean.UpdateLineBean;
import io.github.renbetra.core.server.batch.common.exception.VLBatchNonSkippableException;
import io.github.renbetra.core.server.batch.common.exception.VLBatchSkippableException;
import io.github.renbetra.core.server.batch.common.record.CSVColumnDefinition;
import io.github.renbetra.core.server.batch.common.record.CSVInputFileDefinition;
import io.github.renbetra.core.server.batch.common.record.CSVRowDefinition;
import io.github.renbetra.core.server.batch.common.record.validation.CSVColumnValidationResult;
import io.github.renbetra.core.server.batch.common.record.validation.CSVLineValidationResult;
import io.github.renbetra.core.server.batch.common.record.validation.CSVLineValidatorImpl;
import io.github.renbetra.core.server.batch.common.resolver.JobMappingFileResolver;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;
import org.springframework.batch.core.configuration.annotation.StepScope;
import org.springframework.batch.item.ItemReader;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * Reads the input file of a loader job line by line: comment and blank lines are passed over, the
 * others are split on the separator, checked against the columns the mapping declares for their
 * command (column 0) and handed as an UpdateLineBean with those columns, whose target entity and
 * master are new instances of the command's target entity and of the mapping's target master. The
 * mapping is the file given by mapping.file.path, or else
 * batch/mappings/&lt;job.name&gt;/&lt;job.type&gt;.xml on the classpath (JobMappingFileResolver's
 * place).
 */
@Component("importLineReader")
@StepScope
public class ImportLineReader implements ItemReader<UpdateLineBean> {

	@Value("#{jobParameters['input.file.path']}")
	private String inputFilePath;

	@Value("#{jobParameters['mapping.file.path']}")
	private String mappingFilePath;

	@Value("#{jobParameters['job.name']}")
	private String jobName;

	@Value("#{jobParameters['job.type']}")
	private String jobType;

	@Value("#{jobParameters['comment.char']}")
	private String commentChar;

	@Value("#{jobParameters['separator.char']}")
	private String separatorChar;

	private CSVInputFileDefinition definition;

	private Iterator<String> lines;

	private int lineNumber;

	@Override
	public UpdateLineBean read() throws Exception {
		if (lines == null) {
			open();
		}
		while (lines.hasNext()) {
			String text = lines.next();
			lineNumber++;
			if (StringUtils.isBlank(text) || (StringUtils.isNotEmpty(commentChar) && text.trim().startsWith(commentChar))) {
				continue;
			}
			String[] columns = text.split(Pattern.quote(separatorChar), -1);
			List<CSVColumnDefinition> descriptors = definition.getDefinitions(columns[0].trim());
			if (descriptors == null) {
				throw new VLBatchSkippableException(new IllegalArgumentException(
						"Line " + lineNumber + ": unknown command " + columns[0]));
			}
			CSVRowDefinition row = definition.getRowDefinition(columns[0].trim());
			UpdateLineBean line = new UpdateLineBean();
			line.setLineNumber(lineNumber);
			line.setSplitedline(columns);
			line.setColumnsDescriptors(descriptors);
			validate(line);
			String entity = row != null && StringUtils.isNotBlank(row.getTargetEntity()) ? row.getTargetEntity() : definition.getTargetEntity();
			if (StringUtils.isNotBlank(entity)) {
				line.setTargetEntity((Persistable) Class.forName(entity).getDeclaredConstructor().newInstance());
			}
			if (StringUtils.isNotBlank(definition.getTargetMaster())) {
				line.setTargetMaster((Master) Class.forName(definition.getTargetMaster()).getDeclaredConstructor().newInstance());
			}
			return line;
		}
		return null;
	}

	/**
	 * Checks the line against its command's columns; a line that fails is skipped with the
	 * validator's messages.
	 */
	private void validate(UpdateLineBean line) throws VLBatchSkippableException {
		CSVLineValidationResult result = CSVLineValidatorImpl.validateLine(line);
		if (!result.isLineValid()) {
			List<String> messages = new ArrayList<>();
			for (CSVColumnValidationResult column : result.getColumnValidationResults()) {
				messages.addAll(column.getLogBean().getValidationMessages());
			}
			throw new VLBatchSkippableException(new IllegalArgumentException(
					"Line " + lineNumber + ": " + StringUtils.join(messages, ", ")));
		}
	}

	private void open() throws VLBatchNonSkippableException {
		try {
			definition = JobMappingFileResolver.jobMapping(mappingFilePath, jobName, jobType);
			lines = Files.readAllLines(Paths.get(inputFilePath), StandardCharsets.UTF_8).iterator();
		}
		catch (Exception e) {
			throw new VLBatchNonSkippableException(e);
		}
	}

	/**
	 * The mapping of the file being read, once reading has begun.
	 */
	public CSVInputFileDefinition getDefinition() {
		return definition;
	}
}
