package io.github.renbetra.core.server.service.local.rules;

import io.github.renbetra.core.model.api.VLServiceEvent;
import io.github.renbetra.core.model.api.composite.foldered.Folder;
import io.github.renbetra.core.model.people.account.UserAccount;
import io.github.renbetra.core.model.people.organisation.eventing.PostCreateOrgEvent;
import io.github.renbetra.core.server.service.CoreServicesLocator;
import io.github.renbetra.core.server.service.local.IVetoableBusinessRule;
import io.github.renbetra.core.utils.exception.VLException;
import io.github.renbetra.core.utils.exception.VLVetoException;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * An organisation created with an account: as for a person, the account gets the root folder of
 * its container as its root folder. An organisation without an account is left as it is.
 */
@Component("PostCreateOrgSystemRule")
public class PostCreateOrgSystemRule implements IVetoableBusinessRule {

	@Autowired
	private CoreServicesLocator services;

	@Override
	public void apply(VLServiceEvent event) throws VLVetoException, VLException {
		UserAccount account = ((PostCreateOrgEvent) event).getAccount();
		if (account != null && account.getRootFolder() == null) {
			Folder rootFolder = services.folderService().getContainerRootFolder(account.getContainer());
			account.setRootFolder(rootFolder);
			services.persistableService().mergeAndFlush(account);
		}
	}
}
