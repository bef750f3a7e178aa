/*
 * Answers classification questions about a classifiable object by delegating to the
 * object-to-object link repository, with the classifiable as role A and each classification as
 * role B. Every method first asserts its required arguments and resolves the link entity class
 * from the classifiable through KnoerAnnotationHelper. It then uses the classifiable's full
 * identifier, which requires the classifiable to also be a Persistable, or the cast throws
 * ClassCastException. All six date-bounded methods funnel into roleBEffectiveBetweenDate, passing
 * null for whichever bound is open, and come in paged (PageResult) and unpaged (List) overloads.
 * The public methods use SUPPORTS propagation, so they join a caller's transaction but do not open
 * one.
 */
package io.github.renbetra.core.server.dao.impl;

import io.github.renbetra.core.model.api.classifiable.ClassificationInstance;
import io.github.renbetra.core.model.api.classifiable.IClassifiable;
import io.github.renbetra.core.model.link.ObjectToObjectLink;
import io.github.renbetra.core.model.persistable.Persistable;
import io.github.renbetra.core.server.dao.api.IClassifiableRepository;
import io.github.renbetra.core.server.dao.api.IObjectToObjectLinkRepository;
import io.github.renbetra.core.server.dao.api.KnoerAnnotationHelper;
import io.github.renbetra.core.utils.Assert;
import io.github.renbetra.core.utils.pagination.PageRequest;
import io.github.renbetra.core.utils.pagination.PageResult;

import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * The class-level default of REQUIRED propagation is overridden on each public method by its own
 * SUPPORTS setting.
 */
@Component
@Transactional
public class ClassifiableRepository implements IClassifiableRepository {

	/** A logger for this class */
	private static final transient Logger LOGR = LoggerFactory.getLogger(ClassifiableRepository.class);

	/**
	 * The shared link repository performs every lookup; this class adds only argument checks,
	 * link-class resolution and debug logging.
	 */
	@Autowired
	private IObjectToObjectLinkRepository objectLinkRepository;

	@Override
	@Transactional(propagation = Propagation.SUPPORTS)
	@SuppressWarnings("unchecked")
	public <T extends ObjectToObjectLink<?, ?>> T classificationLinkBetween(IClassifiable classifiable,
			ClassificationInstance classification) {

		Assert.notNull(classifiable);
		Assert.notNull(classification);

		// The cast is unchecked and T is erased at runtime. If the caller expects a different link
		// type, the mismatch surfaces as a ClassCastException where the caller uses the result,
		// not here.
		Class<T> linkClass = (Class<T>) KnoerAnnotationHelper.getClassifiableLinkClass(classifiable);

		if (LOGR.isDebugEnabled()) {
			LOGR.debug("Get classification of classifiable : " + ((Persistable) classifiable).getFullIdentifier());
			LOGR.debug("In classification : " + classification);
			LOGR.debug("Link class is  : " + linkClass.getCanonicalName());
		}
		// Looks up the link whose role A is this classifiable and whose role B is the given
		// classification; the result may be null and is returned as is.
		T result = objectLinkRepository.linkBetween(((Persistable) classifiable).getFullIdentifier(), linkClass,
				classification.getFullIdentifier());

		if (LOGR.isDebugEnabled()) {
			boolean resnull = result == null;
			LOGR.debug("Link is null ? : " + resnull);
		}
		return result;
	}

	@Override
	@Transactional(propagation = Propagation.SUPPORTS)
	@SuppressWarnings("unchecked")
	public <T extends ObjectToObjectLink<?, ?>> List<T> allClassificationsOf(IClassifiable classifiable) {
		Assert.notNull(classifiable);

		Class<T> linkClass = (Class<T>) KnoerAnnotationHelper.getClassifiableLinkClass(classifiable);

		if (LOGR.isDebugEnabled()) {
			LOGR.debug("Get all classifications of classifiable : " + ((Persistable) classifiable).getFullIdentifier());
			LOGR.debug("Link class is  : " + linkClass.getCanonicalName());
		}

		// Navigates from the classifiable as role A to its links of the resolved class. A null
		// list is passed back unchanged and is only logged as a total of 0.
		List<T> res = objectLinkRepository.navigateRoleBs(((Persistable) classifiable).getFullIdentifier(), linkClass);
		if (LOGR.isDebugEnabled()) {
			if (res == null) {
				LOGR.debug("Total of results : 0");
			} else {
				LOGR.debug("Total of results : " + res.size());
			}
		}
		return res;
	}

	@Override
	@Transactional(propagation = Propagation.SUPPORTS)
	@SuppressWarnings("unchecked")
	public <T extends ObjectToObjectLink<?, ?>> PageResult allClassificationsBeforeDateOf(IClassifiable classifiable,
			Date beforeDate, PageRequest pageRequest) {
		Assert.notNull(classifiable);
		Assert.notNull(beforeDate);

		Class<T> linkClass = (Class<T>) KnoerAnnotationHelper.getClassifiableLinkClass(classifiable);

		if (LOGR.isDebugEnabled()) {
			LOGR.debug("Get all classifications of classifiable : " + ((Persistable) classifiable).getFullIdentifier());
			LOGR.debug("Link class is  : " + linkClass.getCanonicalName());
			LOGR.debug("Before date  : " + beforeDate);
		}

		// The null from-date leaves the lower bound open, so only beforeDate limits the links.
		// pageRequest is passed through without a null check.
		PageResult res = objectLinkRepository.roleBEffectiveBetweenDate(((Persistable) classifiable).getFullIdentifier(), linkClass,
				null, beforeDate, pageRequest);

		if (LOGR.isDebugEnabled()) {
			if (res == null) {
				LOGR.debug("Total of results : 0");
			} else {
				LOGR.debug("Total of results : " + res.toString());
			}
		}
		return res;
	}

	@Override
	@Transactional(propagation = Propagation.SUPPORTS)
	@SuppressWarnings("unchecked")
	public <T extends ObjectToObjectLink<?, ?>> PageResult allClassificationsBetweenDateOf(
			IClassifiable classifiable,
			Date fromDate,
			Date thruDate, PageRequest pageRequest)
	{
		Assert.notNull(classifiable);
		Assert.notNull(fromDate);
		Assert.notNull(thruDate);

		String roleAFullIdentifier=((Persistable) classifiable).getFullIdentifier();
		Class<T> linkDomainClazz = (Class<T>) KnoerAnnotationHelper.getClassifiableLinkClass(classifiable);

		if (LOGR.isDebugEnabled()) {
			LOGR.debug("Get all classifications of classifiable : " + ((Persistable) classifiable).getFullIdentifier());
			LOGR.debug("Link class is  : " + linkDomainClazz.getCanonicalName());
			LOGR.debug("After date  : " + thruDate);
		}

		// Both bounds are set, so the link repository limits links to the fromDate to thruDate
		// window; how the window edges are treated is decided there.
		PageResult res = objectLinkRepository.roleBEffectiveBetweenDate(roleAFullIdentifier, linkDomainClazz,
				fromDate, thruDate, pageRequest);

		if (LOGR.isDebugEnabled()) {
			if (res == null) {
				LOGR.debug("Total of results : 0");
			} else {
				LOGR.debug("Total of results : " + res.toString());
			}
		}

		return res;
	}

	@Override
	@Transactional(propagation = Propagation.SUPPORTS)
	@SuppressWarnings("unchecked")
	public <T extends ObjectToObjectLink<?, ?>> PageResult allClassificationsAfterDateOf(
			IClassifiable classifiable,
			Date fromDate,
			PageRequest pageRequest)
	{
		Assert.notNull(classifiable);
		Assert.notNull(fromDate);

		String roleAFullIdentifier=((Persistable) classifiable).getFullIdentifier();
		Class<T> linkDomainClazz = (Class<T>) KnoerAnnotationHelper.getClassifiableLinkClass(classifiable);

		// The null thru-date leaves the range open after fromDate. Unlike the other paged methods,
		// nothing is logged here.
		return objectLinkRepository.roleBEffectiveBetweenDate(roleAFullIdentifier, linkDomainClazz,
				fromDate, null, pageRequest);
	}

	@Override
	@Transactional(propagation = Propagation.SUPPORTS)
	@SuppressWarnings("unchecked")
	public <T extends ObjectToObjectLink<?, ?>> List<T> allClassificationsBeforeDateOf(IClassifiable classifiable,
			Date fromDate) {
		Assert.notNull(classifiable);
		Assert.notNull(fromDate);

		Class<T> linkClass = (Class<T>) KnoerAnnotationHelper.getClassifiableLinkClass(classifiable);
		// This unpaged before-date overload passes its fromDate parameter as the upper bound, with
		// a null lower bound.
		return objectLinkRepository.roleBEffectiveBetweenDate(((Persistable) classifiable).getFullIdentifier(), linkClass, null,
				fromDate);
	}

	@Override
	@Transactional(propagation = Propagation.SUPPORTS)
	@SuppressWarnings("unchecked")
	public <T extends ObjectToObjectLink<?, ?>> List<T> allClassificationsBetweenDateOf(IClassifiable classifiable,
			Date fromDate, Date thruDate) {
		Assert.notNull(classifiable);
		Assert.notNull(fromDate);
		Assert.notNull(thruDate);

		Class<T> linkClass = (Class<T>) KnoerAnnotationHelper.getClassifiableLinkClass(classifiable);
		// This is the unpaged counterpart of the windowed query: the four-argument
		// roleBEffectiveBetweenDate returns every matching link as a List instead of a page.
		return objectLinkRepository.roleBEffectiveBetweenDate(((Persistable) classifiable).getFullIdentifier(), linkClass, fromDate,
				thruDate);
	}

	@Override
	@Transactional(propagation = Propagation.SUPPORTS)
	@SuppressWarnings("unchecked")
	public <T extends ObjectToObjectLink<?, ?>> List<T> allClassificationsAfterDateOf(IClassifiable classifiable,
			Date fromDate) {
		Assert.notNull(classifiable);
		Assert.notNull(fromDate);

		Class<T> linkClass = (Class<T>) KnoerAnnotationHelper.getClassifiableLinkClass(classifiable);
		// The null thru-date makes the range open after fromDate, as in the paged after-date
		// method.
		return objectLinkRepository.roleBEffectiveBetweenDate(((Persistable) classifiable).getFullIdentifier(), linkClass, fromDate,
				null);
	}
}
