/*
 * JPA entity describing a UI view: a display name, a description, a unique internal name, embedded
 * content information and a flag marking typed views. It uses property access, so the annotations
 * on the getters define the columns of table VLUIVIEWDEF. The identifier comes from the
 * Persistable base class. QUIViewDefinition mirrors these properties for queries.
 */
package io.github.renbetra.core.model.uimodel;

import io.github.renbetra.core.model.api.contentHolder.ContentInfo;
import io.github.renbetra.core.model.api.contentHolder.IContentHolder;
import io.github.renbetra.core.model.persistable.Persistable;

import javax.persistence.Access;
import javax.persistence.AccessType;
import javax.persistence.Column;
import javax.persistence.Embedded;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "VLUIVIEWDEF")
@Access(AccessType.PROPERTY)
public class UIViewDefinition extends Persistable implements IContentHolder
{
  private String     displayName;
  private String     description;
  private String     internalName;
  private ContentInfo contentInfo;
  private boolean    typedView;

  /**
   * The id is kept by Persistable and read through _getOid. The provider generates it on first
   * persist.
   */
  @Override
  @Id
  @GeneratedValue(strategy = GenerationType.AUTO)
  public Long getOid()
  {
    return super._getOid();
  }

  @Override
  public Class getDomainClass()
  {
    return UIViewDefinition.class;
  }

  @Column(name = "display_name", length = 255, unique = false)
  public String getDisplayName()
  {
    return displayName;
  }

  public void setDisplayName(String displayName)
  {
    this.displayName = displayName;
  }

  @Column(name = "description", length = 255, unique = false)
  public String getDescription()
  {
    return description;
  }

  public void setDescription(String description)
  {
    this.description = description;
  }

  /**
   * The unique constraint means two views cannot share an internal name, while display names and
   * descriptions may repeat. Saving a duplicate fails at the database.
   */
  @Column(name = "internal_name", length = 255, unique = true)
  public String getInternalName()
  {
    return internalName;
  }

  public void setInternalName(String internalName)
  {
    this.internalName = internalName;
  }

  /**
   * The ContentInfo fields are mapped as columns of this same table rather than a table of their
   * own. A null value leaves those columns null.
   */
  @Embedded
  @Override
  public ContentInfo getContentInfo()
  {
    return contentInfo;
  }

  @Override
  public void setContentInfo(ContentInfo contentInfo)
  {
    this.contentInfo = contentInfo;
  }
  
  /**
   * Leaves out the id and contentInfo, so two views with equal names and flag print the same.
   */
  @Override
  public String toString()
  {
    return "UIViewDefinition [displayName=" + displayName + ", description=" + description + ", internalName=" + internalName + ", typedView=" + typedView + "]";
  }

  /**
   * Stored in the is_typed_view column, declared with length 2.
   */
  @Column(name = "is_typed_view", length = 2)
  public boolean isTypedView()
  {
    return typedView;
  }

  public void setTypedView(boolean typedView)
  {
    this.typedView = typedView;
  }

}
