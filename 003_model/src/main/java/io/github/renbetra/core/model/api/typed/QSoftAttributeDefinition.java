/*
 * Querydsl path type for SoftAttributeDefinition, giving typed string paths for its logicalName,
 * displayName, type, defaultValue, description and i18nKey columns and a numeric oid. The
 * containerInfo, persistenceInfo and version paths are taken from a QBusinessObject built over the
 * same type, metadata and inits rather than declared again. The static softAttributeDefinition
 * instance serves as the default root, and every other constructor passes through to the last one.
 */
package io.github.renbetra.core.model.api.typed;

import com.mysema.query.types.Path;
import com.mysema.query.types.PathMetadata;
import com.mysema.query.types.PathMetadataFactory;
import com.mysema.query.types.path.EntityPathBase;
import com.mysema.query.types.path.NumberPath;
import com.mysema.query.types.path.PathInits;
import com.mysema.query.types.path.StringPath;

import io.github.renbetra.core.model.api.composite.QContainerInfo;
import io.github.renbetra.core.model.persistable.QBusinessObject;
import io.github.renbetra.core.model.persistable.QPersistenceInfo;

/**
 * QSoftAttributeDefinition is a Querydsl query type for SoftAttributeDefinition
 */
public class QSoftAttributeDefinition extends EntityPathBase<SoftAttributeDefinition> {

    private static final long serialVersionUID = 1857617020;

    /**
     * Applied only when the metadata is a root; nested paths get PathInits.DEFAULT.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QSoftAttributeDefinition softAttributeDefinition = new QSoftAttributeDefinition("softAttributeDefinition");

    public final QBusinessObject _super;

    // inherited
    public final QContainerInfo containerInfo;

    public final StringPath defaultValue = createString("defaultValue");

    public final StringPath description = createString("description");

    public final StringPath displayName = createString("displayName");

    public final StringPath i18nKey = createString("i18nKey");

    public final StringPath logicalName = createString("logicalName");

    public final NumberPath<Long> oid = createNumber("oid", Long.class);

    // inherited
    public final QPersistenceInfo persistenceInfo;

    /**
     * type is a plain StringPath here, not a path to the Type entity, so queries compare it as
     * text.
     */
    public final StringPath type = createString("type");

    // inherited
    public final NumberPath<Long> version;

    public QSoftAttributeDefinition(String variable) {
        this(SoftAttributeDefinition.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QSoftAttributeDefinition(Path<? extends SoftAttributeDefinition> path) {
        // Root metadata uses DIRECT2; any nested metadata falls back to PathInits.DEFAULT.
        this(path.getType(), path.getMetadata(), path.getMetadata().isRoot() ? INITS : PathInits.DEFAULT);
    }

    public QSoftAttributeDefinition(PathMetadata<?> metadata) {
        this(metadata, metadata.isRoot() ? INITS : PathInits.DEFAULT);
    }

    public QSoftAttributeDefinition(PathMetadata<?> metadata, PathInits inits) {
        this(SoftAttributeDefinition.class, metadata, inits);
    }

    public QSoftAttributeDefinition(Class<? extends SoftAttributeDefinition> type, PathMetadata<?> metadata, PathInits inits) {
        super(type, metadata, inits);
        // Built before the three copies below, which read from it; with the same metadata both
        // objects address the same properties.
        this._super = new QBusinessObject(type, metadata, inits);
        this.containerInfo = _super.containerInfo;
        this.persistenceInfo = _super.persistenceInfo;
        this.version = _super.version;
    }

}
