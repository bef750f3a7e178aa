package io.github.renbetra.core.model.api.version;

import static com.mysema.query.types.PathMetadataFactory.*;

import com.mysema.query.types.path.*;

import com.mysema.query.types.PathMetadata;
import javax.annotation.Generated;
import com.mysema.query.types.Path;
import com.mysema.query.types.path.PathInits;


/**
 * QRevisionControlled is a Querydsl query type for RevisionControlled
 */
@Generated("com.mysema.query.codegen.SupertypeSerializer")
public class QRevisionControlled extends EntityPathBase<RevisionControlled> {

    private static final long serialVersionUID = 104958113L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QRevisionControlled revisionControlled = new QRevisionControlled("revisionControlled");

    public final QIterationControlled _super;

    // inherited
    public final io.github.renbetra.core.model.api.composite.QContainerInfo containerInfo;

    // inherited
    public final QIterationInfo iterationInfo;

    // inherited
    public final QMasterInfo masterInfo;

    //inherited
    public final NumberPath<Long> oid;

    // inherited
    public final io.github.renbetra.core.model.persistable.QPersistenceInfo persistenceInfo;

    //inherited
    public final NumberPath<Long> version;

    public final QVersionInfo versionInfo;

    // inherited
    public final io.github.renbetra.core.model.api.version.workable.QWorkInfo workInfo;

    public QRevisionControlled(String variable) {
        this(RevisionControlled.class, forVariable(variable), INITS);
    }

    public QRevisionControlled(Path<? extends RevisionControlled> path) {
        this(path.getType(), path.getMetadata(), path.getMetadata().isRoot() ? INITS : PathInits.DEFAULT);
    }

    public QRevisionControlled(PathMetadata<?> metadata) {
        this(metadata, metadata.isRoot() ? INITS : PathInits.DEFAULT);
    }

    public QRevisionControlled(PathMetadata<?> metadata, PathInits inits) {
        this(RevisionControlled.class, metadata, inits);
    }

    public QRevisionControlled(Class<? extends RevisionControlled> type, PathMetadata<?> metadata, PathInits inits) {
        super(type, metadata, inits);
        this._super = new QIterationControlled(type, metadata, inits);
        this.containerInfo = _super.containerInfo;
        this.iterationInfo = _super.iterationInfo;
        this.masterInfo = _super.masterInfo;
        this.oid = _super.oid;
        this.persistenceInfo = _super.persistenceInfo;
        this.version = _super.version;
        this.versionInfo = inits.isInitialized("versionInfo") ? new QVersionInfo(forProperty("versionInfo")) : null;
        this.workInfo = _super.workInfo;
    }

}

