/*
 * Prints attachment command lines to standard output, built from a pipe-delimited iteration list
 * and a pool of random file names. maino stores the first argument in rootSource and calls
 * generateFiles to fill FILES from the MIME list. It then groups the iteration lines by their
 * fifth field and turns each group's last line into two attachment lines. rootSource must be
 * assigned before generateFiles runs, because both input files are read from under that directory.
 */
package io.github.renbetra.core.server.admin.generator;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.apache.commons.lang.StringUtils;

public class DocAttachmentsGenerator
{
	private static final String MIME_TYPES_SCR_FILE = "primary_doc_supported_MimeType.csv";
	private static final String DOCUMENT_ITERATIONS_LIST_FILE = "DOC_PC_SOURCE.txt";

	/**
	 * Pool of "mime|fileName" entries shared by both methods; it only grows, and fileindex walks
	 * through it without reusing an entry.
	 */
	private static List<String> FILES = new ArrayList<String>();

	private static String rootSource;

	public static void maino(String[] args) throws IOException
	{
		rootSource = args[0];

		generateFiles();

		List<String> lines = Files.readAllLines(Paths.get(rootSource.concat(File.separator).concat("DOC_PC_SOURCE.txt")));
		Map<String, List<String>> groupedLines = new HashMap<String, List<String>>();

		int fileindex = 0;

		for (String line : lines)
		{
			if(StringUtils.isNotBlank(line) && !line.startsWith("#"))
			{
				// Field index 4 is the grouping key, so a kept line with fewer than five pipe
				// fields throws ArrayIndexOutOfBoundsException.
				String number = line.split("\\|")[4];
				if (!groupedLines.containsKey(number))
				{
					List<String> glines = new ArrayList<String>();
					glines.add(line);
					groupedLines.put(number, glines);
				}
				else
				{
					groupedLines.get(number).add(line);
				}
			}
		}

		// HashMap key order is unspecified, so masters are not printed in file order.
		for (String master : groupedLines.keySet())
		{
			List<String> iterations = groupedLines.get(master);
			// Only the last line for each key, in file order, serves as the template; earlier
			// iterations of that master are not printed.
			String iterationLast = iterations.get(iterations.size()- 1);


			// Two FILES entries are used per master; more entries are generated whenever FILES runs
			// out.
			for(int x= 0; x<2; x++) {
			    if (fileindex >= FILES.size()) {
			        generateFiles();
			    }
			    String[] associatedfilelines = FILES.get(fileindex).split("\\|");
                String mime = associatedfilelines[0];
                String path = associatedfilelines[1];

                String l = StringUtils.replace(iterationLast, "__MIME__TYPE__", mime);
                l = StringUtils.replace(l, "__PRIMARY__FILE__PATH__", path);

                // attachments
                l = StringUtils.replace(l, "LOAD_PRIMARY_CONTENT", "LOAD_ATTACHMENT_CONTENT");

                System.out.println(l);

				fileindex ++;

			}

		}
	}

	private static void generateFiles() throws IOException
	{
		List<String> lines = Files.readAllLines(Paths.get(rootSource.concat(File.separator).concat("primary_doc_supported_MimeType.csv")));
		// Each of the 25 passes adds one entry per usable MIME line, so 4 usable lines add 100
		// entries, enough for 50 masters before the next refill.
		for(int i = 0; i<25; i++) {
			for (String mimetype : lines)
			{
				if(StringUtils.isNotBlank(mimetype) && !mimetype.startsWith("#"))
				{
					String[] split = mimetype.trim().split("/");
					String extension = split[1];

					// split[1] is the subtype after the slash, so "image/png" yields
					// "image/png|<uuid>.png", while plain, msword and vnd.ms-excel map to txt,
					// docx and xls; the stored entry keeps the untrimmed line.
					if("plain".equals(extension))
					{
						FILES.add(mimetype + "|"+UUID.randomUUID()+".txt");
					}
					else if("msword".equals(extension))
					{
						FILES.add(mimetype + "|"+UUID.randomUUID()+".docx");
					}
					else if("vnd.ms-excel".equals(extension))
					{
						FILES.add(mimetype + "|"+UUID.randomUUID()+".xls");
					}
					else
					{
						FILES.add(mimetype + "|"+UUID.randomUUID()+"."+extension);
					}
				}
			}
		}
	}
}
