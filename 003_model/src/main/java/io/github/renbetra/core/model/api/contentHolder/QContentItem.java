/*
 * Exposes the ContentItem entity's properties as typed Querydsl paths for building queries. Scalar
 * paths are created on this path directly. Properties shared with the business-object parent come
 * from a QBusinessObject built over the same type, metadata and inits. The format and location
 * paths exist only when the PathInits passed in mark them. Every constructor ends in the
 * five-argument one.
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
import io.github.renbetra.core.model.persistable.QBusinessObject;
import io.github.renbetra.core.model.persistable.QPersistenceInfo;

/**
 * QContentItem is a Querydsl query type for ContentItem
 */
public class QContentItem extends EntityPathBase<ContentItem> {

    private static final long serialVersionUID = 1986595134L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QContentItem contentItem = new QContentItem("contentItem");

    /**
     * The same path seen as its parent type; inherited property paths are read from it, so both
     * views share one instance of each.
     */
    public final QBusinessObject _super;

    public final QContainerInfo containerInfo;

    /**
     * Field initializers like this run after super() returns and before the constructor body, so
     * these paths already exist when _super is built.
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

    public QContentItem(String variable) {
        this(ContentItem.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QContentItem(Path<? extends ContentItem> path) {
        this(path.getType(), path.getMetadata(), path.getMetadata().isRoot() ? INITS : PathInits.DEFAULT);
    }

    public QContentItem(PathMetadata<?> metadata) {
        this(metadata, metadata.isRoot() ? INITS : PathInits.DEFAULT);
    }

    public QContentItem(PathMetadata<?> metadata, PathInits inits) {
        this(ContentItem.class, metadata, inits);
    }

    public QContentItem(Class<? extends ContentItem> type, PathMetadata<?> metadata, PathInits inits) {
        super(type, metadata, inits);
        this._super = new QBusinessObject(type, metadata, inits);
        this.containerInfo = _super.containerInfo;
        // With root DIRECT2 the nested path gets inits.get("format"), one level shallower. Under
        // DEFAULT, as for non-root paths, this field is null and must be checked before use.
        this.format = inits.isInitialized("format") ? new QContentItemFormat(forProperty("format"), inits.get("format")) : null;
        this.location = inits.isInitialized("location") ? new QContentLocation(forProperty("location"), inits.get("location")) : null;
        this.persistenceInfo = _super.persistenceInfo;
        this.version = _super.version;
    }

}
