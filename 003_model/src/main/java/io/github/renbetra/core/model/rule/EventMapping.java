/*
 * JPA entity in VLEVENT_MAPPING. Each row pairs a required event key with a required event class
 * under a provider-generated id, and also writes its own domain class as a column.
 */
package io.github.renbetra.core.model.rule;

import io.github.renbetra.core.model.persistable.Persistable;

import javax.persistence.Access;
import javax.persistence.AccessType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Maps an event key, as used by business rules, to the event class.
 */
@Entity
@Table(name = "VLEVENT_MAPPING")
@Access(AccessType.PROPERTY)
public class EventMapping extends Persistable {

	private static final long serialVersionUID = 4113994702896127470L;

	private String eventKey;

	/**
	 * Held as a Class object, not as a name; no converter for it is declared in this class.
	 */
	private Class eventClass;

	public EventMapping() {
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
	public Class getDomainClass() {
		// Always EventMapping, so the domain_class column holds the same value in every row.
		return EventMapping.class;
	}

	@Column(name = "event_key", length = 255, nullable = false)
	public String getEventKey() {
		return eventKey;
	}

	public void setEventKey(String eventKey) {
		this.eventKey = eventKey;
	}

	@Column(name = "event_class", nullable = false)
	public Class getEventClass() {
		return eventClass;
	}

	public void setEventClass(Class eventClass) {
		this.eventClass = eventClass;
	}
}
