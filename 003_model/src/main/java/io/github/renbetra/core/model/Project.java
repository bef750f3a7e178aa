/*
 * Maps to VLPROJECT with property access and declares no columns beyond those Persistable maps. It
 * only adds an id generated AUTO from the inherited oid and a fixed domain class, Project.class,
 * which @Transient keeps out of the table.
 */
package io.github.renbetra.core.model;

import io.github.renbetra.core.model.persistable.Persistable;

import javax.persistence.Access;
import javax.persistence.AccessType;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Transient;

/**
 * Project entity.
 */
@Entity
@Table(name = "VLPROJECT")
@Access(AccessType.PROPERTY)
public class Project extends Persistable {

	private static final long serialVersionUID = 7240413405370906127L;

	@Override
	@Id
	@GeneratedValue(strategy = GenerationType.AUTO)
	public Long getOid() {
		return super._getOid();
	}

	@Override
	@Transient
	public Class<?> getDomainClass() {
		return Project.class;
	}
}
