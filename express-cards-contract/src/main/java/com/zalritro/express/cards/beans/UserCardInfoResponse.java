/*
 * JAXB-mapped reply carrying one saved card: the annotated getters name the status element
 * Response and the card element CardInfo, and the plain setters fill it in.
 */
package com.zalritro.express.cards.beans;

import javax.xml.bind.annotation.XmlElement;

public class UserCardInfoResponse {

	private ResponseStatus response;

	private UserCardInfo userCardInfo;

	@XmlElement(name="Response")
	public ResponseStatus getResponse() {
		return response;
	}

	public void setResponse(ResponseStatus response) {
		this.response = response;
	}

	@XmlElement(name="CardInfo")
	public UserCardInfo getUserCardInfo() {
		return userCardInfo;
	}

	public void setUserCardInfo(UserCardInfo userCardInfo) {
		this.userCardInfo = userCardInfo;
	}
	

}
