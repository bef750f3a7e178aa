/*
 * Describes the queryable properties of ContainerMembershipLink as typed Querydsl paths, so
 * predicates and orderings can name them without strings. Every constructor funnels into the last
 * one. That constructor builds a parallel QObjectToObjectLink over the same metadata and reuses
 * its paths for the inherited properties, so a condition written through either object targets the
 * same property. The two role relations are built only when the PathInits ask for them; otherwise
 * those fields stay null and reading through them fails with a NullPointerException.
 */
package io.github.renbetra.core.model.api.composite;

import com.mysema.query.types.Path;
import com.mysema.query.types.PathMetadata;
import com.mysema.query.types.PathMetadataFactory;
import com.mysema.query.types.path.BooleanPath;
import com.mysema.query.types.path.EntityPathBase;
import com.mysema.query.types.path.NumberPath;
import com.mysema.query.types.path.PathInits;
import com.mysema.query.types.path.SimplePath;
import com.mysema.query.types.path.StringPath;

import io.github.renbetra.core.model.link.QObjectToObjectLink;
import io.github.renbetra.core.model.people.account.QUserAccount;
import io.github.renbetra.core.model.people.account.UserAccount;
import io.github.renbetra.core.model.persistable.QPersistenceInfo;

/**
 * QContainerMembershipLink is a Querydsl query type for ContainerMembershipLink
 */
public class QContainerMembershipLink extends EntityPathBase<ContainerMembershipLink> {

    private static final long serialVersionUID = 672093541L;

    /**
     * A root instance builds nested relation paths by this setting, while instances made from
     * non-root metadata use PathInits.DEFAULT instead.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Default instance with the variable name containerMembershipLink; a query that joins the
     * entity to itself needs a second instance built with another variable.
     */
    public static final QContainerMembershipLink containerMembershipLink = new QContainerMembershipLink("containerMembershipLink");

    /**
     * View of the ObjectToObjectLink part of the same entity; the inherited fields below are
     * copied from it rather than created again.
     */
    public final QObjectToObjectLink _super;

    public final QContainerInfo containerInfo;

    public final StringPath description;

    /**
     * Created directly on this path rather than taken from _super.
     */
    public final BooleanPath isAdministrator = createBoolean("isAdministrator");

    public final QPersistenceInfo persistenceInfo;

    public final QContainer roleA;

    /**
     * Declared as a Class of Container but built from the raw Class.class token, so it compares
     * against the stored class value of role A.
     */
    public final SimplePath<Class<io.github.renbetra.core.model.api.composite.Container>> roleADomainClass = createSimple("roleADomainClass", Class.class);

    public final NumberPath<Long> roleAId;

    public final QUserAccount roleB;

    public final SimplePath<Class<UserAccount>> roleBDomainClass = createSimple("roleBDomainClass", Class.class);

    public final NumberPath<Long> roleBId;

    public final StringPath teamName = createString("teamName");

    public final NumberPath<Long> version;

    public QContainerMembershipLink(String variable) {
        this(ContainerMembershipLink.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QContainerMembershipLink(Path<? extends ContainerMembershipLink> path) {
        // The type and metadata of the given path are kept; only a root path gets INITS.
        this(path.getType(), path.getMetadata(), path.getMetadata().isRoot() ? INITS : PathInits.DEFAULT);
    }

    public QContainerMembershipLink(PathMetadata<?> metadata) {
        this(metadata, metadata.isRoot() ? INITS : PathInits.DEFAULT);
    }

    public QContainerMembershipLink(PathMetadata<?> metadata, PathInits inits) {
        this(ContainerMembershipLink.class, metadata, inits);
    }

    public QContainerMembershipLink(Class<? extends ContainerMembershipLink> type, PathMetadata<?> metadata, PathInits inits) {
        super(type, metadata, inits);
        this._super = new QObjectToObjectLink(type, metadata, inits);
        this.containerInfo = _super.containerInfo;
        this.description = _super.description;
        this.persistenceInfo = _super.persistenceInfo;
        // Uses the general QContainer path and passes on the inits entry for roleA, so its own
        // relations follow the same rule one level down.
        this.roleA = inits.isInitialized("roleA") ? new QContainer(forProperty("roleA"), inits.get("roleA")) : null;
        this.roleAId = _super.roleAId;
        // Role B gets the same treatment as role A, typed by QUserAccount.
        this.roleB = inits.isInitialized("roleB") ? new QUserAccount(forProperty("roleB"), inits.get("roleB")) : null;
        this.roleBId = _super.roleBId;
        this.version = _super.version;
    }

}
