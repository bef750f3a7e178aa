/*
 * Builds the query path for DocumentDocumentLink entities. Every constructor leads into the last
 * one, which wraps a QTypedObjectLink over the same metadata and copies its constraint, container,
 * description, persistence, id, type and version paths, so both objects refer to one property
 * each. Both roles are rebuilt here as QDocument, and each is created only when the PathInits
 * names it. A variable-based root uses DIRECT2 and gets both roles. A path nested in another uses
 * DEFAULT, and both role fields are left null.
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
 * QDocumentDocumentLink is a Querydsl query type for DocumentDocumentLink
 */
@SuppressWarnings("serial")
public class QDocumentDocumentLink extends EntityPathBase<DocumentDocumentLink> {

    private static final long serialVersionUID = 1903432050L;

    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Shared root path named documentDocumentLink. DIRECT2 makes roleA and roleB available on it.
     */
    public static final QDocumentDocumentLink documentDocumentLink = new QDocumentDocumentLink("documentDocumentLink");

    public final QTypedObjectLink _super;

    public final QTypedObjectLinkConstraintAgregation constraint;

    public final QContainerInfo containerInfo;

    public final StringPath description;

    public final QPersistenceInfo persistenceInfo;

    public final QDocument roleA;

    public final SimplePath<java.lang.Class<Document>> roleADomainClass = createSimple("roleADomainClass", Class.class);

    public final NumberPath<Long> roleAId;

    public final QDocument roleB;

    public final SimplePath<java.lang.Class<Document>> roleBDomainClass = createSimple("roleBDomainClass", Class.class);

    public final NumberPath<Long> roleBId;

    public final QTypeInfo typeInfo;

    public final NumberPath<Long> version;

    public QDocumentDocumentLink(String variable) {
	this(DocumentDocumentLink.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QDocumentDocumentLink(Path<? extends DocumentDocumentLink> path) {
	// isRoot picks the setup: a top-level path keeps DIRECT2, and anything nested under another
	// path gets DEFAULT with no role paths.
	this(path.getType(), path.getMetadata(), path.getMetadata().isRoot() ? INITS : PathInits.DEFAULT);
    }

    public QDocumentDocumentLink(PathMetadata<?> metadata) {
	this(metadata, metadata.isRoot() ? INITS : PathInits.DEFAULT);
    }

    public QDocumentDocumentLink(PathMetadata<?> metadata, PathInits inits) {
	this(DocumentDocumentLink.class, metadata, inits);
    }

    public QDocumentDocumentLink(Class<? extends DocumentDocumentLink> type, PathMetadata<?> metadata, PathInits inits) {
	super((Class) type, (PathMetadata) metadata, inits);
	this._super = new QTypedObjectLink(type, metadata, inits);
	this.constraint = this._super.constraint;
	this.containerInfo = this._super.containerInfo;
	this.description = this._super.description;
	this.persistenceInfo = this._super.persistenceInfo;
	this.roleA = inits.isInitialized("roleA") ? new QDocument(forProperty("roleA"), inits.get("roleA")) : null;
	this.roleAId = this._super.roleAId;
	// roleB is a QDocument like roleA, so both ends of the link can be filtered with the same
	// Document paths. It is null whenever inits does not list roleB.
	this.roleB = inits.isInitialized("roleB") ? new QDocument(forProperty("roleB"), inits.get("roleB")) : null;
	this.roleBId = this._super.roleBId;
	this.typeInfo = this._super.typeInfo;
	this.version = this._super.version;
    }

}
