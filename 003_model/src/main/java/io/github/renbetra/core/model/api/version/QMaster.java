package io.github.renbetra.core.model.api.version;

import static com.mysema.query.types.PathMetadataFactory.*;

import com.mysema.query.types.path.*;

import com.mysema.query.types.PathMetadata;
import javax.annotation.Generated;
import com.mysema.query.types.Path;
import com.mysema.query.types.path.PathInits;


/**
 * QMaster is a Querydsl query type for Master
 */
@Generated("com.mysema.query.codegen.EntitySerializer")
public class QMaster extends EntityPathBase<Master> {

    private static final long serialVersionUID = 757011770L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QMaster master = new QMaster("master");

    public final io.github.renbetra.core.model.persistable.QBusinessObject _super;

    // inherited
    public final io.github.renbetra.core.model.api.composite.QContainerInfo containerInfo;

    public final StringPath description = createString("description");

    public final StringPath name = createString("name");

    public final StringPath number = createString("number");

    public final NumberPath<Long> oid = createNumber("oid", Long.class);

    // inherited
    public final io.github.renbetra.core.model.persistable.QPersistenceInfo persistenceInfo;

    //inherited
    public final NumberPath<Long> version;

    public QMaster(String variable) {
        this(Master.class, forVariable(variable), INITS);
    }

    public QMaster(Path<? extends Master> path) {
        this(path.getType(), path.getMetadata(), path.getMetadata().isRoot() ? INITS : PathInits.DEFAULT);
    }

    public QMaster(PathMetadata<?> metadata) {
        this(metadata, metadata.isRoot() ? INITS : PathInits.DEFAULT);
    }

    public QMaster(PathMetadata<?> metadata, PathInits inits) {
        this(Master.class, metadata, inits);
    }

    public QMaster(Class<? extends Master> type, PathMetadata<?> metadata, PathInits inits) {
        super(type, metadata, inits);
        this._super = new io.github.renbetra.core.model.persistable.QBusinessObject(type, metadata, inits);
        this.containerInfo = _super.containerInfo;
        this.persistenceInfo = _super.persistenceInfo;
        this.version = _super.version;
    }

}

