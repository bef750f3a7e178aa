/*
 * Uses the column text itself as the master number and fetches the ElementMaster with the
 * versioned DAO. No other columns are read. A null lookup result and any lookup exception both end
 * in IllegalArgumentException.
 */
package io.github.renbetra.core.server.batch.editor;

import io.github.renbetra.core.model.part.ElementMaster;
import io.github.renbetra.core.server.service.local.impl.DAOLocator;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * <p> 
 * Returns an element master from its master number. 
 * </p> 
 *  
 * 
 */
@Component
public class ElementMasterByNumberEditor extends VLPropertyEditorSupport {
	private ElementMaster persistable;

	/**
	 * Data access */
	@Autowired
	private DAOLocator daoLocator;

	public ElementMasterByNumberEditor() {
		super();
	}

	@Override
	public String getAsText() {
		return super.getAsText();
	}

	@Override
	public void setAsText(final String text) throws IllegalArgumentException {
		if (StringUtils.isNotBlank(text)) {
			try {
				// The text is passed as the number unchanged.
				this.persistable = (ElementMaster) this.daoLocator.versionedDao().getMasterByNumber(text,
						ElementMaster.class);

				if (this.persistable == null) {
					throw new IllegalArgumentException("Element not found wth id : " + text);
				}

			} catch (Exception ex) {
				// This catch also catches the IllegalArgumentException thrown just above. A
				// missing element and a lookup error therefore give the same message, and no cause
				// is kept.
				throw new IllegalArgumentException("Element not found wth id : " + text);
			}
		}
	}

	@Override
	public Object getValue() {
		return this.persistable;
	}
}
