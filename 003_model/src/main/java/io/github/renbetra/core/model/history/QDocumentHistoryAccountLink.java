/*
 * Supplies query paths for DocumentHistoryAccountLink entities. The full constructor creates a
 * QObjectToObjectLink over the same metadata and takes its container, description, persistence,
 * role id and version paths from it. accessCount, action and the two domain-class paths are
 * created on this path directly. roleA and roleB are rebuilt as QUserAccount and QDocumentHistory,
 * and each exists only when the PathInits lists it. On a root variable, DIRECT2 builds both roles
 * and hands each its nested part of the inits.
 */
package io.github.renbetra.core.model.history;

import com.mysema.query.types.Path;
import com.mysema.query.types.PathMetadata;
import com.mysema.query.types.PathMetadataFactory;
import com.mysema.query.types.path.EntityPathBase;
import com.mysema.query.types.path.EnumPath;
import com.mysema.query.types.path.NumberPath;
import com.mysema.query.types.path.PathInits;
import com.mysema.query.types.path.SimplePath;
import com.mysema.query.types.path.StringPath;

import io.github.renbetra.core.model.api.composite.QContainerInfo;
import io.github.renbetra.core.model.link.QObjectToObjectLink;
import io.github.renbetra.core.model.people.account.QUserAccount;
import io.github.renbetra.core.model.people.account.UserAccount;
import io.github.renbetra.core.model.persistable.QPersistenceInfo;

/**
 * QDocumentHistoryAccountLink is a Querydsl query type for DocumentHistoryAccountLink
 */
@SuppressWarnings("serial")
public class QDocumentHistoryAccountLink extends EntityPathBase<DocumentHistoryAccountLink> {

    private static final long serialVersionUID = -1551620039L;

    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Root path. DIRECT2 makes roleA and roleB available on it.
     */
    public static final QDocumentHistoryAccountLink documentHistoryAccountLink = new QDocumentHistoryAccountLink("documentHistoryAccountLink");

    public final QObjectToObjectLink _super;

    /**
     * Integer path created on this entity, matching the Integer accessCount property.
     */
    public final NumberPath<Integer> accessCount = createNumber("accessCount", Integer.class);

    public final EnumPath<HistoryAction> action = createEnum("action", HistoryAction.class);

    public final QContainerInfo containerInfo;

    public final StringPath description;

    public final QPersistenceInfo persistenceInfo;

    public final QUserAccount roleA;

    public final SimplePath<java.lang.Class<UserAccount>> roleADomainClass = createSimple("roleADomainClass", Class.class);

    public final NumberPath<Long> roleAId;

    public final QDocumentHistory roleB;

    public final SimplePath<java.lang.Class<DocumentHistory>> roleBDomainClass = createSimple("roleBDomainClass", Class.class);

    public final NumberPath<Long> roleBId;

    public final NumberPath<Long> version;

    public QDocumentHistoryAccountLink(String variable) {
	this(DocumentHistoryAccountLink.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QDocumentHistoryAccountLink(Path<? extends DocumentHistoryAccountLink> path) {
	this(path.getType(), path.getMetadata(), path.getMetadata().isRoot() ? INITS : PathInits.DEFAULT);
    }

    public QDocumentHistoryAccountLink(PathMetadata<?> metadata) {
	this(metadata, metadata.isRoot() ? INITS : PathInits.DEFAULT);
    }

    public QDocumentHistoryAccountLink(PathMetadata<?> metadata, PathInits inits) {
	this(DocumentHistoryAccountLink.class, metadata, inits);
    }

    public QDocumentHistoryAccountLink(Class<? extends DocumentHistoryAccountLink> type, PathMetadata<?> metadata, PathInits inits) {
	super((Class) type, (PathMetadata) metadata, inits);
	this._super = new QObjectToObjectLink(type, metadata, inits);
	this.containerInfo = this._super.containerInfo;
	this.description = this._super.description;
	this.persistenceInfo = this._super.persistenceInfo;
	// Both roles are null when inits does not list them. That happens, for example, for a link
	// reached as a property of another entity and given DEFAULT.
	this.roleA = inits.isInitialized("roleA") ? new QUserAccount(forProperty("roleA"), inits.get("roleA")) : null;
	this.roleAId = this._super.roleAId;
	// roleB receives inits.get("roleB"), the nested part of this path's inits, which
	// QDocumentHistory then passes on to QObjectHistory.
	this.roleB = inits.isInitialized("roleB") ? new QDocumentHistory(forProperty("roleB"), inits.get("roleB")) : null;
	this.roleBId = this._super.roleBId;
	this.version = this._super.version;
    }

}
