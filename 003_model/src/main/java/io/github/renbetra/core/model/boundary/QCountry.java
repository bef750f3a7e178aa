package io.github.renbetra.core.model.boundary;

import com.mysema.query.types.Path;
import com.mysema.query.types.PathMetadata;
import com.mysema.query.types.PathMetadataFactory;
import com.mysema.query.types.path.EntityPathBase;
import com.mysema.query.types.path.NumberPath;
import com.mysema.query.types.path.PathInits;
import com.mysema.query.types.path.SetPath;
import com.mysema.query.types.path.StringPath;

import io.github.renbetra.core.model.api.composite.QContainerInfo;
import io.github.renbetra.core.model.api.composite.foldered.QFolderInfo;
import io.github.renbetra.core.model.api.typed.QTypeInfo;
import io.github.renbetra.core.model.persistable.QPersistable;
import io.github.renbetra.core.model.persistable.QPersistenceInfo;

/**
 * QCountry is a Querydsl query type for Country
 */
@javax.annotation.Generated("com.mysema.query.codegen.EntitySerializer")
public class QCountry extends EntityPathBase<Country> {

    private static final long serialVersionUID = -850450589L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QCountry country = new QCountry("country");

    public final QPersistable _super;

    public final SetPath<BoundaryReferenceLink, QBoundaryReferenceLink> boundaryReferenceLink = this.<BoundaryReferenceLink, QBoundaryReferenceLink>createSet("boundaryReferenceLink", BoundaryReferenceLink.class , QBoundaryReferenceLink.class, PathInits.DIRECT2);

    public final StringPath capital = createString("capital");

    public final QContainerInfo containerInfo;

    public final StringPath defaultLanguageIso639 = createString("defaultLanguageIso639");

    public final StringPath defaultLanguageIso639Name = createString("defaultLanguageIso639Name");

    public final QFolderInfo folderInfo;

    public final StringPath formalName = createString("formalName");

    public final StringPath ianaCode = createString("ianaCode");

    public final StringPath iso3166_1Number = createString("iso3166_1Number");

    public final StringPath iso3166Alpha2Code = createString("iso3166Alpha2Code");

    public final StringPath iso3166Alpha3Code = createString("iso3166Alpha3Code");

    public final StringPath iso4217CurrencyCode = createString("iso4217CurrencyCode");

    public final StringPath iso4217CurrencyName = createString("iso4217CurrencyName");

    public final StringPath name = createString("name");

    public final NumberPath<Long> oid = createNumber("oid", Long.class);

    //inherited
    public final QPersistenceInfo persistenceInfo;

    public final StringPath sovereignty = createString("sovereignty");

    public final SetPath<State, QState> states = this.<State, QState>createSet("states", State.class, QState.class, PathInits.DIRECT2);

    public final StringPath subType = createString("subType");

    public final StringPath telephoneCode = createString("telephoneCode");

    public final QTypeInfo typeInfo;

    //inherited
    public final NumberPath<Long> version;

    public QCountry(String variable) {
        this(Country.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QCountry(Path<? extends Country> path) {
        this(path.getType(), path.getMetadata(), path.getMetadata().isRoot() ? INITS : PathInits.DEFAULT);
    }

    public QCountry(PathMetadata<?> metadata) {
        this(metadata, metadata.isRoot() ? INITS : PathInits.DEFAULT);
    }

    public QCountry(PathMetadata<?> metadata, PathInits inits) {
        this(Country.class, metadata, inits);
    }

    public QCountry(Class<? extends Country> type, PathMetadata<?> metadata, PathInits inits) {
        super(type, metadata, inits);
        this._super = new QPersistable(type, metadata, inits);
        this.containerInfo = inits.isInitialized("containerInfo") ? new QContainerInfo(forProperty("containerInfo"), inits.get("containerInfo")) : null;
        this.folderInfo = inits.isInitialized("folderInfo") ? new QFolderInfo(forProperty("folderInfo"), inits.get("folderInfo")) : null;
        this.persistenceInfo = _super.persistenceInfo;
        this.typeInfo = inits.isInitialized("typeInfo") ? new QTypeInfo(forProperty("typeInfo"), inits.get("typeInfo")) : null;
        this.version = _super.version;
    }

}
