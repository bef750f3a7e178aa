package io.github.renbetra.core.bridge.operation;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Map;

/**
 * Conversions between maps, strings and gson objects.
 */
public class JsonUtils {

	// ids are Base64: their '=' is printed as is, not as \u003d
	private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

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
