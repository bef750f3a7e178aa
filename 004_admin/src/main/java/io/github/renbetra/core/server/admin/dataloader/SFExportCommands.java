/*
 * Spring Shell command "sfexport". It puts the job type, SQL script, export command, output name
 * and mapping path into the job configuration, then validates it. It then sends every property as
 * a JSON object to the injected batch-export operation. The SQL script is resolved while loading:
 * a filesystem path is read and stored as content, and a classpath: value is stored as a
 * reference. It returns 1 unless a step throws, in which case it returns -11.
 */
package io.github.renbetra.core.server.admin.dataloader;

import com.google.gson.JsonObject;

import io.github.renbetra.core.bridge.operation.IOperation;

import java.io.File;
import java.io.Serializable;
import java.util.Properties;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.shell.standard.ShellCommandGroup;
import org.springframework.shell.standard.ShellComponent;
import org.springframework.shell.standard.ShellMethod;
import org.springframework.shell.standard.ShellOption;

@ShellComponent
@ShellCommandGroup("Batch data export")
public class SFExportCommands extends AbstractDataLoaderCommands {

	private static final String DEFAULT_JOB_CONFIG_LOCATION = "sfexport-defaultParameters.properties";
	/**
	 * Hides the parent's type field. The override of loadjobConfiguration writes JOB_TYPE from
	 * this copy.
	 */
	private String type;
	private String sqlFile;
	private String outputFileName;
	private String command;
	private String container;
	private String domainClass;
	

	@Autowired(required = false)
	@Qualifier("BatchExportOperation")
	protected IOperation batchExportOperation;

	@ShellMethod("Extract data using sql script file as script source for querying data to export.")
	public Integer sfexport(
			@ShellOption(help = "The type of job (ex: manageType)") String type,
			@ShellOption(help = "The sql file full path") String sqlFile,
			@ShellOption(help = "The export command, must be defined in the mapping file (ex: EXPORT_FOR_UPDATE)") String command,
			@ShellOption(help = "Mapping file, in not provided is readen from configuration file", defaultValue = "") String mappingPath,
			@ShellOption(help = "The job name, by default a standard job.", defaultValue = "standardBatchExport") String job,
			@ShellOption(help = "The output file name, if not provided will use default.", defaultValue = "export.csv") String outputFileName
			) {

		try {
			this.mappingFilePath = mappingPath;
			this.type = type;
			this.sqlFile = sqlFile;
			this.outputFileName = outputFileName;
			this.command = command;
			this.job = job;
			// The DOMAIN key is later overwritten with this fixed container "/", whatever the
			// configuration file or defaults held.
			this.container = "/";
			this.domainClass = "";
			
			this.loadjobConfiguration();
			this.validateMandatoryInput();
			// The job's answer is printed. Only exceptions change the return value from 1 to -11.
			launchJob(jobConfiguration).toString();

		} catch (Exception e) {
			e.printStackTrace();
			return -11;
		}
		return 1;
	}

	protected Serializable launchJob(Properties jobParameters) throws Exception {
		JsonObject objectForm = new JsonObject();
		objectForm.addProperty(DataLoaderConstants.DOMAIN, jobConfiguration.getProperty(DataLoaderConstants.DOMAIN));

		for (Object keyObj : jobParameters.keySet()) {
			// The cast assumes every property value is a String, which holds for values loaded
			// from files or put by these methods.
			objectForm.addProperty((String) keyObj, (String) jobParameters.get(keyObj));
		}

		printParameters();

		// The result callback prints the result and its metadata. The error callback only prints
		// the message, so an operation error does not make launchJob throw.
		batchExportOperation.doOperation(objectForm, result -> {
			printResult(result);
			System.out.println(result.getMetaData());
		}, error -> {
			System.out.println(error.getMessage());
		});

		return 1;
	}

	@Override
	public void validateMandatoryInput() throws Exception {
		if(StringUtils.isEmpty(jobConfiguration.getProperty(DataLoaderConstants.JOB_TYPE))) {
			throw new Exception("[ERROR] ---> Job type is mandatory");
		}

		// loadjobConfiguration sets exactly one of these two keys or throws, so a config file that
		// supplies either one can also satisfy this check.
		String scriptPath = jobConfiguration.getProperty(DataLoaderConstants.SQL_SCRIPT_CLASSPATH);
		String scriptContent = jobConfiguration.getProperty(DataLoaderConstants.SQL_SCRIPT_CONTENT);

		if(StringUtils.isEmpty(scriptPath) && StringUtils.isEmpty(scriptContent)) {
			throw new Exception("[ERROR] ---> SQL script is mandatory, please verify script file or content");
		}

		if(StringUtils.isEmpty(jobConfiguration.getProperty(DataLoaderConstants.OUTPUT_FILE))) {
			throw new Exception("[ERROR] ---> Output file name is mandatory");
		}
	}

	@Override
	public void loadjobConfiguration() throws Exception {
		super.loadjobConfiguration();
		jobConfiguration.put(DataLoaderConstants.JOB_TYPE, this.type);
		jobConfiguration.put(DataLoaderConstants.SQL_SCRIPT, this.sqlFile);
		jobConfiguration.put(DataLoaderConstants.EXPORT_COMMAND, this.command);
		// This replaces any domain from the configuration file or the command line with "/".
		jobConfiguration.put(DataLoaderConstants.DOMAIN, this.container);
		jobConfiguration.put("domainClass", this.domainClass);

		String script = jobConfiguration.getProperty(DataLoaderConstants.SQL_SCRIPT);

		if (StringUtils.isEmpty(script)) {
			throw new Exception("[ERROR] ---> SQL script is mandatory");
		}

		// Example: "/tmp/q.sql" must exist, and its text, read with the platform default charset,
		// becomes SQL_SCRIPT_CONTENT. "classpath:q.sql" is stored as it stands under
		// SQL_SCRIPT_CLASSPATH and is not checked here.
		if (!script.startsWith(DataLoaderConstants.CLASSPATH)) {
			File scriptFile = new File(script);
			if (!scriptFile.exists()) {
				throw new Exception("[ERROR] ---> SQL script file not found with path " + script);
			}

			String scriptContent = FileUtils.readFileToString(scriptFile);
			jobConfiguration.put(DataLoaderConstants.SQL_SCRIPT_CONTENT, scriptContent);
		} else {
			jobConfiguration.put(DataLoaderConstants.SQL_SCRIPT_CLASSPATH, this.sqlFile);
		}

		// The shell option defaults to "export.csv", so this is normally set and the later
		// output-name check passes.
		if (StringUtils.isNotBlank(this.outputFileName)) {
			jobConfiguration.put(DataLoaderConstants.OUTPUT_FILE, this.outputFileName);
		}

		if (StringUtils.isNotBlank(this.mappingFilePath)) {
			jobConfiguration.put(DataLoaderConstants.MAPPING_FILE_PATH, this.mappingFilePath);
		}
	}

	@Override
	public String getDefaultConfigurationFilePath() {
		return DEFAULT_JOB_CONFIG_LOCATION;
	}
}
