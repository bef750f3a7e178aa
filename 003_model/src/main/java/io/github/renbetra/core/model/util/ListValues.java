/*
 * JPA entity in VLLIST_VALUES holding one entry of a named list for one locale, optionally placed
 * in a group. The value shown to users and the value saved are kept apart. updateFrom lets another
 * instance overwrite every descriptive column of this one, after the superclass has applied its
 * own update.
 */
package io.github.renbetra.core.model.util;

import io.github.renbetra.core.model.persistable.BusinessObject;
import io.github.renbetra.core.model.persistable.Persistable;

import javax.persistence.Access;
import javax.persistence.AccessType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Transient;

/**
 * One entry of a named list of values, in one locale: value is displayed, savedValue is stored.
 */
@Entity
@Table(name = "VLLIST_VALUES")
@Access(AccessType.PROPERTY)
public class ListValues extends BusinessObject {

	private static final long serialVersionUID = 6190236377435574426L;

	private String name;

	private String value;

	private String savedValue;

	private String locale;

	private String group;

	private String description;

	public ListValues() {
		super();
	}

	/**
	 * Copies every attribute of the given ListValues.
	 */
	@Override
	public void updateFrom(Persistable rootEntity) {
		super.updateFrom(rootEntity);
		// Throws ClassCastException for any Persistable that is not a ListValues, after the
		// superclass update has already run.
		ListValues other = (ListValues) rootEntity;
		// Unlike ENTemplate.updateFrom, the name is copied too, so an update can move the entry
		// into another list.
		setName(other.getName());
		setValue(other.getValue());
		setSavedValue(other.getSavedValue());
		setLocale(other.getLocale());
		setGroup(other.getGroup());
		setDescription(other.getDescription());
	}

	@Override
	@Id
	@GeneratedValue(strategy = GenerationType.AUTO)
	public Long getOid() {
		return super._getOid();
	}

	@Override
	@Transient
	public Class<?> getDomainClass() {
		return ListValues.class;
	}

	@Column(name = "name", length = 255, nullable = false)
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * The displayed text goes in list_value and is required, while savedValue may stay null.
	 */
	@Column(name = "list_value", length = 255, nullable = false)
	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	@Column(name = "saved_value", length = 255)
	public String getSavedValue() {
		return savedValue;
	}

	public void setSavedValue(String savedValue) {
		this.savedValue = savedValue;
	}

	/**
	 * Required, with at most 10 characters, enough for tags such as en or fr_FR.
	 */
	@Column(name = "locale", length = 10, nullable = false)
	public String getLocale() {
		return locale;
	}

	public void setLocale(String locale) {
		this.locale = locale;
	}

	@Column(name = "list_group", length = 255)
	public String getGroup() {
		return group;
	}

	public void setGroup(String group) {
		this.group = group;
	}

	@Column(name = "description", length = 255)
	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
