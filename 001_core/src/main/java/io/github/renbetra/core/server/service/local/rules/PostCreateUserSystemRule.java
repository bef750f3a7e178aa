package io.github.renbetra.core.server.service.local.rules;

import io.github.renbetra.core.model.api.composite.foldered.Folder;
import io.github.renbetra.core.model.people.account.UserAccount;
import io.github.renbetra.core.model.people.person.eventing.PostCreatePersonEvent;
import io.github.renbetra.core.server.service.CoreServicesLocator;
import io.github.renbetra.core.utils.exception.VLException;
import io.github.renbetra.core.utils.exception.VLVetoException;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * A person created with an account: the account gets the root folder of its container as its
 * root folder, which nothing else sets. A person without an account is left as it is.
 */
@Component("PostCreateUserSystemRule")
public class PostCreateUserSystemRule implements IPostCreateUserSystemRule {

	@Autowired
	private CoreServicesLocator services;

	@Override
	public void apply(PostCreatePersonEvent event) throws VLVetoException, VLException {
		UserAccount account = event.getAccount();
		if (account != null && account.getRootFolder() == null) {
			Folder rootFolder = services.folderService().getContainerRootFolder(account.getContainer());
			account.setRootFolder(rootFolder);
			services.persistableService().mergeAndFlush(account);
		}
	}
}
