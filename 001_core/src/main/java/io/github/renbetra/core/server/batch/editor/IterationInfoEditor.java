/*
 * Ignores the column text and builds an IterationInfo from the next two columns: an integer
 * iteration number, then a boolean latest-iteration flag.
 */
package io.github.renbetra.core.server.batch.editor;

import io.github.renbetra.core.model.api.version.IterationInfo;

import org.springframework.stereotype.Component;

/**
 * Return an IterationInfo object from: 
 * - iteration number
 * - isLastestIteration
 * 
 *  
 *  
 */
@Component
public class IterationInfoEditor extends VLPropertyEditorSupport
{
	private IterationInfo iterationInfo;

	/**
	 * Empty constructor
	 */
	public IterationInfoEditor()
	{
		super();
	}

	@Override
	public String getAsText()
	{
		return super.getAsText();
	}

	@Override
	public void setAsText(final String text) throws IllegalArgumentException
	{
		// A new object is made on each call, so values never carry over from the previous line.
		iterationInfo = new IterationInfo();
		// This runs even for blank text. The index moves forward twice, so the two reads take the
		// next two columns.
		int iterationNumber = getLine().getInteger(++currentIndex);
		iterationInfo.setIterationNumber(iterationNumber);

		boolean lastestIt = getLine().getBoolean(++currentIndex);
		iterationInfo.setIsLatestIteration(lastestIt);
	}

	@Override
	public Object getValue()
	{
		return this.iterationInfo;
	}
}
