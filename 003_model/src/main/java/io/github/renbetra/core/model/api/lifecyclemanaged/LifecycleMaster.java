/*
 * Master entity for lifecycle iterations: getIterationsClass names Lifecycle as its iteration
 * type, Lifecycle.getMasterClass names this class, and both carry the same internal type name.
 * @Inheritance without a strategy uses the JPA default single-table mapping.
 */
package io.github.renbetra.core.model.api.lifecyclemanaged;

import io.github.renbetra.core.model.api.composite.IContained;
import io.github.renbetra.core.model.api.typed.InternalType;
import io.github.renbetra.core.model.api.version.Master;

import javax.persistence.Access;
import javax.persistence.AccessType;
import javax.persistence.Entity;
import javax.persistence.Inheritance;
import javax.persistence.Table;
import javax.persistence.Transient;

@Entity
@Inheritance
@Table(name = "VLLIFECYCLEMASTER")
@Access(AccessType.PROPERTY)
@InternalType(name = "io.github.renbetra.Lifecycle")
public class LifecycleMaster extends Master implements IContained {

	private static final long serialVersionUID = 1905912601005648655L;

	@Override
	@Transient
	public Class<?> getIterationsClass() {
		return Lifecycle.class;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	@Transient
	public Class<?> getDomainClass() {
		return LifecycleMaster.class;
	}

}
