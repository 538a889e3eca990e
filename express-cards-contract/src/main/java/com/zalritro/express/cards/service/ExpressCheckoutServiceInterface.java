/*
 * Declares the SOAP contract for a user's stored cards: adding, removing, listing for display and
 * fetching one for payment, with the user identified by an SSO token in every call.
 */
package com.zalritro.express.cards.service;

import com.zalritro.express.cards.beans.ResponseStatus;
import com.zalritro.express.cards.beans.UserCardInfo;
import com.zalritro.express.cards.beans.UserCardInfoResponse;
import com.zalritro.express.cards.beans.UserCardsDisplayResponse;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;

/**
 * JAX-WS publishes each annotated method below as a separate SOAP operation.
 */
@WebService
public interface ExpressCheckoutServiceInterface {



	/**
	 * The WebParam and WebResult names are the SOAP element names callers send. Renaming them
	 * changes the wire contract even when the Java names stay the same.
	 */
	@WebMethod
	@WebResult(name = "Response")
	public ResponseStatus addCard(@WebParam(name = "TenantId") Long tenantId, @WebParam(name = "SSOToken") String sSOToken,
			@WebParam(name = "UserCardInfo") UserCardInfo userCardDetails);

	/**
	 * Selects the card to remove by its string CardId rather than by the full UserCardInfo used
	 * when adding.
	 */
	@WebMethod
	@WebResult(name = "Response")
	public ResponseStatus removeCard(@WebParam(name = "TenantId") Long tenantId, @WebParam(name = "SSOToken") String sSOToken,
			@WebParam(name = "CardId") String cardId);

	/**
	 * Takes no card argument, so the result covers all of the user's cards, returned under the
	 * UserCards element.
	 */
	@WebMethod
	@WebResult(name = "UserCards")
	public UserCardsDisplayResponse getCardsForDisplay(@WebParam(name = "TenantId") Long tenantId,@WebParam(name = "SSOToken") String sSOToken);

	/**
	 * Unlike the other operations, this one is scoped by AppName instead of TenantId.
	 */
	@WebMethod
	@WebResult(name = "UserCardInfo")
	public UserCardInfoResponse getCardForPayment(@WebParam(name = "AppName") String appName,
			@WebParam(name = "SSOToken") String uSSOToken, @WebParam(name = "CardId") String cardId);

}
