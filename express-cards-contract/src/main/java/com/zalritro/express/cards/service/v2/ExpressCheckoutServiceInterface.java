/*
 * SOAP contract for the second version of the saved-card service, built from the v2 card beans and
 * the shared ResponseStatus. Calls that change or list cards identify the caller by tenant id and
 * SSO token. Fetching a card for payment takes an application name instead of a tenant. The
 * @WebParam and @WebResult names form the wire format, so changing them breaks existing clients
 * while renaming the Java parameters does not.
 */
package com.zalritro.express.cards.service.v2;

import com.zalritro.express.cards.beans.ResponseStatus;
import com.zalritro.express.cards.v2.beans.UserCardInfo;
import com.zalritro.express.cards.v2.beans.UserCardInfoResponse;
import com.zalritro.express.cards.v2.beans.UserCardsDisplayResponse;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;

@WebService
public interface ExpressCheckoutServiceInterface {



	@WebMethod
	@WebResult(name = "Response")
	public ResponseStatus addCard(@WebParam(name = "TenantId") Long tenantId, @WebParam(name = "SSOToken") String sSOToken,
			@WebParam(name = "UserCardInfo") UserCardInfo userCardDetails);

	@WebMethod
	@WebResult(name = "Response")
	public ResponseStatus removeCard(@WebParam(name = "TenantId") Long tenantId, @WebParam(name = "SSOToken") String sSOToken,
			@WebParam(name = "CardId") String cardId);

	@WebMethod
	@WebResult(name = "UserCards")
	public UserCardsDisplayResponse getCardsForDisplay(@WebParam(name = "TenantId") Long tenantId,@WebParam(name = "SSOToken") String sSOToken);

	@WebMethod
	@WebResult(name = "UserCardInfo")
	public UserCardInfoResponse getCardForPayment(@WebParam(name = "AppName") String appName,
			@WebParam(name = "SSOToken") String uSSOToken, @WebParam(name = "CardId") String cardId);
	
	/**
	 * Takes only the SSO token and answers with a bare boolean rather than a ResponseStatus.
	 */
	@WebMethod
	@WebResult(name = "Response")
	public boolean isQuickBookRegistered(@WebParam(name = "SSOToken") String uSSOToken); 

}
