/*
 * Pairs a response status with a list of cards, which JAXB writes as a "Response" element followed
 * by one "CardInfo" element per card.
 */
package com.zalritro.express.crp.cards.v3.beans;

import java.util.List;

import javax.xml.bind.annotation.XmlElement;

public class CorporateCardsDisplayInfo {
	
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
