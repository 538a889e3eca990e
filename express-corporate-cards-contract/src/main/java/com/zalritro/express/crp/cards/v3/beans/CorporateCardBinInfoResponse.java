/*
 * Wraps a response status and optional bin details as the "Response" and "CardBinInfo" elements of
 * a reply.
 */
package com.zalritro.express.crp.cards.v3.beans;

import javax.xml.bind.annotation.XmlElement;

public class CorporateCardBinInfoResponse {
	
	private ResponseStatus response;
	private CorporateCardBinInfo corporateCardBinInfo;
	
	/**
	 * With no accessor type set, JAXB binds through the annotated getters, and each getter and
	 * setter pair forms one property.
	 */
	@XmlElement(name="Response")	
	public ResponseStatus getResponse() {
		return response;
	}
	public void setResponse(ResponseStatus response) {
		this.response = response;
	}
	
	@XmlElement(name="CardBinInfo")
	public CorporateCardBinInfo getCorporateCardBinInfo() {
		return corporateCardBinInfo;
	}
	public void setCorporateCardBinInfo(CorporateCardBinInfo corporateCardBinInfo) {
		this.corporateCardBinInfo = corporateCardBinInfo;
	}

}
