package io.github.renbetra.core.server.batch.editor;

import java.beans.PropertyEditorSupport;

import org.apache.commons.lang.StringUtils;
import org.springframework.stereotype.Component;

/**
 * <p> 
 * Boolean editor 
 * Accepted values are (case is ignored, values are trimmed): 
 * null, blank, 1, true, on, yes, t, y are set to true, false otherwise 
 * </p> 
 *  
 *  
 * 
 */
@Component
public class BooleanStringPropertyEditor extends PropertyEditorSupport {
	/**
	 * Holds the last parsed value, and is false until setAsText runs.
	 */
	private Boolean result = new Boolean(false);

	public BooleanStringPropertyEditor() {
		super();
	}

	@Override
	public String getAsText() {
		return this.result.toString();
	}

	@Override
	public void setAsText(final String text) throws IllegalArgumentException {
		// Null and blank count as true, so an empty column yields TRUE. The text is trimmed before
		// each comparison. Any unlisted value, such as "no" or "2", yields FALSE.
		if ((text == null) || (StringUtils.isBlank(text.trim())) ||
				("1".equals(text.trim())) ||
				("true".equalsIgnoreCase(text.trim())) ||
				("yes".equalsIgnoreCase(text.trim())) ||
				("on".equalsIgnoreCase(text.trim()))
				|| ("Y".equalsIgnoreCase(text.trim()))
				|| ("T".equalsIgnoreCase(text.trim()))) {
			this.result = Boolean.TRUE;
		} else {
			this.result = Boolean.FALSE;
		}
	}

	@Override
	public Object getValue() {
		return this.result;
	}
}
