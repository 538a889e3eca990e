package com.zalritro.express.crp.cards.service.v3;

import com.zalritro.express.crp.cards.util.B2BMapXMLAdapter;
import com.zalritro.express.crp.cards.v3.beans.CorporateCardBinInfoResponse;
import com.zalritro.express.crp.cards.v3.beans.CorporateCardInfo;
import com.zalritro.express.crp.cards.v3.beans.CorporateCardInfoResponse;
import com.zalritro.express.crp.cards.v3.beans.CorporateCardPropertiesInfo;
import com.zalritro.express.crp.cards.v3.beans.CorporateCardsDisplayResponse;
import com.zalritro.express.crp.cards.v3.beans.ResponseStatus;

import java.util.HashMap;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@WebService
public interface B2BExpressCheckoutServiceInterface {
//Service method which saves the SSO Card
	@WebMethod @WebResult(name="Response")
	public ResponseStatus addSsoCard(@WebParam(name="SSOToken") String ssoToken,
		  @WebParam(name="CorporateCardInfo") CorporateCardInfo corporateCardInfo,@WebParam(name="Target") String target);


	//Service method which saves the Yatra card
	@WebMethod @WebResult(name="Response")
	public ResponseStatus addYatraCard(@WebParam(name="CorporateCardInfo") CorporateCardInfo corporateCardInfo,@WebParam(name="Target") String target);

	//Service method which saves a corporate card through the personal card flow
	@WebMethod @WebResult(name="Response")
	public ResponseStatus addCorporateCardViaPersonalFlow(@WebParam(name="SSOToken") String ssoToken,
			   @WebParam(name="CorporateCardInfo") CorporateCardInfo corporateCardInfo);

	//Service method for removing yatra card
	@WebMethod @WebResult(name="Response")
	public ResponseStatus removeYatraCard(@WebParam(name="CardId") String cardId);

	//Service method for removing any stored ssocards
	@WebMethod @WebResult(name="Response")
	public ResponseStatus removeCard(@WebParam(name="SSOToken") String ssoToken,
			  @WebParam(name="CardId") String cardId);

	//Service method for getting yatra cards for display
	@WebMethod @WebResult(name="CorporateCards")
	public CorporateCardsDisplayResponse getYatraCardsForDisplay(@WebParam(name="SSOToken") String ssoToken);


	//Service method for getting corporate cards for offline payment
	@WebMethod @WebResult(name="CorporateCards")
	public CorporateCardsDisplayResponse getCorporateCardsForDisplayOffline(@WebParam(name="CorporateId") String corporateId,
												   @WebParam(name="EntityGroupId") String entityGroupId,
												   @WebParam(name="EntityId") String entityId,
												   @WebParam(name="UserId") String userId,
												   @WebParam(name="StopWhenFound") String stopWhenFound);


	
	
	//Service method for getting SSO cards for payment among which selection has to be made
	@WebMethod @WebResult(name="CorporateCards")
	public CorporateCardsDisplayResponse getSsoCardsForDisplay(@WebParam(name="SSOToken") String ssoToken,
			@WebParam(name="CardAccessParams") @XmlJavaTypeAdapter(B2BMapXMLAdapter.class) HashMap<String,String> cardAccessParams);

	//Service method for getting all SSO cards for payment irrespective of cardAccessType
	@WebMethod @WebResult(name="CorporateCards")
	public CorporateCardsDisplayResponse getAllSsoCardsForDisplay(@WebParam(name="SSOToken") String ssoToken,
			@WebParam(name="CardAccessParams") @XmlJavaTypeAdapter(B2BMapXMLAdapter.class) HashMap<String,String> cardAccessParams);

	//Service method for getting corporate cards for payment among which selection has to be made
	@WebMethod @WebResult(name="CorporateCards")
	public CorporateCardsDisplayResponse getCorporateCardsForDisplay(@WebParam(name="CorporateId") String corporateId);
	
	//Service method for getting all corporate cards for payment irrespective of cardAccessType
	@WebMethod @WebResult(name="CorporateCards")
	public CorporateCardsDisplayResponse getAllCorporateCardsForDisplay(@WebParam(name="CorporateId") String corporateId);

	//Service method for getting a particular SSO card for payment
	@WebMethod @WebResult(name="CorporateCardInfo")
	public CorporateCardInfoResponse getSsoCardForPayment(@WebParam(name="AppName") String appName,
 	@WebParam(name="SSOToken") String ssoToken, @WebParam(name="CardId") String cardId);


	//Service method for getting a particular corporate card for payment
	@WebMethod @WebResult(name="CorporateCardInfo")
	public CorporateCardInfoResponse getCorporateCardForPayment(@WebParam(name="AppName") String appName,
	@WebParam(name="CorporateId") String corporateId, @WebParam(name="CardId") String cardId);

  //Service for setting status of SSO card
	@WebMethod
	@WebResult(name="Response")
	public ResponseStatus setSsoCardStatus(@WebParam(name="SSOToken") String ssoToken,
											@WebParam(name="CardId") String cardId,
											@WebParam(name="CardAccessType") String cardAccessType,
											@WebParam(name="Enabled") String enabled);
	
	//Service for setting status of CorporateCard
	@WebMethod
	@WebResult(name="Response")
	public ResponseStatus setCorporateCardStatus(@WebParam(name="CorporateId") String corporateId,
											@WebParam(name="CardId") String cardId,
											@WebParam(name="CardAccessType") String cardAccessType,
											@WebParam(name="Enabled") String enabled);

	//Service for identifying readiness for quickbook
	@WebMethod
	@WebResult(name="Response")
	public boolean isQuickBookRegistered(@WebParam(name="SSOToken") String ssoToken);

	//Service for updating Personal Card Properties
	@WebMethod
	@WebResult(name="Response")
	public ResponseStatus addSsoCardProperties(String ssoToken,
								   CorporateCardPropertiesInfo corporateCardPropertiesInfo);

	//Service for updating CorporateCard Properties
	@WebMethod
	@WebResult(name="Response")
	public ResponseStatus addCorporateCardProperties(String corporateId,
			CorporateCardPropertiesInfo corporateCardPropertiesInfo);
	
	//Service to add card access type
		@WebMethod
		@WebResult(name="Response")
		public ResponseStatus addCardAccessType(@WebParam(name="SSOToken") String ssoToken,
												@WebParam(name="CardId") String cardId,
												@WebParam(name="UpdatedCardAccessType") String updatedCardAccessType);
		
		//Service for getting card bin Info
		@WebMethod
		@WebResult(name="Response")
		public CorporateCardBinInfoResponse getCardBinNumber(@WebParam(name="SSOToken") String ssoToken,
													   @WebParam(name="CardId") String cardId);


}
