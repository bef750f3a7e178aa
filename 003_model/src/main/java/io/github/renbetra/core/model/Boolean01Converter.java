package io.github.renbetra.core.model;

import javax.persistence.AttributeConverter;
import javax.persistence.Converter;

/**
 * Stores a boolean as a one-character column: "1" for true, "0" for false.
 */
@Converter
public class Boolean01Converter implements AttributeConverter<Boolean, String> {

	@Override
	public String convertToDatabaseColumn(Boolean attribute) {
		if (attribute == null) {
			return null;
		}
		return attribute ? "1" : "0";
	}

	@Override
	public Boolean convertToEntityAttribute(String dbData) {
		if (dbData == null) {
			return null;
		}
		return "1".equals(dbData);
	}
}
