/*
 * Carries the definition of one soft attribute as a JAXB value object marshalled under the root
 * element "attributeDefinition". The definition covers its names, display order, enabled and
 * mandatory flags, length and value bounds, default value, type, source value list keys and mapped
 * column. Because access type is NONE, each @XmlElement field becomes a child element named after
 * the field. The accessors only read and write the fields, so nothing here checks that minLength
 * is at most maxLength or that minValue is at most maxValue.
 */
package io.github.renbetra.core.vo.api.typed;

import io.github.renbetra.core.vo.AbstractVO;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlAccessorType(XmlAccessType.NONE)
@XmlRootElement(name = "attributeDefinition")
public class SoftAttributeDefinitionVO extends AbstractVO {

	/**
	 * Changing this value makes Java serialization reject instances that were written with the old
	 * value (InvalidClassException).
	 */
	private static final long serialVersionUID = 5930632883947573284L;

	/**
	 * This class keeps the description in its own field, and the overridden getDescription and
	 * setDescription read and write it.
	 */
	@XmlElement
	private String description;

	@XmlElement
	private String	logicalName;
	@XmlElement
	private String	defaultDisplayName;
	/**
	 * The primitive flags default to false when their element is absent, so a missing element
	 * cannot be told apart from an explicit false.
	 */
	@XmlElement
	private boolean	enabled;
	@XmlElement
	private String	i18nKey;
	@XmlElement
	private boolean	mandatory;
	@XmlElement
	private boolean blankAllowed;
	/**
	 * The int fields default to 0 when their element is absent, so a bound of 0 looks the same as
	 * one that was never set.
	 */
	@XmlElement
	private int		displayOrder;
	@XmlElement
	private int		minLength;
	@XmlElement
	private int		maxLength;
	@XmlElement
	private int		minValue;
	@XmlElement
	private int		maxValue;
	@XmlElement
	private String	defaultValue;
	@XmlElement
	private String	type;
	@XmlElement
	private boolean	masterAttribute;
	@XmlElement
	private String	typedFullIdentifier;
	@XmlElement
	private boolean		inherited;
	/**
	 * The keys are held as a single string, and this class does no splitting or parsing of them.
	 */
	@XmlElement
	private String	sourceValueListKeys;
	@XmlElement
	private int		mappedColumnNumber;


	@XmlElement
	private String status;

	@Override
	public String getDescription() {
		return description;
	}

	@Override
	public void setDescription(String description) {
		this.description = description;
	}

	public String getLogicalName() {
		return logicalName;
	}

	public void setLogicalName(String logicalName) {
		this.logicalName = logicalName;
	}

	public String getDefaultDisplayName() {
		return defaultDisplayName;
	}

	public void setDefaultDisplayName(String defaultDisplayName) {
		this.defaultDisplayName = defaultDisplayName;
	}

	public boolean getEnabled() {
		return enabled;
	}

	public void setEnabled(boolean isEnabled) {
		this.enabled = isEnabled;
	}

	public String getI18nKey() {
		return i18nKey;
	}

	public void setI18nKey(String i18nKey) {
		this.i18nKey = i18nKey;
	}

	public boolean getBlankAllowed() {
		return blankAllowed;
	}

	public void setBlankAllowed(boolean isBlankAllowed) {
		this.blankAllowed = isBlankAllowed;
	}

	public int getDisplayOrder() {
		return displayOrder;
	}

	public void setDisplayOrder(int displayOrder) {
		this.displayOrder = displayOrder;
	}

	public int getMinLength() {
		return minLength;
	}

	public void setMinLength(int minLength) {
		this.minLength = minLength;
	}

	public int getMaxLength() {
		return maxLength;
	}

	public void setMaxLength(int maxLength) {
		this.maxLength = maxLength;
	}

	public int getMinValue() {
		return minValue;
	}

	public void setMinValue(int minValue) {
		this.minValue = minValue;
	}

	public int getMaxValue() {
		return maxValue;
	}

	public void setMaxValue(int maxValue) {
		this.maxValue = maxValue;
	}

	public String getDefaultValue() {
		return defaultValue;
	}

	public void setDefaultValue(String defaultValue) {
		this.defaultValue = defaultValue;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public boolean getMasterAttribute() {
		return masterAttribute;
	}

	public void setMasterAttribute(boolean isMasterAttribute) {
		this.masterAttribute = isMasterAttribute;
	}

	public String getTypedFullIdentifier() {
		return typedFullIdentifier;
	}

	public void setTypedFullIdentifier(String typedFullIdentifier) {
		this.typedFullIdentifier = typedFullIdentifier;
	}

	public boolean getMandatory() {
		return mandatory;
	}

	public void setMandatory(boolean ismandatory) {
		this.mandatory = ismandatory;
	}

	public boolean getInherited() {
		return inherited;
	}

	public void setInherited(boolean inherited) {
		this.inherited = inherited;
	}
	

	public String getSourceValueListKeys() {
		return sourceValueListKeys;
	}

	public void setSourceValueListKeys(String sourceValueListKeys) {
		this.sourceValueListKeys = sourceValueListKeys;
	}

	public int getMappedColumnNumber() {
		return mappedColumnNumber;
	}

	public void setMappedColumnNumber(int mappedColumnNumber) {
		this.mappedColumnNumber = mappedColumnNumber;
	}
	
	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
	
}
