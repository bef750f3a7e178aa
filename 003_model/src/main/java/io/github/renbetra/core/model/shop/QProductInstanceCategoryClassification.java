/*
 * Querydsl query type for ProductInstanceCategoryClassification: paths for comment, primaryFlag
 * and the fromDate/thruDate window, plus role A as a QProductInstance and role B as a
 * QObjectCategory. The common link paths (containerInfo, description, persistenceInfo, roleAId,
 * roleBId, version) are reused from a QObjectToObjectLink built over the same metadata, so they
 * are the very objects of that view. Every constructor ends in the last one, and the role paths
 * exist only when the inits mark them.
 */
package io.github.renbetra.core.model.shop;

import com.mysema.query.types.Path;
import com.mysema.query.types.PathMetadata;
import com.mysema.query.types.PathMetadataFactory;
import com.mysema.query.types.path.BooleanPath;
import com.mysema.query.types.path.DateTimePath;
import com.mysema.query.types.path.EntityPathBase;
import com.mysema.query.types.path.NumberPath;
import com.mysema.query.types.path.PathInits;
import com.mysema.query.types.path.SimplePath;
import com.mysema.query.types.path.StringPath;

import io.github.renbetra.core.model.persistable.QPersistenceInfo;

/**
 * QProductInstanceCategoryClassification is a Querydsl query type for ProductInstanceCategoryClassification
 */
public class QProductInstanceCategoryClassification extends EntityPathBase<ProductInstanceCategoryClassification> {

    private static final long serialVersionUID = 2013261217L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QProductInstanceCategoryClassification productInstanceCategoryClassification = new QProductInstanceCategoryClassification("productInstanceCategoryClassification");

    public final io.github.renbetra.core.model.link.QObjectToObjectLink _super;

    public final StringPath comment = createString("comment");

    public final io.github.renbetra.core.model.api.composite.QContainerInfo containerInfo;

    public final StringPath description;

    /**
     * These DateTimePaths match the TIMESTAMP mapping of both window bounds, so time of day takes
     * part in comparisons.
     */
    public final DateTimePath<java.util.Date> fromDate = createDateTime("fromDate", java.util.Date.class);

    public final QPersistenceInfo persistenceInfo;

    /**
     * This is exposed as a boolean path, while the column mapping and its converter are declared
     * on the entity.
     */
    public final BooleanPath primaryFlag = createBoolean("primaryFlag");

    public final io.github.renbetra.core.model.shop.QProductInstance roleA;

    public final SimplePath<Class<ProductInstance>> roleADomainClass = createSimple("roleADomainClass", Class.class);

    public final NumberPath<Long> roleAId;

    public final io.github.renbetra.core.model.api.classifiable.QObjectCategory roleB;

    /**
     * Typed as Class<ObjectCategory> although it is built from the raw Class.class.
     */
    public final SimplePath<Class<io.github.renbetra.core.model.api.classifiable.ObjectCategory>> roleBDomainClass = createSimple("roleBDomainClass", Class.class);

    public final NumberPath<Long> roleBId;

    public final DateTimePath<java.util.Date> thruDate = createDateTime("thruDate", java.util.Date.class);

    public final NumberPath<Long> version;

    public QProductInstanceCategoryClassification(String variable) {
        this(ProductInstanceCategoryClassification.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QProductInstanceCategoryClassification(Path<? extends ProductInstanceCategoryClassification> path) {
        // A non-root path gets DEFAULT inits, so roleA and roleB are null on such an instance.
        this(path.getType(), path.getMetadata(), path.getMetadata().isRoot() ? INITS : PathInits.DEFAULT);
    }

    public QProductInstanceCategoryClassification(PathMetadata<?> metadata) {
        this(metadata, metadata.isRoot() ? INITS : PathInits.DEFAULT);
    }

    public QProductInstanceCategoryClassification(PathMetadata<?> metadata, PathInits inits) {
        this(ProductInstanceCategoryClassification.class, metadata, inits);
    }

    public QProductInstanceCategoryClassification(Class<? extends ProductInstanceCategoryClassification> type, PathMetadata<?> metadata, PathInits inits) {
        super(type, metadata, inits);
        this._super = new io.github.renbetra.core.model.link.QObjectToObjectLink(type, metadata, inits);
        // These copies must come after _super is assigned, because they read its fields.
        this.containerInfo = _super.containerInfo;
        this.description = _super.description;
        this.persistenceInfo = _super.persistenceInfo;
        // On the root instance productInstanceCategoryClassification the inits are DIRECT2, so
        // roleA is a QProductInstance whose direct embedded paths, such as lifecycleInfo, are
        // built one level deeper. An instance made from a non-root path gets DEFAULT, and roleA is
        // null.
        this.roleA = inits.isInitialized("roleA") ? new io.github.renbetra.core.model.shop.QProductInstance(forProperty("roleA"), inits.get("roleA")) : null;
        this.roleAId = _super.roleAId;
        // roleB follows the same rule, typed as QObjectCategory and given the sub-inits registered
        // for "roleB".
        this.roleB = inits.isInitialized("roleB") ? new io.github.renbetra.core.model.api.classifiable.QObjectCategory(forProperty("roleB"), inits.get("roleB")) : null;
        this.roleBId = _super.roleBId;
        this.version = _super.version;
    }

}
