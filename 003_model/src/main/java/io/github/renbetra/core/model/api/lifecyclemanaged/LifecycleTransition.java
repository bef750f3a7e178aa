/*
 * Maps one lifecycle transition row: an action name plus the source and target state names, tied
 * to its owning Lifecycle. Under property access JPA reads the mapping from the annotated getters,
 * so each persistent value needs a getter/setter pair and the annotations must stay on the
 * getters.
 */
package io.github.renbetra.core.model.api.lifecyclemanaged;

import io.github.renbetra.core.model.persistable.Persistable;

import javax.persistence.Access;
import javax.persistence.AccessType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Transient;

/**
 * An allowed move of a lifecycle from one state to another through an action: PROMOTE, DENOTE or
 * SET_STATE.
 */
@Entity
@Table(name = "VLLIFECYCLE_TRANSITION")
@Access(AccessType.PROPERTY)
public class LifecycleTransition extends Persistable {

	private static final long serialVersionUID = -7417069545216316021L;

	private String action;

	private String fromState;

	private String toState;

	private Lifecycle lifecycle;

	@Override
	@Id
	@GeneratedValue(strategy = GenerationType.AUTO)
	public Long getOid() {
		return super._getOid();
	}

	@Override
	@Transient
	public Class<?> getDomainClass() {
		return LifecycleTransition.class;
	}

	@Column(name = "action", length = 50, nullable = false)
	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	@Column(name = "from_state", length = 200, nullable = false)
	public String getFromState() {
		return fromState;
	}

	public void setFromState(String fromState) {
		this.fromState = fromState;
	}

	@Column(name = "to_state", length = 200, nullable = false)
	public String getToState() {
		return toState;
	}

	public void setToState(String toState) {
		this.toState = toState;
	}

	/**
	 * Required and lazy: lifecycle_oid is not nullable, so the owning Lifecycle must be set before
	 * the row is written. With lazy fetch it is loaded on first access rather than together with
	 * the transition.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "lifecycle_oid", nullable = false)
	public Lifecycle getLifecycle() {
		return lifecycle;
	}

	public void setLifecycle(Lifecycle lifecycle) {
		this.lifecycle = lifecycle;
	}
}
