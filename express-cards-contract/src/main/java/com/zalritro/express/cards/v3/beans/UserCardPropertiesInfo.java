/*
 * Holds a card's id, its access type and a free-form string map of properties for XML binding.
 * Field access means JAXB reads and writes the fields directly. The plain accessors are for
 * application code only.
 */
package com.zalritro.express.cards.v3.beans;

import com.zalritro.express.cards.util.MapXMLAdapter;

import java.util.HashMap;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlAccessorType(XmlAccessType.FIELD)
public class UserCardPropertiesInfo {

	@XmlElement (name="CardId")
	private String cardId;
		
	@XmlElement (name="CardAccessType")
	private String cardAccessType;

	/**
	 * JAXB marshals the map through MapXMLAdapter rather than its own map mapping, so the XML
	 * shape of CardProperties is set by that adapter.
	 */
	@XmlJavaTypeAdapter(MapXMLAdapter.class)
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
	/**
	 * The setter stores the caller's map itself, and the getter returns that same map, so later
	 * changes on either side are visible to both.
	 */
	public void setCardProperties(HashMap<String, String> cardProperties) {
		this.cardProperties = cardProperties;
	}
	
	
}
