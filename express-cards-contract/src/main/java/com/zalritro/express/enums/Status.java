package com.zalritro.express.enums;

/**
 * Renaming a constant changes name() and breaks valueOf() on existing strings.
 */
public enum Status {
SUCCESS,    //Request Succeeded
FAILURE;    //Some Error Occurred
}
