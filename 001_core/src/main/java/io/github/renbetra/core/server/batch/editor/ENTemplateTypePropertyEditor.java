package io.github.renbetra.core.server.batch.editor;

import io.github.renbetra.core.model.util.ENTemplateType;

import java.beans.PropertyEditorSupport;

import org.apache.commons.lang.StringUtils;
import org.springframework.stereotype.Component;

/**
 * Template type editor 
 *  
 *  
 */
@Component
public class ENTemplateTypePropertyEditor extends PropertyEditorSupport {
	/** Enum instance */
	private ENTemplateType templateType;

	public ENTemplateTypePropertyEditor() {
	}

	@Override
	public final String getAsText() {
		// Throws NullPointerException if called before setAsText.
		return this.templateType.toString();
	}

	@Override
	public final void setAsText(final String text) throws IllegalArgumentException {
		try {
			// The text is upper-cased before valueOf, so case is ignored. Any text valueOf rejects,
			// null included, gives MAIL_TEMPLATE.
			this.templateType = ENTemplateType.valueOf(StringUtils.upperCase(text));
		} catch (Exception e) {
			this.templateType = ENTemplateType.MAIL_TEMPLATE;
		}
	}

	@Override
	public final Object getValue() {
		return this.templateType;
	}
}
