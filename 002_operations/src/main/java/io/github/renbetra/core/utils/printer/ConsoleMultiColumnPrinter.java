package io.github.renbetra.core.utils.printer;

import java.util.ArrayList;
import java.util.List;

/**
 * Prints rows of text to the console in columns as wide as their widest cell. A missing or null
 * cell prints empty.
 */
public class ConsoleMultiColumnPrinter {

	private final int columns;
	private String[] title;
	private final List<String[]> rows = new ArrayList<>();

	public ConsoleMultiColumnPrinter(int columns) {
		this.columns = columns;
	}

	public void addTitle(String[] title) {
		this.title = title;
	}

	public void add(String[] row) {
		rows.add(row);
	}

	/**
	 * Prints the title, then the rows in the order added. With border, the table is framed and
	 * the title is ruled off from the rows.
	 */
	public void print(boolean border) {
		List<String[]> lines = new ArrayList<>();
		if (title != null) {
			lines.add(title);
		}
		lines.addAll(rows);

		int[] widths = new int[columns];
		for (String[] line : lines) {
			for (int i = 0; i < columns; i++) {
				widths[i] = Math.max(widths[i], cell(line, i).length());
			}
		}

		StringBuilder rule = new StringBuilder("+");
		for (int width : widths) {
			rule.append("-".repeat(width + 2)).append('+');
		}

		if (border) {
			System.out.println(rule);
		}
		for (int l = 0; l < lines.size(); l++) {
			StringBuilder sb = new StringBuilder(border ? "| " : "");
			for (int i = 0; i < columns; i++) {
				String cell = cell(lines.get(l), i);
				sb.append(cell).append(" ".repeat(widths[i] - cell.length())).append(border ? " | " : "  ");
			}
			System.out.println(sb.toString().stripTrailing());
			if (border && l == 0 && title != null) {
				System.out.println(rule);
			}
		}
		if (border) {
			System.out.println(rule);
		}
	}

	private static String cell(String[] line, int i) {
		return i < line.length && line[i] != null ? line[i] : "";
	}
}
