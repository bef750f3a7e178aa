package io.github.renbetra.core.model.subscription;

import static com.mysema.query.types.PathMetadataFactory.*;

import com.mysema.query.types.path.*;

import com.mysema.query.types.PathMetadata;
import javax.annotation.Generated;
import com.mysema.query.types.Path;
import com.mysema.query.types.path.PathInits;


/**
 * QNotification is a Querydsl query type for Notification
 */
@Generated("com.mysema.query.codegen.EntitySerializer")
public class QNotification extends EntityPathBase<Notification> {

    private static final long serialVersionUID = 1811519470L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QNotification notification = new QNotification("notification");

    public final io.github.renbetra.core.model.persistable.QPersistable _super;

    public final ArrayPath<byte[], Byte> content = createArray("content", byte[].class);

    public final StringPath contentType = createString("contentType");

    public final BooleanPath isBroadcoast = createBoolean("isBroadcoast");

    public final NumberPath<Long> oid = createNumber("oid", Long.class);

    public final io.github.renbetra.core.model.people.account.QUserAccount owner;

    // inherited
    public final io.github.renbetra.core.model.persistable.QPersistenceInfo persistenceInfo;

    public final EnumPath<NotificationStatus> status = createEnum("status", NotificationStatus.class);

    public final StringPath subject = createString("subject");

    public final EnumPath<NotificationType> type = createEnum("type", NotificationType.class);

    //inherited
    public final NumberPath<Long> version;

    public QNotification(String variable) {
        this(Notification.class, forVariable(variable), INITS);
    }

    public QNotification(Path<? extends Notification> path) {
        this(path.getType(), path.getMetadata(), path.getMetadata().isRoot() ? INITS : PathInits.DEFAULT);
    }

    public QNotification(PathMetadata<?> metadata) {
        this(metadata, metadata.isRoot() ? INITS : PathInits.DEFAULT);
    }

    public QNotification(PathMetadata<?> metadata, PathInits inits) {
        this(Notification.class, metadata, inits);
    }

    public QNotification(Class<? extends Notification> type, PathMetadata<?> metadata, PathInits inits) {
        super(type, metadata, inits);
        this._super = new io.github.renbetra.core.model.persistable.QPersistable(type, metadata, inits);
        this.owner = inits.isInitialized("owner") ? new io.github.renbetra.core.model.people.account.QUserAccount(forProperty("owner"), inits.get("owner")) : null;
        this.persistenceInfo = _super.persistenceInfo;
        this.version = _super.version;
    }

}

