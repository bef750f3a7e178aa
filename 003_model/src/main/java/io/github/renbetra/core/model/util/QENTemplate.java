/*
 * A Querydsl query type for ENTemplate, with typed paths for its string properties, its template
 * type and its identifiers. A shared root instance, eNTemplate, serves as the usual starting
 * point. The constructors all funnel into the last one, which builds a QBusinessObject path for
 * the inherited properties and copies persistenceInfo and version from it. It creates the nested
 * containerInfo and contentInfo paths only when the supplied PathInits ask for them.
 */
package io.github.renbetra.core.model.util;

import com.mysema.query.types.Path;
import com.mysema.query.types.PathMetadata;
import com.mysema.query.types.PathMetadataFactory;
import com.mysema.query.types.path.EntityPathBase;
import com.mysema.query.types.path.EnumPath;
import com.mysema.query.types.path.NumberPath;
import com.mysema.query.types.path.PathInits;
import com.mysema.query.types.path.StringPath;

import io.github.renbetra.core.model.api.composite.QContainerInfo;
import io.github.renbetra.core.model.api.contentHolder.QContentInfo;
import io.github.renbetra.core.model.persistable.QBusinessObject;
import io.github.renbetra.core.model.persistable.QPersistenceInfo;

/**
 * QENTemplate is a Querydsl query type for ENTemplate.
 */
public class QENTemplate extends EntityPathBase<ENTemplate> {

    private static final long serialVersionUID = 1961653726L;

    /**
     * Root instances create nested paths eagerly through DIRECT2, so eNTemplate.contentInfo is
     * available without extra setup.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QENTemplate eNTemplate = new QENTemplate("eNTemplate");

    public final QBusinessObject _super;

    public final QContainerInfo containerInfo;

    public final QContentInfo contentInfo;

    public final StringPath contentType = createString("contentType");

    public final StringPath description = createString("description");

    public final StringPath displayName = createString("displayName");

    public final StringPath internalName = createString("internalName");

    public final StringPath messageTitle = createString("messageTitle");

    public final NumberPath<Long> oid = createNumber("oid", Long.class);

    public final QPersistenceInfo persistenceInfo;

    public final StringPath templatePath = createString("templatePath");

    /**
     * An enum path, so predicates compare it with ENTemplateType constants such as MAIL_TEMPLATE
     * rather than with strings.
     */
    public final EnumPath<ENTemplateType> type = createEnum("type", ENTemplateType.class);

    public final NumberPath<Long> version;

    @SuppressWarnings("all")
    public QENTemplate(final String variable) {
        this(ENTemplate.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    @SuppressWarnings("all")
    public QENTemplate(final Path<? extends ENTemplate> path) {
        // Paths reached through another entity fall back to DEFAULT inits, which may leave the
        // nested paths below null.
        this(path.getType(), path.getMetadata(), path.getMetadata().isRoot() ? INITS : PathInits.DEFAULT);
    }

    public QENTemplate(final PathMetadata<?> metadata) {
        this(metadata, metadata.isRoot() ? INITS : PathInits.DEFAULT);
    }

    public QENTemplate(final PathMetadata<?> metadata, final PathInits inits) {
        this(ENTemplate.class, metadata, inits);
    }

    @SuppressWarnings("all")
    public QENTemplate(final Class<? extends ENTemplate> type, final PathMetadata<?> metadata,
            final PathInits inits) {
        super((Class) type, metadata, inits);
        this._super = new QBusinessObject(type, metadata, inits);
        // containerInfo and contentInfo are null when inits does not mark them initialized, so
        // guard them on non-root instances.
        this.containerInfo = inits.isInitialized("containerInfo")
                ? new QContainerInfo(forProperty("containerInfo"), inits.get("containerInfo")) : null;
        this.contentInfo = inits.isInitialized("contentInfo")
                ? new QContentInfo(forProperty("contentInfo"), inits.get("contentInfo")) : null;
        // These reuse the path objects created by the QBusinessObject super path.
        this.persistenceInfo = _super.persistenceInfo;
        this.version = _super.version;
    }

}
