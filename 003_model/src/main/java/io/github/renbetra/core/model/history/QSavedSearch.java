/*
 * Querydsl path type for SavedSearch. It has string paths for title, description and criterias,
 * number paths for audience and oid, and a nested QUserAccount path for owner. The persistenceInfo
 * and version paths are reused from a QPersistable on the same metadata. Constructors converge on
 * the three-argument one, and owner is built only when the PathInits request it.
 */
package io.github.renbetra.core.model.history;

import com.mysema.query.types.Path;
import com.mysema.query.types.PathMetadata;
import com.mysema.query.types.PathMetadataFactory;
import com.mysema.query.types.path.EntityPathBase;
import com.mysema.query.types.path.NumberPath;
import com.mysema.query.types.path.PathInits;
import com.mysema.query.types.path.StringPath;

import io.github.renbetra.core.model.people.account.QUserAccount;
import io.github.renbetra.core.model.persistable.QPersistable;
import io.github.renbetra.core.model.persistable.QPersistenceInfo;

/**
 * QSavedSearch is a Querydsl query type for SavedSearch
 */
public class QSavedSearch extends EntityPathBase<SavedSearch> {

    private static final long serialVersionUID = 2029736260L;

    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Shared root instance with the variable name "savedSearch".
     */
    public static final QSavedSearch savedSearch = new QSavedSearch("savedSearch");

    public final QPersistable _super;

    public final NumberPath<Integer> audience =
            createNumber("audience", Integer.class);

    public final StringPath criterias = createString("criterias");

    public final StringPath description = createString("description");

    /**
     * Declared here instead of being copied from _super, matching the oid property that
     * SavedSearch maps on its own getOid.
     */
    public final NumberPath<Long> oid = createNumber("oid", Long.class);

    public final QUserAccount owner;

    // inherited
    public final QPersistenceInfo persistenceInfo;

    public final StringPath title = createString("title");

    // inherited
    public final NumberPath<Long> version;

    public QSavedSearch(String variable) {
        this((Class<? extends SavedSearch>) SavedSearch.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    @SuppressWarnings("all")
    public QSavedSearch(Path<? extends SavedSearch> path) {
        // Keeps the runtime type of the given path. Root metadata gets INITS and nested metadata
        // gets DEFAULT, so nested saved-search paths do not carry the root init depth.
        this((Class<? extends SavedSearch>) path.getType(), path.getMetadata(),
                path.getMetadata().isRoot() ? INITS : PathInits.DEFAULT);
    }

    public QSavedSearch(PathMetadata<?> metadata) {
        this(metadata, metadata.isRoot() ? INITS : PathInits.DEFAULT);
    }

    public QSavedSearch(PathMetadata<?> metadata, PathInits inits) {
        this(SavedSearch.class, metadata, inits);
    }

    public QSavedSearch(Class<? extends SavedSearch> type, PathMetadata<?> metadata,
            PathInits inits) {
        super(type, metadata, inits);
        // Built on the same metadata so the persistenceInfo and version copied below share this
        // alias.
        this._super = new QPersistable(type, metadata, inits);
        // Null when "owner" is not initialized in inits; callers holding a nested path must check
        // it before chaining.
        this.owner = inits.isInitialized("owner")
                ? new QUserAccount(forProperty("owner"), inits.get("owner")) : null;
        this.persistenceInfo = _super.persistenceInfo;
        this.version = _super.version;
    }

}
