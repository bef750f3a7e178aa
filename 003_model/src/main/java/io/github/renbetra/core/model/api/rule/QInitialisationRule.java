/*
 * Querydsl path type for InitialisationRule, exposing its name, description, contentClob,
 * isEnabled and oid columns as typed paths for query predicates. The containerInfo,
 * persistenceInfo and version paths come from a QBusinessObject built over the same type, metadata
 * and inits, so each field here holds the very object _super holds. All constructors funnel into
 * the last one, and the static initialisationRule instance is the usual root.
 */
package io.github.renbetra.core.model.api.rule;

import com.mysema.query.types.Path;
import com.mysema.query.types.PathMetadata;
import com.mysema.query.types.PathMetadataFactory;
import com.mysema.query.types.path.BooleanPath;
import com.mysema.query.types.path.EntityPathBase;
import com.mysema.query.types.path.NumberPath;
import com.mysema.query.types.path.PathInits;
import com.mysema.query.types.path.StringPath;

import io.github.renbetra.core.model.api.composite.QContainerInfo;
import io.github.renbetra.core.model.persistable.QBusinessObject;
import io.github.renbetra.core.model.persistable.QPersistenceInfo;

/**
 * QInitialisationRule is a Querydsl query type for InitialisationRule
 */
public class QInitialisationRule extends EntityPathBase<InitialisationRule> {

    private static final long serialVersionUID = 1352842768;

    /**
     * DIRECT2 is applied only to root paths; a path built under another path gets
     * PathInits.DEFAULT from the constructors below.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QInitialisationRule initialisationRule = new QInitialisationRule("initialisationRule");

    public final QBusinessObject _super;

    // inherited
    public final QContainerInfo containerInfo;

    public final StringPath contentClob = createString("contentClob");

    public final StringPath description = createString("description");

    public final BooleanPath isEnabled = createBoolean("isEnabled");

    public final StringPath name = createString("name");

    public final NumberPath<Long> oid = createNumber("oid", Long.class);

    // inherited
    public final QPersistenceInfo persistenceInfo;

    // inherited
    public final NumberPath<Long> version;

    public QInitialisationRule(String variable) {
        this(InitialisationRule.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QInitialisationRule(Path<? extends InitialisationRule> path) {
        // A path whose metadata is a root gets the DIRECT2 inits; one nested under another path
        // gets PathInits.DEFAULT instead.
        this(path.getType(), path.getMetadata(), path.getMetadata().isRoot() ? INITS : PathInits.DEFAULT);
    }

    public QInitialisationRule(PathMetadata<?> metadata) {
        this(metadata, metadata.isRoot() ? INITS : PathInits.DEFAULT);
    }

    public QInitialisationRule(PathMetadata<?> metadata, PathInits inits) {
        this(InitialisationRule.class, metadata, inits);
    }

    public QInitialisationRule(Class<? extends InitialisationRule> type, PathMetadata<?> metadata, PathInits inits) {
        super(type, metadata, inits);
        // _super must be built first: the three assignments below read their paths from it instead
        // of creating duplicates.
        this._super = new QBusinessObject(type, metadata, inits);
        this.containerInfo = _super.containerInfo;
        this.persistenceInfo = _super.persistenceInfo;
        this.version = _super.version;
    }

}
