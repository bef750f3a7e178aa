/*
 * Maps one row of VLPRODUCTINSTANCE_CATEGORY_LINK as a link from a ProductInstance (role A) to an
 * ObjectCategory (role B), and adds an optional validity window, a primary-category flag and a
 * free-text comment. With property access, JPA reads and writes state only through the annotated
 * getters and setters, so the private fields carry no mapping of their own.
 */
package io.github.renbetra.core.model.shop;

import io.github.renbetra.core.model.Boolean01Converter;
import io.github.renbetra.core.model.api.classifiable.ObjectCategory;
import io.github.renbetra.core.model.link.ObjectToObjectLink;

import java.util.Date;

import javax.persistence.Access;
import javax.persistence.AccessType;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Convert;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;

@Entity
@Access(AccessType.PROPERTY)
@Table(name = "VLPRODUCTINSTANCE_CATEGORY_LINK")
public class ProductInstanceCategoryClassification
        extends
        ObjectToObjectLink<ProductInstance, ObjectCategory>
{

    private ProductInstance roleA;
    private ObjectCategory roleB;
    private Date fromDate;
    private Date thruDate;
    private boolean primaryFlag;
    private String comment;


    @Override
    @Transient
    public Class<?> getDomainClass() {
        return ProductInstanceCategoryClassification.class;
    }

    @Override
    public Class<ProductInstance> getRoleADomainClass() {
        return ProductInstance.class;
    }

    @Override
    public Class<ObjectCategory> getRoleBDomainClass() {
        return ObjectCategory.class;
    }

    /**
     * The join column is neither insertable nor updatable, so this association only reads
     * ROLEA_OID. The stored key has to be written through another mapping of that column, and
     * calling setRoleA alone does not change the row. Lazy fetch defers loading the product until
     * first access, and only refresh cascades to it.
     */
    @Override
    @ManyToOne(fetch = FetchType.LAZY, cascade = { CascadeType.REFRESH })
    @JoinColumn(name = "ROLEA_OID", insertable = false, updatable = false)
    public ProductInstance getRoleA() {
        return roleA;
    }

    @Override
    public void setRoleA(ProductInstance roleA) {
        this.roleA = roleA;
    }

    /**
     * This is the same read-only, lazily loaded mapping as role A, over ROLEB_OID.
     */
    @Override
    @ManyToOne(fetch = FetchType.LAZY, cascade = { CascadeType.REFRESH })
    @JoinColumn(name = "ROLEB_OID", insertable = false, updatable = false)
    public ObjectCategory getRoleB() {
        return roleB;
    }

    @Override
    public void setRoleB(ObjectCategory roleB) {
        this.roleB = roleB;
    }

    /**
     * Both window bounds may be null and are stored as timestamps, so the time of day is kept
     * along with the date.
     */
    @Column(name = "from_date", nullable = true)
    @Temporal(TemporalType.TIMESTAMP)
    public Date getFromDate() {
        return fromDate;
    }

    public void setFromDate(Date fromDate) {
        this.fromDate = fromDate;
    }

    @Column(name = "thru_date", nullable = true)
    @Temporal(TemporalType.TIMESTAMP)
    public Date getThruDate() {
        return thruDate;
    }

    public void setThruDate(Date thruDate) {
        this.thruDate = thruDate;
    }

    /**
     * The flag is stored in a one-character column through Boolean01Converter rather than a native
     * boolean column.
     */
    @Column(name = "is_primary_cat", length = 1)
    @Convert(converter = Boolean01Converter.class)
    public boolean isPrimaryFlag() {
        return primaryFlag;
    }

    public void setPrimaryFlag(boolean primaryFlag) {
        this.primaryFlag = primaryFlag;
    }

    /**
     * The comment may be null and is limited to 255 characters in the column.
     */
    @Column(name = "comment", length = 255, nullable = true)
    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }
}
