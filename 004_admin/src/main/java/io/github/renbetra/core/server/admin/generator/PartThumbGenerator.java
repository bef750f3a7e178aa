/*
 * Prints illustration commands for elements from a pipe-separated source file under the root
 * folder given as the first argument. Lines are grouped by their fourth field, and each group gets
 * one randomly chosen image. For each group it prints one load command for that image, then every
 * line of the group with the __FILE__PATH__ placeholder replaced by the image's absolute path.
 * Groups come out in HashMap order, not file order.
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
import java.util.concurrent.ThreadLocalRandom;

public class PartThumbGenerator {
  private static final String SOURCE_IMAGE_FOLDER = "Part_Images";
  private static final String ELEMENTS_SOURCE_FILE = "ELEMENT_THUMB_SOURCE.csv";

  static String rootSource;

  /**
   * @param args
   * @throws IOException
   */
  public static void maino(String[] args) throws IOException {
    rootSource = args[0];
    List<String> lines = Files.readAllLines(
        Paths.get(rootSource.concat(File.separator).concat(ELEMENTS_SOURCE_FILE)));

    // group lines by element number (4th column)
    Map<String, List<String>> groupedLines = new HashMap<>();
    for (String line : lines) {
      // There is no blank or # filtering, and split is called without a limit. A line with fewer
      // than four fields throws ArrayIndexOutOfBoundsException.
      String number = line.split("\\|")[3];
      if (!groupedLines.containsKey(number)) {
        List<String> glines = new ArrayList<>();
        glines.add(line);
        groupedLines.put(number, glines);
      } else {
        groupedLines.get(number).add(line);
      }
    }

    for (String key : groupedLines.keySet()) {
      // The image is drawn once per element number, so all of that element's lines share it.
      String random = getRandomSourceImage();
      System.out.println("LOAD_REV_CONTROLLED_MASTER_ILLUSTRATION|" + random
          + "|io.github.renbetra.core.model.part.ElementMaster|" + key);
      for (String line : groupedLines.get(key)) {
        System.out.println(line.replace("__FILE__PATH__", random));
      }
    }
  }

  private static String getRandomSourceImage() {
    File sourceImageFolder = new File(rootSource.concat(File.separator).concat(SOURCE_IMAGE_FOLDER));
    // The suffix match is case-sensitive, so only the four listed spellings pass. A file named
    // ".Jpg" is left out.
    File[] sourceImages = sourceImageFolder.listFiles((dir, name) -> name.endsWith(".jpg")
        || name.endsWith(".png") || name.endsWith(".JPG") || name.endsWith(".PNG"));
    // If the folder does not exist, listFiles returns null and this throws NullPointerException.
    int numbers = sourceImages.length;

    // The upper bound is exclusive, giving 0..numbers-1. With no matching images the bound is 0
    // and nextInt throws IllegalArgumentException.
    int random = ThreadLocalRandom.current().nextInt(0, numbers);


    return sourceImages[random].getAbsolutePath();
  }

}
