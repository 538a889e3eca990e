package com.zalritro.express.enums;

public enum CardBrand {

	/**
	 * For MAESTRO and DINERS the portal value differs from name(), so send
	 * getPaymentPortalValue().
	 */
	AMEX("AMEX"),	MAESTRO("MAEST"),	MASTER("MASTER"),
	VISA("VISA"), DINERS("DINNERS"), DISCOVER("DISCOVER");
	private String paymentPortalValue;
	
	CardBrand(String paymentPortalValue) {
		this.paymentPortalValue = paymentPortalValue;
	}
	
	public String getPaymentPortalValue() {
		return this.paymentPortalValue;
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
