/*
 * Describes the queryable properties of StandardContainer as typed Querydsl paths, layered on
 * QContainer. The last constructor wraps a QContainer over the same metadata and copies its
 * description, icon, name, oid, path, persistence info and version paths. It then builds the paths
 * that StandardContainer adds (lifecycle, owner, parent and type info), but only those the
 * PathInits allow; the others stay null.
 */
package io.github.renbetra.core.model.api.composite;

import com.mysema.query.types.Path;
import com.mysema.query.types.PathMetadata;
import com.mysema.query.types.PathMetadataFactory;
import com.mysema.query.types.path.EntityPathBase;
import com.mysema.query.types.path.NumberPath;
import com.mysema.query.types.path.PathInits;
import com.mysema.query.types.path.StringPath;

import io.github.renbetra.core.model.api.lifecyclemanaged.QLifecycleInfo;
import io.github.renbetra.core.model.api.typed.QTypeInfo;
import io.github.renbetra.core.model.persistable.QCompositeForeignKey;
import io.github.renbetra.core.model.persistable.QPersistenceInfo;

/**
 * QStandardContainer is a Querydsl query type for StandardContainer
 */
public class QStandardContainer extends EntityPathBase<StandardContainer> {

    private static final long serialVersionUID = -1276366120L;

    /**
     * Root instances use this setting; others fall back to PathInits.DEFAULT, which also governs
     * the self-referencing parent chain.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Default instance under the variable standardContainer.
     */
    public static final QStandardContainer standardContainer = new QStandardContainer("standardContainer");

    /**
     * Container-level view of the same entity; the inherited paths are shared with it.
     */
    public final QContainer _super;

    public final StringPath description;

    public final StringPath icon;

    public final QLifecycleInfo lifecycleInfo;

    public final StringPath name;

    public final NumberPath<Long> oid;

    public final QCompositeForeignKey owner;

    /**
     * Refers to this same class, so each level of parent paths is created only as far as the inits
     * allow.
     */
    public final QStandardContainer parent;

    public final StringPath path;

    public final QPersistenceInfo persistenceInfo;

    public final QTypeInfo typeInfo;

    public final NumberPath<Long> version;

    public QStandardContainer(String variable) {
        this(StandardContainer.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QStandardContainer(Path<? extends StandardContainer> path) {
        // Only a root path gets INITS; otherwise PathInits.DEFAULT applies.
        this(path.getType(), path.getMetadata(), path.getMetadata().isRoot() ? INITS : PathInits.DEFAULT);
    }

    public QStandardContainer(PathMetadata<?> metadata) {
        this(metadata, metadata.isRoot() ? INITS : PathInits.DEFAULT);
    }

    public QStandardContainer(PathMetadata<?> metadata, PathInits inits) {
        this(StandardContainer.class, metadata, inits);
    }

    public QStandardContainer(Class<? extends StandardContainer> type, PathMetadata<?> metadata, PathInits inits) {
        super(type, metadata, inits);
        this._super = new QContainer(type, metadata, inits);
        this.description = _super.description;
        this.icon = _super.icon;
        this.lifecycleInfo = inits.isInitialized("lifecycleInfo") ? new QLifecycleInfo(forProperty("lifecycleInfo"), inits.get("lifecycleInfo")) : null;
        this.name = _super.name;
        this.oid = _super.oid;
        // Built from the property path alone with no inits argument, unlike the sibling relations.
        this.owner = inits.isInitialized("owner") ? new QCompositeForeignKey(forProperty("owner")) : null;
        // Passes on the inits entry for parent, so a chain such as parent.parent exists only where
        // those inits reach.
        this.parent = inits.isInitialized("parent") ? new QStandardContainer(forProperty("parent"), inits.get("parent")) : null;
        this.path = _super.path;
        this.persistenceInfo = _super.persistenceInfo;
        this.typeInfo = inits.isInitialized("typeInfo") ? new QTypeInfo(forProperty("typeInfo"), inits.get("typeInfo")) : null;
        this.version = _super.version;
    }

}
