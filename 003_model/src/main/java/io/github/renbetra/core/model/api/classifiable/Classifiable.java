package io.github.renbetra.core.model.api.classifiable;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Names the link entity that joins the annotated classifiable type to its classifications. Read
 * reflectively at runtime.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.TYPE })
public @interface Classifiable
{
	Class<?> relationShipEntity();
}
