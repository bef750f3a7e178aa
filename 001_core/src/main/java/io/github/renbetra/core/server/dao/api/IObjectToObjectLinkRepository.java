/*
 * Declares queries over typed links between two persistables, in both directions. The ROLE A
 * methods take a roleB identifier and walk back to the sources of its links. The ROLE B methods
 * take a roleA identifier and walk forward to the targets. Most lookups come as a pair: one
 * returns a List, the other a PageResult driven by a PageRequest. Variants narrow the links by
 * container, by type, by target class or by a from/thru effectivity window. The linksBetween
 * methods check one source against several targets at once. Deleting links is the only operation
 * declared to throw VLException.
 */
package io.github.renbetra.core.server.dao.api;

import io.github.renbetra.core.model.api.composite.Container;
import io.github.renbetra.core.model.api.typed.Type;
import io.github.renbetra.core.model.link.ObjectToObjectLink;
import io.github.renbetra.core.model.persistable.Persistable;
import io.github.renbetra.core.utils.exception.VLException;
import io.github.renbetra.core.utils.pagination.PageRequest;
import io.github.renbetra.core.utils.pagination.PageResult;

import java.util.Date;
import java.util.List;

/**
 * Queries on object links. Roles are given by their full identifiers ("oid:class"); roleA is the
 * source of a link and roleB its target.
 */
public interface IObjectToObjectLinkRepository {

	/**
	 * The link of the given class between both roles, or null.
	 */
	<T extends ObjectToObjectLink<?, ?>> T linkBetween(String roleAFullIndentifier, Class<T> linkClass,
			String roleBFullIdentifer);

	<T extends ObjectToObjectLink<?, ?>> List<T> linksBetween(String roleAFullIndentifier, Class<T> linkDomainClazz,
			List<String> roleBFullIdentifers);

	<T extends ObjectToObjectLink<?, ?>> List<T> linksBetween(String roleAFullIndentifier, Class<T> linkDomainClazz,
			List<String> roleBFullIdentifers, Date effectivityDate);

	// ROLE A

	<T extends ObjectToObjectLink<?, ?>> List<T> navigateRoleALinks(String roleBFullIdentifier,
			Class<T> linkDomainClass);

	<T extends ObjectToObjectLink<?, ?>> boolean hasRoleA(String roleBFullIdentifier, Class<T> linkDomainClass);

	<T extends ObjectToObjectLink<?, ?>> PageResult navigateRoleALinks(String roleBFullIdentifier,
			Class<T> linkDomainClass, PageRequest pageRequest);

	<T extends ObjectToObjectLink<?, ?>, U extends Persistable> List<U> navigateRoleA(String roleBFullIdentifier,
			Class<T> linkDomainClass);

	<T extends ObjectToObjectLink<?, ?>> PageResult roleAEffectiveBetweenDate(String roleBFullIdentifier,
			Class<T> linkDomainClazz, Date fromDate, Date thruDate, PageRequest pageRequest);

	<T extends ObjectToObjectLink<?, ?>> List<T> roleAEffectiveBetweenDate(String roleBFullIdentifier,
			Class<T> linkDomainClazz, Date fromDate, Date thruDate);

	// ROLE B

	<T extends ObjectToObjectLink<?, ?>> List<T> roleBLinksOf(String roleAFullIdentifier, Class<T> linkDomainClazz);

	<T extends ObjectToObjectLink<?, ?>> List<T> roleBLinksOf(String roleAFullIdentifier, Class<T> linkDomainClazz,
			Container container, boolean includeParentItems);

	<T extends ObjectToObjectLink<?, ?>, U extends Persistable> List<U> roleBsOf(String roleAFullIdentifier,
			Class<T> linkDomainClazz, Container container, boolean includeParentItems);

	<T extends ObjectToObjectLink<?, ?>, U extends Persistable> List<U> navigateRoleBs(String roleAFullIdentifier,
			Class<T> linkDomainClazz);

	<T extends ObjectToObjectLink<?, ?>> PageResult roleBsOf(String roleAFullIdentifier, Class<T> linkDomainClazz,
			PageRequest pageRequest, Container container, boolean includeParentItems);

	/**
	 * Unlike the other methods, this takes the root persistable itself rather than its full
	 * identifier string. It also takes a raw Class, so rawtypes warnings are suppressed. It
	 * returns only a count, not the links or their targets.
	 */
	@SuppressWarnings("rawtypes")
	long countRoleBs(Persistable root, Class linkDomainClazz);

	<T extends ObjectToObjectLink<?, ?>> PageResult navigateRoleBLinks(String roleAFullIdentifier, Class<T> linkClass,
			Type roleBType, PageRequest pageRequest);

	<T extends ObjectToObjectLink<?, ?>> List<T> navigateRoleBLinks(String roleAFullIdentifier,
			Class<T> linkDomainClazz, Type type);

	<T extends ObjectToObjectLink<?, ?>> PageResult roleBEffectiveBetweenDate(String roleAFullIdentifier,
			Class<T> linkDomainClazz, Date fromDate, Date thruDate, PageRequest pageRequest);

	<T extends ObjectToObjectLink<?, ?>> List<T> roleBEffectiveBetweenDate(String roleAFullIdentifier,
			Class<T> linkDomainClazz, Date fromDate, Date thruDate);

	/**
	 * roleBclass is a raw Java class, whereas navigateRoleBLinks takes a Type, so rawtypes
	 * warnings are suppressed here. Unlike roleBsOf, this takes no container or parent-items flag.
	 */
	@SuppressWarnings("rawtypes")
	<T extends ObjectToObjectLink<?, ?>> PageResult filteredRoleBOf(String roleAFullIdentifier,
			Class<T> linkDomainClazz, Class roleBclass, PageRequest pageRequest);

	/**
	 * Deletes every link of the given class whose roleA is the given object.
	 */
	<T extends ObjectToObjectLink<?, ?>> void deleteLinksBetween(String roleAFullIdentifier, Class<T> linkClass)
			throws VLException;

	<T extends ObjectToObjectLink<?, ?>> void deleteLinkBetween(String roleAFullIdentifier, Class<T> linkClass,
			String roleBFullIdentifier) throws VLException;

	<T extends ObjectToObjectLink<?, ?>> PageResult paginateRoleBLinks(String roleAFullIdentifier,
			Class<T> linkDomainClazz, PageRequest pageRequest);
}
