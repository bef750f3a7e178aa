package io.github.renbetra.core.server.utils;

import net.sf.json.JSON;
import net.sf.json.JSONSerializer;

/**
 * json-lib parsing of request bodies.
 */
public class JsonUtils
{
	/**
	 * Parses the text into a JSONObject or a JSONArray, as its first character says.
	 */
	public static JSON toJsonObject(String json)
	{
		return JSONSerializer.toJSON(json);
	}
}
