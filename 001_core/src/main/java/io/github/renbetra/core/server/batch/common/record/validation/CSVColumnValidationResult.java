/*
 * Records whether one column passed its checks, together with a log bean that gathers the messages
 * explaining a failure. The validator creates one instance per checked column and sets its status
 * through valid(boolean).
 */
package io.github.renbetra.core.server.batch.common.record.validation;

import io.github.renbetra.core.server.batch.common.bean.LogLineBeanWrapper;

import java.io.Serializable;

import org.springframework.stereotype.Component;

@Component
public class CSVColumnValidationResult implements Serializable {

	private static final long serialVersionUID = -5099055642560923485L;
	/**
	 * Defaults to false, so a result counts as failing until valid(true) is called.
	 */
	private boolean valid;
	/**
	 * Created eagerly so callers can add messages at once, without a null check.
	 */
	private LogLineBeanWrapper logBean = new LogLineBeanWrapper();

	public CSVColumnValidationResult() {
		super();
	}
	
	public void valid(boolean status) {
		valid = status;
	}

	public boolean isValid() {
		return valid;
	}

	public LogLineBeanWrapper getLogBean() {
		return logBean;
	}

	public void setLogBean(LogLineBeanWrapper logBean) {
		this.logBean = logBean;
	}

	/**
	 * The log bean part is left out when setLogBean has set it to null.
	 */
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("CSVColumnValidationResult [valid=");
		builder.append(valid);
		builder.append(", ");
		if (logBean != null) {
			builder.append("logBean=");
			builder.append(logBean);
		}
		builder.append("]");
		return builder.toString();
	}
}
