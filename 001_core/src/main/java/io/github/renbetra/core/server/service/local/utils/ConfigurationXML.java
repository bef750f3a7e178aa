package io.github.renbetra.core.server.service.local.utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * JAXB root of a business rules "configuration" document: event mappings, rules and triggers.
 */
@XmlRootElement(name = "configuration")
@XmlAccessorType(XmlAccessType.FIELD)
public class ConfigurationXML implements Serializable {

	private static final long serialVersionUID = -2205841873493417236L;

	/**
	 * The lists stay empty, not null, when the document has no such element.
	 */
	@XmlElement(name = "event")
	private List<ObserverEventXML> events = new ArrayList<>();

	@XmlElement(name = "rule")
	private List<BusinessRulesXML> rules = new ArrayList<>();

	@XmlElement(name = "trigger")
	private List<TriggerXML> triggers = new ArrayList<>();

	public List<ObserverEventXML> getEvents() {
		return events;
	}

	public List<BusinessRulesXML> getRules() {
		return rules;
	}

	public List<TriggerXML> getTriggers() {
		return triggers;
	}
}
