/*
 * Holds one object's data in plain maps and json-lib JSONObjects, each starting empty, so their
 * getters return non-null unless a setter was given null. Attributes, links and relationships have
 * no setters: callers fill the returned maps in place. nestedAttributes stays null until set and
 * holds another OperationData, so objects can be chained.
 */
package io.github.renbetra.core.bridge.result;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import net.sf.json.JSONObject;

/**
 * One object of a result: its attributes, links and the business data added around it.
 */
public class OperationData implements Serializable {

	private static final long serialVersionUID = 1L;

	private Map<String, Object> attributes = new HashMap<>();
	private Map<String, Object> links = new HashMap<>();
	/**
	 * Relationships map names to strings, while attributes and links take any value.
	 */
	private Map<String, String> relationships = new HashMap<>();
	private JSONObject businessType = new JSONObject();
	private JSONObject masterAttributes = new JSONObject();
	private JSONObject container = new JSONObject();
	private OperationData nestedAttributes;

	public Map<String, Object> getAttributes() {
		return attributes;
	}

	public Map<String, Object> getLinks() {
		return links;
	}

	public Map<String, String> getRelationships() {
		return relationships;
	}

	public JSONObject getBusinessType() {
		return businessType;
	}

	public void setBusinessType(JSONObject businessType) {
		this.businessType = businessType;
	}

	public JSONObject getMasterAttributes() {
		return masterAttributes;
	}

	public void setMasterAttributes(JSONObject masterAttributes) {
		this.masterAttributes = masterAttributes;
	}

	public JSONObject getContainer() {
		return container;
	}

	public void setContainer(JSONObject container) {
		this.container = container;
	}

	public OperationData getNestedAttributes() {
		return nestedAttributes;
	}

	public void setNestedAttributes(OperationData nestedAttributes) {
		this.nestedAttributes = nestedAttributes;
	}
}
