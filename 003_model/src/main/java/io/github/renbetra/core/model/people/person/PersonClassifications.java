/*
 * Fixed classification types for a person, sex and marital status, each carrying a logical path
 * string that typeLogicalPath() hands back unchanged.
 */
package io.github.renbetra.core.model.people.person;

/**
 * Default classifications for Person.
 * 
 *
 */
public enum PersonClassifications {
  SEX_CLASSIFICATION("io.github.renbetra.Classification/PersonClassification/PersonSexe"),
  MARITAL_STATUS_CLASSIFICATION("io.github.renbetra.Classification/PersonClassification/MaritalStatus");

  /**
   * Set once by the constructor and never changed afterwards.
   */
  private String typeLogicalPath;


  /**
   * Constructor
   * 
   * @param typeLogicalPath
   *          type
   */
  private PersonClassifications(String typeLogicalPath)
  {
    this.typeLogicalPath = typeLogicalPath;
  }

  public String typeLogicalPath() {
    return typeLogicalPath;
  }
}
