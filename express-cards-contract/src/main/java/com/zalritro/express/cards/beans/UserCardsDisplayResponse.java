/*
 * JAXB-mapped reply pairing a Response status with the user's saved cards.
 */
package com.zalritro.express.cards.beans;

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
	 * As a List property, each card is written as its own repeated CardInfo element, and a null or
	 * empty list writes none.
	 */
	@XmlElement(name="CardInfo")
	public List<UserCardInfo> getUserCards() {
		return userCards;
	}

	public void setUserCards(List<UserCardInfo> userCards) {
		this.userCards = userCards;
	}
	

}
