/*
 * Querydsl query type for BusinessLink entities. The inherited version and persistenceInfo paths
 * are taken from a QPersistable built on the same type, metadata and inits, so they resolve
 * exactly as on the base type.
 */
package io.github.renbetra.core.model.persistable;

import com.mysema.query.types.Path;
import com.mysema.query.types.PathMetadata;
import com.mysema.query.types.PathMetadataFactory;
import com.mysema.query.types.path.EntityPathBase;
import com.mysema.query.types.path.NumberPath;
import com.mysema.query.types.path.PathInits;

public class QBusinessLink extends EntityPathBase<BusinessLink> {

    private static final long serialVersionUID = -804560533L;

    /**
     * Root paths use these inits, which create nested paths two levels deep; paths under another
     * path fall back to DEFAULT.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Shared root instance whose query variable is businessLink.
     */
    public static final QBusinessLink businessLink = new QBusinessLink("businessLink");

    public final QPersistable _super;

    // inherited
    public final QPersistenceInfo persistenceInfo;

    //inherited
    public final NumberPath<Long> version;

    public QBusinessLink(String variable) {
        this(BusinessLink.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QBusinessLink(Path<? extends BusinessLink> path) {
        this(path.getType(), path.getMetadata(), path.getMetadata().isRoot() ? INITS : PathInits.DEFAULT);
    }

    public QBusinessLink(PathMetadata<?> metadata) {
        this(metadata, metadata.isRoot() ? INITS : PathInits.DEFAULT);
    }

    public QBusinessLink(PathMetadata<?> metadata, PathInits inits) {
        this(BusinessLink.class, metadata, inits);
    }

    public QBusinessLink(Class<? extends BusinessLink> type, PathMetadata<?> metadata, PathInits inits) {
        super(type, metadata, inits);
        this._super = new QPersistable(type, metadata, inits);
        // Null when the inits do not include persistenceInfo, since QPersistable then leaves that
        // path unset.
        this.persistenceInfo = _super.persistenceInfo;
        this.version = _super.version;
    }

}
