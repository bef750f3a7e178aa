/*
 * Querydsl path for the embedded LifecycleInfo bean, giving queries its currentState string and a
 * nested lifecycle path. Every constructor ends in the typed one, which picks the PathInits and
 * decides whether lifecycle gets built.
 */
package io.github.renbetra.core.model.api.lifecyclemanaged;

import com.mysema.query.types.Path;
import com.mysema.query.types.PathMetadata;
import com.mysema.query.types.PathMetadataFactory;
import com.mysema.query.types.path.BeanPath;
import com.mysema.query.types.path.PathInits;
import com.mysema.query.types.path.StringPath;

/**
 * An instance of QLifecycleInfo is a facade to manage LifecycleInfo
 *
 */
public class QLifecycleInfo extends BeanPath<LifecycleInfo> {

    private static final long serialVersionUID = -565637212L;

    /**
     * DIRECT2 is used only for root paths, so a root query variable gets its nested lifecycle path
     * ready to use.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QLifecycleInfo lifecycleInfo = new QLifecycleInfo("lifecycleInfo");

    public final StringPath currentState = createString("currentState");

    public final QLifecycle lifecycle;

    public QLifecycleInfo(String variable) {
	this(LifecycleInfo.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QLifecycleInfo(Path<? extends LifecycleInfo> path) {
	// A root path takes INITS, while a path reached through another path takes DEFAULT, which
	// keeps nesting from growing.
	this(path.getType(), path.getMetadata(), path.getMetadata().isRoot() ? INITS
		: PathInits.DEFAULT);
    }

    public QLifecycleInfo(PathMetadata<?> metadata) {
	this(metadata, metadata.isRoot() ? INITS : PathInits.DEFAULT);
    }

    public QLifecycleInfo(PathMetadata<?> metadata, PathInits inits) {
	this(LifecycleInfo.class, metadata, inits);
    }

    public QLifecycleInfo(Class<? extends LifecycleInfo> type, PathMetadata<?> metadata,
	    PathInits inits) {
	super(type, metadata, inits);
	// lifecycle is null unless the inits include it, so check it before use on non-root instances.
	this.lifecycle = inits.isInitialized("lifecycle") ? new QLifecycle(
		forProperty("lifecycle"), inits.get("lifecycle")) : null;
    }

}
