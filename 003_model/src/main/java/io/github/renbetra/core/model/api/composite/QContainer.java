package io.github.renbetra.core.model.api.composite;

import static com.mysema.query.types.PathMetadataFactory.*;

import com.mysema.query.types.path.*;

import com.mysema.query.types.PathMetadata;
import javax.annotation.Generated;
import com.mysema.query.types.Path;
import com.mysema.query.types.path.PathInits;


/**
 * QContainer is a Querydsl query type for Container
 */
@Generated("com.mysema.query.codegen.EntitySerializer")
public class QContainer extends EntityPathBase<Container> {

    private static final long serialVersionUID = 155458072L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QContainer container = new QContainer("container");

    public final io.github.renbetra.core.model.persistable.QPersistable _super;

    public final StringPath description = createString("description");

    public final StringPath icon = createString("icon");

    public final StringPath name = createString("name");

    public final NumberPath<Long> oid = createNumber("oid", Long.class);

    public final StringPath path = createString("path");

    // inherited
    public final io.github.renbetra.core.model.persistable.QPersistenceInfo persistenceInfo;

    //inherited
    public final NumberPath<Long> version;

    public QContainer(String variable) {
        this(Container.class, forVariable(variable), INITS);
    }

    public QContainer(Path<? extends Container> path) {
        this(path.getType(), path.getMetadata(), path.getMetadata().isRoot() ? INITS : PathInits.DEFAULT);
    }

    public QContainer(PathMetadata<?> metadata) {
        this(metadata, metadata.isRoot() ? INITS : PathInits.DEFAULT);
    }

    public QContainer(PathMetadata<?> metadata, PathInits inits) {
        this(Container.class, metadata, inits);
    }

    public QContainer(Class<? extends Container> type, PathMetadata<?> metadata, PathInits inits) {
        super(type, metadata, inits);
        this._super = new io.github.renbetra.core.model.persistable.QPersistable(type, metadata, inits);
        this.persistenceInfo = _super.persistenceInfo;
        this.version = _super.version;
    }

}

