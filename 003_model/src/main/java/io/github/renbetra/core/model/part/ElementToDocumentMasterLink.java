package io.github.renbetra.core.model.part;

import io.github.renbetra.core.model.document.DocumentMaster;
import io.github.renbetra.core.model.link.TypedObjectLink;

import javax.persistence.Access;
import javax.persistence.AccessType;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * Typed link from an Element iteration, role A, to a DocumentMaster, role B, stored in
 * VLELEMENT_DOCUMENTMASTER_LINK.
 */
@Entity
@Table(name = "VLELEMENT_DOCUMENTMASTER_LINK")
@Access(AccessType.FIELD)
public class ElementToDocumentMasterLink extends TypedObjectLink<Element, DocumentMaster> {

    @Override
    public Class getDomainClass() {
        return ElementToDocumentMasterLink.class;
    }

    // @formatter:off
    //                              <===========          link          ===========>
    //                    +----------+             +----------+             +------------+
    //                    |          |-------------|          |-------------|            |
    //  A that has a link | Element  |      AB     | ::linkA  |      BC     | Document   | B to which A has a link
    //                    |   Role A |             | roleB    |             |   Role B   |
    //                    | [Candi.] |             +----------+             |  [Part]    |
    //                    |          |                                      |::linkB     |
    //                    +----------+                                      +------------+
    //
    // key thing is that link refers to DocumentMaster links (roleB, roleBOid) not element links.
    // Role A is partial and is basically assigned to the true roleA
    // @formatter:on
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "ROLEA_OID", insertable = false, updatable = false)
    private Element roleA;

    /**
     * Both role mappings are read-only because insertable and updatable are false. These fields
     * never write ROLEA_OID or ROLEB_OID. Both are lazy, so they load on first access.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "ROLEB_OID", insertable = false, updatable = false)
    private DocumentMaster roleB;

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
    public DocumentMaster getRoleB() {
        return roleB;
    }

    /**
     * @return the roleB domain class
     */
    @Override
    public Class<DocumentMaster> getRoleBDomainClass() {
        // Must stay equal to the role B type argument, DocumentMaster, not Document.
        return DocumentMaster.class;
    }

    /**
     * @param roleB the roleB to set
     */
    @Override
    public void setRoleB(DocumentMaster roleB) {
        // Sets only the in-memory reference. ROLEB_OID is not written through this field.
        this.roleB = roleB;
    }
}
