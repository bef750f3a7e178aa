/*
 * Persists one name/value pair owned by a TypeSoftAttributeDefinitionLink, joined to its owner
 * through both the ROLEA_OID and ROLEB_OID columns. The owner is set by the link's
 * addTypeSoftAttributeLinkAttribute, and copy() yields an unowned duplicate meant to be added to
 * another link. Equality and hashing combine the superclass identity with the name only, so the
 * value never affects them.
 */
package io.github.renbetra.core.model.api.typed;

import io.github.renbetra.core.model.persistable.Persistable;

import javax.persistence.Access;
import javax.persistence.AccessType;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Transient;

/**
 * A named property of a type to soft attribute definition link.
 */
@Entity
@Table(name = "VLSOFTTYPE_SOFTATTRIBUTEDEFINITION_LINK_PROPERTY")
@Access(AccessType.PROPERTY)
public class TypeSoftAttributeDefinitionLinkProperty extends Persistable {

   private static final long serialVersionUID = 1746674055601708539L;
   private TypeSoftAttributeDefinitionLink owner;

   private String attributeName;

   private String attributeValue;

   public TypeSoftAttributeDefinitionLinkProperty() {
      super();
   }

   @Override
   @Id
   @GeneratedValue(strategy = GenerationType.AUTO)
   public Long getOid() {
      return super._getOid();
   }

   /**
    * Copies name and value only; owner stays null. A null value comes back as an empty string
    * because it goes through setAttributeValue.
    */
   public TypeSoftAttributeDefinitionLinkProperty copy() {
      TypeSoftAttributeDefinitionLinkProperty prop =
            new TypeSoftAttributeDefinitionLinkProperty();
      prop.setAttributeName(attributeName);
      prop.setAttributeValue(attributeValue);
      return prop;
   }

   /**
    * @return the owner
    */
   @ManyToOne(fetch = FetchType.LAZY, cascade = {CascadeType.REFRESH, CascadeType.MERGE},
            optional = false)
   @JoinColumns({@JoinColumn(name = "ROLEA_OID", referencedColumnName = "ROLEA_OID",
            insertable = true, updatable = false, nullable = false),
         @JoinColumn(name = "ROLEB_OID", referencedColumnName = "ROLEB_OID", insertable = true,
               updatable = false, nullable = false)})

   public TypeSoftAttributeDefinitionLink getOwner() {
      // The owner is referenced by the ROLEA_OID and ROLEB_OID pair; those columns are insertable
      // but not updatable, so once saved a property cannot be moved to another link through this
      // relation.
      return owner;
   }

   /**
    * @param owner the owner to set
    */
   public void setOwner(TypeSoftAttributeDefinitionLink owner) {
      this.owner = owner;
   }

   /**
    * @return the attributeName
    */
   @Column(name = "name", nullable = false)
   public String getAttributeName() {
      return attributeName;
   }

   /**
    * @param attributeName the attributeName to set
    */
   public void setAttributeName(String attributeName) {
      this.attributeName = attributeName;
   }

   /**
    * @return the attributeValue
    */
   @Column(name = "value",nullable = true)
   public String getAttributeValue() {
      return attributeValue;
   }

   /**
    * @param attributeValue the attributeValue to set; null is stored as an empty string
    */
   public void setAttributeValue(String attributeValue) {
      // Normalises null to an empty string, so getAttributeValue does not return null once this
      // setter has run; a fresh instance still holds null.
      if(attributeValue == null) this.attributeValue = "";
      else this.attributeValue = attributeValue;
   }

   @Override
   @Transient
   public Class getDomainClass() {
      return TypeSoftAttributeDefinitionLinkProperty.class;
   }

   @Override
   public int hashCode() {
      final int prime = 31;
      // Mixes the superclass hash with the name, e.g. super hash 7 and name hash 100 give 31*7+100
      // = 317; the value is left out to match equals.
      int result = super.hashCode();
      result = prime * result + ((attributeName == null) ? 0 : attributeName.hashCode());
      return result;
   }

   @Override
   public boolean equals(Object obj) {
      if (this == obj) return true;
      // The superclass check runs before the class comparison, so its outcome for null or other
      // types decides first.
      if (!super.equals(obj)) return false;
      if (getClass() != obj.getClass()) return false;
      TypeSoftAttributeDefinitionLinkProperty other = (TypeSoftAttributeDefinitionLinkProperty) obj;
      if (attributeName == null) {
         if (other.attributeName != null) return false;
      }
      else if (!attributeName.equals(other.attributeName)) return false;
      return true;
   }

   @Override
   public String toString() {
      return "TypeSoftAttributeLinkAttribute [attributeName=" + attributeName + ", attributeValue="
            + attributeValue + "]";
   }
}
