/*
 * JPA entity that records, for one pair of business type and technical type, which numbered
 * columns are still free and which are taken. allIndexes is the free pool: addNewIndex grows it,
 * getNextIndex proposes its smallest value, and useIndex moves an index from it into usedIndexes.
 * A caller therefore calls getNextIndex and then useIndex with the result. Both lists are stored
 * as lazily loaded element collections in their own tables, keyed by OWNER_ID.
 */
package io.github.renbetra.core.model.api.typed;

import io.github.renbetra.core.model.persistable.Persistable;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.Access;
import javax.persistence.AccessType;
import javax.persistence.CollectionTable;
import javax.persistence.Column;
import javax.persistence.ElementCollection;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.Table;
import javax.persistence.Transient;
import javax.persistence.UniqueConstraint;

/**
 * Property access means JPA reads and writes state through the annotated getters and setters. The
 * unique constraint allows one row per business_type and technical_type pair.
 */
@Entity
@Table(name = "VL_SOFTATTRIBUTES_COLUMNS_MAPPER", uniqueConstraints = @UniqueConstraint(columnNames = { "business_type", "technical_type" }))
@Access(AccessType.PROPERTY)
public class SoftAttributesColumnsMapper extends Persistable {

  // Type on which attributes must apply soft attributes
  private String businessType;

  // Used data type
  private String technicalType;

  // All available indexes of technicalType
  private List<Integer> allIndexes = new ArrayList<Integer>();

  // Used index of technicalType
  private List<Integer> usedIndexes = new ArrayList<Integer>();

  @Transient
  public boolean hasFreeColumn() {
    // A null list counts as having no free column rather than causing a failure.
    return allIndexes != null && allIndexes.size() > 0;
  }

  @Transient
  public void addNewIndex(int index) {
    allIndexes.add(index);
  }

  // @Transient stops property access from treating this getter as a persistent nextIndex property.
  // It returns -1 for an empty pool and otherwise the smallest free index: for [5, 2, 9] it
  // returns 2. Unlike hasFreeColumn, it needs a non-null allIndexes.
  @Transient
  public Integer getNextIndex() {
    if (allIndexes.size() == 0) {
      return -1;
    }
    return allIndexes.stream().min((x, y) -> x.compareTo(y)).get();
  }

  @Transient
  public void useIndex(Integer index) {
    // Both checks run before any change, so a rejected index leaves the two lists as they were.
    if (usedIndexes.contains(index)) {
      throw new RuntimeException("This Column is not free!!!");
    }
    if (!allIndexes.contains(index)) {
      throw new RuntimeException("This Column cant be used because not usable!!!");
    }

    // index is an Integer, so this calls List.remove(Object) and removes the value, not a
    // position. With allIndexes [3, 7], useIndex(7) leaves [3]. Only the first occurrence is
    // removed.
    allIndexes.remove(index);
    usedIndexes.add(index);
  }

  @Override
  @Id
  @GeneratedValue(strategy = GenerationType.AUTO)
  public Long getOid() {
    return super._getOid();
  }

  /*
   * (non-Javadoc)
   *
   * @see io.github.renbetra.core.model.persistable.Persistable#getDomainClass()
   */
  @Override
  @Transient
  public Class<?> getDomainClass() {
    return SoftAttributesColumnsMapper.class;
  }

  /**
   * @return the allIndexes
   */
  @ElementCollection(fetch = FetchType.LAZY, targetClass = Integer.class)
  @CollectionTable(name = "VL_SOFTATTRIBUTES_COLS_ALL_INDEXES", joinColumns = @JoinColumn(name = "OWNER_ID"))
  public List<Integer> getAllIndexes() {
    return allIndexes;
  }

  /**
   * @param allIndexes the allIndexes to set
   */
  public void setAllIndexes(List<Integer> allIndexes) {
    this.allIndexes = allIndexes;
  }

  /**
   * @return the usedIndexes
   */
  @ElementCollection(fetch = FetchType.LAZY, targetClass = Integer.class)
  @CollectionTable(name = "VL_SOFTATTRIBUTES_COLS_USED_INDEXES", joinColumns = @JoinColumn(name = "OWNER_ID"))
  public List<Integer> getUsedIndexes() {
    return usedIndexes;
  }

  /**
   * @param usedIndexes the usedIndexes to set
   */
  public void setUsedIndexes(List<Integer> usedIndexes) {
    this.usedIndexes = usedIndexes;
  }

  /**
   * @return the businessType
   */
  @Column(name = "business_type", nullable = false)
  public String getBusinessType() {
    return businessType;
  }

  /**
   * @param businessType the businessType to set
   */
  public void setBusinessType(String businessType) {
    this.businessType = businessType;
  }

  /**
   * @return the technicalType
   */
  @Column(name = "technical_type", nullable = false)
  public String getTechnicalType() {
    return technicalType;
  }

  /**
   * @param technicalType the technicalType to set
   */
  public void setTechnicalType(String technicalType) {
    this.technicalType = technicalType;
  }

  @Override
  public String toString() {
    return "SoftAttributesColumnsMapper [businessType=" + businessType + ", technicalType=" + technicalType + ", allIndexes=" + allIndexes
        + ", usedIndexes=" + usedIndexes + "]";
  }
}
