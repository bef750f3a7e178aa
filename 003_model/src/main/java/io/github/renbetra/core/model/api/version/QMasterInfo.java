package io.github.renbetra.core.model.api.version;

import static com.mysema.query.types.PathMetadataFactory.*;

import com.mysema.query.types.path.*;

import com.mysema.query.types.PathMetadata;
import javax.annotation.Generated;
import com.mysema.query.types.Path;
import com.mysema.query.types.path.PathInits;


/**
 * QMasterInfo is a Querydsl query type for MasterInfo
 */
@Generated("com.mysema.query.codegen.EmbeddableSerializer")
public class QMasterInfo extends BeanPath<MasterInfo> {

    private static final long serialVersionUID = -1327447800L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QMasterInfo masterInfo = new QMasterInfo("masterInfo");

    public final QMaster master;

    public QMasterInfo(String variable) {
        this(MasterInfo.class, forVariable(variable), INITS);
    }

    public QMasterInfo(Path<? extends MasterInfo> path) {
        this(path.getType(), path.getMetadata(), path.getMetadata().isRoot() ? INITS : PathInits.DEFAULT);
    }

    public QMasterInfo(PathMetadata<?> metadata) {
        this(metadata, metadata.isRoot() ? INITS : PathInits.DEFAULT);
    }

    public QMasterInfo(PathMetadata<?> metadata, PathInits inits) {
        this(MasterInfo.class, metadata, inits);
    }

    public QMasterInfo(Class<? extends MasterInfo> type, PathMetadata<?> metadata, PathInits inits) {
        super(type, metadata, inits);
        this.master = inits.isInitialized("master") ? new QMaster(forProperty("master"), inits.get("master")) : null;
    }

}

