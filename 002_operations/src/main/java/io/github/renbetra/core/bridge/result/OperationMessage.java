/*
 * Message fields have no setters and are written only through the nested builder. The builder
 * fills a single instance, and build returns that same instance, so builder calls made after build
 * still change the built message.
 */
package io.github.renbetra.core.bridge.result;

import java.io.Serializable;

/**
 * A message attached to an operation result, built with {@link OperationMessageBuilder}.
 */
public class OperationMessage implements Serializable {

	private static final long serialVersionUID = 1L;

	private String title;
	private String detail;
	private String code;

	public String getTitle() {
		return title;
	}

	public String getDetail() {
		return detail;
	}

	public String getCode() {
		return code;
	}

	@Override
	public String toString() {
		// A field never set prints as "null": title "Locked" with no detail gives "Locked : null".
		return title + " : " + detail;
	}

	public static class OperationMessageBuilder {

		private final OperationMessage message = new OperationMessage();

		public OperationMessageBuilder title(String title) {
			message.title = title;
			return this;
		}

		public OperationMessageBuilder detail(String detail) {
			message.detail = detail;
			return this;
		}

		/**
		 * @param code one of {@link OperationErrorStatus#toStatus()}
		 */
		public OperationMessageBuilder code(String code) {
			message.code = code;
			return this;
		}

		public OperationMessage build() {
			return message;
		}
	}
}
