/*
 * Marker annotation kept at runtime and allowed only on types; it has no members to read.
 */
package io.github.renbetra.core.model.api.multiIdentifiable;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(value = ElementType.TYPE)
@Retention(value = RetentionPolicy.RUNTIME)
public @interface MultiIdentifiable
{
}
