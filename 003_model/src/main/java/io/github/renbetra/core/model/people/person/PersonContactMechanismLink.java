/*
 * Persistent link row in table VLPERSON_CMLINK joining one Person as role A to one
 * ContactMechanism as role B; it extends ContactMechanismLink rather than the plain object link
 * used for citizenship and classification. Mapping is on the getters through property access.
 */
package io.github.renbetra.core.model.people.person;

import io.github.renbetra.core.model.api.contact.ContactMechanism;
import io.github.renbetra.core.model.people.ContactMechanismLink;

import javax.persistence.Access;
import javax.persistence.AccessType;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Transient;

@Entity
@Table(name = "VLPERSON_CMLINK")
@Access(AccessType.PROPERTY)
public class PersonContactMechanismLink extends ContactMechanismLink<Person, ContactMechanism>
{

  private static final long serialVersionUID = -6934261205165014581L;

  private Person roleA;

  private ContactMechanism roleB;


  /**
   * Lazily loaded from ROLEA_OID; not insertable or updatable, so setRoleA alters only the
   * in-memory reference.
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

  /**
   * Same read-only lazy mapping for the contact mechanism on ROLEB_OID.
   */
  @Override
  @ManyToOne(fetch = FetchType.LAZY)
  @JoinColumn(name = "ROLEB_OID", insertable = false, updatable = false)
  public ContactMechanism getRoleB() {
    return this.roleB;
  }

  @Override
  public void setRoleB(ContactMechanism roleB) {
    this.roleB = roleB;
  }

  @Override
  @Transient
  public Class<?> getDomainClass() {
    return PersonContactMechanismLink.class;
  }

  /**
   * Transient, fixed role types used without a database read.
   */
  @Override
  @Transient
  public Class<Person> getRoleADomainClass() {
    return Person.class;
  }

  @Override
  @Transient
  public Class<ContactMechanism> getRoleBDomainClass() {
    return ContactMechanism.class;
  }
}
