package io.github.renbetra.core.model.api.contact;

import static com.mysema.query.types.PathMetadataFactory.*;

import com.mysema.query.types.path.*;

import com.mysema.query.types.PathMetadata;
import javax.annotation.Generated;
import com.mysema.query.types.Path;


/**
 * QPostalAddress is a Querydsl query type for PostalAddress
 */
@Generated("com.mysema.query.codegen.EmbeddableSerializer")
public class QPostalAddress extends BeanPath<PostalAddress> {

    private static final long serialVersionUID = -414537703L;

    public static final QPostalAddress postalAddress = new QPostalAddress("postalAddress");

    public final StringPath address1 = createString("address1");

    public final StringPath address2 = createString("address2");

    public final StringPath address3 = createString("address3");

    public final StringPath city = createString("city");

    public final StringPath country = createString("country");

    public final StringPath district = createString("district");

    public final StringPath postalCode = createString("postalCode");

    public final StringPath state = createString("state");

    public QPostalAddress(String variable) {
        super(PostalAddress.class, forVariable(variable));
    }

    public QPostalAddress(Path<? extends PostalAddress> path) {
        super(path.getType(), path.getMetadata());
    }

    public QPostalAddress(PathMetadata<?> metadata) {
        super(PostalAddress.class, metadata);
    }

}

