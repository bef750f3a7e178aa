package io.github.renbetra.core.model.api.typed;

import java.io.Serializable;

/**
 * A soft attribute value of an object: the attribute name and its value.
 */
public class ObjectAttribute implements Serializable {

	private static final long serialVersionUID = -6036373296862651128L;

	private String attributeName;

	private Object value;

	public String getAttributeName() {
		return attributeName;
	}

	public void setAttributeName(String attributeName) {
		this.attributeName = attributeName;
	}

	public Object getValue() {
		return value;
	}

	public void setValue(Object value) {
		this.value = value;
	}

	/**
	 * Builds an attribute in one expression.
	 */
	public static class Builder {

		private final ObjectAttribute attribute = new ObjectAttribute();

		public Builder attributeName(String attributeName) {
			attribute.setAttributeName(attributeName);
			return this;
		}

		public Builder value(Object value) {
			attribute.setValue(value);
			return this;
		}

		public ObjectAttribute build() {
			return attribute;
		}
	}
}
