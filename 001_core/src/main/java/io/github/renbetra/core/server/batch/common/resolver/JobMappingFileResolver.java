package io.github.renbetra.core.server.batch.common.resolver;

import io.github.renbetra.core.server.batch.common.api.IJobMappingFileResolver;
import io.github.renbetra.core.server.batch.common.record.CSVInputFileDefinition;
import io.github.renbetra.core.server.batch.common.record.CSVRowDefinition;
import io.github.renbetra.core.utils.exception.VLException;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;

import org.apache.commons.lang.StringUtils;
import org.springframework.core.io.ClassPathResource;
import org.springframework.core.io.FileSystemResource;
import org.springframework.core.io.Resource;
import org.springframework.core.io.support.PathMatchingResourcePatternResolver;
import org.springframework.stereotype.Component;

/**
 * The mapping files of a job lie on the classpath in batch/mappings/&lt;job name&gt;/, one for
 * each job type, named &lt;job type&gt;.xml. A mapping is named by its classpath location, with or
 * without the "classpath:" prefix.
 */
@Component("JobMappingFileResolver")
public class JobMappingFileResolver implements IJobMappingFileResolver {

	private static final String JOB_MAPPINGS = "classpath*:batch/mappings/%s/*.xml";

	private static final String CLASSPATH = "classpath:";

	private static final String XML = ".xml";

	@Override
	public List<String> getJobTypesForJob(String job) throws VLException {
		List<String> types = new ArrayList<>();
		try {
			for (Resource mapping : new PathMatchingResourcePatternResolver().getResources(String.format(JOB_MAPPINGS, job))) {
				types.add(StringUtils.removeEnd(mapping.getFilename(), XML));
			}
		}
		catch (IOException e) {
			throw new VLException(e);
		}
		return types;
	}

	/**
	 * Every command name the mapping declares; a command element may declare several, separated
	 * by commas.
	 */
	@Override
	public List<String> getJobExportCommandsForMapping(String mapping) throws VLException {
		List<String> commands = new ArrayList<>();
		try {
			CSVInputFileDefinition definition = read(new ClassPathResource(StringUtils.removeStart(mapping, CLASSPATH)));
			for (CSVRowDefinition command : definition.getCommands()) {
				commands.addAll(Arrays.asList(StringUtils.stripAll(command.getName().split(","))));
			}
		}
		catch (IOException | JAXBException e) {
			throw new VLException(e);
		}
		return commands;
	}

	/**
	 * The mapping of a job run: the file given by mapping.file.path, or else
	 * batch/mappings/&lt;job name&gt;/&lt;job type&gt;.xml on the classpath.
	 */
	public static CSVInputFileDefinition jobMapping(String mappingFilePath, String jobName, String jobType)
			throws IOException, JAXBException {
		return read(StringUtils.isNotBlank(mappingFilePath) ? new FileSystemResource(mappingFilePath)
				: new ClassPathResource("batch/mappings/" + jobName + "/" + jobType + XML));
	}

	private static CSVInputFileDefinition read(Resource mapping) throws IOException, JAXBException {
		try (InputStream is = mapping.getInputStream()) {
			return (CSVInputFileDefinition) JAXBContext.newInstance(CSVInputFileDefinition.class).createUnmarshaller().unmarshal(is);
		}
	}
}
