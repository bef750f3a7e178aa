package io.github.renbetra.core.model.history;

import io.github.renbetra.core.model.document.DocumentMaster;

import javax.persistence.Access;
import javax.persistence.AccessType;
import javax.persistence.Cacheable;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.persistence.Transient;

/**
 * This is stored in VLDOCUMENT_HISTORY and may be served from the second-level cache.
 */
@Entity
@Table(name = "VLDOCUMENT_HISTORY")
@Cacheable(true)
@Access(AccessType.PROPERTY)
public class DocumentHistory extends ObjectHistory {

    private DocumentMaster target;

    private HistoryAction action;

    /**
     * Transient because property access would otherwise map this getter as a column.
     */
    @Transient
    @Override
    public Class getDomainClass() {
	return DocumentHistory.class;
    }
}
