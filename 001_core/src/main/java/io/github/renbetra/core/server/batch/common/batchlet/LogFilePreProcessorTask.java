package io.github.renbetra.core.server.batch.common.batchlet;

import io.github.renbetra.core.server.ServerProperties;
import io.github.renbetra.core.server.batch.common.bean.LogLineBeanWrapper;

import java.io.File;
import java.io.IOException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.batch.core.JobExecution;
import org.springframework.batch.core.JobExecutionListener;
import org.springframework.batch.core.JobParameter;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * This batchlet creates the log file for the current execution of the job
 *
 */
public class LogFilePreProcessorTask implements JobExecutionListener
{
	private static Logger LOG = LoggerFactory.getLogger(LogFilePreProcessorTask.class);

	@Autowired
	private ServerProperties serverProperties;

	/**
	 * These defaults are replaced in beforeJob by the job parameters.
	 */
	private String logFileExtension = ".txt";

	private String logFileDateFormat = "dd_MM_yyyy_hhmmss";

	private boolean printResultToConsole = false;

	private String workDirPath;

	private LogLineBeanWrapper jobLogger;

	private Path logFilePath;

	public void beforeJob(JobExecution jobExecution)
	{
		// Job parameters
		Map<String, JobParameter> jobParameters = jobExecution.getJobParameters().getParameters();

		Date createDate = jobExecution.getCreateTime();
		// All four parameters must be present, because a missing one makes get return null and
		// getValue throw.
		String jobName = (String) jobParameters.get("job.name").getValue();
		logFileExtension = (String) jobParameters.get("log.file.extension").getValue();
		logFileDateFormat = (String) jobParameters.get("log.file.date.format").getValue();
		workDirPath = (String) jobParameters.get("working.dir").getValue();

		// With the default format and extension, a job named "import" gets
		// "import_<dd_MM_yyyy_hhmmss>.txt". hh is the 12-hour clock with no am/pm, so runs twelve
		// hours apart on the same day share a name.
		String logDate = new SimpleDateFormat(logFileDateFormat).format(createDate);
		// Create the log file
		logFilePath = FileSystems.getDefault().getPath(workDirPath,
				jobName + "_" + logDate + logFileExtension);

		File logFile = logFilePath.toFile();
		// An existing file is reused and appended to. A creation failure is only logged, and
		// beforeJob goes on.
		if (!logFile.exists()) {
			try {
				logFile.createNewFile();
			}
			catch (IOException e) {
				LOG.error("Error occurs when creating log file", e);
			}
		}

		// Create the log wrapper for building the log string
		jobLogger = new LogLineBeanWrapper();

		// Add it to context
		jobExecution.getExecutionContext().put("job.logger", jobLogger);
		// Later steps find the wrapper and the file path under these two keys.
		jobExecution.getExecutionContext().put("log.file.path", logFilePath);
	}

	/**
	 * Writes the messages logged while the job ran to the log file.
	 */
	public void afterJob(JobExecution jobExecution)
	{
		LogLineBeanWrapper logger = (LogLineBeanWrapper) jobExecution.getExecutionContext().get("job.logger");
		for (String message : logger.getValidationMessages()) {
			log(message + System.lineSeparator());
		}
		for (String message : logger.getFunctionalMessages()) {
			log(message + System.lineSeparator());
		}
	}

	/**
	 * Appends the message to the log file
	 */
	public void log(String message)
	{
		try {
			// APPEND without CREATE needs the file to exist already, and logFilePath is set only
			// by beforeJob. A write failure is logged, not thrown.
			Files.write(logFilePath, message.getBytes("UTF-8"), StandardOpenOption.APPEND);
		}
		catch (IOException e) {
			LOG.error("Error writing in log file", e);
		}
	}

	/**
	 * @return the logFileExtension
	 */
	public String getLogFileExtension() {
		return logFileExtension;
	}

	/**
	 * @param logFileExtension the logFileExtension to set
	 */
	public void setLogFileExtension(String logFileExtension) {
		this.logFileExtension = logFileExtension;
	}

	/**
	 * @return the logFileDateFormat
	 */
	public String getLogFileDateFormat() {
		return logFileDateFormat;
	}

	/**
	 * @param logFileDateFormat the logFileDateFormat to set
	 */
	public void setLogFileDateFormat(String logFileDateFormat) {
		this.logFileDateFormat = logFileDateFormat;
	}

	/**
	 * @return the printResultToConsole
	 */
	public boolean isPrintResultToConsole() {
		return printResultToConsole;
	}

	/**
	 * @param printResultToConsole the printResultToConsole to set
	 */
	public void setPrintResultToConsole(boolean printResultToConsole) {
		this.printResultToConsole = printResultToConsole;
	}

	/**
	 * @return the logDirPath
	 */
	public String getLogDirPath() {
		// Backed by workDirPath, which beforeJob overwrites from "working.dir".
		return workDirPath;
	}

	/**
	 * @param logDirPath the logDirPath to set
	 */
	public void setLogDirPath(String logDirPath) {
		this.workDirPath = logDirPath;
	}

	/**
	 * @param jobLogger
	 */
	public void setJobLogger(LogLineBeanWrapper jobLogger) {
		this.jobLogger = jobLogger;
	}
}
