/*
 * Querydsl query type for ProductInstance: names, descriptions, number, serialLotNumber, a
 * productType enum, introduction and discontinuation dates, and paths to classification,
 * identification, lifecycle, owner, thumbnail and type info. All five constructors meet in the
 * last one; root instances use DIRECT2 and nested ones use DEFAULT, under which every conditional
 * embedded path here is null. containerInfo, persistenceInfo and version come from a
 * QBusinessObject view over the same metadata.
 */
package io.github.renbetra.core.model.shop;

import com.mysema.query.types.Path;
import com.mysema.query.types.PathMetadata;
import com.mysema.query.types.PathMetadataFactory;
import com.mysema.query.types.path.DatePath;
import com.mysema.query.types.path.EntityPathBase;
import com.mysema.query.types.path.EnumPath;
import com.mysema.query.types.path.NumberPath;
import com.mysema.query.types.path.PathInits;
import com.mysema.query.types.path.StringPath;

import io.github.renbetra.core.model.persistable.QBusinessObject;
import io.github.renbetra.core.model.persistable.QCompositeForeignKey;
import io.github.renbetra.core.model.persistable.QPersistenceInfo;

/**
 * QProductInstance is a Querydsl query type for ProductInstance
 */
public class QProductInstance extends EntityPathBase<ProductInstance> {

    private static final long serialVersionUID = 276427965L;

    /**
     * This applies only when the instance is a root. QCommandProductInstanceLink.roleB and
     * QProductInstanceCategoryClassification.roleA instead pass inits taken from their parent.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * This is the shared default root, named "productInstance".
     */
    public static final QProductInstance productInstance = new QProductInstance("productInstance");

    public final QBusinessObject _super;

    public final io.github.renbetra.core.model.api.classifiable.QClassificationInfo classificationInfo;

    public final StringPath commercialDescription = createString("commercialDescription");

    public final StringPath commercialName = createString("commercialName");

    public final io.github.renbetra.core.model.api.composite.QContainerInfo containerInfo;

    /**
     * These are plain DatePaths, so the three dates are queried as calendar dates without
     * time-of-day parts, unlike the timestamp window on category classification.
     */
    public final DatePath<java.util.Date> discontinuationDate = createDate("discontinuationDate", java.util.Date.class);

    public final io.github.renbetra.core.model.api.multiIdentifiable.QIdentificationInfo identificationInfo;

    public final StringPath internalName = createString("internalName");

    public final DatePath<java.util.Date> introductionDate = createDate("introductionDate", java.util.Date.class);

    public final io.github.renbetra.core.model.api.lifecyclemanaged.QLifecycleInfo lifecycleInfo;

    public final StringPath localDescription = createString("localDescription");

    public final StringPath number = createString("number");

    /**
     * oid lives here directly, while version and persistenceInfo are taken from _super.
     */
    public final NumberPath<Long> oid = createNumber("oid", Long.class);

    public final QCompositeForeignKey owner;

    public final QPersistenceInfo persistenceInfo;

    /**
     * This is an enum path, so predicates compare it against ProductType constants.
     */
    public final EnumPath<io.github.renbetra.core.model.shop.utils.ProductType> productType = createEnum("productType", io.github.renbetra.core.model.shop.utils.ProductType.class);

    public final StringPath serialLotNumber = createString("serialLotNumber");

    public final DatePath<java.util.Date> supportDiscontinuationDate = createDate("supportDiscontinuationDate", java.util.Date.class);

    public final io.github.renbetra.core.model.api.thumb.QThumbInfo thumbInfo;

    public final io.github.renbetra.core.model.api.typed.QTypeInfo typeInfo;

    public final NumberPath<Long> version;

    public QProductInstance(String variable) {
        this(ProductInstance.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QProductInstance(Path<? extends ProductInstance> path) {
        // A root path keeps DIRECT2, and any other path gets DEFAULT, which leaves every
        // conditional embedded path null.
        this(path.getType(), path.getMetadata(), path.getMetadata().isRoot() ? INITS : PathInits.DEFAULT);
    }

    public QProductInstance(PathMetadata<?> metadata) {
        this(metadata, metadata.isRoot() ? INITS : PathInits.DEFAULT);
    }

    public QProductInstance(PathMetadata<?> metadata, PathInits inits) {
        this(ProductInstance.class, metadata, inits);
    }

    public QProductInstance(Class<? extends ProductInstance> type, PathMetadata<?> metadata, PathInits inits) {
        super(type, metadata, inits);
        this._super = new QBusinessObject(type, metadata, inits);
        // classificationInfo and identificationInfo receive only the property path and no nested
        // inits, so any deeper paths depend solely on their own constructors. The other embedded
        // paths pass the remaining inits down.
        this.classificationInfo = inits.isInitialized("classificationInfo") ? new io.github.renbetra.core.model.api.classifiable.QClassificationInfo(forProperty("classificationInfo")) : null;
        this.containerInfo = _super.containerInfo;
        this.identificationInfo = inits.isInitialized("identificationInfo") ? new io.github.renbetra.core.model.api.multiIdentifiable.QIdentificationInfo(forProperty("identificationInfo")) : null;
        this.lifecycleInfo = inits.isInitialized("lifecycleInfo") ? new io.github.renbetra.core.model.api.lifecyclemanaged.QLifecycleInfo(forProperty("lifecycleInfo"), inits.get("lifecycleInfo")) : null;
        // owner, like the other conditional paths, is null unless the inits mark it.
        this.owner = inits.isInitialized("owner") ? new QCompositeForeignKey(forProperty("owner")) : null;
        this.persistenceInfo = _super.persistenceInfo;
        this.thumbInfo = inits.isInitialized("thumbInfo") ? new io.github.renbetra.core.model.api.thumb.QThumbInfo(forProperty("thumbInfo"), inits.get("thumbInfo")) : null;
        this.typeInfo = inits.isInitialized("typeInfo") ? new io.github.renbetra.core.model.api.typed.QTypeInfo(forProperty("typeInfo"), inits.get("typeInfo")) : null;
        // This must follow the _super assignment, as must the other copies taken from it.
        this.version = _super.version;
    }

}
