package io.github.renbetra.core.model.api.typed;

import io.github.renbetra.core.model.Boolean01Converter;
import io.github.renbetra.core.model.api.composite.IContained;
import io.github.renbetra.core.model.api.lifecyclemanaged.LifecycleMaster;
import io.github.renbetra.core.model.api.rule.InitialisationRule;
import io.github.renbetra.core.model.persistable.BusinessObject;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.Access;
import javax.persistence.AccessType;
import javax.persistence.Basic;
import javax.persistence.Cacheable;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Convert;
import javax.persistence.DiscriminatorColumn;
import javax.persistence.DiscriminatorType;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.Table;
import javax.persistence.Transient;

/**
 * <p>
 * Type representation.<br>
 * All application logical data is finally attached to one type.
 * 
 * </p>
 */
@Entity
@Table(name = "VLSOFTTYPE")
@Access(AccessType.PROPERTY)
@Cacheable(value = true)
@DiscriminatorValue(value = "0")
@Inheritance(strategy = InheritanceType.SINGLE_TABLE)
@DiscriminatorColumn(name = "DISCRIMN_COL", discriminatorType = DiscriminatorType.CHAR)
public class Type extends BusinessObject implements IContained {

   /**
    * Every Type subclass shares the VLSOFTTYPE table and is told apart by a one-character
    * discriminator. Plain Type rows carry '0'.
    */
   private static final long serialVersionUID = -4883153629850132806L;

   /** Is this type can be instanciated. */
   private boolean isInstanciable = true;

   private String description;

   /** The logical name of the type. */
   private String logicalName;

   /** The name to be displayed */
   private String displayName;

   /** The logical path from the root to this type. */
   private String logicalPath;

   /** The icon path. */
   private String iconPath;

   /** The icon name. */
   private String iconName;

   /** Is enabled. */
   private boolean isEnabled;

   /** The initial state of any instance of this type */
   private String defaultLifecycleState;

   /** The translation key of the type. */
   private String i18nKey;

   /** Principal type. LM to use to control this type's instances */
   private LifecycleMaster lifecycleMaster;

   /**
    * the value to define the default values for applications instances.
    * 
    * The initial value is an interface describing some internal values (lifecycle state at startup...
    */
   private InitialisationRule initialisationRule;

   /** The child types. */
   private List<Type> children = new ArrayList<>();

   /** The parent type in case of tree parenting. */
   private Type parent;

   /**
    * Both JPA and Externalizable create instances through this public no-arg constructor.
    */
   public Type() {}

   /**
    * The id mapping is declared on this getter because access is by property. The value lives in
    * the inherited field.
    */
   @Override
   @Id
   @GeneratedValue(strategy = GenerationType.AUTO)
   public Long getOid() {
      return super._getOid();
   }

   /**
    * Add a sub type to the children and set this type as its parent.
    *
    * @param subType
    */
   public void addSybType(Type subType) {
      // children can be set to null through setChildren, so the list is rebuilt before adding.
      if (getChildren() == null) {
         this.children = new ArrayList<Type>();
      }
      // There is no duplicate check, so adding the same subtype twice lists it twice.
      getChildren().add(subType);
      // children is mappedBy parent, so the child side owns the join. Without this call, parent_id
      // would not be written.
      subType.setParent(this);
   }

   /**
    * @return the isInstanciable
    */
   @Column(name = "instanciable")
   @Convert(converter = Boolean01Converter.class)
   public boolean isInstanciable() {
      return isInstanciable;
   }

   /**
    * @param isInstanciable the isInstanciable to set
    */
   public void setInstanciable(boolean isInstanciable) {
      this.isInstanciable = isInstanciable;
   }

   /**
    * @param isInstanciable the isInstanciable to set
    */
   public void setIsInstanciable(boolean isInstanciable) {
      this.isInstanciable = isInstanciable;
   }

   /**
    * @return the description
    */
   @Column(name = "description", length = 255, nullable = true)
   public String getDescription() {
      return description;
   }

   /**
    * @param description the description to set
    */
   public void setDescription(String description) {
      this.description = description;
   }

   /**
    * @return the logicalName
    */
   @Basic(fetch = FetchType.EAGER)
   @Column(name = "logical_name", length = 255, nullable = false, unique = true)
   public String getLogicalName() {
      return logicalName;
   }

   /**
    * @param logicalName the logicalName to set
    */
   public void setLogicalName(String logicalName) {
      this.logicalName = logicalName;
   }

   /**
    * @param displayName the internationalized name.
    */
   public void setDisplayName(String displayName) {
      this.displayName = displayName;
   }

   @Override
   @Transient
   public Class<?> getDomainClass() {
      return Type.class;
   }

   /**
    * @return the children
    */
   @OneToMany(cascade = CascadeType.ALL, fetch = FetchType.LAZY, mappedBy = "parent")
   public List<Type> getChildren() {
      // With cascade ALL, persisting or removing a type does the same to its whole subtree.
      return children;
   }

   /**
    * @param children the children to set
    */
   public void setChildren(List<Type> children) {
      this.children = children;
   }

   /**
    * @return the parent
    */
   @ManyToOne(fetch = FetchType.LAZY)
   @JoinColumn(name = "parent_id", nullable = true)
   public Type getParent() {
      return parent;
   }

   /**
    * @param parent the parent to set
    */
   public void setParent(Type parent) {
      this.parent = parent;
   }

   @Column(name = "icon_path", length = 255, nullable = true)
   public String getIconPath() {
      return iconPath;
   }

   public void setIconPath(String iconPath) {
      this.iconPath = iconPath;
   }

   /**
    * @return the logicalPath
    */
   @Basic(fetch = FetchType.EAGER)
   @Column(name = "logical_path", length = 1000, nullable = false, unique = true)
   public String getLogicalPath() {
      return logicalPath;
   }

   /**
    * @param logicalPath the logicalPath to set
    */
   public void setLogicalPath(String logicalPath) {
      this.logicalPath = logicalPath;
   }

   @Column(name = "icon_name", length = 255, nullable = true)
   public String getIconName() {
      return iconName;
   }

   public void setIconName(String iconName) {
      this.iconName = iconName;
   }

   @Column(name = "enabled", nullable = false)
   @Convert(converter = Boolean01Converter.class)
   public boolean isEnabled() {
      return isEnabled;
   }

   public void setEnabled(boolean isEnabled) {
      this.isEnabled = isEnabled;
   }

   /**
    * @param isEnabled the isEnabled to set
    */
   public void setIsEnabled(boolean isEnabled) {
      this.isEnabled = isEnabled;
   }

   @ManyToOne(fetch = FetchType.LAZY, optional = true)
   @JoinColumn(name = "lifecycle_master_id")
   public LifecycleMaster getLifecycleMaster() {
      return lifecycleMaster;
   }

   public void setLifecycleMaster(LifecycleMaster lifecycleMaster) {
      this.lifecycleMaster = lifecycleMaster;
   }

   @OneToOne(cascade = {CascadeType.MERGE, CascadeType.PERSIST, CascadeType.REFRESH},
            fetch = FetchType.LAZY, optional = true)
   @JoinColumn(name = "init_rule_id")
   public InitialisationRule getInitialisationRule() {
      return initialisationRule;
   }

   public void setInitialisationRule(InitialisationRule initialisationRule) {
      this.initialisationRule = initialisationRule;
   }

   @Column(name = "default_lifecycle_state", nullable = true)
   public String getDefaultLifecycleState() {
      return defaultLifecycleState;
   }

   public void setDefaultLifecycleState(String defaultLifecycleState) {
      this.defaultLifecycleState = defaultLifecycleState;
   }

   /**
    * Uses the same three fields as equals. Because the id is included, the hash changes when an id
    * is first assigned. A type with all three null hashes to 31*31*31 = 29791.
    */
   @Override
   public int hashCode() {
      final int prime = 31;
      int result = 1;
      result = prime * result + ((_id == null) ? 0 : _id.hashCode());
      result = prime * result + ((logicalName == null) ? 0 : logicalName.hashCode());
      result = prime * result + ((logicalPath == null) ? 0 : logicalPath.hashCode());
      return result;
   }

   @Override
   public boolean equals(Object obj) {
      if (this == obj)
         return true;
      if (obj == null)
         return false;
      // The classes must match exactly, so a subclass instance never equals a Type, even with the
      // same id and names.
      if (getClass() != obj.getClass())
         return false;
      Type other = (Type) obj;
      // Two unsaved types (both ids null) are equal when their logical name and path match.
      if (_id == null) {
         if (other._id != null)
            return false;
      }
      else if (!_id.equals(other._id))
         return false;
      if (logicalName == null) {
         if (other.logicalName != null)
            return false;
      }
      else if (!logicalName.equals(other.logicalName))
         return false;
      if (logicalPath == null) {
         if (other.logicalPath != null)
            return false;
      }
      else if (!logicalPath.equals(other.logicalPath))
         return false;
      return true;
   }

   @Column(name = "i18n_key", nullable = true)
   public String getI18nKey() {
      return i18nKey;
   }

   public void setI18nKey(String i18nKey) {
      this.i18nKey = i18nKey;
   }

   /**
    * @return the displayName
    */
   @Basic(fetch = FetchType.EAGER)
   @Column(name = "display_name", length = 255, nullable = false, unique = false)
   public String getDisplayName() {
      return displayName;
   }

   /**
    * @return the isInstanciable
    */
   public Boolean getIsInstanciable() {
      return isInstanciable;
   }

   /**
    * @return the isEnabled
    */
   public Boolean getIsEnabled() {
      return isEnabled;
   }

   /**
    * Fields are read in exactly the order writeExternal writes them. Any change must be made on
    * both sides.
    */
   @Override
   public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
      super.readExternal(in);
      // Null strings were written as "", so they come back as "" rather than null.
      setDefaultLifecycleState(in.readUTF());
      setDescription(in.readUTF());
      setDisplayName(in.readUTF());
      setEnabled(in.readBoolean());
      setI18nKey(in.readUTF());
      setIconName(in.readUTF());
      setIconPath(in.readUTF());
      setInstanciable(in.readBoolean());
      // The enabled flag is in the stream twice. Both reads are needed to keep the later fields
      // aligned, and this one overwrites the same field.
      setIsEnabled(in.readBoolean());
      setLogicalName(in.readUTF());
      setLogicalPath(in.readUTF());

   }

   /**
    * After the inherited state, only these scalar fields are written. Parent, children, lifecycle
    * master and initialisation rule are not part of the stream.
    */
   @Override
   public void writeExternal(ObjectOutput out) throws IOException {
      super.writeExternal(out);
      // writeUTF does not accept null, so each null string is written as "".
      out.writeUTF(getDefaultLifecycleState() != null ? getDefaultLifecycleState() : "");
      out.writeUTF(getDescription() != null ? getDescription() : "");
      out.writeUTF(getDisplayName() != null ? getDisplayName() : "");
      // getIsEnabled and getIsInstanciable box a primitive. They are never null, so the false
      // fallback is never taken.
      out.writeBoolean(getIsEnabled() != null ? getIsEnabled().booleanValue() : false);
      out.writeUTF(getI18nKey() != null ? getI18nKey() : "");
      out.writeUTF(getIconName() != null ? getIconName() : "");
      out.writeUTF(getIconPath() != null ? getIconPath() : "");
      out.writeBoolean(getIsInstanciable() != null ? getIsInstanciable().booleanValue() : false);
      out.writeBoolean(getIsEnabled() != null ? getIsEnabled().booleanValue() : false);
      out.writeUTF(getLogicalName() != null ? getLogicalName() : "");
      out.writeUTF(getLogicalPath() != null ? getLogicalPath() : "");
   }
}
