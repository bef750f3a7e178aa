package io.github.renbetra.core.model.people.account;

import static com.mysema.query.types.PathMetadataFactory.*;

import com.mysema.query.types.path.*;

import com.mysema.query.types.PathMetadata;
import javax.annotation.Generated;
import com.mysema.query.types.Path;
import com.mysema.query.types.path.PathInits;


/**
 * QAuthenticationInfo is a Querydsl query type for AuthenticationInfo
 */
@Generated("com.mysema.query.codegen.EmbeddableSerializer")
public class QAuthenticationInfo extends BeanPath<AuthenticationInfo> {

    private static final long serialVersionUID = -401457352L;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QAuthenticationInfo authenticationInfo = new QAuthenticationInfo("authenticationInfo");

    public final QUserAccount account;

    public QAuthenticationInfo(String variable) {
        this(AuthenticationInfo.class, forVariable(variable), INITS);
    }

    public QAuthenticationInfo(Path<? extends AuthenticationInfo> path) {
        this(path.getType(), path.getMetadata(), path.getMetadata().isRoot() ? INITS : PathInits.DEFAULT);
    }

    public QAuthenticationInfo(PathMetadata<?> metadata) {
        this(metadata, metadata.isRoot() ? INITS : PathInits.DEFAULT);
    }

    public QAuthenticationInfo(PathMetadata<?> metadata, PathInits inits) {
        this(AuthenticationInfo.class, metadata, inits);
    }

    public QAuthenticationInfo(Class<? extends AuthenticationInfo> type, PathMetadata<?> metadata, PathInits inits) {
        super(type, metadata, inits);
        this.account = inits.isInitialized("account") ? new QUserAccount(forProperty("account"), inits.get("account")) : null;
    }

}

