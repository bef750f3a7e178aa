/*
 * Copies the files of a source directory into a destination directory as a Spring Batch tasklet,
 * leaving the source files in place. execute clears copiedFiles and runs initContext, which checks
 * or creates the directories and loads the filters into fields. It then lists the source through
 * FileExtensionFilter and hands the result to copyFiles, which applies the regex and streams each
 * file with copyFileUsingStream. The names of the copied files are put into the job context under
 * the list key.
 */
package io.github.renbetra.core.server.batch.common.batchlet;

import io.github.renbetra.core.utils.exception.VLException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;
import org.springframework.batch.core.StepContribution;
import org.springframework.batch.core.scope.context.ChunkContext;
import org.springframework.batch.core.step.tasklet.Tasklet;
import org.springframework.batch.item.ExecutionContext;
import org.springframework.batch.repeat.RepeatStatus;
import org.springframework.stereotype.Component;

/**
 * This batchlet copies files from a given directory to another.
 *
 */
@Component
public class FilesCopyBatchlet implements Tasklet
{

	/**
	 * These key strings are the same ones FileMoveBatchlet reads and writes, so a job using both
	 * shares the directories, the filters and the result list key.
	 */
	private static final String COPY_FILES_SOURCE_DIR = "COPY_FILES_SOURCE_DIR";

	private static final String COPY_FILES_DEST_DIR = "COPY_FILES_DEST_DIR";

	private static final String COPY_FILES_PATTERN = "COPY_FILES_PATTERN";

	private static final String COPY_FILES_ALLOWED_EXTENSIONS = "COPY_FILES_ALLOWED_EXTENSIONS";

	private static final String COPIED_FILES_LIST = "COPIED_FILES_LIST";

	private File fromFolder;

	private File toFolder;

	private String filenamePattern;

	private String filenameAllowedExtension;

	/**
	 * Names are appended during a run and cleared when the next run starts, and this same list
	 * object is what gets stored in the job context.
	 */
	private final List<String> copiedFiles = new ArrayList<String>();

	/**
	 *
	 * @see org.springframework.batch.core.step.tasklet.Tasklet#execute(org.springframework.batch.core.StepContribution,
	 *      org.springframework.batch.core.scope.context.ChunkContext)
	 */
	@Override
	public RepeatStatus execute(StepContribution contribution, ChunkContext chunkContext) throws Exception {
		final ExecutionContext context = chunkContext.getStepContext().getStepExecution().getJobExecution()
				.getExecutionContext();
		// Clearing comes before initContext, so a run that fails during setup leaves the list
		// empty rather than holding the previous run's names.
		copiedFiles.clear();

		// A VLException from setup or copying, such as a missing source directory, fails the step.
		try {
			initContext(context);

			// check step
			FileExtensionFilter filter = new FileExtensionFilter(filenameAllowedExtension);
			// The list key is written only when at least one file passes the extension filter;
			// otherwise the key keeps any earlier value.
			if (this.fromFolder.listFiles(filter).length > 0) {
				copyFiles(this.fromFolder.listFiles(filter));
				// The list itself is put, not a copy, so a clear or later additions made through
				// the field show up in the value held by the context.
				context.put(COPIED_FILES_LIST, copiedFiles);
			}

		}
		catch (VLException e) {
			throw e;
		}

		// everything goes fine => return an continue to nexts steps
		return RepeatStatus.FINISHED;
	}

	/**
	 * Initialize contexts and parameters
	 *
	 * @param context
	 * @throws VLException
	 */
	private void initContext(ExecutionContext context) throws VLException {
		// Both directory keys must be present: a missing key yields null, and new File(null)
		// throws NullPointerException before the existence check.
		String fromFolder = (String) context.get(COPY_FILES_SOURCE_DIR);
		this.fromFolder = new File(fromFolder);
		if (!this.fromFolder.exists() || !this.fromFolder.isDirectory()) {
			throw new VLException("COPY_FILE_SOURCE_DIR not found");
		}

		String toFolder = (String) context.get(COPY_FILES_DEST_DIR);
		this.toFolder = new File(toFolder);
		if (this.toFolder.exists() && !this.toFolder.isDirectory()) {
			throw new VLException("COPY_FILE_DEST_DIR is not a directory");
		}

		// Only an exception thrown by mkdirs, such as a SecurityException, becomes a VLException
		// here; its boolean result is not examined. If the directory could not be created, the
		// first copy then fails with an IllegalStateException.
		if (!this.toFolder.exists()) {
			try {
				this.toFolder.mkdirs();
			}
			catch (Exception e) {
				throw new VLException("Error occurs when creating COPY_FILE_DEST_DIR");
			}
		}

		// A null pattern turns off the regex check and a blank extension list turns off the
		// extension filter, so both keys are optional.
		filenamePattern = (String) context.get(COPY_FILES_PATTERN);
		filenameAllowedExtension = (String) context.get(COPY_FILES_ALLOWED_EXTENSIONS);
	}

	public void copyFiles(File[] files) throws VLException {
		try {
			for (File fileToCopy : files) {
				if (isValidFileforProcessing(fileToCopy)) {
					String destinationFile = toFolder.getAbsolutePath() + File.separatorChar + fileToCopy.getName();
					// FileOutputStream truncates an existing file, so a file of the same name in
					// the destination is replaced.
					copyFileUsingStream(fileToCopy, new File(destinationFile));
					// copyFileUsingStream throws an unchecked exception on I/O errors, so only files
					// that were copied are added to the list.
					copiedFiles.add(fileToCopy.getName());
				}
			}
		}
		catch (SecurityException e) {
			// Only SecurityException is wrapped; the IllegalStateException from
			// copyFileUsingStream passes through unchanged and stops the loop, and files copied
			// before it stay in the destination.
			throw new VLException(e);
		}
	}

	/**
	 * Test file name against regex
	 *
	 * @return
	 */
	private boolean isValidFileforProcessing(File fileToCopy) {
		boolean result = true;
		if (filenamePattern != null) {
			// The pattern must match the whole name: with "data_.*\\.csv", "data_01.csv" passes
			// but "old_data_01.csv" does not.
			Pattern p = Pattern.compile(filenamePattern);
			Matcher m = p.matcher(fileToCopy.getName());
			result = m.matches();
		}
		return result;
	}

	/**
	 * Filter out unallowed file extensions
	 *
	 */
	private class FileExtensionFilter implements FilenameFilter
	{
		private String allowedExtension;

		public FileExtensionFilter(String allowedExtension)
		{
			this.allowedExtension = allowedExtension;
		}

		@Override
		public boolean accept(File directory, String filename) {
			boolean result = true;
			// Entries are tested as suffixes of the lowercased name: with "csv,txt", "REPORT.CSV"
			// passes and "notes.doc" does not. A blank list accepts every name.
			if (StringUtils.isNotBlank(allowedExtension)) {
				result = false;
				String[] extensions = this.allowedExtension.split(",");
				for (int index = 0; index < extensions.length; index++) {
					result = result || filename.toLowerCase().endsWith(extensions[index]);
				}
			}
			return result;
		}

	}

	/**
	 *
	 * @param source
	 * @param dest
	 */
	private void copyFileUsingStream(File source, File dest)
	{
		InputStream is = null;
		OutputStream os = null;
		try {
			is = new FileInputStream(source);
			os = new FileOutputStream(dest);
			byte[] buffer = new byte[1024];
			int length;
			// For a non-empty buffer, read returns -1 at end of stream and otherwise at least one
			// byte, so the > 0 test stops exactly at end of file: a 2500-byte file is written as
			// 1024, 1024 and 452 bytes.
			while ((length = is.read(buffer)) > 0) {
				os.write(buffer, 0, length);
			}
		}
		catch (FileNotFoundException e) {
			// A missing source and a destination that cannot be opened both raise
			// FileNotFoundException. Both kinds of failure become unchecked here, so they leave
			// copyFiles and execute without being wrapped in a VLException.
			throw new IllegalStateException("Error occurs when copying " + source.getName(), e);
		}
		catch (IOException e) {
			throw new IllegalStateException("Error occurs when copying " + source.getName(), e);
		}
		finally {
			// Each stream is closed in its own try, so a failure while closing the input still
			// lets the output be closed.
			try {
				if (is != null) {
					is.close();
				}
			}
			catch (IOException e) {
				e.printStackTrace();
			}

			if (os != null) {
				try {
					os.close();
				}
				catch (IOException e) {
					e.printStackTrace();
				}
			}

		}
	}

}
