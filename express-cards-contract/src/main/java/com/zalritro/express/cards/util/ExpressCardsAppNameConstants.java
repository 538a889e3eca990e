/*
 * Two string constants naming applications, each value equal to its field name.
 */
package com.zalritro.express.cards.util;

public interface ExpressCardsAppNameConstants {
	
	public static final String PaymentPortal = "PaymentPortal";
	
	public static final String Xdist = "Xdist";

}
