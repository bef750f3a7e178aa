/*
 * Describes the queryable properties of FolderTemplate as typed Querydsl paths, with the same
 * members as the team template. Construction goes through the last constructor. It wraps a
 * QPersistable on the same metadata and copies that object's persistenceInfo and version paths,
 * and it creates the containerInfo and contentInfo paths only when the PathInits include them.
 */
package io.github.renbetra.core.model.api.composite;

import com.mysema.query.types.Path;
import com.mysema.query.types.PathMetadata;
import com.mysema.query.types.PathMetadataFactory;
import com.mysema.query.types.path.EntityPathBase;
import com.mysema.query.types.path.NumberPath;
import com.mysema.query.types.path.PathInits;
import com.mysema.query.types.path.StringPath;

import io.github.renbetra.core.model.api.contentHolder.QContentInfo;
import io.github.renbetra.core.model.persistable.QPersistable;
import io.github.renbetra.core.model.persistable.QPersistenceInfo;

/**
 * QFolderTemplate is a Querydsl query type for FolderTemplate
 */
public class QFolderTemplate extends EntityPathBase<FolderTemplate> {

    private static final long serialVersionUID = -36419852L;

    /**
     * Used for a root instance only; the constructors pick PathInits.DEFAULT for nested metadata.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Shared instance under the variable folderTemplate; build another with a different variable
     * to refer to two folder templates in one query.
     */
    public static final QFolderTemplate folderTemplate = new QFolderTemplate("folderTemplate");

    /**
     * Persistable part of the same entity, from which the inherited paths are taken.
     */
    public final QPersistable _super;

    public final QContainerInfo containerInfo;

    public final QContentInfo contentInfo;

    public final StringPath description = createString("description");

    public final StringPath displayName = createString("displayName");

    public final StringPath internalName = createString("internalName");

    /**
     * Made on this path directly, like the three text columns above it.
     */
    public final NumberPath<Long> oid = createNumber("oid", Long.class);

    public final QPersistenceInfo persistenceInfo;

    public final NumberPath<Long> version;

    public QFolderTemplate(String variable) {
        this(FolderTemplate.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QFolderTemplate(Path<? extends FolderTemplate> path) {
        // A path that is not the root gets PathInits.DEFAULT rather than INITS.
        this(path.getType(), path.getMetadata(), path.getMetadata().isRoot() ? INITS : PathInits.DEFAULT);
    }

    public QFolderTemplate(PathMetadata<?> metadata) {
        this(metadata, metadata.isRoot() ? INITS : PathInits.DEFAULT);
    }

    public QFolderTemplate(PathMetadata<?> metadata, PathInits inits) {
        this(FolderTemplate.class, metadata, inits);
    }

    public QFolderTemplate(Class<? extends FolderTemplate> type, PathMetadata<?> metadata, PathInits inits) {
        super(type, metadata, inits);
        this._super = new QPersistable(type, metadata, inits);
        // Left null unless the inits include containerInfo; the child inits passed on decide what
        // gets built inside it.
        this.containerInfo = inits.isInitialized("containerInfo") ? new QContainerInfo(forProperty("containerInfo"), inits.get("containerInfo")) : null;
        this.contentInfo = inits.isInitialized("contentInfo") ? new QContentInfo(forProperty("contentInfo"), inits.get("contentInfo")) : null;
        this.persistenceInfo = _super.persistenceInfo;
        this.version = _super.version;
    }

}
