package io.github.renbetra.core.server;

import io.github.renbetra.core.model.api.composite.Container;
import io.github.renbetra.core.server.service.CoreServicesLocator;
import io.github.renbetra.core.utils.exception.VLException;
import io.github.renbetra.core.utils.exception.VLObjectNotFoundException;
import io.github.renbetra.core.utils.exception.VLVetoException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.event.ContextRefreshedEvent;
import org.springframework.context.event.EventListener;
import org.springframework.stereotype.Component;

/**
 * Completes the installation of a new database at start-up: once the install script has put the
 * application container and the admin account in it, the application container gets its root
 * folder and folder template through installApplicationContainer.
 */
@Component
public class ApplicationContainerInstaller {

	private static final Logger	LOGGER	= LoggerFactory.getLogger(ApplicationContainerInstaller.class);

	@Autowired
	private CoreServicesLocator	services;

	/**
	 * Does nothing before the install script has run, or once the root folder exists. A veto is
	 * logged and the server starts all the same.
	 */
	@EventListener(ContextRefreshedEvent.class)
	public void installApplicationContainer() {
		Container container = services.containerService().getApplicationContainer();
		if (container == null || services.folderService().existFolderWithPath(container, "/" + container.getName())) {
			return;
		}

		try {
			services.containerService().installApplicationContainer();
			LOGGER.info("Application container installed");
		}
		catch (VLVetoException | VLException | VLObjectNotFoundException e) {
			LOGGER.warn("Application container not installed: {}", e.getMessage());
		}
	}
}
