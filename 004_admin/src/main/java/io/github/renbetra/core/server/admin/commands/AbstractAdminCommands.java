/*
 * Base for the shell command classes. It keeps the login context in the static CONTEXT map, which
 * all of them share, reads the current container id from it and copies that id into request JSON.
 * It prints operation results as JSON text, or as a key/value table when the ep.console.print.mode
 * system property is "table". The assert helpers turn a null result, null data or a missing "id"
 * attribute into a NullPointerException with a readable message. getInputStream opens a resource
 * named with a "local-classpath:/" or "local-file:/" prefix. Any method that reads the container
 * id needs a login that has filled CONTEXT first.
 */
package io.github.renbetra.core.server.admin.commands;

import com.google.gson.JsonObject;

import io.github.renbetra.core.bridge.operation.IOperationResult;
import io.github.renbetra.core.bridge.operation.JsonUtils;
import io.github.renbetra.core.bridge.result.MultipleResult;
import io.github.renbetra.core.bridge.result.OperationData;
import io.github.renbetra.core.bridge.result.OperationMessage;
import io.github.renbetra.core.bridge.result.SingleResult;
import io.github.renbetra.core.server.admin.CommandResult;
import io.github.renbetra.core.server.admin.utils.ConsoleMultiColumnPrinter;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.springframework.core.io.ClassPathResource;

public abstract class AbstractAdminCommands {

	/**
	 * Static and mutable, so every command instance sees the same entries; login fills keys such
	 * as "containerId" and "containerPath", and logout or a failed login clears them all.
	 */
	public static Map<String, String> CONTEXT = new HashMap<>();

	/**
	 * The id of the container the current requests are relayed to.
	 * 
	 * @return the current container id
	 */
	public String getCurrentContainerContext() {
		// Throws instead of returning null, so a command that puts the container id into a query
		// fails before sending anything when no login has filled the context.
		if (CONTEXT.get("containerId") == null) {
			throw new NullPointerException("Invalid Context, please logout and login again!");
		}

		return CONTEXT.get("containerId");
	}

	public void printCurrentContext() {
		System.out.println("");
		System.out.println("--------");
		// Missing entries print as "null" through string concatenation.
		System.out.println("User : " + CONTEXT.get("user"));
		System.out.println("User email: " + CONTEXT.get("useremail"));

		System.out.println("Container id : " + CONTEXT.get("containerId"));
		System.out.println("Container path : " + CONTEXT.get("containerPath"));
		System.out.println("--------");
		System.out.println("");
	}

	public void printCurrentContainer() {
		System.out.println("");
		System.out.println("--------");
		System.out.println("Container id : " + CONTEXT.get("containerId"));
		System.out.println("Container path : " + CONTEXT.get("containerPath"));
		System.out.println("--------");
		System.out.println("");
	}

	/**
	 * Writes under the key "containerId"; the overload below lets the caller choose the property
	 * name, and both throw when the context holds no container id.
	 */
	protected void setContainerId(JsonObject query) {
		query.addProperty("containerId", getCurrentContainerContext());
	}

	protected void setContainerId(String key, JsonObject query) {
		query.addProperty(key, getCurrentContainerContext());
	}

	protected void printError(List<OperationMessage> messages) {
		if (messages == null || messages.isEmpty()) {
			return;
		}

		for (OperationMessage mess : messages) {
			System.out.println(mess.getTitle() + " : " + mess.getDetail());
		}
	}

	/**
	 * Print a list of objects result.
	 * 
	 * @param multipleResult
	 */
	protected void printResult(MultipleResult multipleResult) {
		System.out.println("");

		if (multipleResult == null) {
			return;
		}

		// Unlike the single-result path, a business error does not stop printing here: the
		// messages, any metadata and every data item are all printed.
		if (multipleResult.hasBusinessError()) {
			printError(multipleResult.getMessages());
		}

		if (!multipleResult.getMetaData().isEmpty()) {
			System.out.println(multipleResult.getMetaData());
		}

		for (OperationData data : multipleResult.getData()) {
			JsonObject jo = JsonUtils.toJsonObject(data.getAttributes());

			// Read for each item; "table" prints that item's attributes as a sorted two-column
			// table, and any other value, or no property at all, prints the compact JSON.
			String print = System.getProperty("ep.console.print.mode");
			if ("table".equals(print)) {
				printParameters(data.getAttributes());
			} else {
				System.out.println(JsonUtils.toString(jo));
			}
		}
		System.out.println("");
	}

	/**
	 * Print an {@link IOperationResult}.
	 * 
	 * @param result
	 */
	protected void printResult(IOperationResult result) {
		if (result == null) {
			return;
		}

		// Any result that is not a SingleResult is cast to MultipleResult.
		if (result instanceof SingleResult) {
			printResult((SingleResult) result);
		} else {
			printResult((MultipleResult) result);
		}
	}

	/**
	 * Print an {@link SingleResult}
	 * 
	 * @param singleResult
	 */
	protected void printResult(SingleResult singleResult) {
		System.out.println("");
		if (singleResult == null) {
			return;
		}

		// On a business error only the messages are printed and the data is skipped.
		if (singleResult.hasBusinessError()) {
			printError(singleResult.getMessages());
		} else {
			OperationData data = singleResult.getData();
			if (data != null) {
				JsonObject jo = JsonUtils.toJsonObject(data.getAttributes());

				String print = System.getProperty("ep.console.print.mode");
				if ("table".equals(print)) {
					printParameters(data.getAttributes());

					// Links are shown only when non-empty: as a second table in table mode, or in
					// the map's own string form otherwise.
					if (data.getLinks() != null && data.getLinks().size() > 0) {
						printParameters(data.getLinks());
					}
				} else {
					System.out.println(JsonUtils.toString(jo));
					if (data.getLinks() != null && data.getLinks().size() > 0) {
						System.out.println(data.getLinks());
					}
				}
			}

			System.out.println("");
		}
	}

	protected String systemRead(String param) {
		int cRead;
		String s = "";
		BufferedReader br = null;
		boolean wasin = false;

		br = new BufferedReader(new InputStreamReader(System.in));
		while (!wasin) {
			wasin = true;
			try {
				System.out.print(param + " : ");
				// Reads and echoes one character at a time; only a carriage return or end of
				// stream ends the input, so a line feed is kept in the returned text. On
				// IOException the stack trace is printed and whatever was read so far is returned.
				cRead = br.read();
				// read until end of stream or carriage return
				while (cRead != -1 && cRead != '\r') {
					s += String.valueOf((char) cRead);
					System.out.print((char) cRead);
					cRead = br.read();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		System.out.print("\n");
		return s;
	}

	protected String getObjectFullId(SingleResult s) {
		if (s == null)
			return null;

		if (s.getData() == null)
			return null;

		// Returns null for a null result, null data or empty attributes; otherwise casts the "id"
		// attribute to String, which gives null when the key is absent.
		if (s.getData().getAttributes().size() == 0)
			return null;

		return (String) s.getData().getAttributes().get("id");
	}

	protected Object getObjectAttribute(SingleResult s, String attributeName) {
		if (s == null)
			return null;

		if (s.getData() == null)
			return null;

		if (s.getData().getAttributes().size() == 0)
			return null;

		return s.getData().getAttributes().get(attributeName);
	}

	/**
	 * Dynamic print of attributes
	 * 
	 * @param attributes
	 */
	public void printParameters(Map<String, Object> attributes) {

		ConsoleMultiColumnPrinter printer = new ConsoleMultiColumnPrinter(2);
		printer.addTitle(new String[] { "JSON KEY", "VALUE" });

		// Sorting the keys gives a stable row order: {"b":1,"a":null} prints row a/null and then
		// row b/1, since String.valueOf turns a null value into "null".
		List keys = new ArrayList(attributes.keySet());
		keys.sort(Comparator.naturalOrder());

		for (int i = 0; i < keys.size(); i++) {
			printer.add(new String[] { String.valueOf(keys.get(i)),
					String.valueOf(attributes.get(String.valueOf(keys.get(i)))) });
		}

		printer.print(true);
		System.out.println();
	}

	public void setResponse(CommandResult commandResult, IOperationResult iOperationResult) {
		// The HTTP code travels in the result metadata under "__http_code" and must be an Integer
		// or null, otherwise the cast throws.
		Integer code = (Integer) iOperationResult.getMetaData().get("__http_code");
		commandResult.setHttpCode(code);
		commandResult.setResult(iOperationResult);
	}

	protected void assertNotNullResult(IOperationResult res) {
		if (res == null) {
			throw new NullPointerException("Null returned from remote server");
		}
	}

	protected void assertNotNullOpData(IOperationResult res) {

		assertNotNullResult(res);

		// A non-null MultipleResult passes as it is; only a SingleResult must also carry data.
		if (res instanceof SingleResult) {
			if (((SingleResult) res).getData() == null) {
				throw new NullPointerException("Null returned from remote server");
			}
		}
	}

	protected void assertNotNullFullId(IOperationResult res) {
		assertNotNullFullId(null, res);
	}

	protected void assertNotNullFullId(String message, IOperationResult res) {
		assertNotNullOpData(res);

		if (res instanceof SingleResult) {
			Map<String, Object> attributes = ((SingleResult) res).getData().getAttributes();
			String fullId = (String) attributes.get("id");
			// An empty or missing "id" throws; the caller's message is used when given, otherwise
			// a default one.
			if (StringUtils.isEmpty(fullId)) {
				if (message == null)
					throw new NullPointerException("Identifier not found in result");

				if (message != null)
					throw new NullPointerException(message);
			}
		}
	}

	protected void validateDateFormat(String date, String format) throws Exception {
		SimpleDateFormat dateFormat = new SimpleDateFormat(format);
		try {
			dateFormat.parse(date);
		} catch (Exception e) {
			// The parse error is replaced by one that names the expected pattern, so a caller can
			// show it directly.
			throw new Exception("Invalid date format, expected : " + format);
		}
	}

	protected InputStream getInputStream(String inputFile) throws IOException {

		// "local-classpath:/conf/a.json" loads "conf/a.json" from the classpath, and
		// "local-file:/tmp/a.json" opens "tmp/a.json" relative to the working directory; any other
		// prefix returns null.
		if (inputFile.startsWith("local-classpath")) {
			ClassPathResource cpr = new ClassPathResource(StringUtils.substringAfter(inputFile, "local-classpath:/"));
			return cpr.getInputStream();
		} else if (inputFile.startsWith("local-file")) {
			String filepath = StringUtils.substringAfter(inputFile, "local-file:/");
			File file = new File(filepath);
			return new FileInputStream(file);
		}

		return null;
	}

}
