/*
 * Querydsl path type for Element, used to build typed queries over element iterations. The static
 * element instance serves as a ready-made root variable. Every constructor funnels into the last
 * one. That constructor reuses the inherited paths from a QRevisionControlled built on the same
 * metadata. It creates Element's own embedded paths only when the supplied PathInits marks them as
 * initialized.
 */
package io.github.renbetra.core.model.part;

import com.mysema.query.types.Path;
import com.mysema.query.types.PathMetadata;
import com.mysema.query.types.PathMetadataFactory;
import com.mysema.query.types.path.EntityPathBase;
import com.mysema.query.types.path.NumberPath;
import com.mysema.query.types.path.PathInits;

import io.github.renbetra.core.model.api.composite.QContainerInfo;
import io.github.renbetra.core.model.api.contentHolder.QContentInfo;
import io.github.renbetra.core.model.api.lifecyclemanaged.QLifecycleInfo;
import io.github.renbetra.core.model.api.thumb.QThumbInfo;
import io.github.renbetra.core.model.api.typed.QTypeInfo;
import io.github.renbetra.core.model.api.typed.columns.QEntitySoftAttributes;
import io.github.renbetra.core.model.api.version.QIterationInfo;
import io.github.renbetra.core.model.api.version.QMasterInfo;
import io.github.renbetra.core.model.api.version.QRevisionControlled;
import io.github.renbetra.core.model.api.version.QVersionInfo;
import io.github.renbetra.core.model.api.version.workable.QWorkInfo;
import io.github.renbetra.core.model.persistable.QPersistenceInfo;

/**
 * QElement is a Querydsl query type for Element
 */
public class QElement extends EntityPathBase<Element> {

	private static final long serialVersionUID = -317255150L;

	/**
	 * Root paths use these inits, so their embedded properties get path objects. Non-root paths
	 * fall back to PathInits.DEFAULT, which is chosen in the constructors below.
	 */
	private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Shared root path named "element", usable directly in queries instead of constructing a new
     * QElement.
     */
    public static final QElement element = new QElement("element");

    /**
     * Holds the base-class path built on the same type, metadata and inits. The inherited fields
     * below are copied from it, so they are the same objects the base path exposes.
     */
    public final QRevisionControlled _super;

    // inherited
    public final QContainerInfo containerInfo;

    public final QContentInfo contentInfo;

    // inherited
    public final QIterationInfo iterationInfo;

    public final QLifecycleInfo lifecycleInfo;

    // inherited - managed versionning
    public final QMasterInfo masterInfo;

    // inherited
    public final NumberPath<Long> oid;

    // inherited
    public final QPersistenceInfo persistenceInfo;

    public final QEntitySoftAttributes softAttributeColumns;

    public final QThumbInfo thumbInfo;

    public final QTypeInfo typeInfo;

    // inherited
    public final NumberPath<Long> version;

    // inherited - managed versionning
    public final QVersionInfo versionInfo;

    // inherited
    public final QWorkInfo workInfo;

    public QElement(String variable) {
        this(Element.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QElement(Path<? extends Element> path) {
        // Whether the metadata is a root decides the inits. For example, a path nested under
        // another entity is not a root, so it gets DEFAULT rather than INITS.
        this(path.getType(), path.getMetadata(), path.getMetadata().isRoot() ? INITS : PathInits.DEFAULT);
    }

    public QElement(PathMetadata<?> metadata) {
        this(metadata, metadata.isRoot() ? INITS : PathInits.DEFAULT);
    }

    public QElement(PathMetadata<?> metadata, PathInits inits) {
        this(Element.class, metadata, inits);
    }

    public QElement(Class<? extends Element> type, PathMetadata<?> metadata, PathInits inits) {
        super(type, metadata, inits);
        // Must run before the inherited fields are assigned, because containerInfo, oid, version
        // and the other inherited fields are all read from _super.
        this._super = new QRevisionControlled(type, metadata, inits);
        this.containerInfo = _super.containerInfo;
        // Left null when the inits do not mark contentInfo, so navigating into it on such a path
        // throws NullPointerException. The same holds for lifecycleInfo, softAttributeColumns,
        // thumbInfo and typeInfo.
        this.contentInfo = inits.isInitialized("contentInfo") ? new QContentInfo(forProperty("contentInfo"), inits.get("contentInfo")) : null;
        this.iterationInfo = _super.iterationInfo;
        this.lifecycleInfo = inits.isInitialized("lifecycleInfo") ? new QLifecycleInfo(forProperty("lifecycleInfo"), inits.get("lifecycleInfo")) : null;
        this.masterInfo = _super.masterInfo;
        this.oid = _super.oid;
        this.persistenceInfo = _super.persistenceInfo;
        // Unlike the other embedded paths, this one is built without passing on nested inits.
        this.softAttributeColumns = inits.isInitialized("softAttributeColumns") ? new QEntitySoftAttributes(forProperty("softAttributeColumns")) : null;
        this.thumbInfo = inits.isInitialized("thumbInfo") ? new QThumbInfo(forProperty("thumbInfo"), inits.get("thumbInfo")) : null;
        this.typeInfo = inits.isInitialized("typeInfo") ? new QTypeInfo(forProperty("typeInfo"), inits.get("typeInfo")) : null;
        this.version = _super.version;
        this.versionInfo = _super.versionInfo;
        this.workInfo = _super.workInfo;
    }

}
