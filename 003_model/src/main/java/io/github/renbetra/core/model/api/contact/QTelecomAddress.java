package io.github.renbetra.core.model.api.contact;

import static com.mysema.query.types.PathMetadataFactory.*;

import com.mysema.query.types.path.*;

import com.mysema.query.types.PathMetadata;
import javax.annotation.Generated;
import com.mysema.query.types.Path;


/**
 * QTelecomAddress is a Querydsl query type for TelecomAddress
 */
@Generated("com.mysema.query.codegen.EmbeddableSerializer")
public class QTelecomAddress extends BeanPath<TelecomAddress> {

    private static final long serialVersionUID = -1929676563L;

    public static final QTelecomAddress telecomAddress = new QTelecomAddress("telecomAddress");

    public final StringPath areaCode = createString("areaCode");

    public final StringPath countryCode = createString("countryCode");

    public final StringPath telecomNumber = createString("telecomNumber");

    public final StringPath title = createString("title");

    public QTelecomAddress(String variable) {
        super(TelecomAddress.class, forVariable(variable));
    }

    public QTelecomAddress(Path<? extends TelecomAddress> path) {
        super(path.getType(), path.getMetadata());
    }

    public QTelecomAddress(PathMetadata<?> metadata) {
        super(TelecomAddress.class, metadata);
    }

}

