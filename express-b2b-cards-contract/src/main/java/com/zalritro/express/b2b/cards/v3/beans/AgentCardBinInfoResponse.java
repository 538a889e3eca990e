/*
 * Pairs a ResponseStatus with a card's BIN details, bound through the annotated getters as
 * Response and CardBinInfo elements.
 */
package com.zalritro.express.b2b.cards.v3.beans;

import javax.xml.bind.annotation.XmlElement;

public class AgentCardBinInfoResponse {

	private ResponseStatus response;

	private AgentCardBinInfo agentCardBinInfo;

	/**
	 * JAXB uses this no-argument constructor to create the object when reading XML.
	 */
	public AgentCardBinInfoResponse() {
	}

	@XmlElement(name="Response")
	public ResponseStatus getResponse() {
		return response;
	}

	public void setResponse(ResponseStatus response) {
		this.response = response;
	}

	@XmlElement(name="CardBinInfo")
	public AgentCardBinInfo getAgentCardBinInfo() {
		return agentCardBinInfo;
	}

	public void setAgentCardBinInfo(AgentCardBinInfo agentCardBinInfo) {
		this.agentCardBinInfo = agentCardBinInfo;
	}
	
}
