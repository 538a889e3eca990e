/*
 * Stand-in for the maker's base library (not served by any registry): only the exception that the
 * three client libraries throw when a card key can't be read or a card can't be fetched for payment.
 */
package com.zalritro.base.common.exception;

public class InternalServiceException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public InternalServiceException(String message) {
		super(message);
	}

	public InternalServiceException(String message, Throwable cause) {
		super(message, cause);
	}
}
