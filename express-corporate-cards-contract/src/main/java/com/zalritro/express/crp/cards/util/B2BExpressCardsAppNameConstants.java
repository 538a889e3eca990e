/*
 * Defines two application name constants whose values equal their field names.
 */
package com.zalritro.express.crp.cards.util;

public interface B2BExpressCardsAppNameConstants {

    String PaymentPortal = "PaymentPortal";
   String Xdist="Xdist";
}
