/*
 * Querydsl entity path for LifecycleTransition, with typed access to action, fromState, toState
 * and oid and a nested lifecycle path. Own properties are created on this path. persistenceInfo
 * and version come from a QPersistable built over the same metadata. Constructors narrow down to
 * the typed one, which passes the type and inits to both the base class and QPersistable through
 * raw casts.
 */
package io.github.renbetra.core.model.api.lifecyclemanaged;

import com.mysema.query.types.Path;
import com.mysema.query.types.PathMetadata;
import com.mysema.query.types.PathMetadataFactory;
import com.mysema.query.types.path.EntityPathBase;
import com.mysema.query.types.path.NumberPath;
import com.mysema.query.types.path.PathInits;
import com.mysema.query.types.path.StringPath;

import io.github.renbetra.core.model.persistable.QPersistable;
import io.github.renbetra.core.model.persistable.QPersistenceInfo;

public class QLifecycleTransition extends EntityPathBase<LifecycleTransition> {

	private static final long serialVersionUID = 44599243L;

	private static final PathInits INITS = PathInits.DIRECT2;

	public static final QLifecycleTransition lifecycleTransition = new QLifecycleTransition(
			"lifecycleTransition");

	/**
	 * Parent view used only to supply persistenceInfo and version, so those match the base type's
	 * paths.
	 */
	public final QPersistable _super;

	public final StringPath action = createString("action");

	public final StringPath fromState = createString("fromState");

	/**
	 * Null unless the constructor's inits include lifecycle.
	 */
	public final QLifecycle lifecycle;

	public final NumberPath<Long> oid = createNumber("oid", Long.class);

	public final QPersistenceInfo persistenceInfo;

	public final StringPath toState = createString("toState");

	// inherited
	public final NumberPath<Long> version;

	public QLifecycleTransition(String variable) {
		this(LifecycleTransition.class, PathMetadataFactory.forVariable(variable), INITS);
	}

	public QLifecycleTransition(Path<? extends LifecycleTransition> path) {
		this(path.getType(), path.getMetadata(), path.getMetadata().isRoot() ? INITS
				: PathInits.DEFAULT);
	}

	public QLifecycleTransition(PathMetadata<?> metadata) {
		this(metadata, metadata.isRoot() ? INITS : PathInits.DEFAULT);
	}

	public QLifecycleTransition(PathMetadata<?> metadata, PathInits inits) {
		this(LifecycleTransition.class, metadata, inits);
	}

	public QLifecycleTransition(Class<? extends LifecycleTransition> type,
			PathMetadata<?> metadata, PathInits inits) {
		super((Class) type, metadata, (PathInits) inits);
		// Same type, metadata and inits as this path, so parent properties resolve under the same
		// variable.
		_super = new QPersistable((Class) type, metadata, (PathInits) inits);
		// Built on this path's own lifecycle property, so lifecycle conditions navigate through
		// the transition.
		lifecycle = inits.isInitialized("lifecycle") ? new QLifecycle(forProperty("lifecycle"),
				inits.get("lifecycle")) : null;
		// Must follow the creation of _super, since both assignments read its fields.
		persistenceInfo = _super.persistenceInfo;
		version = _super.version;
	}

}
