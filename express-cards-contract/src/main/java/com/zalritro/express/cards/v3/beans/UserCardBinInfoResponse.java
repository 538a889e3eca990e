/*
 * Response bean that pairs a status with a card's BIN details. ResponseStatus has no import here,
 * so it resolves to the type in this v3 package.
 */
package com.zalritro.express.cards.v3.beans;

import javax.xml.bind.annotation.XmlElement;

public class UserCardBinInfoResponse {
	
	private ResponseStatus response;
	private UserCardBinInfo userCardBinInfo;
	
	@XmlElement(name="Response")
	public ResponseStatus getResponse() {
		return response;
	}
	public void setResponse(ResponseStatus response) {
		this.response = response;
	}
	
	/**
	 * The element is named CardBinInfo, unlike the CardInfo name used by the card-detail
	 * responses.
	 */
	@XmlElement(name="CardBinInfo")
	public UserCardBinInfo getUserCardBinInfo() {
		return userCardBinInfo;
	}
	
	public void setUserCardBinInfo(UserCardBinInfo userCardBinInfo) {
		this.userCardBinInfo = userCardBinInfo;
	}
}
