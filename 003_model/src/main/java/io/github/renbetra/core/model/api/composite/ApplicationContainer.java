package io.github.renbetra.core.model.api.composite;

import javax.persistence.Access;
import javax.persistence.AccessType;
import javax.persistence.Cacheable;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.persistence.Transient;

/**
 * The single top container of the application, at path "/". It is installed with the database.
 */
@Entity
@Cacheable(true)
@Access(AccessType.PROPERTY)
@Table(name = "VLCONTAINER_APP")
public class ApplicationContainer extends Container {

	private static final long serialVersionUID = 5381442391398224873L;

	@Override
	@Transient
	public Class<?> getDomainClass() {
		return ApplicationContainer.class;
	}
}
