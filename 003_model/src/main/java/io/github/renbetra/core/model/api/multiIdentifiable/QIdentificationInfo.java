/*
 * Querydsl path for the IdentificationInfo bean, letting queries refer to that value as a property
 * of an owning entity. It declares no property paths of its own and takes no PathInits, so nothing
 * nested is exposed; the static instance roots a variable named identificationInfo.
 */
package io.github.renbetra.core.model.api.multiIdentifiable;

import com.mysema.query.types.Path;
import com.mysema.query.types.PathMetadata;
import com.mysema.query.types.PathMetadataFactory;
import com.mysema.query.types.path.BeanPath;

/**
 * QIdentificationInfo is a Querydsl query type for IdentificationInfo
 */
public class QIdentificationInfo extends BeanPath<IdentificationInfo> {

    private static final long serialVersionUID = -360099712;

    public static final QIdentificationInfo identificationInfo = new QIdentificationInfo("identificationInfo");

    public QIdentificationInfo(String variable) {
        super(IdentificationInfo.class, PathMetadataFactory.forVariable(variable));
    }

    public QIdentificationInfo(Path<? extends IdentificationInfo> path) {
        super(path.getType(), path.getMetadata());
    }

    public QIdentificationInfo(PathMetadata<?> metadata) {
        super(IdentificationInfo.class, metadata);
    }

}
