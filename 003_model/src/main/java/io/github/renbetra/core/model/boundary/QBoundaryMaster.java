package io.github.renbetra.core.model.boundary;

import com.mysema.query.types.Path;
import com.mysema.query.types.PathMetadata;
import com.mysema.query.types.PathMetadataFactory;
import com.mysema.query.types.path.EntityPathBase;
import com.mysema.query.types.path.NumberPath;
import com.mysema.query.types.path.PathInits;
import com.mysema.query.types.path.StringPath;

import io.github.renbetra.core.model.api.composite.QContainerInfo;
import io.github.renbetra.core.model.api.composite.foldered.QFolderInfo;
import io.github.renbetra.core.model.api.typed.QTypeInfo;
import io.github.renbetra.core.model.api.version.QMaster;
import io.github.renbetra.core.model.persistable.QPersistenceInfo;

/**
 * QBoundaryMaster is a Querydsl query type for BoundaryMaster
 */
@javax.annotation.Generated("com.mysema.query.codegen.EntitySerializer")
public class QBoundaryMaster extends EntityPathBase<BoundaryMaster> {

    private static final long serialVersionUID = -1722353985L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QBoundaryMaster boundaryMaster = new QBoundaryMaster("boundaryMaster");

    public final QMaster _super;

    public final StringPath abbreviation = createString("abbreviation");

    //inherited
    public final QContainerInfo containerInfo;

    //inherited
    public final StringPath description;

    // inherited
    public final QFolderInfo folderInfo;

    public final StringPath group = createString("group");

    public final StringPath isoCode = createString("isoCode");

    //inherited
    public final StringPath name;

    //inherited
    public final StringPath number;

    //inherited
    public final NumberPath<Long> oid;

    //inherited
    public final QPersistenceInfo persistenceInfo;

    public final StringPath subGroup = createString("subGroup");

    // inherited
    public final QTypeInfo typeInfo;

    //inherited
    public final NumberPath<Long> version;

    public QBoundaryMaster(String variable) {
        this(BoundaryMaster.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QBoundaryMaster(Path<? extends BoundaryMaster> path) {
        this(path.getType(), path.getMetadata(), path.getMetadata().isRoot() ? INITS : PathInits.DEFAULT);
    }

    public QBoundaryMaster(PathMetadata<?> metadata) {
        this(metadata, metadata.isRoot() ? INITS : PathInits.DEFAULT);
    }

    public QBoundaryMaster(PathMetadata<?> metadata, PathInits inits) {
        this(BoundaryMaster.class, metadata, inits);
    }

    public QBoundaryMaster(Class<? extends BoundaryMaster> type, PathMetadata<?> metadata, PathInits inits) {
        super(type, metadata, inits);
        this._super = new QMaster(type, metadata, inits);
        this.containerInfo = _super.containerInfo;
        this.description = _super.description;
        this.folderInfo = inits.isInitialized("folderInfo") ? new QFolderInfo(forProperty("folderInfo"), inits.get("folderInfo")) : null;
        this.name = _super.name;
        this.number = _super.number;
        this.oid = _super.oid;
        this.persistenceInfo = _super.persistenceInfo;
        this.typeInfo = inits.isInitialized("typeInfo") ? new QTypeInfo(forProperty("typeInfo"), inits.get("typeInfo")) : null;
        this.version = _super.version;
    }

}
