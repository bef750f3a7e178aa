/*
 * Provides query paths for DocumentHistory entities. The full constructor wraps a QObjectHistory
 * built over the same metadata and reuses its oid, persistenceInfo and version paths, so each of
 * these is shared with _super. A variable-based root uses DIRECT2, and a path nested under another
 * uses DEFAULT.
 */
package io.github.renbetra.core.model.history;

import com.mysema.query.types.Path;
import com.mysema.query.types.PathMetadata;
import com.mysema.query.types.PathMetadataFactory;
import com.mysema.query.types.path.EntityPathBase;
import com.mysema.query.types.path.NumberPath;
import com.mysema.query.types.path.PathInits;

import io.github.renbetra.core.model.persistable.QPersistenceInfo;

/**
 * QDocumentHistory is a Querydsl query type for DocumentHistory
 */
@SuppressWarnings("serial")
public class QDocumentHistory extends EntityPathBase<DocumentHistory> {

    private static final long serialVersionUID = -1930758482L;

    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Shared root instance named documentHistory, built with DIRECT2.
     */
    public static final QDocumentHistory documentHistory = new QDocumentHistory("documentHistory");

    public final QObjectHistory _super;

    public final NumberPath<Long> oid;

    public final QPersistenceInfo persistenceInfo;

    public final NumberPath<Long> version;

    public QDocumentHistory(String variable) {
	this(DocumentHistory.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QDocumentHistory(Path<? extends DocumentHistory> path) {
	// A nested path falls back to DEFAULT. This type builds no child paths from inits itself, so
	// the choice only reaches QObjectHistory and EntityPathBase.
	this(path.getType(), path.getMetadata(), path.getMetadata().isRoot() ? INITS : PathInits.DEFAULT);
    }

    public QDocumentHistory(PathMetadata<?> metadata) {
	this(metadata, metadata.isRoot() ? INITS : PathInits.DEFAULT);
    }

    public QDocumentHistory(PathMetadata<?> metadata, PathInits inits) {
	this(DocumentHistory.class, metadata, inits);
    }

    public QDocumentHistory(Class<? extends DocumentHistory> type, PathMetadata<?> metadata, PathInits inits) {
	super((Class) type, (PathMetadata) metadata, inits);
	this._super = new QObjectHistory(type, metadata, inits);
	this.oid = this._super.oid;
	this.persistenceInfo = this._super.persistenceInfo;
	this.version = this._super.version;
    }

}
