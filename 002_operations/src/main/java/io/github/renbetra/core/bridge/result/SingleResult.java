package io.github.renbetra.core.bridge.result;

import java.util.HashMap;
import java.util.Map;

/**
 * A result holding one {@link OperationData} and links to related objects.
 */
public class SingleResult extends AbstractOperationResult<OperationData> {

	private static final long serialVersionUID = 1L;

	private OperationData data;
	private Map<String, Object> links = new HashMap<>();

	@Override
	public OperationData getData() {
		return data;
	}

	@Override
	public void setData(OperationData data) {
		this.data = data;
	}

	public Map<String, Object> getLinks() {
		return links;
	}
}
