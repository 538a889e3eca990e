/*
 * Holds a card id, an access type and a free-form map of string properties. The map passes through
 * B2BMapXMLAdapter, so it appears in XML as a list of key and value pairs.
 */
package com.zalritro.express.crp.cards.v3.beans;

import com.zalritro.express.crp.cards.util.B2BMapXMLAdapter;

import java.util.HashMap;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * Bean class consisting properties specific to b2b services
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class CorporateCardPropertiesInfo {

	@XmlElement(name = "CardId")
	private String cardId;

	@XmlElement(name = "CardAccessType")
	private String cardAccessType;
	
	/**
	 * The adapter writes this map as "entry" elements inside "CardProperties". A null map produces
	 * no element, and reading such a document gives a null map back.
	 */
	@XmlJavaTypeAdapter(B2BMapXMLAdapter.class)
	@XmlElement(name = "CardProperties")
	private HashMap<String, String> cardProperties;

	public String getCardAccessType() {
		return cardAccessType;
	}

	public void setCardAccessType(String cardAccessType) {
		this.cardAccessType = cardAccessType;
	}

	public String getCardId() {
		return cardId;
	}

	public void setCardId(String cardId) {
		this.cardId = cardId;
	}

	
	
	public HashMap<String, String> getCardProperties() {
		return cardProperties;
	}

	public void setCardProperties(HashMap<String, String> cardProperties) {
		this.cardProperties = cardProperties;
	}
	
}
