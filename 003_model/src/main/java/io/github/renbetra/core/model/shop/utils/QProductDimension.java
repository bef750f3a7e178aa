/*
 * Querydsl path type for the ProductDimension bean, used to build type-checked query expressions
 * over its size, depth, length, width and weight values and their unit strings. Each public field
 * is a path created when the instance is built, named after its property, so every path hangs off
 * the metadata passed to the constructor. The static instance is a ready-made root variable. The
 * constructors bind the type to a new variable name, to an existing path's type and metadata, or
 * to given metadata.
 */
package io.github.renbetra.core.model.shop.utils;

import com.mysema.query.types.Path;
import com.mysema.query.types.PathMetadata;
import com.mysema.query.types.PathMetadataFactory;
import com.mysema.query.types.path.BeanPath;
import com.mysema.query.types.path.NumberPath;
import com.mysema.query.types.path.StringPath;

/**
 * QProductDimension is a Querydsl query type for ProductDimension
 */
public class QProductDimension extends BeanPath<ProductDimension> {

    private static final long serialVersionUID = 638432411L;

    public static final QProductDimension productDimension = new QProductDimension("productDimension");

    public final NumberPath<Long> depth = createNumber("depth", Long.class);

    public final StringPath depthUnit = createString("depthUnit");

    public final NumberPath<Long> length = createNumber("length", Long.class);

    public final StringPath lengthUnit = createString("lengthUnit");

    public final StringPath size = createString("size");

    public final NumberPath<Long> weight = createNumber("weight", Long.class);

    public final StringPath weightUnit = createString("weightUnit");

    public final NumberPath<Long> width = createNumber("width", Long.class);

    public final StringPath widthUnit = createString("widthUnit");

    public QProductDimension(String variable) {
        super(ProductDimension.class, PathMetadataFactory.forVariable(variable));
    }

    /**
     * Keeps the concrete type of the given path, so a subclass path stays typed as that subclass.
     */
    public QProductDimension(Path<? extends ProductDimension> path) {
        super(path.getType(), path.getMetadata());
    }

    public QProductDimension(PathMetadata<?> metadata) {
        super(ProductDimension.class, metadata);
    }

}
