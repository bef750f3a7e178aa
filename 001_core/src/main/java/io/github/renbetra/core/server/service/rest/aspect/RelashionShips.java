/*
 * Marks a method whose result data gets, for each listed key, its entity mapping value added to
 * the relationships.
 */
package io.github.renbetra.core.server.service.rest.aspect;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ ElementType.METHOD })
@Retention(RetentionPolicy.RUNTIME)
public @interface RelashionShips {

	public String []  roleBsDomainClass();
	
	
}
