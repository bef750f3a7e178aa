package io.github.renbetra.core.model.api.version;

import static com.mysema.query.types.PathMetadataFactory.*;

import com.mysema.query.types.path.*;

import com.mysema.query.types.PathMetadata;
import javax.annotation.Generated;
import com.mysema.query.types.Path;


/**
 * QVersionInfo is a Querydsl query type for VersionInfo
 */
@Generated("com.mysema.query.codegen.EmbeddableSerializer")
public class QVersionInfo extends BeanPath<VersionInfo> {

    private static final long serialVersionUID = 1286923726L;

    public static final QVersionInfo versionInfo = new QVersionInfo("versionInfo");

    public final StringPath comment = createString("comment");

    public final BooleanPath isLatestVersion = createBoolean("isLatestVersion");

    public final StringPath versionId = createString("versionId");

    public QVersionInfo(String variable) {
        super(VersionInfo.class, forVariable(variable));
    }

    public QVersionInfo(Path<? extends VersionInfo> path) {
        super(path.getType(), path.getMetadata());
    }

    public QVersionInfo(PathMetadata<?> metadata) {
        super(VersionInfo.class, metadata);
    }

}

