/*
 * Keeps metadata and messages in collections created per instance, and the getters return those
 * live collections, so changes made through them alter the result. Because hasBusinessError only
 * delegates to hasMessage, any added message marks the result as failed.
 */
package io.github.renbetra.core.bridge.result;

import io.github.renbetra.core.bridge.operation.IOperationResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Metadata and messages shared by {@link SingleResult} and {@link MultipleResult}.
 */
public abstract class AbstractOperationResult<T> implements IOperationResult<T> {

	private static final long serialVersionUID = 1L;

	private Map<String, Object> metaData = new HashMap<>();
	private List<OperationMessage> messages = new ArrayList<>();

	@Override
	public Map<String, Object> getMetaData() {
		return metaData;
	}

	@Override
	public void addMetaData(String key, Object value) {
		// A HashMap is used: putting an existing key again replaces its value.
		metaData.put(key, value);
	}

	@Override
	public List<OperationMessage> getMessages() {
		return messages;
	}

	@Override
	public void addMessage(OperationMessage message) {
		messages.add(message);
	}

	@Override
	public boolean hasMessage() {
		return !messages.isEmpty();
	}

	@Override
	public boolean hasBusinessError() {
		return hasMessage();
	}
}
