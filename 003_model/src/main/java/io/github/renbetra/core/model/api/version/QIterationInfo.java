package io.github.renbetra.core.model.api.version;

import static com.mysema.query.types.PathMetadataFactory.*;

import com.mysema.query.types.path.*;

import com.mysema.query.types.PathMetadata;
import javax.annotation.Generated;
import com.mysema.query.types.Path;


/**
 * QIterationInfo is a Querydsl query type for IterationInfo
 */
@Generated("com.mysema.query.codegen.EmbeddableSerializer")
public class QIterationInfo extends BeanPath<IterationInfo> {

    private static final long serialVersionUID = 1669055315L;

    public static final QIterationInfo iterationInfo = new QIterationInfo("iterationInfo");

    public final BooleanPath isLatestIteration = createBoolean("isLatestIteration");

    public final NumberPath<Integer> iterationNumber = createNumber("iterationNumber", Integer.class);

    public QIterationInfo(String variable) {
        super(IterationInfo.class, forVariable(variable));
    }

    public QIterationInfo(Path<? extends IterationInfo> path) {
        super(path.getType(), path.getMetadata());
    }

    public QIterationInfo(PathMetadata<?> metadata) {
        super(IterationInfo.class, metadata);
    }

}

