/*
 * Base for the data-loader shell commands: it assembles one Properties map, jobConfiguration, that
 * subclasses fill, check and then hand to a batch operation. The expected order is
 * loadjobConfiguration first, then validateMandatoryInput, then the upload steps. Validation and
 * uploads only read keys that loading has already placed in the map. Each upload step reads a path
 * from the map, strips a location prefix such as local-file: or remote-folder:, and writes back
 * derived keys like the raw local path or a checksum. The map is an instance field, so the
 * prototype scope keeps separate bean instances from sharing it.
 */
package io.github.renbetra.core.server.admin.dataloader;

import io.github.renbetra.core.server.admin.commands.AbstractAdminCommands;
import io.github.renbetra.core.server.admin.utils.ConsoleMultiColumnPrinter;
import io.github.renbetra.core.server.admin.utils.JarReader;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.context.annotation.Scope;
import org.springframework.core.io.ClassPathResource;
import org.springframework.stereotype.Component;

@Component
@Scope("prototype")
public abstract class AbstractDataLoaderCommands extends AbstractAdminCommands {

	/**
	 * Location prefixes at the start of a path value. Local ones are turned into a path on this
	 * machine; remote ones are passed through with the prefix kept.
	 */
	private static final String REMOTE_LOCALFILE = "remote-file:";
	private static final String REMOTE_CLASSPATH = "remote-classpath:";

	private static final String LOCAL_FILE = "local-file:";

	private static final String LOCAL_CLASSPATH = "local-classpath:";

	private static final String LOCAL_CLASSPATH_FOLDER = "local-classpath-folder:";
	private static final String LOCAL_FOLDER = "local-folder:";

	private static final String REMOTE_CLASSPATH_FOLDER = "remote-classpath-folder:";
	private static final String REMOTE_FOLDER = "remote-folder:";

	/**
	 * Column titles for the parameter table printed by printParameters.
	 */
	private static final String PARAMETER_VALUE = "Job Parameter Value".toUpperCase();
	private static final String PARAMETER_NAME = "Job Parameter name".toUpperCase();

	protected String configFilePath;

	/** The master file */
	protected String inputFilePath;

	/** The mapping file */
	protected String mappingFilePath;

	protected String domain;
	protected String job;
	protected String type;
	protected String attachmentsPath;

	/**
	 * Shared job state. It is filled by loadjobConfiguration, read by the validators, extended by
	 * the upload methods, and finally sent as the job's parameters.
	 */
	protected Properties jobConfiguration = new Properties();

	/**
	 * Validate everything  to launch data loading
	 */
	public void validateMandatoryInput() throws Exception {

		// Calling this before loadjobConfiguration sees an empty map and fails here.
		if(StringUtils.isEmpty(jobConfiguration.getProperty(DataLoaderConstants.DOMAIN))) {
			throw new Exception("[ERROR] ---> Domain is mandatory");
		}

		if(StringUtils.isEmpty(jobConfiguration.getProperty(DataLoaderConstants.JOB_NAME))) {
			throw new Exception("[ERROR] ---> Job name is mandatory");
		}

		// specific to standard import

		if (jobConfiguration.getProperty(DataLoaderConstants.JOB_NAME).equals("standardBatchImport")) {
			if(StringUtils.isBlank(jobConfiguration.getProperty(DataLoaderConstants.INPUT_FILE_PATH))) {
				throw new Exception("[ERROR] ---> Master file is mandatory");
			}

			if(StringUtils.isBlank(jobConfiguration.getProperty(DataLoaderConstants.JOB_TYPE))) {
				throw new Exception("[ERROR] ---> Job type is is mandatory for standard job");
			}
		}
	}

	/**
	 * Upload attachments. whether if declared on disk or in classpath
	 */
	public void uploadAttachments() throws Exception {
		// attachments
		if (StringUtils.isNotBlank(this.attachmentsPath)) {
			// Local prefixes are tested before remote ones. A path with neither kind of prefix
			// ends in the final else and throws.
			if (isLocalAttachmentsFolder()) {
				// The nanoTime suffix keeps the directory names of repeated runs distinct.
				Path tempDirWithPrefix = Files.createTempDirectory("ep.attachments_" + Long.toString(System.nanoTime()));
				String tempDirPath = tempDirWithPrefix.toFile().getAbsolutePath();

				if (isLocalFolder()) {
					// Example: "local-folder:/data/att" gives "/data/att". That folder is used as
					// it stands and nothing is copied.
					String folderPath = StringUtils.substringAfter(this.attachmentsPath, LOCAL_FOLDER);
					File attachmentsFolderPath = new File(folderPath);
					if (!attachmentsFolderPath.exists() || !attachmentsFolderPath.isDirectory()) {
						throw new Exception("Attachment folder path not found");
					} else {
						jobConfiguration.put(DataLoaderConstants.LOCAL_ATTACHMENTS_FOLDER, folderPath);
					}
				} else if (isLocalClasspathFolder()) {
					// getResource resolves a leading "/" from the classpath root. A relative name
					// resolves from this class's package.
					final URL url = AbstractDataLoaderCommands.class
							.getResource(StringUtils.substringAfter(this.attachmentsPath, LOCAL_CLASSPATH_FOLDER));

					final String sourceFolderPath = StringUtils.substringAfter(this.attachmentsPath, LOCAL_CLASSPATH_FOLDER);

					// JarReader.read calls onFile for each entry it visits under the URL. Matching
					// files are copied into the temp directory.
					JarReader.InputStreamCallback c = new JarReader.InputStreamCallback() {
						@Override
						public void onFile(String name, InputStream is) throws IOException {
							
							// An entry matches if it lies below the source folder, either directly
							// or under the Spring Boot "/BOOT-INF/classes" prefix. The folder
							// entry itself does not match. For example, with source "/att",
							// "/BOOT-INF/classes/att/a.pdf" matches but "/att/" does not.
							boolean inSourceFolder = (name.startsWith(sourceFolderPath + "/") && !name.equals(sourceFolderPath + "/"))
									|| (name.startsWith("/BOOT-INF/classes" + sourceFolderPath + "/") && !name.equals("/BOOT-INF/classes" + sourceFolderPath + "/"));
							
							if (inSourceFolder && url.getProtocol().contains("jar")) {
								ClassPathResource r = new ClassPathResource(name);
								// Only the bare file name is kept, so files from nested folders
								// all land flat in the temp directory, and a later file with the
								// same name overwrites an earlier one.
								String filename = r.getFilename();
								
								try (InputStream is2 = getClass().getResourceAsStream(name);

										FileOutputStream os = new FileOutputStream(new File(tempDirPath + File.separator + filename))) {
									IOUtils.copy(is2, os);
								}
							} else if (url.getProtocol().contains("file")) {
								File f = new File(name);
								try (FileOutputStream os = new FileOutputStream(new File(tempDirPath + File.separator + f.getName()));
										FileInputStream fis = new FileInputStream(f)) {
									IOUtils.copy(fis, os);
								}
							}
						}
					};

					JarReader.read(url, c, sourceFolderPath);

					// If nothing was copied, the run fails instead of pointing the job at an empty
					// folder.
					boolean emptyDir = tempDirWithPrefix.toFile().listFiles().length < 1;
					if (emptyDir) {
						throw new Exception("Attachment Directory is empty");
					} else {
						jobConfiguration.put(DataLoaderConstants.LOCAL_ATTACHMENTS_FOLDER, tempDirPath);
					}
				}
			} else if (isRemoteAttachmentsFolder()) {
				// The whole value, prefix included, is stored for the remote side to resolve.
				jobConfiguration.put(DataLoaderConstants.REMOTE_ATTACHMENTS_FOLDER, this.attachmentsPath);
				System.out.println("Attachment is on remote file system");
			} else {
				throw new Exception("Invalid attachments folder path");
			}
		}
	}

	/**
	 * Check if configuration file is correct
	 * 
	 * @throws Exception
	 */
	public void validateUserInputs() throws Exception {
		// A blank path means no configuration file, and nothing is checked. Otherwise the path
		// must exist and must not be a directory.
		if (StringUtils.isNotBlank(this.configFilePath)) {
			File file = new File(this.configFilePath);
			if (!file.exists() || file.isDirectory()) {
				throw new Exception(MessageFormat.format("Configuration file not found : {0}", this.configFilePath));
			}
		}
	}

	/**
	 * Upload file from classpath or local system.
	 * 
	 */
	protected void uploadMasterLocalfile() throws IOException {

		String localFile = this.jobConfiguration.getProperty(DataLoaderConstants.INPUT_FILE_PATH);

		// Only the first matching prefix applies. A value with no recognised prefix leaves the map
		// unchanged.
		if (StringUtils.isNotEmpty(localFile) && localFile.startsWith(LOCAL_CLASSPATH)) {
			String finalPath = StringUtils.substringAfter(localFile, LOCAL_CLASSPATH);
			InputStream is = new ClassPathResource(finalPath).getInputStream();

			System.out.println("Writing local master file : " + finalPath);

			// The classpath resource is copied to a temp file so that the job can read it as an
			// ordinary local path.
			File file = File.createTempFile("ep.masterfile_", Long.toString(System.nanoTime()));
			FileUtils.copyToFile(is, file);
			IOUtils.closeQuietly(is);

			jobConfiguration.put(DataLoaderConstants.INPUT_FILE_PATH_RAW, file.getAbsolutePath());
			// The checksum here is the fixed text "1", not a digest of the content.
			jobConfiguration.put(DataLoaderConstants.INPUT_FILE_PATH_RAW_CHECKSUM, "1");

		} else if (StringUtils.isNotEmpty(localFile) && localFile.startsWith(LOCAL_FILE)) {
			// Example: "local-file:/data/master.csv" gives INPUT_FILE_PATH_RAW "/data/master.csv".
			// No checksum key is written on this path.
			String finalPath = StringUtils.substringAfter(localFile, LOCAL_FILE);
			jobConfiguration.put(DataLoaderConstants.INPUT_FILE_PATH_RAW, finalPath);
		} else if (StringUtils.isNotEmpty(localFile) && localFile.startsWith(REMOTE_CLASSPATH)) {
			// Remote values are written back unchanged. The remote side resolves them, and this
			// branch only logs.
			jobConfiguration.put(DataLoaderConstants.INPUT_FILE_PATH, localFile);
			System.out.println("Master file is a remote classpath");
		} else if (StringUtils.isNotEmpty(localFile) && localFile.startsWith(REMOTE_LOCALFILE)) {
			jobConfiguration.put(DataLoaderConstants.INPUT_FILE_PATH, localFile);
			System.out.println("Master file is a remote file system");
		}
	}

	/**
	 * Register a mapping file from the local system with its checksum.
	 * 
	 */
	protected void updloadLocalMappingFile() throws IOException {

		String localFile = this.jobConfiguration.getProperty(DataLoaderConstants.MAPPING_FILE_PATH);

		// Any non-empty value that does not start with "classpath:" is treated as a local file
		// path.
		if (StringUtils.isNotEmpty(localFile) && !localFile.startsWith(DataLoaderConstants.CLASSPATH)) {
			this.jobConfiguration.put(DataLoaderConstants.MAPPING_FILE_PATH_RAW, localFile);

			// The file must be readable. commons-io opens it to compute the CRC32, and an I/O
			// failure propagates as IOException.
			long sum = FileUtils.checksumCRC32(new File(localFile));
			this.jobConfiguration.put(DataLoaderConstants.MAPPING_FILE_PATH_RAW_CHECKSUM, String.valueOf(sum));
		}
	}


	/**
	 * Load default parameters and command line parameters
	 * @throws Exception 
	 */
	public void loadjobConfiguration() throws Exception {
		// Defaults come from a classpath resource named by the subclass. If the resource is
		// missing, the stream is null and no defaults are loaded.
		Properties defaultProps = new Properties();
		try (InputStream inputStream = Thread.currentThread().getContextClassLoader()
				.getResourceAsStream(getDefaultConfigurationFilePath())) {
			if (inputStream != null) {
				defaultProps.load(inputStream);
			}
		} catch (IOException e) {
			throw new Exception(e);
		}

		if (StringUtils.isNotBlank(getConfigFilePath())) {
			File file = new File(getConfigFilePath());
			try (InputStream inputStream = new BufferedInputStream(new FileInputStream(file))) {
				if (inputStream != null) {
					// Values from the user's file go straight into jobConfiguration, so they win
					// over the defaults merged below.
					jobConfiguration.load(inputStream);
				}
			} catch (Exception e) {
				throw new Exception(e);
			}
		}

		try {
			Iterator<Object> defaultPropsKeys = defaultProps.keySet().iterator();

			while (defaultPropsKeys.hasNext()) {
				Object next = defaultPropsKeys.next();
				// putIfAbsent adds a default only for a key the configuration file did not set.
				jobConfiguration.putIfAbsent(next, defaultProps.get(next));
			}

			// override with user cli args
			if (StringUtils.isNotBlank(this.domain)) {
				jobConfiguration.put(DataLoaderConstants.DOMAIN, this.domain);
			}
			if (StringUtils.isNotBlank(this.mappingFilePath)) {
				jobConfiguration.put(DataLoaderConstants.MAPPING_FILE_PATH, this.mappingFilePath);
			}
			if (StringUtils.isNotBlank(this.type)) {
				jobConfiguration.put(DataLoaderConstants.JOB_TYPE, this.type);
			}
			if (StringUtils.isNotBlank(this.inputFilePath)) {
				jobConfiguration.put(DataLoaderConstants.INPUT_FILE_PATH, this.inputFilePath);
			}

			// Built-in fallbacks, applied last and only where no earlier source set the key.
			jobConfiguration.putIfAbsent("log.file.extension", ".log");
			jobConfiguration.putIfAbsent("log.file.prefix", "");
			jobConfiguration.putIfAbsent("log.file.date.format", "dd_MM_yyyy_hhmmss");
			jobConfiguration.putIfAbsent("print.to.console", "true");
			jobConfiguration.putIfAbsent("comment.char", "#");
			jobConfiguration.putIfAbsent("separator.char", "|");
			jobConfiguration.putIfAbsent("notify.on.success", "false");
			jobConfiguration.putIfAbsent("notify.on.error", "false");
			jobConfiguration.putIfAbsent("mail.on.success", "false");
			jobConfiguration.putIfAbsent("mail.on.error", "false");

			// Properties extends Hashtable, so a null job makes this put throw. That
			// NullPointerException is then wrapped in an Exception.
			jobConfiguration.put(DataLoaderConstants.JOB_NAME, this.job);

		} catch (Exception e) {
			throw new Exception(e);
		}
	}

	public void printParameters() {
		ConsoleMultiColumnPrinter printer = new ConsoleMultiColumnPrinter(2);
		printer.addTitle(new String[] {PARAMETER_NAME, PARAMETER_VALUE});

		// Keys are sorted so the table prints in alphabetical order.
		List keys = new ArrayList<>(jobConfiguration.keySet());
		keys.sort(Comparator.naturalOrder());

		keys.stream().forEach(e -> {
			String[] row = new String[2];
			row[0] = (String) e;
			// getProperty returns only String values. For any other value it yields the default
			// "".
			Object val = jobConfiguration.getProperty((String) e, "");
			if (val instanceof String) {
				row[1] = jobConfiguration.getProperty((String) e);
			} else {
				row[1] = val.getClass().getName();
			}
			printer.add(row);
		});
		printer.print(true);
		System.out.println();
	}

	public String getConfigFilePath() {
		return configFilePath;
	}

	public void setConfigFilePath(String configFilePath) {
		this.configFilePath = configFilePath;
	}

	public String getDomain() {
		return domain;
	}

	public void setDomain(String domain) {
		this.domain = domain;
	}

	public String getJob() {
		return job;
	}

	public void setJob(String job) {
		this.job = job;
	}

	/**
	 * Classpath name of the subclass's defaults file, read by loadjobConfiguration.
	 */
	public abstract String getDefaultConfigurationFilePath();

	protected boolean isLocalAttachmentsFolder() {
		return isLocalFolder() || isLocalClasspathFolder();
	}

	protected boolean isLocalFolder() {
		return this.attachmentsPath != null && this.attachmentsPath.startsWith(LOCAL_FOLDER);
	}

	protected boolean isLocalClasspathFolder() {
		return this.attachmentsPath != null && this.attachmentsPath.startsWith(LOCAL_CLASSPATH_FOLDER);
	}

	/**
	 * The remote test accepts both remote-folder: and remote-classpath-folder:. uploadAttachments
	 * handles the two the same way.
	 */
	protected boolean isRemoteAttachmentsFolder() {
		return this.attachmentsPath != null && (this.attachmentsPath.startsWith(REMOTE_FOLDER)
				|| this.attachmentsPath.startsWith(REMOTE_CLASSPATH_FOLDER));
	}
}
