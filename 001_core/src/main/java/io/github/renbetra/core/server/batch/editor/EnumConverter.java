/*
 * Converts text to an enum by calling a static from(String) method, found by reflection on the
 * class named in enumClass. setEnumClass must be called before setAsText.
 */
package io.github.renbetra.core.server.batch.editor;

import java.beans.PropertyEditorSupport;
import java.lang.reflect.Method;

import org.springframework.stereotype.Component;

@Component
public class EnumConverter extends PropertyEditorSupport {

	private String enumClass;

	private Enum value;

	@Override
	public final String getAsText() {
		return this.value.toString();
	}

	@Override
	public final void setAsText(final String text) throws IllegalArgumentException {
		try {
			Class clazz = Class.forName(enumClass);
			Object[] args = { text };
			// getDeclaredMethod only finds a from(String) declared on that class itself, not an
			// inherited one.
			Method m = clazz.getDeclaredMethod("from", String.class);
			// The receiver is null, which only works if from is static; otherwise invoke throws,
			// and that is caught below.
			value = (Enum) m.invoke(null, args);
		} catch (Exception e) {
			// A missing class, a missing method or an exception thrown inside from all become
			// IllegalArgumentException, with the cause kept.
			throw new IllegalArgumentException("Cannot convert '" + text + "' to " + enumClass, e);
		}
	}

	@Override
	public final Object getValue() {
		return this.value;
	}

	public String getEnumClass() {
		return enumClass;
	}

	public void setEnumClass(String enumClass) {
		this.enumClass = enumClass;
	}

	public void setValue(Enum value) {
		this.value = value;
	}
}
