package io.github.renbetra.core.model.api.contact;

import static com.mysema.query.types.PathMetadataFactory.*;

import com.mysema.query.types.path.*;

import com.mysema.query.types.PathMetadata;
import javax.annotation.Generated;
import com.mysema.query.types.Path;


/**
 * QWebAddress is a Querydsl query type for WebAddress
 */
@Generated("com.mysema.query.codegen.EmbeddableSerializer")
public class QWebAddress extends BeanPath<WebAddress> {

    private static final long serialVersionUID = 1863425168L;

    public static final QWebAddress webAddress1 = new QWebAddress("webAddress1");

    public final StringPath title = createString("title");

    public final StringPath webAddress = createString("webAddress");

    public QWebAddress(String variable) {
        super(WebAddress.class, forVariable(variable));
    }

    public QWebAddress(Path<? extends WebAddress> path) {
        super(path.getType(), path.getMetadata());
    }

    public QWebAddress(PathMetadata<?> metadata) {
        super(WebAddress.class, metadata);
    }

}

