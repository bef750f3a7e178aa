package io.github.renbetra.core.model.api.contact;

import java.io.Serializable;

import javax.persistence.Access;
import javax.persistence.AccessType;
import javax.persistence.Embeddable;

/**
 * Embedded in contactable entities. The contact mechanisms are reached through their link
 * entities, so nothing is stored here.
 */
@Embeddable
@Access(AccessType.PROPERTY)
public class ContactInfo implements Serializable
{
	private static final long serialVersionUID = -6470190387000945131L;
}
