/*
 * Exposes the link entity between a user group and a permission as typed query paths. All
 * constructors converge on the three-argument one. That constructor builds a delegate for the link
 * supertype on the same metadata and reuses its description, id, container, persistence and
 * version paths. It then creates the group endpoint and the permission endpoint only if the init
 * settings include them. The two class-valued paths are made here directly rather than through the
 * delegate.
 */
package io.github.renbetra.core.model.people.account;

import com.mysema.query.types.Path;
import com.mysema.query.types.PathMetadata;
import com.mysema.query.types.PathMetadataFactory;
import com.mysema.query.types.path.EntityPathBase;
import com.mysema.query.types.path.NumberPath;
import com.mysema.query.types.path.PathInits;
import com.mysema.query.types.path.SimplePath;
import com.mysema.query.types.path.StringPath;

import io.github.renbetra.core.model.api.composite.QContainerInfo;
import io.github.renbetra.core.model.link.QObjectToObjectLink;
import io.github.renbetra.core.model.persistable.QPersistenceInfo;

/**
 * QGroupPermissionLink is a Querydsl query type for GroupPermissionLink
 */
public class QGroupPermissionLink extends EntityPathBase<GroupPermissionLink> {

	private static final long serialVersionUID = 2104617465L;

	/**
	 * At a root variable the settings reach two levels. For example, groupPermissionLink.roleA is
	 * built with one-level settings, so roleA.parent exists while roleA.parent.parent is null.
	 */
	private static final PathInits INITS = PathInits.DIRECT2;

	/**
	 * Default alias for queries on this type; joining it twice in one query requires a second
	 * instance with its own variable name.
	 */
	public static final QGroupPermissionLink groupPermissionLink = new QGroupPermissionLink("groupPermissionLink");

	public final QObjectToObjectLink _super;

	public final QContainerInfo containerInfo;

	public final StringPath description;

	public final QPersistenceInfo persistenceInfo;

	public final QUserGroup roleA;

	public final SimplePath<Class<UserGroup>> roleADomainClass = createSimple("roleADomainClass", Class.class);

	public final NumberPath<Long> roleAId;

	public final QPermission roleB;

	public final SimplePath<Class<Permission>> roleBDomainClass = createSimple("roleBDomainClass", Class.class);

	public final NumberPath<Long> roleBId;

	public final NumberPath<Long> version;

	public QGroupPermissionLink(String variable) {
		this(GroupPermissionLink.class, PathMetadataFactory.forVariable(variable), INITS);
	}

	public QGroupPermissionLink(Path<? extends GroupPermissionLink> path) {
		this(path.getType(), path.getMetadata(), path.getMetadata().isRoot() ? INITS : PathInits.DEFAULT);
	}

	public QGroupPermissionLink(PathMetadata<?> metadata) {
		// The root check picks the settings: a root gets the two-level default above, and a nested
		// path gets empty settings, so both endpoints stay null and reading roleA.oid through it
		// would throw NullPointerException.
		this(metadata, metadata.isRoot() ? INITS : PathInits.DEFAULT);
	}

	public QGroupPermissionLink(PathMetadata<?> metadata, PathInits inits) {
		this(GroupPermissionLink.class, metadata, inits);
	}

	public QGroupPermissionLink(Class<? extends GroupPermissionLink> type, PathMetadata<?> metadata, PathInits inits) {
		super(type, metadata, inits);
		this._super = new QObjectToObjectLink(type, metadata, inits);
		this.containerInfo = _super.containerInfo;
		this.description = _super.description;
		this.persistenceInfo = _super.persistenceInfo;
		this.roleA = inits.isInitialized("roleA") ? new QUserGroup(forProperty("roleA"), inits.get("roleA")) : null;
		this.roleAId = _super.roleAId;
		// The nested slice of the settings is passed down, so how deep the permission's own entity
		// paths go depends on how deep this object sits.
		this.roleB = inits.isInitialized("roleB") ? new QPermission(forProperty("roleB"), inits.get("roleB")) : null;
		this.roleBId = _super.roleBId;
		this.version = _super.version;
	}

}
