package io.github.renbetra.core.server.dao.api;

import io.github.renbetra.core.model.api.classifiable.Classifiable;
import io.github.renbetra.core.model.api.classifiable.IClassifiable;
import io.github.renbetra.core.model.api.contact.Contactable;
import io.github.renbetra.core.model.api.contact.IContactable;

/**
 * Reads the link entity classes named by the {@code @Contactable} and {@code @Classifiable}
 * annotations. The annotation is read on the domain class, not on getClass(), which may be a
 * proxy.
 */
public class KnoerAnnotationHelper {

	/**
	 * The link class joining the contactable to its contact mechanisms.
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public static Class getContactableLinkClass(IContactable contactable) {
		Contactable annotation = (Contactable) contactable.getDomainClass().getAnnotation(Contactable.class);
		return annotation.relationShipEntity();
	}

	/**
	 * The link class joining the classifiable to its classifications.
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public static Class getClassifiableLinkClass(IClassifiable classifiable) {
		Classifiable annotation = (Classifiable) classifiable.getDomainClass().getAnnotation(Classifiable.class);
		return annotation.relationShipEntity();
	}
}
