/*
 * Names a card and its access type and attaches a free-form string map of card properties; all
 * three are bound by field.
 */
package com.zalritro.express.b2b.cards.v3.beans;

import com.zalritro.express.b2b.cards.util.AgentMapXMLAdapter;

import java.util.HashMap;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlAccessorType(XmlAccessType.FIELD)
public class AgentCardPropertiesInfo {

	@XmlElement(name = "CardId")
	private String cardId;
	
	@XmlElement(name = "CardAccessType")
	private String cardAccessType;
	
	/**
	 * The map passes through AgentMapXMLAdapter and appears as a CardProperties element holding
	 * entry children with key and value. If the element is absent, the field stays null rather
	 * than becoming an empty map.
	 */
	@XmlJavaTypeAdapter(AgentMapXMLAdapter.class)
	@XmlElement(name="CardProperties")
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
