/*
 * Describes the link entity between a user group and a user account as typed query paths. Every
 * constructor ends in the three-argument one. That constructor builds a delegate for the link
 * supertype on the same metadata and copies its common paths. It then builds the group and account
 * endpoint paths only when the init settings name them. From the static instance,
 * groupAccountLink.roleA.parent exists but roleA.parent.parent is null, because the settings reach
 * only two levels.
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
 * QGroupAccountLink is a Querydsl query type for GroupAccountLink
 */
public class QGroupAccountLink extends EntityPathBase<GroupAccountLink> {

	private static final long serialVersionUID = 916060727L;

	/**
	 * Two-level settings: the root builds its endpoint paths and passes each a one-level setting.
	 * The endpoints' own entity paths therefore exist one step further and then stop. This keeps
	 * self-referencing types such as the group from nesting without end.
	 */
	private static final PathInits INITS = PathInits.DIRECT2;

	/**
	 * Shared instance under a fixed variable name; a query that uses this type twice needs a
	 * second instance from the String constructor so that the two aliases differ.
	 */
	public static final QGroupAccountLink groupAccountLink = new QGroupAccountLink("groupAccountLink");

	public final QObjectToObjectLink _super;

	public final QContainerInfo containerInfo;

	public final StringPath description;

	public final QPersistenceInfo persistenceInfo;

	public final QUserGroup roleA;

	public final SimplePath<Class<UserGroup>> roleADomainClass = createSimple("roleADomainClass", Class.class);

	public final NumberPath<Long> roleAId;

	public final QUserAccount roleB;

	public final SimplePath<Class<UserAccount>> roleBDomainClass = createSimple("roleBDomainClass", Class.class);

	public final NumberPath<Long> roleBId;

	public final NumberPath<Long> version;

	public QGroupAccountLink(String variable) {
		this(GroupAccountLink.class, PathMetadataFactory.forVariable(variable), INITS);
	}

	public QGroupAccountLink(Path<? extends GroupAccountLink> path) {
		// Only a root path gets the two-level settings; a path nested under another entity gets
		// the default settings, which leave roleA and roleB null.
		this(path.getType(), path.getMetadata(), path.getMetadata().isRoot() ? INITS : PathInits.DEFAULT);
	}

	public QGroupAccountLink(PathMetadata<?> metadata) {
		this(metadata, metadata.isRoot() ? INITS : PathInits.DEFAULT);
	}

	public QGroupAccountLink(PathMetadata<?> metadata, PathInits inits) {
		this(GroupAccountLink.class, metadata, inits);
	}

	public QGroupAccountLink(Class<? extends GroupAccountLink> type, PathMetadata<?> metadata, PathInits inits) {
		super(type, metadata, inits);
		// The delegate uses the same type, metadata and settings, and the inherited fields below
		// reuse its path objects, so description here and _super.description refer to the same
		// property.
		this._super = new QObjectToObjectLink(type, metadata, inits);
		this.containerInfo = _super.containerInfo;
		this.description = _super.description;
		this.persistenceInfo = _super.persistenceInfo;
		this.roleA = inits.isInitialized("roleA") ? new QUserGroup(forProperty("roleA"), inits.get("roleA")) : null;
		this.roleAId = _super.roleAId;
		this.roleB = inits.isInitialized("roleB") ? new QUserAccount(forProperty("roleB"), inits.get("roleB")) : null;
		this.roleBId = _super.roleBId;
		this.version = _super.version;
	}

}
