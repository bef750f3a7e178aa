/*
 * Querydsl path for the embeddable ThumbInfo, exposing its two byte-array properties as ArrayPaths
 * and its format as a nested QContentItemFormat. It extends BeanPath rather than EntityPathBase,
 * matching ThumbInfo being an embeddable and not an entity, and the static thumbInfo instance
 * roots a variable of that name.
 */
package io.github.renbetra.core.model.api.thumb;

import com.mysema.query.types.Path;
import com.mysema.query.types.PathMetadata;
import com.mysema.query.types.PathMetadataFactory;
import com.mysema.query.types.path.ArrayPath;
import com.mysema.query.types.path.BeanPath;
import com.mysema.query.types.path.PathInits;

import io.github.renbetra.core.model.api.contentHolder.QContentItemFormat;

/**
 * QThumbInfo is a Querydsl query type for ThumbInfo
 */
public class QThumbInfo extends BeanPath<ThumbInfo> {

    private static final long serialVersionUID = -1025920441;

    private static final PathInits INITS = PathInits.DIRECT2;

    public static final QThumbInfo thumbInfo = new QThumbInfo("thumbInfo");

    /**
     * The byte[]/Byte typing lets queries test the whole array or address single bytes by index.
     */
    public final ArrayPath<byte[], Byte> mainIllustration = createArray("mainIllustration", byte[].class);

    public final ArrayPath<byte[], Byte> thumb = createArray("thumb", byte[].class);

    public final QContentItemFormat thumbFormat;

    public QThumbInfo(String variable) {
        this(ThumbInfo.class, PathMetadataFactory.forVariable(variable), INITS);
    }

    public QThumbInfo(Path<? extends ThumbInfo> path) {
        this(path.getType(), path.getMetadata(), path.getMetadata().isRoot() ? INITS : PathInits.DEFAULT);
    }

    public QThumbInfo(PathMetadata<?> metadata) {
        this(metadata, metadata.isRoot() ? INITS : PathInits.DEFAULT);
    }

    public QThumbInfo(PathMetadata<?> metadata, PathInits inits) {
        this(ThumbInfo.class, metadata, inits);
    }

    public QThumbInfo(Class<? extends ThumbInfo> type, PathMetadata<?> metadata, PathInits inits) {
        super(type, metadata, inits);
        // thumbFormat is null unless the inits include it; a root built with DIRECT2 includes it,
        // a nested path under PathInits.DEFAULT does not.
        this.thumbFormat = inits.isInitialized("thumbFormat") ? new QContentItemFormat(forProperty("thumbFormat"), inits.get("thumbFormat")) : null;
    }

}
