/*
 * Holds SoftAttributeVO entries keyed by attribute name and reads them as text or as a flag,
 * returning "" or false instead of null.
 */
package io.github.renbetra.core.vo.api.typed;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class SoftAttributeWrapperVO {

	private final Map<String, SoftAttributeVO> softAttributes = new HashMap<>();
	
	/**
	 * The result is "" both when the name is missing and when the stored value is null, so callers
	 * can't tell the two cases apart.
	 */
	public String getValue(String attributeName) {
		String result = "";
		if(softAttributes.containsKey(attributeName)) {
			result = softAttributes.get(attributeName).getValue();
			if(result == null) {
				result = "";
			}
			return result;
		}
		
		return result;
	}
	
	/**
	 * Matching ignores case, so "YES", "Y", "1" and "True" give true, while "on", "0", a blank
	 * value or a missing name give false.
	 */
	public boolean getBooleanValue(String attributeName) {
		boolean result = false;
		if(softAttributes.containsKey(attributeName)) {
			String val = softAttributes.get(attributeName).getValue();
			if(StringUtils.isNotBlank(val) && (val.equalsIgnoreCase("1") || val.equalsIgnoreCase("true") || val.equalsIgnoreCase("yes") || val.equalsIgnoreCase("y"))) {
				result = true;
			}
			return result;
		}
		return result;
	}
}
