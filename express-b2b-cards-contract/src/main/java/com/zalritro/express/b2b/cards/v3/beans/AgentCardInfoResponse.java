/*
 * Returns one card together with its ResponseStatus, bound through the annotated getters as
 * Response and CardInfo elements; either element is left out when its value is null.
 */
package com.zalritro.express.b2b.cards.v3.beans;

import javax.xml.bind.annotation.XmlElement;

public class AgentCardInfoResponse {

	private ResponseStatus response;

	private AgentCardInfo agentCardInfo;

	public AgentCardInfoResponse() {
	}

	@XmlElement(name="Response")
	public ResponseStatus getResponse() {
		return response;
	}

	public void setResponse(ResponseStatus response) {
		this.response = response;
	}
	@XmlElement(name="CardInfo")
	public AgentCardInfo getAgentCardInfo() {
		return agentCardInfo;
	}

	public void setAgentCardInfo(AgentCardInfo agentCardInfo) {
		this.agentCardInfo = agentCardInfo;
	}
	
}
