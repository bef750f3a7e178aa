/*
 * Querydsl query type for Persistable entities, exposing a version number path and an embedded
 * persistenceInfo path; the subclass query types build one to reuse these paths.
 */
package io.github.renbetra.core.model.persistable;

import com.mysema.query.types.Path;
import com.mysema.query.types.PathMetadata;
import com.mysema.query.types.PathMetadataFactory;
import com.mysema.query.types.path.EntityPathBase;
import com.mysema.query.types.path.NumberPath;
import com.mysema.query.types.path.PathInits;

public class QPersistable extends EntityPathBase<Persistable> {

    private static final long serialVersionUID = -1436454531L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QPersistable persistable = new QPersistable("persistable");

    public final QPersistenceInfo persistenceInfo;

    /**
     * A plain property path, so it is created whatever the inits say.
     */
    public final NumberPath<Long> version = createNumber("version", Long.class);

    public QPersistable(String variable) {
        this(Persistable.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QPersistable(Path<? extends Persistable> path) {
        // Root paths get DIRECT2 inits, nested paths DEFAULT, which decides whether
        // persistenceInfo is built below.
        this(path.getType(), path.getMetadata(), path.getMetadata().isRoot() ? INITS : PathInits.DEFAULT);
    }

    public QPersistable(PathMetadata<?> metadata) {
        this(metadata, metadata.isRoot() ? INITS : PathInits.DEFAULT);
    }

    public QPersistable(PathMetadata<?> metadata, PathInits inits) {
        this(Persistable.class, metadata, inits);
    }

    public QPersistable(Class<? extends Persistable> type, PathMetadata<?> metadata, PathInits inits) {
        super(type, metadata, inits);
        // Null unless the inits include persistenceInfo; the String constructor always passes root
        // DIRECT2 inits, which build it.
        this.persistenceInfo = inits.isInitialized("persistenceInfo") ? new QPersistenceInfo(forProperty("persistenceInfo")) : null;
    }

}
