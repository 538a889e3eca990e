/*
 * Carries a card id, an agent id and a BIN string, bound directly by field. The agent id element
 * is spelled agentId in lower camel case, while the other two elements are capitalised.
 */
package com.zalritro.express.b2b.cards.v3.beans;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

@XmlAccessorType(XmlAccessType.FIELD)
public class AgentCardBinInfo {
	
	@XmlElement(name = "CardId")
	private String cardId;
	
	/**
	 * Declared as Long rather than long, so a missing agentId element leaves null instead of 0.
	 */
	@XmlElement(name = "agentId")
	private Long agentId;

	@XmlElement(name = "BinNumber")
	private String binNumber;

	public String getCardId() {
		return cardId;
	}

	public void setCardId(String cardId) {
		this.cardId = cardId;
	}

	public Long getAgentId() {
		return agentId;
	}

	public void setAgentId(Long agentId) {
		this.agentId = agentId;
	}

	public String getBinNumber() {
		return binNumber;
	}

	public void setBinNumber(String binNumber) {
		this.binNumber = binNumber;
	}

	@Override
	public String toString() {
		return "AgentCardBinInfo [cardId=" + cardId + ", agentId=" + agentId + ", binNumber=" + binNumber + "]";
	}

}
