/*
 * Returns a response status plus a list of cards, and is the return type of the card listing
 * operations. JAXB writes each card as its own "CardInfo" element.
 */
package com.zalritro.express.crp.cards.v3.beans;

import java.util.List;

import javax.xml.bind.annotation.XmlElement;

public class CorporateCardsDisplayResponse {
	
	private ResponseStatus response;
	 private List<CorporateCardInfo> corporateCards;
	 
	 
	 @XmlElement(name="Response")
	public ResponseStatus getResponse() {
		return response;
	}
	public void setResponse(ResponseStatus response) {
		this.response = response;
	}
	/**
	 * A null or empty list writes no "CardInfo" elements.
	 */
	@XmlElement(name="CardInfo")
	public List<CorporateCardInfo> getCorporateCards() {
		return corporateCards;
	}
	public void setCorporateCards(List<CorporateCardInfo> corporateCards) {
		this.corporateCards = corporateCards;
	}
	
}
