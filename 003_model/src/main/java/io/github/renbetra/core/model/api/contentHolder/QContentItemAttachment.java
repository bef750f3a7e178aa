/*
 * Exposes the ContentItemAttachment entity's properties as typed query paths. Most paths are
 * copied from a QContentItem built over the same metadata and inits, so an attachment query reuses
 * the item's path objects. The oid and primaryContent paths are created here. Only the
 * five-argument constructor does the work; the others choose the class, metadata and PathInits and
 * delegate.
 */
package io.github.renbetra.core.model.api.contentHolder;

import com.mysema.query.types.Path;
import com.mysema.query.types.PathMetadata;
import com.mysema.query.types.PathMetadataFactory;
import com.mysema.query.types.path.EntityPathBase;
import com.mysema.query.types.path.NumberPath;
import com.mysema.query.types.path.PathInits;
import com.mysema.query.types.path.StringPath;

import io.github.renbetra.core.model.api.composite.QContainerInfo;
import io.github.renbetra.core.model.persistable.QPersistenceInfo;

/**
 * QContentItemAttachment is a Querydsl query type for ContentItemAttachment
 */
public class QContentItemAttachment extends EntityPathBase<ContentItemAttachment> {

    private static final long serialVersionUID = 1654540545L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QContentItemAttachment contentItemAttachment = new QContentItemAttachment("contentItemAttachment");

    public final QContentItem _super;

    public final QContainerInfo containerInfo;

    public final NumberPath<Long> contentSize;

    public final NumberPath<Long> downloadedCount;

    public final QContentItemFormat format;

    public final QContentLocation location;

    public final StringPath md5Sum;

    //inherited
    public final StringPath name;

    /**
     * Declared on this path rather than copied from _super, though it names the same oid property
     * under the same metadata.
     */
    public final NumberPath<Long> oid = createNumber("oid", Long.class);

    //inherited
    public final QPersistenceInfo persistenceInfo;

    public final QContentItemPrimary primaryContent;

    public final NumberPath<Integer> rating;

    //inherited
    public final NumberPath<Long> version;

    public QContentItemAttachment(String variable) {
        this(ContentItemAttachment.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QContentItemAttachment(Path<? extends ContentItemAttachment> path) {
        this(path.getType(), path.getMetadata(), path.getMetadata().isRoot() ? INITS : PathInits.DEFAULT);
    }

    public QContentItemAttachment(PathMetadata<?> metadata) {
        this(metadata, metadata.isRoot() ? INITS : PathInits.DEFAULT);
    }

    public QContentItemAttachment(PathMetadata<?> metadata, PathInits inits) {
        this(ContentItemAttachment.class, metadata, inits);
    }

    public QContentItemAttachment(Class<? extends ContentItemAttachment> type, PathMetadata<?> metadata, PathInits inits) {
        super(type, metadata, inits);
        this._super = new QContentItem(type, metadata, inits);
        this.containerInfo = _super.containerInfo;
        this.contentSize = _super.contentSize;
        this.downloadedCount = _super.downloadedCount;
        // Format and location come from _super, so they are null exactly when the item view left
        // them uninitialized under the same inits.
        this.format = _super.format;
        this.location = _super.location;
        this.md5Sum = _super.md5Sum;
        this.name = _super.name;
        this.persistenceInfo = _super.persistenceInfo;
        // Link to the primary item. Under root DIRECT2 it receives one level of inits, so inside
        // it format and location are built but nothing is nested below them.
        this.primaryContent = inits.isInitialized("primaryContent") ? new QContentItemPrimary(forProperty("primaryContent"), inits.get("primaryContent")) : null;
        this.rating = _super.rating;
        this.version = _super.version;
    }

}
