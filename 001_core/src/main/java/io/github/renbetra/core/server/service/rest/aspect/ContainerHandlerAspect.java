/*
 * Declares a Spring component aspect with no advice, fields or state.
 */
package io.github.renbetra.core.server.service.rest.aspect;

import org.aspectj.lang.annotation.Aspect;
import org.springframework.stereotype.Component;

@Aspect
@Component
public class ContainerHandlerAspect {
	
	public ContainerHandlerAspect(){}
}
