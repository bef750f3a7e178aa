/*
 * Starts Spring Batch jobs that load, export or delete data, driven by a map of named options.
 * Each public entry point reads its own keys and passes the map through
 * processCommonJobParameters. That method fills in the shared notification, logging, file and
 * identity parameters, using defaults for missing keys. The builder then goes to launchJob, which
 * finds the job by name in the registry and returns the new execution id. Loading resolves a
 * container and publishes pre- and post-launch events around the launch, while exporting resolves
 * the container without events. Failures reach the caller as a VLException.
 */
package io.github.renbetra.core.server.service.local.impl;

import io.github.renbetra.core.model.api.composite.Container;
import io.github.renbetra.core.model.persistable.FakeBatch;
import io.github.renbetra.core.model.persistable.eventing.PostLaunchBatchEvent;
import io.github.renbetra.core.model.persistable.eventing.PreLaunchBatchEvent;
import io.github.renbetra.core.server.batch.common.api.IJobMappingFileResolver;
import io.github.renbetra.core.server.service.CoreServicesLocator;
import io.github.renbetra.core.server.service.local.api.utils.IBatchService;
import io.github.renbetra.core.utils.exception.VLException;
import io.github.renbetra.core.utils.exception.VLVetoException;
import io.github.renbetra.core.utils.printer.ConsoleMultiColumnPrinter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.apache.commons.lang.StringUtils;
import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.batch.core.Job;
import org.springframework.batch.core.JobExecution;
import org.springframework.batch.core.JobParametersBuilder;
import org.springframework.batch.core.configuration.JobRegistry;
import org.springframework.batch.core.explore.JobExplorer;
import org.springframework.batch.core.launch.JobLauncher;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationEventPublisher;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * The class declares REQUIRED propagation, but the entry points override it: loadDatas and
 * exportDatas declare SUPPORTS, joining a caller's transaction only if one exists, and deleteDatas
 * declares NOT_SUPPORTED.
 */
@Component("BatchService")
@Transactional(propagation = Propagation.REQUIRED)
public class BatchService implements IBatchService {

	private static Logger LOGGER = LoggerFactory.getLogger(BatchService.class);

	/**
	 * Defaults used by processCommonJobParameters when a key is missing from the option map.
	 */
	private static final String TXT = ".txt";

	private static final String EMPTY_CHAR = "";

	private static final String DATE_FORMAT = "dd_MM_yyyy_hhmmss";

	private static final String TOKEN = ";";

	private static final String COMMENT_CHAR = "#";

	/**
	 * Flags are passed as the strings TRUE and FALSE because every flag reaches the job through
	 * addString.
	 */
	private static final String TRUE = "true";
	private static final String FALSE = "false";

	/**
	 * Public key for the carbon-copy recipient list, used both to read the option map and to name
	 * the job parameter.
	 */
	public static final String EMAIL_USER_CC = "email.users.cc";

	@Autowired
	private JobRegistry jobRegistry;

	@Autowired
	private JobLauncher jobLauncher;

	@Autowired
	private JobExplorer JobExplorer;
	
	@Autowired
	private ApplicationEventPublisher eventPublisher;
	
	@Autowired
	private CoreServicesLocator services;

	@Autowired
	private IJobMappingFileResolver jobMappingFileResolver;

	@Override
	public List<String> getJobTypesForJob(String job) throws VLException {
		return jobMappingFileResolver.getJobTypesForJob(job);
	}

	@Override
	public List<String> getJobExportCommandsForMapping(String forMapping) throws VLException {
		return jobMappingFileResolver.getJobExportCommandsForMapping(forMapping);
	}

	/**
	 * Takes the container path from "domain", or from "container" when "domain" is absent or null,
	 * and fails before any event or launch if no container matches. PreLaunchBatchEvent is sent
	 * before the parameters are built and PostLaunchBatchEvent only after launchJob returns, so a
	 * failed launch leaves a pre event with no post event. Besides the common parameters it adds
	 * only attach.discarded.file, default FALSE.
	 */
	@Override
	@Transactional(propagation = Propagation.SUPPORTS)
	public Long loadDatas(Map<String, Object> props) throws VLException {
		try {

			String domain = (String) props.get("domain");
			
			if(domain == null) {
				domain = (String) props.get("container");
			}
			
			Container container = services.containerService().getContainerByPath(domain);
			
			if(container == null) {
				throw new VLException("Container is mandatory for batch loading");
			}
			
			eventPublisher.publishEvent(new PreLaunchBatchEvent(new FakeBatch(), container));

			String jobname = (String) props.get("job.name");

			JobParametersBuilder jobParametersBuilder = new JobParametersBuilder();

			processCommonJobParameters(props, jobParametersBuilder);

			jobParametersBuilder
			.addString("attach.discarded.file", (String) props.getOrDefault("attach.discarded.file", FALSE));

			Long executionId = launchJob(jobname, jobParametersBuilder);
			
			LOGGER.info("Launch sfload batch job " + jobname + ", job id : " + executionId);
			
			eventPublisher.publishEvent(new PostLaunchBatchEvent(new FakeBatch(), container));

			return executionId;
		} catch (Exception e) {
			LOGGER.error("Catched", e);
			throw new VLException(e);
		}
	}

	/**
	 * Unlike loading, this rejects a null or empty domain before the lookup, and it publishes no
	 * events.
	 */
	@Override
	@Transactional(propagation = Propagation.SUPPORTS)
	public Long exportDatas(Map<String, Object> jobParams) throws VLVetoException, VLException {
		try {
			String domain = (String) jobParams.get("domain");
			
			if(domain == null) {
				domain = (String) jobParams.get("container");
			}
			
			if(StringUtils.isEmpty(domain)) {
				throw new VLException("Container is mandatory for batch loading");
			}
			
			Container container = services.containerService().getContainerByPath(domain);
			
			if(container == null) {
				throw new VLException("Container is mandatory for batch loading");
			}
			
			JobParametersBuilder jobParametersBuilder = new JobParametersBuilder();

			String outFileName = (String) jobParams.getOrDefault("output.file.path", EMPTY_CHAR);
			String scriptPath = (String) jobParams.getOrDefault("sql.script.classpath", EMPTY_CHAR);
			String scriptContent = (String) jobParams.getOrDefault("sql.script.content", EMPTY_CHAR);
			String exportCommand = (String) jobParams.get("export.command");
			// toString lets attach.export.result arrive as a Boolean or a String, but the other
			// export keys must be Strings because of their casts.
			String attachExportResult = jobParams.getOrDefault("attach.export.result", TRUE).toString();

			// Copies the options and turns each null value into EMPTY_CHAR. For a key that is
			// present with a null value, getOrDefault returns null instead of the default, and the
			// toString calls in processCommonJobParameters would then throw. For example, with
			// {"mail.on.error": null} the copy holds EMPTY_CHAR, which is passed on instead of
			// TRUE. run.id stays null because it is cast to Long, and a String would break that
			// cast.
			Map<String, Object> paramsWithoutNulls = new HashMap<>();
			for (String key : jobParams.keySet()) {
				if (jobParams.get(key) == null && !"run.id".equals(key)) {
					paramsWithoutNulls.put(key, EMPTY_CHAR);
				} else {
					paramsWithoutNulls.put(key, jobParams.get(key));
				}
			}
			processCommonJobParameters(paramsWithoutNulls, jobParametersBuilder);

			// These keys are read from the original map, so the null replacement above does not
			// apply to them, and a null export.command is passed through as is.
			jobParametersBuilder
			.addString("export.command", exportCommand)
			.addString("sql.script.classpath", scriptPath)
			.addString("sql.script.content", scriptContent)
			.addString("output.file.path", outFileName)
			.addString("attach.export.result", attachExportResult);

			String jobname = (String) jobParams.get("job.name");

			Long executionId = launchJob(jobname, jobParametersBuilder);
			LOGGER.info("Launch sfexport batch job " + jobname + ", job id : " + executionId);

			return executionId;
		} catch (Exception e) {
			LOGGER.error("Catched", e);
			throw new VLException(e);
		}
	}

	/**
	 * Shiro allows the call only for subjects with superadmin:access. No container is checked, no
	 * event is published, and only the common parameters go to the job.
	 */
	@Override
	@RequiresPermissions("superadmin:access")
	@Transactional(propagation = Propagation.NOT_SUPPORTED)
	public Long deleteDatas(Map<String, Object> jobParams) throws VLVetoException, VLException {
		try {
			String jobname = (String) jobParams.get("job.name");

			JobParametersBuilder jobParametersBuilder = new JobParametersBuilder();

			processCommonJobParameters(jobParams, jobParametersBuilder);

			return launchJob(jobname, jobParametersBuilder);
		} catch (Exception e) {
			LOGGER.error("Catched", e);
			throw new VLException(e);
		}
	}

	/**
	 * Reads every shared key, applies defaults for missing keys and adds them all to the builder,
	 * so jobs from the three entry points get the same parameter set. Keys read through toString
	 * may hold any object. Keys read with a String cast must hold Strings. run.id must be a Long
	 * or absent.
	 */
	@Transactional(propagation = Propagation.NOT_SUPPORTED)
	protected void processCommonJobParameters(Map<String, Object> jobParams,
			JobParametersBuilder jobParametersBuilder) {

		String notifyUserOnError = (String) jobParams.getOrDefault("notify.on.error", TRUE);
		String notifyUserOnSuccess = jobParams.getOrDefault("notify.on.success", TRUE).toString();
		String emailUserOnError = jobParams.getOrDefault("mail.on.error", TRUE).toString();
		String emailUserOnSuccess = jobParams.getOrDefault("mail.on.success", TRUE).toString();
		String attachLogFileOnEmail = jobParams.getOrDefault("attach.log.file", TRUE).toString();

		String runAsynch = jobParams.getOrDefault("run.asynch", FALSE).toString();

		String commentChar = (String) jobParams.getOrDefault("comment.char", COMMENT_CHAR);
		String separatorChar = (String) jobParams.getOrDefault("separator.char", TOKEN);
		String logFileDateFormat = (String) jobParams.getOrDefault("log.file.date.format", DATE_FORMAT);
		String logFilePrefix = (String) jobParams.getOrDefault("log.file.prefix", EMPTY_CHAR);
		String logFileExtension = (String) jobParams.getOrDefault("log.file.extension", TXT);

		String emailErrorTemplate = (String) jobParams.getOrDefault("email.error.template.name",
				"DEFAULT_LOADER_EMAIL_ERROR_TEMPLATE");

		String emailSuccessTemplate = (String) jobParams.getOrDefault("email.success.template.name",
				"DEFAULT_LOADER_EMAIL_SUCCESS_TEMPLATE");

		String notificationErrorTemplate = (String) jobParams.getOrDefault("notification.error.template.name",
				"DEFAULT_LOADER_NOTIFICATION_ERROR_TEMPLATE");

		String notificationSuccessTemplate = (String) jobParams.getOrDefault("notification.success.template.name",
				"DEFAULT_LOADER_NOTIFICATION_SUCCESS_TEMPLATE");

		// No default here, so a missing attachments.folder.path is passed as null.
		String attachmentsFolder = (String) jobParams.getOrDefault("attachments.folder.path", null);
		String inputFile = (String) jobParams.getOrDefault("input.file.path", EMPTY_CHAR);

		String mappingFile = (String) jobParams.getOrDefault("mapping.file.path", EMPTY_CHAR);
		String additionalUsers = (String) jobParams.getOrDefault(EMAIL_USER_CC, EMPTY_CHAR);

		Long jobId = (Long) jobParams.get("run.id");
		String workDir = (String) jobParams.get("working.dir");

		// Falls back from domain to container to "/": for example, {"container": "/a"} gives "/a"
		// and an empty map gives "/".
		String domain = (String) jobParams.getOrDefault("domain", jobParams.getOrDefault("container", "/"));
		String jobType = (String) jobParams.getOrDefault("job.type", EMPTY_CHAR);
		String jobname = (String) jobParams.get("job.name");
		String taskType = (String) jobParams.get("job.task.type");

		jobParametersBuilder
		.addString("notify.on.error", notifyUserOnError)
		.addString("notify.on.success", notifyUserOnSuccess)
		.addString("mail.on.error", emailUserOnError)
		.addString("mail.on.success", emailUserOnSuccess)
		.addString(EMAIL_USER_CC, additionalUsers)
		.addString("attach.log.file", attachLogFileOnEmail)
		.addString("working.dir", workDir)
		.addString("domain", domain)
		.addString("input.file.path", inputFile)
		.addLong("run.id", jobId)
		.addString("job.name", jobname)
		.addString("job.type", jobType)
		.addString("job.task.type", taskType)
		.addString("comment.char", commentChar)
		.addString("separator.char", separatorChar)
		.addString("log.file.date.format", logFileDateFormat)
		.addString("log.file.prefix", logFilePrefix)
		.addString("log.file.extension", logFileExtension)
		.addString("notification.success.template.name", notificationSuccessTemplate)
		.addString("notification.error.template.name", notificationErrorTemplate)
		.addString("email.error.template.name", emailErrorTemplate)
		.addString("email.success.template.name", emailSuccessTemplate)
		.addString("mapping.file.path", mappingFile)
		.addString("attachments.folder.path", attachmentsFolder)
		.addString("run.asynch", runAsynch);

		// domainClass is added only when set, so a call without it sends the job no such
		// parameter.
		if (jobParams.get("domainClass") != null) {
			jobParametersBuilder.addString("domainClass", (String) jobParams.get("domainClass"));
		}
	}

	/**
	 * Prints the properties as a two-column console table of name and value, under a title row.
	 * Non-String values are shown through toString and null values as a blank cell.
	 */
	@Transactional(propagation = Propagation.NOT_SUPPORTED)
	protected void printJobParameters(Properties properties) {
		ConsoleMultiColumnPrinter columnPrinter = new ConsoleMultiColumnPrinter(2);
		columnPrinter.addTitle(new String[] { "Job parameters", "Job parameter value" });

		properties.keySet().forEach(key -> {
			String[] row = new String[2];
			row[0] = (String) key;
			Object ob = properties.get(key);
			if (ob instanceof String) {
				row[1] = (String) ob;
			} else {
				row[1] = ob != null ? ob.toString() : "";
			}
			columnPrinter.add(row);
		});

		columnPrinter.print(true);
	}

	/**
	 * Finds the job registered under the given name, runs it with the built parameters and returns
	 * the id of the resulting execution. Spring Batch will not rerun a completed instance with the
	 * same identifying parameters, so a new run.id is needed to run the same job again. Any
	 * failure, including an unknown job name, is rethrown as a VLException that carries only the
	 * message of the original exception.
	 */
	public Long launchJob(String jobXMLName, JobParametersBuilder jobParametersBuilder) throws VLException {
		try {
			Job job = jobRegistry.getJob(jobXMLName);
			JobExecution execution = jobLauncher.run(job, jobParametersBuilder.toJobParameters());
			return execution.getId();
		} catch (Exception e) {
			e.printStackTrace();
			LOGGER.error("Catched exception", e);
			throw new VLException(e.getMessage());
		}
	}

	/**
	 * @param jobRegistry
	 *            the jobRegistry to set
	 */
	public void setJobRegistry(JobRegistry jobRegistry) {
		this.jobRegistry = jobRegistry;
	}

	/**
	 * @param jobLauncher
	 *            the jobLauncher to set
	 */
	public void setJobLauncher(JobLauncher jobLauncher) {
		this.jobLauncher = jobLauncher;
	}

	/**
	 * @param jobExplorer
	 *            the jobExplorer to set
	 */
	public void setJobExplorer(JobExplorer jobExplorer) {
		JobExplorer = jobExplorer;
	}
	
}
