package io.github.renbetra.core.model.boundary;

import static com.mysema.query.types.PathMetadataFactory.*;

import com.mysema.query.types.path.*;

import com.mysema.query.types.PathMetadata;
import javax.annotation.Generated;
import com.mysema.query.types.Path;
import com.mysema.query.types.path.PathInits;


/**
 * QState is a Querydsl query type for State
 */
@Generated("com.mysema.query.codegen.EntitySerializer")
public class QState extends EntityPathBase<State> {

    private static final long serialVersionUID = 1241058107L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QState state = new QState("state");

    public final io.github.renbetra.core.model.persistable.QPersistable _super;

    public final QCountry country;

    public final NumberPath<Long> oid = createNumber("oid", Long.class);

    // inherited
    public final io.github.renbetra.core.model.persistable.QPersistenceInfo persistenceInfo;

    //inherited
    public final NumberPath<Long> version;

    public QState(String variable) {
        this(State.class, forVariable(variable), INITS);
    }

    public QState(Path<? extends State> path) {
        this(path.getType(), path.getMetadata(), path.getMetadata().isRoot() ? INITS : PathInits.DEFAULT);
    }

    public QState(PathMetadata<?> metadata) {
        this(metadata, metadata.isRoot() ? INITS : PathInits.DEFAULT);
    }

    public QState(PathMetadata<?> metadata, PathInits inits) {
        this(State.class, metadata, inits);
    }

    public QState(Class<? extends State> type, PathMetadata<?> metadata, PathInits inits) {
        super(type, metadata, inits);
        this._super = new io.github.renbetra.core.model.persistable.QPersistable(type, metadata, inits);
        this.country = inits.isInitialized("country") ? new QCountry(forProperty("country"), inits.get("country")) : null;
        this.persistenceInfo = _super.persistenceInfo;
        this.version = _super.version;
    }

}

