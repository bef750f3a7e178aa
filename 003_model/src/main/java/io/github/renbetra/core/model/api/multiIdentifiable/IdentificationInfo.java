package io.github.renbetra.core.model.api.multiIdentifiable;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.Access;
import javax.persistence.AccessType;
import javax.persistence.Embeddable;
import javax.persistence.Transient;

/**
 * Embedded in multi identifiable entities. The identifications are entities that point back at
 * the identified object's full identifier, so the set here is not mapped.
 */
@Embeddable
@Access(AccessType.PROPERTY)
public class IdentificationInfo implements Serializable
{
	private static final long serialVersionUID = 1822405563215867734L;

	private Set<Identification> identifications = new HashSet<>();

	@Transient
	public Set<Identification> getIdentifications()
	{
		return identifications;
	}

	public void setIdentifications(Set<Identification> identifications)
	{
		this.identifications = identifications;
	}
}
