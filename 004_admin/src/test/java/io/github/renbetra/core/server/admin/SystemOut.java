/*
 * Swaps System.out for an in-memory stream while an action runs, then puts the original back and
 * returns what was printed.
 */
package io.github.renbetra.core.server.admin;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

/**
 * Captures what a piece of code prints to System.out.
 */
public class SystemOut {

	public interface Action {
		void run() throws Exception;
	}

	public static String capture(Action action) throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		System.setOut(new PrintStream(bytes, true));
		try {
			action.run();
		} finally {
			// This runs in finally, so a failing action still leaves the real stream in place for
			// later tests.
			System.setOut(out);
		}
		return bytes.toString();
	}
}
