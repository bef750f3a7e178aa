package io.github.renbetra.core.server.admin.dataloader;

/**
 * Keys of the job configuration. The delete and export commands copy every entry into the JSON
 * form sent to their operation, so these strings are also the property names it receives.
 */
public interface DataLoaderConstants {

	String LOCAL_ATTACHMENTS_FOLDER = "local.attachments.folder";
	String REMOTE_ATTACHMENTS_FOLDER = "remote.attachments.folder";

	/**
	 * Prefix for classpath mapping files and SQL scripts. It differs from the "local-classpath:"
	 * and "remote-classpath:" prefixes used for the master file.
	 */
	String CLASSPATH = "classpath:";

	String DOMAIN = "domain";

	String SQL_SCRIPT = "sql.script";
	String SQL_SCRIPT_CLASSPATH = "sql.script.classpath";
	String SQL_SCRIPT_CONTENT = "sql.script.content";

	/** The mapping file if references file system */
	String MAPPING_FILE_PATH_RAW = "mapping.file.path.raw";
	/** Mapping file CRC32 checksum */
	String MAPPING_FILE_PATH_RAW_CHECKSUM = "mapping.file.path.raw.checksum";
	/** The mapping file */
	String MAPPING_FILE_PATH = "mapping.file.path";

	String EXPORT_COMMAND = "export.command";

	/** The Input file if references file system */
	String INPUT_FILE_PATH = "input.file.path";

	/** The Input file path after uploaded to local file system */
	String INPUT_FILE_PATH_RAW = "input.file.path.raw";

	/**
	 * Set to "1" when the master file was copied from the classpath.
	 */
	String INPUT_FILE_PATH_RAW_CHECKSUM = "input.file.path.raw.checksum";

	String LOCAL_DATA_FOLDER = "local.data.folder";

	String RUN_ASYNCH = "run.asynch";

	String EMAIL_ON_SUCCESS = "email.on.success";
	String EMAIL_ON_ERROR = "email.on.error";
	String ATTACH_DISCARDED_FILE = "attach.discarded.file";
	String ATTACH_LOG_FILE = "attach.log.file";
	String EMAIL_USER_CC = "email.users.cc";
	String EMAIL_ON_SUCCESS_TEMPLATE = "email.success.template.name";
	String EMAIL_ON_ERROR_TEMPLATE = "email.error.template.name";

	/**
	 * Default to "false" in loadjobConfiguration when not configured.
	 */
	String NOTIFY_ON_SUCCESS = "notify.on.success";
	String NOTIFY_ON_ERROR = "notify.on.error";

	String NOTIFICATION_ON_SUCCESS_TEMPLATE = "notification.success.template.name";
	String NOTIFICATION_ON_ERROR_TEMPLATE = "notification.error.template.name";

	String JOB_NAME = "job.name";

	/** The type of job */
	String JOB_TYPE = "job.type";

	/** The output to be generated */
	String OUTPUT_FILE = "output.file.name";
}
