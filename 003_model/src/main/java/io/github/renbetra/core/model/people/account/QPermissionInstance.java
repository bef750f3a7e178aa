/*
 * Gives typed query paths for a permission instance entity: its key, oid, version and persistence
 * info, plus a path to the permission it comes from. Constructors converge on the three-argument
 * one. That constructor builds a persistable supertype delegate on the same metadata, reuses its
 * persistence and version paths, and creates sourcePermission only when the init settings include
 * it.
 */
package io.github.renbetra.core.model.people.account;

import com.mysema.query.types.Path;
import com.mysema.query.types.PathMetadata;
import com.mysema.query.types.PathMetadataFactory;
import com.mysema.query.types.path.EntityPathBase;
import com.mysema.query.types.path.NumberPath;
import com.mysema.query.types.path.PathInits;
import com.mysema.query.types.path.StringPath;

import io.github.renbetra.core.model.persistable.QPersistable;
import io.github.renbetra.core.model.persistable.QPersistenceInfo;

/**
 * QPermissionInstance is a Querydsl query type for PermissionInstance
 */
public class QPermissionInstance extends EntityPathBase<PermissionInstance> {

	private static final long serialVersionUID = -206647757L;

	private static final PathInits INITS = PathInits.DIRECT2;

	/**
	 * Ready-made root alias; its two-level settings make sourcePermission available without
	 * further setup.
	 */
	public static final QPermissionInstance permissionInstance = new QPermissionInstance("permissionInstance");

	public final QPersistable _super;

	public final StringPath key = createString("key");

	public final NumberPath<Long> oid = createNumber("oid", Long.class);

	public final QPersistenceInfo persistenceInfo;

	public final QPermission sourcePermission;

	public final NumberPath<Long> version;

	public QPermissionInstance(String variable) {
		this(PermissionInstance.class, PathMetadataFactory.forVariable(variable), INITS);
	}

	public QPermissionInstance(Path<? extends PermissionInstance> path) {
		// Only a root variable receives the two-level settings; any other path receives the
		// defaults and leaves sourcePermission null.
		this(path.getType(), path.getMetadata(), path.getMetadata().isRoot() ? INITS : PathInits.DEFAULT);
	}

	public QPermissionInstance(PathMetadata<?> metadata) {
		this(metadata, metadata.isRoot() ? INITS : PathInits.DEFAULT);
	}

	public QPermissionInstance(PathMetadata<?> metadata, PathInits inits) {
		this(PermissionInstance.class, metadata, inits);
	}

	public QPermissionInstance(Class<? extends PermissionInstance> type, PathMetadata<?> metadata,
			PathInits inits) {
		super(type, metadata, inits);
		this._super = new QPersistable(type, metadata, inits);
		this.persistenceInfo = _super.persistenceInfo;
		// When this object is built as roleB of a root role-permission link, the settings arrive
		// one level deep. sourcePermission then exists, but it is handed the default settings, so
		// its own entity paths are not built.
		this.sourcePermission = inits.isInitialized("sourcePermission")
				? new QPermission(forProperty("sourcePermission"), inits.get("sourcePermission")) : null;
		this.version = _super.version;
	}

}
