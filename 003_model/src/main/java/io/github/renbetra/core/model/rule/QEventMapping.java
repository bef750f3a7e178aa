/*
 * Querydsl path model for EventMapping. It exposes typed paths for domainClass, eventClass,
 * eventKey and oid. Its constructors chain down to the three-argument one. That constructor builds
 * a QPersistable over the same metadata and reuses its persistenceInfo and version paths, so
 * inherited properties share the variable of this path.
 */
package io.github.renbetra.core.model.rule;

import com.mysema.query.types.Path;
import com.mysema.query.types.PathMetadata;
import com.mysema.query.types.PathMetadataFactory;
import com.mysema.query.types.path.EntityPathBase;
import com.mysema.query.types.path.NumberPath;
import com.mysema.query.types.path.PathInits;
import com.mysema.query.types.path.SimplePath;
import com.mysema.query.types.path.StringPath;

import io.github.renbetra.core.model.persistable.QPersistable;
import io.github.renbetra.core.model.persistable.QPersistenceInfo;

/**
 * QEventMapping is a Querydsl query type for EventMapping
 */
@SuppressWarnings("javadoc")
public class QEventMapping extends EntityPathBase<EventMapping> {

    private static final long serialVersionUID = -126137579;

    /**
     * Used only for root metadata; nested paths built through the Path or PathMetadata
     * constructors get PathInits.DEFAULT.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QEventMapping eventMapping = new QEventMapping("eventMapping");

    /**
     * Parent query object sharing this path's type, metadata and inits; persistenceInfo and
     * version are copied from it.
     */
    public final QPersistable _super;

	/**
	 * Raw SimplePath of Class, so comparisons against it accept any Class value without a generic
	 * check.
	 */
	public final SimplePath<Class> domainClass = createSimple("domainClass", Class.class);

	public final SimplePath<Class> eventClass = createSimple("eventClass", Class.class);

	public final StringPath eventKey = createString("eventKey");

	public final NumberPath<Long> oid = createNumber("oid", Long.class);

    //inherited
    public final QPersistenceInfo persistenceInfo;

    //inherited
    public final NumberPath<Long> version;

    public QEventMapping(String variable) {
        this(EventMapping.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QEventMapping(Path<? extends EventMapping> path) {
        this(path.getType(), path.getMetadata(), path.getMetadata().isRoot() ? INITS : PathInits.DEFAULT);
    }

    public QEventMapping(PathMetadata<?> metadata) {
        this(metadata, metadata.isRoot() ? INITS : PathInits.DEFAULT);
    }

    public QEventMapping(PathMetadata<?> metadata, PathInits inits) {
        this(EventMapping.class, metadata, inits);
    }

    /**
     * _super is created first because the two inherited final fields are read from it.
     */
    public QEventMapping(Class<? extends EventMapping> type, PathMetadata<?> metadata, PathInits inits) {
        super(type, metadata, inits);
        this._super = new QPersistable(type, metadata, inits);
        this.persistenceInfo = _super.persistenceInfo;
        this.version = _super.version;
    }

}
