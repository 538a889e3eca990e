/*
 * Response bean that pairs a status with the details of one card for XML binding. The annotations
 * sit on the getters, so JAXB binds the properties through them and names the elements Response
 * and CardInfo.
 */
package com.zalritro.express.cards.v2.beans;

import com.zalritro.express.cards.beans.ResponseStatus;

import javax.xml.bind.annotation.XmlElement;

public class UserCardInfoResponse {
	
	private ResponseStatus response;
	private UserCardInfo userCardInfo;
	
	/**
	 * Element names come from these getter annotations rather than from the private field names.
	 */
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
