package io.github.renbetra.core.model.boundary;

import io.github.renbetra.core.model.api.composite.ContainerInfo;
import io.github.renbetra.core.model.api.composite.foldered.FolderInfo;
import io.github.renbetra.core.model.api.composite.foldered.IFoldered;
import io.github.renbetra.core.model.api.typed.ITypeManaged;
import io.github.renbetra.core.model.api.typed.TypeInfo;
import io.github.renbetra.core.model.api.typed.TypeManaged;
import io.github.renbetra.core.model.persistable.Persistable;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.Access;
import javax.persistence.AccessType;
import javax.persistence.Column;
import javax.persistence.Embedded;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Transient;

/**
 * Country entity typed under root type io.github.renbetra.CountryType. In the table the name must
 * be non-null and unique, and several code columns are non-null.
 */
@Entity
@Table(name = "VLCOUNTRY")
@TypeManaged(rootType = "io.github.renbetra.CountryType")
@Access(value = AccessType.PROPERTY)
public class Country extends Persistable implements ITypeManaged, IFoldered {

	private static final long serialVersionUID = 6079774196916779353L;

	/**
	 * Country name
	 */
	private String name;

	/**
	 * ISO 4217 CURRENCY CODE
	 */
	private String iso4217CurrencyCode;

	/**
	 * ISO 4217 CURRENCY NAME
	 */
	private String iso4217CurrencyName;

	/**
	 * Telephone code
	 */
	private String telephoneCode;

	/**
	 * IANA CODE
	 */
	private String ianaCode;

	/**
	 * ISO 3166_1 aplha2 code
	 */
	private String iso3166Alpha2Code;

	/**
	 * ISO 3166_1 aplha3 code
	 */
	private String iso3166Alpha3Code;

	/**
	 * User-assigned code element for grouping the country code.
	 */
	private String subType;

	/**
	 * The area that politically controls the territory.
	 */
	private String sovereignty;

	private String formalName;

	private String capital;

	/**
	 * ISO 3166_1 numeric
	 */
	private String iso3166_1Number;


	/**
	 * ISO 639 code
	 */
	private String defaultLanguageIso639;

	/**
	 * ISO 639 Name
	 */
	private String defaultLanguageIso639Name;

	/**
	 * states
	 */
	private Set<State> states = new HashSet<State>();

	/** boundary reference links. */
	private Set<BoundaryReferenceLink> boundaryReferenceLink;


	private FolderInfo folderInfo;

	private ContainerInfo containerInfo;

	/** typeInfo*/
	private TypeInfo typeInfo;


	/**
	 * @param state
	 */
	public boolean addState(State state) {
		// A null state is ignored and returns false. A null states set is replaced with an empty
		// one first. The state's country is set even when an equal state is already present; in
		// that case add returns false. Because states is mapped by country, the State side owns
		// the relation.
		if (state != null) {
			if (getStates() == null) {
				setStates(new HashSet<State>());
			}
			state.setCountry(this);
			return getStates().add(state);
		}
		return false;
	}

	/**
	 * Returns false for a null state, a null set, or a state not in the set. The removed state
	 * keeps its country reference.
	 */
	public boolean removeState(State state) {
		if (state != null) {
			if (getStates() != null) {
				if (getStates().contains(state)) {
					return getStates().remove(state);
				}
			}
		}
		return false;
	}

	@Override
	public String toString() {
		// Only plain fields are printed. The lazy states and link collections are never touched
		// here.
		return "Country [name=" + name + ", iso3166Alpha2Code="
				+ iso3166Alpha2Code + ", iso3166Alpha3Code="
				+ iso3166Alpha3Code + ", defaultLanguageIso639="
				+ defaultLanguageIso639 + ", defaultLanguageIso639Name="
				+ defaultLanguageIso639Name + "]";
	}

	/**
	 * Builder for country
	 */
	public static class CountryBuilder {

		/**
		 * One builder wraps a single instance. build returns that same object, so with* calls made
		 * after build still change it.
		 */
		private final Country country = new Country();

		/**
		 * Only the name and the two ISO alpha codes are set. Currency, phone and IANA fields stay
		 * null although their columns are non-null, so they must be set before persisting.
		 */
		public CountryBuilder(String name, String countryCode_iso3166_2, String countryCode_iso3166_3) {
			country.name = name;
			country.iso3166Alpha2Code = countryCode_iso3166_2;
			country.iso3166Alpha3Code = countryCode_iso3166_3;
		}

		/**
		 * @param defaultLanguageIso639
		 * @return
		 */
		public CountryBuilder withDefaultLanguageIso639(String defaultLanguageIso639) {
			country.defaultLanguageIso639 = defaultLanguageIso639;
			return this;
		}

		/**
		 * @param defaultLanguageIso639Name
		 * @return
		 */
		public CountryBuilder withDefaultLanguageIso639Name(String defaultLanguageIso639Name) {
			country.defaultLanguageIso639Name = defaultLanguageIso639Name;
			return this;
		}

		/**
		 * @return the built country instance
		 */
		public Country build() {
			return country;
		}
	}

	@Override
	@Transient
	public Class<?> getDomainClass() {
		return Country.class;
	}

	/**
	 * @return the name
	 */
	@Column(name = "name", length = 100, nullable = false, unique = true)
	public String getName() {
		return name;
	}

	/**
	 * @param name
	 *            the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @return the iso3166Alpha2Code
	 */
	@Column(name = "iso_3166_2", length = 2, columnDefinition = "CHAR(2)", nullable = false)
	public String getIso3166Alpha2Code() {
		// Non-null CHAR(2) column. A null code fails on insert.
		return iso3166Alpha2Code;
	}

	/**
	 * @param iso3166Alpha2Code
	 *            the iso3166Alpha2Code to set
	 */
	public void setIso3166Alpha2Code(String iso3166Alpha2Code) {
		this.iso3166Alpha2Code = iso3166Alpha2Code;
	}

	/**
	 * @return the iso3166Alpha3Code
	 */
	@Column(name = "iso_3166_3", length = 3, columnDefinition = "CHAR(3)", nullable = false)
	public String getIso3166Alpha3Code() {
		return iso3166Alpha3Code;
	}

	/**
	 * @param iso3166Alpha3Code
	 *            the iso3166Alpha3Code to set
	 */
	public void setIso3166Alpha3Code(String iso3166Alpha3Code) {
		this.iso3166Alpha3Code = iso3166Alpha3Code;
	}

	/**
	 * @return the defaultLanguageIso639
	 */
	@Column(name = "def_lang", length = 6, columnDefinition = "CHAR(6)")
	public String getDefaultLanguageIso639() {
		// CHAR(6) column, so a code longer than six characters does not fit.
		return defaultLanguageIso639;
	}

	/**
	 * @param defaultLanguageIso639
	 *            the defaultLanguageIso639 to set
	 */
	public void setDefaultLanguageIso639(String defaultLanguageIso639) {
		this.defaultLanguageIso639 = defaultLanguageIso639;
	}

	/**
	 * @return the defaultLanguageIso639Name
	 */
	@Column(name = "def_lang_name", length = 100)
	public String getDefaultLanguageIso639Name() {
		return defaultLanguageIso639Name;
	}

	/**
	 * @param defaultLanguageIso639Name
	 *            the defaultLanguageIso639Name to set
	 */
	public void setDefaultLanguageIso639Name(String defaultLanguageIso639Name) {
		this.defaultLanguageIso639Name = defaultLanguageIso639Name;
	}

	/**
	 * @return the formalName
	 */
	@Column(name = "formal_name", length = 100)
	public String getFormalName() {
		return formalName;
	}

	/**
	 * @param formalName
	 *            the formalName to set
	 */
	public void setFormalName(String formalName) {
		this.formalName = formalName;
	}

	/**
	 * @return the capital
	 */
	@Column(name = "capital", length = 100)
	public String getCapital() {
		return capital;
	}

	/**
	 * @param capital
	 *            the capital to set
	 */
	public void setCapital(String capital) {
		this.capital = capital;
	}


	/**
	 * @return the iso4217CurrencyCode
	 */
	@Column(name = "iso_4217_code", length = 10, nullable = false)
	public String getIso4217CurrencyCode() {
		return iso4217CurrencyCode;
	}

	/**
	 * @param iso4217CurrencyCode
	 *            the iso4217CurrencyCode to set
	 */
	public void setIso4217CurrencyCode(String iso4217CurrencyCode) {
		this.iso4217CurrencyCode = iso4217CurrencyCode;
	}

	/**
	 * @return the iso4217CurrencyName
	 */
	@Column(name = "iso_4217_name", length = 30, nullable = false)
	public String getIso4217CurrencyName() {
		return iso4217CurrencyName;
	}

	/**
	 * @param iso4217CurrencyName
	 *            the iso4217CurrencyName to set
	 */
	public void setIso4217CurrencyName(String iso4217CurrencyName) {
		this.iso4217CurrencyName = iso4217CurrencyName;
	}

	/**
	 * @return the telephoneCode
	 */
	@Column(name = "phone_code", length = 30, nullable = false)
	public String getTelephoneCode() {
		return telephoneCode;
	}

	/**
	 * @param telephoneCode
	 *            the telephoneCode to set
	 */
	public void setTelephoneCode(String telephoneCode) {
		this.telephoneCode = telephoneCode;
	}

	/**
	 * @return the ianaCode
	 */
	@Column(name = "iana_code", length = 30, nullable = false)
	public String getIanaCode() {
		return ianaCode;
	}

	/**
	 * @param ianaCode
	 *            the ianaCode to set
	 */
	public void setIanaCode(String ianaCode) {
		this.ianaCode = ianaCode;
	}

	/**
	 * @return the states
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "country")
	public Set<State> getStates() {
		// Inverse side (mappedBy country): changing only this set writes nothing. Each State's
		// country decides the link. Loaded lazily.
		return states;
	}

	/**
	 * @param states
	 *            the states to set
	 */
	public void setStates(Set<State> states) {
		this.states = states;
	}


	/* id section */
	@Override
	@Id
	@GeneratedValue(strategy = GenerationType.AUTO)
	public Long getOid() {
		// The id is generated with the AUTO strategy of the persistence provider.
		return super._getOid();
	}

	@Override
	public int hashCode() {
		// Uses _id and name, the same fields as equals. The hash changes when either changes, so
		// neither may change while the country sits in a hash-based collection.
		final int prime = 31;
		int result = 1;
		result = prime * result + ((_id == null) ? 0 : _id.hashCode());
		result = prime * result + ((name == null) ? 0 : name.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		// instanceof also accepts subclasses of Country, including provider proxies.
		if (!(obj instanceof Country)) {
			return false;
		}
		Country other = (Country) obj;
		// Countries are equal only when both _id and name match. Two instances whose _id is null
		// compare by name alone.
		if (_id == null) {
			if (other.getOid() != null) {
				return false;
			}
		} else if (!_id.equals(other.getOid())) {
			return false;
		}
		if (name == null) {
			if (other.getName() != null) {
				return false;
			}
		} else if (!name.equals(other.getName())) {
			return false;
		}
		return true;
	}

	/**
	 * @return the boundaryReferenceLink
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "roleB", targetEntity = BoundaryReferenceLink.class)
	public Set<BoundaryReferenceLink> getBoundaryReferenceLink() {
		// Inverse side mapped by BoundaryReferenceLink.roleB. It starts null, unlike states.
		return boundaryReferenceLink;
	}

	/**
	 * @param boundaryReferenceLink
	 *            the boundaryReferenceLink to set
	 */
	public void setBoundaryReferenceLink(Set<BoundaryReferenceLink> boundaryReferenceLink) {
		this.boundaryReferenceLink = boundaryReferenceLink;
	}

	/**
	 * ISO 3166_1 subType
	 */
	@Column(name = "sub_type", length = 100)
	public String getSubType() {
		return subType;
	}

	/**
	 * ISO 3166_1 subType
	 */
	public void setSubType(String subType) {
		this.subType = subType;
	}

	/**
	 * ISO 3166_1 sovereignty
	 */
	@Column(name = "sovereignty", length = 100)
	public String getSovereignty() {
		return sovereignty;
	}

	/**
	 * ISO 3166_1 sovereignty
	 */
	public void setSovereignty(String sovereignty) {
		this.sovereignty = sovereignty;
	}

	/**
	 * ISO 3166_1 numeric
	 */
	@Column(name = "iso3166_N", length = 5, columnDefinition = "CHAR(3)")
	public String getIso3166_1Number() {
		return iso3166_1Number;
	}

	/**
	 * ISO 3166_1 numeric
	 */
	public void setIso3166_1Number(String iso3166_1Number) {
		this.iso3166_1Number = iso3166_1Number;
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
	public FolderInfo getFolderInfo() {
		return folderInfo;
	}

	@Override
	public void setFolderInfo(FolderInfo folderInfo) {
		this.folderInfo = folderInfo;
	}

	@Override
	@Embedded
	public ContainerInfo getContainerInfo() {
		return containerInfo;
	}

	@Override
	public void setContainerInfo(ContainerInfo containerInfo) {
		this.containerInfo = containerInfo;
	}

}
