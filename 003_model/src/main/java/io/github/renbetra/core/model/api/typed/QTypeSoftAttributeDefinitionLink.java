/*
 * Querydsl query type for TypeSoftAttributeDefinitionLink, a link whose role A is a Type and whose
 * role B is a SoftAttributeDefinition. It also has its own display order, mapped column number,
 * master flag, status and a set of name/value properties. Generic link paths (both role ids,
 * description, container and persistence info, version) are copied from a QObjectToObjectLink over
 * the same metadata. The role paths themselves are created here with their concrete query types.
 * The static instance is the DIRECT2 root, and nested entity paths exist only as far as the inits
 * reach.
 */
package io.github.renbetra.core.model.api.typed;

import com.mysema.query.types.Path;
import com.mysema.query.types.PathMetadata;
import com.mysema.query.types.PathMetadataFactory;
import com.mysema.query.types.path.BooleanPath;
import com.mysema.query.types.path.EntityPathBase;
import com.mysema.query.types.path.EnumPath;
import com.mysema.query.types.path.NumberPath;
import com.mysema.query.types.path.PathInits;
import com.mysema.query.types.path.SetPath;
import com.mysema.query.types.path.SimplePath;
import com.mysema.query.types.path.StringPath;

import io.github.renbetra.core.model.api.composite.QContainerInfo;
import io.github.renbetra.core.model.link.QObjectToObjectLink;
import io.github.renbetra.core.model.persistable.QPersistenceInfo;

/**
 * QTypeSoftAttributeDefinitionLink is a Querydsl query type for TypeSoftAttributeDefinitionLink
 */
public class QTypeSoftAttributeDefinitionLink extends EntityPathBase<TypeSoftAttributeDefinitionLink> {

    private static final long serialVersionUID = 1921061756L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QTypeSoftAttributeDefinitionLink typeSoftAttributeDefinitionLink = new QTypeSoftAttributeDefinitionLink("typeSoftAttributeDefinitionLink");

    public final QObjectToObjectLink _super;

    /**
     * Each element path of this set is a QTypeSoftAttributeDefinitionLinkProperty whose owner
     * points back to this link type, so navigating attributes and then owner returns to the link.
     */
    public final SetPath<TypeSoftAttributeDefinitionLinkProperty, QTypeSoftAttributeDefinitionLinkProperty> attributes = this.<TypeSoftAttributeDefinitionLinkProperty, QTypeSoftAttributeDefinitionLinkProperty>createSet("attributes", TypeSoftAttributeDefinitionLinkProperty.class, QTypeSoftAttributeDefinitionLinkProperty.class, PathInits.DIRECT2);

    //inherited
    public final QContainerInfo containerInfo;

    //inherited
    public final StringPath description;

    public final NumberPath<Integer> displayOrder = createNumber("displayOrder", Integer.class);

    public final NumberPath<Integer> mappedColumnNumber = createNumber("mappedColumnNumber", Integer.class);

    public final BooleanPath masterAttribute = createBoolean("masterAttribute");

    //inherited
    public final QPersistenceInfo persistenceInfo;

    public final QType roleA;

    /**
     * createSimple is given the raw Class.class, so the path gets its type only from the declared
     * generic field type.
     */
    public final SimplePath<Class<Type>> roleADomainClass = createSimple("roleADomainClass", Class.class);

    //inherited
    public final NumberPath<Long> roleAId;

    /**
     * roleB is typed as QSoftAttributeDefinition here, while roleBId comes from the base link
     * path. Filtering on roleBId needs no nested path, whereas roleB is null unless the inits
     * initialise it.
     */
    public final QSoftAttributeDefinition roleB;

    public final SimplePath<Class<io.github.renbetra.core.model.api.typed.SoftAttributeDefinition>> roleBDomainClass = createSimple("roleBDomainClass", Class.class);

    //inherited
    public final NumberPath<Long> roleBId;

    public final EnumPath<ColStatus> status = createEnum("status", ColStatus.class);

    //inherited
    public final NumberPath<Long> version;

    public QTypeSoftAttributeDefinitionLink(String variable) {
        this(TypeSoftAttributeDefinitionLink.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QTypeSoftAttributeDefinitionLink(Path<? extends TypeSoftAttributeDefinitionLink> path) {
        this(path.getType(), path.getMetadata(), path.getMetadata().isRoot() ? INITS : PathInits.DEFAULT);
    }

    public QTypeSoftAttributeDefinitionLink(PathMetadata<?> metadata) {
        this(metadata, metadata.isRoot() ? INITS : PathInits.DEFAULT);
    }

    public QTypeSoftAttributeDefinitionLink(PathMetadata<?> metadata, PathInits inits) {
        this(TypeSoftAttributeDefinitionLink.class, metadata, inits);
    }

    public QTypeSoftAttributeDefinitionLink(Class<? extends TypeSoftAttributeDefinitionLink> type, PathMetadata<?> metadata, PathInits inits) {
        super(type, metadata, inits);
        this._super = new QObjectToObjectLink(type, metadata, inits);
        this.containerInfo = _super.containerInfo;
        this.description = _super.description;
        this.persistenceInfo = _super.persistenceInfo;
        // Role paths are built only when the inits name them. The role ids stay usable either way,
        // because they are inherited number paths.
        this.roleA = inits.isInitialized("roleA") ? new QType(forProperty("roleA"), inits.get("roleA")) : null;
        this.roleAId = _super.roleAId;
        this.roleB = inits.isInitialized("roleB") ? new QSoftAttributeDefinition(forProperty("roleB"), inits.get("roleB")) : null;
        this.roleBId = _super.roleBId;
        this.version = _super.version;
    }

}
