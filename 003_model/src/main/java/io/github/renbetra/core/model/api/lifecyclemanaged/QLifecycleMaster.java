/*
 * Querydsl entity path for LifecycleMaster that reuses the property paths of the QMaster it wraps.
 * The typed constructor builds a QMaster over the same type, metadata and inits, then copies each
 * of its property references into this class's fields. Expressions built through this class or
 * through _super therefore refer to the same path objects. The other constructors only choose
 * metadata and inits: a variable or root metadata gets DIRECT2, anything else gets DEFAULT.
 */
package io.github.renbetra.core.model.api.lifecyclemanaged;

import com.mysema.query.types.Path;
import com.mysema.query.types.PathMetadata;
import com.mysema.query.types.PathMetadataFactory;
import com.mysema.query.types.path.EntityPathBase;
import com.mysema.query.types.path.NumberPath;
import com.mysema.query.types.path.PathInits;
import com.mysema.query.types.path.StringPath;

import io.github.renbetra.core.model.api.composite.QContainerInfo;
import io.github.renbetra.core.model.api.version.QMaster;
import io.github.renbetra.core.model.persistable.QPersistenceInfo;

public class QLifecycleMaster extends EntityPathBase<LifecycleMaster> {

    private static final long serialVersionUID = 1986392024L;

    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Shared root instance with the variable lifecycleMaster, for queries that need a single alias
     * of this entity.
     */
    public static final QLifecycleMaster lifecycleMaster = new QLifecycleMaster("lifecycleMaster");

    /**
     * Path view of the parent type; the fields marked inherited hold the very objects it owns, not
     * new paths.
     */
    public final QMaster _super;

    // inherited
    public final QContainerInfo containerInfo;

    // inherited
    public final StringPath description;

    // inherited
    public final StringPath name;

    // inherited
    public final StringPath number;

    // inherited
    public final NumberPath<Long> oid;

    // inherited
    public final QPersistenceInfo persistenceInfo;

    // inherited
    public final NumberPath<Long> version;

    public QLifecycleMaster(String variable) {
	this(LifecycleMaster.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QLifecycleMaster(Path<? extends LifecycleMaster> path) {
	this(path.getType(), path.getMetadata(), path.getMetadata().isRoot() ? INITS
		: PathInits.DEFAULT);
    }

    public QLifecycleMaster(PathMetadata<?> metadata) {
	this(metadata, metadata.isRoot() ? INITS : PathInits.DEFAULT);
    }

    public QLifecycleMaster(PathMetadata<?> metadata, PathInits inits) {
	this(LifecycleMaster.class, metadata, inits);
    }

    public QLifecycleMaster(Class<? extends LifecycleMaster> type, PathMetadata<?> metadata,
	    PathInits inits) {
	super(type, metadata, inits);
	// Built before the assignments below because they all read from it; it shares this path's
	// metadata, so its properties resolve under the same variable.
	this._super = new QMaster(type, metadata, inits);
	this.containerInfo = _super.containerInfo;
	this.description = _super.description;
	this.name = _super.name;
	this.number = _super.number;
	this.oid = _super.oid;
	this.persistenceInfo = _super.persistenceInfo;
	this.version = _super.version;
    }

}
