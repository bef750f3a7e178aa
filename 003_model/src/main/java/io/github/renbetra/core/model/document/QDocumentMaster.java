/*
 * Supplies query paths for DocumentMaster entities. The full constructor creates a QMaster over
 * the same metadata and borrows its container, description, name, number, oid, persistence and
 * version paths from it. The four long and short description paths are created on this path
 * itself. folderInfo and typeInfo are built here from PathInits instead, so they are null unless
 * the inits name them; a root variable uses DIRECT2 and a nested path uses DEFAULT.
 */
package io.github.renbetra.core.model.document;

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
 * QDocumentMaster is a Querydsl query type for DocumentMaster
 */
@SuppressWarnings("serial")
public class QDocumentMaster extends EntityPathBase<DocumentMaster> {

    private static final long serialVersionUID = -833905185L;

    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Root path built with DIRECT2, so folderInfo and typeInfo are available on it.
     */
    public static final QDocumentMaster documentMaster = new QDocumentMaster("documentMaster");

    public final QMaster _super;

    public final QContainerInfo containerInfo;

    public final StringPath description;

    public final QFolderInfo folderInfo;

    public final StringPath longDescription = createString("longDescription");

    public final StringPath longForeignDescription = createString("longForeignDescription");

    public final StringPath name;

    public final StringPath number;

    public final NumberPath<Long> oid;

    public final QPersistenceInfo persistenceInfo;

    public final StringPath shortDescription = createString("shortDescription");

    public final StringPath shortForeignDescription = createString("shortForeignDescription");

    public final QTypeInfo typeInfo;

    public final NumberPath<Long> version;

    public QDocumentMaster(String variable) {
	this(DocumentMaster.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QDocumentMaster(Path<? extends DocumentMaster> path) {
	// A path that wraps a property of another entity is not root. It gets DEFAULT, which leaves
	// folderInfo and typeInfo null.
	this(path.getType(), path.getMetadata(), path.getMetadata().isRoot() ? INITS : PathInits.DEFAULT);
    }

    public QDocumentMaster(PathMetadata<?> metadata) {
	this(metadata, metadata.isRoot() ? INITS : PathInits.DEFAULT);
    }

    public QDocumentMaster(PathMetadata<?> metadata, PathInits inits) {
	this(DocumentMaster.class, metadata, inits);
    }

    public QDocumentMaster(Class<? extends DocumentMaster> type, PathMetadata<?> metadata, PathInits inits) {
	super((Class) type, (PathMetadata) metadata, inits);
	this._super = new QMaster(type, metadata, inits);
	this.containerInfo = this._super.containerInfo;
	this.description = this._super.description;
	this.folderInfo = inits.isInitialized("folderInfo") ? new QFolderInfo(forProperty("folderInfo"), inits.get("folderInfo")) : null;
	this.name = this._super.name;
	this.number = this._super.number;
	this.oid = this._super.oid;
	this.persistenceInfo = this._super.persistenceInfo;
	// typeInfo is rebuilt here instead of taken from _super. It follows this path's inits and is
	// null whenever they do not list typeInfo.
	this.typeInfo = inits.isInitialized("typeInfo") ? new QTypeInfo(forProperty("typeInfo"), inits.get("typeInfo")) : null;
	this.version = this._super.version;
    }

}
