/*
 * Moves the files of a source directory into a destination directory as a Spring Batch tasklet,
 * with both directories and the filters read from the job execution context. execute first runs
 * initContext, which checks the source, creates the destination when absent and stores the
 * directories and filter strings in instance fields. It then lists the source through
 * FileExtensionFilter and passes the result to moveDirContent, which keeps only names matching the
 * regex and renames each file into the destination. Names of moved files collect in movedFiles,
 * and a copy of that list is written back to the job context.
 */
package io.github.renbetra.core.server.batch.common.batchlet;

import io.github.renbetra.core.server.batch.common.exception.VLBatchNonSkippableException;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.batch.core.StepContribution;
import org.springframework.batch.core.scope.context.ChunkContext;
import org.springframework.batch.core.step.tasklet.Tasklet;
import org.springframework.batch.item.ExecutionContext;
import org.springframework.batch.repeat.RepeatStatus;
import org.springframework.stereotype.Component;

/**
 * This batchlet moves files from a given directory to another.
 *
 */
@Component
public class FileMoveBatchlet implements Tasklet
{
	private static Logger LOG = LoggerFactory.getLogger(FileMoveBatchlet.class);

	/**
	 * These key strings are the same ones FilesCopyBatchlet uses, so both batchlets read the same
	 * directory and filter entries and write their result under the same list key.
	 */
	private static final String MOVE_FILES_SOURCE_DIR = "COPY_FILES_SOURCE_DIR";

	private static final String MOVE_FILES_DEST_DIR = "COPY_FILES_DEST_DIR";

	private static final String MOVE_FILES_PATTERN = "COPY_FILES_PATTERN";

	private static final String MOVE_FILES_ALLOWED_EXTENSIONS = "COPY_FILES_ALLOWED_EXTENSIONS";

	private static final String MOVED_FILES_LIST = "COPIED_FILES_LIST";

	/**
	 * These four fields are overwritten by initContext on each execute call and read by the
	 * helpers afterwards, so the helpers rely on initContext having run first.
	 */
	private File fromFolder;

	private File toFolder;

	private String filenamePattern;

	private String filenameAllowedExtension;

	/**
	 * Names are collected here for the current run only, and a copy of this list is what gets
	 * stored in the job context.
	 */
	private final List<String> movedFiles = new ArrayList<String>();

	/**
	 *
	 * @see org.springframework.batch.core.step.tasklet.Tasklet#execute(org.springframework.batch.core.StepContribution,
	 *      org.springframework.batch.core.scope.context.ChunkContext)
	 */
	@Override
	public RepeatStatus execute(StepContribution contribution, ChunkContext chunkContext) throws Exception {

		// The job-level context is used, not the step's, so parameters are read from and results
		// written to a context that every step of the job sees.
		final ExecutionContext context = chunkContext.getStepContext().getStepExecution().getJobExecution()
				.getExecutionContext();

		initContext(context);
		// The component keeps this list between runs, so without clearing it the names from an
		// earlier run would be stored again.
		movedFiles.clear();

		// check step
		FileExtensionFilter filter = new FileExtensionFilter(filenameAllowedExtension);
		// The list key is written only when at least one file passes the extension filter; when
		// none pass, the key keeps whatever value it had. Files that pass the extension filter but
		// fail the regex still lead to a put, possibly of an empty list.
		if (this.fromFolder.listFiles(filter).length > 0) {
			moveDirContent(this.fromFolder.listFiles(filter));
			context.put(MOVED_FILES_LIST, new ArrayList<String>(movedFiles));
		}

		// everything goes fine => return an continue to nexts steps
		return RepeatStatus.FINISHED;
	}

	/**
	 * Initialize contexts and parameters
	 *
	 * @param context
	 * @throws VLBatchNonSkippableException
	 */
	private void initContext(ExecutionContext context) throws VLBatchNonSkippableException {
		// Both directory keys must be present: a missing key yields null, and new File(null)
		// throws NullPointerException before any check runs.
		String fromFolder = (String) context.get(MOVE_FILES_SOURCE_DIR);
		this.fromFolder = new File(fromFolder);
		if (!this.fromFolder.exists() || !this.fromFolder.isDirectory()) {
			throw new VLBatchNonSkippableException("MOVE_FILES_SOURCE_DIR not found");
		}

		String toFolder = (String) context.get(MOVE_FILES_DEST_DIR);
		this.toFolder = new File(toFolder);
		if (this.toFolder.exists() && !this.toFolder.isDirectory()) {
			throw new VLBatchNonSkippableException("MOVE_FILES_DEST_DIR is not a directory");
		}

		if (!this.toFolder.exists()) {
			try {
				// mkdirs also returns false when the directory already exists, so isDirectory is
				// checked again before failing, for example when another process has just created
				// it.
				if (!this.toFolder.mkdirs() && !this.toFolder.isDirectory()) {
					throw new VLBatchNonSkippableException("Error occurs when creating MOVE_FILES_DEST_DIR");
				}
			}
			catch (Exception e) {
				// This catch also receives the exception thrown just above and rethrows one with
				// the same message; it otherwise turns an exception from mkdirs, such as a
				// SecurityException, into the batch exception.
				throw new VLBatchNonSkippableException("Error occurs when creating MOVE_FILES_DEST_DIR");
			}
		}

		// A null pattern disables the regex check and a blank extension list disables the
		// extension filter, so both keys are optional.
		filenamePattern = (String) context.get(MOVE_FILES_PATTERN);
		filenameAllowedExtension = (String) context.get(MOVE_FILES_ALLOWED_EXTENSIONS);
	}

	public void moveDirContent(File[] files) throws VLBatchNonSkippableException {
		try {
			for (File fileToMove : files) {
				if (isValidFileforProcessing(fileToMove)) {
					String destinationFile = toFolder.getAbsolutePath() + File.separatorChar + fileToMove.getName();
					// renameTo reports failure by returning false instead of throwing, so a failed
					// move is only logged: the file stays in the source, its name is not recorded,
					// and the loop goes on.
					if (fileToMove.renameTo(new File(destinationFile))) {
						movedFiles.add(fileToMove.getName());
					}
					else {
						LOG.error("Unable to move file {} to {}", fileToMove.getAbsolutePath(), destinationFile);
					}
				}
			}
		}
		catch (SecurityException e) {
			throw new VLBatchNonSkippableException(e);
		}
	}

	/**
	 * Test file name against regex
	 *
	 * @return
	 */
	private boolean isValidFileforProcessing(File fileToMove) {
		boolean result = true;
		if (filenamePattern != null) {
			// The pattern must match the whole file name: with "data_.*\\.csv", "data_01.csv"
			// passes but "old_data_01.csv" does not. The pattern is compiled again for each file.
			Pattern p = Pattern.compile(filenamePattern);
			Matcher m = p.matcher(fileToMove.getName());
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
			// Each comma-separated entry is tested as a suffix of the lowercased name, with
			// entries used as written: with "csv,txt", "REPORT.CSV" becomes "report.csv" and
			// passes, while "notes.doc" is rejected. A null or blank list accepts every name,
			// subdirectories included.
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

}
