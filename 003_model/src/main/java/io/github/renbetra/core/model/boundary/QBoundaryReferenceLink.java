package io.github.renbetra.core.model.boundary;

import com.mysema.query.types.Path;
import com.mysema.query.types.PathMetadata;
import com.mysema.query.types.PathMetadataFactory;
import com.mysema.query.types.path.EntityPathBase;
import com.mysema.query.types.path.NumberPath;
import com.mysema.query.types.path.PathInits;
import com.mysema.query.types.path.SimplePath;
import com.mysema.query.types.path.StringPath;

import io.github.renbetra.core.model.api.composite.QContainerInfo;
import io.github.renbetra.core.model.api.typed.QTypeInfo;
import io.github.renbetra.core.model.link.QTypedObjectLink;
import io.github.renbetra.core.model.link.QTypedObjectLinkConstraintAgregation;
import io.github.renbetra.core.model.persistable.QPersistenceInfo;

/**
 * QBoundaryReferenceLink is a Querydsl query type for BoundaryReferenceLink
 */
@javax.annotation.Generated("com.mysema.query.codegen.EntitySerializer")
public class QBoundaryReferenceLink extends EntityPathBase<BoundaryReferenceLink> {

    private static final long serialVersionUID = -837892376L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QBoundaryReferenceLink boundaryReferenceLink = new QBoundaryReferenceLink("boundaryReferenceLink");

    public final QTypedObjectLink _super;

    // inherited
    public final QTypedObjectLinkConstraintAgregation constraint;

    //inherited
    public final QContainerInfo containerInfo;

    //inherited
    public final StringPath description;

    //inherited
    public final QPersistenceInfo persistenceInfo;

    public final QBoundary roleA;

    public final SimplePath<Class<Boundary>> roleADomainClass = createSimple("roleADomainClass" , Class.class);

    //inherited
    public final NumberPath<Long> roleAId;

    public final QCountry roleB;

    public final SimplePath<Class<Country>> roleBDomainClass = createSimple("roleBDomainClass" , Class.class);

    //inherited
    public final NumberPath<Long> roleBId;

    //inherited
    public final QTypeInfo typeInfo;

    //inherited
    public final NumberPath<Long> version;

    public QBoundaryReferenceLink(String variable) {
        this(BoundaryReferenceLink.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QBoundaryReferenceLink(Path<? extends BoundaryReferenceLink> path) {
        this(path.getType(), path.getMetadata(), path.getMetadata().isRoot() ? INITS : PathInits.DEFAULT);
    }

    public QBoundaryReferenceLink(PathMetadata<?> metadata) {
        this(metadata, metadata.isRoot() ? INITS : PathInits.DEFAULT);
    }

    public QBoundaryReferenceLink(PathMetadata<?> metadata, PathInits inits) {
        this(BoundaryReferenceLink.class, metadata, inits);
    }

    public QBoundaryReferenceLink(Class<? extends BoundaryReferenceLink> type, PathMetadata<?> metadata, PathInits inits) {
        super(type, metadata, inits);
        this._super = new QTypedObjectLink(type, metadata, inits);
        this.constraint = _super.constraint;
        this.containerInfo = _super.containerInfo;
        this.description = _super.description;
        this.persistenceInfo = _super.persistenceInfo;
        this.roleA = inits.isInitialized("roleA") ? new QBoundary(forProperty("roleA"), inits.get("roleA")) : null;
        this.roleAId = _super.roleAId;
        this.roleB = inits.isInitialized("roleB") ? new QCountry(forProperty("roleB"), inits.get("roleB")) : null;
        this.roleBId = _super.roleBId;
        this.typeInfo = _super.typeInfo;
        this.version = _super.version;
    }

}
