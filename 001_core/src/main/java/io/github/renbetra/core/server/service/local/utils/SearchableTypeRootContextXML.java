/*
 * JAXB binding of the searchable types root element, read with field access; each context child is
 * read into a SearchableTypeContextXML in document order.
 */
package io.github.renbetra.core.server.service.local.utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * JAXB root of the searchable types document: the search contexts.
 */
@XmlRootElement(name = "root")
@XmlAccessorType(XmlAccessType.FIELD)
public class SearchableTypeRootContextXML implements Serializable {

	private static final long serialVersionUID = 3526207871459263057L;

	/**
	 * Starts as an empty list, so a root without any context element gives an empty list rather
	 * than null.
	 */
	@XmlElement(name = "context")
	private List<SearchableTypeContextXML> contexts = new ArrayList<>();

	public List<SearchableTypeContextXML> getContexts() {
		return contexts;
	}
}
