/*
 * Querydsl query model for links whose role A is an Element and whose role B is a Document. Shared
 * link properties such as the role ids, constraint, type info and version are copied from a
 * QTypedObjectLink built over the same metadata, so they address this variable. Both role paths
 * are typed here as QElement and QDocument, and are built only when the PathInits name them;
 * otherwise they are null and queries must use roleAId and roleBId.
 */
package io.github.renbetra.core.model.part;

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
import io.github.renbetra.core.model.document.Document;
import io.github.renbetra.core.model.document.QDocument;
import io.github.renbetra.core.model.link.QTypedObjectLink;
import io.github.renbetra.core.model.link.QTypedObjectLinkConstraintAgregation;
import io.github.renbetra.core.model.persistable.QPersistenceInfo;

/**
 * Query type for {@link ElementToDocumentLink}.
 */
public class QElementToDocumentLink extends EntityPathBase<ElementToDocumentLink> {

	private static final long serialVersionUID = -1320466302L;

	private static final PathInits INITS = PathInits.DIRECT2;

	/**
	 * Root variable named "elementToDocumentLink", built with DIRECT2 so both role paths and one
	 * level below them are available.
	 */
	public static final QElementToDocumentLink elementToDocumentLink = new QElementToDocumentLink("elementToDocumentLink");

	public final QTypedObjectLink _super;

	// inherited
	public final QTypedObjectLinkConstraintAgregation constraint;

	// inherited
	public final QContainerInfo containerInfo;

	// inherited
	public final StringPath description;

	// inherited
	public final QPersistenceInfo persistenceInfo;

	public final QElement roleA;

	/**
	 * Path to the stored class of the role A object; the raw Class.class literal is used because
	 * Java has no generic class literal such as Class<Element>.class.
	 */
	public final SimplePath<Class<Element>> roleADomainClass = createSimple("roleADomainClass", Class.class);

	// inherited
	public final NumberPath<Long> roleAId;

	public final QDocument roleB;

	public final SimplePath<Class<Document>> roleBDomainClass = createSimple("roleBDomainClass", Class.class);

	// inherited
	public final NumberPath<Long> roleBId;

	// inherited
	public final QTypeInfo typeInfo;

	// inherited
	public final NumberPath<Long> version;

	public QElementToDocumentLink(String variable){
		this(ElementToDocumentLink.class, PathMetadataFactory.forVariable(variable), INITS);
	}

	public QElementToDocumentLink(Path<? extends ElementToDocumentLink> path){
		// Keeps the path's runtime type; a root path gets DIRECT2, a nested one gets DEFAULT,
		// which leaves roleA and roleB null.
		this(path.getType(), path.getMetadata(), path.getMetadata().isRoot() ? INITS : PathInits.DEFAULT);
	}

	public QElementToDocumentLink(PathMetadata<?> metadata){
		this(metadata, metadata.isRoot() ? INITS : PathInits.DEFAULT);
	}

	public QElementToDocumentLink(PathMetadata<?> metadata, PathInits inits){
		this(ElementToDocumentLink.class, metadata, inits);
	}

	public QElementToDocumentLink(Class<? extends ElementToDocumentLink> type, PathMetadata<?> metadata,
			PathInits inits){
		super(type, metadata, inits);
		// Same metadata and inits as this path, so the inherited id and description paths below
		// resolve against this variable.
		this._super = new QTypedObjectLink(type, metadata, inits);
		this.constraint = _super.constraint;
		this.containerInfo = _super.containerInfo;
		this.description = _super.description;
		this.persistenceInfo = _super.persistenceInfo;
		// Typed as QElement so joins can reach Element properties; when excluded by the inits,
		// roleAId still gives the raw id, since it is copied from the supertype regardless of
		// inits.
		this.roleA = inits.isInitialized("roleA")
			? new QElement(forProperty("roleA"), inits.get("roleA")) : null;
		this.roleAId = _super.roleAId;
		// Typed as QDocument; inits.get passes the remaining depth, so under DIRECT2 the document
		// path initializes one more level of its own.
		this.roleB = inits.isInitialized("roleB")
			? new QDocument(forProperty("roleB"), inits.get("roleB")) : null;
		this.roleBId = _super.roleBId;
		this.typeInfo = _super.typeInfo;
		this.version = _super.version;
	}

}
