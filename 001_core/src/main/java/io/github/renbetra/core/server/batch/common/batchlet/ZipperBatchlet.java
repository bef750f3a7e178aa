/*
 * Packs every entry of an input directory into one ZIP archive, as a JSR-352 batchlet whose
 * process result is the exit status string. The archive path, archive name and input directory
 * come from instance fields that must be set before process runs. Entries are stored flat under
 * their plain names. unAccent is a standalone static helper that process does not call.
 */
package io.github.renbetra.core.server.batch.common.batchlet;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.Normalizer;
import java.util.zip.Adler32;
import java.util.zip.CheckedOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.batch.api.Batchlet;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * This batchlet ZIP the contents of a directory into an archive
 *
 */
@Component
public class ZipperBatchlet implements Batchlet
{

	private static Logger LOG = LoggerFactory.getLogger(ZipperBatchlet.class);

	private static final int BUFFER = 2048;

	private String resultingArchiveName;

	private String resultingArchivePath;

	private String inputDirectoryPath;

	private String inputListFileToZip;

	/**
	 *
	 * @see javax.batch.api.Batchlet#process()
	 */
	@Override
	public String process() {
		// COMPLETED is set only after the archive stream has closed without error; any IOException
		// leaves ERROR.
		String resultStatus = "ERROR";
		FileOutputStream dest = null;

		try {
			dest = new FileOutputStream(this.resultingArchivePath + File.separator + resultingArchiveName);
			// Writes pass from the ZipOutputStream through the buffer and the checksum stream to
			// the file. Closing out closes the whole chain, and the finally block also closes the
			// file stream for paths where out was never closed.
			CheckedOutputStream checksum = new CheckedOutputStream(dest, new Adler32());
			BufferedOutputStream buff = new BufferedOutputStream(checksum);

			ZipOutputStream out = new ZipOutputStream(buff);
			File f = new File(inputDirectoryPath);
			String files[] = f.list();
			// list returns null when the path is not a readable directory; that case becomes an
			// IOException so the run ends with ERROR. An empty directory gives an empty archive
			// and COMPLETED.
			if (files == null) {
				throw new IOException("Cannot list input directory: " + inputDirectoryPath);
			}

			// buffer the file and add to ZIP:
			byte data[] = new byte[BUFFER];
			for (int i = 0; i < files.length; i++) {
				// Subdirectory names are listed too: opening one with FileInputStream fails with
				// an IOException, which ends the run with ERROR. The entry order follows list,
				// whose order is not fixed.
				FileInputStream fi = new FileInputStream(new File(f, files[i]));
				BufferedInputStream origin = new BufferedInputStream(fi, BUFFER);
				ZipEntry entry = new ZipEntry(files[i]); // relative path
				out.putNextEntry(entry);
				int count;
				// read returns -1 only at end of file, so each entry gets the file's full content
				// in chunks of up to 2048 bytes.
				while ((count = origin.read(data, 0, BUFFER)) != -1) {
					out.write(data, 0, count);
				}
				origin.close();
			}
			out.close();
			resultStatus = "COMPLETED";
		}
		catch (IOException e) {

			LOG.error(e.getMessage(), e);

			resultStatus = "ERROR";
		}
		finally {
			try {
				if (dest != null) {
					dest.close();
				}
			}
			catch (IOException e) {
				LOG.error(e.getMessage(), e);
			}
		}

		return resultStatus;
	}

	/**
	 * Remove accents
	 *
	 * @param s
	 * @return
	 */
	public static String unAccent(String s) {
		// NFD splits an accented letter into its base letter and a combining mark, and the regex
		// then removes every non-ASCII character: "Crème" becomes "Creme", and letters with no
		// ASCII base are dropped entirely.
		return Normalizer.normalize(s, Normalizer.Form.NFD).replaceAll("[^\\p{ASCII}]", "");
	}

	/**
	 *
	 * @see javax.batch.api.Batchlet#stop()
	 */
	@Override
	public void stop() throws Exception {
	}

}
