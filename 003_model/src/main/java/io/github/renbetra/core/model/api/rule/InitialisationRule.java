/*
 * Stores a named initialisation rule whose text lives in a large-object column, along with a
 * description and an enabled flag. The mapping is read from the annotated getters, so each
 * persistent value pairs a getter with a setter.
 */
package io.github.renbetra.core.model.api.rule;

import io.github.renbetra.core.model.persistable.BusinessObject;

import javax.persistence.Access;
import javax.persistence.AccessType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Lob;
import javax.persistence.Table;
import javax.persistence.Transient;

/**
 * Rule that gives the initial values of new instances of a type, e.g. the lifecycle state at
 * start. The rule itself is the text of contentClob.
 */
@Entity
@Table(name = "VLINIT_RULE")
@Access(AccessType.PROPERTY)
public class InitialisationRule extends BusinessObject {

	private static final long serialVersionUID = 6639204934513307214L;

	private String name;

	private String description;

	private String contentClob;

	private boolean isEnabled;

	@Override
	@Id
	@GeneratedValue(strategy = GenerationType.AUTO)
	public Long getOid() {
		return super._getOid();
	}

	@Override
	@Transient
	public Class<?> getDomainClass() {
		return InitialisationRule.class;
	}

	@Column(name = "name", length = 255, nullable = false)
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Column(name = "description", length = 255, nullable = true)
	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	@Lob
	@Column(name = "content", nullable = true)
	public String getContentClob() {
		return contentClob;
	}

	public void setContentClob(String contentClob) {
		this.contentClob = contentClob;
	}

	/**
	 * The getter name makes the property isEnabled while the column is named enabled. The field is
	 * primitive, so a new rule is disabled until it is set.
	 */
	@Column(name = "enabled")
	public boolean getIsEnabled() {
		return isEnabled;
	}

	public void setIsEnabled(boolean isEnabled) {
		this.isEnabled = isEnabled;
	}
}
