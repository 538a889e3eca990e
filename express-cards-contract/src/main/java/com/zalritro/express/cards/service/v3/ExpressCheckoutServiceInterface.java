/*
 * SOAP contract for the third version of the saved-card service, using only v3 bean types.
 * Operations come in families: one keyed by tenant id and SSO token, variants that also take an
 * explicit user id, and guest variants that take a tenant id or app name plus a userId but no
 * token. Card-for-payment lookups take an application name in place of a tenant id. Beyond add,
 * remove, list and fetch, it covers card properties, access type, a card's bin number and a GDS
 * property. The element names in the annotations are the wire format, so they must stay as they
 * are for existing clients.
 */
package com.zalritro.express.cards.service.v3;

import com.zalritro.express.cards.v3.beans.GDSPropertyResponse;
import com.zalritro.express.cards.v3.beans.ResponseStatus;
import com.zalritro.express.cards.v3.beans.UserCardBinInfoResponse;
import com.zalritro.express.cards.v3.beans.UserCardInfo;
import com.zalritro.express.cards.v3.beans.UserCardInfoResponse;
import com.zalritro.express.cards.v3.beans.UserCardPropertiesInfo;
import com.zalritro.express.cards.v3.beans.UserCardsDisplayResponse;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.xml.bind.annotation.XmlElement;

@WebService
public interface ExpressCheckoutServiceInterface {

	@WebMethod
	@WebResult(name = "Response")
	public ResponseStatus addCard(@WebParam(name = "TenantId") Long tenantId, @WebParam(name = "SSOToken") String sSOToken,
			@WebParam(name = "UserCardInfo") UserCardInfo userCardDetailsObj);
	
	@WebMethod
	@WebResult(name = "Response")
	public ResponseStatus addCardWithUserId(@WebParam(name = "TenantId") Long tenantId, @WebParam(name = "SSOToken") String sSOToken, 
			@WebParam(name = "UserId") Long userId, @WebParam(name = "UserCardInfo") UserCardInfo userCardDetails);
	
	/**
	 * The guest parameter is named userId with a lowercase initial, unlike UserId in
	 * addCardWithUserId, so the two operations expect differently spelled elements.
	 */
	@WebMethod
	@WebResult(name = "Response")
	public ResponseStatus addCardForGuestUser(@WebParam(name = "TenantId") Long tenantId,@WebParam(name = "userId") Long userId,
	@WebParam(name = "UserCardInfo") UserCardInfo userCardDetailsObj);

	@WebMethod
	@WebResult(name = "Response")
	public ResponseStatus removeCard(@WebParam(name = "TenantId") Long tenantId, @WebParam(name = "SSOToken") String sSOToken,
			@WebParam(name = "CardId") String cardId);

	/**
	 * Here userId is a String and there is no SSO token, whereas removeCardWithUserId takes a Long
	 * UserId together with the token.
	 */
	@WebMethod
	@WebResult(name="Response")
	public ResponseStatus removeCardUsingUserId(@WebParam(name ="TenantId")Long tenantId, @WebParam(name ="userId")String userId,
			@WebParam(name ="CardId")String cardId);

	@WebMethod
	@WebResult(name = "Response")
	public ResponseStatus removeCardWithUserId(@WebParam(name = "TenantId") Long tenantId, @WebParam(name = "SSOToken") String sSOToken,
			@WebParam(name = "UserId") Long userId, @WebParam(name = "CardId") String cardId);


	@WebMethod
	@WebResult(name = "UserCards")
	public UserCardsDisplayResponse getCardsForDisplay(@WebParam(name = "TenantId") Long tenantId,@WebParam(name = "SSOToken") String sSOToken);

	/**
	 * SSOUserId carries a JAXB default value of 0, and BookingType is a separate string element.
	 */
	@WebMethod
	@WebResult(name = "UserCards")
	public UserCardsDisplayResponse getCardsForDisplayWithUserId(@WebParam(name = "TenantId") Long tenantId,@WebParam(name = "SSOToken") String sSOToken,
			@WebParam(name="SSOUserId") @XmlElement(name="SSOUserId",defaultValue = "0") Long ssoUserId,@WebParam(name="BookingType") String bookingType);

	@WebMethod
	@WebResult(name = "UserCardInfo")
	public UserCardInfoResponse getCardForPayment(@WebParam(name = "AppName") String appName,
			@WebParam(name = "SSOToken") String uSSOToken, @WebParam(name = "CardId") String cardId);

	@WebMethod
	@WebResult(name = "UserCardInfo")
	public UserCardInfoResponse getCardForPaymentWithUserId(@WebParam(name = "AppName") String appName,
			@WebParam(name = "SSOToken") String uSSOToken, @WebParam(name = "CardId") String cardId, @WebParam(name="SSOUserId") @XmlElement(name="SSOUserId",defaultValue = "0") Long ssoUserId,@WebParam(name="BookingType") String bookingType);

	@WebMethod
	@WebResult(name = "UserCardInfo")
	public UserCardInfoResponse getCardForPaymentForGuestUser(@WebParam(name = "AppName") String appName, @WebParam(name = "userId") Long userId,
			@WebParam(name = "CardId") String cardId );
	
	@WebMethod
	@WebResult(name = "Response")
	public boolean isQuickBookRegistered(@WebParam(name = "SSOToken") String uSSOToken); 
	
	@WebMethod
	@WebResult(name = "Response")
	public ResponseStatus addCardProperties(Long tenantId, String ssoToken, UserCardPropertiesInfo userCardPropertiesObj);

	@WebMethod
	@WebResult(name = "Response")
	public ResponseStatus addCardAccessType(@WebParam(name = "TenantId") Long tenantId, @WebParam(name = "SSOToken") String sSOToken,
		@WebParam(name = "CardId") String cardId, @WebParam(name = "UpdatedCardAccessType") String updatedCardAccessType);
	
	/**
	 * The result element is named Response although it carries a UserCardBinInfoResponse rather
	 * than a ResponseStatus.
	 */
	@WebMethod
	@WebResult(name = "Response")
	public UserCardBinInfoResponse getCardBinNumber(@WebParam(name = "TenantId") Long tenantId, @WebParam(name = "SSOToken") String sSOToken, @WebParam(name = "CardId") String cardId);
   
    @WebMethod
    @WebResult(name = "Response")
    public GDSPropertyResponse addGDSProperty(String product, UserCardPropertiesInfo gdsPropertiesInfo);
    
    /**
     * Guest listings take only a tenant id and userId, and guest and guest corporate users have
     * separate operations.
     */
    @WebMethod
    @WebResult(name = "UserCards")
    public UserCardsDisplayResponse getCardsForDisplayOfGuestUser(@WebParam(name = "TenantId") Long tenantId,@WebParam(name = "userId") Long userId);

	@WebMethod
	@WebResult(name = "UserCards")
	public UserCardsDisplayResponse getCardsForDisplayOfGuestCorporateUser(@WebParam(name = "TenantId") Long tenantId,@WebParam(name = "userId") Long userId);

	/**
	 * Takes the same parameters as getCardForPaymentForGuestUser, but serves guest corporate
	 * users.
	 */
	@WebMethod
	@WebResult(name = "UserCardInfo")
	public UserCardInfoResponse getCardForPaymentForGuestCorporateUser(@WebParam(name = "AppName") String appName, @WebParam(name = "userId") Long userId,
			@WebParam(name = "CardId") String cardId );
}
