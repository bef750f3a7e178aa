package io.github.renbetra.core.server.batch.editor;

import io.github.renbetra.core.server.batch.common.bean.ImportLineBean;

import java.beans.PropertyEditorSupport;

/**
 * Property editor of an imported CSV column that may read the following columns of the line.
 * currentIndex is the index of the edited column; an editor reading more columns moves it on.
 */
public abstract class VLPropertyEditorSupport extends PropertyEditorSupport {

	protected ImportLineBean line;

	protected int currentIndex;

	public ImportLineBean getLine() {
		return line;
	}

	public void setLine(ImportLineBean line) {
		this.line = line;
	}

	public void setCurrentIndex(int currentIndex) {
		this.currentIndex = currentIndex;
	}
}
