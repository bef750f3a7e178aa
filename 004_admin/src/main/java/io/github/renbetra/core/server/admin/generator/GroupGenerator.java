/*
 * Prints group, profile and membership commands from a list of group names and a list of
 * pipe-delimited email rows, both read under the directory given as the first argument. Three
 * passes over the group names print, in order, all ADD_GROUP lines, all ADD_PROFILE lines, then up
 * to six ADD_GROUP_MEMBER lines per group. Blank lines separate the sections.
 */
package io.github.renbetra.core.server.admin.generator;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class GroupGenerator {

	static String GROUPS_SOURCE_FILE = "GROUP_MOCK_DATA.csv";
	static String EMAILS_SOURCE_FILE = "EMAILS_MOCK_DATA.csv";

	static String ADD_GROUP_MEMBER = "ADD_GROUP_MEMBER|%s|%s";
	static String ADD_GROUP = "ADD_GROUP|%s|%s|%s|%s|%s";
	static String ADD_PROFILE = "ADD_PROFILE|%s|%s|%s|%s";

	static String rootSource;

	public static void maino(String[] args)
	{
		rootSource = args[0];

		try
		{
			List<String> groups = Files.readAllLines(Paths.get(rootSource.concat(File.separator).concat(GROUPS_SOURCE_FILE)));
			List<String> emails = Files.readAllLines(Paths.get(rootSource.concat(File.separator).concat(EMAILS_SOURCE_FILE)));

			for(String group : groups)
			{
				if(StringUtils.isNotBlank(group) && !group.trim().startsWith("#"))
				{
					// The id swaps spaces for underscores and uppercases, so "Sales Team" becomes
					// "SALES_TEAM"; parent id and description stay empty.
					System.out.println(group(group,group.replaceAll(" ", "_").toUpperCase(), "" ,"",   Boolean.toString(true)));
				}
			}

			System.out.println();
			System.out.println();

			for(String group : groups)
			{
				if(StringUtils.isNotBlank(group) && !group.trim().startsWith("#"))
				{
					System.out.println(profile(group,group.replaceAll(" ", "_").toUpperCase(), "" , Boolean.toString(true)));
				}
			}

			System.out.println();
			System.out.println();

			// One counter serves all groups, so each group takes the next six email rows rather
			// than the first six.
			int index = 0;
			for(String group : groups)
			{
				if(StringUtils.isNotBlank(group) && !group.trim().startsWith("#"))
				{
					// If emails.get runs past the end, the exception ends this group's loop early,
					// so that group can get fewer than six members.
					try
					{
						for(int i = 0; i<6; i++)
						{
							String email = emails.get(index);

							// Blank or "#" rows still use up one of the six slots, so such a group
							// gets fewer members.
							if(StringUtils.isNotBlank(email) && !email.trim().startsWith("#"))
							{
								// Only the first pipe field of an email row becomes the member id.
								String[] emailssplitted = email.split("\\|", -1);
								System.out.println(groupMembership(group.replaceAll(" ", "_").toUpperCase(),emailssplitted[0]));
							}

							index++;
						}
					}
					catch(Exception e)
					{
						// start again from the first email once the list is exhausted
						index = 0;
					}
					System.out.println();
				}
			}


		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		System.out.println();
	}

	private static String email(String sourceemail)
	{
		// Keeps the part before the first "@" and appends the fixed domain from the code; input
		// without "@" is kept whole.
		return sourceemail.split("@")[0] +"@company.example";
	}

	private static String userName(String sourceemail)
	{
		// Returns the part before the first "@", or the whole input if it has none.
		return sourceemail.split("@")[0];
	}

	private static String groupMembership(String groupId, String email)
	{
		return String.format(ADD_GROUP_MEMBER , groupId , email);
	}

	private static String group(String name, String groupId, String parentId, String description, String active)
	{
		return String.format(ADD_GROUP , name , groupId, parentId, description, active);
	}

	private static String profile(String name, String profileId, String description, String active)
	{
		return String.format(ADD_PROFILE , name , profileId, description, active);
	}
}
