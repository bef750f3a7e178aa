package io.github.renbetra.core.model.part;

import io.github.renbetra.core.model.document.Document;
import io.github.renbetra.core.model.link.TypedObjectLink;

import javax.persistence.Access;
import javax.persistence.AccessType;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * Typed link from an Element iteration, role A, to a Document, role B, stored in
 * VLELEMNT_DOCUMENTLINK.
 */
@Entity
@Table(name = "VLELEMNT_DOCUMENTLINK")
@Access(AccessType.FIELD)
public class ElementToDocumentLink extends TypedObjectLink<Element, Document> {

    @Override
    public Class getDomainClass() {
        return ElementToDocumentLink.class;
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
    // key thing is that link refers to Document links (roleB, roleBOid) not element links.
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
    private Document roleB;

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
    public Document getRoleB() {
        return roleB;
    }

    /**
     * @return the roleB domain class
     */
    @Override
    public Class<Document> getRoleBDomainClass() {
        // Must stay equal to the role B type argument, Document.
        return Document.class;
    }

    /**
     * @param roleB the roleB to set
     */
    @Override
    public void setRoleB(Document roleB) {
        // Sets only the in-memory reference. ROLEB_OID is not written through this field.
        this.roleB = roleB;
    }
}
