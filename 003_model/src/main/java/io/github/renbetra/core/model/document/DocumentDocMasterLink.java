/*
 * Maps a typed link from a document iteration (role A) to a document master (role B) in the
 * VLDOCUMENT_DOCUMENTMASTERLINK table, with field access so the JPA provider reads the annotated
 * fields directly.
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
 * Link between a document iteration and a document master.
 * 
 */
@Entity
@Table(name = "VLDOCUMENT_DOCUMENTMASTERLINK")
@Access(AccessType.FIELD)
public class DocumentDocMasterLink extends TypedObjectLink<Document, DocumentMaster>  {

    private static final long serialVersionUID = -1036353461466790256L;

    /**
     * Read-only view of the ROLEA_OID column: insertable and updatable are false, so setRoleA
     * alone does not write that column, and the iteration is fetched lazily on first access.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "ROLEA_OID", insertable = false, updatable = false)
    private Document roleA;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "ROLEB_OID", insertable = false, updatable = false)
    private DocumentMaster roleB;

    @Override
    @Transient
    public Class<?> getDomainClass() { return DocumentDocMasterLink.class; }

    @Override
    public @Transient Document getRoleA() { return this.roleA; }

    @Override
    public void setRoleA(Document roleA) { this.roleA = roleA; }

    @Override
    public @Transient DocumentMaster getRoleB() { return this.roleB; }

    @Override
    public void setRoleB(DocumentMaster roleB) { this.roleB = roleB; }

    /**
     * These return fixed classes, so callers learn each end's entity type without touching the
     * lazy associations.
     */
    @Override
    public @Transient Class<Document> getRoleADomainClass() { return Document.class; }

    @Override
    public @Transient Class<DocumentMaster> getRoleBDomainClass() { return DocumentMaster.class; }

}
