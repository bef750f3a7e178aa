/*
 * Exposes the ContentItemPrimary entity's properties as typed query paths, including the list of
 * attachment paths that links a primary item to its attachments. Scalar paths are created directly
 * by field initializers. The containerInfo, persistenceInfo and version paths are taken from a
 * QContentItem view over the same metadata. The format and location paths are built here only when
 * PathInits marks them, and all constructors end in the five-argument one.
 */
package io.github.renbetra.core.model.api.contentHolder;

import com.mysema.query.types.Path;
import com.mysema.query.types.PathMetadata;
import com.mysema.query.types.PathMetadataFactory;
import com.mysema.query.types.path.EntityPathBase;
import com.mysema.query.types.path.ListPath;
import com.mysema.query.types.path.NumberPath;
import com.mysema.query.types.path.PathInits;
import com.mysema.query.types.path.StringPath;

import io.github.renbetra.core.model.api.composite.QContainerInfo;
import io.github.renbetra.core.model.persistable.QPersistenceInfo;

/**
 * QContentItemPrimary is a Querydsl query type for ContentItemPrimary
 */
public class QContentItemPrimary extends EntityPathBase<ContentItemPrimary> {

    private static final long serialVersionUID = -1794549020L;

    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Relies on INITS being declared above it, since static fields initialize in textual order.
     */
    public static final QContentItemPrimary contentItemPrimary = new QContentItemPrimary("contentItemPrimary");

    public final QContentItem _super;

    /**
     * Each element is queried as a QContentItemAttachment, and DIRECT2 governs how deep that
     * element path builds its own nested paths, such as its primaryContent link back here.
     */
    public final ListPath<ContentItemAttachment, QContentItemAttachment> attachments = this.<ContentItemAttachment, QContentItemAttachment>createList("attachments", ContentItemAttachment.class, QContentItemAttachment.class, PathInits.DIRECT2);

    public final QContainerInfo containerInfo;

    /**
     * Created on this path even though _super holds an equal path; only containerInfo,
     * persistenceInfo and version are taken from _super.
     */
    public final NumberPath<Long> contentSize = createNumber("contentSize", Long.class);

    public final NumberPath<Long> downloadedCount = createNumber("downloadedCount", Long.class);

    public final QContentItemFormat format;

    public final QContentLocation location;

    public final StringPath md5Sum = createString("md5Sum");

    public final StringPath name = createString("name");

    public final NumberPath<Long> oid = createNumber("oid", Long.class);

    //inherited
    public final QPersistenceInfo persistenceInfo;

    public final NumberPath<Integer> rating = createNumber("rating", Integer.class);

    //inherited
    public final NumberPath<Long> version;

    public QContentItemPrimary(String variable) {
        this(ContentItemPrimary.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QContentItemPrimary(Path<? extends ContentItemPrimary> path) {
        this(path.getType(), path.getMetadata(), path.getMetadata().isRoot() ? INITS : PathInits.DEFAULT);
    }

    public QContentItemPrimary(PathMetadata<?> metadata) {
        this(metadata, metadata.isRoot() ? INITS : PathInits.DEFAULT);
    }

    public QContentItemPrimary(PathMetadata<?> metadata, PathInits inits) {
        this(ContentItemPrimary.class, metadata, inits);
    }

    public QContentItemPrimary(Class<? extends ContentItemPrimary> type, PathMetadata<?> metadata, PathInits inits) {
        super(type, metadata, inits);
        this._super = new QContentItem(type, metadata, inits);
        this.containerInfo = _super.containerInfo;
        // Built here rather than copied from _super, so this instance and _super hold separate
        // format paths for the same property.
        this.format = inits.isInitialized("format") ? new QContentItemFormat(forProperty("format"), inits.get("format")) : null;
        this.location = inits.isInitialized("location") ? new QContentLocation(forProperty("location"), inits.get("location")) : null;
        this.persistenceInfo = _super.persistenceInfo;
        this.version = _super.version;
    }

}
