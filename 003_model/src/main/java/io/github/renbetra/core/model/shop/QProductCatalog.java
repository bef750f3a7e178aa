/*
 * Exposes Querydsl paths over ProductCatalog: name, descriptions, i18nKey, the effectivity window
 * and a path to its root ObjectCategory. Constructors that take a bare variable or a root path
 * start from DIRECT2 inits, the others from DEFAULT, and all of them end in the five-argument
 * constructor. That constructor builds a QBusinessObject view of the same metadata for the shared
 * containerInfo, persistenceInfo and version paths. It builds catalogRootCategory, lifecycleInfo,
 * owner, thumbInfo and typeInfo only when the inits mark them, leaving them null otherwise.
 */
package io.github.renbetra.core.model.shop;

import com.mysema.query.types.Path;
import com.mysema.query.types.PathMetadata;
import com.mysema.query.types.PathMetadataFactory;
import com.mysema.query.types.path.DateTimePath;
import com.mysema.query.types.path.EntityPathBase;
import com.mysema.query.types.path.NumberPath;
import com.mysema.query.types.path.PathInits;
import com.mysema.query.types.path.StringPath;

import io.github.renbetra.core.model.persistable.QBusinessObject;
import io.github.renbetra.core.model.persistable.QCompositeForeignKey;
import io.github.renbetra.core.model.persistable.QPersistenceInfo;

/**
 * QProductCatalog is a Querydsl query type for ProductCatalog
 */
public class QProductCatalog extends EntityPathBase<ProductCatalog> {

    private static final long serialVersionUID = -1254401295L;

    /**
     * Root instances use this to expand nested paths two levels deep.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QProductCatalog productCatalog = new QProductCatalog("productCatalog");

    public final QBusinessObject _super;

    /**
     * This is null on non-root instances; otherwise it receives the remaining inits, so its own
     * nested paths follow the same depth limit.
     */
    public final io.github.renbetra.core.model.api.classifiable.QObjectCategory catalogRootCategory;

    public final io.github.renbetra.core.model.api.composite.QContainerInfo containerInfo;

    /**
     * Both bounds are DateTimePaths, so besides ordering comparisons they expose time-of-day parts
     * such as hour and minute.
     */
    public final DateTimePath<java.util.Date> effectivityEnd = createDateTime("effectivityEnd", java.util.Date.class);

    public final DateTimePath<java.util.Date> effectivityStart = createDateTime("effectivityStart", java.util.Date.class);

    public final StringPath foreignDescription = createString("foreignDescription");

    public final StringPath i18nKey = createString("i18nKey");

    public final io.github.renbetra.core.model.api.lifecyclemanaged.QLifecycleInfo lifecycleInfo;

    public final StringPath localDescription = createString("localDescription");

    public final StringPath name = createString("name");

    /**
     * oid is declared directly here, while version and persistenceInfo are reused from _super.
     */
    public final NumberPath<Long> oid = createNumber("oid", Long.class);

    public final QCompositeForeignKey owner;

    public final QPersistenceInfo persistenceInfo;

    public final io.github.renbetra.core.model.api.thumb.QThumbInfo thumbInfo;

    public final io.github.renbetra.core.model.api.typed.QTypeInfo typeInfo;

    public final NumberPath<Long> version;

    public QProductCatalog(String variable) {
        this(ProductCatalog.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QProductCatalog(Path<? extends ProductCatalog> path) {
        // A path that is not a root falls back to DEFAULT, under which every conditional path in
        // this class stays null.
        this(path.getType(), path.getMetadata(), path.getMetadata().isRoot() ? INITS : PathInits.DEFAULT);
    }

    public QProductCatalog(PathMetadata<?> metadata) {
        this(metadata, metadata.isRoot() ? INITS : PathInits.DEFAULT);
    }

    public QProductCatalog(PathMetadata<?> metadata, PathInits inits) {
        this(ProductCatalog.class, metadata, inits);
    }

    public QProductCatalog(Class<? extends ProductCatalog> type, PathMetadata<?> metadata, PathInits inits) {
        super(type, metadata, inits);
        this._super = new QBusinessObject(type, metadata, inits);
        this.catalogRootCategory = inits.isInitialized("catalogRootCategory") ? new io.github.renbetra.core.model.api.classifiable.QObjectCategory(forProperty("catalogRootCategory"), inits.get("catalogRootCategory")) : null;
        this.containerInfo = _super.containerInfo;
        this.lifecycleInfo = inits.isInitialized("lifecycleInfo") ? new io.github.renbetra.core.model.api.lifecyclemanaged.QLifecycleInfo(forProperty("lifecycleInfo"), inits.get("lifecycleInfo")) : null;
        // owner is built from the property path alone, without nested inits.
        this.owner = inits.isInitialized("owner") ? new QCompositeForeignKey(forProperty("owner")) : null;
        this.persistenceInfo = _super.persistenceInfo;
        this.thumbInfo = inits.isInitialized("thumbInfo") ? new io.github.renbetra.core.model.api.thumb.QThumbInfo(forProperty("thumbInfo"), inits.get("thumbInfo")) : null;
        this.typeInfo = inits.isInitialized("typeInfo") ? new io.github.renbetra.core.model.api.typed.QTypeInfo(forProperty("typeInfo"), inits.get("typeInfo")) : null;
        // The copies from _super depend on it having been assigned at the start of this
        // constructor.
        this.version = _super.version;
    }

}
