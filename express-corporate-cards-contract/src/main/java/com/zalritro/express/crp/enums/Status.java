/*
 * A two-valued outcome, success or failure, carrying no data.
 */
package com.zalritro.express.crp.enums;

public enum Status {
    SUCCESS,
    FAILURE,
}
