/*
 * Querydsl query type for CommandProductInstanceLink, a link whose role A is a Command and whose
 * role B is a ProductInstance, with the line values quantity, quantityUnit, priceHt, percentRemise
 * and tva. The shared link paths (containerInfo, description, persistenceInfo, roleAId, roleBId,
 * version) come from a QObjectToObjectLink built on the same metadata. The two role paths are
 * typed entity paths, built only when the inits mark them.
 */
package io.github.renbetra.core.model.shop;

import com.mysema.query.types.Path;
import com.mysema.query.types.PathMetadata;
import com.mysema.query.types.PathMetadataFactory;
import com.mysema.query.types.path.EntityPathBase;
import com.mysema.query.types.path.NumberPath;
import com.mysema.query.types.path.PathInits;
import com.mysema.query.types.path.SimplePath;
import com.mysema.query.types.path.StringPath;

import io.github.renbetra.core.model.api.composite.QContainerInfo;
import io.github.renbetra.core.model.link.QObjectToObjectLink;
import io.github.renbetra.core.model.persistable.QPersistenceInfo;

public class QCommandProductInstanceLink extends EntityPathBase<CommandProductInstanceLink> {

    private static final long serialVersionUID = -117127238L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QCommandProductInstanceLink commandProductInstanceLink = new QCommandProductInstanceLink("commandProductInstanceLink");

    public final QObjectToObjectLink _super;

    public final QContainerInfo containerInfo;

    public final StringPath description;

    public final NumberPath<Long> percentRemise = createNumber("percentRemise", Long.class);

    public final QPersistenceInfo persistenceInfo;

    public final NumberPath<Long> priceHt = createNumber("priceHt", Long.class);

    public final NumberPath<Long> quantity = createNumber("quantity", Long.class);

    public final StringPath quantityUnit = createString("quantityUnit");

    public final QCommand roleA;

    /**
     * Typed as Class<Command> although it is built from the raw Class.class.
     */
    public final SimplePath<Class<Command>> roleADomainClass = createSimple("roleADomainClass", Class.class);

    /**
     * This is the numeric id path of role A, taken from the link base; roleA is the navigable
     * Command path.
     */
    public final NumberPath<Long> roleAId;

    public final QProductInstance roleB;

    public final SimplePath<Class<ProductInstance>> roleBDomainClass = createSimple("roleBDomainClass", Class.class);

    public final NumberPath<Long> roleBId;

    public final NumberPath<Long> tva = createNumber("tva", Long.class);

    public final NumberPath<Long> version;

    public QCommandProductInstanceLink(String variable) {
        this(CommandProductInstanceLink.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QCommandProductInstanceLink(Path<? extends CommandProductInstanceLink> path) {
        this(path.getType(), path.getMetadata(), path.getMetadata().isRoot() ? INITS : PathInits.DEFAULT);
    }

    public QCommandProductInstanceLink(PathMetadata<?> metadata) {
        this(metadata, metadata.isRoot() ? INITS : PathInits.DEFAULT);
    }

    public QCommandProductInstanceLink(PathMetadata<?> metadata, PathInits inits) {
        this(CommandProductInstanceLink.class, metadata, inits);
    }

    public QCommandProductInstanceLink(Class<? extends CommandProductInstanceLink> type, PathMetadata<?> metadata, PathInits inits) {
        // Every constructor ends here, so this is the single place where the _super view and the
        // role paths are wired.
        super(type, metadata, inits);
        this._super = new QObjectToObjectLink(type, metadata, inits);
        this.containerInfo = _super.containerInfo;
        this.description = _super.description;
        this.persistenceInfo = _super.persistenceInfo;
        // From the root instance, the DIRECT2 inits pass one level down, so roleA is built with
        // its own lifecycleInfo and owner paths, while the paths inside those are not expanded
        // further. On an instance created from a non-root path the inits are DEFAULT, and roleA is
        // null.
        this.roleA = inits.isInitialized("roleA") ? new QCommand(forProperty("roleA"), inits.get("roleA")) : null;
        this.roleAId = _super.roleAId;
        // roleB follows the same rule as a QProductInstance, taking the sub-inits registered for
        // "roleB".
        this.roleB = inits.isInitialized("roleB") ? new QProductInstance(forProperty("roleB"), inits.get("roleB")) : null;
        this.roleBId = _super.roleBId;
        this.version = _super.version;
    }

}
