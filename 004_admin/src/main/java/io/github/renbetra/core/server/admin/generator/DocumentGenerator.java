/*
 * Reads a comma-separated master list under the directory passed as the first argument. For each
 * usable row it prints one ADD_DOC_MASTER line, seven ADD_DOC_ITERATION lines in that row's folder
 * and a blank line. Column 0 gives the name, and columns 1 to 3 give the description, type and
 * folder. Link templates and their format helpers build ADD_DOC_DOCMASTER_LINK and
 * ADD_DOC_DOCITERATION_LINK lines from role numbers, versions and iterations. validateSourceFile
 * reports rows whose field count differs from four.
 */
package io.github.renbetra.core.server.admin.generator;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class DocumentGenerator {

	static String DOC_MASTER_SOURCE_FILE = "DOC_MASTER_SOURCE.csv";
	static String DOC_ITERATION_SOURCE_FILE = "";

	static String ADD_DOC_MASTER_COMMAND = "ADD_DOC_MASTER";
	static String ADD_DOC = ADD_DOC_MASTER_COMMAND + "|%s" +
						"|%s" +
						"|%s" +
						"|%s";

	static String ADD_DOC_ITERATION_COMMAND = "ADD_DOC_ITERATION";
	static String ADD_DOC_ITERATION = ADD_DOC_ITERATION_COMMAND +
					"|EMPTY" + "|%s" +
					"|%s" + "|%s" +
					"|EMPTY" + "|%s" +
					"|%s" + "|EMPTY" +
					"|%s" + "|%s" +
					"|%s";


	static String ADD_DOC_DOCMASTER_LINK_COMMAND = "ADD_DOC_DOCMASTER_LINK";
	/**
	 * Placeholders are the role A number, version and iteration, then role B, with both ends typed
	 * DocumentMaster.
	 */
	static String ADD_DOC_DOCMASTER_LINK = ADD_DOC_DOCMASTER_LINK_COMMAND +
									"|documentReferenceLinkConstraint" +
									"|EMPTY" +
									"|io.github.renbetra.core.model.document.DocumentMaster" +
									"|%s" + "|%s" + "|%s" +
									"|EMPTY" +
									"|io.github.renbetra.core.model.document.DocumentMaster" +
									"|%s";

	/**
	 * Same layout under the same command name, differing only in the constraint field.
	 */
	static String ADD_DOC_DOCMASTER_USAGE_LINK = ADD_DOC_DOCMASTER_LINK_COMMAND +
			"|documentUsageLinkConstraint" +
			"|EMPTY" +
			"|io.github.renbetra.core.model.document.DocumentMaster" +
			"|%s" + "|%s" + "|%s" +
			"|EMPTY" +
			"|io.github.renbetra.core.model.document.DocumentMaster" +
			"|%s";

	static String ADD_DOC_DOCITERATION_LINK_COMMAND = "ADD_DOC_DOCITERATION_LINK";
	/**
	 * Six placeholders: the role A number, version and iteration, then the role B number, version
	 * and iteration.
	 */
	static String ADD_DOC_DOCITERATION_LINK = ADD_DOC_DOCITERATION_LINK_COMMAND +
										"|documentDescribeLinkConstraint" +
										"|EMPTY" +
										"|io.github.renbetra.core.model.document.DocumentMaster" +
										"|%s" + "|%s" + "|%s" +
										"|EMPTY" +
										"|io.github.renbetra.core.model.document.DocumentMaster" +
										"|%s" + "|%s" + "|%s";

	static String rootSource;

	public static void main(String[] args) throws IOException
	{
		// args[0] must be present, otherwise ArrayIndexOutOfBoundsException is thrown before any
		// output.
		rootSource = args[0];


		generateDocs();
	}

	private static void generateDocs() throws IOException
	{
		List<String> lines = Files.readAllLines(Paths.get(rootSource.concat(File.separator).concat(DOC_MASTER_SOURCE_FILE)));
		for(String line : lines)
		{
			// Lines starting with "#" are skipped, as are lines with fewer than four fields.
			if(!line.trim().startsWith("#") && line.split(",", -1).length > 3)
			{
				// The limit of -1 keeps trailing empty fields, so "a.pdf,desc,,/F" gives four
				// fields with an empty type.
				String[] splitted = line.split(",", -1);

				// substringBeforeLast cuts at the last dot, so "report.v2.pdf" becomes
				// "report.v2". Rows reaching here have at least four fields.
				System.out.println(genarateDocMaster(StringUtils.substringBeforeLast(splitted[0], ".") , splitted[1] ,splitted[2]   , splitted[3]));
				// Iterations use version "-A" and the row's own folder; only iteration 7 is marked
				// latest.
				System.out.println(genarateDocIteration("false", "" , ""  , "-A"  ,  "false", "1" ,  "false", splitted[3]));
				System.out.println(genarateDocIteration("false", "" , ""  , "-A"  ,  "false", "2" ,  "false", splitted[3]));
				System.out.println(genarateDocIteration("false", "" , ""  , "-A"  ,  "false", "3" ,  "false", splitted[3]));
				System.out.println(genarateDocIteration("false", "" , ""  , "-A"  ,  "false", "4" ,  "false", splitted[3]));
				System.out.println(genarateDocIteration("false", "" , ""  , "-A"  ,  "false", "5" ,  "false", splitted[3]));
				System.out.println(genarateDocIteration("false", "" , ""  , "-A"  ,  "false", "6" ,  "false", splitted[3]));
				System.out.println(genarateDocIteration("false", "" , ""  , "-A"  ,  "true", "7" ,  "true", splitted[3]));

				System.out.println();
			}
		}
	}

	private static String genarateDocMaster(String name, String desc, String type, String folder)
	{
		return String.format(ADD_DOC , name , desc , type, folder);
	}

	private static String genarateDocIteration(String wc, String lb, String ls, String vers, String latest, String it, String latestit, String folder)
	{
		return String.format(ADD_DOC_ITERATION , wc , lb , ls, vers , latest, it, latestit, folder);
	}

	private static String genarateDocReferenceLinks(String roleANumber, String roleAVersion, String roleAIteration, String roleB)
	{
		// Fills the reference-link template, so number N1, version A and iteration 1 against role
		// B N2 give ...|DocumentMaster|N1|A|1|EMPTY|...DocumentMaster|N2.
		return String.format(ADD_DOC_DOCMASTER_LINK , roleANumber , roleAVersion , roleAIteration , roleB);
	}

	private static String genarateDocUsageLinks(String roleANumber, String roleAVersion, String roleAIteration, String roleB)
	{
		return String.format(ADD_DOC_DOCMASTER_USAGE_LINK , roleANumber , roleAVersion , roleAIteration , roleB);
	}

	private static String genarateDocDescribeLinks(String roleANumber,
											String roleAVersion,
											String roleAIteration,
											String roleBNumber,
											String roleBVersion,
											String roleBIteration)
	{
		// Argument order must match the template: all three role A values first, then the three
		// role B values.
		return String.format(ADD_DOC_DOCITERATION_LINK , roleANumber, roleAVersion, roleAIteration  , roleBNumber, roleBVersion, roleBIteration);
	}

	private static void validateSourceFile() throws IOException
	{
		// The path has no rootSource prefix, so it resolves against the working directory.
		List<String> lines = Files.readAllLines(Paths.get(DOC_MASTER_SOURCE_FILE));
		// index starts at 1 and counts every line, so the reported numbers match line numbers in
		// the file.
		int index = 1;
		for(String line : lines)
		{
			// Single-field rows are not checked, while rows with five or more fields pass
			// generateDocs' filter but are reported here.
			if(!line.trim().startsWith("#") && line.split(",", -1).length > 1)
			{
				String[] splitted = line.split(",", -1);
				if(splitted.length != 4)
				{
					System.out.println("Line Error ("+index+") " + splitted.length + " --> " +line);
				}
			}
			index ++;
		}
	}
}
