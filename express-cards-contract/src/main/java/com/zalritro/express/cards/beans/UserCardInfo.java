/*
 * Moves one saved card through JAXB as eight string elements bound straight to the fields, with
 * plain accessors for Java code. The number travels as four parts joined in order 1 to 4, and the
 * expiry travels as a separate month and year.
 */
package com.zalritro.express.cards.beans;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

/**
 * A saved card. The client sends the number parts and expiry RSA-encrypted; CardBrand is a
 * CardBrand name.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class UserCardInfo {

	@XmlElement(name = "CardId")
	private String cardId;

	/**
	 * The parts are Strings rather than numbers, so both leading zeros and Base64 ciphertext fit;
	 * nothing here checks their length or digits.
	 */
	@XmlElement(name = "CardNumber1")
	private String cardNumber1;

	@XmlElement(name = "CardNumber2")
	private String cardNumber2;

	@XmlElement(name = "CardNumber3")
	private String cardNumber3;

	@XmlElement(name = "CardNumber4")
	private String cardNumber4;

	/**
	 * Month and year are free text; no range or width is enforced in this class.
	 */
	@XmlElement(name = "ExpiryMonth")
	private String expiryMonth;

	@XmlElement(name = "ExpiryYear")
	private String expiryYear;

	/**
	 * A plain String, so any text unmarshals. CardBrand.fromName turns it into a constant, or into
	 * null when no constant has that exact name.
	 */
	@XmlElement(name = "CardBrand")
	private String cardBrand;

	public String getCardId() {
		return cardId;
	}

	public void setCardId(String cardId) {
		this.cardId = cardId;
	}

	public String getCardNumber1() {
		return cardNumber1;
	}

	public void setCardNumber1(String cardNumber1) {
		this.cardNumber1 = cardNumber1;
	}

	public String getCardNumber2() {
		return cardNumber2;
	}

	public void setCardNumber2(String cardNumber2) {
		this.cardNumber2 = cardNumber2;
	}

	public String getCardNumber3() {
		return cardNumber3;
	}

	public void setCardNumber3(String cardNumber3) {
		this.cardNumber3 = cardNumber3;
	}

	public String getCardNumber4() {
		return cardNumber4;
	}

	public void setCardNumber4(String cardNumber4) {
		this.cardNumber4 = cardNumber4;
	}

	public String getExpiryMonth() {
		return expiryMonth;
	}

	public void setExpiryMonth(String expiryMonth) {
		this.expiryMonth = expiryMonth;
	}

	public String getExpiryYear() {
		return expiryYear;
	}

	public void setExpiryYear(String expiryYear) {
		this.expiryYear = expiryYear;
	}

	public String getCardBrand() {
		return cardBrand;
	}

	public void setCardBrand(String cardBrand) {
		this.cardBrand = cardBrand;
	}

}
