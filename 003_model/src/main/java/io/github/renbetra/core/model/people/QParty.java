package io.github.renbetra.core.model.people;

import static com.mysema.query.types.PathMetadataFactory.*;

import com.mysema.query.types.path.*;

import com.mysema.query.types.PathMetadata;
import javax.annotation.Generated;
import com.mysema.query.types.Path;
import com.mysema.query.types.path.PathInits;


/**
 * QParty is a Querydsl query type for Party
 */
@Generated("com.mysema.query.codegen.SupertypeSerializer")
public class QParty extends EntityPathBase<Party> {

    private static final long serialVersionUID = 181180341L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QParty party = new QParty("party");

    public final io.github.renbetra.core.model.persistable.QBusinessObject _super;

    // inherited
    public final io.github.renbetra.core.model.api.composite.QContainerInfo containerInfo;

    public final NumberPath<Long> oid = createNumber("oid", Long.class);

    // inherited
    public final io.github.renbetra.core.model.persistable.QPersistenceInfo persistenceInfo;

    //inherited
    public final NumberPath<Long> version;

    public QParty(String variable) {
        this(Party.class, forVariable(variable), INITS);
    }

    public QParty(Path<? extends Party> path) {
        this(path.getType(), path.getMetadata(), path.getMetadata().isRoot() ? INITS : PathInits.DEFAULT);
    }

    public QParty(PathMetadata<?> metadata) {
        this(metadata, metadata.isRoot() ? INITS : PathInits.DEFAULT);
    }

    public QParty(PathMetadata<?> metadata, PathInits inits) {
        this(Party.class, metadata, inits);
    }

    public QParty(Class<? extends Party> type, PathMetadata<?> metadata, PathInits inits) {
        super(type, metadata, inits);
        this._super = new io.github.renbetra.core.model.persistable.QBusinessObject(type, metadata, inits);
        this.containerInfo = _super.containerInfo;
        this.persistenceInfo = _super.persistenceInfo;
        this.version = _super.version;
    }

}

