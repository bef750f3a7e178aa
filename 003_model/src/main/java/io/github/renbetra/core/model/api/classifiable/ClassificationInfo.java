package io.github.renbetra.core.model.api.classifiable;

import io.github.renbetra.core.model.link.ObjectToObjectLink;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.Access;
import javax.persistence.AccessType;
import javax.persistence.Embeddable;
import javax.persistence.Transient;

/**
 * Embedded in classifiable entities. The classification links are stored in their own link
 * tables, so the set here is not mapped: it only holds the links made through this instance.
 */
@Embeddable
@Access(AccessType.PROPERTY)
public class ClassificationInfo implements Serializable
{
	private static final long serialVersionUID = 4093129960367851342L;

	private Set<ObjectToObjectLink> classifications = new HashSet<>();

	@Transient
	public Set<ObjectToObjectLink> getClassifications()
	{
		return classifications;
	}

	public void setClassifications(Set<ObjectToObjectLink> classifications)
	{
		this.classifications = classifications;
	}
}
