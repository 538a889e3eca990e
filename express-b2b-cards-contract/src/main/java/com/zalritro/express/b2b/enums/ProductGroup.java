/*
 * Product groups whose getProductValue string matches each constant's own name, ALL and OTHER
 * included.
 */
package com.zalritro.express.b2b.enums;

public enum ProductGroup {
	DOM_FLIGHT("DOM_FLIGHT"), INT_FLIGHT("INT_FLIGHT"), DOM_HOTEL("DOM_HOTEL"), INT_HOTEL("INT_HOTEL"), OTHER(
			"OTHER"), ALL("ALL");

	private String product;

	private ProductGroup(String product) {
		this.product = product;
	}

	public String getProductValue() {
		return product;
	}
}
