package io.github.renbetra.core.model.api.classifiable;

import static com.mysema.query.types.PathMetadataFactory.*;

import com.mysema.query.types.path.*;

import com.mysema.query.types.PathMetadata;
import javax.annotation.Generated;
import com.mysema.query.types.Path;
import com.mysema.query.types.path.PathInits;


/**
 * QObjectCategory is a Querydsl query type for ObjectCategory
 */
@Generated("com.mysema.query.codegen.EntitySerializer")
public class QObjectCategory extends EntityPathBase<ObjectCategory> {

    private static final long serialVersionUID = -1601784837L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QObjectCategory objectCategory = new QObjectCategory("objectCategory");

    public final io.github.renbetra.core.model.persistable.QBusinessObject _super;

    public final ListPath<ObjectCategory, QObjectCategory> categories = this.<ObjectCategory, QObjectCategory>createList("categories", ObjectCategory.class, QObjectCategory.class, PathInits.DIRECT2);

    // inherited
    public final io.github.renbetra.core.model.api.composite.QContainerInfo containerInfo;

    public final StringPath description = createString("description");

    public final StringPath i18nKey = createString("i18nKey");

    public final StringPath internalValue = createString("internalValue");

    public final StringPath name = createString("name");

    public final StringPath number = createString("number");

    public final NumberPath<Long> oid = createNumber("oid", Long.class);

    public final io.github.renbetra.core.model.persistable.QCompositeForeignKey owner;

    public final QObjectCategory parent;

    // inherited
    public final io.github.renbetra.core.model.persistable.QPersistenceInfo persistenceInfo;

    public final io.github.renbetra.core.model.api.typed.QTypeInfo typeInfo;

    //inherited
    public final NumberPath<Long> version;

    public QObjectCategory(String variable) {
        this(ObjectCategory.class, forVariable(variable), INITS);
    }

    public QObjectCategory(Path<? extends ObjectCategory> path) {
        this(path.getType(), path.getMetadata(), path.getMetadata().isRoot() ? INITS : PathInits.DEFAULT);
    }

    public QObjectCategory(PathMetadata<?> metadata) {
        this(metadata, metadata.isRoot() ? INITS : PathInits.DEFAULT);
    }

    public QObjectCategory(PathMetadata<?> metadata, PathInits inits) {
        this(ObjectCategory.class, metadata, inits);
    }

    public QObjectCategory(Class<? extends ObjectCategory> type, PathMetadata<?> metadata, PathInits inits) {
        super(type, metadata, inits);
        this._super = new io.github.renbetra.core.model.persistable.QBusinessObject(type, metadata, inits);
        this.containerInfo = _super.containerInfo;
        this.owner = inits.isInitialized("owner") ? new io.github.renbetra.core.model.persistable.QCompositeForeignKey(forProperty("owner")) : null;
        this.parent = inits.isInitialized("parent") ? new QObjectCategory(forProperty("parent"), inits.get("parent")) : null;
        this.persistenceInfo = _super.persistenceInfo;
        this.typeInfo = inits.isInitialized("typeInfo") ? new io.github.renbetra.core.model.api.typed.QTypeInfo(forProperty("typeInfo"), inits.get("typeInfo")) : null;
        this.version = _super.version;
    }

}

