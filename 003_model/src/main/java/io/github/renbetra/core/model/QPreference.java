package io.github.renbetra.core.model;

import static com.mysema.query.types.PathMetadataFactory.*;

import com.mysema.query.types.path.*;

import com.mysema.query.types.PathMetadata;
import javax.annotation.Generated;
import com.mysema.query.types.Path;
import com.mysema.query.types.path.PathInits;


/**
 * QPreference is a Querydsl query type for Preference
 */
@Generated("com.mysema.query.codegen.EntitySerializer")
public class QPreference extends EntityPathBase<Preference> {

    private static final long serialVersionUID = 1495087497L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QPreference preference = new QPreference("preference");

    public final io.github.renbetra.core.model.persistable.QBusinessObject _super;

    // inherited
    public final io.github.renbetra.core.model.api.composite.QContainerInfo containerInfo;

    public final StringPath key = createString("key");

    public final NumberPath<Long> oid = createNumber("oid", Long.class);

    public final io.github.renbetra.core.model.persistable.QCompositeForeignKey owner;

    // inherited
    public final io.github.renbetra.core.model.persistable.QPersistenceInfo persistenceInfo;

    public final StringPath value = createString("value");

    //inherited
    public final NumberPath<Long> version;

    public QPreference(String variable) {
        this(Preference.class, forVariable(variable), INITS);
    }

    public QPreference(Path<? extends Preference> path) {
        this(path.getType(), path.getMetadata(), path.getMetadata().isRoot() ? INITS : PathInits.DEFAULT);
    }

    public QPreference(PathMetadata<?> metadata) {
        this(metadata, metadata.isRoot() ? INITS : PathInits.DEFAULT);
    }

    public QPreference(PathMetadata<?> metadata, PathInits inits) {
        this(Preference.class, metadata, inits);
    }

    public QPreference(Class<? extends Preference> type, PathMetadata<?> metadata, PathInits inits) {
        super(type, metadata, inits);
        this._super = new io.github.renbetra.core.model.persistable.QBusinessObject(type, metadata, inits);
        this.containerInfo = _super.containerInfo;
        this.owner = inits.isInitialized("owner") ? new io.github.renbetra.core.model.persistable.QCompositeForeignKey(forProperty("owner")) : null;
        this.persistenceInfo = _super.persistenceInfo;
        this.version = _super.version;
    }

}

