package io.github.renbetra.core.vo.api.typed;

/**
 * The value of one soft attribute, as text.
 */
public class SoftAttributeVO {

	private String value;

	public String getValue() {
		return value;
	}
}
