/*
 * Queries types, which form a tree by logical path such as "/doc/spec" under "/doc", within a
 * container and optionally its parent containers. Descendants at any depth are found by a prefix
 * match on the logical path, direct children by the parent association, and assignability by a
 * path check followed by an existence query. Single lookups go through withChildren, which can
 * fetch the children collection in the same query; container conditions come from ContainedUtils,
 * so those query roots use the alias "entity".
 */
package io.github.renbetra.core.server.dao.impl;

import com.mysema.query.jpa.JPQLQuery;
import com.mysema.query.types.expr.BooleanExpression;

import io.github.renbetra.core.model.api.composite.Container;
import io.github.renbetra.core.model.api.lifecyclemanaged.LifecycleMaster;
import io.github.renbetra.core.model.api.typed.QType;
import io.github.renbetra.core.model.api.typed.Type;
import io.github.renbetra.core.server.dao.api.IPersistableRepository;
import io.github.renbetra.core.server.dao.api.ITypeRepository;
import io.github.renbetra.core.server.dao.utils.ContainedUtils;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Component
@Transactional
public class TypeRepository implements ITypeRepository {

	/** Separator of the logical path segments: a sub type path is its parent path, "/", its name */
	private static final String PATH_SEPARATOR = "/";

	@Autowired
	private IPersistableRepository persistableRepository;

	/**
	 * Types of the parent containers are found too. Without a container (an object typed before it
	 * is put in one) the path alone decides: it is unique.
	 */
	@Override
	@Transactional(propagation = Propagation.SUPPORTS)
	public Type getTypeByLogicalPath(String logicalPath, Boolean withChildren, Container container) {
		QType type = new QType("entity");
		BooleanExpression byPath = type.logicalPath.eq(logicalPath);
		// With a container, parent containers are always included.
		return withChildren(type, container == null ? byPath : byPath.and(inContainer(container, true)), withChildren);
	}

	@Override
	@Transactional(propagation = Propagation.SUPPORTS)
	public Type getTypeById(Long id, Boolean withChildren) {
		QType type = new QType("entity");
		return withChildren(type, type.oid.eq(id), withChildren);
	}

	@Override
	@Transactional(propagation = Propagation.SUPPORTS)
	public LifecycleMaster getTypeLifecycleMaster(Type type) {
		QType qType = QType.type;
		// The default QType alias serves here because no container condition is added; the
		// lifecycle master is projected straight from the type row.
		return persistableRepository.from(qType).where(qType.oid.eq(type.getOid())).singleResult(qType.lifecycleMaster);
	}

	@Override
	@Transactional(propagation = Propagation.SUPPORTS)
	public List<Type> instanciableSubTypes(Type type, Container container, boolean includeParentItems) {
		QType subType = new QType("entity");
		// Combines the any-depth descendant condition with the instanciable flag, so the given
		// type itself is never returned.
		return persistableRepository.from(subType)
				.where(descendantsOf(subType, type, container, includeParentItems).and(subType.instanciable.isTrue()))
				.list(subType);
	}

	@Override
	@Transactional(propagation = Propagation.SUPPORTS)
	public List<Type> subTypesOf(Type type, Container container, boolean includeParentItems) {
		QType subType = new QType("entity");
		return persistableRepository.from(subType)
				.where(subType.parent.eq(type).and(inContainer(container, includeParentItems))).list(subType);
	}

	@Override
	@Transactional(propagation = Propagation.SUPPORTS)
	public List<Type> subTypesOfRecursif(Type type, Container container, boolean includeParentItems) {
		QType subType = new QType("entity");
		return persistableRepository.from(subType).where(descendantsOf(subType, type, container, includeParentItems))
				.list(subType);
	}

	@Override
	@Transactional(propagation = Propagation.SUPPORTS)
	public boolean isAssignable(String expectedParentType, String childType, Container container) {
		// A string check runs first: "/doc" accepts "/doc" and "/doc/spec" but rejects
		// "/document", since the prefix tested is "/doc/". After that only the child type's
		// existence in the container or its parents is checked.
		if (!childType.equals(expectedParentType) && !childType.startsWith(expectedParentType + PATH_SEPARATOR)) {
			return false;
		}
		QType type = new QType("entity");
		return persistableRepository.from(type).where(type.logicalPath.eq(childType).and(inContainer(container, true)))
				.exists();
	}

	private Type withChildren(QType type, BooleanExpression condition, Boolean withChildren) {
		JPQLQuery query = persistableRepository.from(type).where(condition);
		// A null withChildren counts as false; the fetch join loads the children collection
		// together with the type in one query.
		if (Boolean.TRUE.equals(withChildren)) {
			query = query.leftJoin(type.children).fetch();
		}
		return query.singleResult(type);
	}

	/**
	 * Sub types at any depth, read from the logical paths.
	 */
	private BooleanExpression descendantsOf(QType subType, Type type, Container container, boolean includeParentItems) {
		// Appending the separator leaves out the type itself and paths that merely share its
		// prefix: for "/doc", "/doc/spec/a" matches while "/docs" and "/doc" do not.
		return subType.logicalPath.startsWith(type.getLogicalPath() + PATH_SEPARATOR)
				.and(inContainer(container, includeParentItems));
	}

	private BooleanExpression inContainer(Container container, boolean includeParentItems) {
		return ContainedUtils.parentContainerCondition(container, Type.class, includeParentItems);
	}
}
