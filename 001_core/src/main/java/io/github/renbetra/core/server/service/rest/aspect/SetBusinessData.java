/*
 * Marks a method whose result gets container and business type data; by default both are filled
 * and nested data is skipped.
 */
package io.github.renbetra.core.server.service.rest.aspect;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ ElementType.METHOD })
@Retention(RetentionPolicy.RUNTIME)
public @interface SetBusinessData {

	public Class resultType();
	
	public boolean container() default true;
	
	public boolean type() default true;
	
	public boolean nested() default false;
	
	
}
