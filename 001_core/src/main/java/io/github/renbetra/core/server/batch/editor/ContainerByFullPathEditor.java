/*
 * Turns an absolute path into a Container through the container service, and getValue returns that
 * Container. "/Application" in any case stands for the root "/". Blank text triggers no lookup.
 */
package io.github.renbetra.core.server.batch.editor;

import io.github.renbetra.core.model.api.composite.Container;
import io.github.renbetra.core.server.service.CoreServicesLocator;

import java.beans.PropertyEditorSupport;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * <p> 
 * A container referenced by its absolute path from root (/). 
 * Valid path ex: 
 * - /Application/io.github.renbetra.persistable 
 * - /Application 
 * </p> 
 *  
 * 
 */
@Component
public class ContainerByFullPathEditor extends PropertyEditorSupport {
	@Autowired
	private CoreServicesLocator coreServicesLocator;

	/** result */
	private Container container = null;

	public ContainerByFullPathEditor() {
		super();
	}

	@Override
	public String getAsText() {
		return super.getAsText();
	}

	@Override
	public void setAsText(String text) throws IllegalArgumentException {
		if (StringUtils.isNotBlank(text)) {
			// The comparison ignores case, so "/APPLICATION" also resolves to the root.
			if ("/Application".equalsIgnoreCase(text)) {
				// special case to get the root container
				this.container = this.coreServicesLocator.containerService().getContainerByPath("/");
			} else {
				// Any other path goes to the service verbatim, and the result is whatever the
				// service returns for it.
				this.container = this.coreServicesLocator.containerService().getContainerByPath(text);
			}
		}
	}

	@Override
	public Object getValue() {
		// Returns the resolved Container, not the path text.
		return this.container;
	}
}
