/*
 * Maps the link entity between a user profile and a user account to typed query paths. Each
 * constructor ends in the three-argument one. That constructor builds a delegate for the link
 * supertype on the same metadata and takes its description, ids, container, persistence and
 * version paths from it. It then builds the profile and account endpoints only if the init
 * settings name them. Class-valued role paths are declared here directly.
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
 * QProfileAccountLink is a Querydsl query type for ProfileAccountLink
 */
public class QProfileAccountLink extends EntityPathBase<ProfileAccountLink> {

	private static final long serialVersionUID = -1068119795L;

	/**
	 * Two levels from a root: for example, profileAccountLink.roleB gets one-level settings, so
	 * roleB.rootFolder and roleB.lifecycleInfo exist, but they are built with default settings and
	 * go no further.
	 */
	private static final PathInits INITS = PathInits.DIRECT2;

	/**
	 * Shared default alias; a self-join on this type needs another instance with a distinct
	 * variable name.
	 */
	public static final QProfileAccountLink profileAccountLink = new QProfileAccountLink("profileAccountLink");

	public final QObjectToObjectLink _super;

	public final QContainerInfo containerInfo;

	public final StringPath description;

	public final QPersistenceInfo persistenceInfo;

	public final QUserProfile roleA;

	public final SimplePath<Class<UserProfile>> roleADomainClass = createSimple("roleADomainClass", Class.class);

	public final NumberPath<Long> roleAId;

	public final QUserAccount roleB;

	public final SimplePath<Class<UserAccount>> roleBDomainClass = createSimple("roleBDomainClass", Class.class);

	public final NumberPath<Long> roleBId;

	public final NumberPath<Long> version;

	public QProfileAccountLink(String variable) {
		this(ProfileAccountLink.class, PathMetadataFactory.forVariable(variable), INITS);
	}

	public QProfileAccountLink(Path<? extends ProfileAccountLink> path) {
		this(path.getType(), path.getMetadata(), path.getMetadata().isRoot() ? INITS : PathInits.DEFAULT);
	}

	public QProfileAccountLink(PathMetadata<?> metadata) {
		// A root gets the two-level settings; a nested path gets the defaults, so both endpoint
		// paths are null there and must not be dereferenced.
		this(metadata, metadata.isRoot() ? INITS : PathInits.DEFAULT);
	}

	public QProfileAccountLink(PathMetadata<?> metadata, PathInits inits) {
		this(ProfileAccountLink.class, metadata, inits);
	}

	public QProfileAccountLink(Class<? extends ProfileAccountLink> type, PathMetadata<?> metadata, PathInits inits) {
		super(type, metadata, inits);
		// The delegate shares this object's metadata, so the inherited paths copied from it
		// address the same properties rather than a separate alias.
		this._super = new QObjectToObjectLink(type, metadata, inits);
		this.containerInfo = _super.containerInfo;
		this.description = _super.description;
		this.persistenceInfo = _super.persistenceInfo;
		// The nested slice of the settings is passed down, so each endpoint initializes one level
		// less than this link.
		this.roleA = inits.isInitialized("roleA") ? new QUserProfile(forProperty("roleA"), inits.get("roleA")) : null;
		this.roleAId = _super.roleAId;
		this.roleB = inits.isInitialized("roleB") ? new QUserAccount(forProperty("roleB"), inits.get("roleB")) : null;
		this.roleBId = _super.roleBId;
		this.version = _super.version;
	}

}
