/*
 * Persists one soft attribute definition: its logical name, display texts, i18n key, default value
 * and value type, all as strings. The mapping comes from the annotated getters under property
 * access, and @Transient keeps getDomainClass out of it.
 */
package io.github.renbetra.core.model.api.typed;

import io.github.renbetra.core.model.persistable.BusinessObject;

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
 * Definition of a soft attribute. It is given to types through TypeSoftAttributeDefinitionLink,
 * which maps it to a column of the soft attribute columns.
 */
@Entity
@Table(name = "VLSOFTATTRIBUTE_DEFINITION")
@Access(AccessType.PROPERTY)
public class SoftAttributeDefinition extends BusinessObject {

	private static final long serialVersionUID = -4311452398618440211L;

	private String logicalName;

	private String displayName;

	private String description;

	private String i18nKey;

	private String defaultValue;

	/** The value type, e.g. "string" */
	private String type;

	@Override
	@Id
	@GeneratedValue(strategy = GenerationType.AUTO)
	public Long getOid() {
		return super._getOid();
	}

	@Override
	@Transient
	public Class<?> getDomainClass() {
		return SoftAttributeDefinition.class;
	}

	/**
	 * Required, unlike displayName, description and i18nKey, which may be left null.
	 */
	@Column(name = "logical_name", length = 255, nullable = false)
	public String getLogicalName() {
		return logicalName;
	}

	public void setLogicalName(String logicalName) {
		this.logicalName = logicalName;
	}

	@Column(name = "display_name", length = 255, nullable = true)
	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	@Column(name = "description", length = 255, nullable = true)
	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * No length is given, so the JPA default length of 255 applies, the same as for the other text
	 * columns here.
	 */
	@Column(name = "i18n_key", nullable = true)
	public String getI18nKey() {
		return i18nKey;
	}

	public void setI18nKey(String i18nKey) {
		this.i18nKey = i18nKey;
	}

	/**
	 * Held as text whatever the value type is; this class does no conversion.
	 */
	@Column(name = "default_value", length = 255, nullable = true)
	public String getDefaultValue() {
		return defaultValue;
	}

	public void setDefaultValue(String defaultValue) {
		this.defaultValue = defaultValue;
	}

	/**
	 * The property named type maps to the attribute_type column. It must be set before the row is
	 * written, since the column is not nullable.
	 */
	@Column(name = "attribute_type", length = 50, nullable = false)
	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
