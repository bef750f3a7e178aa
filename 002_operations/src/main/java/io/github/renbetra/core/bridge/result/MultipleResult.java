package io.github.renbetra.core.bridge.result;

import java.util.ArrayList;
import java.util.List;

/**
 * A result holding a list of {@link OperationData}, empty until set.
 */
public class MultipleResult extends AbstractOperationResult<List<OperationData>> {

	private static final long serialVersionUID = 1L;

	private List<OperationData> data = new ArrayList<>();

	@Override
	public List<OperationData> getData() {
		return data;
	}

	@Override
	public void setData(List<OperationData> data) {
		this.data = data;
	}
}
