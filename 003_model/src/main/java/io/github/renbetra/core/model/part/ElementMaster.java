/*
 * JPA entity holding the data shared by all iterations of an element, stored in table
 * VLELEMENT_MASTER. It embeds type, folder, thumbnail and master-level soft attribute data. It
 * also stores a make-or-buy source and short and long descriptions, each with a foreign-language
 * variant. The static iterationsClass and getIterationsClass point to Element, and
 * Element.getMasterClass points back here, linking the master to its iterations.
 */
package io.github.renbetra.core.model.part;

import io.github.renbetra.core.model.api.composite.foldered.FolderInfo;
import io.github.renbetra.core.model.api.composite.foldered.IFoldered;
import io.github.renbetra.core.model.api.thumb.IThumbed;
import io.github.renbetra.core.model.api.thumb.ThumbInfo;
import io.github.renbetra.core.model.api.typed.ITypeManaged;
import io.github.renbetra.core.model.api.typed.TypeInfo;
import io.github.renbetra.core.model.api.typed.columns.IMasterAttributesManaged;
import io.github.renbetra.core.model.api.typed.columns.IMasterSoftAttributes;
import io.github.renbetra.core.model.api.typed.columns.MasterSoftAttributes;
import io.github.renbetra.core.model.api.version.Master;

import javax.persistence.Access;
import javax.persistence.AccessType;
import javax.persistence.Column;
import javax.persistence.Embedded;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Table;
import javax.persistence.Transient;

@Entity
@Table(name = "VLELEMENT_MASTER")
@Access(AccessType.FIELD)
public class ElementMaster extends Master
        implements ITypeManaged, IFoldered, IMasterAttributesManaged, IThumbed {

    /**
     * Public and static, so callers can read the iteration class without an instance.
     * getIterationsClass returns this same value.
     */
    public static final Class<?> iterationsClass = Element.class;

    public ElementMaster() {
    }

    /**
     * The column is declared non-null, and new masters start as MAKE so the column has a value
     * even if setSource is never called. setSource does not check its argument, so passing null
     * replaces this default with null.
     */
    @Column(name = "source", nullable = false)
    private ElementSource source = ElementSource.MAKE;

    @Override
    @Transient
    public Class<?> getIterationsClass() {
        return iterationsClass;
    }
    
    /**
     * @return the domainClass
     */
    @Override
    @Transient
    public Class<?> getDomainClass() {
        return ElementMaster.class;
    }

    @Override
    public String toString() {
        // Wraps the superclass text, so the master's identifying data comes entirely from
        // Master.toString.
        return "ElementMaster [toString()=" + super.toString() + "]";
    }

    @Embedded
    private TypeInfo typeInfo;

    @Embedded
    private FolderInfo folderInfo;

    @Embedded
    private ThumbInfo thumbInfo;

    /**
     * Preset to an empty holder, so the getter on a new master returns an object rather than null.
     */
    @Embedded
    private MasterSoftAttributes softAttributeColumns = new MasterSoftAttributes();

    /**
     * Short descriptions allow up to 255 characters and long ones up to 1000. These limits come
     * from the column definitions only, because the setters below store any length.
     */
    @Column(nullable = true, length = 255, name = "short_desc")
    private String shortDescription;
    
    @Column(nullable = true, length = 255, name = "short_foreign_desc")
    private String shortForeignDescription;
    
    @Column(nullable = true, length = 1000, name = "long_desc")
    private String longDescription;
    
    @Column(nullable = true, length = 1000, name = "long_foreign_desc")
    private String longForeignDescription;

    @Override
    public TypeInfo getTypeInfo() {
        return typeInfo;
    }

    @Override
    public void setTypeInfo(TypeInfo typeInfo) {
        this.typeInfo = typeInfo;
    }

    @Override
    public FolderInfo getFolderInfo() {
        return folderInfo;
    }

    @Override
    public void setFolderInfo(FolderInfo folderInfo) {
        this.folderInfo = folderInfo;
    }

    @Enumerated(EnumType.STRING)
    public ElementSource getSource() {
        return source;
    }

    public void setSource(ElementSource source) {
        this.source = source;
    }

    @Override
    public IMasterSoftAttributes getSoftAttributeColumns() {
        return softAttributeColumns;
    }

    @Override
    public void setSoftAttributeColumns(IMasterSoftAttributes softAttributeColumns) {
        // The value is stored after a cast and is not replaced when null. Any
        // IMasterSoftAttributes that is not a MasterSoftAttributes throws ClassCastException here.
        this.softAttributeColumns = (MasterSoftAttributes) softAttributeColumns;
    }

    @Override
    public ThumbInfo getThumbInfo() {
        return thumbInfo;
    }

    @Override
    public void setThumbInfo(ThumbInfo thumbInfo) {
        this.thumbInfo = thumbInfo;
    }

	public String getShortDescription() {
		return shortDescription;
	}

	public void setShortDescription(String shortDescription) {
		this.shortDescription = shortDescription;
	}

	public String getShortForeignDescription() {
		return shortForeignDescription;
	}

	public void setShortForeignDescription(String shortForeignDescription) {
		this.shortForeignDescription = shortForeignDescription;
	}

	public String getLongDescription() {
		return longDescription;
	}

	public void setLongDescription(String longDescription) {
		this.longDescription = longDescription;
	}

	public String getLongForeignDescription() {
		return longForeignDescription;
	}

	public void setLongForeignDescription(String longForeignDescription) {
		this.longForeignDescription = longForeignDescription;
	}
    
}
