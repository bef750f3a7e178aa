/*
 * Querydsl path type for Identification, used to build typed predicates and projections over its
 * comment, identification, identified, master and oid properties. The inherited persistenceInfo
 * and version paths are taken from a QPersistable built over the same type, metadata and inits, so
 * both objects share one path per property. typeInfo is a nested QTypeInfo path that exists only
 * when the inits ask for it. Every constructor ends in the last one, and the static
 * identification1 instance is the ready-made root variable.
 */
package io.github.renbetra.core.model.api.multiIdentifiable;

import com.mysema.query.types.Path;
import com.mysema.query.types.PathMetadata;
import com.mysema.query.types.PathMetadataFactory;
import com.mysema.query.types.path.BooleanPath;
import com.mysema.query.types.path.EntityPathBase;
import com.mysema.query.types.path.NumberPath;
import com.mysema.query.types.path.PathInits;
import com.mysema.query.types.path.StringPath;

import io.github.renbetra.core.model.api.typed.QTypeInfo;
import io.github.renbetra.core.model.persistable.QPersistable;
import io.github.renbetra.core.model.persistable.QPersistenceInfo;

/**
 * QIdentification is a Querydsl query type for Identification
 */
public class QIdentification extends EntityPathBase<Identification> {

    private static final long serialVersionUID = -2102779726;

    /**
     * Inits used when the path is a root variable; the constructors below use PathInits.DEFAULT
     * instead when the metadata is not a root.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QIdentification identification1 = new QIdentification("identification1");

    public final QPersistable _super;

    public final StringPath comment = createString("comment");

    public final StringPath identification = createString("identification");

    public final StringPath identified = createString("identified");

    public final BooleanPath master = createBoolean("master");

    public final NumberPath<Long> oid = createNumber("oid", Long.class);

    // inherited
    public final QPersistenceInfo persistenceInfo;

    public final QTypeInfo typeInfo;

    // inherited
    public final NumberPath<Long> version;

    public QIdentification(String variable) {
        this(Identification.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QIdentification(Path<? extends Identification> path) {
        this(path.getType(), path.getMetadata(), path.getMetadata().isRoot() ? INITS : PathInits.DEFAULT);
    }

    public QIdentification(PathMetadata<?> metadata) {
        this(metadata, metadata.isRoot() ? INITS : PathInits.DEFAULT);
    }

    public QIdentification(PathMetadata<?> metadata, PathInits inits) {
        this(Identification.class, metadata, inits);
    }

    public QIdentification(Class<? extends Identification> type, PathMetadata<?> metadata, PathInits inits) {
        super(type, metadata, inits);
        // _super shares this path's metadata, so its persistenceInfo and version paths are reused
        // directly below rather than created again.
        this._super = new QPersistable(type, metadata, inits);
        this.persistenceInfo = _super.persistenceInfo;
        // typeInfo stays null unless the inits mark it initialized, as DIRECT2 on a root does;
        // under PathInits.DEFAULT it is null and must not be dereferenced.
        this.typeInfo = inits.isInitialized("typeInfo") ? new QTypeInfo(forProperty("typeInfo"), inits.get("typeInfo")) : null;
        this.version = _super.version;
    }

}
