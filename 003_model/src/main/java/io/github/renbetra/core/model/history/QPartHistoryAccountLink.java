/*
 * Querydsl path type for PartHistoryAccountLink, a link whose role A is a UserAccount and whose
 * role B is a PartHistory. It declares accessCount, action and both domain-class paths itself. It
 * copies description, containerInfo, the role ids, persistenceInfo and version from a
 * QObjectToObjectLink built on the same metadata. The roleA and roleB entity paths are created
 * only when the PathInits ask for them, and every constructor reaches the three-argument one.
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
 * QPartHistoryAccountLink is a Querydsl query type for PartHistoryAccountLink
 */
public class QPartHistoryAccountLink
        extends EntityPathBase<PartHistoryAccountLink> {

    private static final long serialVersionUID = -1520893295L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QPartHistoryAccountLink partHistoryAccountLink =
            new QPartHistoryAccountLink("partHistoryAccountLink");

    public final QObjectToObjectLink _super;

    /**
     * Integer-valued count column, separate from the Long id paths inherited from the link base.
     */
    public final NumberPath<Integer> accessCount =
            createNumber("accessCount", Integer.class);

    public final EnumPath<HistoryAction> action =
            createEnum("action", HistoryAction.class);

    // inherited
    public final QContainerInfo containerInfo;

    // inherited
    public final StringPath description;

    // inherited
    public final QPersistenceInfo persistenceInfo;

    public final QUserAccount roleA;

    /**
     * Declared in this class rather than copied from _super, so it is a separate path object for
     * the same property. It is typed to UserAccount, while the base path is typed to Class<?>.
     */
    public final SimplePath<Class<UserAccount>> roleADomainClass =
            createSimple("roleADomainClass", Class.class);

    // inherited
    public final NumberPath<Long> roleAId;

    public final QPartHistory roleB;

    /**
     * Same pattern as roleADomainClass, typed to PartHistory for role B.
     */
    public final SimplePath<Class<PartHistory>> roleBDomainClass =
            createSimple("roleBDomainClass", Class.class);

    // inherited
    public final NumberPath<Long> roleBId;

    // inherited
    public final NumberPath<Long> version;

    public QPartHistoryAccountLink(String variable) {
        this((Class<? extends PartHistoryAccountLink>) PartHistoryAccountLink.class,
                PathMetadataFactory.forVariable(variable), INITS);
    }

    @SuppressWarnings("all")
    public QPartHistoryAccountLink(Path<? extends PartHistoryAccountLink> path) {
        this((Class<? extends PartHistoryAccountLink>) path.getType(), path.getMetadata(),
                path.getMetadata().isRoot() ? INITS : PathInits.DEFAULT);
    }

    public QPartHistoryAccountLink(PathMetadata<?> metadata) {
        this(metadata, metadata.isRoot() ? INITS : PathInits.DEFAULT);
    }

    public QPartHistoryAccountLink(PathMetadata<?> metadata, PathInits inits) {
        this(PartHistoryAccountLink.class, metadata, inits);
    }

    public QPartHistoryAccountLink(Class<? extends PartHistoryAccountLink> type,
            PathMetadata<?> metadata, PathInits inits) {
        super(type, metadata, inits);
        // The link base path uses the same type, metadata and inits, so the ids and other copied
        // paths point at this link's alias.
        this._super = new QObjectToObjectLink(type, metadata, inits);
        this.containerInfo = _super.containerInfo;
        this.description = _super.description;
        this.persistenceInfo = _super.persistenceInfo;
        // Null unless inits marks "roleA" as initialized. The nested init spec from
        // inits.get("roleA") decides how deep the QUserAccount builds its own sub-paths.
        this.roleA = inits.isInitialized("roleA")
                ? new QUserAccount(forProperty("roleA"), inits.get("roleA")) : null;
        this.roleAId = _super.roleAId;
        // Same rule as roleA. The QPartHistory it creates applies inits.get("roleB") in turn to
        // decide whether its own target path exists.
        this.roleB = inits.isInitialized("roleB")
                ? new QPartHistory(forProperty("roleB"), inits.get("roleB")) : null;
        this.roleBId = _super.roleBId;
        this.version = _super.version;
    }
}
