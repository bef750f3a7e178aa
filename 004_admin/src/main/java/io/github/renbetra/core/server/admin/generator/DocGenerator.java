/*
 * Writes document-master and iteration commands to standard output, one block per row of a
 * comma-separated source file under the directory given as the first argument. Each usable row
 * yields an ADD_DOC_MASTER line, seven ADD_DOC_ITERATION lines and a blank line. The two format
 * helpers fill the pipe-delimited templates held in the static fields. Rows are taken in file
 * order, and scanning stops after 1001 lines.
 */
package io.github.renbetra.core.server.admin.generator;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class DocGenerator {

	static String DOC_MASTER_SOURCE_FILE = "DOC_MASTER_SOURCE.txt";
	static String DOC_ITERATION_SOURCE_FILE = "";

	static String rootSource;

	static String ADD_DOC_MASTER_COMMAND = "ADD_DOC_MASTER";
	/**
	 * Four placeholders, filled in order as name, description, type and folder.
	 */
	static String ADD_DOC = ADD_DOC_MASTER_COMMAND + "|%s" +
						"|%s" +
						"|%s" +
						"|%s";

	static String ADD_DOC_ITERATION_COMMAND = "ADD_DOC_ITERATION";
	/**
	 * Eight placeholders sit between fixed EMPTY fields, laid out as
	 * EMPTY|wc|lb|ls|EMPTY|vers|latest|EMPTY|it|latestit|folder.
	 */
	static String ADD_DOC_ITERATION = ADD_DOC_ITERATION_COMMAND +
					"|EMPTY" + "|%s" +
					"|%s" + "|%s" +
					"|EMPTY" + "|%s" +
					"|%s" + "|EMPTY" +
					"|%s" + "|%s" +
					"|%s";

	public static void maino(String[] args)
	{
		rootSource = args[0];

		try
		{
			List<String> lines = Files.readAllLines(Paths.get(rootSource.concat(File.separator).concat(DOC_MASTER_SOURCE_FILE)));

			// Counts every line read, comments and single-field lines included, so both the 500
			// threshold and the stop limit refer to physical line positions.
			int index = 0;
			for(String line : lines)
			{
				if(!line.trim().startsWith("#") && line.split(",", -1).length > 1)
				{
					String[] splitted = line.split(",", -1);

					// Rows at positions 0 to 499 are typed InternalDocument and later ones
					// ExternalDocument; the iteration lines do not depend on this choice.
					if(index<500)
					{
					// substringBefore cuts at the first dot, so "report.v2.pdf" becomes "report";
					// splitted[1] exists because the filter requires at least two fields.
					System.out.println(genarateDocMaster(StringUtils.substringBefore(splitted[0], ".") , splitted[1] , "io.github.renbetra.doc.Document/InternalDocument"  , "/Application"));
					// With these arguments the line reads
					// ADD_DOC_ITERATION|EMPTY|false|||EMPTY|A|false|EMPTY|1|false|/Application;
					// only iteration 7 passes true in the latest fields.
					System.out.println(genarateDocIteration("false", "" , ""  , "A"  ,  "false", "1" ,  "false", "/Application"));
					System.out.println(genarateDocIteration("false", "" , ""  , "A"  ,  "false", "2" ,  "false", "/Application"));
					System.out.println(genarateDocIteration("false", "" , ""  , "A"  ,  "false", "3" ,  "false", "/Application"));
					System.out.println(genarateDocIteration("false", "" , ""  , "A"  ,  "false", "4" ,  "false", "/Application"));
					System.out.println(genarateDocIteration("false", "" , ""  , "A"  ,  "false", "5" ,  "false", "/Application"));
					System.out.println(genarateDocIteration("false", "" , ""  , "A"  ,  "false", "6" ,  "false", "/Application"));
					System.out.println(genarateDocIteration("false", "" , ""  , "A"  ,  "true", "7" ,  "true", "/Application"));
					System.out.println();
					}
					else
					{
						System.out.println(genarateDocMaster(StringUtils.substringBefore(splitted[0], ".") , splitted[1] , "io.github.renbetra.doc.Document/ExternalDocument"  , "/Application"));
						System.out.println(genarateDocIteration("false", "" , ""  , "A"  ,  "false", "1" ,  "false", "/Application"));
						System.out.println(genarateDocIteration("false", "" , ""  , "A"  ,  "false", "2" ,  "false", "/Application"));
						System.out.println(genarateDocIteration("false", "" , ""  , "A"  ,  "false", "3" ,  "false", "/Application"));
						System.out.println(genarateDocIteration("false", "" , ""  , "A"  ,  "false", "4" ,  "false", "/Application"));
						System.out.println(genarateDocIteration("false", "" , ""  , "A"  ,  "false", "5" ,  "false", "/Application"));
						System.out.println(genarateDocIteration("false", "" , ""  , "A"  ,  "false", "6" ,  "false", "/Application"));
						System.out.println(genarateDocIteration("false", "" , ""  , "A"  ,  "true", "7" ,  "true", "/Application"));
						System.out.println();
					}


				}
				index ++;

				// index is raised before this check, so the loop ends after the line at position
				// 1000, processing at most 1001 lines.
				if(index> 1000) break;
			}
		}
		catch (IOException e)
		{
			// A read failure prints the stack trace and produces no blocks, but the trailing blank
			// line below is still printed.
			e.printStackTrace();
		}
		System.out.println();
	}

	private static String genarateDocMaster(String name, String desc, String type, String folder)
	{
		return String.format(ADD_DOC , name , desc , type, folder);
	}

	private static String genarateDocIteration(String wc, String lb, String ls, String vers, String latest, String it, String latestit, String folder)
	{
		return String.format(ADD_DOC_ITERATION , wc , lb , ls, vers , latest, it, latestit, folder);
	}



}
