package io.github.renbetra.core.model.api.classifiable;

import static com.mysema.query.types.PathMetadataFactory.*;

import com.mysema.query.types.path.*;

import com.mysema.query.types.PathMetadata;
import javax.annotation.Generated;
import com.mysema.query.types.Path;


/**
 * QClassificationInfo is a Querydsl query type for ClassificationInfo
 */
@Generated("com.mysema.query.codegen.EmbeddableSerializer")
public class QClassificationInfo extends BeanPath<ClassificationInfo> {

    private static final long serialVersionUID = -845362862L;

    public static final QClassificationInfo classificationInfo = new QClassificationInfo("classificationInfo");

    public QClassificationInfo(String variable) {
        super(ClassificationInfo.class, forVariable(variable));
    }

    public QClassificationInfo(Path<? extends ClassificationInfo> path) {
        super(path.getType(), path.getMetadata());
    }

    public QClassificationInfo(PathMetadata<?> metadata) {
        super(ClassificationInfo.class, metadata);
    }

}

