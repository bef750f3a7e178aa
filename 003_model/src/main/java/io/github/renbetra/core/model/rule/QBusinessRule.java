/*
 * Querydsl path model for BusinessRule. Each public path field maps one property to a typed path:
 * boolean, string, number, enum or Class. Callers build type-safe predicates and orderings from
 * these paths. Every constructor funnels into the three-argument one, which also builds a
 * QBusinessObject over the same metadata. It then copies that object's containerInfo,
 * persistenceInfo and version paths so the inherited properties can be reached directly. The
 * static businessRule instance is the default root variable for queries.
 */
package io.github.renbetra.core.model.rule;

import com.mysema.query.types.Path;
import com.mysema.query.types.PathMetadata;
import com.mysema.query.types.PathMetadataFactory;
import com.mysema.query.types.path.BooleanPath;
import com.mysema.query.types.path.EntityPathBase;
import com.mysema.query.types.path.EnumPath;
import com.mysema.query.types.path.NumberPath;
import com.mysema.query.types.path.PathInits;
import com.mysema.query.types.path.SimplePath;
import com.mysema.query.types.path.StringPath;

import io.github.renbetra.core.model.api.composite.QContainerInfo;
import io.github.renbetra.core.model.persistable.QBusinessObject;
import io.github.renbetra.core.model.persistable.QPersistenceInfo;

/**
 * QBusinessRule is a Querydsl query type for BusinessRule
 */
@SuppressWarnings("javadoc")
public class QBusinessRule extends EntityPathBase<BusinessRule> {

    private static final long serialVersionUID = 1750219037;

    /**
     * Applied only when the path metadata is a root; the Path and PathMetadata constructors switch
     * to PathInits.DEFAULT for non-root paths.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QBusinessRule businessRule = new QBusinessRule("businessRule");

    /**
     * Parent-type query object over the same metadata and inits, so its paths address the same
     * entity variable; the inherited fields below are aliases taken from it.
     */
    public final QBusinessObject _super;

	public final BooleanPath active = createBoolean("active");

	public final StringPath businessClass = createString("businessClass");

	public final StringPath businessType = createString("businessType");

    //inherited
    public final QContainerInfo containerInfo;

	public final StringPath description = createString("description");

	public final SimplePath<Class<?>> domainClass = createSimple("domainClass", Class.class);

	public final StringPath event = createString("event");

	public final StringPath identifier = createString("identifier");

	public final NumberPath<Long> oid = createNumber("oid", Long.class);

	public final NumberPath<Integer> order = createNumber("order", Integer.class);

    //inherited
    public final QPersistenceInfo persistenceInfo;

	public final StringPath rule = createString("rule");

	public final EnumPath<TransactionPhase> transactionPhase = createEnum("transactionPhase", TransactionPhase.class);

    //inherited
    public final NumberPath<Long> version;

	public final BooleanPath vetoable = createBoolean("vetoable");

    public QBusinessRule(String variable) {
        this(BusinessRule.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QBusinessRule(Path<? extends BusinessRule> path) {
        // A root path, such as a plain variable, gets INITS; a path reached through another entity
        // gets PathInits.DEFAULT instead.
        this(path.getType(), path.getMetadata(), path.getMetadata().isRoot() ? INITS : PathInits.DEFAULT);
    }

    public QBusinessRule(PathMetadata<?> metadata) {
        this(metadata, metadata.isRoot() ? INITS : PathInits.DEFAULT);
    }

    public QBusinessRule(PathMetadata<?> metadata, PathInits inits) {
        this(BusinessRule.class, metadata, inits);
    }

    /**
     * _super must be assigned before containerInfo, persistenceInfo and version, because those
     * final fields are read from it.
     */
    public QBusinessRule(Class<? extends BusinessRule> type, PathMetadata<?> metadata, PathInits inits) {
        super(type, metadata, inits);
        this._super = new QBusinessObject(type, metadata, inits);
        this.containerInfo = _super.containerInfo;
        this.persistenceInfo = _super.persistenceInfo;
        this.version = _super.version;
    }

}
