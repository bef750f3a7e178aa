package io.github.renbetra.core.bridge.operation;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Map;

/**
 * Conversions between maps, strings and gson objects.
 */
public class JsonUtils {

	private static final Gson GSON = new Gson();

	public static JsonObject toJsonObject(Map<String, Object> map) {
		return GSON.toJsonTree(map).getAsJsonObject();
	}

	public static JsonObject toJsonObject(String json) {
		return JsonParser.parseString(json).getAsJsonObject();
	}

	public static String toString(JsonObject jsonObject) {
		return GSON.toJson(jsonObject);
	}
}
