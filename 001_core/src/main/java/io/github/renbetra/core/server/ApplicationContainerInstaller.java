package io.github.renbetra.core.server;

import io.github.renbetra.core.model.api.composite.Container;
import io.github.renbetra.core.model.people.account.UserAccount;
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
 * folder and folder template through installApplicationContainer, and the container of persons
 * and organizations, /Application/Unaffiliated, is made by createUnaffiliatedContainer. The admin
 * account then gets the root folder of the application container, as PostCreateUserSystemRule gives
 * a new account the root folder of its container.
 */
@Component
public class ApplicationContainerInstaller {

	private static final Logger	LOGGER	= LoggerFactory.getLogger(ApplicationContainerInstaller.class);

	/**
	 * Login of the install script's account.
	 */
	private static final String	ADMIN_LOGIN	= "admin";

	@Autowired
	private CoreServicesLocator	services;

	/**
	 * Does nothing before the install script has run; each step runs only while what it makes is
	 * missing. A veto is logged and the server starts all the same.
	 */
	@EventListener(ContextRefreshedEvent.class)
	public void completeInstallation() {
		Container container = services.containerService().getApplicationContainer();
		if (container == null) {
			return;
		}

		try {
			if (!services.folderService().existFolderWithPath(container, "/" + container.getName())) {
				services.containerService().installApplicationContainer();
				LOGGER.info("Application container installed");
			}
			if (!services.containerService().existUnaffiliatedContainer()) {
				services.containerService().createUnaffiliatedContainer();
				LOGGER.info("Unaffiliated container installed");
			}
			UserAccount admin = services.principalsService().getAccountByLogin(ADMIN_LOGIN);
			if (admin != null && admin.getRootFolder() == null) {
				admin.setRootFolder(services.folderService().getContainerRootFolder(container));
				services.persistableService().mergeAndFlush(admin);
				LOGGER.info("Admin account given the root folder /{}", container.getName());
			}
		}
		catch (VLVetoException | VLException | VLObjectNotFoundException e) {
			LOGGER.warn("Installation not completed: {}", e.getMessage());
		}
	}
}
