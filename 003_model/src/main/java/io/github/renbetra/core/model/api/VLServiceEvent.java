package io.github.renbetra.core.model.api;

import io.github.renbetra.core.model.api.composite.Container;
import io.github.renbetra.core.model.persistable.Persistable;

/**
 * Base of the events published by the services around an operation. The subject is the object
 * the operation works on, the target an optional second object (e.g. the new revision), and the
 * container the one the operation runs in.
 */
public class VLServiceEvent {

	private Persistable subject;

	private Persistable target;

	private Container container;

	/** The domain class of the subject, set when the subject itself does not exist yet */
	private Class<?> subjectDomainClass;

	public VLServiceEvent(Persistable subject, Container container) {
		this.subject = subject;
		this.container = container;
	}

	public Persistable getSubject() {
		return subject;
	}

	public void setSubject(Persistable subject) {
		this.subject = subject;
	}

	public Persistable getTarget() {
		return target;
	}

	public void setTarget(Persistable target) {
		this.target = target;
	}

	public Container getContainer() {
		return container;
	}

	public Class<?> getSubjectDomainClass() {
		return subjectDomainClass;
	}

	public void setSubjectDomainClass(Class<?> subjectDomainClass) {
		this.subjectDomainClass = subjectDomainClass;
	}
}
