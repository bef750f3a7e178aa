/*
 * Maps a typed link between two document iterations in the VLDOCUMENT_DOCUMENTLINK table; both
 * roles are Document, so the link joins one iteration to another, and field access puts the
 * mapping on the fields.
 */
package io.github.renbetra.core.model.document;

import io.github.renbetra.core.model.link.TypedObjectLink;

import javax.persistence.Access;
import javax.persistence.AccessType;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Transient;

/**
 * Link between two document iterations.
 * 
 */
@Entity
@Table(name = "VLDOCUMENT_DOCUMENTLINK")
@Access(AccessType.FIELD)
public class DocumentDocumentLink extends TypedObjectLink<Document, Document>  {

    private static final long serialVersionUID = -1036353461466790256L;

    /**
     * Lazy read-only association over ROLEA_OID; since insertable and updatable are false,
     * assigning roleA does not by itself persist the key column.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "ROLEA_OID", insertable = false, updatable = false)
    private Document roleA;

    /**
     * The same rule holds for ROLEB_OID: the association is read only and loaded lazily.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "ROLEB_OID", insertable = false, updatable = false)
    private Document roleB;

    @Override
    @Transient
    public Class<?> getDomainClass() { return DocumentDocumentLink.class; }

    @Override
    public @Transient Document getRoleA() { return this.roleA; }

    @Override
    public void setRoleA(Document roleA) { this.roleA = roleA; }

    @Override
    public @Transient Document getRoleB() { return this.roleB; }

    @Override
    public void setRoleB(Document roleB) { this.roleB = roleB; }

    @Override
    public @Transient Class<Document> getRoleADomainClass() { return Document.class; }

    @Override
    public @Transient Class<Document> getRoleBDomainClass() { return Document.class; }

}
