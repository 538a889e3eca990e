/*
 * Response bean for one card's details, bound through its annotated getters. The unimported
 * ResponseStatus resolves to the v3 package type, not the older one.
 */
package com.zalritro.express.cards.v3.beans;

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
