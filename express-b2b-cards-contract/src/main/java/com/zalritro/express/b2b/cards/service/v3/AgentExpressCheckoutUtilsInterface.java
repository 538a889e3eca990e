/*
 * Declares a one-operation SOAP service that takes a card id and reports a boolean outcome under
 * the element Response.
 */
package com.zalritro.express.b2b.cards.service.v3;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;

@WebService
public interface AgentExpressCheckoutUtilsInterface {

    @WebMethod
    @WebResult(name = "Response")
    public boolean updateHash(@WebParam(name = "CardId") String cardId);
}
