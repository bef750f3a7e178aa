/*
 * Querydsl query model for links from an Element in role A to a DocumentMaster in role B. Id,
 * constraint, type info, container info and version paths are taken from a QTypedObjectLink
 * sharing this path's metadata, so they all resolve against the same query variable. The two role
 * paths are retyped as QElement and QDocumentMaster and exist only when the PathInits name them;
 * otherwise only roleAId and roleBId are usable.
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
import io.github.renbetra.core.model.document.DocumentMaster;
import io.github.renbetra.core.model.document.QDocumentMaster;
import io.github.renbetra.core.model.link.QTypedObjectLink;
import io.github.renbetra.core.model.link.QTypedObjectLinkConstraintAgregation;
import io.github.renbetra.core.model.persistable.QPersistenceInfo;

/**
 * Query type for {@link ElementToDocumentMasterLink}.
 */
public class QElementToDocumentMasterLink extends EntityPathBase<ElementToDocumentMasterLink> {

	private static final long serialVersionUID = -754491388L;

	private static final PathInits INITS = PathInits.DIRECT2;

	/**
	 * Root variable named "elementToDocumentMasterLink"; joining two such links in one query needs
	 * a second instance made with its own variable name.
	 */
	public static final QElementToDocumentMasterLink elementToDocumentMasterLink = new QElementToDocumentMasterLink("elementToDocumentMasterLink");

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

	public final SimplePath<Class<Element>> roleADomainClass = createSimple("roleADomainClass", Class.class);

	// inherited
	public final NumberPath<Long> roleAId;

	public final QDocumentMaster roleB;

	/**
	 * Class path of the role B object, declared as Class<DocumentMaster> through an unchecked raw
	 * Class.class because Java allows no generic class literal.
	 */
	public final SimplePath<Class<DocumentMaster>> roleBDomainClass = createSimple("roleBDomainClass", Class.class);

	// inherited
	public final NumberPath<Long> roleBId;

	// inherited
	public final QTypeInfo typeInfo;

	// inherited
	public final NumberPath<Long> version;

	public QElementToDocumentMasterLink(String variable){
		this(ElementToDocumentMasterLink.class, PathMetadataFactory.forVariable(variable), INITS);
	}

	public QElementToDocumentMasterLink(Path<? extends ElementToDocumentMasterLink> path){
		// The path's own type is kept, so subtypes stay typed; non-root paths get DEFAULT inits,
		// under which roleA and roleB come out null.
		this(path.getType(), path.getMetadata(), path.getMetadata().isRoot() ? INITS : PathInits.DEFAULT);
	}

	public QElementToDocumentMasterLink(PathMetadata<?> metadata){
		// Root metadata, such as from PathMetadataFactory.forVariable, gets DIRECT2; property
		// metadata under another path gets DEFAULT.
		this(metadata, metadata.isRoot() ? INITS : PathInits.DEFAULT);
	}

	public QElementToDocumentMasterLink(PathMetadata<?> metadata, PathInits inits){
		this(ElementToDocumentMasterLink.class, metadata, inits);
	}

	public QElementToDocumentMasterLink(Class<? extends ElementToDocumentMasterLink> type, PathMetadata<?> metadata,
			PathInits inits){
		super(type, metadata, inits);
		// Built with the identical type, metadata and inits, so every inherited field copied from
		// it below belongs to this same variable.
		this._super = new QTypedObjectLink(type, metadata, inits);
		this.constraint = _super.constraint;
		this.containerInfo = _super.containerInfo;
		this.description = _super.description;
		this.persistenceInfo = _super.persistenceInfo;
		// QElement path for joining into the role A element; null when the inits exclude it.
		this.roleA = inits.isInitialized("roleA")
			? new QElement(forProperty("roleA"), inits.get("roleA")) : null;
		this.roleAId = _super.roleAId;
		// Retyped as QDocumentMaster, not the generic role type of the supertype, so master
		// properties can be reached; inits.get hands it the remaining initialization depth.
		this.roleB = inits.isInitialized("roleB")
			? new QDocumentMaster(forProperty("roleB"), inits.get("roleB")) : null;
		// Raw id of role B, usable for filtering even when the roleB path is null.
		this.roleBId = _super.roleBId;
		this.typeInfo = _super.typeInfo;
		this.version = _super.version;
	}

}
