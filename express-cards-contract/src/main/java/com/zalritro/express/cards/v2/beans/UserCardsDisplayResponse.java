/*
 * List response bean that carries a status and the user's cards. JAXB binds it through the
 * annotated getters.
 */
package com.zalritro.express.cards.v2.beans;

import com.zalritro.express.cards.beans.ResponseStatus;

import java.util.List;

import javax.xml.bind.annotation.XmlElement;

public class UserCardsDisplayResponse {

	private ResponseStatus response;
	private List<UserCardInfo> userCards;
	
	@XmlElement(name="Response")
	public ResponseStatus getResponse() {
		return response;
	}
	public void setResponse(ResponseStatus response) {
		this.response = response;
	}

	/**
	 * There is no wrapper annotation, so each list entry is written as its own repeated CardInfo
	 * element. A null or empty list produces no CardInfo elements at all.
	 */
	@XmlElement(name="CardInfo")
	public List<UserCardInfo> getUserCards() {
		return userCards;
	}
	public void setUserCards(List<UserCardInfo> userCards) {
		this.userCards = userCards;
	}
}
