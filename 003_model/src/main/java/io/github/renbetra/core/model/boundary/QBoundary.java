/*
 * Gives Querydsl typed paths for Boundary queries. The three-argument constructor, which all
 * others reach, first builds a QRevisionControlled over the same metadata and reuses its
 * container, iteration, master, version, work and persistence paths, so those properties resolve
 * exactly as in the parent type. Only lifecycleInfo is created here, because Boundary adds it;
 * countries has no path since its getter is transient.
 */
package io.github.renbetra.core.model.boundary;

import com.mysema.query.types.Path;
import com.mysema.query.types.PathMetadata;
import com.mysema.query.types.PathMetadataFactory;
import com.mysema.query.types.path.EntityPathBase;
import com.mysema.query.types.path.NumberPath;
import com.mysema.query.types.path.PathInits;

import io.github.renbetra.core.model.api.composite.QContainerInfo;
import io.github.renbetra.core.model.api.lifecyclemanaged.QLifecycleInfo;
import io.github.renbetra.core.model.api.version.QIterationInfo;
import io.github.renbetra.core.model.api.version.QMasterInfo;
import io.github.renbetra.core.model.api.version.QRevisionControlled;
import io.github.renbetra.core.model.api.version.QVersionInfo;
import io.github.renbetra.core.model.api.version.workable.QWorkInfo;
import io.github.renbetra.core.model.persistable.QPersistenceInfo;

/**
 * QBoundary is a Querydsl query type for Boundary
 */
public class QBoundary extends EntityPathBase<Boundary> {

    private static final long serialVersionUID = 1957499389L;

    @SuppressWarnings("all")
    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Shared root instance named boundary for queries that need no alias of their own.
     */
    public static final QBoundary boundary = new QBoundary("boundary");

    public final QRevisionControlled _super;

    // inherited
    public final QContainerInfo containerInfo;

    // inherited
    public final QIterationInfo iterationInfo;

    /**
     * Null when the given inits do not mark lifecycleInfo as initialized; check before use.
     */
    public final QLifecycleInfo lifecycleInfo;

    // inherited
    public final QMasterInfo masterInfo;

    // inherited
    public final NumberPath<Long> oid;

    // inherited
    public final QPersistenceInfo persistenceInfo;

    // inherited
    public final NumberPath<Long> version;

    // inherited
    public final QVersionInfo versionInfo;

    // inherited
    public final QWorkInfo workInfo;

    public QBoundary(String variable) {
        this(Boundary.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QBoundary(Path<? extends Boundary> path) {
        // A derived, non-root path gets DEFAULT inits; a root path keeps DIRECT2.
        this(path.getType(), path.getMetadata(), path.getMetadata().isRoot() ? INITS : PathInits.DEFAULT);
    }

    public QBoundary(PathMetadata<?> metadata) {
        this(metadata, metadata.isRoot() ? INITS : PathInits.DEFAULT);
    }

    public QBoundary(PathMetadata<?> metadata, PathInits inits) {
        this(Boundary.class, metadata, inits);
    }

    public QBoundary(Class<? extends Boundary> type, PathMetadata<?> metadata, PathInits inits) {
        super(type, metadata, inits);
        this._super = new QRevisionControlled(type, metadata, inits);
        this.containerInfo = _super.containerInfo;
        this.iterationInfo = _super.iterationInfo;
        // The child inits from inits.get decide how far paths inside lifecycleInfo are built in
        // turn.
        this.lifecycleInfo = inits.isInitialized("lifecycleInfo") ? new QLifecycleInfo(forProperty("lifecycleInfo"), inits.get("lifecycleInfo")) : null;
        this.masterInfo = _super.masterInfo;
        this.oid = _super.oid;
        this.persistenceInfo = _super.persistenceInfo;
        this.version = _super.version;
        this.versionInfo = _super.versionInfo;
        this.workInfo = _super.workInfo;
    }

}
