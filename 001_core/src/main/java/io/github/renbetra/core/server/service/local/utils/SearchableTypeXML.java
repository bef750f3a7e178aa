package io.github.renbetra.core.server.service.local.utils;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * One "searchableType" element; its name is the logical path of the type.
 */
@XmlRootElement(name = "searchableType")
@XmlAccessorType(XmlAccessType.FIELD)
public class SearchableTypeXML implements Serializable {

	private static final long serialVersionUID = 1904327562871093544L;

	@XmlAttribute
	private String name;

	public String getName() {
		return name;
	}
}
