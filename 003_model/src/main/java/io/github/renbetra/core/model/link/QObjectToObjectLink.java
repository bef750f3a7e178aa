/*
 * Querydsl path type for the generic ObjectToObjectLink entity. It declares the description,
 * domain-class and role-id paths itself, copies persistenceInfo and version from a QPersistable on
 * the same metadata, and builds containerInfo as a nested embedded path only when the PathInits
 * request it. Link-specific path types such as QPartHistoryAccountLink create one of these as
 * their _super and copy its fields.
 */
package io.github.renbetra.core.model.link;

import com.mysema.query.types.Path;
import com.mysema.query.types.PathMetadata;
import com.mysema.query.types.PathMetadataFactory;
import com.mysema.query.types.path.EntityPathBase;
import com.mysema.query.types.path.NumberPath;
import com.mysema.query.types.path.PathInits;
import com.mysema.query.types.path.SimplePath;
import com.mysema.query.types.path.StringPath;

import io.github.renbetra.core.model.api.composite.QContainerInfo;
import io.github.renbetra.core.model.persistable.QPersistable;
import io.github.renbetra.core.model.persistable.QPersistenceInfo;

/**
 * QObjectToObjectLink is a Querydsl query type for ObjectToObjectLink
 */
public class QObjectToObjectLink
        extends EntityPathBase<ObjectToObjectLink<?, ?>> {

    private static final long serialVersionUID = -843521706L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QObjectToObjectLink objectToObjectLink =
            new QObjectToObjectLink("objectToObjectLink");

    public final QPersistable _super;

    public final QContainerInfo containerInfo;

    public final StringPath description = createString("description");

    // inherited
    public final QPersistenceInfo persistenceInfo;

    /**
     * Typed as Class<?> because the entity is generic; the raw Class.class literal is the only
     * class literal available.
     */
    public final SimplePath<Class<?>> roleADomainClass =
            createSimple("roleADomainClass", Class.class);

    public final NumberPath<Long> roleAId =
            createNumber("roleAId", Long.class);

    public final SimplePath<Class<?>> roleBDomainClass =
            createSimple("roleBDomainClass", Class.class);

    public final NumberPath<Long> roleBId =
            createNumber("roleBId", Long.class);

    // inherited
    public final NumberPath<Long> version;

    /**
     * The raw cast is needed because ObjectToObjectLink.class is a Class of the raw type, and Java
     * has no class literal for ObjectToObjectLink<?, ?>.
     */
    @SuppressWarnings("all")
    public QObjectToObjectLink(String variable) {
        this((Class) ObjectToObjectLink.class,
                PathMetadataFactory.forVariable(variable), INITS);
    }

    @SuppressWarnings("all")
    public QObjectToObjectLink(Path<? extends ObjectToObjectLink> path) {
        // The cast goes through raw Class for the same generic reason, while keeping the runtime
        // type of the given path.
        this((Class<? extends ObjectToObjectLink<?, ?>>) (Class) path.getType(), path.getMetadata(),
                path.getMetadata().isRoot() ? INITS : PathInits.DEFAULT);
    }

    public QObjectToObjectLink(PathMetadata<?> metadata) {
        this(metadata, metadata.isRoot() ? INITS : PathInits.DEFAULT);
    }

    @SuppressWarnings("all")
    public QObjectToObjectLink(PathMetadata<?> metadata, PathInits inits) {
        // The same raw-class cast lets the metadata-only constructors reach the three-argument
        // one.
        this((Class) ObjectToObjectLink.class, metadata, inits);
    }

    public QObjectToObjectLink(Class<? extends ObjectToObjectLink<?, ?>> type,
            PathMetadata<?> metadata, PathInits inits) {
        super(type, metadata, inits);
        this._super = new QPersistable(type, metadata, inits);
        // Null unless inits marks "containerInfo" as initialized. Subtype paths copy whatever this
        // yields, null included.
        this.containerInfo = inits.isInitialized("containerInfo")
                ? new QContainerInfo(forProperty("containerInfo"), inits.get("containerInfo"))
                : null;
        this.persistenceInfo = _super.persistenceInfo;
        this.version = _super.version;
    }

}
