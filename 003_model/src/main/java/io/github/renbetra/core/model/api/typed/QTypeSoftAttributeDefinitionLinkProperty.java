/*
 * Querydsl query type for TypeSoftAttributeDefinitionLinkProperty, a name/value pair
 * (attributeName, attributeValue) owned by a TypeSoftAttributeDefinitionLink. persistenceInfo and
 * version come from a QPersistable built over the same metadata. The owner path is created in the
 * canonical constructor when the inits allow it.
 */
package io.github.renbetra.core.model.api.typed;

import com.mysema.query.types.Path;
import com.mysema.query.types.PathMetadata;
import com.mysema.query.types.PathMetadataFactory;
import com.mysema.query.types.path.EntityPathBase;
import com.mysema.query.types.path.NumberPath;
import com.mysema.query.types.path.PathInits;
import com.mysema.query.types.path.StringPath;

import io.github.renbetra.core.model.persistable.QPersistable;
import io.github.renbetra.core.model.persistable.QPersistenceInfo;

/**
 * QTypeSoftAttributeDefinitionLinkProperty is a Querydsl query type for
 * TypeSoftAttributeDefinitionLinkProperty
 */
public class QTypeSoftAttributeDefinitionLinkProperty extends EntityPathBase<TypeSoftAttributeDefinitionLinkProperty> {

    private static final long serialVersionUID = 260839793L;

    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * The root instance is built with DIRECT2, so owner and the owner's own roleA and roleB paths
     * are created. One level further down, for example owner.roleA.parent, the path is null.
     */
    public static final QTypeSoftAttributeDefinitionLinkProperty typeSoftAttributeDefinitionLinkProperty = new QTypeSoftAttributeDefinitionLinkProperty("typeSoftAttributeDefinitionLinkProperty");

    public final QPersistable _super;

    public final StringPath attributeName = createString("attributeName");

    public final StringPath attributeValue = createString("attributeValue");

    public final NumberPath<Long> oid = createNumber("oid", Long.class);

    public final QTypeSoftAttributeDefinitionLink owner;

    //inherited
    public final QPersistenceInfo persistenceInfo;

    //inherited
    public final NumberPath<Long> version;

    public QTypeSoftAttributeDefinitionLinkProperty(String variable) {
        this(TypeSoftAttributeDefinitionLinkProperty.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QTypeSoftAttributeDefinitionLinkProperty(Path<? extends TypeSoftAttributeDefinitionLinkProperty> path) {
        this(path.getType(), path.getMetadata(), path.getMetadata().isRoot() ? INITS : PathInits.DEFAULT);
    }

    public QTypeSoftAttributeDefinitionLinkProperty(PathMetadata<?> metadata) {
        this(metadata, metadata.isRoot() ? INITS : PathInits.DEFAULT);
    }

    public QTypeSoftAttributeDefinitionLinkProperty(PathMetadata<?> metadata, PathInits inits) {
        this(TypeSoftAttributeDefinitionLinkProperty.class, metadata, inits);
    }

    public QTypeSoftAttributeDefinitionLinkProperty(Class<? extends TypeSoftAttributeDefinitionLinkProperty> type, PathMetadata<?> metadata, PathInits inits) {
        super(type, metadata, inits);
        // _super shares the type, metadata and inits, so the copied paths point at the same alias.
        this._super = new QPersistable(type, metadata, inits);
        // owner is null for a non-root path made through the Path or PathMetadata constructors,
        // since those pass PathInits.DEFAULT. To navigate owner from such a path, construct it
        // with explicit inits through the two-argument constructor.
        this.owner = inits.isInitialized("owner") ? new QTypeSoftAttributeDefinitionLink(forProperty("owner"), inits.get("owner")) : null;
        this.persistenceInfo = _super.persistenceInfo;
        this.version = _super.version;
    }

}
