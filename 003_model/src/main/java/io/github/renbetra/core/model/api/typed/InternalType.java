/*
 * Runtime annotation for types and parameters carrying one required name string, readable via
 * reflection.
 */
package io.github.renbetra.core.model.api.typed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ ElementType.TYPE, ElementType.PARAMETER })
@Retention(RetentionPolicy.RUNTIME)
public @interface InternalType
{
	String name();
}
