package io.github.renbetra.core.model.people;

import static com.mysema.query.types.PathMetadataFactory.*;

import com.mysema.query.types.path.*;

import com.mysema.query.types.PathMetadata;
import javax.annotation.Generated;
import com.mysema.query.types.Path;
import com.mysema.query.types.path.PathInits;


/**
 * QContactMechanismLink is a Querydsl query type for ContactMechanismLink
 */
@Generated("com.mysema.query.codegen.SupertypeSerializer")
public class QContactMechanismLink extends EntityPathBase<ContactMechanismLink<?, ?>> {

    private static final long serialVersionUID = 1282956804L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QContactMechanismLink contactMechanismLink = new QContactMechanismLink("contactMechanismLink");

    public final io.github.renbetra.core.model.link.QObjectToObjectLink _super;

    public final StringPath comment = createString("comment");

    public final StringPath contactMechanismRole = createString("contactMechanismRole");

    // inherited
    public final io.github.renbetra.core.model.api.composite.QContainerInfo containerInfo;

    public final StringPath customLabel = createString("customLabel");

    //inherited
    public final StringPath description;

    public final DatePath<java.util.Date> fromDate = createDate("fromDate", java.util.Date.class);

    public final BooleanPath masterForRole = createBoolean("masterForRole");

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

    public final DatePath<java.util.Date> thruDate = createDate("thruDate", java.util.Date.class);

    //inherited
    public final NumberPath<Long> version;

    @SuppressWarnings("all")
    public QContactMechanismLink(String variable) {
        this((Class)ContactMechanismLink.class, forVariable(variable), INITS);
    }

    @SuppressWarnings("all")
    public QContactMechanismLink(Path<? extends ContactMechanismLink> path) {
        this((Class)path.getType(), path.getMetadata(), path.getMetadata().isRoot() ? INITS : PathInits.DEFAULT);
    }

    public QContactMechanismLink(PathMetadata<?> metadata) {
        this(metadata, metadata.isRoot() ? INITS : PathInits.DEFAULT);
    }

    @SuppressWarnings("all")
    public QContactMechanismLink(PathMetadata<?> metadata, PathInits inits) {
        this((Class)ContactMechanismLink.class, metadata, inits);
    }

    public QContactMechanismLink(Class<? extends ContactMechanismLink<?, ?>> type, PathMetadata<?> metadata, PathInits inits) {
        super(type, metadata, inits);
        this._super = new io.github.renbetra.core.model.link.QObjectToObjectLink(type, metadata, inits);
        this.containerInfo = _super.containerInfo;
        this.description = _super.description;
        this.persistenceInfo = _super.persistenceInfo;
        this.roleADomainClass = _super.roleADomainClass;
        this.roleAId = _super.roleAId;
        this.roleBDomainClass = _super.roleBDomainClass;
        this.roleBId = _super.roleBId;
        this.version = _super.version;
    }

}

