/*
 * Answers the card-listing operations with a ResponseStatus and a list of cards, bound through the
 * annotated getters.
 */
package com.zalritro.express.b2b.cards.v3.beans;

import java.util.List;

import javax.xml.bind.annotation.XmlElement;

public class AgentCardsDisplayResponse {

	private ResponseStatus response;

	private List<AgentCardInfo> agentCards;

	public AgentCardsDisplayResponse() {
	}
	@XmlElement(name="Response")
	public ResponseStatus getResponse() {
		return response;
	}

	public void setResponse(ResponseStatus response) {
		this.response = response;
	}
	/**
	 * Each list item becomes a separate CardInfo element with no wrapper element around them, and
	 * a null list writes no CardInfo elements at all.
	 */
	@XmlElement(name="CardInfo")
	public List<AgentCardInfo> getAgentCards() {
		return agentCards;
	}

	public void setAgentCards(List<AgentCardInfo> agentCards) {
		this.agentCards = agentCards;
	}

	
}
