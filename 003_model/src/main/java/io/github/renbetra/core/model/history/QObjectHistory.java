/*
 * Querydsl path type for ObjectHistory entities, used to build typed query expressions. It
 * declares its own path for the oid column and reuses the persistenceInfo and version paths of a
 * QPersistable built on the same metadata. Every constructor ends in the three-argument one, which
 * receives the entity class, the path metadata and the PathInits depth.
 */
package io.github.renbetra.core.model.history;

import com.mysema.query.types.Path;
import com.mysema.query.types.PathMetadata;
import com.mysema.query.types.PathMetadataFactory;
import com.mysema.query.types.path.EntityPathBase;
import com.mysema.query.types.path.NumberPath;
import com.mysema.query.types.path.PathInits;

import io.github.renbetra.core.model.persistable.QPersistable;
import io.github.renbetra.core.model.persistable.QPersistenceInfo;

/**
 * QObjectHistory is a Querydsl query type for ObjectHistory
 */
public class QObjectHistory extends EntityPathBase<ObjectHistory> {

    private static final long serialVersionUID = 1505992010L;

    /**
     * Used only for root paths; the constructors that take a path or metadata switch to
     * PathInits.DEFAULT when the metadata is not a root.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Shared root instance with the variable name "objectHistory", ready for use in queries
     * without building a new path.
     */
    public static final QObjectHistory objectHistory = new QObjectHistory("objectHistory");

    public final QPersistable _super;

    public final NumberPath<Long> oid = createNumber("oid", Long.class);

    // inherited
    public final QPersistenceInfo persistenceInfo;

    // inherited
    public final NumberPath<Long> version;

    public QObjectHistory(String variable) {
        this((Class<? extends ObjectHistory>) ObjectHistory.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    @SuppressWarnings("all")
    public QObjectHistory(Path<? extends ObjectHistory> path) {
        this((Class<? extends ObjectHistory>) path.getType(), path.getMetadata(),
                path.getMetadata().isRoot() ? INITS : PathInits.DEFAULT);
    }

    public QObjectHistory(PathMetadata<?> metadata) {
        this(metadata, metadata.isRoot() ? INITS : PathInits.DEFAULT);
    }

    public QObjectHistory(PathMetadata<?> metadata, PathInits inits) {
        this(ObjectHistory.class, metadata, inits);
    }

    public QObjectHistory(Class<? extends ObjectHistory> type, PathMetadata<?> metadata, PathInits inits) {
        super(type, metadata, inits);
        // The QPersistable shares this path's type, metadata and inits, so its persistenceInfo and
        // version refer to the same alias; copying them lets callers write objectHistory.version
        // instead of objectHistory._super.version.
        this._super = new QPersistable(type, metadata, inits);
        this.persistenceInfo = _super.persistenceInfo;
        this.version = _super.version;
    }
}
