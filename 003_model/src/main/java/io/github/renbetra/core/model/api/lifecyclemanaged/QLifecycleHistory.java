/*
 * Querydsl path model for LifecycleHistory, exposing its identifiers, phase and entity base class
 * as typed paths. Constructors chain to the three-argument one. That constructor builds a
 * QPersistable over the same metadata and reuses its persistenceInfo and version paths, while oid
 * is declared directly here. Root paths are created with DIRECT2 inits and nested ones with
 * DEFAULT, though this type declares no nested paths of its own that read them.
 */
package io.github.renbetra.core.model.api.lifecyclemanaged;

import com.mysema.query.types.Path;
import com.mysema.query.types.PathMetadata;
import com.mysema.query.types.PathMetadataFactory;
import com.mysema.query.types.path.EntityPathBase;
import com.mysema.query.types.path.EnumPath;
import com.mysema.query.types.path.NumberPath;
import com.mysema.query.types.path.PathInits;
import com.mysema.query.types.path.SimplePath;

import io.github.renbetra.core.model.persistable.QPersistable;
import io.github.renbetra.core.model.persistable.QPersistenceInfo;

/**
 * QLifecycleHistory is a Querydsl query type for LifecycleHistory
 */
public class QLifecycleHistory extends EntityPathBase<LifecycleHistory> {

	private static final long serialVersionUID = 1535102430L;

	private static final PathInits INITS = PathInits.DIRECT2;

	/**
	 * Shared root instance bound to the variable name lifecycleHistory.
	 */
	public static final QLifecycleHistory lifecycleHistory = new QLifecycleHistory("lifecycleHistory");

	public final QPersistable _super;

	/**
	 * Path for a Class-typed property, compared as a single value with no nested paths.
	 */
	public final SimplePath<Class<?>> entityBaseClass = createSimple("entityBaseClass", Class.class);

	public final NumberPath<Long> entityIdentifier = createNumber("entityIdentifier", Long.class);

	public final NumberPath<Long> masterClass = createNumber("masterClass", Long.class);

	public final NumberPath<Long> masterIdentifier = createNumber("masterIdentifier", Long.class);

	public final NumberPath<Long> oid = createNumber("oid", Long.class);

	// inherited
	public final QPersistenceInfo persistenceInfo;

	/**
	 * Typed against LifecyclePhase, so queries compare it only with that enum's constants.
	 */
	public final EnumPath<LifecyclePhase> phase = createEnum("phase", LifecyclePhase.class);

	public final NumberPath<Long> promoterIdentifier = createNumber("promoterIdentifier", Long.class);

	// inherited
	public final NumberPath<Long> version;

	public QLifecycleHistory(String variable) {
		this(LifecycleHistory.class, PathMetadataFactory.forVariable(variable), INITS);
	}

	public QLifecycleHistory(Path<? extends LifecycleHistory> path) {
		this(path.getType(), path.getMetadata(), path.getMetadata().isRoot() ? INITS : PathInits.DEFAULT);
	}

	public QLifecycleHistory(PathMetadata<?> metadata) {
		this(metadata, metadata.isRoot() ? INITS : PathInits.DEFAULT);
	}

	public QLifecycleHistory(PathMetadata<?> metadata, PathInits inits) {
		this(LifecycleHistory.class, metadata, inits);
	}

	public QLifecycleHistory(Class<? extends LifecycleHistory> type, PathMetadata<?> metadata, PathInits inits) {
		super(type, metadata, inits);
		this._super = new QPersistable(type, metadata, inits);
		this.persistenceInfo = _super.persistenceInfo;
		this.version = _super.version;
	}

}
