/*
 * Carries the BIN of one saved card together with that card's id and its user's id, bound to XML
 * through the fields.
 */
package com.zalritro.express.cards.v3.beans;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

/**
 * The BIN (first six digits) of a user's saved card.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class UserCardBinInfo {

	@XmlElement(name = "CardId")
	private String cardId;

	/**
	 * The element name is exactly userId; XML names are case-sensitive, so senders must use that
	 * spelling.
	 */
	@XmlElement(name = "userId")
	private Long userId;

	@XmlElement(name = "BinNumber")
	private String binNumber;

	public String getCardId() {
		return cardId;
	}

	public void setCardId(String cardId) {
		this.cardId = cardId;
	}

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public String getBinNumber() {
		return binNumber;
	}

	public void setBinNumber(String binNumber) {
		this.binNumber = binNumber;
	}

}
