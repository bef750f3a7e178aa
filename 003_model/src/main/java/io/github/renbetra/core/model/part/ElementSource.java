package io.github.renbetra.core.model.part;

public enum ElementSource {

	MAKE, BUY;
	
	/**
	 * "buy", in any case, gives BUY. Null and any other text give MAKE.
	 */
	public static ElementSource from(String source) {
		if(source == null) {
			return MAKE;
		}
		if("buy".equalsIgnoreCase(source))
			return BUY;
		else return MAKE;
	}
}
