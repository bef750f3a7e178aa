/*
 * For non-blank text, reads the next three columns of the line as master number, version and
 * iteration. It then finds the ElementMaster by number and fetches the element for that iteration
 * and version. Any failure is printed and gives a null result instead of an exception, so the line
 * goes on with an empty value.
 */
package io.github.renbetra.core.server.batch.editor;

import io.github.renbetra.core.model.part.Element;
import io.github.renbetra.core.model.part.ElementMaster;
import io.github.renbetra.core.server.service.local.impl.DAOLocator;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * <p> 
 * Returns an element from a master number, a version and iteration.
 * </p> 
 *  
 *  
 * 
 */
@Component
public class ElementByVersionIterationEditor extends VLPropertyEditorSupport {

	private Element persistable;

	/**
	 * Data access */
	@Autowired
	private DAOLocator daoLocator;

	/**
	 * Empty constructor
	 */
	public ElementByVersionIterationEditor() {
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
				// Each pre-increment moves currentIndex forward, so the three reads take the next
				// three columns and leave the index on the last one read.
				String number = getLine().getString(++this.currentIndex);
				String version = getLine().getString(++this.currentIndex);
				int iteration = getLine().getInteger(++this.currentIndex);

				// The lookup is typed by ElementMaster.class, and its result is cast to that type.
				ElementMaster master = (ElementMaster) this.daoLocator.versionedDao().getMasterByNumber(number,
						ElementMaster.class);

				this.persistable = this.daoLocator.versionedDao().getOne(master, iteration, version);

			} catch (Exception ex) {
				// On any exception, including a failed cast or a bad integer column, the result is
				// null.
				this.persistable = null;
				ex.printStackTrace();
			}
		}
	}

	@Override
	public Object getValue() {
		return this.persistable;
	}
}
