package com.zalritro.express.b2b.enums;

public enum CardBrand {

	/**
	 * MAESTRO and DINERS carry portal values that differ from their constant names, so send
	 * getPaymentPortalValue(), not name().
	 */
	AMEX("AMEX"), MAESTRO("MAEST"), MASTER("MASTER"), VISA("VISA"), DINERS(
			"DINNERS"), DISCOVER("DISCOVER");

	private String paymentPortalValue;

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
