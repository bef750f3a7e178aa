/*
 * Querydsl query type for the link entity that joins an Organization (roleA) to a
 * ClassificationInstance (roleB). The full constructor builds a QObjectToObjectLink on the same
 * type and metadata and reuses its id, version, description, container and persistence paths.
 * roleA and roleB are built here as concrete typed paths, and only when the PathInits marks them
 * as initialized. Queries can therefore filter on roleAId without navigating into the
 * organization, or use roleA.name when roleA is not null.
 */
package io.github.renbetra.core.model.people.organisation;

import com.mysema.query.types.Path;
import com.mysema.query.types.PathMetadata;
import com.mysema.query.types.PathMetadataFactory;
import com.mysema.query.types.path.EntityPathBase;
import com.mysema.query.types.path.NumberPath;
import com.mysema.query.types.path.PathInits;
import com.mysema.query.types.path.SimplePath;
import com.mysema.query.types.path.StringPath;

import io.github.renbetra.core.model.api.classifiable.ClassificationInstance;
import io.github.renbetra.core.model.api.classifiable.QClassificationInstance;
import io.github.renbetra.core.model.api.composite.QContainerInfo;
import io.github.renbetra.core.model.link.QObjectToObjectLink;
import io.github.renbetra.core.model.persistable.QPersistenceInfo;

/**
 * QOrganizationClassificationLink is a Querydsl query type for OrganizationClassificationLink
 */
public class QOrganizationClassificationLink extends EntityPathBase<OrganizationClassificationLink>
{

	private static final long serialVersionUID = -1024596007L;

	private static final PathInits INITS = PathInits.DIRECT2;

	public static final QOrganizationClassificationLink organizationClassificationLink = new QOrganizationClassificationLink("organizationClassificationLink");

	public final QObjectToObjectLink _super;

	// inherited
	public final QContainerInfo containerInfo;

	// inherited
	public final StringPath description;

	// inherited
	public final QPersistenceInfo persistenceInfo;

	/**
	 * Organization-typed path for the A side, exposing every QOrganization field instead of a
	 * generic role path.
	 */
	public final QOrganization roleA;

	/**
	 * Path to the property holding the Class object of the roleA side; createSimple receives the
	 * raw Class token, and the field declares the narrower generic type.
	 */
	public final SimplePath<Class<Organization>> roleADomainClass = createSimple("roleADomainClass", Class.class);

	// inherited
	public final NumberPath<Long> roleAId;

	public final QClassificationInstance roleB;

	public final SimplePath<Class<ClassificationInstance>> roleBDomainClass = createSimple("roleBDomainClass", Class.class);

	// inherited
	public final NumberPath<Long> roleBId;

	// inherited
	public final NumberPath<Long> version;

	public QOrganizationClassificationLink(String variable)
	{
		this(OrganizationClassificationLink.class, PathMetadataFactory.forVariable(variable), INITS);
	}

	/**
	 * Reuses another path's type and metadata; a non-root path gets PathInits.DEFAULT, so roleA
	 * and roleB stay null.
	 */
	public QOrganizationClassificationLink(Path<? extends OrganizationClassificationLink> path) 
	{
		this(path.getType(), path.getMetadata(), path.getMetadata().isRoot() ? INITS : PathInits.DEFAULT);
	}

	public QOrganizationClassificationLink(PathMetadata<?> metadata)
	{
		this(metadata, metadata.isRoot() ? INITS : PathInits.DEFAULT);
	}

	public QOrganizationClassificationLink(PathMetadata<?> metadata, PathInits inits)
	{
		this(OrganizationClassificationLink.class, metadata, inits);
	}

	/**
	 * With root INITS, roleA receives the nested inits stored under "roleA", so its own direct
	 * info paths are built one level further down. Under PathInits.DEFAULT both role paths stay
	 * null, and only the inherited scalar paths can be used.
	 */
	public QOrganizationClassificationLink(Class<? extends OrganizationClassificationLink> type, PathMetadata<?> metadata, PathInits inits) 
	{
		super(type, metadata, inits);
		this._super = new QObjectToObjectLink(type, metadata, inits);
		this.containerInfo = _super.containerInfo;
		this.description = _super.description;
		this.persistenceInfo = _super.persistenceInfo;
		this.roleA = inits.isInitialized("roleA") ? new QOrganization(forProperty("roleA"), inits.get("roleA")) : null;
		this.roleAId = _super.roleAId;
		this.roleB = inits.isInitialized("roleB") ? new QClassificationInstance(forProperty("roleB"), inits.get("roleB")) : null;
		this.roleBId = _super.roleBId;
		this.version = _super.version;
	}

}
