/*
 * Spring Shell command "sfdelete". It fills the shared job configuration from its options, checks
 * it, and resolves the master and mapping file paths. It then passes every property as a JSON
 * object to the injected batch-delete operation. It returns 1 on success and -11 when any step
 * throws; the stack trace is printed in that case.
 */
package io.github.renbetra.core.server.admin.dataloader;

import com.google.gson.JsonObject;

import io.github.renbetra.core.bridge.operation.IOperation;

import java.io.Serializable;
import java.util.Properties;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.shell.standard.ShellComponent;
import org.springframework.shell.standard.ShellMethod;
import org.springframework.shell.standard.ShellOption;

@ShellComponent
public class SFDeleteCommands extends AbstractDataLoaderCommands {

	private static final String DEFAULT_JOB_CONFIG_LOCATION = "sfdelete-defaultParameters.properties";
	/**
	 * Hides the parent's type field, so the parent's loadjobConfiguration never sees this value.
	 * The override below puts JOB_TYPE itself.
	 */
	private String type;
	private String command;

	/**
	 * Injected only if a bean with this qualifier exists; with required=false the field otherwise
	 * stays null.
	 */
	@Autowired(required = false)
	@Qualifier("batchDeleteOperation")
	protected IOperation batchDeleteOperation;

	@ShellMethod("Delete the data that the lines of a master file name, with the batch delete job.")
	public Integer sfdelete(
			@ShellOption(help = "The type of job") String type,
			@ShellOption(help = "The delete command, must be defined in the mapping file", defaultValue = "DELETE") String command,
			@ShellOption(help = "The job name, by default a standard job.", defaultValue = "standardBatchDelete") String job,
			@ShellOption(help = "Master file, in not provided is readen from configuration file") String inputFilePath,
			@ShellOption(help = "Mapping file, in not provided is readen from configuration file") String mappingPath) {

		try {
			this.inputFilePath = inputFilePath;
			this.mappingFilePath = mappingPath;
			this.type = type;
			this.command = command;
			this.job = job;

			// Loading must come first, because validation and both upload steps read
			// jobConfiguration.
			this.loadjobConfiguration();
			this.validateMandatoryInput();
			uploadMasterLocalfile();
			updloadLocalMappingFile();
			System.out.println(launchJob(jobConfiguration).toString());
		} catch (Exception e) {
			e.printStackTrace();
			return -11;
		}
		return 1;
	}

	protected Serializable launchJob(Properties jobParameters) throws Exception {

		try {
			JsonObject objectForm = new JsonObject();
			// The loop below writes the domain key again with the same value, because it is also
			// in jobParameters.
			objectForm.addProperty(DataLoaderConstants.DOMAIN, jobConfiguration.getProperty(DataLoaderConstants.DOMAIN).toString());

			for (Object keyObj : jobParameters.keySet()) {
				objectForm.addProperty((String) keyObj, jobParameters.get(keyObj).toString());
			}

			printParameters();

			// An error reported by the operation is raised as an exception; otherwise the method returns 1.
			final Object[] failure = new Object[1];
			// A lambda cannot assign a local variable, so the error callback records the failure
			// in a one-element array.
			batchDeleteOperation.doOperation(objectForm, result -> {
			}, error -> {
				failure[0] = error;
			});

			if (failure[0] != null) {
				throw new Exception(String.valueOf(failure[0]));
			}

			return 1;

		} catch (Exception e) {
			throw new Exception(e);
		}
	}

	/**
	 * Replaces the parent check. The master file is required for every job name, not only
	 * standardBatchImport.
	 */
	@Override
	public void validateMandatoryInput() throws Exception {
		if(StringUtils.isEmpty(jobConfiguration.getProperty(DataLoaderConstants.JOB_TYPE))) {
			throw new Exception("[ERROR] ---> Job type is mandatory");
		}

		if (StringUtils.isEmpty(jobConfiguration.getProperty(DataLoaderConstants.DOMAIN))) {
			throw new Exception("[ERROR] ---> Domain is mandatory");
		}
		if (StringUtils.isEmpty(jobConfiguration.getProperty(DataLoaderConstants.JOB_NAME))) {
			throw new Exception("[ERROR] ---> Job name is mandatory");
		}

		if (StringUtils.isBlank(jobConfiguration.getProperty(DataLoaderConstants.INPUT_FILE_PATH))) {
			throw new Exception("[ERROR] ---> Master file is mandatory");
		}
	}


	@Override
	public void loadjobConfiguration() throws Exception {
		super.loadjobConfiguration();
		// A null type makes this Hashtable put throw. So does a null command in the next line.
		jobConfiguration.put(DataLoaderConstants.JOB_TYPE, this.type);
		jobConfiguration.put(DataLoaderConstants.EXPORT_COMMAND, this.command);

		if (StringUtils.isNotBlank(this.mappingFilePath)) {
			jobConfiguration.put(DataLoaderConstants.MAPPING_FILE_PATH, this.mappingFilePath);
		}
	}
	

	@Override
	public String getDefaultConfigurationFilePath() {
		return DEFAULT_JOB_CONFIG_LOCATION;
	}
}
