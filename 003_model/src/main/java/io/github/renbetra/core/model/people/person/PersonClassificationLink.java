/*
 * Persistent link row in table VLPERSON_CLASSIFICATIONLINK attaching one ClassificationInstance as
 * role B to one Person as role A; a person may have many such rows. Property access puts the
 * mapping on the getters, and getDomainClass plus the two role-type getters report fixed classes
 * without touching the table.
 */
package io.github.renbetra.core.model.people.person;

import io.github.renbetra.core.model.api.classifiable.ClassificationInstance;
import io.github.renbetra.core.model.link.ObjectToObjectLink;

import javax.persistence.Access;
import javax.persistence.AccessType;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Transient;

@Entity
@Table(name = "VLPERSON_CLASSIFICATIONLINK")
@Access(AccessType.PROPERTY)
public class PersonClassificationLink extends ObjectToObjectLink<Person, ClassificationInstance>
{

  private static final long serialVersionUID = -8811095699440206864L;

  private Person roleA;

  private ClassificationInstance roleB;


  /**
   * Lazy many-to-one on ROLEA_OID marked not insertable or updatable, so assigning roleA never
   * writes that column; the same holds for roleB on ROLEB_OID.
   */
  @Override
  @ManyToOne(fetch = FetchType.LAZY)
  @JoinColumn(name = "ROLEA_OID", insertable = false, updatable = false)
  public Person getRoleA() {
    return this.roleA;
  }

  @Override
  public void setRoleA(Person roleA) {
    this.roleA = roleA;
  }

  @Override
  @ManyToOne(fetch = FetchType.LAZY)
  @JoinColumn(name = "ROLEB_OID", insertable = false, updatable = false)
  public ClassificationInstance getRoleB() {
    return this.roleB;
  }

  @Override
  public void setRoleB(ClassificationInstance roleB) {
    this.roleB = roleB;
  }

  /**
   * Returns this class literal, not the runtime class of the object.
   */
  @Override
  @Transient
  public Class<?> getDomainClass() {
    return PersonClassificationLink.class;
  }

  @Override
  @Transient
  public Class<Person> getRoleADomainClass() {
    return Person.class;
  }

  @Override
  @Transient
  public Class<ClassificationInstance> getRoleBDomainClass() {
    return ClassificationInstance.class;
  }
}
