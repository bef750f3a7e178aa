/*
 * Querydsl query type for Organization: each public field is a typed path that query code combines
 * into predicates and projections, for example organization.siren.eq(value). Four convenience
 * constructors all end in the fifth. That constructor first builds a QParty on the same type and
 * metadata, then copies the inherited oid, version, containerInfo and persistenceInfo paths from
 * it, so both objects share those path instances. Nested info paths are created only when the
 * PathInits passed in marks them as initialized; otherwise the field stays null, and dereferencing
 * it throws NullPointerException.
 */
package io.github.renbetra.core.model.people.organisation;

import com.mysema.query.types.Path;
import com.mysema.query.types.PathMetadata;
import com.mysema.query.types.PathMetadataFactory;
import com.mysema.query.types.path.EntityPathBase;
import com.mysema.query.types.path.NumberPath;
import com.mysema.query.types.path.PathInits;
import com.mysema.query.types.path.StringPath;

import io.github.renbetra.core.model.api.classifiable.QClassificationInfo;
import io.github.renbetra.core.model.api.composite.QContainerInfo;
import io.github.renbetra.core.model.api.contact.QContactInfo;
import io.github.renbetra.core.model.api.lifecyclemanaged.QLifecycleInfo;
import io.github.renbetra.core.model.api.multiIdentifiable.QIdentificationInfo;
import io.github.renbetra.core.model.api.typed.QTypeInfo;
import io.github.renbetra.core.model.people.QParty;
import io.github.renbetra.core.model.people.account.QAuthenticationInfo;
import io.github.renbetra.core.model.persistable.QPersistenceInfo;

/**
 * QOrganization is a Querydsl query type for Organization
 */
public class QOrganization extends EntityPathBase<Organization>
{

	private static final long serialVersionUID = -2129681671L;

	/**
	 * Root instances eagerly initialize nested entity paths two levels deep, whereas non-root
	 * paths fall back to PathInits.DEFAULT, which initializes none of them.
	 */
	private static final PathInits INITS = PathInits.DIRECT2;

	/**
	 * Shared default instance bound to the variable name "organization", which serves as the alias
	 * when queries are built from it.
	 */
	public static final QOrganization organization = new QOrganization("organization");

	/**
	 * Path for the supertype, built on this same metadata; the inherited fields below are taken
	 * from it rather than created again.
	 */
	public final QParty _super;

	public final StringPath addressageName = createString("addressageName");

	public final QAuthenticationInfo authenticationInfo;

	public final StringPath categorie = createString("categorie");

	public final QClassificationInfo classificationInfo;

	public final StringPath codeApe = createString("codeApe");

	public final StringPath codeApeCompany = createString("codeApeCompany");

	public final StringPath codeNaf = createString("codeNaf");

	public final StringPath codeNafCompany = createString("codeNafCompany");

	public final QContactInfo contactInfo;

	// inherited
	public final QContainerInfo containerInfo;

	public final StringPath greffeCode = createString("greffeCode");

	public final QIdentificationInfo identificationInfo;

	public final StringPath immatriculationDate = createString("immatriculationDate");

	public final StringPath juridicalForm = createString("juridicalForm");

	public final QLifecycleInfo lifecycleInfo;

	public final StringPath name = createString("name");

	public final StringPath number = createString("number");

	// inherited
	public final NumberPath<Long> oid;

	// inherited
	public final QPersistenceInfo persistenceInfo;

	public final StringPath siren = createString("siren");

	public final StringPath siret = createString("siret");

	public final StringPath tvaIntra = createString("tvaIntra");

	public final QTypeInfo typeInfo;

	// inherited
	public final NumberPath<Long> version;

	/**
	 * Creates a root path for the given alias, using the eager INITS.
	 */
	public QOrganization(String variable)
	{
		this(Organization.class, PathMetadataFactory.forVariable(variable), INITS);
	}

	/**
	 * Adopts another path's type and metadata; only a root path gets INITS, so a nested path
	 * passed in here ends up with null info paths.
	 */
	public QOrganization(Path<? extends Organization> path) 
	{
		this(path.getType(), path.getMetadata(), path.getMetadata().isRoot() ? INITS : PathInits.DEFAULT);
	}

	public QOrganization(PathMetadata<?> metadata)
	{
		this(metadata, metadata.isRoot() ? INITS : PathInits.DEFAULT);
	}

	public QOrganization(PathMetadata<?> metadata, PathInits inits)
	{
		this(Organization.class, metadata, inits);
	}

	/**
	 * Every other constructor ends here. _super is assigned first because the inherited fields are
	 * copied from it. Each info path is made with forProperty, so its metadata names this entity
	 * as its parent.
	 */
	public QOrganization(Class<? extends Organization> type, PathMetadata<?> metadata, PathInits inits) 
	{
		super(type, metadata, inits);
		this._super = new QParty(type, metadata, inits);
		// authenticationInfo, lifecycleInfo and typeInfo also pass inits.get(name) down so they
		// can initialize their own children; classificationInfo, contactInfo and
		// identificationInfo receive only the property path.
		this.authenticationInfo = inits.isInitialized("authenticationInfo") ? new QAuthenticationInfo(forProperty("authenticationInfo"), inits.get("authenticationInfo")) : null;
		this.classificationInfo = inits.isInitialized("classificationInfo") ? new QClassificationInfo(forProperty("classificationInfo")) : null;
		this.contactInfo = inits.isInitialized("contactInfo") ? new QContactInfo(forProperty("contactInfo")) : null;
		this.containerInfo = _super.containerInfo;
		this.identificationInfo = inits.isInitialized("identificationInfo") ? new QIdentificationInfo(forProperty("identificationInfo")) : null;
		this.lifecycleInfo = inits.isInitialized("lifecycleInfo") ? new QLifecycleInfo(forProperty("lifecycleInfo"), inits.get("lifecycleInfo")) : null;
		this.oid = _super.oid;
		this.persistenceInfo = _super.persistenceInfo;
		this.typeInfo = inits.isInitialized("typeInfo") ? new QTypeInfo(forProperty("typeInfo"), inits.get("typeInfo")) : null;
		this.version = _super.version;
	}

}
