/*
 * Builds typed Querydsl paths over Command, and each field names one property usable in predicates
 * and projections. Every constructor funnels into the last one. That constructor also builds a
 * QPersistable view of the same path and takes persistenceInfo and version from it, so both
 * classes share those path objects. The embedded paths for lifecycleInfo and owner exist only when
 * the PathInits allow them.
 */
package io.github.renbetra.core.model.shop;

import com.mysema.query.types.Path;
import com.mysema.query.types.PathMetadata;
import com.mysema.query.types.PathMetadataFactory;
import com.mysema.query.types.path.DatePath;
import com.mysema.query.types.path.EntityPathBase;
import com.mysema.query.types.path.NumberPath;
import com.mysema.query.types.path.PathInits;
import com.mysema.query.types.path.StringPath;

import io.github.renbetra.core.model.api.lifecyclemanaged.QLifecycleInfo;
import io.github.renbetra.core.model.persistable.QCompositeForeignKey;
import io.github.renbetra.core.model.persistable.QPersistable;
import io.github.renbetra.core.model.persistable.QPersistenceInfo;

public class QCommand extends EntityPathBase<Command> {

    private static final long serialVersionUID = -2076076444L;

    /**
     * Root paths initialise nested paths up to two levels deep.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * This is the shared default root variable, named "command", for queries that need only one
     * alias.
     */
    public static final QCommand command = new QCommand("command");

    public final QPersistable _super;

    public final DatePath<java.util.Date> deliveryDate = createDate("deliveryDate", java.util.Date.class);

    public final QLifecycleInfo lifecycleInfo;

    public final NumberPath<Long> oid = createNumber("oid", Long.class);

    public final QCompositeForeignKey owner;

    public final QPersistenceInfo persistenceInfo;

    public final DatePath<java.util.Date> preferredDeliveryDate = createDate("preferredDeliveryDate", java.util.Date.class);

    public final StringPath reference = createString("reference");

    public final NumberPath<Long> totalPriceHt = createNumber("totalPriceHt", Long.class);

    public final NumberPath<Long> totalPriceTTC = createNumber("totalPriceTTC", Long.class);

    public final NumberPath<Long> version;

    public QCommand(String variable) {
        this(Command.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QCommand(Path<? extends Command> path) {
        // A path nested under another entity gets DEFAULT inits, so its lifecycleInfo and owner
        // stay null; only a root path expands them.
        this(path.getType(), path.getMetadata(), path.getMetadata().isRoot() ? INITS : PathInits.DEFAULT);
    }

    public QCommand(PathMetadata<?> metadata) {
        this(metadata, metadata.isRoot() ? INITS : PathInits.DEFAULT);
    }

    public QCommand(PathMetadata<?> metadata, PathInits inits) {
        this(Command.class, metadata, inits);
    }

    public QCommand(Class<? extends Command> type, PathMetadata<?> metadata, PathInits inits) {
        super(type, metadata, inits);
        // _super must be assigned before persistenceInfo and version are copied from it below.
        this._super = new QPersistable(type, metadata, inits);
        // This stays null when not initialised, so code that reaches lifecycleInfo through a
        // non-root Command path must expect null.
        this.lifecycleInfo = inits.isInitialized("lifecycleInfo") ? new QLifecycleInfo(forProperty("lifecycleInfo"), inits.get("lifecycleInfo")) : null;
        this.owner = inits.isInitialized("owner") ? new QCompositeForeignKey(forProperty("owner")) : null;
        this.persistenceInfo = _super.persistenceInfo;
        this.version = _super.version;
    }

}
