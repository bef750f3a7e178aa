/*
 * Persists the link between a Type (role A) and a SoftAttributeDefinition (role B), with its
 * display order, mapped column number, master flag, column status and a set of named properties.
 * Properties are attached through addTypeSoftAttributeLinkAttribute, which sets each one's owner,
 * since the one-to-many side is mapped by that owner field and JPA writes the relation from it.
 * copy() builds a duplicate that keeps role A and the property names and values but drops role B
 * and forces status FORBIDEN.
 */
package io.github.renbetra.core.model.api.typed;

import io.github.renbetra.core.model.link.ObjectToObjectLink;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.Access;
import javax.persistence.AccessType;
import javax.persistence.Cacheable;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Transient;

/**
 * The link from a type to its possible soft attributes
 *
 */
@Entity
@Table(name = "VLSOFTTYPE_SOFTATTRIBUTEDEFINITION_LINK")
@Cacheable(value = true)
@Access(value = AccessType.PROPERTY)
@InternalType(name = "io.github.renbetra.TypeDynamicalAttributeLink")
public class TypeSoftAttributeDefinitionLink
      extends ObjectToObjectLink<Type, SoftAttributeDefinition> {

   /**
    * Mapped through a ROLEA_OID join that is neither insertable nor updatable, so assigning it
    * through this relation does not write that column.
    */
   private Type roleA;

   private SoftAttributeDefinition roleB;

   /** The display order. */
   private int displayOrder = -1;

   /** The mapped column number. */
   private int mappedColumnNumber = -1;

   /** is master attribute */
   private boolean masterAttribute;

   /**
    * Starts as FREE; copy() sets FORBIDEN on the copy whatever this value is.
    */
   private ColStatus status = ColStatus.FREE;

   /**
    * Initialised empty so adding works on a new link; cascade ALL with orphan removal means a
    * property removed from this set is deleted with it.
    */
   private Set<TypeSoftAttributeDefinitionLinkProperty> attributes =
         new HashSet<TypeSoftAttributeDefinitionLinkProperty>();

   public TypeSoftAttributeDefinitionLink() {}

   /** Copy link and its attributes, without role B; the copy's status is FORBIDEN */
   public TypeSoftAttributeDefinitionLink copy() {
      // Only the fields assigned below carry over; role B stays null on the copy.
      TypeSoftAttributeDefinitionLink link = new TypeSoftAttributeDefinitionLink();
      link.description = description;
      link.displayOrder = displayOrder;
      link.mappedColumnNumber = mappedColumnNumber;
      link.masterAttribute = masterAttribute;
      link.roleA = roleA;
      // Set unconditionally, so a copy never keeps FREE or any other state of the source.
      link.status = ColStatus.FORBIDEN;
      for (TypeSoftAttributeDefinitionLinkProperty attr : attributes) {
         // Each property is duplicated rather than shared, because a property has one owner and
         // adding the original here would reassign its owner to the copy.
         TypeSoftAttributeDefinitionLinkProperty copy = attr.copy();
         link.addTypeSoftAttributeLinkAttribute(copy);
      }

      return link;
   }

   /**
    * Add a new TypeSoftAttributeDefinitionLinkProperty to the attributes property
    *
    * @param attribute the attribute to be added
    */
   public void addTypeSoftAttributeLinkAttribute(
         TypeSoftAttributeDefinitionLinkProperty attribute) {
      // Guards against a null set left by setAttributes(null).
      if (getAttributes() == null) {
         setAttributes(new HashSet<TypeSoftAttributeDefinitionLinkProperty>());
      }

      this.attributes.add(attribute);
      // Sets the owning side; without it the owner join columns stay unset and the property is not
      // tied to this link when persisted.
      attribute.setOwner(this);
   }

   /**
    * Returns the related attributes.
    * 
    * @return the attributes
    */
   @OneToMany(cascade = CascadeType.ALL, mappedBy = "owner", orphanRemoval = true,
            fetch = FetchType.LAZY)
   public Set<TypeSoftAttributeDefinitionLinkProperty> getAttributes() {
      return attributes;
   }

   /**
    * @param attributes the attributes to set
    */
   public void setAttributes(Set<TypeSoftAttributeDefinitionLinkProperty> attributes) {
      this.attributes = attributes;
   }

   /**
    * {@inheritDoc}
    */
   @Override
   @ManyToOne(fetch = FetchType.LAZY, cascade = CascadeType.REFRESH)
   @JoinColumn(name = "ROLEA_OID", insertable = false, updatable = false)
   public Type getRoleA() {
      return roleA;
   }

   @Override
   public void setRoleA(Type roleA) {
      this.roleA = roleA;

   }

   /**
    * {@inheritDoc}
    */
   @Override
   @ManyToOne(fetch = FetchType.LAZY, cascade = CascadeType.REFRESH)
   @JoinColumn(name = "ROLEB_OID", insertable = false, updatable = false)
   public SoftAttributeDefinition getRoleB() {
      return roleB;
   }

   @Override
   public void setRoleB(SoftAttributeDefinition roleB) {
      this.roleB = roleB;
   }

   @Override
   @Transient
   public Class<?> getDomainClass() {
      return TypeSoftAttributeDefinitionLink.class;
   }

   /**
    * The column number.
    * 
    * @return the mappedColumnNumber
    */
   @Column(name = "mapped_col_num", length = 50, nullable = false)
   public int getMappedColumnNumber() {
      // Holds -1 until set, as displayOrder does; the column is non-null, so -1 is what gets
      // stored for a link with no assigned column.
      return mappedColumnNumber;
   }

   /**
    * @param mappedColumnNumber the mappedColumnNumber to set
    */
   public void setMappedColumnNumber(int mappedColumnNumber) {
      this.mappedColumnNumber = mappedColumnNumber;
   }

   /**
    * Is master attribute.
    * 
    * @return the masterAttribute
    */
   @Column(name = "is_master_att")
   public boolean isMasterAttribute() {
      return masterAttribute;
   }

   /**
    * @param masterAttribute the masterAttribute to set
    */
   public void setMasterAttribute(boolean masterAttribute) {
      this.masterAttribute = masterAttribute;
   }

   /**
    * @return the displayOrder
    */
   @Column(name = "display_order")
   public int getDisplayOrder() {
      return displayOrder;
   }

   /**
    * @param displayOrder the displayOrder to set
    */
   public void setDisplayOrder(int displayOrder) {
      this.displayOrder = displayOrder;
   }

   /**
    * @return the status
    */
   @Column(length = 20, nullable = false)
   @Enumerated(EnumType.STRING)
   public ColStatus getStatus() {
      // Stored by enum name, so renaming a ColStatus constant breaks rows already saved.
      return status;
   }

   /**
    * @param status the status to set
    */
   public void setStatus(ColStatus status) {
      this.status = status;
   }

   @Override
   public Class<Type> getRoleADomainClass() {
      return Type.class;
   }

   @Override
   public Class<SoftAttributeDefinition> getRoleBDomainClass() {
      return SoftAttributeDefinition.class;
   }

   /**
    * These transient getters are constants: not mandatory, blanks not allowed, and zero for every
    * length and value bound, without consulting the role B definition.
    */
   @Transient
   public boolean isMandatory() {
      return false;
   }

   @Transient
   public boolean isBlankAllowed() {
      return false;
   }

   @Transient
   public int getMinLength() {
      return 0;
   }

   @Transient
   public int getMaxLength() {
      return 0;
   }

   @Transient
   public int getMinValue() {
      return 0;
   }

   @Transient
   public int getMaxValue() {
      return 0;
   }
}
