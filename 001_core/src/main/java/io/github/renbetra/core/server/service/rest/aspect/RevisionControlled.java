/*
 * Marks a method whose result receives master data; only RevisionControlledHandlerAspect honours
 * loadMaster set to false.
 */
package io.github.renbetra.core.server.service.rest.aspect;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ ElementType.METHOD })
@Retention(RetentionPolicy.RUNTIME)
public @interface RevisionControlled {

	public boolean loadMaster() default true;
	
	
}
