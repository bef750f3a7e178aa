/*
 * Turns the link entity between a user role and a permission instance into typed query paths. All
 * constructors end in the three-argument one. That constructor builds a delegate for the link
 * supertype on the same metadata and reuses its description, ids, container, persistence and
 * version paths. It then builds the role and permission-instance endpoints only if the init
 * settings include them. The class-valued role paths are declared here directly.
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
 * QRolePermissionLink is a Querydsl query type for RolePermissionLink
 */
public class QRolePermissionLink extends EntityPathBase<RolePermissionLink> {

	private static final long serialVersionUID = -467992786L;

	/**
	 * Two-level root settings: rolePermissionLink.roleB receives one level, so
	 * roleB.sourcePermission exists but is built with default settings and exposes no deeper
	 * entity paths.
	 */
	private static final PathInits INITS = PathInits.DIRECT2;

	/**
	 * Default root alias; a second alias for the same type must come from the String constructor.
	 */
	public static final QRolePermissionLink rolePermissionLink = new QRolePermissionLink("rolePermissionLink");

	public final QObjectToObjectLink _super;

	public final QContainerInfo containerInfo;

	public final StringPath description;

	public final QPersistenceInfo persistenceInfo;

	public final QUserRole roleA;

	public final SimplePath<Class<UserRole>> roleADomainClass = createSimple("roleADomainClass", Class.class);

	public final NumberPath<Long> roleAId;

	public final QPermissionInstance roleB;

	public final SimplePath<Class<PermissionInstance>> roleBDomainClass = createSimple("roleBDomainClass", Class.class);

	public final NumberPath<Long> roleBId;

	public final NumberPath<Long> version;

	public QRolePermissionLink(String variable) {
		this(RolePermissionLink.class, PathMetadataFactory.forVariable(variable), INITS);
	}

	public QRolePermissionLink(Path<? extends RolePermissionLink> path) {
		this(path.getType(), path.getMetadata(), path.getMetadata().isRoot() ? INITS : PathInits.DEFAULT);
	}

	public QRolePermissionLink(PathMetadata<?> metadata) {
		// A root gets the two-level settings, and a nested path gets defaults that leave both
		// endpoints null.
		this(metadata, metadata.isRoot() ? INITS : PathInits.DEFAULT);
	}

	public QRolePermissionLink(PathMetadata<?> metadata, PathInits inits) {
		this(RolePermissionLink.class, metadata, inits);
	}

	public QRolePermissionLink(Class<? extends RolePermissionLink> type, PathMetadata<?> metadata, PathInits inits) {
		super(type, metadata, inits);
		// The delegate shares the type, metadata and settings, so the inherited fields below point
		// at the same properties under the same alias.
		this._super = new QObjectToObjectLink(type, metadata, inits);
		this.containerInfo = _super.containerInfo;
		this.description = _super.description;
		this.persistenceInfo = _super.persistenceInfo;
		this.roleA = inits.isInitialized("roleA") ? new QUserRole(forProperty("roleA"), inits.get("roleA")) : null;
		this.roleAId = _super.roleAId;
		// The nested slice of the settings is passed down, so the permission instance decides
		// whether to build sourcePermission from what remains.
		this.roleB = inits.isInitialized("roleB")
				? new QPermissionInstance(forProperty("roleB"), inits.get("roleB")) : null;
		this.roleBId = _super.roleBId;
		this.version = _super.version;
	}

}
