package io.github.renbetra.core.model.link;

import static com.mysema.query.types.PathMetadataFactory.*;

import com.mysema.query.types.path.*;

import com.mysema.query.types.PathMetadata;
import javax.annotation.Generated;
import com.mysema.query.types.Path;
import com.mysema.query.types.path.PathInits;


/**
 * QTypedObjectLinkConstraint is a Querydsl query type for TypedObjectLinkConstraint
 */
@Generated("com.mysema.query.codegen.EntitySerializer")
public class QTypedObjectLinkConstraint extends EntityPathBase<TypedObjectLinkConstraint> {

    private static final long serialVersionUID = 1126523546L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QTypedObjectLinkConstraint typedObjectLinkConstraint = new QTypedObjectLinkConstraint("typedObjectLinkConstraint");

    public final io.github.renbetra.core.model.persistable.QBusinessObject _super;

    public final SetPath<TypedObjectLinkConstraintAgregation, QTypedObjectLinkConstraintAgregation> constraints = this.<TypedObjectLinkConstraintAgregation, QTypedObjectLinkConstraintAgregation>createSet("constraints", TypedObjectLinkConstraintAgregation.class, QTypedObjectLinkConstraintAgregation.class, PathInits.DIRECT2);

    // inherited
    public final io.github.renbetra.core.model.api.composite.QContainerInfo containerInfo;

    public final StringPath internalName = createString("internalName");

    public final NumberPath<Long> oid = createNumber("oid", Long.class);

    // inherited
    public final io.github.renbetra.core.model.persistable.QPersistenceInfo persistenceInfo;

    public final io.github.renbetra.core.model.api.typed.QObjectLinkType type;

    //inherited
    public final NumberPath<Long> version;

    public QTypedObjectLinkConstraint(String variable) {
        this(TypedObjectLinkConstraint.class, forVariable(variable), INITS);
    }

    public QTypedObjectLinkConstraint(Path<? extends TypedObjectLinkConstraint> path) {
        this(path.getType(), path.getMetadata(), path.getMetadata().isRoot() ? INITS : PathInits.DEFAULT);
    }

    public QTypedObjectLinkConstraint(PathMetadata<?> metadata) {
        this(metadata, metadata.isRoot() ? INITS : PathInits.DEFAULT);
    }

    public QTypedObjectLinkConstraint(PathMetadata<?> metadata, PathInits inits) {
        this(TypedObjectLinkConstraint.class, metadata, inits);
    }

    public QTypedObjectLinkConstraint(Class<? extends TypedObjectLinkConstraint> type, PathMetadata<?> metadata, PathInits inits) {
        super(type, metadata, inits);
        this._super = new io.github.renbetra.core.model.persistable.QBusinessObject(type, metadata, inits);
        this.containerInfo = _super.containerInfo;
        this.persistenceInfo = _super.persistenceInfo;
        this.type = inits.isInitialized("type") ? new io.github.renbetra.core.model.api.typed.QObjectLinkType(forProperty("type"), inits.get("type")) : null;
        this.version = _super.version;
    }

}

