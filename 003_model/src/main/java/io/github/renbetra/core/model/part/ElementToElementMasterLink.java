package io.github.renbetra.core.model.part;

import io.github.renbetra.core.model.api.typed.columns.ILinkAttributesManaged;
import io.github.renbetra.core.model.api.typed.columns.ILinkSoftAttributes;
import io.github.renbetra.core.model.api.typed.columns.LinkSoftAttributes;
import io.github.renbetra.core.model.link.TypedObjectLink;

import javax.persistence.Access;
import javax.persistence.AccessType;
import javax.persistence.Embedded;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * Typed link from an Element iteration to an ElementMaster, stored in VLELEMENT_ELEMENTMASTERLINK.
 * Unlike the other element links, it also carries its own soft attributes.
 */
@Entity
@Table(name = "VLELEMENT_ELEMENTMASTERLINK")
@Access(AccessType.FIELD)
public class ElementToElementMasterLink extends TypedObjectLink<Element, ElementMaster> implements ILinkAttributesManaged {

    
    public ElementToElementMasterLink() {
        super();
    }

    @Override
    public Class<?> getDomainClass() {
        return ElementToElementMasterLink.class;
    }

    // @formatter:off
    //								<===========          link          ===========>
    //	                  +----------+             +----------+             +------------+
    //	                  |          |-------------|          |-------------|            |
    //	A that has a link | Element  |      AB     | ::linkA  |      BC     | Element    | B to which A has a link
    //	                  |	  Role A |             | roleB	  |             |   Role B   |
    //	                  | [Candi.] |             +----------+             |  [Part]    |
    //	                  |          |                                      |::linkB     |
    //	                  +----------+                                      +------------+
    //
    // key thing is that link refers to Element's links (roleB, roleBOid) not element links.
    // Role A is partial and is basically assigned to the true roleA
    // @formatter:on
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "ROLEA_OID", insertable = false, updatable = false)
    private Element roleA;

    /**
     * Both role mappings are read-only because insertable and updatable are false. Neither
     * ROLEA_OID nor ROLEB_OID is written through these fields. Both are lazy.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "ROLEB_OID", insertable = false, updatable = false)
    private ElementMaster roleB;
    
    /**
     * Starts non-null so a new link has empty soft attributes without calling the setter.
     */
    @Embedded
    private LinkSoftAttributes softAttributeColumns = new LinkSoftAttributes();
    
    ///////////////////////////////////////////////////////////////////
    // roleA access 
	/**
	 * @return the roleA
	 */
	@Override
	public Element getRoleA() {
		return roleA;
	}
	/**
	 * @return the roleA domain class
	 */
	@Override
	public Class<Element> getRoleADomainClass() {
		return Element.class;
	}
	/**
	 * @param roleA the roleA to set
	 */
	@Override
	public void setRoleA(Element roleA) {
		// Sets only the in-memory reference. ROLEA_OID is not written through this field.
		this.roleA = roleA;
	}

    ///////////////////////////////////////////////////////////////////
    // roleB access 
	/**
	 * @return the roleB
	 */
	@Override
	public ElementMaster getRoleB() {
		return roleB;
	}
	/**
	 * @return the roleB domain class
	 */
	@Override
	public Class<ElementMaster> getRoleBDomainClass() {
		// Must stay equal to the role B type argument, ElementMaster.
		return ElementMaster.class;
	}
	/**
	 * @param roleB the roleB to set
	 */
	@Override
	public void setRoleB(ElementMaster roleB) {
		this.roleB = roleB;
	}
	@Override
    public ILinkSoftAttributes getSoftAttributeColumns() {
        return softAttributeColumns;
    }

    @Override
    public void setSoftAttributeColumns(ILinkSoftAttributes softAttributeColumns) {
        // Null is stored as is, so the getter can then return null. A non-null value that is not a
        // LinkSoftAttributes throws ClassCastException.
        this.softAttributeColumns = (LinkSoftAttributes) softAttributeColumns;
    }
}
