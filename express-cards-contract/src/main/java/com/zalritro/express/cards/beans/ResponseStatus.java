/*
 * Carries one call's outcome as the Status, ErrorCode and ErrorMessage elements. Field access
 * binds the XML straight to the fields, so the getters and setters take no part in marshalling.
 */
package com.zalritro.express.cards.beans;

import com.zalritro.express.enums.Status;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

/**
 * Outcome of a service call: SUCCESS, or FAILURE with the code and message of ExpressCardsConstants.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class ResponseStatus {

	@XmlElement(name = "Status")
	private Status status;

	/**
	 * Only the name attribute sets the element, so renaming a field leaves the XML unchanged,
	 * while changing a name breaks senders that match it exactly.
	 */
	@XmlElement(name = "ErrorCode")
	private String errorCode;

	@XmlElement(name = "ErrorMessage")
	private String errorMessage;

	public Status getStatus() {
		return status;
	}

	public void setStatus(Status status) {
		this.status = status;
	}

	public String getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

}
