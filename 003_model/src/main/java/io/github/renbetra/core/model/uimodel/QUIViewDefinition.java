/*
 * Querydsl path type for the UIViewDefinition entity, letting queries refer to its own columns and
 * to those inherited from Persistable. Every constructor funnels into the last one, which picks
 * how far nested paths are built. Inherited paths are taken from a QPersistable view on the same
 * metadata, so they are the very objects that view exposes. The static instance is the usual root
 * variable for queries.
 */
package io.github.renbetra.core.model.uimodel;

import com.mysema.query.types.Path;
import com.mysema.query.types.PathMetadata;
import com.mysema.query.types.PathMetadataFactory;
import com.mysema.query.types.path.BooleanPath;
import com.mysema.query.types.path.EntityPathBase;
import com.mysema.query.types.path.NumberPath;
import com.mysema.query.types.path.PathInits;
import com.mysema.query.types.path.SimplePath;
import com.mysema.query.types.path.StringPath;

import io.github.renbetra.core.model.api.contentHolder.QContentInfo;
import io.github.renbetra.core.model.persistable.QPersistable;
import io.github.renbetra.core.model.persistable.QPersistenceInfo;

/**
 * QUIViewDefinition is a Querydsl query type for UIViewDefinition
 */
public class QUIViewDefinition extends EntityPathBase<UIViewDefinition> {

    private static final long serialVersionUID = -1395247626L;

    /**
     * Root paths initialize nested paths two levels deep, so contentInfo is built eagerly when
     * this type is the root of a query.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QUIViewDefinition uIViewDefinition = new QUIViewDefinition("uIViewDefinition");

    /**
     * Superclass view sharing this path's type and metadata. persistenceInfo and version are
     * copied from it in the last constructor.
     */
    public final QPersistable _super;

    /**
     * Null whenever the inits do not cover contentInfo. Under PathInits.DEFAULT, used for non-root
     * paths, it stays null unless requested.
     */
    public final QContentInfo contentInfo;

    public final StringPath description = createString("description");

    public final StringPath displayName = createString("displayName");

    public final SimplePath<Class> domainClass = createSimple("domainClass", Class.class);

    public final StringPath internalName = createString("internalName");

    public final NumberPath<Long> oid = createNumber("oid", Long.class);

    public final QPersistenceInfo persistenceInfo;

    public final BooleanPath typedView = createBoolean("typedView");

    public final NumberPath<Long> version;

    public QUIViewDefinition(String variable) {
        this(UIViewDefinition.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QUIViewDefinition(Path<? extends UIViewDefinition> path) {
        // A root path (e.g. a query variable) gets INITS. A path reached through another entity
        // gets DEFAULT, which keeps nested paths from being built endlessly.
        this(path.getType(), path.getMetadata(), path.getMetadata().isRoot() ? INITS : PathInits.DEFAULT);
    }

    public QUIViewDefinition(PathMetadata<?> metadata) {
        this(metadata, metadata.isRoot() ? INITS : PathInits.DEFAULT);
    }

    public QUIViewDefinition(PathMetadata<?> metadata, PathInits inits) {
        this(UIViewDefinition.class, metadata, inits);
    }

    public QUIViewDefinition(Class<? extends UIViewDefinition> type, PathMetadata<?> metadata, PathInits inits) {
        super(type, metadata, inits);
        // Must run before the next two assignments, which read persistenceInfo and version from
        // _super.
        this._super = new QPersistable(type, metadata, inits);
        // forProperty derives the child path from this path's metadata. inits.get passes on the
        // remaining initialization depth.
        this.contentInfo = inits.isInitialized("contentInfo") ? new QContentInfo(forProperty("contentInfo"), inits.get("contentInfo")) : null;
        this.persistenceInfo = _super.persistenceInfo;
        this.version = _super.version;
    }

}
