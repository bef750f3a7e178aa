package io.github.renbetra.core.model.api.asynchDelete;

import static com.mysema.query.types.PathMetadataFactory.*;

import com.mysema.query.types.path.*;

import com.mysema.query.types.PathMetadata;
import javax.annotation.Generated;
import com.mysema.query.types.Path;


/**
 * QDeletionInfo is a Querydsl query type for DeletionInfo
 */
@Generated("com.mysema.query.codegen.EmbeddableSerializer")
public class QDeletionInfo extends BeanPath<DeletionInfo> {

    private static final long serialVersionUID = -629432847L;

    public static final QDeletionInfo deletionInfo = new QDeletionInfo("deletionInfo");

    public final DateTimePath<java.util.Date> markedForDeletionDate = createDateTime("markedForDeletionDate", java.util.Date.class);

    public QDeletionInfo(String variable) {
        super(DeletionInfo.class, forVariable(variable));
    }

    public QDeletionInfo(Path<? extends DeletionInfo> path) {
        super(path.getType(), path.getMetadata());
    }

    public QDeletionInfo(PathMetadata<?> metadata) {
        super(DeletionInfo.class, metadata);
    }

}

