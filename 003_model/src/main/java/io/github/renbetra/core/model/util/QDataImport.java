/*
 * A Querydsl query type for DataImport, with one typed path per mapped property for building
 * predicates such as those in PDataimport. Every constructor funnels into the last one. That
 * constructor uses the PathInits it receives to decide whether the nested containerInfo and owner
 * paths are created. It takes persistenceInfo and version from a QPersistable path built on the
 * same metadata.
 */
package io.github.renbetra.core.model.util;

import com.mysema.query.types.Path;
import com.mysema.query.types.PathMetadata;
import com.mysema.query.types.PathMetadataFactory;
import com.mysema.query.types.path.EntityPathBase;
import com.mysema.query.types.path.NumberPath;
import com.mysema.query.types.path.PathInits;
import com.mysema.query.types.path.StringPath;

import io.github.renbetra.core.model.api.composite.QContainerInfo;
import io.github.renbetra.core.model.people.account.QUserAccount;
import io.github.renbetra.core.model.persistable.QPersistable;
import io.github.renbetra.core.model.persistable.QPersistenceInfo;

/**
 * QDataImport is a Querydsl query type for DataImport.
 */
public class QDataImport extends EntityPathBase<DataImport> {

    private static final long serialVersionUID = 1823291818L;

    /**
     * DIRECT2 makes root instances create nested entity paths up front, so expressions such as
     * dataImport.owner.login work without a null owner path.
     */
    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * The shared root instance, named by the variable "dataImport", that predicate helpers start
     * from.
     */
    public static final QDataImport dataImport = new QDataImport("dataImport");

    public final QPersistable _super;

    public final QContainerInfo containerInfo;

    public final StringPath filePath = createString("filePath");

    public final StringPath folderPath = createString("folderPath");

    public final StringPath jobName = createString("jobName");

    public final StringPath mappingFilePath = createString("mappingFilePath");

    public final StringPath name = createString("name");

    public final NumberPath<Long> oid = createNumber("oid", Long.class);

    public final QUserAccount owner;

    public final QPersistenceInfo persistenceInfo;

    public final NumberPath<Long> version;

    @SuppressWarnings("all")
    public QDataImport(final String variable) {
        this(DataImport.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    @SuppressWarnings("all")
    public QDataImport(final Path<? extends DataImport> path) {
        // Only root paths get INITS; a DataImport reached through another entity uses DEFAULT
        // inits, so its nested paths may stay null.
        this(path.getType(), path.getMetadata(), path.getMetadata().isRoot() ? INITS : PathInits.DEFAULT);
    }

    public QDataImport(final PathMetadata<?> metadata) {
        this(metadata, metadata.isRoot() ? INITS : PathInits.DEFAULT);
    }

    public QDataImport(final PathMetadata<?> metadata, final PathInits inits) {
        this(DataImport.class, metadata, inits);
    }

    @SuppressWarnings("all")
    public QDataImport(final Class<? extends DataImport> type, final PathMetadata<?> metadata, final PathInits inits) {
        super((Class) type, metadata, inits);
        this._super = new QPersistable(type, metadata, inits);
        // containerInfo and owner are null unless inits marks them initialized, and each is built
        // with its own sub-inits, so check them before dereferencing on non-root paths.
        this.containerInfo = inits.isInitialized("containerInfo")
                ? new QContainerInfo(forProperty("containerInfo"), inits.get("containerInfo")) : null;
        this.owner = inits.isInitialized("owner") ? new QUserAccount(forProperty("owner"), inits.get("owner")) : null;
        // These reuse the very same path objects held by _super rather than creating new ones.
        this.persistenceInfo = _super.persistenceInfo;
        this.version = _super.version;
    }

}
