/*
 * Querydsl path for TypeInfo. It extends BeanPath rather than EntityPathBase and holds a single
 * nested path to the referenced Type.
 */
package io.github.renbetra.core.model.api.typed;

import com.mysema.query.types.Path;
import com.mysema.query.types.PathMetadata;
import com.mysema.query.types.PathMetadataFactory;
import com.mysema.query.types.path.BeanPath;
import com.mysema.query.types.path.PathInits;

/**
 * QTypeInfo is a Querydsl query type for TypeInfo
 */
public class QTypeInfo extends BeanPath<TypeInfo> {

    private static final long serialVersionUID = 1084970993L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QTypeInfo typeInfo = new QTypeInfo("typeInfo");

    public final QType type;

    public QTypeInfo(String variable) {
        this(TypeInfo.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QTypeInfo(Path<? extends TypeInfo> path) {
        this(path.getType(), path.getMetadata(), path.getMetadata().isRoot() ? INITS : PathInits.DEFAULT);
    }

    public QTypeInfo(PathMetadata<?> metadata) {
        this(metadata, metadata.isRoot() ? INITS : PathInits.DEFAULT);
    }

    public QTypeInfo(PathMetadata<?> metadata, PathInits inits) {
        this(TypeInfo.class, metadata, inits);
    }

    public QTypeInfo(Class<? extends TypeInfo> type, PathMetadata<?> metadata, PathInits inits) {
        super(type, metadata, inits);
        // type is built only when the inits allow it. From the static DIRECT2 root,
        // typeInfo.type.parent exists but typeInfo.type.parent.parent is null. A path created with
        // PathInits.DEFAULT leaves type itself null.
        this.type = inits.isInitialized("type") ? new QType(forProperty("type"), inits.get("type")) : null;
    }

}
