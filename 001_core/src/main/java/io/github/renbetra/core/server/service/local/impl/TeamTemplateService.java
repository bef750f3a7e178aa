/*
 * Stores team templates for containers and turns their XML content into container memberships. The
 * private memberships method is the single parser: validation, listing users and populating a
 * container all go through it and get one login and one administrator flag per membership.
 * Templates are found by internal name in the container and its parents, or by id. Creating a
 * template requires a name not already visible from its container.
 */
package io.github.renbetra.core.server.service.local.impl;

import com.mysema.query.jpa.JPQLQuery;

import io.github.renbetra.core.model.api.composite.Container;
import io.github.renbetra.core.model.api.composite.ContainerMembershipLink;
import io.github.renbetra.core.model.api.composite.ContainerTeamTemplate;
import io.github.renbetra.core.model.api.composite.QContainerTeamTemplate;
import io.github.renbetra.core.model.people.account.UserAccount;
import io.github.renbetra.core.server.dao.utils.ContainedUtils;
import io.github.renbetra.core.server.service.CoreServicesLocator;
import io.github.renbetra.core.server.service.local.api.utils.ITeamTemplateService;
import io.github.renbetra.core.utils.StringUtils;
import io.github.renbetra.core.utils.exception.VLException;
import io.github.renbetra.core.utils.exception.VLObjectNotFoundException;
import io.github.renbetra.core.utils.exception.VLVetoException;
import io.github.renbetra.core.utils.pagination.PageRequest;
import io.github.renbetra.core.utils.pagination.PageResult;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathFactory;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;
import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

/**
 * A team template is stored as the primary content of a ContainerTeamTemplate, an XML document
 * listing memberships under any root element:
 * {@code <teamMembership><isAdministrator>false</isAdministrator><login>a@b.c</login></teamMembership>}.
 * Templates are found by internal name in the container and its parents.
 */
@Component("TeamTemplateService")
@Transactional(propagation = Propagation.REQUIRED)
public class TeamTemplateService implements ITeamTemplateService {

	/**
	 * The leading // selects teamMembership elements at any depth, which is why the root element
	 * does not matter.
	 */
	private static final String MEMBERSHIPS = "//teamMembership";

	/**
	 * Relative child element names, read as text under each membership node.
	 */
	private static final String LOGIN = "login";

	private static final String IS_ADMINISTRATOR = "isAdministrator";

	@Autowired
	private DAOLocator daoHelper;

	@Autowired
	private CoreServicesLocator services;

	@Override
	public void createTeamTemplate(ContainerTeamTemplate templateToSave, String container) throws VLException, VLVetoException {
		// The container is set from its string reference before the name check, because the check
		// reads templateToSave.getContainer().
		services.containerService().setContainer(templateToSave, container);
		// The name lookup includes parent containers, so a name used in a parent container also
		// blocks creation.
		if (getTeamTemplateByName(templateToSave.getInternalName(), templateToSave.getContainer()) != null) {
			throw new VLVetoException("Team template with this name already exist : " + templateToSave.getInternalName());
		}
		daoHelper.persistableDao().saveAndFlush(templateToSave);
	}

	/**
	 * Valid when the content parses and every membership names a login.
	 */
	@Override
	public boolean validateTeamTemplate(String templateContent) {
		try {
			for (String[] membership : memberships(templateContent.getBytes(StandardCharsets.UTF_8))) {
				// Index 0 holds the trimmed login; a blank or missing login makes the whole
				// template invalid.
				if (!StringUtils.hasText(membership[0])) {
					return false;
				}
			}
			return true;
		}
		catch (VLException e) {
			// A parse failure is reported as an invalid template rather than thrown.
			return false;
		}
	}

	@Override
	public void updateTeamTemplateContent(Long id, byte[] content) throws VLException, VLVetoException {
		// The bytes are decoded as UTF-8 here and encoded again as UTF-8 inside
		// validateTeamTemplate.
		if (!validateTeamTemplate(new String(content, StandardCharsets.UTF_8))) {
			throw new VLVetoException("Invalid team template");
		}
		try {
			// An unknown id raises VLException from getTeamTemplateById; a
			// VLObjectNotFoundException from setPrimaryContent is wrapped into VLException.
			services.contentHolderService().setPrimaryContent(getTeamTemplateById(id), content, "text/xml",
					"_no_name_team_template.xml");
		}
		catch (VLObjectNotFoundException e) {
			throw new VLException(e);
		}
	}

	@Override
	public void deleteTeamTemplate(Long id) throws VLException {
		// An unknown id raises VLException before anything is deleted.
		daoHelper.persistableDao().delete(getTeamTemplateById(id));
	}

	@Override
	public ContainerTeamTemplate getTeamTemplateById(Long id) throws VLException {
		ContainerTeamTemplate template = daoHelper.persistableDao().findById(id, ContainerTeamTemplate.class);
		if (template == null) {
			throw new VLException("Team template not found : " + id);
		}
		return template;
	}

	@Override
	public ContainerTeamTemplate getTeamTemplateByName(String teamName, Container currentContainer) throws VLException {
		QContainerTeamTemplate template = new QContainerTeamTemplate("entity");
		return templatesQuery(template, currentContainer, true).where(template.internalName.eq(teamName))
				.singleResult(template);
	}

	@Override
	public List<ContainerTeamTemplate> getTeamTemplateInContainer(Container currentContainer, boolean includeParents) {
		QContainerTeamTemplate template = new QContainerTeamTemplate("entity");
		return templatesQuery(template, currentContainer, includeParents).list(template);
	}

	@Override
	public PageResult getTeamTemplateInContainer(Container currentContainer, boolean includeParents, PageRequest objectRequest) {
		QContainerTeamTemplate template = new QContainerTeamTemplate("entity");
		return daoHelper.persistableDao().readPage(templatesQuery(template, currentContainer, includeParents), template, objectRequest);
	}

	/**
	 * The accounts whose login the template lists; unknown logins are left out.
	 */
	@Override
	public List<UserAccount> getUsersInTemplate(ContainerTeamTemplate infoObject) {
		List<UserAccount> accounts = new ArrayList<>();
		try {
			// Download and parse failures are rethrown unchecked, because this method declares no
			// checked exceptions.
			for (String[] membership : memberships(services.contentHolderService().downloadPrimaryContent(infoObject))) {
				UserAccount account = daoHelper.userDao().getAccountByLogin(membership[0]);
				if (account != null) {
					accounts.add(account);
				}
			}
		}
		catch (VLException e) {
			throw new IllegalStateException(e);
		}
		return accounts;
	}

	/**
	 * Each listed account becomes a member of the container, flagged administrator as the template
	 * says and with the template's internal name as team name. Unknown logins are left out.
	 */
	@Override
	public void populateContainerMember(Container container, ContainerTeamTemplate ct) throws VLException {
		// A missing template is an error here, while a bad login is not.
		if (ct == null) {
			throw new VLException("Team template not found");
		}
		for (String[] membership : memberships(services.contentHolderService().downloadPrimaryContent(ct))) {
			UserAccount account = daoHelper.userDao().getAccountByLogin(membership[0]);
			if (account == null) {
				continue;
			}
			try {
				// A veto from adding the member is rethrown as VLException, so the loop stops at
				// that account.
				services.containerService().addContainerMember(container, account);
			}
			catch (VLVetoException e) {
				throw new VLException(e);
			}
			// Relies on addContainerMember having created this membership link for the account.
			ContainerMembershipLink link = daoHelper.objectLinkDao().linkBetween(container.getFullIdentifier(),
					ContainerMembershipLink.class, account.getFullIdentifier());
			// Boolean.parseBoolean gives true only for the text true, ignoring case, so TRUE
			// becomes true while yes or a missing element becomes false.
			link.setIsAdministrator(Boolean.parseBoolean(membership[1]));
			// The template's internal name is recorded as the team name on each link it creates or
			// updates.
			link.setTeamName(ct.getInternalName());
			daoHelper.persistableDao().mergeAndFlush(link);
		}
	}

	private JPQLQuery templatesQuery(QContainerTeamTemplate template, Container container, boolean includeParents) {
		return daoHelper.persistableDao().from(template)
				.where(ContainedUtils.parentContainerCondition(container, ContainerTeamTemplate.class, includeParents));
	}

	/**
	 * Login and administrator flag of each membership of the template.
	 */
	private List<String[]> memberships(byte[] content) throws VLException {
		List<String[]> memberships = new ArrayList<>();
		try {
			DocumentBuilderFactory builderFactory = DocumentBuilderFactory.newInstance();
			// DOCTYPE declarations are refused, so a template containing one is reported as
			// invalid.
			builderFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			Document document = builderFactory.newDocumentBuilder().parse(new ByteArrayInputStream(content));
			XPath xpath = XPathFactory.newInstance().newXPath();
			NodeList nodes = (NodeList) xpath.evaluate(MEMBERSHIPS, document, XPathConstants.NODESET);
			for (int i = 0; i < nodes.getLength(); i++) {
				// The string value of each child element is trimmed, so surrounding whitespace or
				// line breaks do not affect the login lookup or the flag.
				memberships.add(new String[] { xpath.evaluate(LOGIN, nodes.item(i)).trim(),
						xpath.evaluate(IS_ADMINISTRATOR, nodes.item(i)).trim() });
			}
		}
		catch (Exception e) {
			// Only the message is kept, and every failure, whether parser setup or parsing,
			// becomes the same VLException.
			throw new VLException("Invalid team template : " + e.getMessage());
		}
		return memberships;
	}
}
