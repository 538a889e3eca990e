/*
 * Product groups, each holding a string identical to its constant's name and returned by
 * getProductValue.
 */
package com.zalritro.express.crp.enums;

public enum ProductGroup {
    DOM_FLIGHT("DOM_FLIGHT"),
    INT_FLIGHT("INT_FLIGHT"),
    DOM_HOTEL("DOM_HOTEL"),
    INT_HOTEL("INT_HOTEL"),
    OTHER("OTHER"),
    ALL("ALL");

    private String product;

    private ProductGroup(String product) {
        this.product = product;
    }

    public String getProductValue() {
        return product;
    }
}
