/*
 * Querydsl query type for the Type entity, which forms a tree through its parent reference and its
 * children list. Scalar properties become string, boolean and number paths that are created
 * eagerly. The entity-valued properties initialisationRule, lifecycleMaster and parent are created
 * in the canonical constructor only when the PathInits allow it, and are null otherwise. Inherited
 * paths are copied from a QBusinessObject built over the same metadata.
 */
package io.github.renbetra.core.model.api.typed;

import com.mysema.query.types.Path;
import com.mysema.query.types.PathMetadata;
import com.mysema.query.types.PathMetadataFactory;
import com.mysema.query.types.path.BooleanPath;
import com.mysema.query.types.path.EntityPathBase;
import com.mysema.query.types.path.ListPath;
import com.mysema.query.types.path.NumberPath;
import com.mysema.query.types.path.PathInits;
import com.mysema.query.types.path.StringPath;

import io.github.renbetra.core.model.api.composite.QContainerInfo;
import io.github.renbetra.core.model.api.lifecyclemanaged.QLifecycleMaster;
import io.github.renbetra.core.model.api.rule.QInitialisationRule;
import io.github.renbetra.core.model.persistable.QBusinessObject;
import io.github.renbetra.core.model.persistable.QPersistenceInfo;

/**
 * QType is a Querydsl query type for Type
 */
public class QType extends EntityPathBase<Type> {

    private static final long serialVersionUID = 1016301731L;

    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * The static root uses the variable name "type1", not "type", so queries built from it alias
     * the entity as type1.
     */
    public static final QType type = new QType("type1");

    public final QBusinessObject _super;

    /**
     * The elements of this list path are QType, so element access yields further QType paths into
     * the same tree.
     */
    public final ListPath<Type, QType> children = this.<Type, QType>createList("children", Type.class, QType.class, PathInits.DIRECT2);

    //inherited
    public final QContainerInfo containerInfo;

    public final StringPath defaultLifecycleState = createString("defaultLifecycleState");

    public final StringPath description = createString("description");

    public final StringPath displayName = createString("displayName");

    public final BooleanPath enabled = createBoolean("enabled");

    public final StringPath i18nKey = createString("i18nKey");

    public final StringPath iconName = createString("iconName");

    public final StringPath iconPath = createString("iconPath");

    public final QInitialisationRule initialisationRule;

    public final BooleanPath instanciable = createBoolean("instanciable");

    public final BooleanPath isEnabled = createBoolean("isEnabled");

    public final BooleanPath isInstanciable = createBoolean("isInstanciable");

    public final QLifecycleMaster lifecycleMaster;

    public final StringPath logicalName = createString("logicalName");

    public final StringPath logicalPath = createString("logicalPath");

    public final NumberPath<Long> oid = createNumber("oid", Long.class);

    /**
     * This path refers to its own type, so its depth is bounded by the PathInits and not by the
     * data. With DIRECT2 at the root, type.parent and type.parent.parent are built. The parent one
     * level further down is null, and dereferencing it throws NullPointerException.
     */
    public final QType parent;

    //inherited
    public final QPersistenceInfo persistenceInfo;

    //inherited
    public final NumberPath<Long> version;

    public QType(String variable) {
        this(Type.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QType(Path<? extends Type> path) {
        this(path.getType(), path.getMetadata(), path.getMetadata().isRoot() ? INITS : PathInits.DEFAULT);
    }

    public QType(PathMetadata<?> metadata) {
        this(metadata, metadata.isRoot() ? INITS : PathInits.DEFAULT);
    }

    public QType(PathMetadata<?> metadata, PathInits inits) {
        this(Type.class, metadata, inits);
    }

    public QType(Class<? extends Type> type, PathMetadata<?> metadata, PathInits inits) {
        super(type, metadata, inits);
        this._super = new QBusinessObject(type, metadata, inits);
        this.containerInfo = _super.containerInfo;
        // Each nested entity path checks isInitialized and passes the narrowed inits.get(...)
        // down, so the depth shrinks by one level per hop. A path built with PathInits.DEFAULT
        // gets null here.
        this.initialisationRule = inits.isInitialized("initialisationRule") ? new QInitialisationRule(forProperty("initialisationRule"), inits.get("initialisationRule")) : null;
        this.lifecycleMaster = inits.isInitialized("lifecycleMaster") ? new QLifecycleMaster(forProperty("lifecycleMaster"), inits.get("lifecycleMaster")) : null;
        this.parent = inits.isInitialized("parent") ? new QType(forProperty("parent"), inits.get("parent")) : null;
        this.persistenceInfo = _super.persistenceInfo;
        this.version = _super.version;
    }

}
