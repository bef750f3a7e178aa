/*
 * Exposes the ContentItemFormat entity's properties as typed query paths. The format holds no
 * nested entity paths, so the PathInits value reaches only the base class and the QPersistable
 * parent view. That parent view supplies persistenceInfo and version. Every other path is created
 * in the constructor body, and all constructors delegate to the five-argument one.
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

import io.github.renbetra.core.model.persistable.QPersistable;
import io.github.renbetra.core.model.persistable.QPersistenceInfo;

/**
 * QContentItemFormat is a Querydsl query type for ContentItemFormat
 */
public class QContentItemFormat extends EntityPathBase<ContentItemFormat> {

    private static final long serialVersionUID = -1455061291L;

    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Declared after INITS because static fields initialize in textual order; listed earlier, this
     * instance would be built with a null INITS.
     */
    public static final QContentItemFormat contentItemFormat = new QContentItemFormat("contentItemFormat");

    /**
     * Parent view over the same metadata; inherited paths are shared with it rather than created
     * twice.
     */
    public final QPersistable _super;

    public final StringPath description;

    public final ListPath<String, StringPath> extensions;

    public final StringPath iconPath;

    public final StringPath mimeType;

    public final StringPath name;

    public final NumberPath<Long> oid;

    //inherited
    public final QPersistenceInfo persistenceInfo;

    public final StringPath preferedApplicationName;

    //inherited
    public final NumberPath<Long> version;

    public QContentItemFormat(String variable) {
        this(ContentItemFormat.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QContentItemFormat(Path<? extends ContentItemFormat> path) {
        this(path.getType(), path.getMetadata(), path.getMetadata().isRoot() ? INITS : PathInits.DEFAULT);
    }

    public QContentItemFormat(PathMetadata<?> metadata) {
        this(metadata, metadata.isRoot() ? INITS : PathInits.DEFAULT);
    }

    public QContentItemFormat(PathMetadata<?> metadata, PathInits inits) {
        this(ContentItemFormat.class, metadata, inits);
    }

    public QContentItemFormat(Class<? extends ContentItemFormat> type, PathMetadata<?> metadata, PathInits inits) {
        super(type, metadata, inits);
        this._super = new QPersistable(type, metadata, inits);
        this.description = createString("description");
        // Element paths are StringPath, so each extension can be matched like any other string
        // property.
        this.extensions = createList("extensions", String.class, StringPath.class, PathInits.DIRECT2);
        this.iconPath = createString("iconPath");
        this.mimeType = createString("mimeType");
        this.name = createString("name");
        // Declared here on this path, not taken from _super as persistenceInfo and version are.
        this.oid = createNumber("oid", Long.class);
        this.persistenceInfo = _super.persistenceInfo;
        this.preferedApplicationName = createString("preferedApplicationName");
        this.version = _super.version;
    }

}
