package io.github.renbetra.core.server.admin.operation;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import io.github.renbetra.core.bridge.operation.IOperation;
import io.github.renbetra.core.bridge.operation.IOperationResult;
import io.github.renbetra.core.bridge.result.MultipleResult;
import io.github.renbetra.core.bridge.result.OperationData;
import io.github.renbetra.core.bridge.result.OperationMessage;
import io.github.renbetra.core.bridge.result.SingleResult;

import java.io.IOException;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import net.sf.json.JSONObject;

/**
 * An operation run by the server: one HTTP request to an endpoint under the base URL, its reply
 * read back as a {@link SingleResult}, or a {@link MultipleResult} when the data is a list, with
 * the HTTP status as the metadata "__http_code". Path variables such as {id} take the params of
 * the same name; the other params go as request parameters, or as the JSON body when the endpoint
 * reads one (containerId stays a request parameter), or as the JSON of the multipart part "form"
 * when the operation sends files. Once logged in, the request carries the session id kept in the
 * system property shiro.session.id as the JSESSIONID cookie.
 */
public class RestOperation implements IOperation {

	private static final HttpClient CLIENT = HttpClient.newHttpClient();

	private static final ObjectMapper MAPPER = new ObjectMapper();

	private final String method;

	private final String path;

	private boolean body;

	private boolean multiple;

	private String baseUrl;

	private Map<String, String> files;

	public RestOperation(String method, String path) {
		this.method = method;
		this.path = path;
	}

	/**
	 * The params go as the JSON body, for an endpoint that reads @RequestBody.
	 */
	public void setBody(boolean body) {
		this.body = body;
	}

	/**
	 * The endpoint answers a list: a reply without data (an error) is a MultipleResult too.
	 */
	public void setMultiple(boolean multiple) {
		this.multiple = multiple;
	}

	public void setBaseUrl(String baseUrl) {
		this.baseUrl = baseUrl;
	}

	/**
	 * The request is a multipart form: the local file that each of these params names goes as a
	 * part "file" under the file name the param is mapped to, the params as the part "form".
	 */
	public void setFiles(Map<String, String> files) {
		this.files = files;
	}

	@Override
	public void doOperation(JsonObject params, Consumer<IOperationResult> resultHandler, Consumer<Throwable> exHandler) {
		IOperationResult result;
		try {
			HttpResponse<String> response = CLIENT.send(request(params), HttpResponse.BodyHandlers.ofString());
			result = toResult(response.body());
			result.addMetaData("__http_code", response.statusCode());
		} catch (Exception e) {
			if (exHandler == null) {
				throw new IllegalStateException(e.getMessage(), e);
			}
			exHandler.accept(e);
			return;
		}
		resultHandler.accept(result);
	}

	private HttpRequest request(JsonObject params) throws IOException {
		String url = path;
		List<String> query = new ArrayList<>();
		JsonObject json = new JsonObject();
		for (Map.Entry<String, JsonElement> param : params.entrySet()) {
			// a null param (e.g. no owner found) goes as an empty value, which the endpoints read as none
			String value = param.getValue().isJsonPrimitive() ? param.getValue().getAsString()
					: param.getValue().isJsonNull() ? "" : param.getValue().toString();
			String encoded = URLEncoder.encode(value, StandardCharsets.UTF_8);
			if (url.contains("{" + param.getKey() + "}")) {
				url = url.replace("{" + param.getKey() + "}", encoded);
			} else if ((body || files != null) && !"containerId".equals(param.getKey())) {
				json.add(param.getKey(), param.getValue());
			} else {
				query.add(URLEncoder.encode(param.getKey(), StandardCharsets.UTF_8) + "=" + encoded);
			}
		}
		if (!query.isEmpty()) {
			url += "?" + String.join("&", query);
		}

		String boundary = "----" + System.nanoTime();
		HttpRequest.Builder request = HttpRequest.newBuilder(URI.create(baseUrl + url))
				.header("Content-Type", files != null ? "multipart/form-data; boundary=" + boundary : "application/json")
				.method(method, files != null ? multipart(params, json, boundary)
						: body ? HttpRequest.BodyPublishers.ofString(json.toString()) : HttpRequest.BodyPublishers.noBody());
		String session = System.getProperty("shiro.session.id");
		if (session != null) {
			request.header("Cookie", "JSESSIONID=" + session);
		}
		return request.build();
	}

	private HttpRequest.BodyPublisher multipart(JsonObject params, JsonObject form, String boundary) throws IOException {
		List<byte[]> parts = new ArrayList<>();
		parts.add(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"form\"\r\n\r\n" + form + "\r\n")
				.getBytes(StandardCharsets.UTF_8));
		for (Map.Entry<String, String> file : files.entrySet()) {
			if (params.has(file.getKey())) {
				parts.add(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"" + file.getValue()
						+ "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes(StandardCharsets.UTF_8));
				parts.add(Files.readAllBytes(Paths.get(params.get(file.getKey()).getAsString())));
				parts.add("\r\n".getBytes(StandardCharsets.UTF_8));
			}
		}
		parts.add(("--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
		return HttpRequest.BodyPublishers.ofByteArrays(parts);
	}

	@SuppressWarnings("unchecked")
	private IOperationResult toResult(String reply) throws Exception {
		JsonNode root;
		try {
			root = MAPPER.readTree(reply);
		} catch (JsonProcessingException e) {
			// not a reply of the API (e.g. the container's page for an unknown path): the status only
			root = MAPPER.missingNode();
		}
		IOperationResult result;
		if (root.path("data").isArray() || multiple && !root.path("data").isObject()) {
			MultipleResult list = new MultipleResult();
			for (JsonNode data : root.path("data")) {
				list.getData().add(toData(data));
			}
			result = list;
		} else {
			SingleResult single = new SingleResult();
			if (root.path("data").isObject()) {
				single.setData(toData(root.get("data")));
			}
			if (root.path("links").isObject()) {
				single.getLinks().putAll(MAPPER.convertValue(root.get("links"), Map.class));
			}
			result = single;
		}
		if (root.path("metaData").isObject()) {
			result.getMetaData().putAll(MAPPER.convertValue(root.get("metaData"), Map.class));
		}
		for (JsonNode message : root.path("messages")) {
			result.addMessage(new OperationMessage.OperationMessageBuilder().title(message.path("title").asText(null))
					.detail(message.path("detail").asText(null)).code(message.path("code").asText(null)).build());
		}
		return result;
	}

	@SuppressWarnings("unchecked")
	private static OperationData toData(JsonNode node) {
		OperationData data = new OperationData();
		if (node.path("attributes").isObject()) {
			data.getAttributes().putAll(MAPPER.convertValue(node.get("attributes"), Map.class));
		}
		if (node.path("links").isObject()) {
			data.getLinks().putAll(MAPPER.convertValue(node.get("links"), Map.class));
		}
		if (node.path("relationships").isObject()) {
			data.getRelationships().putAll(MAPPER.convertValue(node.get("relationships"), Map.class));
		}
		if (node.path("businessType").isObject()) {
			data.setBusinessType(JSONObject.fromObject(node.get("businessType").toString()));
		}
		if (node.path("masterAttributes").isObject()) {
			data.setMasterAttributes(JSONObject.fromObject(node.get("masterAttributes").toString()));
		}
		if (node.path("container").isObject()) {
			data.setContainer(JSONObject.fromObject(node.get("container").toString()));
		}
		if (node.path("nestedAttributes").isObject()) {
			data.setNestedAttributes(toData(node.get("nestedAttributes")));
		}
		return data;
	}
}
