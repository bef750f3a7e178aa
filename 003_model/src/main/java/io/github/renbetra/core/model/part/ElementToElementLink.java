package io.github.renbetra.core.model.part;

import io.github.renbetra.core.model.link.TypedObjectLink;

import javax.persistence.Access;
import javax.persistence.AccessType;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * Typed link between two Element iterations, stored in VLELEMNT_ELEMENTLINK. Since both ends share
 * a type, only the column tells role A from role B.
 */
@Entity
@Table(name = "VLELEMNT_ELEMENTLINK")
@Access(AccessType.FIELD)
public class ElementToElementLink extends TypedObjectLink<Element, Element> {

    
    public ElementToElementLink() {
        super();
    }

    @Override
    public Class getDomainClass() {
        return ElementToElementLink.class;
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
    private Element roleB;
    
    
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
	public Element getRoleB() {
		return roleB;
	}
	/**
	 * @return the roleB domain class
	 */
	@Override
	public Class<Element> getRoleBDomainClass() {
		return Element.class;
	}
	/**
	 * @param roleB the roleB to set
	 */
	@Override
	public void setRoleB(Element roleB) {
		// Sets only the in-memory reference. ROLEB_OID is not written through this field.
		this.roleB = roleB;
	}
}
