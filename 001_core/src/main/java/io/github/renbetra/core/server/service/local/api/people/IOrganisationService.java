package io.github.renbetra.core.server.service.local.api.people;

import io.github.renbetra.core.model.api.composite.Container;
import io.github.renbetra.core.model.api.typed.Type;
import io.github.renbetra.core.model.people.organisation.Organization;
import io.github.renbetra.core.utils.exception.VLException;

import java.util.List;
import java.util.Map;

/**
 * Organizations: creation, with or without an account, renaming and lookup.
 */
public interface IOrganisationService {

	Organization getByReference(String reference);

	void createOrganization(Organization org, Type orgType, Container container) throws Exception;

	/**
	 * Creates the organization with an account whose login is the given e-mail.
	 */
	void createOrganizationWithAccount(Organization org, Type orgType, Container container, String email)
			throws Exception;

	Organization renameOrganisation(Organization organization, Map<String, String> payload) throws VLException;

	void update(Organization org) throws VLException;

	List<Organization> getByNameLike(String name);

	Organization getBySiret(String siret);
}
