/*
 * For text starting with "classpath:", loads the named classpath resource through the context
 * class loader and keeps its content as a UTF-8 string. For example, "classpath:tpl/a.xml" reads
 * the resource "tpl/a.xml". Any other text, including a plain file path, leaves the current value,
 * which starts as "NO_COTENT".
 */
package io.github.renbetra.core.server.batch.editor;

import java.beans.PropertyEditorSupport;
import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.lang.StringUtils;
import org.springframework.stereotype.Component;
import org.springframework.util.FileCopyUtils;

/**
 * <p>Import a classpath content file and returns its content as an UTF-8
 * string</p>
 * 
 *  
 * 
 */
@Component
public class FilePathToContentStringPropertyEditor extends PropertyEditorSupport {
	private String template = "NO_COTENT";

	public FilePathToContentStringPropertyEditor() {
	}

	@Override
	public String getAsText() {
		return template;
	}

	@Override
	public void setAsText(final String path) throws IllegalArgumentException {
		if (StringUtils.isNotBlank(path) && path.startsWith("classpath:")) {
			// Only the prefix is removed; the rest is used as the resource name unchanged.
			String location = StringUtils.substringAfter(path, "classpath:");
			InputStream stream = Thread.currentThread().getContextClassLoader().getResourceAsStream(location);
			try {
				byte[] content = FileCopyUtils.copyToByteArray(stream);
				this.template = new String(content, "UTF-8");
			} catch (IOException e) {
				// Read failures are rethrown as IllegalArgumentException.
				throw new IllegalArgumentException(e);
			}
		}
	}

	@Override
	public Object getValue() {
		return this.template;
	}
}
