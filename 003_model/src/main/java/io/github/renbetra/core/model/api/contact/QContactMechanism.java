package io.github.renbetra.core.model.api.contact;

import static com.mysema.query.types.PathMetadataFactory.*;

import com.mysema.query.types.path.*;

import com.mysema.query.types.PathMetadata;
import javax.annotation.Generated;
import com.mysema.query.types.Path;
import com.mysema.query.types.path.PathInits;


/**
 * QContactMechanism is a Querydsl query type for ContactMechanism
 */
@Generated("com.mysema.query.codegen.EntitySerializer")
public class QContactMechanism extends EntityPathBase<ContactMechanism> {

    private static final long serialVersionUID = 974631337L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QContactMechanism contactMechanism = new QContactMechanism("contactMechanism");

    public final io.github.renbetra.core.model.persistable.QBusinessObject _super;

    public final StringPath comment = createString("comment");

    // inherited
    public final io.github.renbetra.core.model.api.composite.QContainerInfo containerInfo;

    public final NumberPath<Long> oid = createNumber("oid", Long.class);

    // inherited
    public final io.github.renbetra.core.model.persistable.QPersistenceInfo persistenceInfo;

    public final QPostalAddress postalAddress;

    public final SetPath<TelecomAddress, QTelecomAddress> telecomAddress = this.<TelecomAddress, QTelecomAddress>createSet("telecomAddress", TelecomAddress.class, QTelecomAddress.class, PathInits.DIRECT2);

    public final io.github.renbetra.core.model.api.typed.QTypeInfo typeInfo;

    //inherited
    public final NumberPath<Long> version;

    public final SetPath<WebAddress, QWebAddress> webAddress = this.<WebAddress, QWebAddress>createSet("webAddress", WebAddress.class, QWebAddress.class, PathInits.DIRECT2);

    public QContactMechanism(String variable) {
        this(ContactMechanism.class, forVariable(variable), INITS);
    }

    public QContactMechanism(Path<? extends ContactMechanism> path) {
        this(path.getType(), path.getMetadata(), path.getMetadata().isRoot() ? INITS : PathInits.DEFAULT);
    }

    public QContactMechanism(PathMetadata<?> metadata) {
        this(metadata, metadata.isRoot() ? INITS : PathInits.DEFAULT);
    }

    public QContactMechanism(PathMetadata<?> metadata, PathInits inits) {
        this(ContactMechanism.class, metadata, inits);
    }

    public QContactMechanism(Class<? extends ContactMechanism> type, PathMetadata<?> metadata, PathInits inits) {
        super(type, metadata, inits);
        this._super = new io.github.renbetra.core.model.persistable.QBusinessObject(type, metadata, inits);
        this.containerInfo = _super.containerInfo;
        this.persistenceInfo = _super.persistenceInfo;
        this.postalAddress = inits.isInitialized("postalAddress") ? new QPostalAddress(forProperty("postalAddress")) : null;
        this.typeInfo = inits.isInitialized("typeInfo") ? new io.github.renbetra.core.model.api.typed.QTypeInfo(forProperty("typeInfo"), inits.get("typeInfo")) : null;
        this.version = _super.version;
    }

}

