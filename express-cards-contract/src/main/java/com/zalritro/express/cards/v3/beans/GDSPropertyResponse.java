package com.zalritro.express.cards.v3.beans;

import javax.xml.bind.annotation.XmlElement;

/**
 * The answer to addGDSProperty: only the outcome, under a Response element.
 */
public class GDSPropertyResponse {

	private ResponseStatus response;

	@XmlElement(name="Response")
	public ResponseStatus getResponse() {
		return response;
	}

	public void setResponse(ResponseStatus response) {
		this.response = response;
	}
}
