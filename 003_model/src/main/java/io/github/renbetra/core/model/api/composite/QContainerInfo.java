package io.github.renbetra.core.model.api.composite;

import static com.mysema.query.types.PathMetadataFactory.*;

import com.mysema.query.types.path.*;

import com.mysema.query.types.PathMetadata;
import javax.annotation.Generated;
import com.mysema.query.types.Path;
import com.mysema.query.types.path.PathInits;


/**
 * QContainerInfo is a Querydsl query type for ContainerInfo
 */
@Generated("com.mysema.query.codegen.EmbeddableSerializer")
public class QContainerInfo extends BeanPath<ContainerInfo> {

    private static final long serialVersionUID = 924591846L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QContainerInfo containerInfo = new QContainerInfo("containerInfo");

    public final QContainer container;

    public QContainerInfo(String variable) {
        this(ContainerInfo.class, forVariable(variable), INITS);
    }

    public QContainerInfo(Path<? extends ContainerInfo> path) {
        this(path.getType(), path.getMetadata(), path.getMetadata().isRoot() ? INITS : PathInits.DEFAULT);
    }

    public QContainerInfo(PathMetadata<?> metadata) {
        this(metadata, metadata.isRoot() ? INITS : PathInits.DEFAULT);
    }

    public QContainerInfo(PathMetadata<?> metadata, PathInits inits) {
        this(ContainerInfo.class, metadata, inits);
    }

    public QContainerInfo(Class<? extends ContainerInfo> type, PathMetadata<?> metadata, PathInits inits) {
        super(type, metadata, inits);
        this.container = inits.isInitialized("container") ? new QContainer(forProperty("container"), inits.get("container")) : null;
    }

}

