/*
 * Reads an email list under the root folder and prints one LOAD_THUMBED_ILLUSTRATION command per
 * non-blank, non-comment line. Each command pairs the line's first pipe field with the absolute
 * path of a randomly chosen avatar image, followed by a literal false. Images are drawn
 * independently per line, so one image can go to several emails.
 */
package io.github.renbetra.core.server.admin.generator;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

import org.apache.commons.lang.StringUtils;

/**
 * Generateur de data pour les personnes
 * 
 */
public class PersonThumbGenerator {
  private static final String SOURCE_IMAGE_FOLDER = "avatar";
  private static final String PERSON_EMAIL_SOURCE_FILE = "EMAILS_MOCK_DATA.csv";
  
  static String rootSource;
  
  public static void maino(String[] args) throws IOException {
    rootSource = args[0];
    List<String> lines = Files.readAllLines(
        Paths.get(rootSource.concat(File.separator).concat(PERSON_EMAIL_SOURCE_FILE)));
    
    for (String line : lines) {
      // The # test is not trimmed here, so a line such as "  #x" is processed.
      if (StringUtils.isNotBlank(line) && !line.startsWith("#")) {
        // A line without a pipe is used whole as the email.
        String email =  line.split("\\|")[0];
        String random = getRandomSourceImage();
        System.out.println("LOAD_THUMBED_ILLUSTRATION|"+email+"|"+ random+"|false");
      }
    }
  }
  
  
  private static String getRandomSourceImage() {
    // The folder is listed again for each email.
    File sourceImageFolder =
        new File(rootSource.concat(File.separator).concat(SOURCE_IMAGE_FOLDER));
    File[] sourceImages = sourceImageFolder.listFiles(
        (dir, name) -> name.endsWith(".jpg") || name.endsWith(".png")
            || name.endsWith(".JPG") || name.endsWith(".PNG"));
    // A missing folder gives null and throws NullPointerException. An empty folder makes
    // nextInt(0, 0) throw IllegalArgumentException.
    int numbers = sourceImages.length;

    int random = ThreadLocalRandom.current().nextInt(0, numbers);


    return sourceImages[random].getAbsolutePath();
  }
  
}
