/*
 * Querydsl path model for Lifecycle, used to build type-checked queries over its properties. Every
 * constructor funnels into the three-argument one. That constructor builds a QIterationControlled
 * over the same metadata and reuses its paths for the inherited properties, so both objects share
 * those paths. Root paths use DIRECT2 initialization and nested paths use DEFAULT. The nested
 * contentInfo path exists only when the chosen inits mark it.
 */
package io.github.renbetra.core.model.api.lifecyclemanaged;

import com.mysema.query.types.Path;
import com.mysema.query.types.PathMetadata;
import com.mysema.query.types.PathMetadataFactory;
import com.mysema.query.types.path.EntityPathBase;
import com.mysema.query.types.path.ListPath;
import com.mysema.query.types.path.NumberPath;
import com.mysema.query.types.path.PathInits;
import com.mysema.query.types.path.StringPath;

import io.github.renbetra.core.model.api.composite.QContainerInfo;
import io.github.renbetra.core.model.api.contentHolder.QContentInfo;
import io.github.renbetra.core.model.api.version.QIterationControlled;
import io.github.renbetra.core.model.api.version.QIterationInfo;
import io.github.renbetra.core.model.api.version.QMasterInfo;
import io.github.renbetra.core.model.api.version.workable.QWorkInfo;
import io.github.renbetra.core.model.persistable.QPersistenceInfo;

/**
 * QLifecycle is a Querydsl query type for Lifecycle
 */
public class QLifecycle extends EntityPathBase<Lifecycle> {

	private static final long serialVersionUID = -1571876394L;

	private static final PathInits INITS = PathInits.DIRECT2;

	/**
	 * Shared root instance bound to the variable name lifecycle and built with DIRECT2 inits.
	 */
	public static final QLifecycle lifecycle = new QLifecycle("lifecycle");

	public final QIterationControlled _super;

	// inherited
	public final QContainerInfo containerInfo;

	public final QContentInfo contentInfo;

	public final StringPath initialState = createString("initialState");

	// inherited
	public final QIterationInfo iterationInfo;

	// inherited
	public final QMasterInfo masterInfo;

	// inherited
	public final NumberPath<Long> oid;

	// inherited
	public final QPersistenceInfo persistenceInfo;

	/**
	 * Element-collection path for the states list, with each element exposed as a StringPath and
	 * initialized with DIRECT2.
	 */
	public final ListPath<String, StringPath> states = this.<String, StringPath> createList("states", String.class,
			StringPath.class, PathInits.DIRECT2);

	public final StringPath terminalState = createString("terminalState");

	// inherited
	public final NumberPath<Long> version;

	// inherited
	public final QWorkInfo workInfo;

	public QLifecycle(String variable) {
		this(Lifecycle.class, PathMetadataFactory.forVariable(variable), INITS);
	}

	public QLifecycle(Path<? extends Lifecycle> path) {
		// A root path gets the DIRECT2 inits, while a path nested under another path gets DEFAULT
		// inits.
		this(path.getType(), path.getMetadata(), path.getMetadata().isRoot() ? INITS : PathInits.DEFAULT);
	}

	public QLifecycle(PathMetadata<?> metadata) {
		this(metadata, metadata.isRoot() ? INITS : PathInits.DEFAULT);
	}

	public QLifecycle(PathMetadata<?> metadata, PathInits inits) {
		this(Lifecycle.class, metadata, inits);
	}

	public QLifecycle(Class<? extends Lifecycle> type, PathMetadata<?> metadata, PathInits inits) {
		super(type, metadata, inits);
		this._super = new QIterationControlled(type, metadata, inits);
		this.containerInfo = _super.containerInfo;
		// Left null when the inits do not include contentInfo, so it must not be dereferenced on
		// such a path.
		this.contentInfo = inits.isInitialized("contentInfo") ? new QContentInfo(forProperty("contentInfo"), inits.get("contentInfo")) : null;
		this.iterationInfo = _super.iterationInfo;
		this.masterInfo = _super.masterInfo;
		this.oid = _super.oid;
		this.persistenceInfo = _super.persistenceInfo;
		this.version = _super.version;
		this.workInfo = _super.workInfo;
	}

}
