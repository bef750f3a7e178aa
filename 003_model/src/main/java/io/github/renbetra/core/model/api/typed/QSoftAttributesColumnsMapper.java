/*
 * Querydsl query type for the SoftAttributesColumnsMapper entity. Each public field is a typed
 * path used to build predicates and projections over one of that entity's properties. The static
 * softAttributesColumnsMapper instance is a ready-made root path. The other constructors wrap an
 * existing path or metadata, and all of them end in the last constructor. Paths inherited from the
 * persisted base type are taken from a QPersistable built over the same metadata, so they resolve
 * to the same alias.
 */
package io.github.renbetra.core.model.api.typed;

import com.mysema.query.types.Path;
import com.mysema.query.types.PathMetadata;
import com.mysema.query.types.PathMetadataFactory;
import com.mysema.query.types.path.EntityPathBase;
import com.mysema.query.types.path.ListPath;
import com.mysema.query.types.path.NumberPath;
import com.mysema.query.types.path.PathInits;
import com.mysema.query.types.path.StringPath;

import io.github.renbetra.core.model.persistable.QPersistable;
import io.github.renbetra.core.model.persistable.QPersistenceInfo;

/**
 * QSoftAttributesColumnsMapper is a Querydsl query type for SoftAttributesColumnsMapper
 */
public class QSoftAttributesColumnsMapper extends EntityPathBase<SoftAttributesColumnsMapper> {

    private static final long serialVersionUID = 1831872852L;

    /**
     * Initialisation depth used only for root paths. A non-root path created through the Path or
     * PathMetadata constructors gets PathInits.DEFAULT instead.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QSoftAttributesColumnsMapper softAttributesColumnsMapper = new QSoftAttributesColumnsMapper("softAttributesColumnsMapper");

    public final QPersistable _super;

    /**
     * Element paths are NumberPath<Integer>, so list entries can be compared numerically inside a
     * query.
     */
    public final ListPath<Integer, NumberPath<Integer>> allIndexes = this.<Integer, NumberPath<Integer>>createList("allIndexes", Integer.class, NumberPath.class, PathInits.DIRECT2);

    public final StringPath businessType = createString("businessType");

    public final NumberPath<Long> oid = createNumber("oid", Long.class);

    //inherited
    public final QPersistenceInfo persistenceInfo;

    public final StringPath technicalType = createString("technicalType");

    public final ListPath<Integer, NumberPath<Integer>> usedIndexes = this.<Integer, NumberPath<Integer>>createList("usedIndexes", Integer.class, NumberPath.class, PathInits.DIRECT2);

    //inherited
    public final NumberPath<Long> version;

    public QSoftAttributesColumnsMapper(String variable) {
        this(SoftAttributesColumnsMapper.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QSoftAttributesColumnsMapper(Path<? extends SoftAttributesColumnsMapper> path) {
        this(path.getType(), path.getMetadata(), path.getMetadata().isRoot() ? INITS : PathInits.DEFAULT);
    }

    public QSoftAttributesColumnsMapper(PathMetadata<?> metadata) {
        this(metadata, metadata.isRoot() ? INITS : PathInits.DEFAULT);
    }

    public QSoftAttributesColumnsMapper(PathMetadata<?> metadata, PathInits inits) {
        this(SoftAttributesColumnsMapper.class, metadata, inits);
    }

    /**
     * Canonical constructor. _super must be assigned before persistenceInfo and version are copied
     * from it, or those fields would be read from null.
     */
    public QSoftAttributesColumnsMapper(Class<? extends SoftAttributesColumnsMapper> type, PathMetadata<?> metadata, PathInits inits) {
        super(type, metadata, inits);
        this._super = new QPersistable(type, metadata, inits);
        this.persistenceInfo = _super.persistenceInfo;
        this.version = _super.version;
    }

}
