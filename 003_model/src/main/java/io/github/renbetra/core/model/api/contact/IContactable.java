package io.github.renbetra.core.model.api.contact;

import io.github.renbetra.core.model.persistable.IPersistable;

/**
 * An object that can be reached through contact mechanisms. The links to them are entities named
 * by the {@link Contactable} annotation of its class.
 */
public interface IContactable extends IPersistable
{
	ContactInfo getContactInfo();

	void setContactInfo(ContactInfo contactInfo);
}
