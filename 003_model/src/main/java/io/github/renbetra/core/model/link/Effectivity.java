/*
 * Abstract JPA root for the effectivities that say when an effective link is active. With
 * TABLE_PER_CLASS, each concrete subclass gets a full table of its own with the inherited columns
 * repeated, and queries on Effectivity span all those tables. The link that holds an effectivity
 * is kept only in memory.
 */
package io.github.renbetra.core.model.link;

import io.github.renbetra.core.model.persistable.Persistable;

import javax.persistence.Access;
import javax.persistence.AccessType;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.Transient;

/**
 * When an effective link is active. Each concrete effectivity has its own table.
 */
@Entity
@Inheritance(strategy = InheritanceType.TABLE_PER_CLASS)
@Access(AccessType.PROPERTY)
public abstract class Effectivity extends Persistable {

	private static final long serialVersionUID = 4811391398823412957L;

	/** the link holding this effectivity; not stored */
	private EffectiveObjectToObjectLink<?, ?> holder;

	/**
	 * The id is generated by the provider (AUTO) and declared once here for every subclass table.
	 */
	@Override
	@Id
	@GeneratedValue(strategy = GenerationType.AUTO)
	public Long getOid() {
		return super._getOid();
	}

	/**
	 * Transient, so the holder is never stored; on a freshly loaded effectivity it is null until
	 * setHolder is called.
	 */
	@Transient
	public EffectiveObjectToObjectLink<?, ?> getHolder() {
		return holder;
	}

	public void setHolder(EffectiveObjectToObjectLink<?, ?> holder) {
		this.holder = holder;
	}
}
