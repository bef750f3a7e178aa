/*
 * Reads a group list and an email list under the root folder. The first pass prints one
 * ADD_TEAM_TEMPLATE command per group. The second pass prints, for each group, up to ten
 * teamMembership XML blocks. Their logins come from one cursor into the email list that carries
 * over between groups and wraps to the start when it runs past the end.
 */
package io.github.renbetra.core.server.admin.generator;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * Generateur de commandes de creation de team templates
 */
public class TeamTemplateGenerator {

  /**
   * The slots take the internal name, the group text, an empty value and the XML path.
   */
  static String ADD_TEAM_TEMPLATE = "ADD_TEAM_TEMPLATE|%s|%s|%s|%s";

  static String GROUPS_SOURCE_FILE = "GROUP_MOCK_DATA.csv";
  static String EMAILS_SOURCE_FILE = "EMAILS_MOCK_DATA.csv";

  static String MEMBERSHIP_TEMPLATE =
      "<teamMembership>\n<isAdministrator>false</isAdministrator>\n<login>%s</login>\n</teamMembership>";

  static String rootSource;

  public static void maino(String[] args) {
    rootSource = args[0];
    try {
      List<String> groups = Files.readAllLines(Paths.get(rootSource.concat(File.separator).concat(
      GROUPS_SOURCE_FILE)));

      List<String> emails = Files.readAllLines(Paths.get(rootSource.concat(File.separator).concat(
          EMAILS_SOURCE_FILE)));

      // This index is shared by all groups and never reset between them, so group one takes emails
      // 0 to 9, group two takes 10 to 19, and so on.
      int index = 0;
      // Blank and # lines are skipped here, as in the member pass.
      for (String group : groups) {
        if (StringUtils.isBlank(group) || group.trim().startsWith("#")) continue;
        // For example, "Sales Team" becomes "sales_team" with path
        // ".../teamTemplates/sales_team.xml". Only spaces are replaced.
        String intname = group.toLowerCase().replaceAll(" ", "_");
        String row =
            String.format(ADD_TEAM_TEMPLATE, intname, group, "",
                "/foundation/V.0/data/teamTemplates/" + intname + ".xml");
        System.out.println(row);
      }
      System.out.println();
      System.out.println();
      
      for (String group : groups) {
        if(StringUtils.isNotBlank(group) && !group.trim().startsWith("#")) {
          for (int i = 0; i < 10; i++) {
            // For example, with 25 emails the third group prints 20 to 24, then index 25 throws
            // and the cursor returns to 0, so its last four slots use emails 0 to 3.
            try {
              // A # line or blank email still uses up a slot, so a group can get fewer than ten
              // logins. With an empty list every slot throws and nothing prints.
              if(!emails.get(index).startsWith("#")) {
                String email = emails.get(index).split("\\|")[0];
                if(StringUtils.isNotBlank(email)) {
                  System.out.println(String.format(MEMBERSHIP_TEMPLATE , emails.get(index).split("\\|")[0]));
                }
              }
            } catch (Exception e) {
              // past the end of the email list: start over
              index = -1;
            }
            index++;
          }
        }
        // These blank lines print for every group line, including skipped blank and # lines.
        System.out.println();
        System.out.println();
      }
    } catch (IOException e) {
      e.printStackTrace();
    }
  }



}
