/*
 * Persists the data shared by the iterations of a document in the VLDOCUMENT_MASTER table: type
 * and folder information plus short and long descriptions, each with a foreign counterpart. Access
 * is by property, so column settings sit on the getters and non-persistent getters are marked
 * transient. The static iterationsClass links the master to Document, the mirror of
 * Document.getMasterClass.
 */
package io.github.renbetra.core.model.document;

import io.github.renbetra.core.model.api.composite.foldered.FolderInfo;
import io.github.renbetra.core.model.api.composite.foldered.IFoldered;
import io.github.renbetra.core.model.api.typed.ITypeManaged;
import io.github.renbetra.core.model.api.typed.TypeInfo;
import io.github.renbetra.core.model.api.version.Master;

import javax.persistence.Access;
import javax.persistence.AccessType;
import javax.persistence.Column;
import javax.persistence.Embedded;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.persistence.Transient;

/**
 * Document master. Holds the descriptions, type and folder information shared by its
 * iterations.
 *
 * @see Document
 * 
 */
@Entity
@Table(name = "VLDOCUMENT_MASTER")
@Access(AccessType.PROPERTY)
public class DocumentMaster extends Master implements ITypeManaged, IFoldered {

    private static final long serialVersionUID = -1268049922808880164L;

    /**
     * Public and static so the iteration type is known without an instance; getIterationsClass
     * returns it.
     */
    public static final Class<?> iterationsClass = Document.class;

    private TypeInfo typeInfo;

    /**
     * Starts as an empty FolderInfo, so a new master has non-null folder info while typeInfo stays
     * null until set.
     */
    private FolderInfo folderInfo = new FolderInfo();

    private String shortDescription;

    /** Foreign description */
    private String shortForeignDescription;

    private String longDescription;

    /** Foreign description */
    private String longForeignDescription;

    @Override
    @Transient
    public Class<?> getIterationsClass() {
        return iterationsClass;
    }


    @Override
    @Transient
    public Class<?> getDomainClass() {
        return DocumentMaster.class;
    }

    /**
     * Wraps the superclass text; no fields of this class appear in it.
     */
    @Override
    public String toString() {
        return "DocumentMaster [toString()=" + super.toString() + "]";
    }


    /**
     * @return the typeInfo
     */
    @Override
    public @Embedded TypeInfo getTypeInfo() {
        return typeInfo;
    }


    /**
     * @param typeInfo the typeInfo to set
     */
    @Override
    public void setTypeInfo(TypeInfo typeInfo) {
        this.typeInfo = typeInfo;
    }

    /**
     * Embedded, so the folder columns live in this master's row rather than in a separate table.
     */
    @Override
    public @Embedded FolderInfo getFolderInfo() {
        return folderInfo;
    }

    @Override
    public void setFolderInfo(FolderInfo folderInfo) {
        this.folderInfo = folderInfo;
    }

    /**
     * Nullable, up to 255 characters, in column short_desc; the short foreign text uses the same
     * limit in short_foreign_desc.
     */
    @Column(nullable = true, length = 255, name = "short_desc")
    public String getShortDescription() {
        return shortDescription;
    }

    public void setShortDescription(String shortDescription) {
        this.shortDescription = shortDescription;
    }

    @Column(nullable = true, length = 255, name = "short_foreign_desc")
    public String getShortForeignDescription() {
        return shortForeignDescription;
    }

    public void setShortForeignDescription(String shortForeignDescription) {
        this.shortForeignDescription = shortForeignDescription;
    }

    /**
     * Long texts allow up to 1000 characters, in long_desc and long_foreign_desc, and may be null.
     */
    @Column(nullable = true, length = 1000, name = "long_desc")
    public String getLongDescription() {
        return longDescription;
    }

    public void setLongDescription(String longDescription) {
        this.longDescription = longDescription;
    }

    @Column(nullable = true, length = 1000, name = "long_foreign_desc")
    public String getLongForeignDescription() {
        return longForeignDescription;
    }

    public void setLongForeignDescription(String longForeignDescription) {
        this.longForeignDescription = longForeignDescription;
    }
}
