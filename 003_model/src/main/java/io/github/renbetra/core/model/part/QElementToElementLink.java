/*
 * Querydsl query model for links that join two Element entities, one in role A and one in role B.
 * Generic link properties are copied from a QTypedObjectLink built with the same type, metadata
 * and inits, so they address this variable. Both role paths are QElement instances under distinct
 * property names, which lets one query constrain or join each end separately; they exist only when
 * the PathInits name them.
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
import io.github.renbetra.core.model.link.QTypedObjectLink;
import io.github.renbetra.core.model.link.QTypedObjectLinkConstraintAgregation;
import io.github.renbetra.core.model.persistable.QPersistenceInfo;

/**
 * Query type for {@link ElementToElementLink}.
 */
public class QElementToElementLink extends EntityPathBase<ElementToElementLink> {

	private static final long serialVersionUID = -291225943L;

	private static final PathInits INITS = PathInits.DIRECT2;

	/**
	 * Root variable "elementToElementLink", initialized with DIRECT2 so roleA and roleB paths are
	 * ready.
	 */
	public static final QElementToElementLink elementToElementLink = new QElementToElementLink("elementToElementLink");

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
	 * Stored class of the role A element; Class.class is used raw because Java offers no literal
	 * for Class<Element>.
	 */
	public final SimplePath<Class<Element>> roleADomainClass = createSimple("roleADomainClass", Class.class);

	// inherited
	public final NumberPath<Long> roleAId;

	public final QElement roleB;

	public final SimplePath<Class<Element>> roleBDomainClass = createSimple("roleBDomainClass", Class.class);

	// inherited
	public final NumberPath<Long> roleBId;

	// inherited
	public final QTypeInfo typeInfo;

	// inherited
	public final NumberPath<Long> version;

	public QElementToElementLink(String variable){
		this(ElementToElementLink.class, PathMetadataFactory.forVariable(variable), INITS);
	}

	public QElementToElementLink(Path<? extends ElementToElementLink> path){
		// Non-root paths get DEFAULT inits, so roleA and roleB are null and only roleAId and
		// roleBId can be used.
		this(path.getType(), path.getMetadata(), path.getMetadata().isRoot() ? INITS : PathInits.DEFAULT);
	}

	public QElementToElementLink(PathMetadata<?> metadata){
		this(metadata, metadata.isRoot() ? INITS : PathInits.DEFAULT);
	}

	public QElementToElementLink(PathMetadata<?> metadata, PathInits inits){
		this(ElementToElementLink.class, metadata, inits);
	}

	public QElementToElementLink(Class<? extends ElementToElementLink> type, PathMetadata<?> metadata,
			PathInits inits){
		super(type, metadata, inits);
		// Shares this path's metadata, so the copied paths below render under this variable, not a
		// second one.
		this._super = new QTypedObjectLink(type, metadata, inits);
		this.constraint = _super.constraint;
		this.containerInfo = _super.containerInfo;
		this.description = _super.description;
		this.persistenceInfo = _super.persistenceInfo;
		// Role A as a QElement; for example, with the root variable,
		// elementToElementLink.roleA.name compares the name of the source element.
		this.roleA = inits.isInitialized("roleA")
			? new QElement(forProperty("roleA"), inits.get("roleA")) : null;
		this.roleAId = _super.roleAId;
		// Same entity type as roleA but a separate property path, so conditions on roleB never
		// collide with those on roleA.
		this.roleB = inits.isInitialized("roleB")
			? new QElement(forProperty("roleB"), inits.get("roleB")) : null;
		this.roleBId = _super.roleBId;
		this.typeInfo = _super.typeInfo;
		this.version = _super.version;
	}

}
