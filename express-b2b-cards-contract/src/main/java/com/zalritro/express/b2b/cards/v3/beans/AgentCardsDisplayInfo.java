/*
 * Same shape as AgentCardsDisplayResponse: a status plus a card list, bound through the annotated
 * getters, with each card written as its own CardInfo element.
 */
package com.zalritro.express.b2b.cards.v3.beans;

import java.util.List;

import javax.xml.bind.annotation.XmlElement;

public class AgentCardsDisplayInfo {

	private ResponseStatus response;

	private List<AgentCardInfo> agentCards;

	public AgentCardsDisplayInfo() {
	}
	@XmlElement(name="Response")
	public ResponseStatus getResponse() {
		return response;
	}

	public void setResponse(ResponseStatus response) {
		this.response = response;
	}
	@XmlElement(name="CardInfo")
	public List<AgentCardInfo> getAgentCards() {
		return agentCards;
	}

	public void setAgentCards(List<AgentCardInfo> agentCards) {
		this.agentCards = agentCards;
	}

	
}
