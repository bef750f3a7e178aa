/*
 * Checks the string-hashing command against Shiro's hash classes built from the same text, salt
 * and iteration count. It also checks that an empty salt makes the command generate a salt and
 * print it first.
 */
package io.github.renbetra.core.server.admin.commands;

import static io.github.renbetra.core.server.admin.SystemOut.capture;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.apache.shiro.crypto.hash.Sha256Hash;
import org.apache.shiro.crypto.hash.Sha512Hash;
import org.junit.jupiter.api.Test;

class EncodeStringCommandsTest {

	private final EncodeStringCommands commands = new EncodeStringCommands();

	@Test
	void encodesWithTheChosenAlgorithmAndGivenSalt() throws Exception {
		// With a salt given, exactly three lines are printed: the iteration count, the algorithm,
		// then the hex result.
		List<String> sha512 = capture(() -> commands.encstr("secret", "512", 10, "pepper")).lines().toList();
		assertEquals(List.of("Hash iteration: 10", "Algo : 512",
				"Result :" + new Sha512Hash("secret", "pepper", 10).toHex()), sha512);

		// an unknown algorithm falls back to SHA-256
		String sha256 = capture(() -> commands.encstr("secret", "1", 200, "pepper"));
		assertTrue(sha256.endsWith("Algo : 256" + System.lineSeparator() + "Result :"
				+ new Sha256Hash("secret", "pepper", 200).toHex() + System.lineSeparator()), sha256);
		// The static helper gives the same SHA-256 hex as the command, so both share one hashing
		// rule.
		assertEquals(new Sha256Hash("secret", "pepper", 200).toHex(), EncodeStringCommands.hashPassword("secret", "pepper", 200));
	}

	@Test
	void emptySaltIsGeneratedAndPrinted() throws Exception {
		// With an empty salt, a "Salt: " line comes first, which moves the result line to index 3.
		List<String> lines = capture(() -> commands.encstr("secret", "256", 200, "")).lines().toList();

		String salt = lines.get(0).substring("Salt: ".length());
		// The generated salt is printed as 80 characters.
		assertEquals(80, salt.length());
		// The result must match a hash made with the printed salt, so that salt is the one
		// actually used.
		assertEquals("Result :" + new Sha256Hash("secret", salt, 200).toHex(), lines.get(3));
	}
}
