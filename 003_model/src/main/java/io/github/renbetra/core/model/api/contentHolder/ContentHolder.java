/*
 * Runtime-retained type annotation whose one required element, relationShipEntity, names a class
 * that reflection can read at run time.
 */
package io.github.renbetra.core.model.api.contentHolder;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.persistence.Access;
import javax.persistence.AccessType;

@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.TYPE})
@Access(AccessType.PROPERTY)
public @interface ContentHolder
{
	Class<?> relationShipEntity();
}
