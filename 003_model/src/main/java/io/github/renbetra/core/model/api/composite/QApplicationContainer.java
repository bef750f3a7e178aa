package io.github.renbetra.core.model.api.composite;

import static com.mysema.query.types.PathMetadataFactory.*;

import com.mysema.query.types.path.*;

import com.mysema.query.types.PathMetadata;
import javax.annotation.Generated;
import com.mysema.query.types.Path;
import com.mysema.query.types.path.PathInits;


/**
 * QApplicationContainer is a Querydsl query type for ApplicationContainer
 */
@Generated("com.mysema.query.codegen.EntitySerializer")
public class QApplicationContainer extends EntityPathBase<ApplicationContainer> {

    private static final long serialVersionUID = 489422618L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QApplicationContainer applicationContainer = new QApplicationContainer("applicationContainer");

    public final QContainer _super;

    //inherited
    public final StringPath description;

    //inherited
    public final StringPath icon;

    //inherited
    public final StringPath name;

    //inherited
    public final NumberPath<Long> oid;

    //inherited
    public final StringPath path;

    // inherited
    public final io.github.renbetra.core.model.persistable.QPersistenceInfo persistenceInfo;

    //inherited
    public final NumberPath<Long> version;

    public QApplicationContainer(String variable) {
        this(ApplicationContainer.class, forVariable(variable), INITS);
    }

    public QApplicationContainer(Path<? extends ApplicationContainer> path) {
        this(path.getType(), path.getMetadata(), path.getMetadata().isRoot() ? INITS : PathInits.DEFAULT);
    }

    public QApplicationContainer(PathMetadata<?> metadata) {
        this(metadata, metadata.isRoot() ? INITS : PathInits.DEFAULT);
    }

    public QApplicationContainer(PathMetadata<?> metadata, PathInits inits) {
        this(ApplicationContainer.class, metadata, inits);
    }

    public QApplicationContainer(Class<? extends ApplicationContainer> type, PathMetadata<?> metadata, PathInits inits) {
        super(type, metadata, inits);
        this._super = new QContainer(type, metadata, inits);
        this.description = _super.description;
        this.icon = _super.icon;
        this.name = _super.name;
        this.oid = _super.oid;
        this.path = _super.path;
        this.persistenceInfo = _super.persistenceInfo;
        this.version = _super.version;
    }

}

