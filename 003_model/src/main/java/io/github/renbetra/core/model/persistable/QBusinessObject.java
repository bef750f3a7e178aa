/*
 * Querydsl query type for BusinessObject entities, adding a containerInfo path to the version and
 * persistenceInfo paths reused from a QPersistable built on the same metadata and inits.
 */
package io.github.renbetra.core.model.persistable;

import com.mysema.query.types.Path;
import com.mysema.query.types.PathMetadata;
import com.mysema.query.types.PathMetadataFactory;
import com.mysema.query.types.path.EntityPathBase;
import com.mysema.query.types.path.NumberPath;
import com.mysema.query.types.path.PathInits;

import io.github.renbetra.core.model.api.composite.QContainerInfo;

public class QBusinessObject extends EntityPathBase<BusinessObject> {

    private static final long serialVersionUID = -9257872L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QBusinessObject businessObject = new QBusinessObject("businessObject");

    public final QPersistable _super;

    public final QContainerInfo containerInfo;

    //inherited
    public final QPersistenceInfo persistenceInfo;

    //inherited
    public final NumberPath<Long> version;

    public QBusinessObject(String variable) {
        this(BusinessObject.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QBusinessObject(Path<? extends BusinessObject> path) {
        // Wraps an existing path; it gets DIRECT2 inits only when that path is a root, otherwise
        // DEFAULT.
        this(path.getType(), path.getMetadata(), path.getMetadata().isRoot() ? INITS : PathInits.DEFAULT);
    }

    public QBusinessObject(PathMetadata<?> metadata) {
        this(metadata, metadata.isRoot() ? INITS : PathInits.DEFAULT);
    }

    public QBusinessObject(PathMetadata<?> metadata, PathInits inits) {
        this(BusinessObject.class, metadata, inits);
    }

    public QBusinessObject(Class<? extends BusinessObject> type, PathMetadata<?> metadata, PathInits inits) {
        super(type, metadata, inits);
        this._super = new QPersistable(type, metadata, inits);
        // Created only if the inits mark containerInfo, passing its own nested inits down;
        // otherwise the field is null and dereferencing it throws NullPointerException.
        this.containerInfo = inits.isInitialized("containerInfo") ? new QContainerInfo(forProperty("containerInfo"), inits.get("containerInfo")) : null;
        // Shares the QPersistable's path objects, so it is null under the same inits that leave
        // persistenceInfo unset there.
        this.persistenceInfo = _super.persistenceInfo;
        this.version = _super.version;
    }

}
