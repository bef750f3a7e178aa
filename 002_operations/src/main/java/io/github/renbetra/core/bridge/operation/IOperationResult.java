package io.github.renbetra.core.bridge.operation;

import io.github.renbetra.core.bridge.result.OperationMessage;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * The result of an operation: its data, metadata and messages.
 */
public interface IOperationResult<T> extends Serializable {

	T getData();

	void setData(T data);

	Map<String, Object> getMetaData();

	void addMetaData(String key, Object value);

	List<OperationMessage> getMessages();

	void addMessage(OperationMessage message);

	boolean hasMessage();

	/**
	 * Every message added to a result reports an error, so this is true as soon as one is present.
	 */
	boolean hasBusinessError();
}
