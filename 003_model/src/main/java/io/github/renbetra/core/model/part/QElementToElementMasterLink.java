/*
 * Querydsl query model for links from an Element in role A to an ElementMaster in role B, with a
 * soft-attribute column group of its own. Common link paths such as ids, constraint, type info and
 * version are copied from a QTypedObjectLink sharing this path's metadata, so they resolve against
 * the same variable. The role paths and softAttributeColumns are built here only when the
 * PathInits name them, and are null otherwise.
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
import io.github.renbetra.core.model.api.typed.columns.QLinkSoftAttributes;
import io.github.renbetra.core.model.link.QTypedObjectLink;
import io.github.renbetra.core.model.link.QTypedObjectLinkConstraintAgregation;
import io.github.renbetra.core.model.persistable.QPersistenceInfo;

/**
 * Query type for {@link ElementToElementMasterLink}.
 */
public class QElementToElementMasterLink extends EntityPathBase<ElementToElementMasterLink> {

	private static final long serialVersionUID = -94184213L;

	/**
	 * DIRECT2 builds nested paths two levels below a root, so roleB and the sub-paths of that
	 * ElementMaster are both available.
	 */
	private static final PathInits INITS = PathInits.DIRECT2;

	/**
	 * Root variable "elementToElementMasterLink" for queries needing a single instance of this
	 * link.
	 */
	public static final QElementToElementMasterLink elementToElementMasterLink = new QElementToElementMasterLink("elementToElementMasterLink");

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

	public final QElementMaster roleB;

	/**
	 * Path to the stored class of the role B master, declared through an unchecked raw Class.class
	 * since Java has no generic class literal.
	 */
	public final SimplePath<Class<ElementMaster>> roleBDomainClass = createSimple("roleBDomainClass", Class.class);

	// inherited
	public final NumberPath<Long> roleBId;

	/**
	 * Declared by this class itself, not copied from the link supertype, so it follows this path's
	 * inits.
	 */
	public final QLinkSoftAttributes softAttributeColumns;

	// inherited
	public final QTypeInfo typeInfo;

	// inherited
	public final NumberPath<Long> version;

	public QElementToElementMasterLink(String variable){
		this(ElementToElementMasterLink.class, PathMetadataFactory.forVariable(variable), INITS);
	}

	public QElementToElementMasterLink(Path<? extends ElementToElementMasterLink> path){
		// Keeps the runtime type of the given path; a nested path receives DEFAULT inits, leaving
		// roleA, roleB and softAttributeColumns null.
		this(path.getType(), path.getMetadata(), path.getMetadata().isRoot() ? INITS : PathInits.DEFAULT);
	}

	public QElementToElementMasterLink(PathMetadata<?> metadata){
		this(metadata, metadata.isRoot() ? INITS : PathInits.DEFAULT);
	}

	public QElementToElementMasterLink(PathMetadata<?> metadata, PathInits inits){
		this(ElementToElementMasterLink.class, metadata, inits);
	}

	public QElementToElementMasterLink(Class<? extends ElementToElementMasterLink> type,
			PathMetadata<?> metadata, PathInits inits){
		super(type, metadata, inits);
		// Same type, metadata and inits as this path, so inherited paths such as roleAId render
		// under this variable.
		this._super = new QTypedObjectLink(type, metadata, inits);
		this.constraint = _super.constraint;
		this.containerInfo = _super.containerInfo;
		this.description = _super.description;
		this.persistenceInfo = _super.persistenceInfo;
		this.roleA = inits.isInitialized("roleA")
			? new QElement(forProperty("roleA"), inits.get("roleA")) : null;
		this.roleAId = _super.roleAId;
		// Typed as QElementMaster; inits.get passes the remaining depth, so under DIRECT2 its own
		// folderInfo, thumbInfo and typeInfo paths are built.
		this.roleB = inits.isInitialized("roleB")
			? new QElementMaster(forProperty("roleB"), inits.get("roleB")) : null;
		this.roleBId = _super.roleBId;
		// Built from the property path alone, without nested inits; null when the inits exclude
		// it.
		this.softAttributeColumns = inits.isInitialized("softAttributeColumns")
			? new QLinkSoftAttributes(forProperty("softAttributeColumns")) : null;
		this.typeInfo = _super.typeInfo;
		this.version = _super.version;
	}

}
