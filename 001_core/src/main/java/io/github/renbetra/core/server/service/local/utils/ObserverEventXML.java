/*
 * JAXB binding of one event mapping, read with field access from its name and mapTo attributes; an
 * absent attribute leaves its field null.
 */
package io.github.renbetra.core.server.service.local.utils;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * One "event" element: an event key mapped to the fully qualified event class.
 */
@XmlRootElement(name = "event")
@XmlAccessorType(XmlAccessType.FIELD)
public class ObserverEventXML implements Serializable {

	private static final long serialVersionUID = 6183420957261340388L;

	@XmlAttribute
	private String name;

	/**
	 * Expected to hold a fully qualified class name; nothing here checks it.
	 */
	@XmlAttribute
	private String mapTo;

	public String getName() {
		return name;
	}

	public String getMapTo() {
		return mapTo;
	}
}
