/*
 * Creates, renames and updates organisation entities and looks them up by number, SIRET or name.
 * Creation sets the type and container, assigns a UUID number, saves, publishes a pre-create
 * event, merges, applies the post-create system rule and then publishes the post event. The
 * account variant also builds a user account with a hashed default password, makes the
 * organisation its owner, and adds the login e-mail as an office contact before that post event.
 * Rename and update both follow the same steps: pre event, merge, post event.
 */
package io.github.renbetra.core.server.service.local.impl;

import com.mysema.query.jpa.impl.JPAQuery;
import com.mysema.query.types.EntityPath;
import com.mysema.query.types.Expression;

import io.github.renbetra.core.model.api.composite.Container;
import io.github.renbetra.core.model.api.contact.ContactMechanism;
import io.github.renbetra.core.model.api.contact.WebAddress;
import io.github.renbetra.core.model.api.typed.Type;
import io.github.renbetra.core.model.api.typed.TypeInfoFactory;
import io.github.renbetra.core.model.people.account.AuthenticationInfoFactory;
import io.github.renbetra.core.model.people.account.UserAccount;
import io.github.renbetra.core.model.people.organisation.Organization;
import io.github.renbetra.core.model.people.organisation.QOrganization;
import io.github.renbetra.core.model.people.organisation.eventing.PostCreateOrgEvent;
import io.github.renbetra.core.model.people.organisation.eventing.PostRenameOrgEvent;
import io.github.renbetra.core.model.people.organisation.eventing.PostUpdateOrgEvent;
import io.github.renbetra.core.model.people.organisation.eventing.PreCreateOrgEvent;
import io.github.renbetra.core.model.people.organisation.eventing.PreRenameOrgEvent;
import io.github.renbetra.core.model.people.organisation.eventing.PreUpdateOrgEvent;
import io.github.renbetra.core.server.ServerProperties;
import io.github.renbetra.core.server.service.CoreServicesLocator;
import io.github.renbetra.core.server.service.local.IVetoableBusinessRule;
import io.github.renbetra.core.server.service.local.api.kd.contact.IContactableService;
import io.github.renbetra.core.server.service.local.api.kd.foldered.IContainedService;
import io.github.renbetra.core.server.service.local.api.kd.typed.ITypeManagedService;
import io.github.renbetra.core.server.service.local.api.people.IOrganisationService;
import io.github.renbetra.core.utils.Assert;
import io.github.renbetra.core.utils.exception.VLException;
import io.github.renbetra.core.utils.exception.VLValidationException;

import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.apache.commons.lang.StringUtils;
import org.apache.shiro.crypto.SecureRandomNumberGenerator;
import org.apache.shiro.crypto.hash.Sha256Hash;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.ApplicationEventPublisher;
import org.springframework.stereotype.Component;

@Component("OrganisationService")
public class OrganisationService implements IOrganisationService {


	/**
	 * Container path where the contact mechanism is placed and where its type is looked up.
	 */
	private static final String APPLICATION_UNAFFILIATED = "/Application/Unaffiliated";

	@Autowired
	private DAOLocator dao;

	@Autowired
	private CoreServicesLocator services;

	@Autowired
	private IContactableService contactableService;

	@Autowired
	private ITypeManagedService typeManagedService;

	@Autowired
	private IContainedService cs;

	/**
	 * Applied directly before each post-create event is published, so whatever it does is already
	 * done when listeners see the event.
	 */
	@Autowired
	@Qualifier("PostCreateOrgSystemRule")
	private IVetoableBusinessRule postCreateOrgSystemRule;

	@Autowired
	private ApplicationEventPublisher publisher;

	/**
	 * Matches the number field that creation fills with a UUID. Querydsl's singleResult gives null
	 * when nothing matches.
	 */
	@Override
	public Organization getByReference(String reference) {
		QOrganization ORGANIZATION = QOrganization.organization;
		return dao.persistableDao().from(ORGANIZATION).where(ORGANIZATION.number.eq(reference)).singleResult(ORGANIZATION);
	}

	@Override
	public void createOrganization(Organization org, Type orgType, Container container) throws Exception {
		Assert.notNull(org);
		Assert.notNull(orgType);
		Assert.notNull(container);

		// set type
		typeManagedService.setType(org, orgType.getLogicalPath());

		// set container
		cs.setContainer(org, container);

		// the number is required: as for a person, a random UUID
		org.setNumber(UUID.randomUUID().toString());

		// persit organisation
		dao.persistableDao().saveAndFlush(org);
		
		// The pre-create event comes after the first save, so listeners get an organisation that
		// is already stored. The merge that follows writes any changes they made.
		publisher.publishEvent(new PreCreateOrgEvent(org, null));

		dao.persistableDao().mergeAndFlush(org);
		
		PostCreateOrgEvent postCreateOrgEvent = new PostCreateOrgEvent(org, null);
		// The system rule runs on the same event object that listeners receive next.
		postCreateOrgSystemRule.apply(postCreateOrgEvent);
		publisher.publishEvent(postCreateOrgEvent);
	}

	@Override
	public void createOrganizationWithAccount(Organization org, Type orgType, Container container, String email)
			throws Exception {
		Assert.notNull(org);
		Assert.notNull(orgType);
		Assert.notNull(container);
		Assert.notNull(email);

		// The login check comes before any change, so a taken e-mail throws before anything is
		// typed, contained or saved.
		if (services.userService().loginIsUsed(email)) {
			throw new VLValidationException("Associated organization login already in use");
		}

		// set type
		typeManagedService.setType(org, orgType.getLogicalPath());

		// The account is only built in memory here. It is saved after the organisation.
		UserAccount account = createAccount(email);

		// set container
		cs.setContainer(org, container);
		cs.setContainer(account, container);

		// the number is required, as in createOrganization
		org.setNumber(UUID.randomUUID().toString());

		// persit organisation
		dao.persistableDao().saveAndFlush(org);

		// This runs after the organisation's saveAndFlush, so the owner it records is already
		// stored.
		AuthenticationInfoFactory.setOwner(account, org);

		typeManagedService.setType(account, "io.github.renbetra.auth.Account");

		// persist account
		dao.persistableDao().save(account);
		// Authentication info is created after the account is saved.
		AuthenticationInfoFactory.createAuthenticationInfo(account, org);
		

		publisher.publishEvent(new PreCreateOrgEvent(org, null));
		
		dao.persistableDao().mergeAndFlush(org);

		PostCreateOrgEvent postCreateOrgEvent = new PostCreateOrgEvent(org, null);
		// The account is attached to the event so that the system rule and the listeners can reach
		// it.
		postCreateOrgEvent.setAccount(account);
		postCreateOrgSystemRule.apply(postCreateOrgEvent);
		
		// attach the login e-mail as an office contact of the organisation
		Type cmType = services.typeService().getTypeByLogicalPath("io.github.renbetra.contact.ContactMechanism",
				false, services.containerService().getContainerByPath(APPLICATION_UNAFFILIATED));

		// A new contact mechanism holding one web address titled "email", whose value is the
		// login.
		ContactMechanism cm = new ContactMechanism();
		services.containerService().setContainer(cm, APPLICATION_UNAFFILIATED);
		cm.setTypeInfo(TypeInfoFactory.createTypeInfo(cmType));

		Set<WebAddress> was = new HashSet<>();
		cm.setWebAddress(was);
		WebAddress wa = new WebAddress();
		wa.setTitle("email");
		wa.setWebAddress(email);
		was.add(wa);

		
		// The contact is added after the system rule has run and before the post event.
		services.contactableService().addContact(org, cm, null, "office", true);

		publisher.publishEvent(postCreateOrgEvent);
	}

	@Override
	public Organization renameOrganisation(Organization organization, Map<String, String> payload)
			throws VLException {
		Assert.notNull(organization);
		Assert.notNull(payload);

		// Reloads the organisation from the store so that the edits apply to current data.
		Organization refreshed = dao.persistableDao().refresh(organization);
		String name = payload.get("name");
		String addName = payload.get("addressageName");
		String siren = payload.get("siren");
		String siret = payload.get("siret");

		// A missing or blank entry leaves its field unchanged. For example,
		// {"name":"Acme","siret":" "} changes the name and keeps the SIRET.
		if (StringUtils.isNotBlank(name)) {
			refreshed.setName(name);
		}

		if (StringUtils.isNotBlank(addName)) {
			refreshed.setAddressageName(addName);
		}

		if (StringUtils.isNotBlank(siren)) {
			refreshed.setSiren(siren);
		}

		if (StringUtils.isNotBlank(siret)) {
			refreshed.setSiret(siret);
		}

		publisher.publishEvent(new PreRenameOrgEvent(refreshed, null));
		// persit organisation
		dao.persistableDao().mergeAndFlush(refreshed);
		publisher.publishEvent(new PostRenameOrgEvent(refreshed, null));

		return refreshed;
	}

	@Override
	public void update(Organization org) throws VLException {
		// The stored organisation is found by the SIRET of the one passed in, and only the seven
		// classification fields are copied from it. With a blank SIRET, getBySiret returns null
		// and the first setter call throws NullPointerException.
		Organization persistenceOne = getBySiret(org.getSiret());
		persistenceOne.setCategorie(org.getCategorie());
		persistenceOne.setCodeApe(org.getCodeApe());
		persistenceOne.setCodeNaf(org.getCodeNaf());
		persistenceOne.setCodeApeCompany(org.getCodeApeCompany());
		persistenceOne.setCodeNafCompany(org.getCodeNafCompany());
		persistenceOne.setGreffeCode(org.getGreffeCode());
		persistenceOne.setJuridicalForm(org.getJuridicalForm());

		publisher.publishEvent(new PreUpdateOrgEvent(persistenceOne, null));
		// persit organisation
		dao.persistableDao().mergeAndFlush(persistenceOne);
		publisher.publishEvent(new PostUpdateOrgEvent(persistenceOne, null));
	}

	@Override
	public List<Organization> getByNameLike(String name) {
		// A blank name gives null rather than an empty list.
		if (StringUtils.isBlank(name)) {
			return null;
		}

		QOrganization ORGANIZATION = QOrganization.organization;
		// The name is used as the LIKE pattern as it stands, with no wildcards added, so callers
		// must include % themselves. At most 10 organisations are returned.
		return dao.persistableDao().from(ORGANIZATION).where(ORGANIZATION.name.likeIgnoreCase(name)).limit(10).list(ORGANIZATION);
	}

	@Override
	public Organization getBySiret(String siret) {
		if (StringUtils.isBlank(siret)) {
			return null;
		}

		QOrganization ORGANIZATION = QOrganization.organization;
		return dao.persistableDao().from(ORGANIZATION).where(ORGANIZATION.siret.eq(siret)).singleResult(ORGANIZATION);
	}

	private UserAccount createAccount(String login) {
		UserAccount account = new UserAccount();
		account.setLogin(login);
		Date now = new Date();
		account.setLastConnectionDate(now);
		account.setPasswordExpirationDate(now);
		account.setNickName(StringUtils.substringBeforeLast(login, "@"));

		// set default password
		setDefaultPassword(account);

		return account;
	}

	private void setDefaultPassword(UserAccount account) {
		// Every new account starts from the same configured default password, and only the salt
		// differs between accounts.
		String defaultPass = ServerProperties.getProperty("default.password");

		// hash the password with a random salt, stored alongside the hash
		String salt = new SecureRandomNumberGenerator().nextBytes(60).toBase64();

		// Shiro hashes the password with the salt 200 times. A later check must use the stored
		// salt and the same iteration count to get the same hex.
		Sha256Hash sha256Hash = new Sha256Hash(defaultPass, salt, 200);
		String passwordEnc = sha256Hash.toHex();

		account.setHashedPassword(passwordEnc);
		account.setSalt(salt);
	}
}
