/*
 * Gives Querydsl typed paths for each AppVersionHistory property so queries can refer to them
 * without string names. Every constructor funnels into the three-argument one, which builds a
 * QPersistable over the same metadata and takes its persistenceInfo and version paths, so
 * inherited properties share one path with the parent type. The static appVersionHistory instance
 * serves as the default root variable.
 */
package io.github.renbetra.core.model.app;

import com.mysema.query.types.Path;
import com.mysema.query.types.PathMetadata;
import com.mysema.query.types.PathMetadataFactory;
import com.mysema.query.types.path.EntityPathBase;
import com.mysema.query.types.path.EnumPath;
import com.mysema.query.types.path.NumberPath;
import com.mysema.query.types.path.PathInits;
import com.mysema.query.types.path.SimplePath;
import com.mysema.query.types.path.StringPath;

import io.github.renbetra.core.model.persistable.QPersistable;
import io.github.renbetra.core.model.persistable.QPersistenceInfo;

/**
 * QAppVersionHistory is a Querydsl query type for AppVersionHistory
 */
public class QAppVersionHistory extends EntityPathBase<AppVersionHistory> {

    private static final long serialVersionUID = -1713305761L;

    @SuppressWarnings("all")
    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QAppVersionHistory appVersionHistory = new QAppVersionHistory("appVersionHistory");

    public final QPersistable _super;

    public final SimplePath<Class> domainClass = createSimple("domainClass", Class.class);

    public final NumberPath<Integer> installationOrder = createNumber("installationOrder", Integer.class);

    public final StringPath label = createString("label");

    public final StringPath moduleDescription = createString("moduleDescription");

    public final StringPath moduleHash = createString("moduleHash");

    public final StringPath moduleName = createString("moduleName");

    public final EnumPath<io.github.renbetra.core.model.app.ModuleType> moduleType = createEnum("moduleType", io.github.renbetra.core.model.app.ModuleType.class);

    public final StringPath moduleVersion = createString("moduleVersion");

    public final NumberPath<Long> oid = createNumber("oid", Long.class);

    // inherited
    public final QPersistenceInfo persistenceInfo;

    public final EnumPath<io.github.renbetra.core.model.app.AppVersionStatus> status = createEnum("status", io.github.renbetra.core.model.app.AppVersionStatus.class);

    // inherited
    public final NumberPath<Long> version;

    public QAppVersionHistory(String variable) {
        this(AppVersionHistory.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QAppVersionHistory(Path<? extends AppVersionHistory> path) {
        // A path that is not a root, for example a property reached from another query type, gets
        // DEFAULT inits rather than DIRECT2.
        this(path.getType(), path.getMetadata(), path.getMetadata().isRoot() ? INITS : PathInits.DEFAULT);
    }

    public QAppVersionHistory(PathMetadata<?> metadata) {
        this(metadata, metadata.isRoot() ? INITS : PathInits.DEFAULT);
    }

    public QAppVersionHistory(PathMetadata<?> metadata, PathInits inits) {
        this(AppVersionHistory.class, metadata, inits);
    }

    public QAppVersionHistory(Class<? extends AppVersionHistory> type, PathMetadata<?> metadata, PathInits inits) {
        super(type, metadata, inits);
        // _super must be built before the two inherited fields below, which copy its paths; field
        // initializers such as label have already run by this point.
        this._super = new QPersistable(type, metadata, inits);
        this.persistenceInfo = _super.persistenceInfo;
        this.version = _super.version;
    }

}
