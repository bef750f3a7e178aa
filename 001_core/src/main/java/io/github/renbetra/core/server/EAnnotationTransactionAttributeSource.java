/*
 * Wraps Spring's annotation-based transaction attribute lookup, printing to standard output any
 * element whose string form names BusinessRuleService or StandardPersistableRepository, and
 * returns the superclass result unchanged.
 */
package io.github.renbetra.core.server;

import java.lang.reflect.AnnotatedElement;

import org.springframework.transaction.annotation.AnnotationTransactionAttributeSource;
import org.springframework.transaction.interceptor.TransactionAttribute;

public class EAnnotationTransactionAttributeSource extends AnnotationTransactionAttributeSource {

	@Override
	protected TransactionAttribute determineTransactionAttribute(AnnotatedElement element) {
		// Null when the element has no transactional annotation, which is why the name is printed
		// only under a null check.
		TransactionAttribute ta = super.determineTransactionAttribute(element);
		final String tostring = element.toString();

		if (tostring != null && tostring.contains("BusinessRuleService")) {
			System.out.println(element);
			if(ta != null) System.out.println(ta.getName());
		}

		if (tostring != null && tostring.contains("StandardPersistableRepository")) {
			System.out.println(element);
			if(ta != null) System.out.println(ta.getName());
		}


		return ta;
	}
}
