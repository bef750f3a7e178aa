package io.github.renbetra.core.model.search;

import static com.mysema.query.types.PathMetadataFactory.*;

import com.mysema.query.types.path.*;

import com.mysema.query.types.PathMetadata;
import javax.annotation.Generated;
import com.mysema.query.types.Path;
import com.mysema.query.types.path.PathInits;


/**
 * QSearch is a Querydsl query type for Search
 */
@Generated("com.mysema.query.codegen.EntitySerializer")
public class QSearch extends EntityPathBase<Search> {

    private static final long serialVersionUID = -454340224L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QSearch search = new QSearch("search");

    public final io.github.renbetra.core.model.persistable.QPersistable _super;

    public final BooleanPath bookmarked = createBoolean("bookmarked");

    public final StringPath groupName = createString("groupName");

    public final NumberPath<Long> oid = createNumber("oid", Long.class);

    public final io.github.renbetra.core.model.people.account.QUserAccount owner;

    // inherited
    public final io.github.renbetra.core.model.persistable.QPersistenceInfo persistenceInfo;

    //inherited
    public final NumberPath<Long> version;

    public QSearch(String variable) {
        this(Search.class, forVariable(variable), INITS);
    }

    public QSearch(Path<? extends Search> path) {
        this(path.getType(), path.getMetadata(), path.getMetadata().isRoot() ? INITS : PathInits.DEFAULT);
    }

    public QSearch(PathMetadata<?> metadata) {
        this(metadata, metadata.isRoot() ? INITS : PathInits.DEFAULT);
    }

    public QSearch(PathMetadata<?> metadata, PathInits inits) {
        this(Search.class, metadata, inits);
    }

    public QSearch(Class<? extends Search> type, PathMetadata<?> metadata, PathInits inits) {
        super(type, metadata, inits);
        this._super = new io.github.renbetra.core.model.persistable.QPersistable(type, metadata, inits);
        this.owner = inits.isInitialized("owner") ? new io.github.renbetra.core.model.people.account.QUserAccount(forProperty("owner"), inits.get("owner")) : null;
        this.persistenceInfo = _super.persistenceInfo;
        this.version = _super.version;
    }

}

