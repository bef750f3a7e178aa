package io.github.renbetra.core.server.batch.common.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Messages logged while a job runs. It is kept in the job execution context, so it has a bean's
 * getters and setters.
 */
public class LogLineBeanWrapper implements Serializable {

	private static final long serialVersionUID = -3390874120665291784L;

	/**
	 * Messages on processing, such as skipped items.
	 */
	private List<String> functionalMessages = new ArrayList<>();

	/**
	 * Messages on invalid lines.
	 */
	private List<String> validationMessages = new ArrayList<>();

	public void addFunctionalMessage(String message) {
		functionalMessages.add(message);
	}

	public void addValidationMessage(String message) {
		validationMessages.add(message);
	}

	public List<String> getFunctionalMessages() {
		return functionalMessages;
	}

	public void setFunctionalMessages(List<String> functionalMessages) {
		this.functionalMessages = functionalMessages;
	}

	public List<String> getValidationMessages() {
		return validationMessages;
	}

	public void setValidationMessages(List<String> validationMessages) {
		this.validationMessages = validationMessages;
	}
}
