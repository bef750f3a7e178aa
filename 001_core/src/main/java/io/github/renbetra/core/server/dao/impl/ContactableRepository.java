/*
 * Reads the contact-mechanism links of a contactable object, in which the contactable is role A
 * and each contact mechanism is role B. The one-argument getContactMechanisms returns every link
 * through the link repository. The postal, telecom and web variants instead call a private JPA
 * Criteria query that also filters on the link's DTYPE attribute with a fixed name. Both paths
 * take the link entity class from KnoerAnnotationHelper.getContactableLinkClass, and the
 * contactable must also be a Persistable, for its identifier and oid.
 */
package io.github.renbetra.core.server.dao.impl;

import io.github.renbetra.core.model.api.contact.IContactable;
import io.github.renbetra.core.model.link.ObjectToObjectLink;
import io.github.renbetra.core.model.persistable.Persistable;
import io.github.renbetra.core.server.dao.api.IContactableRepository;
import io.github.renbetra.core.server.dao.api.IObjectToObjectLinkRepository;
import io.github.renbetra.core.server.dao.api.KnoerAnnotationHelper;
import io.github.renbetra.core.utils.Assert;

import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.PersistenceContextType;
import javax.persistence.TypedQuery;
import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Path;
import javax.persistence.criteria.Predicate;
import javax.persistence.criteria.Root;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Component
@Transactional
public class ContactableRepository implements IContactableRepository {


	/** A logger for this class */
	private static final transient Logger LOGR = LoggerFactory.getLogger(ContactableRepository.class);

	/**
	 * This repository is used only by the unfiltered lookup; the typed lookups query the entity
	 * manager directly.
	 */
	@Autowired
	private IObjectToObjectLinkRepository objectLinkRepository;

	/**
	 * The persistence context is transaction-scoped, so entities loaded here stay managed only for
	 * the surrounding transaction, if there is one.
	 */
	@PersistenceContext(type = PersistenceContextType.TRANSACTION)
	private EntityManager em;

	@SuppressWarnings("unchecked")
	@Override
	@Transactional(propagation = Propagation.SUPPORTS)
	public <T extends ObjectToObjectLink<?, ?>> List<T> getContactMechanisms(IContactable contactable) {
		Assert.notNull(contactable);

		String roleAFullIdentifer = ((Persistable) contactable).getFullIdentifier();
		Class<T> contactLinkClass = KnoerAnnotationHelper.getContactableLinkClass(contactable);

		// Returns all links from this contactable as role A, whatever kind of contact mechanism
		// each one points to.
		List<T> result = objectLinkRepository.navigateRoleBs(roleAFullIdentifer, contactLinkClass);

		if (LOGR.isDebugEnabled()) {
			LOGR.debug("getContactMechanisms : " + roleAFullIdentifer);
			LOGR.debug("contactLinkClass : " + contactLinkClass.getCanonicalName());
			LOGR.debug("Result size + " + result.size());
		}
		return result;
	}

	@Override
	@Transactional(propagation = Propagation.SUPPORTS)
	public <T extends ObjectToObjectLink<?, ?>> List<T> getPostalContactMechanisms(IContactable contactable) {
		Assert.notNull(contactable);
		// The string is compared exactly with the link's DTYPE attribute, so it must match the
		// stored value, including case.
		return getContactMechanisms(contactable, "PostalContactMechanism");
	}

	@Override
	@Transactional(propagation = Propagation.SUPPORTS)
	public <T extends ObjectToObjectLink<?, ?>> List<T> getTelecomContactMechanisms(IContactable contactable) {
		Assert.notNull(contactable);

		return getContactMechanisms(contactable, "TelecomContactMechanism");
	}

	@Override
	@Transactional(propagation = Propagation.SUPPORTS)
	public <T extends ObjectToObjectLink<?, ?>> List<T> getWebContactMechanisms(IContactable contactable) {
		Assert.notNull(contactable);

		return getContactMechanisms(contactable, "WebContactMechanism");
	}

	@SuppressWarnings("unchecked")
	private <T extends ObjectToObjectLink<?, ?>> List<T> getContactMechanisms(IContactable contactable, String dtype) {
		Assert.notNull(contactable);
		Assert.hasText(dtype);

		Class<T> contactLinkClass = KnoerAnnotationHelper.getContactableLinkClass(contactable);

		CriteriaBuilder criteriaBuilder = em.getCriteriaBuilder();
		CriteriaQuery<T> criteriaQuery = criteriaBuilder.createQuery(contactLinkClass);

		if (LOGR.isDebugEnabled()) {
			LOGR.debug("getContactMechanisms : " + ((Persistable) contactable).getFullIdentifier());
			LOGR.debug("contactLinkClass : " + contactLinkClass.getCanonicalName());
			LOGR.debug("Contact mec type +" + dtype);
		}
		Root<T> root = criteriaQuery.from(contactLinkClass);
		// Fetching roleB loads each contact mechanism together with its link in the same query,
		// rather than on first access.
		root.fetch("roleB");

		// This separate join is on roleA, distinct from the roleB fetch above.
		Path<Object> path = root.join("roleA").get("id");
		// The roleA id is compared with the contactable's own oid, and the link's DTYPE must equal
		// dtype exactly.
		Predicate whereClause = criteriaBuilder.and(criteriaBuilder.equal(path, ((Persistable) contactable)._getOid()),
				criteriaBuilder.equal(root.get("DTYPE"), dtype));

		// The query selects the link root itself, so each result is a link entity of the resolved
		// class with its roleB already loaded.
		TypedQuery<T> query = em.createQuery(criteriaQuery.select(root).where(whereClause));

		if (LOGR.isDebugEnabled()) {
			LOGR.debug(query.toString());
		}
		// An empty list means the contactable has no link of this DTYPE.
		final List<T> res = query.getResultList();

		if (LOGR.isDebugEnabled()) {
			LOGR.debug("Result size :  " + res.size());
		}
		return res;
	}
}
