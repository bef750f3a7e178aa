/*
 * Exposes the ContentLocation entity's properties as typed query paths: inline byte content,
 * external and vault location strings, a location type and a link to a content item. The
 * persistenceInfo and version paths come from a QPersistable view over the same metadata. The
 * contentItem path is built only when the PathInits value marks it, and constructors delegate to
 * the five-argument one.
 */
package io.github.renbetra.core.model.api.contentHolder;

import com.mysema.query.types.Path;
import com.mysema.query.types.PathMetadata;
import com.mysema.query.types.PathMetadataFactory;
import com.mysema.query.types.path.ArrayPath;
import com.mysema.query.types.path.EntityPathBase;
import com.mysema.query.types.path.EnumPath;
import com.mysema.query.types.path.NumberPath;
import com.mysema.query.types.path.PathInits;
import com.mysema.query.types.path.StringPath;

import io.github.renbetra.core.model.persistable.QPersistable;
import io.github.renbetra.core.model.persistable.QPersistenceInfo;

/**
 * QContentLocation is a Querydsl query type for ContentLocation
 */
public class QContentLocation extends EntityPathBase<ContentLocation> {

    private static final long serialVersionUID = -949084064L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QContentLocation contentLocation = new QContentLocation("contentLocation");

    public final QPersistable _super;

    public final ArrayPath<byte[], Byte> content = this.<byte[], Byte>createArray("content", byte[].class);

    public final QContentItem contentItem;

    public final StringPath externalLocation = createString("externalLocation");

    public final NumberPath<Long> oid = createNumber("oid", Long.class);

    //inherited
    public final QPersistenceInfo persistenceInfo;

    /**
     * This field shares its name with the constructor's Class parameter; inside the five-argument
     * constructor a bare type means the parameter, which is what reaches super and _super.
     */
    public final EnumPath<ContentLocation.ContentLocationType> type = createEnum("type", ContentLocation.ContentLocationType.class);

    public final StringPath vaultLocation = createString("vaultLocation");

    //inherited
    public final NumberPath<Long> version;

    public QContentLocation(String variable) {
        this(ContentLocation.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QContentLocation(Path<? extends ContentLocation> path) {
        this(path.getType(), path.getMetadata(), path.getMetadata().isRoot() ? INITS : PathInits.DEFAULT);
    }

    public QContentLocation(PathMetadata<?> metadata) {
        this(metadata, metadata.isRoot() ? INITS : PathInits.DEFAULT);
    }

    public QContentLocation(PathMetadata<?> metadata, PathInits inits) {
        this(ContentLocation.class, metadata, inits);
    }

    public QContentLocation(Class<? extends ContentLocation> type, PathMetadata<?> metadata, PathInits inits) {
        super(type, metadata, inits);
        // Parent view over the same metadata and the source of persistenceInfo and version.
        this._super = new QPersistable(type, metadata, inits);
        // The nested path receives inits.get("contentItem"), a shallower level. QContentItem
        // builds its location from the same kind of check, so the item-location nesting ends where
        // the inits run out.
        this.contentItem = inits.isInitialized("contentItem") ? new QContentItem(forProperty("contentItem"), inits.get("contentItem")) : null;
        this.persistenceInfo = _super.persistenceInfo;
        this.version = _super.version;
    }

}
