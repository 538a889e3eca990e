package com.zalritro.express.crp.enums;

/**
 * Portal values differ from constant names for MAESTRO and DINERS, so use getPaymentPortalValue(),
 * not name().
 */
public enum CardBrand {
    AMEX("AMEX"),
    MAESTRO("MAEST"),
    MASTER("MASTER"),
    VISA("VISA"),
    DINERS("DINNERS"),
    DISCOVER("DISCOVER");
    
    private String paymentPortalValue; //CRP card brand value : Payment Portal card brand value
    
    private CardBrand(String paymentPortalValue) {
        this.paymentPortalValue = paymentPortalValue;
    }

    public String getPaymentPortalValue() {
        return paymentPortalValue;
    }

    /**
     * The constant with exactly this name, or null for a null name or one with no constant.
     */
    public static CardBrand fromName(String name) {
        for (CardBrand cardBrand : values()) {
            if (cardBrand.name().equals(name)) {
                return cardBrand;
            }
        }
        return null;
    }
}
