package io.github.renbetra.core.server.dao.api;

import io.github.renbetra.core.model.api.contact.IContactable;
import io.github.renbetra.core.model.link.ObjectToObjectLink;

import java.util.List;

/**
 * Contact mechanism links of a contactable, through the link class its {@code @Contactable}
 * annotation names.
 */
public interface IContactableRepository {

	<T extends ObjectToObjectLink<?, ?>> List<T> getContactMechanisms(IContactable contactable);

	<T extends ObjectToObjectLink<?, ?>> List<T> getPostalContactMechanisms(IContactable contactable);

	<T extends ObjectToObjectLink<?, ?>> List<T> getTelecomContactMechanisms(IContactable contactable);

	<T extends ObjectToObjectLink<?, ?>> List<T> getWebContactMechanisms(IContactable contactable);
}
