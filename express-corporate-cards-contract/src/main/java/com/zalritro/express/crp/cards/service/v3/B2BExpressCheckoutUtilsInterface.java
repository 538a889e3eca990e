/*
 * Declares a SOAP web service contract with a single operation that takes a card id and returns a
 * boolean result element named "Response".
 */
package com.zalritro.express.crp.cards.service.v3;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;

@WebService
public interface B2BExpressCheckoutUtilsInterface {
	
	//Service for updating the card hash
	@WebMethod
	@WebResult(name="Response")
	public boolean updateHash(@WebParam(name="CardId") String cardId);

}
