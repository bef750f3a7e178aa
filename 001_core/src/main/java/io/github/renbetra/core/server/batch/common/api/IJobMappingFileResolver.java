package io.github.renbetra.core.server.batch.common.api;

import io.github.renbetra.core.utils.exception.VLException;

import java.util.List;

/**
 * Finds the mapping files of the batch jobs and the commands they declare.
 */
public interface IJobMappingFileResolver {

	/**
	 * The job types (mapping files) available for the given job.
	 */
	List<String> getJobTypesForJob(String job) throws VLException;

	/**
	 * The export command names declared in the given mapping.
	 */
	List<String> getJobExportCommandsForMapping(String mapping) throws VLException;
}
