/*
 * Persists an organisation as a Party subtype in table VLORGANISATION, with a name, a number and a
 * set of registration and code strings. Contacts and classifications are stored as separate rows,
 * through OrganizationContactMechanismLink and OrganizationClassificationLink, which the class
 * annotations name. Classification, contact, type, identification, lifecycle and authentication
 * data each sit in an embedded object whose columns live in this same table. With property access,
 * JPA uses the annotations on the getters, so the column rules are set there rather than on the
 * fields.
 */
package io.github.renbetra.core.model.people.organisation;

import io.github.renbetra.core.model.api.classifiable.Classifiable;
import io.github.renbetra.core.model.api.classifiable.ClassificationInfo;
import io.github.renbetra.core.model.api.classifiable.IClassifiable;
import io.github.renbetra.core.model.api.contact.ContactInfo;
import io.github.renbetra.core.model.api.contact.Contactable;
import io.github.renbetra.core.model.api.contact.IContactable;
import io.github.renbetra.core.model.api.lifecyclemanaged.ILifecycleManaged;
import io.github.renbetra.core.model.api.lifecyclemanaged.LifecycleInfo;
import io.github.renbetra.core.model.api.multiIdentifiable.IdentificationInfo;
import io.github.renbetra.core.model.api.typed.ITypeManaged;
import io.github.renbetra.core.model.api.typed.TypeInfo;
import io.github.renbetra.core.model.api.typed.TypeManaged;
import io.github.renbetra.core.model.people.Party;
import io.github.renbetra.core.model.people.account.AuthenticationInfo;
import io.github.renbetra.core.model.people.account.IAuthentifiable;

import javax.persistence.Access;
import javax.persistence.AccessType;
import javax.persistence.Column;
import javax.persistence.Embedded;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.persistence.Transient;

@Entity
@Table(name = "VLORGANISATION")
@Contactable(relationShipEntity = OrganizationContactMechanismLink.class)
@Classifiable(relationShipEntity = OrganizationClassificationLink.class)
@TypeManaged(rootType = "io.github.renbetra.organisation")
@Access(AccessType.PROPERTY)
public class Organization extends Party implements IContactable, IClassifiable, ITypeManaged,
		ILifecycleManaged, IAuthentifiable {

	private static final long serialVersionUID = 4557011894599093013L;

	private String name;

	private String addressageName;

	private String siren;

	private String siret;

	private String codeNaf;

	private String codeApe;

	private String juridicalForm;

	private String tvaIntra;

	private String immatriculationDate;

	private String greffeCode;

	private String categorie;

	private String codeNafCompany;

	private String codeApeCompany;

	public Organization() {
		super();
	}

	/**
	 * Under property access this embedded value is mapped through getClassificationInfo, and the
	 * same holds for the other embedded fields below.
	 */
	@Embedded
	private ClassificationInfo classificationInfo;

	@Embedded
	private ContactInfo contactInfo;

	@Embedded
	private TypeInfo typeInfo;

	@Embedded
	private IdentificationInfo identificationInfo;

	@Embedded
	private LifecycleInfo lifecycleInfo;

	/**
	 * The column is non-null and unique with a limit of 255 characters, so two organisations
	 * cannot share a name and a null name is refused when the row is written.
	 */
	@Column(name = "name", nullable = false, unique = true, length = 255)
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * number is a field inherited from Party. Because updatable is false, the value written on
	 * insert stays, and later setNumber calls are not sent in updates.
	 */
	@Override
	@Column(name = "number", nullable = false, length = 255, updatable = false)
	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	/**
	 * Reports Organization itself as the domain class; being transient, it adds no column.
	 */
	@Override
	@Transient
	public Class<?> getDomainClass() {
		return Organization.class;
	}

	/**
	 * @see io.github.renbetra.core.model.api.contact.IContactable#getContactInfo()
	 */
	@Override
	@Embedded
	public ContactInfo getContactInfo() {
		return contactInfo;
	}

	/**
	 * @see io.github.renbetra.core.model.api.contact.IContactable#setContactInfo(ContactInfo)
	 */
	@Override
	public void setContactInfo(ContactInfo contactInfo) {
		this.contactInfo = contactInfo;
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
	public ClassificationInfo getClassificationInfo() {
		return classificationInfo;
	}

	@Override
	public void setClassificationInfo(ClassificationInfo classificationInfo) {
		this.classificationInfo = classificationInfo;
	}

	/**
	 * Returned exactly as stored. setIdentificationInfo replaces the whole embedded object and
	 * does not merge into it.
	 */
	@Override
	@Embedded
	public IdentificationInfo getIdentificationInfo() {
		return identificationInfo;
	}

	public void setIdentificationInfo(IdentificationInfo identificationInfo) {
		this.identificationInfo = identificationInfo;
	}

	/**
	 * The column is required but not unique, so several organisations may carry the same siren
	 * value.
	 */
	@Column(name = "siren", nullable = false, unique = false, length = 255)
	public String getSiren() {
		return siren;
	}

	public void setSiren(String siren) {
		this.siren = siren;
	}

	/**
	 * Like siren, this column is required but may repeat across rows.
	 */
	@Column(name = "siret", nullable = false, unique = false, length = 255)
	public String getSiret() {
		return siret;
	}

	public void setSiret(String siret) {
		this.siret = siret;
	}

	/**
	 * This column is optional and accepts null, as does every code and form column below except
	 * addressage_name.
	 */
	@Column(name = "code_naf", nullable = true, unique = false, length = 255)
	public String getCodeNaf() {
		return codeNaf;
	}

	public void setCodeNaf(String codeNaf) {
		this.codeNaf = codeNaf;
	}


	@Column(name = "juridical_form", nullable = true, unique = false, length = 255)
	public String getJuridicalForm() {
		return juridicalForm;
	}

	public void setJuridicalForm(String juridicalForm) {
		this.juridicalForm = juridicalForm;
	}

	@Column(name = "tva_intra", nullable = true, unique = false, length = 255)
	public String getTvaIntra() {
		return tvaIntra;
	}

	public void setTvaIntra(String tvaIntra) {
		this.tvaIntra = tvaIntra;
	}

	/**
	 * The date is kept as free text in a 255-character column rather than as a date type, so no
	 * date format is checked here.
	 */
	@Column(name = "immat_date", nullable = true, unique = false, length = 255)
	public String getImmatriculationDate() {
		return immatriculationDate;
	}

	public void setImmatriculationDate(String immatriculationDate) {
		this.immatriculationDate = immatriculationDate;
	}

	/**
	 * Required like name, but not unique, so different organisations may share an addressage name.
	 */
	@Column(name = "addressage_name", nullable = false, unique = false, length = 255)
	public String getAddressageName() {
		return addressageName;
	}

	public void setAddressageName(String addressageName) {
		this.addressageName = addressageName;
	}

	@Column(name = "code_ape", nullable = true, unique = false, length = 255)
	public String getCodeApe() {
		return codeApe;
	}

	public void setCodeApe(String codeApe) {
		this.codeApe = codeApe;
	}

	@Column(name = "greffe_code", nullable = true, unique = false, length = 255)
	public String getGreffeCode() {
		return greffeCode;
	}

	public void setGreffeCode(String greffeCode) {
		this.greffeCode = greffeCode;
	}

	@Column(name = "categorie", nullable = true, unique = false, length = 255)
	public String getCategorie() {
		return categorie;
	}

	public void setCategorie(String categorie) {
		this.categorie = categorie;
	}

	/**
	 * Stored in its own column, apart from code_naf; nothing here keeps the two values in step.
	 */
	@Column(name = "code_naf_company", nullable = true, unique = false, length = 255)
	public String getCodeNafCompany() {
		return codeNafCompany;
	}

	public void setCodeNafCompany(String codeNafCompany) {
		this.codeNafCompany = codeNafCompany;
	}

	@Column(name = "code_ape_company", nullable = true, unique = false, length = 255)
	public String getCodeApeCompany() {
		return codeApeCompany;
	}

	public void setCodeApeCompany(String codeApeCompany) {
		this.codeApeCompany = codeApeCompany;
	}

	@Override
	@Embedded
	public LifecycleInfo getLifecycleInfo() {
		return lifecycleInfo;
	}

	@Override
	public void setLifecycleInfo(LifecycleInfo lifecycleInfo) {
		this.lifecycleInfo = lifecycleInfo;
	}

	/**
	 * This field is protected, unlike the other embedded fields, so subclasses can reach it
	 * directly; under property access, its mapping comes from getAuthenticationInfo.
	 */
	@Embedded
	protected AuthenticationInfo authenticationInfo;

	@Override
	@Embedded
	public AuthenticationInfo getAuthenticationInfo() {
		return authenticationInfo;
	}

	@Override
	public void setAuthenticationInfo(AuthenticationInfo authenticationInfo) {
		this.authenticationInfo = authenticationInfo;
	}
}
