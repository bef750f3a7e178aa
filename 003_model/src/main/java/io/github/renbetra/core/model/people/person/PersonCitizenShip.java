/*
 * Persistent link row in table VLPERSON_CITIZENSHIPLINK joining one Person as role A to one
 * Country as role B, so a person with several citizenships has one row per country. Access is by
 * property, so the mapping sits on the getters and the private fields are plain holders.
 */
package io.github.renbetra.core.model.people.person;

import io.github.renbetra.core.model.boundary.Country;
import io.github.renbetra.core.model.link.ObjectToObjectLink;

import javax.persistence.Access;
import javax.persistence.AccessType;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Transient;

/**
 * A person can have several citizenship
 *
 */
@Entity
@Table(name = "VLPERSON_CITIZENSHIPLINK")
@Access(AccessType.PROPERTY)
public class PersonCitizenShip
  extends
    ObjectToObjectLink<Person, Country>
{

  private static final long serialVersionUID = 6946577925454946265L;

  private Person roleA;


  private Country roleB;


  @Override
  @Transient
  public Class<?> getDomainClass() {
    return PersonCitizenShip.class;
  }

  /**
   * Read lazily from ROLEA_OID; because the column is neither insertable nor updatable, setRoleA
   * changes only the loaded object, not the stored key.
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
  public Country getRoleB() {
    return this.roleB;
  }

  @Override
  public void setRoleB(Country roleB) {
    this.roleB = roleB;
  }

  /**
   * Transient: the role types are fixed in code, not read from the table.
   */
  @Override
  @Transient
  public Class<Person> getRoleADomainClass() {
    return Person.class;
  }

  @Override
  @Transient
  public Class<Country> getRoleBDomainClass() {
    return Country.class;
  }
}
