/*
 * Querydsl query type for the link entity that ties an Organization (roleA) to a ContactMechanism
 * (roleB). The link carries a role, a custom label, a comment, a master flag and a
 * fromDate/thruDate range. The full constructor builds a QContactMechanismLink on the same type
 * and metadata and copies every inherited path from it. Because of that, a predicate on
 * masterForRole here and one on _super.masterForRole refer to the same property. Only roleA and
 * roleB are created here, typed to their concrete sides, and only when the PathInits marks them as
 * initialized.
 */
package io.github.renbetra.core.model.people.organisation;

import com.mysema.query.types.Path;
import com.mysema.query.types.PathMetadata;
import com.mysema.query.types.PathMetadataFactory;
import com.mysema.query.types.path.BooleanPath;
import com.mysema.query.types.path.DatePath;
import com.mysema.query.types.path.EntityPathBase;
import com.mysema.query.types.path.NumberPath;
import com.mysema.query.types.path.PathInits;
import com.mysema.query.types.path.SimplePath;
import com.mysema.query.types.path.StringPath;

import io.github.renbetra.core.model.api.composite.QContainerInfo;
import io.github.renbetra.core.model.api.contact.ContactMechanism;
import io.github.renbetra.core.model.api.contact.QContactMechanism;
import io.github.renbetra.core.model.people.QContactMechanismLink;
import io.github.renbetra.core.model.persistable.QPersistenceInfo;

import java.util.Date;

/**
 * QOrganizationContactMechanismLink is a Querydsl query type for OrganizationContactMechanismLink
 */
public class QOrganizationContactMechanismLink extends EntityPathBase<OrganizationContactMechanismLink>
{

	private static final long serialVersionUID = -1233611956L;

	private static final PathInits INITS = PathInits.DIRECT2;

	public static final QOrganizationContactMechanismLink organizationContactMechanismLink = new QOrganizationContactMechanismLink("organizationContactMechanismLink");

	/**
	 * Supertype path built on this object's metadata; the inherited fields share its path
	 * instances, so they carry the same metadata as this entity.
	 */
	public final QContactMechanismLink _super;

	// inherited
	public final StringPath comment;

	// inherited
	public final StringPath contactMechanismRole;

	// inherited
	public final QContainerInfo containerInfo;

	// inherited
	public final StringPath customLabel;

	// inherited
	public final StringPath description;

	// inherited
	public final DatePath<Date> fromDate;

	// inherited
	public final BooleanPath masterForRole;

	// inherited
	public final QPersistenceInfo persistenceInfo;

	/**
	 * Organization-typed path for the A side; it is null unless the inits cover "roleA".
	 */
	public final QOrganization roleA;

	public final SimplePath<Class<Organization>> roleADomainClass = createSimple("roleADomainClass", Class.class);

	// inherited
	public final NumberPath<Long> roleAId;

	/**
	 * ContactMechanism-typed path for the B side; the paired roleBId taken from _super lets a
	 * query match the id without navigating into roleB.
	 */
	public final QContactMechanism roleB;

	public final SimplePath<Class<ContactMechanism>> roleBDomainClass = createSimple("roleBDomainClass", Class.class);

	// inherited
	public final NumberPath<Long> roleBId;

	// inherited
	public final DatePath<Date> thruDate;

	// inherited
	public final NumberPath<Long> version;

	public QOrganizationContactMechanismLink(String variable)
	{
		this(OrganizationContactMechanismLink.class, PathMetadataFactory.forVariable(variable), INITS);
	}

	/**
	 * Reuses another path's type and metadata; a non-root path gets PathInits.DEFAULT, so roleA
	 * and roleB are null and only the scalar paths are usable.
	 */
	public QOrganizationContactMechanismLink(Path<? extends OrganizationContactMechanismLink> path) 
	{
		this(path.getType(), path.getMetadata(), path.getMetadata().isRoot() ? INITS : PathInits.DEFAULT);
	}

	public QOrganizationContactMechanismLink(PathMetadata<?> metadata)
	{
		this(metadata, metadata.isRoot() ? INITS : PathInits.DEFAULT);
	}

	public QOrganizationContactMechanismLink(PathMetadata<?> metadata, PathInits inits)
	{
		this(OrganizationContactMechanismLink.class, metadata, inits);
	}

	/**
	 * _super is assigned before the copies that follow, because they read from it. roleA and roleB
	 * get nested inits via inits.get, so with root INITS their own direct info paths are built as
	 * well.
	 */
	public QOrganizationContactMechanismLink(Class<? extends OrganizationContactMechanismLink> type, PathMetadata<?> metadata, PathInits inits) 
	{
		super(type, metadata, inits);
		this._super = new QContactMechanismLink(type, metadata, inits);
		this.comment = _super.comment;
		this.contactMechanismRole = _super.contactMechanismRole;
		this.containerInfo = _super.containerInfo;
		this.customLabel = _super.customLabel;
		this.description = _super.description;
		this.fromDate = _super.fromDate;
		this.masterForRole = _super.masterForRole;
		this.persistenceInfo = _super.persistenceInfo;
		this.roleA = inits.isInitialized("roleA") ? new QOrganization(forProperty("roleA"), inits.get("roleA")) : null;
		this.roleAId = _super.roleAId;
		this.roleB = inits.isInitialized("roleB") ? new QContactMechanism(forProperty("roleB"), inits.get("roleB")) : null;
		this.roleBId = _super.roleBId;
		this.thruDate = _super.thruDate;
		this.version = _super.version;
	}

}
