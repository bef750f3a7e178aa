/*
 * Provides typed query paths for a user account entity: login and nickname, password hash and
 * salt, lock state, tries, connection and expiry dates, and links to its owner, root folder,
 * lifecycle and type info. Every constructor funnels into the three-argument one. That constructor
 * builds a business-object supertype delegate on the same metadata and reuses its container,
 * persistence and version paths. It then creates each embedded or entity-valued path only if the
 * init settings name it. Scalar paths are made directly by the base class helpers at field
 * initialization.
 */
package io.github.renbetra.core.model.people.account;

import com.mysema.query.types.Path;
import com.mysema.query.types.PathMetadata;
import com.mysema.query.types.PathMetadataFactory;
import com.mysema.query.types.path.BooleanPath;
import com.mysema.query.types.path.DatePath;
import com.mysema.query.types.path.DateTimePath;
import com.mysema.query.types.path.EntityPathBase;
import com.mysema.query.types.path.NumberPath;
import com.mysema.query.types.path.PathInits;
import com.mysema.query.types.path.StringPath;

import io.github.renbetra.core.model.api.composite.QContainerInfo;
import io.github.renbetra.core.model.api.composite.foldered.QFolder;
import io.github.renbetra.core.model.api.lifecyclemanaged.QLifecycleInfo;
import io.github.renbetra.core.model.api.typed.QTypeInfo;
import io.github.renbetra.core.model.persistable.QBusinessObject;
import io.github.renbetra.core.model.persistable.QCompositeForeignKey;
import io.github.renbetra.core.model.persistable.QPersistenceInfo;

/**
 * QUserAccount is a Querydsl query type for UserAccount
 */
public class QUserAccount extends EntityPathBase<UserAccount> {

	private static final long serialVersionUID = -1114196973L;

	/**
	 * From a root the settings go two levels, so userAccount.rootFolder is built with one-level
	 * settings and its own entity paths are built with defaults.
	 */
	private static final PathInits INITS = PathInits.DIRECT2;

	/**
	 * Shared root alias; querying accounts twice in one statement needs a second instance with
	 * another variable name.
	 */
	public static final QUserAccount userAccount = new QUserAccount("userAccount");

	public final QBusinessObject _super;

	public final BooleanPath active = createBoolean("active");

	public final QContainerInfo containerInfo;

	public final StringPath hashedPassword = createString("hashedPassword");

	/**
	 * A date-time path, unlike lockedDate and passwordExpirationDate, which are date paths, so
	 * comparisons on it can include the time of day.
	 */
	public final DateTimePath<java.util.Date> lastConnectionDate = createDateTime("lastConnectionDate",
			java.util.Date.class);

	public final QLifecycleInfo lifecycleInfo;

	public final BooleanPath locked = createBoolean("locked");

	public final DatePath<java.util.Date> lockedDate = createDate("lockedDate", java.util.Date.class);

	public final StringPath lockToken = createString("lockToken");

	public final StringPath login = createString("login");

	public final StringPath nickName = createString("nickName");

	public final NumberPath<Long> oid = createNumber("oid", Long.class);

	public final QCompositeForeignKey owner;

	public final DatePath<java.util.Date> passwordExpirationDate = createDate("passwordExpirationDate",
			java.util.Date.class);

	public final QPersistenceInfo persistenceInfo;

	public final QFolder rootFolder;

	public final StringPath salt = createString("salt");

	public final BooleanPath systemLocked = createBoolean("systemLocked");

	/**
	 * Integer-typed number path, so arithmetic and comparisons against it use Integer values, for
	 * example tries.goe(3).
	 */
	public final NumberPath<Integer> tries = createNumber("tries", Integer.class);

	public final QTypeInfo typeInfo;

	public final NumberPath<Long> version;

	public QUserAccount(String variable) {
		this(UserAccount.class, PathMetadataFactory.forVariable(variable), INITS);
	}

	public QUserAccount(Path<? extends UserAccount> path) {
		// Only a root path gets the two-level settings; an account reached as a nested path gets
		// defaults, which leave lifecycleInfo, owner, rootFolder and typeInfo null.
		this(path.getType(), path.getMetadata(), path.getMetadata().isRoot() ? INITS : PathInits.DEFAULT);
	}

	public QUserAccount(PathMetadata<?> metadata) {
		this(metadata, metadata.isRoot() ? INITS : PathInits.DEFAULT);
	}

	public QUserAccount(PathMetadata<?> metadata, PathInits inits) {
		this(UserAccount.class, metadata, inits);
	}

	public QUserAccount(Class<? extends UserAccount> type, PathMetadata<?> metadata, PathInits inits) {
		super(type, metadata, inits);
		// The delegate shares this object's metadata, so the container, persistence and version
		// paths copied from it address this account's properties.
		this._super = new QBusinessObject(type, metadata, inits);
		this.containerInfo = _super.containerInfo;
		this.lifecycleInfo = inits.isInitialized("lifecycleInfo")
				? new QLifecycleInfo(forProperty("lifecycleInfo"), inits.get("lifecycleInfo")) : null;
		// Unlike the other nested paths, owner is built from its property metadata alone, without
		// passing a slice of the settings on.
		this.owner = inits.isInitialized("owner") ? new QCompositeForeignKey(forProperty("owner")) : null;
		this.persistenceInfo = _super.persistenceInfo;
		// When this account is roleB of a root link, it receives one-level settings; rootFolder is
		// still created here but with default settings, so its deeper entity paths are absent.
		this.rootFolder = inits.isInitialized("rootFolder")
				? new QFolder(forProperty("rootFolder"), inits.get("rootFolder")) : null;
		this.typeInfo = inits.isInitialized("typeInfo") ? new QTypeInfo(forProperty("typeInfo"), inits.get("typeInfo"))
				: null;
		this.version = _super.version;
	}

}
