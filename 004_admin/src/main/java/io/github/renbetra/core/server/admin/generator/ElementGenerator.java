/*
 * Prints element-master and iteration commands for each usable row of ELEMENTS.csv under the
 * directory given as the first argument. Each row yields one ADD_ELEMENT_MASTER line, seven
 * ADD_ELEMENT_ITERATION lines and a blank line, built by two String.format helpers over the static
 * templates. Reading stops after 1001 lines, and an IOException is printed rather than thrown.
 */
package io.github.renbetra.core.server.admin.generator;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

public class ElementGenerator {

	static String ELEMENT_MASTER_SOURCE_FILE = "ELEMENTS.csv";
	static String ELEMENT_ITERATION_SOURCE_FILE = "";

	static String ADD_ELEMENT_MASTER_COMMAND = "ADD_ELEMENT_MASTER";
	/**
	 * Five placeholders, filled as name, description, source, type and folder.
	 */
	static String ADD_ELEMENT = ADD_ELEMENT_MASTER_COMMAND + "|%s" +
						"|%s" +
						"|%s" +
						"|%s" +
						"|%s";

	static String ADD_ELEMENT_ITERATION_COMMAND = "ADD_ELEMENT_ITERATION";
	/**
	 * Same EMPTY-separated layout as the document iteration:
	 * EMPTY|wc|lb|ls|EMPTY|vers|latest|EMPTY|it|latestit|folder.
	 */
	static String ADD_ELEMENT_ITERATION = ADD_ELEMENT_ITERATION_COMMAND +
					"|EMPTY" + "|%s" +
					"|%s" + "|%s" +
					"|EMPTY" + "|%s" +
					"|%s" + "|EMPTY" +
					"|%s" + "|%s" +
					"|%s";

	static String rootSource;

	public static void maino(String[] args)
	{
		rootSource = args[0];

		try
		{
			// The path is rootSource plus the platform separator plus the file name, so "data"
			// becomes "data/ELEMENTS.csv" on Unix.
			List<String> lines = Files.readAllLines(Paths.get(rootSource.concat(File.separator).concat(ELEMENT_MASTER_SOURCE_FILE)));

			int index = 0;
			for(String line : lines)
			{
				// Comment lines and lines with fewer than five fields are skipped, but they still
				// advance index.
				if(!line.trim().startsWith("#") && line.split(",", -1).length > 4)
				{
					// The limit of -1 keeps trailing empty fields, so "E1,desc,,,/F" still has
					// five fields and passes the filter.
					String[] splitted = line.split(",", -1);

					// index is a physical line position, so this branch covers the first 100 lines
					// of the file, not the first 100 elements.
					if(index<100)
					{
					// Column 4 is used as the folder, so a row needs at least five fields; source
					// and type are fixed.
					System.out.println(genarateElementMaster(splitted[0] , splitted[1] , "BUY" , "io.github.renbetra.Element"  , splitted[4]));
					// Iterations always go under /Application/Elements, whatever folder column 4
					// names; the first reads
					// ADD_ELEMENT_ITERATION|EMPTY|false|||EMPTY|A|false|EMPTY|1|false|/Application/Elements.
					System.out.println(genarateElementIteration("false", "" , ""  , "A"  ,  "false", "1" ,  "false", "/Application/Elements"));
					System.out.println(genarateElementIteration("false", "" , ""  , "A"  ,  "false", "2" ,  "false", "/Application/Elements"));
					System.out.println(genarateElementIteration("false", "" , ""  , "A"  ,  "false", "3" ,  "false", "/Application/Elements"));
					System.out.println(genarateElementIteration("false", "" , ""  , "A"  ,  "false", "4" ,  "false", "/Application/Elements"));
					System.out.println(genarateElementIteration("false", "" , ""  , "A"  ,  "false", "5" ,  "false", "/Application/Elements"));
					System.out.println(genarateElementIteration("false", "" , ""  , "A"  ,  "false", "6" ,  "false", "/Application/Elements"));
					// Only iteration 7 passes true as latest and latestit.
					System.out.println(genarateElementIteration("false", "" , ""  , "A"  ,  "true", "7" ,  "true", "/Application/Elements"));
					System.out.println();
					}
					else
					{
						System.out.println(genarateElementMaster(splitted[0] , splitted[1] , "BUY" , "io.github.renbetra.Element"  , splitted[4]));
						System.out.println(genarateElementIteration("false", "" , ""  , "A"  ,  "false", "1" ,  "false", "/Application/Elements"));
						System.out.println(genarateElementIteration("false", "" , ""  , "A"  ,  "false", "2" ,  "false", "/Application/Elements"));
						System.out.println(genarateElementIteration("false", "" , ""  , "A"  ,  "false", "3" ,  "false", "/Application/Elements"));
						System.out.println(genarateElementIteration("false", "" , ""  , "A"  ,  "false", "4" ,  "false", "/Application/Elements"));
						System.out.println(genarateElementIteration("false", "" , ""  , "A"  ,  "false", "5" ,  "false", "/Application/Elements"));
						System.out.println(genarateElementIteration("false", "" , ""  , "A"  ,  "false", "6" ,  "false", "/Application/Elements"));
						System.out.println(genarateElementIteration("false", "" , ""  , "A"  ,  "true", "7" ,  "true", "/Application/Elements"));
						System.out.println();
					}


				}
				index ++;

				if(index> 1000) break;
			}
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		System.out.println();
	}

	private static String genarateElementMaster(String name, String desc, String source, String type, String folder)
	{
		return String.format(ADD_ELEMENT , name , desc , source, type , folder);
	}

	private static String genarateElementIteration(String wc, String lb, String ls, String vers, String latest, String it, String latestit, String folder)
	{
		// Argument order must follow the template's placeholder order; a missing argument makes
		// String.format throw MissingFormatArgumentException.
		return String.format(ADD_ELEMENT_ITERATION , wc , lb , ls, vers , latest, it, latestit, folder);
	}
}
