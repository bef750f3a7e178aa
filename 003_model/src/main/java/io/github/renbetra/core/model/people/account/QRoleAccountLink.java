/*
 * Presents the link entity between a user role and a user account as typed query paths, including
 * an active flag that the other link types lack. Constructors lead to the three-argument one. That
 * constructor builds a link-supertype delegate on the same metadata and copies the shared
 * description, id, container, persistence and version paths from it. It then creates the role and
 * account endpoint paths only when the init settings name them.
 */
package io.github.renbetra.core.model.people.account;

import com.mysema.query.types.Path;
import com.mysema.query.types.PathMetadata;
import com.mysema.query.types.PathMetadataFactory;
import com.mysema.query.types.path.BooleanPath;
import com.mysema.query.types.path.EntityPathBase;
import com.mysema.query.types.path.NumberPath;
import com.mysema.query.types.path.PathInits;
import com.mysema.query.types.path.SimplePath;
import com.mysema.query.types.path.StringPath;

import io.github.renbetra.core.model.api.composite.QContainerInfo;
import io.github.renbetra.core.model.link.QObjectToObjectLink;
import io.github.renbetra.core.model.persistable.QPersistenceInfo;

/**
 * QRoleAccountLink is a Querydsl query type for RoleAccountLink
 */
public class QRoleAccountLink extends EntityPathBase<RoleAccountLink> {

	private static final long serialVersionUID = 2027092258L;

	/**
	 * From a root, the endpoints receive one-level settings; roleAccountLink.roleB.lifecycleInfo
	 * therefore exists, while lifecycleInfo's own nested paths are built with defaults.
	 */
	private static final PathInits INITS = PathInits.DIRECT2;

	/**
	 * Common root alias; using this type twice in a query needs a second instance so that the
	 * aliases do not collide.
	 */
	public static final QRoleAccountLink roleAccountLink = new QRoleAccountLink("roleAccountLink");

	public final QObjectToObjectLink _super;

	/**
	 * Declared on this type itself rather than taken from the delegate, so the flag can be
	 * filtered on, for example with roleAccountLink.active.isTrue().
	 */
	public final BooleanPath active = createBoolean("active");

	public final QContainerInfo containerInfo;

	public final StringPath description;

	public final QPersistenceInfo persistenceInfo;

	public final QUserRole roleA;

	public final SimplePath<Class<UserRole>> roleADomainClass = createSimple("roleADomainClass", Class.class);

	public final NumberPath<Long> roleAId;

	public final QUserAccount roleB;

	public final SimplePath<Class<UserAccount>> roleBDomainClass = createSimple("roleBDomainClass", Class.class);

	public final NumberPath<Long> roleBId;

	public final NumberPath<Long> version;

	public QRoleAccountLink(String variable) {
		this(RoleAccountLink.class, PathMetadataFactory.forVariable(variable), INITS);
	}

	public QRoleAccountLink(Path<? extends RoleAccountLink> path) {
		// The root check decides depth: a nested path gets default settings, leaving roleA and
		// roleB null.
		this(path.getType(), path.getMetadata(), path.getMetadata().isRoot() ? INITS : PathInits.DEFAULT);
	}

	public QRoleAccountLink(PathMetadata<?> metadata) {
		this(metadata, metadata.isRoot() ? INITS : PathInits.DEFAULT);
	}

	public QRoleAccountLink(PathMetadata<?> metadata, PathInits inits) {
		this(RoleAccountLink.class, metadata, inits);
	}

	public QRoleAccountLink(Class<? extends RoleAccountLink> type, PathMetadata<?> metadata, PathInits inits) {
		super(type, metadata, inits);
		// The delegate is built with this object's metadata and settings; the fields copied from
		// it below are the same path objects, not copies with a different alias.
		this._super = new QObjectToObjectLink(type, metadata, inits);
		this.containerInfo = _super.containerInfo;
		this.description = _super.description;
		this.persistenceInfo = _super.persistenceInfo;
		this.roleA = inits.isInitialized("roleA") ? new QUserRole(forProperty("roleA"), inits.get("roleA")) : null;
		this.roleAId = _super.roleAId;
		this.roleB = inits.isInitialized("roleB") ? new QUserAccount(forProperty("roleB"), inits.get("roleB")) : null;
		this.roleBId = _super.roleBId;
		this.version = _super.version;
	}

}
