package io.github.renbetra.core.model.api.classifiable;

import static com.mysema.query.types.PathMetadataFactory.*;

import com.mysema.query.types.path.*;

import com.mysema.query.types.PathMetadata;
import javax.annotation.Generated;
import com.mysema.query.types.Path;
import com.mysema.query.types.path.PathInits;


/**
 * QClassificationInstance is a Querydsl query type for ClassificationInstance
 */
@Generated("com.mysema.query.codegen.EntitySerializer")
public class QClassificationInstance extends EntityPathBase<ClassificationInstance> {

    private static final long serialVersionUID = -885586119L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QClassificationInstance classificationInstance = new QClassificationInstance("classificationInstance");

    public final io.github.renbetra.core.model.persistable.QBusinessObject _super;

    // inherited
    public final io.github.renbetra.core.model.api.composite.QContainerInfo containerInfo;

    public final io.github.renbetra.core.model.api.lifecyclemanaged.QLifecycleInfo lifecycleInfo;

    public final NumberPath<Long> oid = createNumber("oid", Long.class);

    // inherited
    public final io.github.renbetra.core.model.persistable.QPersistenceInfo persistenceInfo;

    public final io.github.renbetra.core.model.api.typed.QTypeInfo typeInfo;

    //inherited
    public final NumberPath<Long> version;

    public QClassificationInstance(String variable) {
        this(ClassificationInstance.class, forVariable(variable), INITS);
    }

    public QClassificationInstance(Path<? extends ClassificationInstance> path) {
        this(path.getType(), path.getMetadata(), path.getMetadata().isRoot() ? INITS : PathInits.DEFAULT);
    }

    public QClassificationInstance(PathMetadata<?> metadata) {
        this(metadata, metadata.isRoot() ? INITS : PathInits.DEFAULT);
    }

    public QClassificationInstance(PathMetadata<?> metadata, PathInits inits) {
        this(ClassificationInstance.class, metadata, inits);
    }

    public QClassificationInstance(Class<? extends ClassificationInstance> type, PathMetadata<?> metadata, PathInits inits) {
        super(type, metadata, inits);
        this._super = new io.github.renbetra.core.model.persistable.QBusinessObject(type, metadata, inits);
        this.containerInfo = _super.containerInfo;
        this.lifecycleInfo = inits.isInitialized("lifecycleInfo") ? new io.github.renbetra.core.model.api.lifecyclemanaged.QLifecycleInfo(forProperty("lifecycleInfo"), inits.get("lifecycleInfo")) : null;
        this.persistenceInfo = _super.persistenceInfo;
        this.typeInfo = inits.isInitialized("typeInfo") ? new io.github.renbetra.core.model.api.typed.QTypeInfo(forProperty("typeInfo"), inits.get("typeInfo")) : null;
        this.version = _super.version;
    }

}

