/*
 * Persists one iteration of a document in the VLDOCUMENT_ITERATION table, adding embedded content,
 * lifecycle and type information to what RevisionControlled already maps. Because access is by
 * property, the JPA provider reads and writes state through the getter and setter pairs, so
 * mapping annotations belong on the getters. getMasterClass ties each iteration to DocumentMaster,
 * and getDomainClass reports the concrete entity type.
 */
package io.github.renbetra.core.model.document;

import io.github.renbetra.core.model.api.contentHolder.ContentHolder;
import io.github.renbetra.core.model.api.contentHolder.ContentInfo;
import io.github.renbetra.core.model.api.contentHolder.IContentHolder;
import io.github.renbetra.core.model.api.lifecyclemanaged.ILifecycleManaged;
import io.github.renbetra.core.model.api.lifecyclemanaged.LifecycleInfo;
import io.github.renbetra.core.model.api.lifecyclemanaged.LifecycleManaged;
import io.github.renbetra.core.model.api.typed.ITypeManaged;
import io.github.renbetra.core.model.api.typed.TypeInfo;
import io.github.renbetra.core.model.api.version.IIterated;
import io.github.renbetra.core.model.api.version.RevisionControlled;

import javax.persistence.Access;
import javax.persistence.AccessType;
import javax.persistence.Embedded;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.persistence.Transient;

/**
 * Document iteration. Holds content, lifecycle and type information of one iteration.
 *
 * @see DocumentMaster
 * 
 */
@Entity
@LifecycleManaged
@Table(name = "VLDOCUMENT_ITERATION")
@ContentHolder(relationShipEntity = Object.class)
@Access(AccessType.PROPERTY)
public class Document extends RevisionControlled implements IContentHolder, ILifecycleManaged, ITypeManaged {

    private static final long serialVersionUID = 5764405443417646885L;

    private ContentInfo contentInfo;

    /**
     * The annotation silences the compiler warning that this field hides a same-named field
     * visible from a supertype; accesses in this class use this field.
     */
    @SuppressWarnings("hiding")
    private LifecycleInfo lifecycleInfo;
    
    private TypeInfo typeInfo;

    /**
     * Transient so that, under property access, this getter is not mapped as a column.
     */
    @Override
    @Transient
    public Class<?> getDomainClass() { return Document.class; }

    @Override
    public @Transient void copyAttributes(IIterated versioned) {}

    /**
     * Names the master entity that holds this iteration's shared data; transient for the same
     * reason as getDomainClass.
     */
    @Override
    public @Transient Class<?> getMasterClass() {
        return DocumentMaster.class;
    }
    
    @Override
    public @Embedded ContentInfo getContentInfo() { return this.contentInfo; }

    @Override
    public void setContentInfo(ContentInfo contentInfo) { this.contentInfo = contentInfo; }

    @Override
    public LifecycleInfo getLifecycleInfo() { return this.lifecycleInfo; }

    @Override
    public void setLifecycleInfo(LifecycleInfo lifecycleInfo) { this.lifecycleInfo = lifecycleInfo; }
    
    @Override
    public @Embedded TypeInfo getTypeInfo() { return this.typeInfo; }

    @Override
    public void setTypeInfo(TypeInfo typeInfo) { this.typeInfo = typeInfo; }

}
