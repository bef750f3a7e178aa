/*
 * Maps a BusinessObject subtype to the VLWORKFLOW_TEMPLATE table and adds no state of its own.
 * Under property access the JPA annotations go on getters, so the class overrides the two getters
 * that carry them.
 */
package io.github.renbetra.core.model.workflow;

import io.github.renbetra.core.model.persistable.BusinessObject;

import javax.persistence.Access;
import javax.persistence.AccessType;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Transient;

/**
 * Workflow template, kept in a container.
 */
@Entity
@Table(name = "VLWORKFLOW_TEMPLATE")
@Access(AccessType.PROPERTY)
public class WorkflowTemplate extends BusinessObject {

	private static final long serialVersionUID = 5851390567018920437L;

	@Override
	@Id
	@GeneratedValue(strategy = GenerationType.AUTO)
	public Long getOid() {
		// The oid itself is held by the superclass; this override only places @Id and the
		// generation strategy on a getter.
		return super._getOid();
	}

	@Override
	@Transient
	public Class<?> getDomainClass() {
		// Marked @Transient so that, under property access, Hibernate does not map this getter as
		// a column.
		return WorkflowTemplate.class;
	}
}
