package io.github.renbetra.core.server.service.local.utils;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlValue;

/**
 * One "trigger" element, in the same form as a rule.
 */
@XmlRootElement(name = "trigger")
@XmlAccessorType(XmlAccessType.FIELD)
public class TriggerXML implements Serializable {

	private static final long serialVersionUID = 4470187123608421959L;

	@XmlValue
	private String value;

	@XmlAttribute
	private String identifier;

	@XmlAttribute
	private Integer order;

	/**
	 * JAXB only sets attributes that are present, so a trigger without "active" stays active.
	 */
	@XmlAttribute
	private boolean active = true;

	@XmlAttribute
	private String description;

	/**
	 * Name of the transaction phase the trigger runs in; none when absent.
	 */
	@XmlAttribute
	private String transactionPhase;

	public String getValue() {
		return value;
	}

	public String getIdentifier() {
		return identifier;
	}

	public Integer getOrder() {
		return order;
	}

	public boolean isActive() {
		return active;
	}

	public String getDescription() {
		return description;
	}

	public String getTransactionPhase() {
		return transactionPhase;
	}
}
