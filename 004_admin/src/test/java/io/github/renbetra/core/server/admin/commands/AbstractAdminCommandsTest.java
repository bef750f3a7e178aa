/*
 * Checks how the shared command base prints bridge results: as JSON or as a table, messages
 * instead of data on errors, and metadata before records. It also checks how the base reports a
 * missing identifier, copies the HTTP code into a command result, and opens input streams chosen
 * by a prefix. Output is captured through SystemOut, split into lines and compared, and JSON lines
 * are parsed so that key order does not matter.
 */
package io.github.renbetra.core.server.admin.commands;

import static io.github.renbetra.core.server.admin.SystemOut.capture;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.github.renbetra.core.bridge.result.MultipleResult;
import io.github.renbetra.core.bridge.result.OperationData;
import io.github.renbetra.core.bridge.result.OperationMessage;
import io.github.renbetra.core.bridge.result.SingleResult;
import io.github.renbetra.core.server.admin.CommandResult;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class AbstractAdminCommandsTest {

	/**
	 * The anonymous subclass has no body, so every call runs the base class's own code.
	 */
	private final AbstractAdminCommands commands = new AbstractAdminCommands() {
	};

	@AfterEach
	void clearPrintMode() {
		// Cleared after every test so the table mode set by one test cannot change the JSON output
		// the others expect.
		System.clearProperty("ep.console.print.mode");
	}

	/**
	 * Builds a record holding only an id and a name attribute, enough for both the JSON and the
	 * table checks.
	 */
	private static OperationData data(String id, String name) {
		OperationData data = new OperationData();
		data.getAttributes().put("name", name);
		data.getAttributes().put("id", id);
		return data;
	}

	@Test
	void singleResultPrintsAttributesAsJsonThenLinks() throws Exception {
		SingleResult result = new SingleResult();
		result.setData(data("b64id", "Bolt"));
		result.getData().getLinks().put("owner", "Alice");

		// lines() splits on any line terminator, so the counts do not depend on the platform
		// separator.
		List<String> lines = capture(() -> commands.printResult(result)).lines().toList();

		JsonObject expected = new JsonObject();
		expected.addProperty("id", "b64id");
		expected.addProperty("name", "Bolt");
		// Four lines in all. Index 1 must be the attributes as JSON and index 2 the links map;
		// indexes 0 and 3 are only counted.
		assertEquals(4, lines.size(), lines.toString());
		assertEquals(expected, JsonParser.parseString(lines.get(1)));
		assertEquals("{owner=Alice}", lines.get(2));
	}

	@Test
	void tableModePrintsSortedKeyValueRows() throws Exception {
		// Set after the commands object is built, so the mode has to be read at print time for
		// this to take effect.
		System.setProperty("ep.console.print.mode", "table");
		SingleResult result = new SingleResult();
		result.setData(data("b64id", "Bolt"));

		String out = capture(() -> commands.printResult(result));

		assertTrue(out.contains("| JSON KEY | VALUE |"), out);
		// Rows are sorted by key, so id comes before name. The first column is padded to its
		// widest cell, "JSON KEY" with 8 characters, so "id" gets six padding spaces plus the
		// separator space.
		assertTrue(out.indexOf("| id       | b64id |") < out.indexOf("| name     | Bolt  |"), out);
		// No brace anywhere shows that the JSON form is not printed alongside the table.
		assertFalse(out.contains("{"), out);
	}

	@Test
	void businessErrorPrintsMessagesInsteadOfData() throws Exception {
		SingleResult single = new SingleResult();
		single.setData(data("b64id", "Bolt"));
		// Adding a message turns the result into a business error even though it still holds data.
		single.addMessage(new OperationMessage.OperationMessageBuilder().title("Denied").detail("No access").build());

		// The exact output is a blank line and then one "title : detail" line; none of the
		// record's attributes appear.
		assertEquals(List.of("", "Denied : No access"), capture(() -> commands.printResult(single)).lines().toList());

		MultipleResult multiple = new MultipleResult();
		// A multiple result with a message and no records prints the message in the same form.
		multiple.addMessage(new OperationMessage.OperationMessageBuilder().title("Bad").detail("request").build());
		assertTrue(capture(() -> commands.printResult(multiple)).contains("Bad : request"));
	}

	@Test
	void multipleResultPrintsMetadataThenOneJsonLinePerRecord() throws Exception {
		MultipleResult result = new MultipleResult();
		result.getData().add(data("1", "Bolt"));
		result.getData().add(data("2", "Nut"));
		// The metadata map is printed on its own line ahead of the records.
		result.addMetaData("__http_code", 200);

		List<String> lines = capture(() -> commands.printResult(result)).lines().toList();

		// Five lines: index 1 is the metadata map, indexes 2 and 3 are one JSON line per record in
		// insertion order, and indexes 0 and 4 are only counted.
		assertEquals(5, lines.size(), lines.toString());
		assertEquals("{__http_code=200}", lines.get(1));
		assertEquals("Bolt", JsonParser.parseString(lines.get(2)).getAsJsonObject().get("name").getAsString());
		assertEquals("Nut", JsonParser.parseString(lines.get(3)).getAsJsonObject().get("name").getAsString());
	}

	@Test
	void missingIdentifierIsReported() {
		// noData has no record at all, while noId has a record with no id attribute; the two cases
		// give different exception messages.
		SingleResult noData = new SingleResult();
		SingleResult noId = new SingleResult();
		noId.setData(new OperationData());

		// The getter returns null for a missing id instead of throwing.
		assertNull(commands.getObjectFullId(noId));
		assertEquals("Null returned from remote server",
				assertThrows(NullPointerException.class, () -> commands.assertNotNullFullId(noData)).getMessage());
		assertEquals("Identifier not found in result",
				assertThrows(NullPointerException.class, () -> commands.assertNotNullFullId(noId)).getMessage());
		// The two-argument form throws with the message it is given instead of the default one.
		assertEquals("No folder",
				assertThrows(NullPointerException.class, () -> commands.assertNotNullFullId("No folder", noId)).getMessage());
	}

	@Test
	void setResponseTakesTheHttpCodeFromMetadata() {
		SingleResult result = new SingleResult();
		// The code is read from the __http_code metadata entry, and the command result's toString
		// renders it, for example "Http code : 404".
		result.addMetaData("__http_code", 404);
		CommandResult commandResult = new CommandResult();

		commands.setResponse(commandResult, result);

		assertEquals("Http code : 404", commandResult.toString());
	}

	@Test
	void inputStreamFromLocalFileOrClasspath(@TempDir Path dir) throws Exception {
		Path file = Files.writeString(dir.resolve("query.json"), "{\"a\":1}");
		// local-file: drops the slash after the prefix, so the path is relative to the working directory
		String relative = Paths.get("").toAbsolutePath().relativize(file).toString();

		try (InputStream is = commands.getInputStream("local-file:/" + relative)) {
			assertEquals("{\"a\":1}", new String(is.readAllBytes(), StandardCharsets.UTF_8));
		}
		// local-classpath: reads from the test classpath; the file is recognised by a setting the
		// test expects it to contain.
		try (InputStream is = commands.getInputStream("local-classpath:/application.properties")) {
			assertTrue(new String(is.readAllBytes(), StandardCharsets.UTF_8).contains("web-application-type=none"));
		}
		// Any other prefix yields null rather than a stream or an exception.
		assertNull(commands.getInputStream("remote-file:/query.json"));
	}
}
