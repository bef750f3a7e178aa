package io.github.renbetra.core.model.api.contact;

import static com.mysema.query.types.PathMetadataFactory.*;

import com.mysema.query.types.path.*;

import com.mysema.query.types.PathMetadata;
import javax.annotation.Generated;
import com.mysema.query.types.Path;


/**
 * QContactInfo is a Querydsl query type for ContactInfo
 */
@Generated("com.mysema.query.codegen.EmbeddableSerializer")
public class QContactInfo extends BeanPath<ContactInfo> {

    private static final long serialVersionUID = 1624990814L;

    public static final QContactInfo contactInfo = new QContactInfo("contactInfo");

    public QContactInfo(String variable) {
        super(ContactInfo.class, forVariable(variable));
    }

    public QContactInfo(Path<? extends ContactInfo> path) {
        super(path.getType(), path.getMetadata());
    }

    public QContactInfo(PathMetadata<?> metadata) {
        super(ContactInfo.class, metadata);
    }

}

