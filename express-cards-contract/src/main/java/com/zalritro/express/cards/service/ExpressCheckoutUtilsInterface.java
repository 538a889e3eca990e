/*
 * SOAP service contract with one operation that takes a card id, sent as CardId, and returns a
 * boolean named Response.
 */
package com.zalritro.express.cards.service;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;

@WebService
public interface ExpressCheckoutUtilsInterface {

	@WebMethod
	@WebResult(name = "Response")
	public boolean updateHash(@WebParam(name = "CardId") String cardId);

}
