/*
 * Keeps typed links between two stored objects, role A and role B, each named by a full identifier
 * string. createLink and deleteLinkBetween resolve both ends and publish a pre event, then the
 * write, then a post event. createLink turns reflection and VLException failures into a
 * VLVetoException. Almost every query passes its arguments straight to the link repository. The
 * roleAsOf variants and the paged roleBsOf without a container fetch links and return the linked
 * objects in their place. The only shared state is the injected collaborators.
 */
package io.github.renbetra.core.server.service.local.impl;

import io.github.renbetra.core.model.api.composite.Container;
import io.github.renbetra.core.model.api.composite.ContainerInfo;
import io.github.renbetra.core.model.api.composite.ContainerInfoFactory;
import io.github.renbetra.core.model.api.typed.Type;
import io.github.renbetra.core.model.link.ObjectToObjectLink;
import io.github.renbetra.core.model.link.eventing.PostCreateLinkEvent;
import io.github.renbetra.core.model.link.eventing.PostDeleteLinkEvent;
import io.github.renbetra.core.model.link.eventing.PreCreateLinkEvent;
import io.github.renbetra.core.model.link.eventing.PreDeleteLinkEvent;
import io.github.renbetra.core.model.persistable.Persistable;
import io.github.renbetra.core.server.dao.api.IObjectToObjectLinkRepository;
import io.github.renbetra.core.server.service.CoreServicesLocator;
import io.github.renbetra.core.server.service.local.api.kd.objectlink.IObjectToObjectLinkService;
import io.github.renbetra.core.utils.Assert;
import io.github.renbetra.core.utils.ObjectIdentifierUtils;
import io.github.renbetra.core.utils.exception.VLException;
import io.github.renbetra.core.utils.exception.VLVetoException;
import io.github.renbetra.core.utils.pagination.PageRequest;
import io.github.renbetra.core.utils.pagination.PageResult;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.beanutils.PropertyUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationEventPublisher;
import org.springframework.stereotype.Service;

/**
 * Holds no per-call state, so one bean instance can serve concurrent callers as long as the
 * collaborators allow it.
 */
@Service(value = "ObjectToObjectLinkService")
public class ObjectToObjectLinkService implements IObjectToObjectLinkService {

	private static final long serialVersionUID = -6315143948973054336L;

	/**
	 * Runs every link query, the existence check in createLink and the delete in
	 * deleteLinkBetween.
	 */
	@Autowired
	private IObjectToObjectLinkRepository olr;

	/**
	 * Used only by createLink, both to load the two ends by plain id and domain class and to save
	 * the new link.
	 */
	@Autowired
	private DAOLocator daoHelper;

	/**
	 * Used only by deleteLinkBetween, which loads the two ends by full id so it can put them into
	 * the events.
	 */
	@Autowired
	private CoreServicesLocator services;

	/**
	 * Carries the pre and post create and delete link events built in this class.
	 */
	@Autowired
	private ApplicationEventPublisher publisher;

	@Override
	public void createLink(Container container, Class linkClass, String roleAFullId, String roleBFullId)
			throws VLVetoException {
		// ObjectIdentifierUtils splits each full id into its plain id and its domain class, which
		// the generic persistable DAO needs in order to load the right entity type.
		Persistable roleA = daoHelper.persistableDao().findById(ObjectIdentifierUtils.getId(roleAFullId),
				ObjectIdentifierUtils.getDomainClassOf(roleAFullId));

		Persistable roleB = daoHelper.persistableDao().findById(ObjectIdentifierUtils.getId(roleBFullId),
				ObjectIdentifierUtils.getDomainClassOf(roleBFullId));

		// These checks run after both lookups, so an unknown id shows up here as whatever
		// Assert.notNull raises for null, before any link is built.
		Assert.notNull(container);
		Assert.notNull(roleA);
		Assert.notNull(roleB);

		// fail silently. If exists then it's fine
		if (linkBetween(roleAFullId, linkClass, roleBFullId) != null) {
			// A duplicate returns quietly and publishes no event, so callers cannot tell a new
			// link from one that already existed.
			return;
		}

		try {
			// Class.newInstance needs an accessible no-argument constructor on the link class. If
			// there is none, the reflection exception becomes a VLVetoException below.
			Persistable persistable = (Persistable) linkClass.newInstance();
			// PropertyUtils goes through bean setters, so the link class must expose writable
			// properties named roleA, roleB and containerInfo, or NoSuchMethodException is raised.
			PropertyUtils.setProperty(persistable, "roleA", roleA);
			PropertyUtils.setProperty(persistable, "roleB", roleB);

			// The container is copied into a ContainerInfo value, and it is that value the link
			// holds, not the container itself.
			ContainerInfo containerInfo = ContainerInfoFactory.createContainerInfo(container);
			PropertyUtils.setProperty(persistable, "containerInfo", containerInfo);

			// The pre event is published after the link is built but before it is saved. Its
			// source is roleA, and it carries roleB and the link class but not the link instance.
			PreCreateLinkEvent pre = new PreCreateLinkEvent(roleA, null);
			pre.setRoleB(roleB);
			pre.setSubjectDomainClass(linkClass);
			publisher.publishEvent(pre);

			// saveAndFlush writes at once, so a store failure surfaces here, before the post event
			// is published.
			daoHelper.persistableDao().saveAndFlush(persistable);

			PostCreateLinkEvent post = new PostCreateLinkEvent(roleA, null);
			post.setRoleB(roleB);
			post.setSubjectDomainClass(linkClass);
			publisher.publishEvent(post);
		} catch (InstantiationException | IllegalAccessException | InvocationTargetException
				| NoSuchMethodException | VLException ex) {
			// Every caught failure, including a VLException from the DAO, ends up as a
			// VLVetoException that keeps only the original message.
			throw new VLVetoException(ex.getMessage());
		}
	}

	/**
	 * Returns the one link of linkClass from A to B, as the repository finds it. createLink treats
	 * any non-null result as already linked.
	 */
	@Override
	public <T extends ObjectToObjectLink<?, ?>> T linkBetween(String roleAFullIndentifier, Class<T> linkClass,
			String roleBFullIdentifer) {
		return olr.linkBetween(roleAFullIndentifier, linkClass, roleBFullIdentifer);
	}

	@Override
	public <T extends ObjectToObjectLink<?, ?>> List<T> linksBetween(String roleAFullIndentifier, Class<T> linkClass,
			List<String> roleBFullIdentifers) {
		return olr.linksBetween(roleAFullIndentifier, linkClass, roleBFullIdentifers);
	}

	/**
	 * Same lookup as above, narrowed by the repository to links effective at effectivityDate.
	 */
	@Override
	public <T extends ObjectToObjectLink<?, ?>> List<T> linksBetween(String roleAFullIndentifier, Class<T> linkClass,
			List<String> roleBFullIdentifers, Date effectivityDate) {
		return olr.linksBetween(roleAFullIndentifier, linkClass, roleBFullIdentifers, effectivityDate);
	}

	/**
	 * Navigates backwards from a role B id. It reports whether any link of the class points to
	 * that object, as the repository decides.
	 */
	@Override
	public <T extends ObjectToObjectLink<?, ?>> boolean hasRoleA(String roleBFullIdentifier,
			Class<T> linkDomainClass) {
		return olr.hasRoleA(roleBFullIdentifier, linkDomainClass);
	}

	@Override
	public <T extends ObjectToObjectLink<?, ?>> List<T> roleALinksOf(String roleBFullIdentifier,
			Class<T> linkDomainClass) {
		return olr.navigateRoleALinks(roleBFullIdentifier, linkDomainClass);
	}

	@Override
	public <T extends ObjectToObjectLink<?, ?>> PageResult roleALinksOf(String roleBFullIdentifier,
			Class<T> linkDomainClass, PageRequest pageRequest) {
		return olr.navigateRoleALinks(roleBFullIdentifier, linkDomainClass, pageRequest);
	}

	/**
	 * Loads the links that point to roleB and unwraps each link's roleA, keeping the repository's
	 * order. No links gives an empty list, and the cast to U is unchecked.
	 */
	@Override
	public <T extends ObjectToObjectLink<U, ?>, U extends Persistable> List<U> roleAsOf(String roleBFullIdentifier,
			Class<T> linkDomainClass) {
		List<U> result = new ArrayList<>();
		List<T> links = olr.navigateRoleALinks(roleBFullIdentifier, linkDomainClass);
		links.forEach(link -> result.add((U) link.getRoleA()));
		return result;
	}

	@Override
	public <T extends ObjectToObjectLink<U, ?>, U extends Persistable> PageResult roleAsOf(String roleBFullIdentifier,
			Class<T> linkDomainClass, PageRequest pageRequest) {
		// The repository's page object is reused, so every field except the content stays as the
		// link query set it.
		PageResult pageResult = olr.navigateRoleALinks(roleBFullIdentifier, linkDomainClass, pageRequest);

		List<U> result = new ArrayList<>();
		// The page content is untyped, so each item is cast to ObjectToObjectLink before its roleA
		// is read and put in place of the link.
		pageResult.getContent().forEach(link -> result.add((U) ((ObjectToObjectLink) link).getRoleA()));
		pageResult.setContent(result);

		return pageResult;
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T extends ObjectToObjectLink<?, ?>> PageResult roleAEffectiveBetweenDate(String roleBFullIdentifier,
			Class<T> linkDomainClazz, Date fromDate, Date thruDate, PageRequest pageRequest) {
		return olr.roleAEffectiveBetweenDate(roleBFullIdentifier, linkDomainClazz, fromDate, thruDate, pageRequest);
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T extends ObjectToObjectLink<?, ?>> List<T> roleAEffectiveBetweenDate(String roleBFullIdentifier,
			Class<T> linkDomainClazz, Date fromDate, Date thruDate) {
		return olr.roleAEffectiveBetweenDate(roleBFullIdentifier, linkDomainClazz, fromDate, thruDate);
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T extends ObjectToObjectLink<?, ?>> List<T> roleBLinksOf(String roleAFullIdentifier,
			Class<T> linkDomainClazz) {
		return olr.roleBLinksOf(roleAFullIdentifier, linkDomainClazz);
	}

	/**
	 * The repository decides how container and includeParentItems widen or narrow the set of
	 * links.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public <T extends ObjectToObjectLink<?, ?>> List<T> roleBLinksOf(String roleAFullIdentifier,
			Class<T> linkDomainClazz, Container container, boolean includeParentItems) {
		return olr.roleBLinksOf(roleAFullIdentifier, linkDomainClazz, container, includeParentItems);
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T extends ObjectToObjectLink<?, ?>, U extends Persistable> List<U> roleBsOf(String roleAFullIdentifier,
			Class<T> linkDomainClazz, Container container, boolean includeParentItems) {
		return olr.roleBsOf(roleAFullIdentifier, linkDomainClazz, container, includeParentItems);
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T extends ObjectToObjectLink<?, ?>, U extends Persistable> PageResult roleBsOf(String roleAFullIdentifier,
			Class<T> linkDomainClazz, PageRequest pageRequest, Container container, boolean includeParentItems) {
		return olr.roleBsOf(roleAFullIdentifier, linkDomainClazz, pageRequest, container, includeParentItems);
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T extends ObjectToObjectLink<?, ?>> List<T> roleBLinksOf(String roleAFullIdentifier,
			Class<T> linkDomainClazz, Type applicationUISpaceType) {
		return olr.navigateRoleBLinks(roleAFullIdentifier, linkDomainClazz, applicationUISpaceType);
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T extends ObjectToObjectLink<?, ?>> PageResult roleBLinksOf(String roleAFullIdentifier,
			Class<T> linkDomainClazz, PageRequest pageRequest) {
		return olr.paginateRoleBLinks(roleAFullIdentifier, linkDomainClazz, pageRequest);
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T extends ObjectToObjectLink<?, ?>> PageResult roleBEffectiveBetweenDate(String roleAFullIdentifier,
			Class<T> linkDomainClazz, Date fromDate, Date thruDate, PageRequest pageRequest) {
		return olr.roleBEffectiveBetweenDate(roleAFullIdentifier, linkDomainClazz, fromDate, thruDate, pageRequest);
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T extends ObjectToObjectLink<?, ?>> PageResult filteredRoleBOf(String roleAFullIdentifier,
			Class<T> linkDomainClazz, Class roleBclass, PageRequest pageRequest) {
		return olr.filteredRoleBOf(roleAFullIdentifier, linkDomainClazz, roleBclass, pageRequest);
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T extends ObjectToObjectLink<?, ?>, U extends Persistable> List<U> roleBsOf(String roleAFullIdentifier,
			Class<T> linkDomainClazz) {
		return olr.navigateRoleBs(roleAFullIdentifier, linkDomainClazz);
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T extends ObjectToObjectLink<?, ?>, U extends Persistable> PageResult roleBsOf(String roleAFullIdentifier,
			Class<T> linkDomainClazz, PageRequest pageRequest) {
		// Same pattern as the paged roleAsOf, in the other direction. The repository pages the
		// links, and then each link is swapped for its roleB.
		PageResult pageResult = olr.paginateRoleBLinks(roleAFullIdentifier, linkDomainClazz, pageRequest);

		List<U> us = new ArrayList<>();
		pageResult.getContent().forEach(link -> us.add((U) ((ObjectToObjectLink) link).getRoleB()));
		pageResult.setContent(us);

		return pageResult;
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T extends ObjectToObjectLink<?, ?>> List<T> roleBEffectiveBetweenDate(String roleAFullIdentifier,
			Class<T> linkDomainClazz, Date fromDate, Date thruDate) {
		return olr.roleBEffectiveBetweenDate(roleAFullIdentifier, linkDomainClazz, fromDate, thruDate);
	}

	/**
	 * Unlike the other queries, this takes the root entity itself rather than its full identifier.
	 */
	@Override
	public long countRoleBs(Persistable root, Class linkClass) {
		return olr.countRoleBs(root, linkClass);
	}

	/**
	 * Not part of the interface. It passes a null UI space type to the three-argument repository
	 * query.
	 */
	public <T extends ObjectToObjectLink<?, ?>> List<T> navigateRoleBLinks(String roleAFullIdentifier, Class<T> clazz) {
		return olr.navigateRoleBLinks(roleAFullIdentifier, clazz, null);
	}

	@Override
	public <T extends ObjectToObjectLink<?, ?>> List<T> navigateRoleBLinks(String roleAFullIdentifier, Class<T> clazz,
			Type applicationUISpaceType) {
		return olr.navigateRoleBLinks(roleAFullIdentifier, clazz, applicationUISpaceType);
	}

	@Override
	public void deleteLinkBetween(String roleAFullId, Class linkClass, String roleBFullId) throws VLException {
		// Both ends are loaded only to fill the events, since the repository deletes by the full
		// ids.
		Persistable roleA = (Persistable) services.persistableService().findById(roleAFullId);
		Persistable roleB = (Persistable) services.persistableService().findById(roleBFullId);

		PreDeleteLinkEvent pre = new PreDeleteLinkEvent(roleA, null);
		pre.setRoleB(roleB);
		pre.setSubjectDomainClass(linkClass);
		publisher.publishEvent(pre);

		// Unlike createLink, nothing here checks whether the link exists, so both events are
		// published whenever this call returns normally.
		olr.deleteLinkBetween(roleAFullId, linkClass, roleBFullId);

		PostDeleteLinkEvent post = new PostDeleteLinkEvent(roleA, null);
		post.setRoleB(roleB);
		post.setSubjectDomainClass(linkClass);
		publisher.publishEvent(post);
	}
}
