package io.github.renbetra.core.model.api.composite.foldered;

import static com.mysema.query.types.PathMetadataFactory.*;

import com.mysema.query.types.path.*;

import com.mysema.query.types.PathMetadata;
import javax.annotation.Generated;
import com.mysema.query.types.Path;
import com.mysema.query.types.path.PathInits;


/**
 * QFolderInfo is a Querydsl query type for FolderInfo
 */
@Generated("com.mysema.query.codegen.EmbeddableSerializer")
public class QFolderInfo extends BeanPath<FolderInfo> {

    private static final long serialVersionUID = 2119528020L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QFolderInfo folderInfo = new QFolderInfo("folderInfo");

    public final QFolder folder;

    public QFolderInfo(String variable) {
        this(FolderInfo.class, forVariable(variable), INITS);
    }

    public QFolderInfo(Path<? extends FolderInfo> path) {
        this(path.getType(), path.getMetadata(), path.getMetadata().isRoot() ? INITS : PathInits.DEFAULT);
    }

    public QFolderInfo(PathMetadata<?> metadata) {
        this(metadata, metadata.isRoot() ? INITS : PathInits.DEFAULT);
    }

    public QFolderInfo(PathMetadata<?> metadata, PathInits inits) {
        this(FolderInfo.class, metadata, inits);
    }

    public QFolderInfo(Class<? extends FolderInfo> type, PathMetadata<?> metadata, PathInits inits) {
        super(type, metadata, inits);
        this.folder = inits.isInitialized("folder") ? new QFolder(forProperty("folder"), inits.get("folder")) : null;
    }

}

