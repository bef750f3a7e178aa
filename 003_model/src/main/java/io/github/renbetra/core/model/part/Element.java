/*
 * JPA entity for one iteration of a revision-controlled element, stored in table
 * VLELEMENT_ITERATION. Lifecycle, type, thumbnail, content and soft attribute data are embedded
 * into that row. getMasterClass names ElementMaster, whose iterationsClass names Element in turn,
 * so each side can find the other's class. With field access the provider reads and writes the
 * fields directly rather than going through the getters and setters.
 */
package io.github.renbetra.core.model.part;

import io.github.renbetra.core.model.api.contentHolder.ContentInfo;
import io.github.renbetra.core.model.api.contentHolder.IContentHolder;
import io.github.renbetra.core.model.api.lifecyclemanaged.ILifecycleManaged;
import io.github.renbetra.core.model.api.lifecyclemanaged.LifecycleInfo;
import io.github.renbetra.core.model.api.lifecyclemanaged.LifecycleManaged;
import io.github.renbetra.core.model.api.thumb.IThumbed;
import io.github.renbetra.core.model.api.thumb.ThumbInfo;
import io.github.renbetra.core.model.api.typed.ITypeManaged;
import io.github.renbetra.core.model.api.typed.TypeInfo;
import io.github.renbetra.core.model.api.typed.columns.EntitySoftAttributes;
import io.github.renbetra.core.model.api.typed.columns.IEntityAttributesManaged;
import io.github.renbetra.core.model.api.typed.columns.IEntitySoftAttributes;
import io.github.renbetra.core.model.api.version.IIterated;
import io.github.renbetra.core.model.api.version.RevisionControlled;

import javax.persistence.Access;
import javax.persistence.AccessType;
import javax.persistence.Embedded;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.persistence.Transient;

@Entity
@LifecycleManaged
@Table(name = "VLELEMENT_ITERATION")
@Access(AccessType.FIELD)
public class Element extends RevisionControlled
        implements ILifecycleManaged, ITypeManaged, IEntityAttributesManaged, IThumbed, IContentHolder {

    @Embedded
    private LifecycleInfo lifecycleInfo;
    @Embedded
    private TypeInfo typeInfo;
    @Embedded
    private ThumbInfo thumbInfo;
    @Embedded
    private ContentInfo contentInfo;
    /**
     * Preset to an empty holder, so getSoftAttributeColumns on a new Element returns an object
     * rather than null.
     */
    @Embedded
    private EntitySoftAttributes softAttributeColumns = new EntitySoftAttributes();

    /**
     * A no-argument constructor is required by JPA to instantiate the entity when loading rows.
     */
    public Element() {

    }

    /**
     * @return the domainClass
     */
    @Override
    @Transient
    public Class<?> getDomainClass() {
        return Element.class;
    }

    @Override
    @Transient
    public void copyAttributes(IIterated versioned) {
    }

    /**
     * Pairs this iteration type with its master type. It must stay consistent with
     * ElementMaster.iterationsClass, which points back to Element.
     */
    @Override
    @Transient
    public Class<?> getMasterClass() {
        return ElementMaster.class;
    }

    @Override
    public LifecycleInfo getLifecycleInfo() {
        return lifecycleInfo;
    }

    @Override
    public void setLifecycleInfo(LifecycleInfo lifecycleInfo) {
        this.lifecycleInfo = lifecycleInfo;
    }

    @Override
    public TypeInfo getTypeInfo() {
        return typeInfo;
    }

    @Override
    public void setTypeInfo(TypeInfo typeInfo) {
        this.typeInfo = typeInfo;
    }

    @Override
    public IEntitySoftAttributes getSoftAttributeColumns() {
        return softAttributeColumns;
    }

    @Override
    public void setSoftAttributeColumns(IEntitySoftAttributes softAttributeColumns) {
        // A null argument is replaced by a fresh empty EntitySoftAttributes, so the embedded
        // holder is never null after this call. Any non-null argument must be an
        // EntitySoftAttributes, because the cast below throws ClassCastException for any other
        // IEntitySoftAttributes implementation.
        if (softAttributeColumns == null) {
            this.softAttributeColumns = new EntitySoftAttributes();
        }
        else {
            this.softAttributeColumns = (EntitySoftAttributes) softAttributeColumns;
        }
    }

    @Override
    public ThumbInfo getThumbInfo() {
        return thumbInfo;
    }

    @Override
    public void setThumbInfo(ThumbInfo thumbInfo) {
        this.thumbInfo = thumbInfo;
    }

    @Override
    public ContentInfo getContentInfo() {
        return contentInfo;
    }

    @Override
    public void setContentInfo(ContentInfo contentInfo) {
        this.contentInfo = contentInfo;
    }

}
