/*
 * Describes the properties of a ContentInfo bean as typed Querydsl paths, so queries can refer to
 * them without string property names. Every constructor ends in the five-argument one. That
 * constructor uses the PathInits value it receives to decide whether the nested primaryContent
 * path is built at all.
 */
package io.github.renbetra.core.model.api.contentHolder;

import com.mysema.query.types.Path;
import com.mysema.query.types.PathMetadata;
import com.mysema.query.types.PathMetadataFactory;
import com.mysema.query.types.path.BeanPath;
import com.mysema.query.types.path.PathInits;

/**
 * QContentInfo is a Querydsl query type for ContentInfo
 */
public class QContentInfo extends BeanPath<ContentInfo> {

    private static final long serialVersionUID = 1986589401L;

    private static final PathInits INITS = PathInits.DIRECT2;

    /**
     * Ready-made root path, declared after INITS because static fields initialize in textual
     * order; placed above it, this instance would be built with a null INITS.
     */
    public static final QContentInfo contentInfo = new QContentInfo("contentInfo");

    public final QContentItemPrimary primaryContent;

    public QContentInfo(String variable) {
        this(ContentInfo.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QContentInfo(Path<? extends ContentInfo> path) {
        // Only a root path gets INITS, which is DIRECT2; a path reached through a parent gets
        // DEFAULT, which marks nothing, so primaryContent stays null there.
        this(path.getType(), path.getMetadata(), path.getMetadata().isRoot() ? INITS : PathInits.DEFAULT);
    }

    public QContentInfo(PathMetadata<?> metadata) {
        this(metadata, metadata.isRoot() ? INITS : PathInits.DEFAULT);
    }

    public QContentInfo(PathMetadata<?> metadata, PathInits inits) {
        this(ContentInfo.class, metadata, inits);
    }

    public QContentInfo(Class<? extends ContentInfo> type, PathMetadata<?> metadata, PathInits inits) {
        super(type, metadata, inits);
        // The nested path receives inits.get for its property, one level shallower than this
        // path's own inits.
        this.primaryContent = inits.isInitialized("primaryContent") ? new QContentItemPrimary(forProperty("primaryContent"), inits.get("primaryContent")) : null;
    }

}
