package io.github.renbetra.core.model.api.typed;

import java.util.HashMap;
import java.util.Map;

public class ObjectAttributesWrapper {

	private Map<String, ObjectAttribute> softAttributes = new HashMap<String, ObjectAttribute>();


	public ObjectAttributesWrapper() {
		super();
	}

	public ObjectAttributesWrapper(Map<String, ObjectAttribute> attributes) {
		// The given map is used directly, so changes show on both sides. A null map makes every
		// later lookup throw NullPointerException.
		softAttributes = attributes;
	}

	public Map<String, ObjectAttribute> getAllAttributes(){
		// Returns the live map, not a copy.
		return softAttributes;
	}



	/**
	 * Does this object has a soft attribute named the same as given parameter.
	 * 
	 * @param attributeName
	 *            Attribute name.
	 * @return true if the attribute is defined
	 */
	public boolean containsDefinition(String attributeName) {
		return softAttributes.containsKey(attributeName);
	}


	/**
	 * Set the wanted value on the given attribute.
	 * 
	 * @param attributeName
	 *            Attribute name.
	 * @param value
	 *            Value to set.
	 */
	public void setValue(String attributeName, String value) {
		if(softAttributes.containsKey(attributeName)) {
			// An existing attribute is updated in place, and its other fields are kept.
			softAttributes.get(attributeName).setValue(value);
		}
		else {
			// An unknown name creates a new attribute, so setValue never fails on a missing
			// definition.
			ObjectAttribute attribute = new ObjectAttribute();
			attribute.setAttributeName(attributeName);
			attribute.setValue(value);
			softAttributes.put(attributeName, attribute);
		}
	}


	/**
	 * Get the value of the given attribute as a string.
	 * 
	 * @param attributeName
	 *            Attribute name.
	 * @return the value, or an empty string when absent or null
	 */
	public String getValue(String attributeName) {
		// A missing attribute and a null value both give an empty string.
		Object result = "";

		if(softAttributes.containsKey(attributeName)) {
			result = softAttributes.get(attributeName).getValue();
		}

		return result != null ? result.toString() : "";


	}


	public boolean getBooleanValue(String attributeName) {
		boolean result = false;

		if(softAttributes.containsKey(attributeName)) {

			Object val = softAttributes.get(attributeName).getValue();

			// Only 1, true, yes or y, in any case, give true. Anything else, including null or a
			// missing attribute, gives false.
			if(val != null &&
				(val.toString().equalsIgnoreCase("1")
					|| val.toString().equalsIgnoreCase("true")
					|| val.toString().equalsIgnoreCase("yes") || val.toString().equalsIgnoreCase("y"))) {

				result = true;
			}

			return result;
		}

		return result;

	}

}
