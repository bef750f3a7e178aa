/*
 * Querydsl path type for ObjectLinkType entities. Every property defined on Type, such as names,
 * icons, flags, lifecycle, parent, children and initialisation rule, is taken from an internal
 * QType built over the same type, metadata and inits, so objectLinkType.displayName and
 * objectLinkType._super.displayName are the same path object. Only constraints is declared here,
 * as a set path whose elements are QTypedObjectLinkConstraint. The static objectLinkType instance
 * roots a variable named objectLinkType.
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
import com.mysema.query.types.path.SetPath;
import com.mysema.query.types.path.StringPath;

import io.github.renbetra.core.model.api.composite.QContainerInfo;
import io.github.renbetra.core.model.api.lifecyclemanaged.QLifecycleMaster;
import io.github.renbetra.core.model.api.rule.QInitialisationRule;
import io.github.renbetra.core.model.link.QTypedObjectLinkConstraint;
import io.github.renbetra.core.model.link.TypedObjectLinkConstraint;
import io.github.renbetra.core.model.persistable.QPersistenceInfo;

/**
 * QObjectLinkType is a Querydsl query type for ObjectLinkType
 */
public class QObjectLinkType extends EntityPathBase<ObjectLinkType> {

    private static final long serialVersionUID = 445941980;

    /**
     * DIRECT2 is used only for root paths; the constructors below hand PathInits.DEFAULT to a path
     * nested under another one.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QObjectLinkType objectLinkType = new QObjectLinkType("objectLinkType");

    public final QType _super;

    /**
     * children and parent are paths copied from _super, letting queries walk the type hierarchy
     * downward through a list and upward through a single parent.
     */
    public final ListPath<Type, QType> children;

    /**
     * Created with its own DIRECT2 inits, so element paths reached through this set have their
     * direct properties initialized whatever inits this path itself received.
     */
    public final SetPath<TypedObjectLinkConstraint, QTypedObjectLinkConstraint> constraints = this.<TypedObjectLinkConstraint, QTypedObjectLinkConstraint>createSet("constraints", TypedObjectLinkConstraint.class, QTypedObjectLinkConstraint.class, PathInits.DIRECT2);

    // inherited
    public final QContainerInfo containerInfo;

    public final StringPath defaultLifecycleState;

    public final StringPath description;

    public final StringPath displayName;

    public final BooleanPath enabled;

    public final StringPath i18nKey;

    public final StringPath iconName;

    public final StringPath iconPath;

    // inherited
    public final QInitialisationRule initialisationRule;

    /**
     * instanciable and isInstanciable, like enabled and isEnabled, are separate paths copied from
     * QType under different property names; a query must use the one naming the property it means.
     */
    public final BooleanPath instanciable;

    // inherited
    public final BooleanPath isEnabled;

    // inherited
    public final BooleanPath isInstanciable;

    public final QLifecycleMaster lifecycleMaster;

    public final StringPath logicalName;

    public final StringPath logicalPath;

    // inherited
    public final NumberPath<Long> oid;

    public final QType parent;

    // inherited
    public final QPersistenceInfo persistenceInfo;

    // inherited
    public final NumberPath<Long> version;

    public QObjectLinkType(String variable) {
        this(ObjectLinkType.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    /**
     * Root metadata gets DIRECT2, nested metadata gets PathInits.DEFAULT; a path for a property of
     * another entity is nested, so it takes DEFAULT.
     */
    public QObjectLinkType(Path<? extends ObjectLinkType> path) {
        this(path.getType(), path.getMetadata(), path.getMetadata().isRoot() ? INITS : PathInits.DEFAULT);
    }

    public QObjectLinkType(PathMetadata<?> metadata) {
        this(metadata, metadata.isRoot() ? INITS : PathInits.DEFAULT);
    }

    public QObjectLinkType(PathMetadata<?> metadata, PathInits inits) {
        this(ObjectLinkType.class, metadata, inits);
    }

    /**
     * All other constructors end here; every field except constraints is read from _super in the
     * body, so _super has to be assigned before the copies.
     */
    public QObjectLinkType(Class<? extends ObjectLinkType> type, PathMetadata<?> metadata, PathInits inits) {
        super(type, metadata, inits);
        // _super is given the same type, metadata and inits, so its property paths coincide with
        // this path's and are shared instead of rebuilt.
        this._super = new QType(type, metadata, inits);
        this.children = _super.children;
        this.containerInfo = _super.containerInfo;
        this.defaultLifecycleState = _super.defaultLifecycleState;
        this.description = _super.description;
        this.displayName = _super.displayName;
        this.enabled = _super.enabled;
        this.i18nKey = _super.i18nKey;
        this.iconName = _super.iconName;
        this.iconPath = _super.iconPath;
        // initialisationRule is a QInitialisationRule path taken from QType, letting queries join
        // into the type's rule through this path.
        this.initialisationRule = _super.initialisationRule;
        this.instanciable = _super.instanciable;
        this.isEnabled = _super.isEnabled;
        this.isInstanciable = _super.isInstanciable;
        this.lifecycleMaster = _super.lifecycleMaster;
        this.logicalName = _super.logicalName;
        this.logicalPath = _super.logicalPath;
        this.oid = _super.oid;
        this.parent = _super.parent;
        this.persistenceInfo = _super.persistenceInfo;
        this.version = _super.version;
    }

}
