/*
 * Reads a comma-separated person file under the root folder and prints one ADD_USER command per
 * data row. The first 80 raw lines are typed as users and the rest as customers. A second pass
 * over the same lines prints each rewritten email beside its user name. Both values come from the
 * local part of the source email.
 */
package io.github.renbetra.core.server.admin.generator;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

/**
 * Generateur de data pour les personnes
 * 
 */
public class PersonGenerator {

  static String PERSON_SOURCE_FILE = "PERSON_MOCK_DATA.csv";

  static String ADD_PERSON_COMMAND = "ADD_USER";
  /**
   * The nine slots are filled in genaratePerson's parameter order, and the int gender prints
   * through %s.
   */
  static String ADD_PERSON = ADD_PERSON_COMMAND + "|%s|%s|%s|%s|%s|%s|%s|%s|%s";

  static String rootSource;

  public static void maino(String[] args) {
    rootSource = args[0];

    try {
      List<String> lines =
          Files.readAllLines(Paths.get(rootSource.concat(File.separator).concat(PERSON_SOURCE_FILE)));
      int index = 0;
      for (String line : lines) {
        if (!line.trim().startsWith("#")) {
          // Two fields pass this check, but columns up to 5 are read below. A shorter row throws
          // ArrayIndexOutOfBoundsException, which the IOException handler does not catch.
          if (line.split(",", -1).length > 1) {
            String[] splitted = line.split(",", -1);
            if (index < 80) {
              // Columns 0 to 5 feed gender, ln, fn, bd, em and bp, while mn and com are left
              // empty.
              System.out.println(genaratePerson(gender(splitted[0]), splitted[1], splitted[2], "",
                  splitted[3], "", email(splitted[4]), splitted[5],
                  "io.github.renbetra.people.Party/Person/User"));
            } else {
              System.out.println(genaratePerson(gender(splitted[0]), splitted[1], splitted[2], "",
                  splitted[3], "", email(splitted[4]), splitted[5],
                  "io.github.renbetra.people.Party/Person/Customer"));
            }
          }
        }
        index++;
      }
      
      System.out.println();
      for (String line : lines) {
        if (!line.trim().startsWith("#")) {
          if (line.split(",", -1).length > 1) {
            String[] splitted = line.split(",", -1);
            System.out.println(email(splitted[4]) +"|"+ userName(splitted[4]));
          }
        }
        index++;
      }
    } catch (IOException e) {
      e.printStackTrace();
    }
    System.out.println();
  }

  private static String email(String sourceemail) {
    // Keeps the text before the first @. A value without @ is kept whole before the fixed domain
    // is appended.
    return sourceemail.split("@")[0] + "@company.example";
  }
  
  private static String userName(String sourceemail) {
    return sourceemail.split("@")[0];
  }

  private static int gender(String source) {
    // Only "female", in any case, maps to 0. Anything else, including an empty field, maps to 1.
    if ("female".equalsIgnoreCase(source)) {
      return 0;
    }
    return 1;
  }

  private static String genaratePerson(int gender, String ln, String fn, String mn, String bd,
      String com, String em, String bp, String type) {
    return String.format(ADD_PERSON, gender, ln, fn, mn, bd, com, em, bp, type);
  }
}
