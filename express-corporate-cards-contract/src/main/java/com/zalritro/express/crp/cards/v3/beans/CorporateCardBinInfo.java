/*
 * Carries a card id, a numeric corporate id and a bin number, bound to XML directly through its
 * fields.
 */
package com.zalritro.express.crp.cards.v3.beans;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

/**
 * FIELD access makes JAXB read and write the private fields, so the getters and setters play no
 * part in the XML.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class CorporateCardBinInfo {

	@XmlElement(name="CardId")
	private String cardId;
	
	/**
	 * Unlike its sibling elements, this element name starts with a lowercase letter, and clients
	 * must match it exactly.
	 */
	@XmlElement(name="corporateId")
	private Long corporateId;
	
	@XmlElement(name="BinNumber")
	private String binNumber;

	public String getCardId() {
		return cardId;
	}

	public void setCardId(String cardId) {
		this.cardId = cardId;
	}

	public Long getCorporateId() {
		return corporateId;
	}

	public void setCorporateId(Long corporateId) {
		this.corporateId = corporateId;
	}

	public String getBinNumber() {
		return binNumber;
	}

	public void setBinNumber(String binNumber) {
		this.binNumber = binNumber;
	}

	@Override
	public String toString() {
		return "CorporateCardBinInfo [cardId=" + cardId + ", corporateId=" + corporateId + ", binNumber=" + binNumber
				+ "]";
	}

}
