package io.github.renbetra.core.server.batch.common.record;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * One "column" element: the property a CSV column fills and how its text is checked and
 * converted.
 */
@XmlRootElement(name = "column")
@XmlAccessorType(XmlAccessType.FIELD)
public class CSVColumnDefinition implements Serializable {

	private static final long serialVersionUID = 7719403624482716523L;

	/**
	 * Property path on the target entity or master, e.g. "name" or "iterationInfo".
	 */
	@XmlAttribute
	private String id;

	/**
	 * Bean name of the property editor that converts the text, if any.
	 */
	@XmlAttribute
	private String propertyEditor;

	@XmlAttribute
	private boolean mandatory;

	@XmlAttribute
	private boolean blankAllowed;

	/**
	 * Length bounds of the text; 0 disables a bound.
	 */
	@XmlAttribute
	private int minLength;

	@XmlAttribute
	private int maxLength;

	/**
	 * JAXB only sets attributes that are present, so a column fills the target entity unless it
	 * says otherwise.
	 */
	@XmlAttribute
	private boolean entityAttribute = true;

	@XmlAttribute
	private boolean masterAttribute;

	/**
	 * An external column is read by the line's own processing, not copied onto a property.
	 */
	@XmlAttribute
	private boolean externalAttribute;

	public String getId() {
		return id;
	}

	public String getPropertyEditor() {
		return propertyEditor;
	}

	public boolean isMandatory() {
		return mandatory;
	}

	public boolean isBlankAllowed() {
		return blankAllowed;
	}

	public int getMinLength() {
		return minLength;
	}

	public int getMaxLength() {
		return maxLength;
	}

	public boolean isEntityAttribute() {
		return entityAttribute;
	}

	public boolean isMasterAttribute() {
		return masterAttribute;
	}

	public boolean isExternalAttribute() {
		return externalAttribute;
	}
}
