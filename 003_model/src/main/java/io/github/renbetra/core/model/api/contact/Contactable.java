package io.github.renbetra.core.model.api.contact;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Names the link entity that joins the annotated contactable type to its contact mechanisms. Read
 * reflectively at runtime.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.TYPE })
public @interface Contactable
{
	Class<?> relationShipEntity();
}
