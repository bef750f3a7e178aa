/*
 * JPA entity in table VLDOCUMENT_HISTORY that points at one DocumentMaster and records a
 * HistoryAction. Property access puts the mapping annotations on the getters, and the id comes
 * from ObjectHistory.
 */
package io.github.renbetra.core.model.history;

import io.github.renbetra.core.model.document.DocumentMaster;

import javax.persistence.Access;
import javax.persistence.AccessType;
import javax.persistence.Cacheable;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Transient;

@Entity
@Table(name = "VLDOCUMENT_HISTORY")
@Cacheable(true)
@Access(AccessType.PROPERTY)
public class DocumentHistory extends ObjectHistory {

    private DocumentMaster target;

    private HistoryAction action;

    /**
     * Lazy many-to-one through column TARGET_OID. The master row is read only when the reference
     * is first used within a persistence context.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "TARGET_OID")
    public DocumentMaster getTarget() {
	return target;
    }

    public void setTarget(DocumentMaster target) {
	this.target = target;
    }

    /**
     * Stored by constant name, as HistoryAction asks.
     */
    @Enumerated(EnumType.STRING)
    public HistoryAction getAction() {
	return action;
    }

    public void setAction(HistoryAction action) {
	this.action = action;
    }

    /**
     * Marked transient so no column is mapped for the domain class.
     */
    @Transient
    @Override
    public Class getDomainClass() {
	return DocumentHistory.class;
    }
}
