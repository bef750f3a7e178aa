/*
 * Querydsl bean path over the embedded PersistenceInfo, with date-time paths for the two audit
 * dates and string paths for the two user names. Property names match PersistenceInfo's getters,
 * which JPA maps under property access.
 */
package io.github.renbetra.core.model.persistable;

import com.mysema.query.types.Path;
import com.mysema.query.types.PathMetadata;
import com.mysema.query.types.PathMetadataFactory;
import com.mysema.query.types.path.BeanPath;
import com.mysema.query.types.path.DateTimePath;
import com.mysema.query.types.path.StringPath;

public class QPersistenceInfo extends BeanPath<PersistenceInfo> {

    private static final long serialVersionUID = -600235844L;

    /**
     * Shared instance whose query variable is persistenceInfo.
     */
    public static final QPersistenceInfo persistenceInfo = new QPersistenceInfo("persistenceInfo");

    /**
     * DateTimePath allows before, after and between comparisons on the date.
     */
    public final DateTimePath<java.util.Date> createDate = createDateTime("createDate", java.util.Date.class);

    public final StringPath createdBy = createString("createdBy");

    public final StringPath lastModifiedBy = createString("lastModifiedBy");

    public final DateTimePath<java.util.Date> lastModifiedDate = createDateTime("lastModifiedDate", java.util.Date.class);

    public QPersistenceInfo(String variable) {
        super(PersistenceInfo.class, PathMetadataFactory.forVariable(variable));
    }

    /**
     * Keeps the wrapped path's type and metadata.
     */
    public QPersistenceInfo(Path<? extends PersistenceInfo> path) {
        super(path.getType(), path.getMetadata());
    }

    public QPersistenceInfo(PathMetadata<?> metadata) {
        super(PersistenceInfo.class, metadata);
    }

}
