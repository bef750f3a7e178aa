package io.github.renbetra.core.model.link;

import static com.mysema.query.types.PathMetadataFactory.*;

import com.mysema.query.types.path.*;

import com.mysema.query.types.PathMetadata;
import javax.annotation.Generated;
import com.mysema.query.types.Path;
import com.mysema.query.types.path.PathInits;


/**
 * QTypedObjectLinkConstraintAgregation is a Querydsl query type for TypedObjectLinkConstraintAgregation
 */
@Generated("com.mysema.query.codegen.EntitySerializer")
public class QTypedObjectLinkConstraintAgregation extends EntityPathBase<TypedObjectLinkConstraintAgregation> {

    private static final long serialVersionUID = -75461823L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QTypedObjectLinkConstraintAgregation typedObjectLinkConstraintAgregation = new QTypedObjectLinkConstraintAgregation("typedObjectLinkConstraintAgregation");

    public final io.github.renbetra.core.model.persistable.QPersistable _super;

    public final StringPath linkInternalName = createString("linkInternalName");

    public final NumberPath<Long> oid = createNumber("oid", Long.class);

    public final QTypedObjectLinkConstraint owner;

    // inherited
    public final io.github.renbetra.core.model.persistable.QPersistenceInfo persistenceInfo;

    public final io.github.renbetra.core.model.api.typed.QType roleA;

    public final SetPath<String, StringPath> roleBs = this.<String, StringPath>createSet("roleBs", String.class, StringPath.class, PathInits.DIRECT2);

    //inherited
    public final NumberPath<Long> version;

    public QTypedObjectLinkConstraintAgregation(String variable) {
        this(TypedObjectLinkConstraintAgregation.class, forVariable(variable), INITS);
    }

    public QTypedObjectLinkConstraintAgregation(Path<? extends TypedObjectLinkConstraintAgregation> path) {
        this(path.getType(), path.getMetadata(), path.getMetadata().isRoot() ? INITS : PathInits.DEFAULT);
    }

    public QTypedObjectLinkConstraintAgregation(PathMetadata<?> metadata) {
        this(metadata, metadata.isRoot() ? INITS : PathInits.DEFAULT);
    }

    public QTypedObjectLinkConstraintAgregation(PathMetadata<?> metadata, PathInits inits) {
        this(TypedObjectLinkConstraintAgregation.class, metadata, inits);
    }

    public QTypedObjectLinkConstraintAgregation(Class<? extends TypedObjectLinkConstraintAgregation> type, PathMetadata<?> metadata, PathInits inits) {
        super(type, metadata, inits);
        this._super = new io.github.renbetra.core.model.persistable.QPersistable(type, metadata, inits);
        this.owner = inits.isInitialized("owner") ? new QTypedObjectLinkConstraint(forProperty("owner"), inits.get("owner")) : null;
        this.persistenceInfo = _super.persistenceInfo;
        this.roleA = inits.isInitialized("roleA") ? new io.github.renbetra.core.model.api.typed.QType(forProperty("roleA"), inits.get("roleA")) : null;
        this.version = _super.version;
    }

}

