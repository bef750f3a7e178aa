/*
 * Reads the source file named by the first argument and prints command lines to standard output.
 * For each of the first rows it prints one element master line and one iteration line. It then
 * prints random usage links between the masters just made. genarateElementMaster records each new
 * number in the static uuids list, which generateUsageLinks later walks, so the links can only be
 * printed after the masters. generateInternalExternal instead reads a comma-separated file under
 * the root folder and prints seven iterations per master.
 */
package io.github.renbetra.core.server.admin.generator;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.UUID;

public class PartGenerator {

  /**
   * Resolved under the rootSource folder by generateInternalExternal.
   */
  static String PART_MASTER_SOURCE_FILE = "PART_MASTER_SOURCE.csv";
  static String PART_ITERATION_SOURCE_FILE = "";

  static String ADD_PART_MASTER_COMMAND = "ADD_ELEMENT_MASTER";
  /**
   * The six slots take number, name, description, source, type and folder, in the order
   * genarateElementMaster passes them.
   */
  static String ADD_PART = ADD_PART_MASTER_COMMAND + "|%s|%s|%s|%s|%s|%s";

  static String ADD_PART_ITERATION_COMMAND = "ADD_ELEMENT_ITERATION";
  /**
   * The eight %s slots sit between fixed EMPTY fields and are filled in the parameter order of
   * genarateElementIteration.
   */
  static String ADD_PART_ITERATION =
      ADD_PART_ITERATION_COMMAND + "|EMPTY|%s|%s|%s|EMPTY|%s|%s|EMPTY|%s|%s|%s";

  static String rootSource;
  /**
   * Appended to by each genarateElementMaster call and never cleared, so it holds every number
   * made during the run.
   */
  static List<String> uuids = new ArrayList<>();

  public static void main(String[] args) {
    // Without an argument this throws ArrayIndexOutOfBoundsException. generateElements treats the
    // value as a file path, while generateInternalExternal treats it as a folder.
    rootSource = args[0];

    try {
      generateElements();
    } catch (IOException e) {
      e.printStackTrace();
    }
    System.out.println();
  }

  /**
   * @throws IOException
   */
  private static void generateElements() throws IOException {
    List<String> lines = Files.readAllLines(Paths.get(rootSource));
    // Counts every raw line, including # lines and lines with one field, so the limit below is on
    // lines read, not rows printed.
    int index = 0;
    for (String line : lines) {
      if (!line.trim().startsWith("#")) {
        // A limit of -1 keeps trailing empty fields, so "a|" splits into two fields and passes. A
        // line without a pipe splits into one field and is skipped.
        if (line.split("\\|", -1).length > 1) {
          String[] splitted = line.split("\\|", -1);
          if (index < 50) {
            System.out.println(genarateElementMaster(splitted[0], splitted[1], "BUY",
                "io.github.renbetra.Element", "/Application/Elements"));
            // Each element gets a single iteration "1", flagged as latest and latest iteration.
            System.out.println(genarateElementIteration("false", "", "", "-A", "true", "1", "true",
                "/Application/Elements"));
          }
        }
      }
      index++;
      // The loop stops once 51 lines are read, and the line at index 50 produces nothing because
      // of the check above.
      if (index > 50) {
        break;
      }
    }

    System.out.println();
    System.out.println();
    // Runs last because it reads the uuids list that the master lines above have just filled.
    generateUsageLinks();

  }

  /**
   * @throws IOException
   */
  private static void generateUsageLinks() throws IOException {
    Random rand = new Random();
    HashSet<String> added = new HashSet<>();

    for (String uuid : uuids) {
      for (int i = 0; i < 5; i++) {
        int from = 0;
        int to = uuids.size() - 1;
        // With from 0 and to size-1 this is nextInt(size), a uniform index. For example, 10
        // numbers give 0..9.
        int randomNum = rand.nextInt((to - from) + 1) + from;
        String roleB = uuids.get(randomNum);

        // The key keeps direction, so "A,B" and "B,A" are different pairs and both can be printed.
        if (added.contains(uuid + "," + roleB)) {
          continue;
        }

        // Self draws and repeated draws are not retried, so each number gets between 0 and 5
        // links. With a single number, every draw is itself and nothing is printed.
        if (!roleB.equals(uuid)) {
          // The quantity is between 1 and 5.
          int qtt = rand.nextInt(5) + 1;
          System.out.println("ADD_ELEMENT_TO_ELEMENT_MASTER_LINK|elementUsageLinkConstraint|"
              + "ROLEA|" + uuid + "|-A|1|" + roleB + "|" + qtt + "|each");
          added.add(uuid + "," + roleB);
        }


      }
    }
  }

  private static String generateNumber() {
    return UUID.randomUUID().toString().toUpperCase();
  }

  /**
   * @throws IOException
   */
  private static void generateInternalExternal() throws IOException {
    List<String> lines = Files
        .readAllLines(Paths.get(rootSource.concat(File.separator).concat(PART_MASTER_SOURCE_FILE)));
    int index = 0;
    for (String line : lines) {
      if (!line.trim().startsWith("#")) {
        // This source is comma-separated, unlike the pipe-separated file above.
        if (line.split(",", -1).length > 1) {
          String[] splitted = line.split(",", -1);
          if (index < 50) {
            System.out.println(genarateElementMaster(splitted[0], splitted[1], "BUY",
                "io.github.renbetra.Element/Part/ExternalPart", "/Application/Parts/External"));
            System.out.println(genarateElementIteration("false", "", "", "-A", "false", "1", "false",
                "/Application/Parts/External"));
            System.out.println(genarateElementIteration("false", "", "", "-A", "false", "2", "false",
                "/Application/Parts/External"));
            System.out.println(genarateElementIteration("false", "", "", "-A", "false", "3", "false",
                "/Application/Parts/External"));
            System.out.println(genarateElementIteration("false", "", "", "-A", "false", "4", "false",
                "/Application/Parts/External"));
            System.out.println(genarateElementIteration("false", "", "", "-A", "false", "5", "false",
                "/Application/Parts/External"));
            System.out.println(genarateElementIteration("false", "", "", "-A", "false", "6", "false",
                "/Application/Parts/External"));
            System.out.println(genarateElementIteration("false", "", "", "-A", "true", "7", "true",
                "/Application/Parts/External"));
            System.out.println();
          } else {
            System.out.println(genarateElementMaster(splitted[0], splitted[1], "MAKE",
                "io.github.renbetra.Element/Part/InternalPart",
                "/Application/Parts/Internal"));
            System.out.println(genarateElementIteration("false", "", "", "-A", "false", "1", "false",
                "/Application/Parts/Internal"));
            System.out.println(genarateElementIteration("false", "", "", "-A", "false", "2", "false",
                "/Application/Parts/Internal"));
            System.out.println(genarateElementIteration("false", "", "", "-A", "false", "3", "false",
                "/Application/Parts/Internal"));
            System.out.println(genarateElementIteration("false", "", "", "-A", "false", "4", "false",
                "/Application/Parts/Internal"));
            System.out.println(genarateElementIteration("false", "", "", "-A", "false", "5", "false",
                "/Application/Parts/Internal"));
            System.out.println(genarateElementIteration("false", "", "", "-A", "false", "6", "false",
                "/Application/Parts/Internal"));
            System.out.println(genarateElementIteration("false", "", "", "-A", "true", "7", "true",
                "/Application/Parts/Internal"));
            System.out.println();
          }
        }
      }
      index++;
      // The loop stops after 1001 lines are read.
      if (index > 1000) {
        break;
      }
    }
  }

  private static String genarateElementMaster(String name, String desc, String source,
      String type, String folder) {
    String number = generateNumber();
    uuids.add(number);
    return String.format(ADD_PART, number, name, desc, source, type, folder);
  }

  private static String genarateElementIteration(String wc, String lb, String ls, String vers,
      String leatest, String it, String latestit, String folder) {
    // For example, the call in generateElements gives
    // ADD_ELEMENT_ITERATION|EMPTY|false|||EMPTY|-A|true|EMPTY|1|true|/Application/Elements.
    return String.format(ADD_PART_ITERATION, wc, lb, ls, vers, leatest, it, latestit, folder);
  }
}
