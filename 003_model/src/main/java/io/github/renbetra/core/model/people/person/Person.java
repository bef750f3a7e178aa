/*
 * JPA entity for a person, mapped through its getters in table VLPERSON. Name, gender, birth and
 * comment values are plain columns. The contact, classification, type, identification,
 * authentication, deletion and thumbnail data are embedded objects whose columns also go into
 * VLPERSON. The interfaces it implements are served only by handing out and replacing those
 * embedded objects. No getter creates one, so each stays null until its setter is called.
 */
package io.github.renbetra.core.model.people.person;

import io.github.renbetra.core.model.api.asynchDelete.DeletionInfo;
import io.github.renbetra.core.model.api.asynchDelete.IAsynchSuppressed;
import io.github.renbetra.core.model.api.classifiable.Classifiable;
import io.github.renbetra.core.model.api.classifiable.ClassificationInfo;
import io.github.renbetra.core.model.api.classifiable.IClassifiable;
import io.github.renbetra.core.model.api.contact.ContactInfo;
import io.github.renbetra.core.model.api.contact.Contactable;
import io.github.renbetra.core.model.api.contact.IContactable;
import io.github.renbetra.core.model.api.multiIdentifiable.IdentificationInfo;
import io.github.renbetra.core.model.api.thumb.IThumbed;
import io.github.renbetra.core.model.api.thumb.ThumbInfo;
import io.github.renbetra.core.model.api.typed.ITypeManaged;
import io.github.renbetra.core.model.api.typed.TypeInfo;
import io.github.renbetra.core.model.people.Party;
import io.github.renbetra.core.model.people.account.AuthenticationInfo;
import io.github.renbetra.core.model.people.account.IAuthentifiable;

import java.util.Date;

import javax.persistence.Access;
import javax.persistence.AccessType;
import javax.persistence.Column;
import javax.persistence.Embedded;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;

/**
 * A person. Contact mechanisms and classifications are stored through the named link entities;
 * the other data live in embedded objects mapped into the same table.
 */
@Entity
@Table(name = "VLPERSON")
@Contactable(relationShipEntity = PersonContactMechanismLink.class)
@Classifiable(relationShipEntity = PersonClassificationLink.class)
@Access(AccessType.PROPERTY)
public class Person extends Party implements IContactable, IClassifiable, ITypeManaged, IAuthentifiable,
		IAsynchSuppressed, IThumbed {

	private static final long serialVersionUID = -5040718728049217263L;

	private String firstName;

	private String middleName;

	private String lastName;

	/**
	 * Any integer is accepted; no range or set of values is checked here.
	 */
	private Integer gender;

	private Date birthDate;

	private String birthPlace;

	private String comment;

	/**
	 * Null until set; like the other embedded holders below, it has no table of its own.
	 */
	private ContactInfo contactInfo;

	private ClassificationInfo classificationInfo;

	private TypeInfo typeInfo;

	private IdentificationInfo identificationInfo;

	private AuthenticationInfo authenticationInfo;

	private DeletionInfo deletionInfo;

	private ThumbInfo thumbInfo;

	public Person() {
		super();
	}

	/**
	 * Marked transient, so no column is written; the value is fixed to Person.
	 */
	@Override
	@Transient
	public Class<?> getDomainClass() {
		return Person.class;
	}

	/**
	 * Reads the inherited number field.
	 */
	@Override
	@Column(name = "number", length = 255)
	public String getNumber() {
		return number;
	}

	/**
	 * Writes the inherited field, so this setter and the mapped getter above form the number
	 * property that the persistence provider reads and writes.
	 */
	public void setNumber(String number) {
		this.number = number;
	}

	@Column(name = "first_name", length = 255)
	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	@Column(name = "middle_name", length = 255)
	public String getMiddleName() {
		return middleName;
	}

	public void setMiddleName(String middleName) {
		this.middleName = middleName;
	}

	@Column(name = "last_name", length = 255)
	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	@Column(name = "gender")
	public Integer getGender() {
		return gender;
	}

	public void setGender(Integer gender) {
		this.gender = gender;
	}

	/**
	 * The DATE temporal type keeps only the calendar day, so any time of day set on the Date is
	 * lost once the row is stored and reloaded.
	 */
	@Temporal(TemporalType.DATE)
	@Column(name = "birth_date")
	public Date getBirthDate() {
		return birthDate;
	}

	public void setBirthDate(Date birthDate) {
		this.birthDate = birthDate;
	}

	@Column(name = "birth_place", length = 255)
	public String getBirthPlace() {
		return birthPlace;
	}

	public void setBirthPlace(String birthPlace) {
		this.birthPlace = birthPlace;
	}

	/**
	 * Stored in person_comment with room for 1000 characters, where the other text columns of this
	 * entity allow 255.
	 */
	@Column(name = "person_comment", length = 1000)
	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	/**
	 * The embedded mapping puts the columns of ContactInfo straight into VLPERSON; the contact
	 * mechanisms themselves are reached through PersonContactMechanismLink.
	 */
	@Override
	@Embedded
	public ContactInfo getContactInfo() {
		return contactInfo;
	}

	@Override
	public void setContactInfo(ContactInfo contactInfo) {
		this.contactInfo = contactInfo;
	}

	/**
	 * Same pattern as contact data: embedded columns here, the classification relations through
	 * PersonClassificationLink.
	 */
	@Override
	@Embedded
	public ClassificationInfo getClassificationInfo() {
		return classificationInfo;
	}

	@Override
	public void setClassificationInfo(ClassificationInfo classificationInfo) {
		this.classificationInfo = classificationInfo;
	}

	@Override
	@Embedded
	public TypeInfo getTypeInfo() {
		return typeInfo;
	}

	@Override
	public void setTypeInfo(TypeInfo typeInfo) {
		this.typeInfo = typeInfo;
	}

	@Override
	@Embedded
	public IdentificationInfo getIdentificationInfo() {
		return identificationInfo;
	}

	public void setIdentificationInfo(IdentificationInfo identificationInfo) {
		this.identificationInfo = identificationInfo;
	}

	@Override
	@Embedded
	public AuthenticationInfo getAuthenticationInfo() {
		return authenticationInfo;
	}

	@Override
	public void setAuthenticationInfo(AuthenticationInfo authenticationInfo) {
		this.authenticationInfo = authenticationInfo;
	}

	/**
	 * Part of what IAsynchSuppressed needs; like the others, it is neither created nor checked
	 * here.
	 */
	@Override
	@Embedded
	public DeletionInfo getDeletionInfo() {
		return deletionInfo;
	}

	@Override
	public void setDeletionInfo(DeletionInfo deletionInfo) {
		this.deletionInfo = deletionInfo;
	}

	@Override
	@Embedded
	public ThumbInfo getThumbInfo() {
		return thumbInfo;
	}

	@Override
	public void setThumbInfo(ThumbInfo thumbInfo) {
		this.thumbInfo = thumbInfo;
	}
}
