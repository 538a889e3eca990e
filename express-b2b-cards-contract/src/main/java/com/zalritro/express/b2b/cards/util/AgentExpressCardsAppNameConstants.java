/*
 * Lists application-name strings; interface fields are implicitly public static final.
 */
package com.zalritro.express.b2b.cards.util;

public interface AgentExpressCardsAppNameConstants {
    String PaymentPortal = "PaymentPortal";
    String Xdist = "Xdist";
    String HotelService = "HotelService";
}
