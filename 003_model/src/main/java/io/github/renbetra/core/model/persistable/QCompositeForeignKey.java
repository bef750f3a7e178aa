/*
 * Querydsl bean path for the CompositeForeignKey value type, exposing a string domainClass path
 * and a Long identifier path. Being a BeanPath with only simple properties, it needs no inits, and
 * each constructor just passes type and metadata on.
 */
package io.github.renbetra.core.model.persistable;

import com.mysema.query.types.Path;
import com.mysema.query.types.PathMetadata;
import com.mysema.query.types.PathMetadataFactory;
import com.mysema.query.types.path.BeanPath;
import com.mysema.query.types.path.NumberPath;
import com.mysema.query.types.path.StringPath;

public class QCompositeForeignKey extends BeanPath<CompositeForeignKey> {

    private static final long serialVersionUID = -434338783L;

    /**
     * Shared instance whose query variable is compositeForeignKey.
     */
    public static final QCompositeForeignKey compositeForeignKey = new QCompositeForeignKey("compositeForeignKey");

    public final StringPath domainClass = createString("domainClass");

    public final NumberPath<Long> identifier = createNumber("identifier", Long.class);

    public QCompositeForeignKey(String variable) {
        super(CompositeForeignKey.class, PathMetadataFactory.forVariable(variable));
    }

    /**
     * Keeps the wrapped path's type and metadata.
     */
    public QCompositeForeignKey(Path<? extends CompositeForeignKey> path) {
        super(path.getType(), path.getMetadata());
    }

    public QCompositeForeignKey(PathMetadata<?> metadata) {
        super(CompositeForeignKey.class, metadata);
    }

}
