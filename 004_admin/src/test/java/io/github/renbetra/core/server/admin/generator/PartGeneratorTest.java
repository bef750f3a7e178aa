/*
 * Runs the part generator's main on a small input file and checks the batch lines it prints. Each
 * data line yields a master line and an iteration line, and link lines between masters follow
 * after blank lines. Comment lines and lines without the separator produce nothing, and only the
 * first fifty lines of the file are read. The generator keeps a static uuids collection, which
 * each test clears first so that earlier runs add nothing.
 */
package io.github.renbetra.core.server.admin.generator;

import static io.github.renbetra.core.server.admin.SystemOut.capture;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PartGeneratorTest {

	/**
	 * The expected iteration line, identical for every master in these inputs.
	 */
	private static final String ITERATION = "ADD_ELEMENT_ITERATION|EMPTY|false|||EMPTY|-A|true|EMPTY|1|true|/Application/Elements";

	@BeforeEach
	void forgetEarlierMasters() {
		PartGenerator.uuids.clear();
	}

	private static List<String> run(Path file) throws Exception {
		// main writes to System.out, so a run is captured and split into lines.
		return capture(() -> PartGenerator.main(new String[] { file.toString() })).lines().collect(Collectors.toList());
	}

	@Test
	void printsMasterAndIterationPerLineThenLinksBetweenMasters(@TempDir Path dir) throws Exception {
		// A comment header, two usable lines and one without "|" that is skipped; "Nut|" gives an
		// empty description.
		Path file = Files.write(dir.resolve("parts.txt"), List.of("# number|description", "Bolt|M6 bolt", "no separator", "Nut|"));

		List<String> lines = run(file);

		// Field 1 of each master line is its generated id, which the link checks below compare
		// against.
		String[] bolt = lines.get(0).split("\\|", -1);
		String[] nut = lines.get(2).split("\\|", -1);
		assertEquals(List.of("ADD_ELEMENT_MASTER", bolt[1], "Bolt", "M6 bolt", "BUY", "io.github.renbetra.Element", "/Application/Elements"), List.of(bolt));
		assertEquals(List.of("ADD_ELEMENT_MASTER", nut[1], "Nut", "", "BUY", "io.github.renbetra.Element", "/Application/Elements"), List.of(nut));
		assertNotEquals(bolt[1], nut[1]);
		// Indexes 4 and 5 are blank lines that separate the masters from the links.
		assertEquals(List.of(ITERATION, ITERATION, "", ""), List.of(lines.get(1), lines.get(3), lines.get(4), lines.get(5)));

		// then at most one usage link per ordered pair of the two masters, and a closing blank line
		List<String> links = lines.subList(6, lines.size() - 1);
		assertEquals("", lines.get(lines.size() - 1));
		assertTrue(links.size() <= 2, links.toString());
		List<String> pairs = new ArrayList<>();
		for (String link : links) {
			String[] f = link.split("\\|");
			// Every link line carries the same fixed fields; only the two master ids and field 7
			// vary.
			assertEquals(List.of("ADD_ELEMENT_TO_ELEMENT_MASTER_LINK", "elementUsageLinkConstraint", "ROLEA", "-A", "1", "each"),
					List.of(f[0], f[1], f[2], f[4], f[5], f[8]));
			// Fields 3 and 6 hold the two masters' ids, in either order.
			assertTrue(List.of(bolt[1] + nut[1], nut[1] + bolt[1]).contains(f[3] + f[6]), link);
			// Field 7 must lie between 1 and 5 inclusive.
			assertTrue(Integer.parseInt(f[7]) >= 1 && Integer.parseInt(f[7]) <= 5, link);
			pairs.add(f[3] + f[6]);
		}
		// No ordered pair of masters appears twice.
		assertEquals(pairs.stream().distinct().count(), pairs.size());
	}

	@Test
	void onlyTheFirstFiftyLinesAreRead(@TempDir Path dir) throws Exception {
		List<String> source = new ArrayList<>(List.of("# header"));
		source.addAll(Collections.nCopies(60, "Part|desc"));

		List<String> lines = run(Files.write(dir.resolve("parts.txt"), source));

		// A header plus 60 copies makes 61 lines; reading 50 gives the header and 49 parts, so 49
		// master lines.
		assertEquals(49, lines.stream().filter(l -> l.startsWith("ADD_ELEMENT_MASTER|")).count());
	}
}
