package io.github.renbetra.core.model.part;

public enum ElementSource {

	MAKE, BUY;
	
	/**
	 * Only the exact lowercase "buy" gives BUY. Null and any other text, "BUY" included, give
	 * MAKE.
	 */
	public static ElementSource from(String source) {
		if(source == null) {
			return MAKE;
		}
		if("buy".equals(source))
			return BUY;
		else return MAKE;
	}
}
