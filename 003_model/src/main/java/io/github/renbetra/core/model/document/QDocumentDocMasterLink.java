/*
 * Builds the query path for DocumentDocMasterLink entities, whose properties go into Querydsl
 * predicates and projections. Every constructor leads into the last one. That constructor creates
 * a QTypedObjectLink over the same metadata and reuses its property paths, so each inherited field
 * and its counterpart on _super name the same property. Only roleA and roleB are rebuilt here,
 * typed as QDocument and QDocumentMaster, and each exists only when the PathInits lists it. A root
 * variable gets DIRECT2, which readies both roles two levels deep. A path reached through another
 * entity gets DEFAULT, and its role fields stay null.
 */
package io.github.renbetra.core.model.document;

import com.mysema.query.types.Path;
import com.mysema.query.types.PathMetadata;
import com.mysema.query.types.PathMetadataFactory;
import com.mysema.query.types.path.EntityPathBase;
import com.mysema.query.types.path.NumberPath;
import com.mysema.query.types.path.PathInits;
import com.mysema.query.types.path.SimplePath;
import com.mysema.query.types.path.StringPath;

import io.github.renbetra.core.model.api.composite.QContainerInfo;
import io.github.renbetra.core.model.api.typed.QTypeInfo;
import io.github.renbetra.core.model.link.QTypedObjectLink;
import io.github.renbetra.core.model.link.QTypedObjectLinkConstraintAgregation;
import io.github.renbetra.core.model.persistable.QPersistenceInfo;

/**
 * QDocumentDocMasterLink is a Querydsl query type for DocumentDocMasterLink
 */
@SuppressWarnings("serial")
public class QDocumentDocMasterLink extends EntityPathBase<DocumentDocMasterLink> {

    private static final long serialVersionUID = 1921425079L;

    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Shared root path named documentDocMasterLink. It is built with DIRECT2, so roleA and roleB
     * are non-null on it.
     */
    public static final QDocumentDocMasterLink documentDocMasterLink = new QDocumentDocMasterLink("documentDocMasterLink");

    public final QTypedObjectLink _super;

    public final QTypedObjectLinkConstraintAgregation constraint;

    public final QContainerInfo containerInfo;

    public final StringPath description;

    public final QPersistenceInfo persistenceInfo;

    public final QDocument roleA;

    public final SimplePath<java.lang.Class<Document>> roleADomainClass = createSimple("roleADomainClass", Class.class);

    public final NumberPath<Long> roleAId;

    public final QDocumentMaster roleB;

    public final SimplePath<java.lang.Class<DocumentMaster>> roleBDomainClass = createSimple("roleBDomainClass", Class.class);

    public final NumberPath<Long> roleBId;

    public final QTypeInfo typeInfo;

    public final NumberPath<Long> version;

    public QDocumentDocMasterLink(String variable) {
	this(DocumentDocMasterLink.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QDocumentDocMasterLink(Path<? extends DocumentDocMasterLink> path) {
	// A root path keeps the DIRECT2 setup. A nested path falls back to DEFAULT, so reaching this
	// entity from another one does not create its role paths.
	this(path.getType(), path.getMetadata(), path.getMetadata().isRoot() ? INITS : PathInits.DEFAULT);
    }

    public QDocumentDocMasterLink(PathMetadata<?> metadata) {
	this(metadata, metadata.isRoot() ? INITS : PathInits.DEFAULT);
    }

    public QDocumentDocMasterLink(PathMetadata<?> metadata, PathInits inits) {
	this(DocumentDocMasterLink.class, metadata, inits);
    }

    public QDocumentDocMasterLink(Class<? extends DocumentDocMasterLink> type, PathMetadata<?> metadata, PathInits inits) {
	super((Class) type, (PathMetadata) metadata, inits);
	this._super = new QTypedObjectLink(type, metadata, inits);
	this.constraint = this._super.constraint;
	this.containerInfo = this._super.containerInfo;
	this.description = this._super.description;
	this.persistenceInfo = this._super.persistenceInfo;
	// Narrowed to QDocument instead of being copied from _super. It is null unless inits lists
	// roleA, so callers working from nested paths must check it before use.
	this.roleA = inits.isInitialized("roleA") ? new QDocument(forProperty("roleA"), inits.get("roleA")) : null;
	this.roleAId = this._super.roleAId;
	this.roleB = inits.isInitialized("roleB") ? new QDocumentMaster(forProperty("roleB"), inits.get("roleB")) : null;
	this.roleBId = this._super.roleBId;
	this.typeInfo = this._super.typeInfo;
	this.version = this._super.version;
    }

}
