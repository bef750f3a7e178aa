package io.github.renbetra.core.model.api.version;

import static com.mysema.query.types.PathMetadataFactory.*;

import com.mysema.query.types.path.*;

import com.mysema.query.types.PathMetadata;
import javax.annotation.Generated;
import com.mysema.query.types.Path;
import com.mysema.query.types.path.PathInits;


/**
 * QIterationControlled is a Querydsl query type for IterationControlled
 */
@Generated("com.mysema.query.codegen.SupertypeSerializer")
public class QIterationControlled extends EntityPathBase<IterationControlled> {

    private static final long serialVersionUID = 200176243L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QIterationControlled iterationControlled = new QIterationControlled("iterationControlled");

    public final io.github.renbetra.core.model.persistable.QBusinessObject _super;

    // inherited
    public final io.github.renbetra.core.model.api.composite.QContainerInfo containerInfo;

    public final QIterationInfo iterationInfo;

    public final QMasterInfo masterInfo;

    public final NumberPath<Long> oid = createNumber("oid", Long.class);

    // inherited
    public final io.github.renbetra.core.model.persistable.QPersistenceInfo persistenceInfo;

    //inherited
    public final NumberPath<Long> version;

    public final io.github.renbetra.core.model.api.version.workable.QWorkInfo workInfo;

    public QIterationControlled(String variable) {
        this(IterationControlled.class, forVariable(variable), INITS);
    }

    public QIterationControlled(Path<? extends IterationControlled> path) {
        this(path.getType(), path.getMetadata(), path.getMetadata().isRoot() ? INITS : PathInits.DEFAULT);
    }

    public QIterationControlled(PathMetadata<?> metadata) {
        this(metadata, metadata.isRoot() ? INITS : PathInits.DEFAULT);
    }

    public QIterationControlled(PathMetadata<?> metadata, PathInits inits) {
        this(IterationControlled.class, metadata, inits);
    }

    public QIterationControlled(Class<? extends IterationControlled> type, PathMetadata<?> metadata, PathInits inits) {
        super(type, metadata, inits);
        this._super = new io.github.renbetra.core.model.persistable.QBusinessObject(type, metadata, inits);
        this.containerInfo = _super.containerInfo;
        this.iterationInfo = inits.isInitialized("iterationInfo") ? new QIterationInfo(forProperty("iterationInfo")) : null;
        this.masterInfo = inits.isInitialized("masterInfo") ? new QMasterInfo(forProperty("masterInfo"), inits.get("masterInfo")) : null;
        this.persistenceInfo = _super.persistenceInfo;
        this.version = _super.version;
        this.workInfo = inits.isInitialized("workInfo") ? new io.github.renbetra.core.model.api.version.workable.QWorkInfo(forProperty("workInfo")) : null;
    }

}

