/*
 * Status plus a list of cards, with the same elements as the v3 UserCardsDisplayResponse. It is
 * bound through the annotated getters.
 */
package com.zalritro.express.cards.v3.beans;

import java.util.List;

import javax.xml.bind.annotation.XmlElement;

public class UserCardsDisplayInfo {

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
	 * Each card becomes a separate CardInfo element. A null list writes none.
	 */
	@XmlElement(name="CardInfo")
	public List<UserCardInfo> getUserCards() {
		return userCards;
	}
	public void setUserCards(List<UserCardInfo> userCards) {
		this.userCards = userCards;
	}
}
