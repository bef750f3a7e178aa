package io.github.renbetra.core.server.service.local.utils;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlValue;

/**
 * One "rule" element. Its text has the form "event#businessClass#businessType|ruleBean".
 */
@XmlRootElement(name = "rule")
@XmlAccessorType(XmlAccessType.FIELD)
public class BusinessRulesXML implements Serializable {

	private static final long serialVersionUID = -6731905547138213240L;

	@XmlValue
	private String value;

	@XmlAttribute
	private String identifier;

	@XmlAttribute
	private Integer order;

	/**
	 * JAXB only sets attributes that are present, so a rule without "active" stays active.
	 */
	@XmlAttribute
	private boolean active = true;

	@XmlAttribute
	private String description;

	/**
	 * Name of the transaction phase the rule runs in; none when absent.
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
