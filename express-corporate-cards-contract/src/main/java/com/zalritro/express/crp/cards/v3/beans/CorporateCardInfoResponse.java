/*
 * Pairs a response status with a single card's details, which JAXB writes as the "Response" and
 * "CardInfo" elements.
 */
package com.zalritro.express.crp.cards.v3.beans;

import javax.xml.bind.annotation.XmlElement;

public class CorporateCardInfoResponse {
	private ResponseStatus response;
	private CorporateCardInfo corporateCardInfo;
	
	@XmlElement(name="Response")	
	public ResponseStatus getResponse() {
		return response;
	}
	public void setResponse(ResponseStatus response) {
		this.response = response;
	}
	/**
	 * When the card is null, JAXB writes no "CardInfo" element.
	 */
	@XmlElement(name="CardInfo")
	public CorporateCardInfo getCorporateCardInfo() {
		return corporateCardInfo;
	}
	public void setCorporateCardInfo(CorporateCardInfo corporateCardInfo) {
		this.corporateCardInfo = corporateCardInfo;
	}

	
}
