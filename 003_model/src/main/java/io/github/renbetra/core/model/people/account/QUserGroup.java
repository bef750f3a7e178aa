/*
 * Models a user group entity as typed query paths, including a parent reference to another group,
 * a set of child groups and a set of group-to-account member links. Constructors converge on the
 * three-argument one. That constructor builds a business-object supertype delegate on the same
 * metadata, reuses its container, persistence and version paths, and creates parent only when the
 * init settings name it.
 */
package io.github.renbetra.core.model.people.account;

import com.mysema.query.types.Path;
import com.mysema.query.types.PathMetadata;
import com.mysema.query.types.PathMetadataFactory;
import com.mysema.query.types.path.BooleanPath;
import com.mysema.query.types.path.EntityPathBase;
import com.mysema.query.types.path.NumberPath;
import com.mysema.query.types.path.PathInits;
import com.mysema.query.types.path.SetPath;
import com.mysema.query.types.path.StringPath;

import io.github.renbetra.core.model.api.composite.QContainerInfo;
import io.github.renbetra.core.model.persistable.QBusinessObject;
import io.github.renbetra.core.model.persistable.QPersistenceInfo;

/**
 * QUserGroup is a Querydsl query type for UserGroup
 */
public class QUserGroup extends EntityPathBase<UserGroup> {

	private static final long serialVersionUID = -737058331L;

	/**
	 * Two-level settings bound the self-reference: from userGroup, parent gets one-level settings,
	 * so userGroup.parent.parent exists but userGroup.parent.parent.parent is null.
	 */
	private static final PathInits INITS = PathInits.DIRECT2;

	/**
	 * Shared root alias; a query relating a group to another group, such as its parent by join,
	 * needs a second instance with its own variable name.
	 */
	public static final QUserGroup userGroup = new QUserGroup("userGroup");

	public final QBusinessObject _super;

	public final BooleanPath active = createBoolean("active");

	/**
	 * The collection paths pass two-level settings to their element query types, so a child group
	 * reached through the set has its parent path available regardless of how deep this group
	 * sits.
	 */
	public final SetPath<UserGroup, QUserGroup> children = this.<UserGroup, QUserGroup> createSet("children",
			UserGroup.class, QUserGroup.class, PathInits.DIRECT2);

	public final QContainerInfo containerInfo;

	public final StringPath description = createString("description");

	public final StringPath groupId = createString("groupId");

	/**
	 * The element type is the group-account link, so the members' accounts are reached through the
	 * element's roleB path.
	 */
	public final SetPath<GroupAccountLink, QGroupAccountLink> members = this.<GroupAccountLink, QGroupAccountLink> createSet(
			"members", GroupAccountLink.class, QGroupAccountLink.class, PathInits.DIRECT2);

	public final StringPath name = createString("name");

	public final NumberPath<Long> oid = createNumber("oid", Long.class);

	public final QUserGroup parent;

	public final QPersistenceInfo persistenceInfo;

	public final NumberPath<Long> version;

	public QUserGroup(String variable) {
		this(UserGroup.class, PathMetadataFactory.forVariable(variable), INITS);
	}

	public QUserGroup(Path<? extends UserGroup> path) {
		// A nested path gets default settings, so parent is null on it and must be reached by
		// joining instead of chaining.
		this(path.getType(), path.getMetadata(), path.getMetadata().isRoot() ? INITS : PathInits.DEFAULT);
	}

	public QUserGroup(PathMetadata<?> metadata) {
		this(metadata, metadata.isRoot() ? INITS : PathInits.DEFAULT);
	}

	public QUserGroup(PathMetadata<?> metadata, PathInits inits) {
		this(UserGroup.class, metadata, inits);
	}

	public QUserGroup(Class<? extends UserGroup> type, PathMetadata<?> metadata, PathInits inits) {
		super(type, metadata, inits);
		this._super = new QBusinessObject(type, metadata, inits);
		this.containerInfo = _super.containerInfo;
		// Each level passes the nested slice of the settings to its parent, which is what makes
		// the chain stop after two steps instead of recursing until the stack overflows.
		this.parent = inits.isInitialized("parent") ? new QUserGroup(forProperty("parent"), inits.get("parent"))
				: null;
		this.persistenceInfo = _super.persistenceInfo;
		this.version = _super.version;
	}

}
