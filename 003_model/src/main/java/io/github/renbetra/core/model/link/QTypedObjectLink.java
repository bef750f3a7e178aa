package io.github.renbetra.core.model.link;

import static com.mysema.query.types.PathMetadataFactory.*;

import com.mysema.query.types.path.*;

import com.mysema.query.types.PathMetadata;
import javax.annotation.Generated;
import com.mysema.query.types.Path;
import com.mysema.query.types.path.PathInits;


/**
 * QTypedObjectLink is a Querydsl query type for TypedObjectLink
 */
@Generated("com.mysema.query.codegen.SupertypeSerializer")
public class QTypedObjectLink extends EntityPathBase<TypedObjectLink<?, ?>> {

    private static final long serialVersionUID = 1063657693L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QTypedObjectLink typedObjectLink = new QTypedObjectLink("typedObjectLink");

    public final QObjectToObjectLink _super;

    public final QTypedObjectLinkConstraintAgregation constraint;

    // inherited
    public final io.github.renbetra.core.model.api.composite.QContainerInfo containerInfo;

    //inherited
    public final StringPath description;

    // inherited
    public final io.github.renbetra.core.model.persistable.QPersistenceInfo persistenceInfo;

    //inherited
    public final SimplePath<Class<?>> roleADomainClass;

    //inherited
    public final NumberPath<Long> roleAId;

    //inherited
    public final SimplePath<Class<?>> roleBDomainClass;

    //inherited
    public final NumberPath<Long> roleBId;

    public final io.github.renbetra.core.model.api.typed.QTypeInfo typeInfo;

    //inherited
    public final NumberPath<Long> version;

    @SuppressWarnings("all")
    public QTypedObjectLink(String variable) {
        this((Class)TypedObjectLink.class, forVariable(variable), INITS);
    }

    @SuppressWarnings("all")
    public QTypedObjectLink(Path<? extends TypedObjectLink> path) {
        this((Class)path.getType(), path.getMetadata(), path.getMetadata().isRoot() ? INITS : PathInits.DEFAULT);
    }

    public QTypedObjectLink(PathMetadata<?> metadata) {
        this(metadata, metadata.isRoot() ? INITS : PathInits.DEFAULT);
    }

    @SuppressWarnings("all")
    public QTypedObjectLink(PathMetadata<?> metadata, PathInits inits) {
        this((Class)TypedObjectLink.class, metadata, inits);
    }

    public QTypedObjectLink(Class<? extends TypedObjectLink<?, ?>> type, PathMetadata<?> metadata, PathInits inits) {
        super(type, metadata, inits);
        this._super = new QObjectToObjectLink(type, metadata, inits);
        this.constraint = inits.isInitialized("constraint") ? new QTypedObjectLinkConstraintAgregation(forProperty("constraint"), inits.get("constraint")) : null;
        this.containerInfo = _super.containerInfo;
        this.description = _super.description;
        this.persistenceInfo = _super.persistenceInfo;
        this.roleADomainClass = _super.roleADomainClass;
        this.roleAId = _super.roleAId;
        this.roleBDomainClass = _super.roleBDomainClass;
        this.roleBId = _super.roleBId;
        this.typeInfo = inits.isInitialized("typeInfo") ? new io.github.renbetra.core.model.api.typed.QTypeInfo(forProperty("typeInfo"), inits.get("typeInfo")) : null;
        this.version = _super.version;
    }

}

