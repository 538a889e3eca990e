/*
 * Declares a JAX-WS SOAP contract for adding, listing, fetching, enabling and removing saved agent
 * payment cards. Most operations come in two forms: one keyed by an SSO token, and one keyed by an
 * agent id or an application name. Every add, remove and set operation returns a ResponseStatus.
 * Lookups other than isQuickBookRegistered wrap their data in a response bean next to a
 * ResponseStatus. The @WebParam and @WebResult names fix the XML element names, so renaming a Java
 * parameter is harmless but changing an annotation name breaks existing clients.
 */
package com.zalritro.express.b2b.cards.service.v3;

import com.zalritro.express.b2b.cards.util.AgentMapXMLAdapter;
import com.zalritro.express.b2b.cards.v3.beans.AgentCardBinInfoResponse;
import com.zalritro.express.b2b.cards.v3.beans.AgentCardInfo;
import com.zalritro.express.b2b.cards.v3.beans.AgentCardInfoResponse;
import com.zalritro.express.b2b.cards.v3.beans.AgentCardPropertiesInfo;
import com.zalritro.express.b2b.cards.v3.beans.AgentCardsDisplayResponse;
import com.zalritro.express.b2b.cards.v3.beans.ResponseStatus;

import java.util.HashMap;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@WebService
public interface AgentExpressCheckoutServiceInterface {

    /**
     * The application name is sent under the element name Target here, not AppName as in the
     * payment lookups, so clients must use Target for this operation.
     */
    @WebMethod
    @WebResult(name = "Response")
    public ResponseStatus addSsoCard(@WebParam(name = "SSOToken") String ssoToken,
                                     @WebParam(name = "AgentCardInfo") AgentCardInfo agentCard,
                                     @WebParam(name = "Target") String appName);

    /**
     * No SSO token is taken, so the card is identified only by what AgentCardInfo carries and the
     * Target application name.
     */
    @WebMethod
    @WebResult(name = "Response")
    public ResponseStatus addYatraCard(@WebParam(name = "AgentCardInfo") AgentCardInfo agentCard,
                                      @WebParam(name = "Target") String appName);

    @WebMethod
    @WebResult(name = "Response")
    public ResponseStatus addAgentCardViaPersonalFlow(@WebParam(name = "SSOToken") String ssoToken,
                                                      @WebParam(name = "AgentCardInfo") AgentCardInfo agentCard);

    /**
     * Unlike removeCard, only the card id is sent, with no token alongside it.
     */
    @WebMethod
    @WebResult(name = "Response")
    public ResponseStatus removeYatraCard(@WebParam(name = "CardId") String cardId);

    @WebMethod
    @WebResult(name = "Response")
    public ResponseStatus removeCard(@WebParam(name = "SSOToken") String ssoToken,
                                     @WebParam(name = "CardId") String cardId);

    @WebMethod
    @WebResult(name = "AgentCards")
    public AgentCardsDisplayResponse getYatraCardsForDisplay(@WebParam(name = "SSOToken") String ssoToken);

    /**
     * All six inputs, including StopWhenFound, are typed as strings on the wire rather than
     * booleans or numbers, so clients send them as text.
     */
    @WebMethod
    @WebResult(name = "AgentCards")
    public AgentCardsDisplayResponse getAgentCardsForDisplayOffline(@WebParam(name = "AgentId") String agentId,
            @WebParam(name = "EntityGroupId") String entityGroupId, @WebParam(name = "EntityId") String entityId,
            @WebParam(name = "UserId") String userId, @WebParam(name = "StopWhenFound") String stopWhenFound,
            @WebParam(name = "ProductType") String productType);


    /**
     * CardAccessParams is a free-form string map that AgentMapXMLAdapter turns into repeated entry
     * elements, each with key and value children. When it is read back, duplicate keys collapse to
     * the last value.
     */
    @WebMethod
    @WebResult(name = "AgentCards")
    public AgentCardsDisplayResponse getSsoCardsForDisplay(
            @WebParam(name = "SSOToken") String ssoToken,
            @WebParam(name = "CardAccessParams") @XmlJavaTypeAdapter(AgentMapXMLAdapter.class) HashMap<String,String> cardAccessParams);

    /**
     * Takes exactly the same inputs as getSsoCardsForDisplay; on this contract the two differ only
     * in operation name.
     */
    @WebMethod
    @WebResult(name = "AgentCards")
    public AgentCardsDisplayResponse getAllSsoCardsForDisplay(
            @WebParam(name = "SSOToken") String ssoToken,
            @WebParam(name = "CardAccessParams") @XmlJavaTypeAdapter(AgentMapXMLAdapter.class) HashMap<String,String> cardAccessParams);


    @WebMethod
    @WebResult(name = "AgentCards")
    public AgentCardsDisplayResponse getAgentCardsForDisplay(@WebParam(name = "AgentId") String agentId);

    @WebMethod
    @WebResult(name = "AgentCards")
    public AgentCardsDisplayResponse getAllAgentCardsForDisplay(@WebParam(name = "AgentId") String agentId);

    /**
     * The single card comes back inside AgentCardInfoResponse: its CardInfo element holds the card
     * and its Response element holds the status.
     */
    @WebMethod
    @WebResult(name = "AgentCardInfo")
    public AgentCardInfoResponse getSsoCardForPayment(@WebParam(name = "AppName") String appName,
                                                    @WebParam(name = "SSOToken") String ssoToken,
                                                    @WebParam(name = "CardId") String cardId);

    @WebMethod
    @WebResult(name = "AgentCardInfo")
    public AgentCardInfoResponse getAgentCardForPayment(@WebParam(name = "AppName") String appName,
                                                @WebParam(name = "AgentId") String agentId,
                                                @WebParam(name = "CardId") String cardId);


    /**
     * The Java parameter status is published as the element Enabled and is a string, so the wire
     * name and the Java name differ.
     */
    @WebMethod
    @WebResult(name = "Response")
    public ResponseStatus setSsoCardStatus(@WebParam(name = "SSOToken") String ssoToken,
                                           @WebParam(name = "CardId") String cardId,
                                           @WebParam(name = "CardAccessType") String cardAccessType,
                                           @WebParam(name = "Enabled") String status);

    @WebMethod
    @WebResult(name = "Response")
    public ResponseStatus setAgentCardStatus(@WebParam(name = "AgentId") String agentId,
                                             @WebParam(name = "CardId") String cardId,
                                             @WebParam(name = "CardAccessType") String cardAccessType,
                                             @WebParam(name = "Enabled") String status);

    /**
     * Returns a bare boolean under the element Response, unlike the other operations, which carry
     * a ResponseStatus.
     */
    @WebMethod
    @WebResult(name = "Response")
    public boolean isQuickBookRegistered(@WebParam(name = "SSOToken") String ssoToken);

    @WebMethod
    @WebResult(name = "Response")
    public ResponseStatus addSsoCardProperties(String ssoToken, AgentCardPropertiesInfo agentCardPropertiesInfo);

    /**
     * The same positional parameter naming as in addSsoCardProperties applies here.
     */
    @WebMethod
    @WebResult(name = "Response")
    public ResponseStatus addAgentCardProperties(String agentId, AgentCardPropertiesInfo agentCardPropertiesInfo);

    @WebMethod
    @WebResult(name = "Response")
    public ResponseStatus addCardAccessType(@WebParam(name = "SSOToken") String ssoToken,
            @WebParam(name = "CardId") String cardId, @WebParam(name = "UpdatedCardAccessType") String updatedCardAccessType);

    /**
     * The answer holds the card id, agent id and BIN string under CardBinInfo, next to a Response
     * status.
     */
    @WebMethod
    @WebResult(name = "Response")
    public AgentCardBinInfoResponse getCardBinNumber(@WebParam(name = "SSOToken") String ssoToken,
                                                     @WebParam(name = "CardId") String cardId);

    /**
     * Takes the same single AgentId input as getAllAgentCardsForDisplay; only the operation name
     * differs on this contract.
     */
    @WebMethod
    @WebResult(name = "AgentCards")
    public AgentCardsDisplayResponse getAllAgentCardsForDisplayWithExpiry(@WebParam(name = "AgentId") String agentId);

}
