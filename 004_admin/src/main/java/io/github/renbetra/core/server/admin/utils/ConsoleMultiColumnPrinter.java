/*
 * Gives the admin console its own class for the shared column printer, adding nothing to it.
 */
package io.github.renbetra.core.server.admin.utils;

/**
 * The console's column printer.
 */
public class ConsoleMultiColumnPrinter extends io.github.renbetra.core.utils.printer.ConsoleMultiColumnPrinter {

	public ConsoleMultiColumnPrinter(int columns) {
		super(columns);
	}
}
