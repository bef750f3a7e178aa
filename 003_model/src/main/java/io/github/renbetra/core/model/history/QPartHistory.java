/*
 * Querydsl path type for PartHistory, layered over QObjectHistory. The oid, persistenceInfo and
 * version paths are copied from a QObjectHistory built on the same metadata, and target is a
 * nested QElementMaster path. All constructors end in the three-argument one, and the PathInits
 * passed there decide whether target is created or left null.
 */
package io.github.renbetra.core.model.history;

import com.mysema.query.types.Path;
import com.mysema.query.types.PathMetadata;
import com.mysema.query.types.PathMetadataFactory;
import com.mysema.query.types.path.EntityPathBase;
import com.mysema.query.types.path.NumberPath;
import com.mysema.query.types.path.PathInits;

import io.github.renbetra.core.model.part.QElementMaster;
import io.github.renbetra.core.model.persistable.QPersistenceInfo;

/**
 * QPartHistory is a Querydsl query type for PartHistory
 */
public class QPartHistory extends EntityPathBase<PartHistory> {

    private static final long serialVersionUID = -594074794L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QPartHistory partHistory = new QPartHistory("partHistory");

    /**
     * Parent-level path built on this path's own metadata, so each inherited field resolves
     * against the same alias.
     */
    public final QObjectHistory _super;

    // inherited
    public final NumberPath<Long> oid;

    // inherited
    public final QPersistenceInfo persistenceInfo;

    public final QElementMaster target;

    // inherited
    public final NumberPath<Long> version;

    public QPartHistory(String variable) {
        this((Class<? extends PartHistory>) PartHistory.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    @SuppressWarnings("all")
    public QPartHistory(Path<? extends PartHistory> path) {
        // Takes the runtime type of the given path, so a path of a PartHistory subclass keeps that
        // class. Root metadata gets INITS and nested metadata gets DEFAULT.
        this((Class<? extends PartHistory>) path.getType(), path.getMetadata(),
                path.getMetadata().isRoot() ? INITS : PathInits.DEFAULT);
    }

    public QPartHistory(PathMetadata<?> metadata) {
        this(metadata, metadata.isRoot() ? INITS : PathInits.DEFAULT);
    }

    public QPartHistory(PathMetadata<?> metadata, PathInits inits) {
        this(PartHistory.class, metadata, inits);
    }

    public QPartHistory(Class<? extends PartHistory> type, PathMetadata<?> metadata, PathInits inits) {
        super(type, metadata, inits);
        this._super = new QObjectHistory(type, metadata, inits);
        this.oid = _super.oid;
        this.persistenceInfo = _super.persistenceInfo;
        // When inits does not mark "target" as initialized, the field stays null and chaining
        // through it throws NullPointerException. inits.get("target") passes the nested part of
        // the init spec down to the QElementMaster.
        this.target = inits.isInitialized("target")
                ? new QElementMaster(forProperty("target"), inits.get("target")) : null;
        this.version = _super.version;
    }

}
