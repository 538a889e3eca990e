/*
 * Wraps a remote card-storage web service. Before the add calls, card numbers and expiry fields
 * are RSA-encrypted with a public key read from a key file. On payment reads, they are
 * RSA-decrypted with a private key the caller supplies. Most methods pass their arguments straight
 * to the injected service proxy and return its response unchanged. The three payment-read methods
 * share one post-processing path: decrypt, map the stored brand name to its payment-portal value
 * through CardBrand, and widen a two-digit expiry year to four digits. Card objects passed in or
 * returned are changed in place, not copied.
 */
package com.zalritro.express.b2b.cards.client;

import com.zalritro.base.common.exception.InternalServiceException;
import com.zalritro.express.b2b.cards.service.v3.AgentExpressCheckoutServiceInterface;
import com.zalritro.express.b2b.cards.util.RSAEncryptionUtil;
import com.zalritro.express.b2b.cards.v3.beans.AgentCardBinInfoResponse;
import com.zalritro.express.b2b.cards.v3.beans.AgentCardInfo;
import com.zalritro.express.b2b.cards.v3.beans.AgentCardInfoResponse;
import com.zalritro.express.b2b.cards.v3.beans.AgentCardPropertiesInfo;
import com.zalritro.express.b2b.cards.v3.beans.AgentCardsDisplayResponse;
import com.zalritro.express.b2b.cards.v3.beans.ResponseStatus;
import com.zalritro.express.b2b.enums.CardBrand;

import java.io.IOException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.util.HashMap;

import org.apache.cxf.common.util.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.DependsOn;
import org.springframework.stereotype.Component;

/**
 * Spring creates the configurator bean before this one, so the service proxy it defines exists by
 * the time this field is autowired.
 */
@Component
@DependsOn("agentExpressCardsServiceConfigurator")
public class AgentExpressCardsServiceClient {

    /**
     * This path is handed to RSAEncryptionUtil on every add call that encrypts a card. The key is
     * read again each time and not cached.
     */
    private static final String PUBLIC_KEY_FILE_NAME = "/keys/ExpressCorporateCardsPublic.key";

    /**
     * When Spring builds the client with the no-arg constructor, this proxy is filled by field
     * injection. When the client is built by hand, the second constructor sets it.
     */
    @Autowired
    private AgentExpressCheckoutServiceInterface expressCardsService;

    public AgentExpressCardsServiceClient() {
        super();
    }

    /**
     * Lets the client be built with a given service instead of relying on Spring injection.
     */
    public AgentExpressCardsServiceClient(AgentExpressCheckoutServiceInterface expressCardsService) {
        super();
        this.expressCardsService = expressCardsService;
    }

    /**
     * The caller's cardInfo is encrypted in place before it is sent, so after this call its number
     * and expiry fields hold ciphertext.
     */
    public ResponseStatus addSsoCard(String ssotoken, AgentCardInfo cardInfo, String target) {
        return expressCardsService.addSsoCard(ssotoken, getEncryptedCardInfo(cardInfo), target);
    }

    /**
     * Applies the same in-place encryption as addSsoCard, but sends no SSO token.
     */
    public ResponseStatus addYatraCard(AgentCardInfo cardInfo, String target) {
        return expressCardsService.addYatraCard(getEncryptedCardInfo(cardInfo), target);
    }

    public ResponseStatus addAgentCardViaPersonalFlow(String ssoToken, AgentCardInfo cardInfo) {
        return expressCardsService.addAgentCardViaPersonalFlow(ssoToken, getEncryptedCardInfo(cardInfo));
    }

    /**
     * Card properties are sent exactly as given, with no encryption step.
     */
    public ResponseStatus addCardProperties(String ssoToken, AgentCardPropertiesInfo agentCardPropertiesInfo) {
        return this.expressCardsService.addSsoCardProperties(ssoToken, agentCardPropertiesInfo);
    }

    public ResponseStatus addCardAccessType(String ssoToken, String cardId, String updatedCardAccessType) {
        return this.expressCardsService.addCardAccessType(ssoToken, cardId, updatedCardAccessType);
    }

    public ResponseStatus removeCard(String ssotoken, String cardId) {
        return expressCardsService.removeCard(ssotoken, cardId);
    }

    public ResponseStatus removeYatraCard(String cardId) {
        return expressCardsService.removeYatraCard(cardId);
    }

    public AgentCardsDisplayResponse getYatraCardsForDisplay(String ssoToken) {
        return expressCardsService.getYatraCardsForDisplay(ssoToken);
    }

    public AgentCardsDisplayResponse getSsoCardsForDisplay(String ssotoken, HashMap<String, String> cardAccessParams) {
        return expressCardsService.getSsoCardsForDisplay(ssotoken, cardAccessParams);
    }

    public AgentCardsDisplayResponse getAgentCardsForDisplay(String agentId) {
        return expressCardsService.getAgentCardsForDisplay(agentId);
    }

    /**
     * All six strings are forwarded unchanged and in the same order, including stopWhenFound and
     * productType.
     */
    public AgentCardsDisplayResponse getAgentCardsForDisplayOffline(String agentId, String entityGroupId,
            String entityId, String userId, String stopWhenFound, String productType) {
        return expressCardsService.getAgentCardsForDisplayOffline(agentId, entityGroupId, entityId, userId,
                stopWhenFound, productType);
    }

    /**
     * Any exception here, from the remote call or from decryption, is raised again as
     * InternalServiceException.
     */
    public AgentCardInfoResponse getSsoCardForPayment(String appName, String ssotoken, String cardId,
            PrivateKey privateKey) {
        // Declared outside the try because it is assigned inside it and returned after it.
        AgentCardInfoResponse agentCardInfoResponse = null;
        try {
            agentCardInfoResponse = expressCardsService.getSsoCardForPayment(appName, ssotoken, cardId);
            // If the service returns a null response, the NullPointerException raised here is
            // wrapped by the catch below.
            AgentCardInfo agentCard = agentCardInfoResponse.getAgentCardInfo();
            if (agentCard != null) {
                agentCard = getDecryptedCardInfo(agentCard, privateKey);
                // A null brand, or one that is not exactly a CardBrand name, is kept as stored.
                CardBrand cardBrand = CardBrand.fromName(agentCard.getCardBrand());
                if (cardBrand != null) {
                    // Replaces the stored brand name with the value the payment portal expects.
                    agentCard.setCardBrand(cardBrand.getPaymentPortalValue());
                }
                // For example, a decrypted year of "27" becomes "2027", while "2027" or a
                // one-digit year is left unchanged.
                if (agentCard.getExpiryYear() != null && agentCard.getExpiryYear().length() == 2) {
                    agentCard.setExpiryYear("20" + agentCard.getExpiryYear());
                }
            }
        } catch (Exception e) {
            // This also catches the InternalServiceException that getDecryptedCardInfo throws for
            // a null key, so that exception ends up nested as the cause.
            throw new InternalServiceException("Unable to fetch card for payment", e);
        }
        return agentCardInfoResponse;
    }

    public AgentCardInfoResponse getAgentCardForPayment(String appName, String agentId, String cardId,
            PrivateKey privateKey) {
        // Exceptions from the remote call or decryption propagate to the caller here.
        AgentCardInfoResponse agentCardInfoResponse = expressCardsService.getAgentCardForPayment(appName, agentId,
                cardId);
        // A null response from the service raises NullPointerException here, and it reaches the
        // caller unwrapped.
        AgentCardInfo agentCard = agentCardInfoResponse.getAgentCardInfo();
        if (agentCard != null) {
            agentCard = getDecryptedCardInfo(agentCard, privateKey);
            CardBrand cardBrand = CardBrand.fromName(agentCard.getCardBrand());
            if (cardBrand != null) {
                agentCard.setCardBrand(cardBrand.getPaymentPortalValue());
            }
            if (agentCard.getExpiryYear() != null && agentCard.getExpiryYear().length() == 2) {
                agentCard.setExpiryYear("20" + agentCard.getExpiryYear());
            }
        }
        return agentCardInfoResponse;
    }

    /**
     * This method reads the card info from card service for the card id passed and decrypts it for helping in
     * processing payments
     */
    public AgentCardInfoResponse getYatraCardForPayment(String appName, String cardId, PrivateKey privateKey,
            String secretKey) {
        // Returns null without calling the service unless secretKey equals the fixed constant. The
        // isEmpty test only gives an earlier exit for a null or empty key.
        if (StringUtils.isEmpty(secretKey) || !"YOUR_EXPRESS_CARDS_SECRET_KEY".equals(secretKey)) {
            return null;
        }
        // Reuses the agent lookup with the agent id "0" and has no service operation of its own.
        AgentCardInfoResponse agentCardInfoResponse = expressCardsService.getAgentCardForPayment(appName,
                "0", cardId);
        AgentCardInfo agentCard = agentCardInfoResponse.getAgentCardInfo();
        if (agentCard != null) {
            agentCard = getDecryptedCardInfo(agentCard, privateKey);
            CardBrand cardBrand = CardBrand.fromName(agentCard.getCardBrand());
            if (cardBrand != null) {
                agentCard.setCardBrand(cardBrand.getPaymentPortalValue());
            }
            if (agentCard.getExpiryYear() != null && agentCard.getExpiryYear().length() == 2) {
                agentCard.setExpiryYear("20" + agentCard.getExpiryYear());
            }
        }
        return agentCardInfoResponse;
    }

    /**
     * Encrypts the card details when storing a card
     */
    private AgentCardInfo getEncryptedCardInfo(AgentCardInfo agentCard) {
        PublicKey publicKey;

        try {
            // A failure to read the key is rethrown as InternalServiceException without the
            // original IOException as cause.
            publicKey = RSAEncryptionUtil.readPublicKeyFromFile(PUBLIC_KEY_FILE_NAME);
        } catch (IOException e) {
            throw new InternalServiceException("Unable to encrypt data: key not found");
        }
        // A null card is returned as null without encryption, but the key file has still been
        // read.
        if (agentCard != null) {
            agentCard.setCardNumber1(RSAEncryptionUtil.rsaEncrypt(agentCard.getCardNumber1(), publicKey));
            agentCard.setCardNumber2(RSAEncryptionUtil.rsaEncrypt(agentCard.getCardNumber2(), publicKey));
            agentCard.setCardNumber3(RSAEncryptionUtil.rsaEncrypt(agentCard.getCardNumber3(), publicKey));
            // Only the fourth number part is optional. The first three parts and both expiry
            // fields go to rsaEncrypt without a null check.
            if (agentCard.getCardNumber4() != null) {
                agentCard.setCardNumber4(RSAEncryptionUtil.rsaEncrypt(agentCard.getCardNumber4(), publicKey));
            }
            agentCard.setExpiryMonth(RSAEncryptionUtil.rsaEncrypt(agentCard.getExpiryMonth(), publicKey));
            agentCard.setExpiryYear(RSAEncryptionUtil.rsaEncrypt(agentCard.getExpiryYear(), publicKey));
        }
        return agentCard;
    }

    /**
     * Decrypts encrypted card details retrieved from the service, using the private key
     */
    private AgentCardInfo getDecryptedCardInfo(AgentCardInfo agentCard, PrivateKey privateKey) {

        // The key check runs before the card check, so a null key fails even when the card is
        // null.
        if (privateKey == null) {
            throw new InternalServiceException("Unable to decrypt data: key not found");
        }
        if (agentCard != null) {
            agentCard.setCardNumber1(RSAEncryptionUtil.rsaDecrypt(agentCard.getCardNumber1(), privateKey));
            agentCard.setCardNumber2(RSAEncryptionUtil.rsaDecrypt(agentCard.getCardNumber2(), privateKey));
            agentCard.setCardNumber3(RSAEncryptionUtil.rsaDecrypt(agentCard.getCardNumber3(), privateKey));
            // Mirrors the encryption step: the fourth number part is decrypted only when it is
            // present.
            if (agentCard.getCardNumber4() != null) {
                agentCard.setCardNumber4(RSAEncryptionUtil.rsaDecrypt(agentCard.getCardNumber4(), privateKey));
            }
            agentCard.setExpiryMonth(RSAEncryptionUtil.rsaDecrypt(agentCard.getExpiryMonth(), privateKey));
            agentCard.setExpiryYear(RSAEncryptionUtil.rsaDecrypt(agentCard.getExpiryYear(), privateKey));
        }
        return agentCard;
    }

    /**
     * Returns the service's answer for the SSO token as it is.
     */
    public boolean isQuickBookRegistered(String ssotoken) {
        return expressCardsService.isQuickBookRegistered(ssotoken);
    }

    /**
     * BIN info is returned exactly as the service sends it, with no decryption in this client.
     */
    public AgentCardBinInfoResponse getCardBinNumber(String ssoToken, String cardId) {
        return expressCardsService.getCardBinNumber(ssoToken, cardId);
    }

}
