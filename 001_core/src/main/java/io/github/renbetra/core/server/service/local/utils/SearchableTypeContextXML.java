package io.github.renbetra.core.server.service.local.utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * One "context" element: a named set of searchable types.
 */
@XmlRootElement(name = "context")
@XmlAccessorType(XmlAccessType.FIELD)
public class SearchableTypeContextXML implements Serializable {

	private static final long serialVersionUID = -8074516243118867291L;

	@XmlAttribute
	private String name;

	/**
	 * Kept as text; the context whose value is "true" is the default one.
	 */
	@XmlAttribute
	private String isDefault;

	@XmlElement(name = "searchableType")
	private List<SearchableTypeXML> searchableTypes = new ArrayList<>();

	public String getName() {
		return name;
	}

	public String getIsDefault() {
		return isDefault;
	}

	public List<SearchableTypeXML> getSearchableTypes() {
		return searchableTypes;
	}
}
