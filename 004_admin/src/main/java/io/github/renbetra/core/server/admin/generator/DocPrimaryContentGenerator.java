/*
 * Prints primary-content command lines by filling MIME and file-path placeholders in a
 * pipe-delimited iteration list. maino sets rootSource and builds the FILES pool from the MIME
 * list. It then groups the iteration lines by their fifth field and gives every line of a group
 * the same pool entry. rootSource must be assigned before generateFiles, which reads the MIME list
 * from under that directory.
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

public class DocPrimaryContentGenerator
{
	private static final String MIME_TYPES_SCR_FILE = "primary_doc_supported_MimeType.csv";
	private static final String DOCUMENT_ITERATIONS_LIST_FILE = "DOC_PC_SOURCE.txt";
	static String rootSource;

	/**
	 * Filled once by generateFiles; fileindex takes one entry per master.
	 */
	private static List<String> FILES = new ArrayList<String>();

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
				// The fifth pipe field is the grouping key, so each kept line needs at least five
				// fields.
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

		// HashMap order is unspecified, so groups come out in no fixed order, though lines within
		// a group keep file order.
		for (String master : groupedLines.keySet())
		{
			List<String> iterations = groupedLines.get(master);
			// This method never refills the pool, so it needs at least one entry per master, else
			// FILES.get throws IndexOutOfBoundsException; 4 usable MIME lines give 100 entries.
			String[] associatedfilelines = FILES.get(fileindex).split("\\|");
			String mime = associatedfilelines[0];
			String path = associatedfilelines[1];

			for (String iteration : iterations)
			{
				String l = StringUtils.replace(iteration, "__MIME__TYPE__", mime);
				l = StringUtils.replace(l, "__PRIMARY__FILE__PATH__", path);
				System.out.println(l);
			}

			fileindex ++;
		}
	}

	private static void generateFiles() throws IOException
	{
		List<String> lines = Files.readAllLines(Paths.get(rootSource.concat(File.separator).concat("primary_doc_supported_MimeType.csv")));
		// 25 passes over the MIME list, each adding one random file name per usable line.
		for(int i = 0; i<25; i++) {
			for (String mimetype : lines)
			{
				if(StringUtils.isNotBlank(mimetype) && !mimetype.startsWith("#"))
				{
					String[] split = mimetype.trim().split("/");
					String extension = split[1];

					// The subtype after the slash picks the extension: plain, msword and
					// vnd.ms-excel map to txt, docx and xls, and any other subtype is used as is.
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
