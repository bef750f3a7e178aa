package io.github.renbetra.core.model.rule;

import io.github.renbetra.core.model.persistable.BusinessObject;

import javax.persistence.Access;
import javax.persistence.AccessType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * A rule bean run on an event key, optionally restricted to a business class and type. Vetoable
 * rules run before the operation; a rule with a transaction phase runs after commit or rollback.
 */
@Entity
@Table(name = "VLBUSINESS_RULE")
@Access(AccessType.PROPERTY)
public class BusinessRule extends BusinessObject {

	private static final long serialVersionUID = -2291522426914425380L;

	private String identifier;

	private String description;

	/** event key, see EventMapping */
	private String event;

	/** name of the rule bean */
	private String rule;

	/** canonical class name the rule applies to; null for every class */
	private String businessClass;

	/** logical path of the type the rule applies to; null for every type */
	private String businessType;

	private Integer order;

	private boolean active;

	private boolean vetoable;

	private TransactionPhase transactionPhase;

	public BusinessRule() {
		super();
	}

	@Override
	@Id
	@GeneratedValue(strategy = GenerationType.AUTO)
	public Long getOid() {
		return super._getOid();
	}

	/**
	 * Mapped: stored with each row.
	 */
	@Override
	@Column(name = "domain_class")
	public Class<?> getDomainClass() {
		return BusinessRule.class;
	}

	@Column(name = "identifier", length = 255, nullable = false)
	public String getIdentifier() {
		return identifier;
	}

	public void setIdentifier(String identifier) {
		this.identifier = identifier;
	}

	@Column(name = "description", length = 1000)
	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	@Column(name = "event", length = 255, nullable = false)
	public String getEvent() {
		return event;
	}

	public void setEvent(String event) {
		this.event = event;
	}

	@Column(name = "rule_bean", length = 255, nullable = false)
	public String getRule() {
		return rule;
	}

	public void setRule(String rule) {
		this.rule = rule;
	}

	@Column(name = "business_class", length = 255)
	public String getBusinessClass() {
		return businessClass;
	}

	public void setBusinessClass(String businessClass) {
		this.businessClass = businessClass;
	}

	@Column(name = "business_type", length = 255)
	public String getBusinessType() {
		return businessType;
	}

	public void setBusinessType(String businessType) {
		this.businessType = businessType;
	}

	@Column(name = "rule_order")
	public Integer getOrder() {
		return order;
	}

	public void setOrder(Integer order) {
		this.order = order;
	}

	@Column(name = "active")
	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	@Column(name = "vetoable")
	public boolean isVetoable() {
		return vetoable;
	}

	public void setVetoable(boolean vetoable) {
		this.vetoable = vetoable;
	}

	@Enumerated(EnumType.STRING)
	@Column(name = "transaction_phase", length = 50)
	public TransactionPhase getTransactionPhase() {
		return transactionPhase;
	}

	public void setTransactionPhase(TransactionPhase transactionPhase) {
		this.transactionPhase = transactionPhase;
	}
}
