/*
 * Client-side wrapper over the remote corporate-cards service: most methods forward their
 * arguments unchanged to the injected service proxy and return its response. The three add-card
 * calls first pass the card through getEncryptedCardInfo, which RSA-encrypts the number parts and
 * expiry with a public key read from a file. The three payment lookups go the other way: they
 * fetch an encrypted card, decrypt it in place with the caller's private key, then rewrite the
 * brand to its payment portal value and widen a two-digit expiry year. The DependsOn asks Spring
 * to build the configurator, which supplies the proxy, before this component.
 */
package com.zalritro.express.crp.cards.client;

import com.zalritro.base.common.exception.InternalServiceException;
import com.zalritro.express.crp.cards.service.v3.B2BExpressCheckoutServiceInterface;
import com.zalritro.express.crp.cards.util.RSAEncryptionUtil;
import com.zalritro.express.crp.cards.v3.beans.CorporateCardBinInfoResponse;
import com.zalritro.express.crp.cards.v3.beans.CorporateCardInfo;
import com.zalritro.express.crp.cards.v3.beans.CorporateCardInfoResponse;
import com.zalritro.express.crp.cards.v3.beans.CorporateCardPropertiesInfo;
import com.zalritro.express.crp.cards.v3.beans.CorporateCardsDisplayResponse;
import com.zalritro.express.crp.cards.v3.beans.ResponseStatus;
import com.zalritro.express.crp.enums.CardBrand;

import java.io.IOException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.util.HashMap;

import org.apache.cxf.common.util.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.DependsOn;
import org.springframework.stereotype.Component;

@Component
@DependsOn(value = "b2bExpressCardsServiceConfigurator")
public class B2BExpressCardsServiceClient {

    /**
     * Path of the public key handed to RSAEncryptionUtil; the key is not cached, so every card
     * write reads it again.
     */
    private static final String PUBLIC_KEY_FILE_NAME = "/keys/ExpressCorporateCardsPublic.key";
    @Autowired
    private B2BExpressCheckoutServiceInterface expressCardsService;

    public B2BExpressCardsServiceClient() {

    }

    /**
     * Sets the proxy directly, bypassing field injection; the no-arg constructor leaves it to
     * Spring's Autowired field.
     */
    public B2BExpressCardsServiceClient(B2BExpressCheckoutServiceInterface expressCardsService) {
        this.expressCardsService = expressCardsService;
    }

    /**
     * The card is encrypted in place before sending, so the caller's CorporateCardInfo holds
     * ciphertext after this returns, and passing it in again would encrypt the ciphertext.
     */
    public ResponseStatus addSsoCard(String ssotoken, CorporateCardInfo cardInfo, String target) {
        return expressCardsService.addSsoCard(ssotoken, getEncryptedCardInfo(cardInfo), target);
    }

    public ResponseStatus addYatraCard(CorporateCardInfo cardInfo, String target) {
        return expressCardsService.addYatraCard(getEncryptedCardInfo(cardInfo), target);
    }

    public ResponseStatus addCorporateCardViaPersonalFlow(String ssoToken, CorporateCardInfo cardInfo) {
		return expressCardsService.addCorporateCardViaPersonalFlow(ssoToken, getEncryptedCardInfo(cardInfo));
	}
    
    /**
     * Card properties go out unencrypted; unlike the add-card calls, no key is loaded.
     */
    public ResponseStatus addCardProperties(String ssoToken, CorporateCardPropertiesInfo corporateCardPropertiesInfo) {
        return expressCardsService.addSsoCardProperties(ssoToken, corporateCardPropertiesInfo);
    }

	public ResponseStatus addCardAccessType(String ssoToken , String cardId , String updatedCardAccessType) {
        return expressCardsService.addCardAccessType(ssoToken,cardId,updatedCardAccessType);
	}

	public ResponseStatus removeCard(String ssotoken, String cardId) {
        return expressCardsService.removeCard(ssotoken, cardId);
    }

    public ResponseStatus removeYatraCard(String cardId) {
        return expressCardsService.removeYatraCard(cardId);
    }

    public CorporateCardsDisplayResponse getYatraCardsForDisplay(String ssoToken) {
        return expressCardsService.getYatraCardsForDisplay(ssoToken);
    }

    public CorporateCardsDisplayResponse getSsoCardsForDisplay(String ssotoken, HashMap<String, String> cardAccessParams) {
        return expressCardsService.getSsoCardsForDisplay(ssotoken, cardAccessParams);
    }

    public CorporateCardsDisplayResponse getCorporateCardsForDisplay(String corporateId) {
        return expressCardsService.getCorporateCardsForDisplay(corporateId);
    }

    public CorporateCardsDisplayResponse getCorporateCardsForDisplayOffline(String corporateId, String entityGroupId, String entityId, String userId, String stopWhenFound) {
        return expressCardsService.getCorporateCardsForDisplayOffline(corporateId, entityGroupId, entityId, userId, stopWhenFound);
    }

    /**
     * Any exception here, from the remote call or from decryption, is raised again as
     * InternalServiceException.
     */
    public CorporateCardInfoResponse getSsoCardForPayment(String appName, String ssotoken, String cardId, PrivateKey privateKey) {
        // Declared outside the try so the response set inside can be returned after the catch.
        CorporateCardInfoResponse corporateCardInfoResponse = null;
        try {
            corporateCardInfoResponse = expressCardsService.getSsoCardForPayment(appName, ssotoken, cardId);
            CorporateCardInfo corporateCard = corporateCardInfoResponse.getCorporateCardInfo();
            if (corporateCard != null) {
                // Decryption mutates the same object the response holds, so the returned response
                // carries the plaintext; a null privateKey throws here, and that
                // InternalServiceException is then wrapped in another by the catch below.
                corporateCard = getDecryptedCardInfo(corporateCard, privateKey);
                // A null brand, or one that is not exactly a constant name, is kept as stored.
                CardBrand cardBrand = CardBrand.fromName(corporateCard.getCardBrand());
                if (cardBrand != null)
                    corporateCard.setCardBrand(cardBrand.getPaymentPortalValue());
                // two-digit years are expanded to four digits
                if (corporateCard.getExpiryYear() != null && corporateCard.getExpiryYear().length() == 2)
                    corporateCard.setExpiryYear("20" + corporateCard.getExpiryYear());
            }
        } catch (Exception e) {
            // Every failure, including a null response from the remote call, surfaces as this one
            // exception type with the cause attached.
            throw new InternalServiceException("Unable to fetch card for payment", e);
        }
        return corporateCardInfoResponse;
    }

    /**
     * Unlike the SSO variant, decryption errors propagate to the caller as they are.
     */
    public CorporateCardInfoResponse getCorporateCardForPayment(String appName, String corporateId, String cardId,
                                                                PrivateKey privateKey) {
        // A null response from the service would fail on the next line with a NullPointerException
        // that is not wrapped.
        CorporateCardInfoResponse corporateCardInfoResponse = expressCardsService.getCorporateCardForPayment(appName, corporateId, cardId);
        CorporateCardInfo corporateCard = corporateCardInfoResponse.getCorporateCardInfo();
        if (corporateCard != null) {
            corporateCard = getDecryptedCardInfo(corporateCard, privateKey);
            CardBrand cardBrand = CardBrand.fromName(corporateCard.getCardBrand());
            if (cardBrand != null)
                corporateCard.setCardBrand(cardBrand.getPaymentPortalValue());
            // Runs on the decrypted plaintext, so a stored year of "29" is returned as "2029",
            // while a four-digit year passes through untouched.
            if (corporateCard.getExpiryYear() != null && corporateCard.getExpiryYear().length() == 2)
                corporateCard.setExpiryYear("20" + corporateCard.getExpiryYear());
        }
        return corporateCardInfoResponse;
    }

    public CorporateCardInfoResponse getYatraCardForPayment(String appName, String cardId, PrivateKey privateKey, String secretKey) {
        // Returns null without any remote call unless secretKey is exactly the expected literal; a
        // null or empty value is rejected before the comparison.
        if (StringUtils.isEmpty(secretKey) || !"YOUR_SECRET_KEY".equals(secretKey)) {
            return null;
        }
        // Reuses the corporate lookup with the fixed corporate id "0", then applies the same
        // decrypt, brand and year steps as getCorporateCardForPayment.
        CorporateCardInfoResponse corporateCardInfoResponse = expressCardsService.getCorporateCardForPayment(appName, "0", cardId);
        CorporateCardInfo corporateCard = corporateCardInfoResponse.getCorporateCardInfo();
        if (corporateCard != null) {
            corporateCard = getDecryptedCardInfo(corporateCard, privateKey);
            CardBrand cardBrand = CardBrand.fromName(corporateCard.getCardBrand());
            if (cardBrand != null)
                corporateCard.setCardBrand(cardBrand.getPaymentPortalValue());
            if (corporateCard.getExpiryYear() != null && corporateCard.getExpiryYear().length() == 2)
                corporateCard.setExpiryYear("20" + corporateCard.getExpiryYear());
        }
        return corporateCardInfoResponse;
    }

    /**
     * Encrypts the card in place and returns the same object. The key is loaded before the null
     * check, so a missing key file throws even for a null card, and the IOException is not kept as
     * the cause. Number part four is optional and encrypted only when present; every other field
     * is passed to rsaEncrypt as it is.
     */
    private CorporateCardInfo getEncryptedCardInfo(CorporateCardInfo corporateCard) {
        PublicKey publicKey = null;
        try {
            publicKey = RSAEncryptionUtil.readPublicKeyFromFile(PUBLIC_KEY_FILE_NAME);
        } catch (IOException e) {
            throw new InternalServiceException("Unable to encrypt data: key not found");
        }
        if (corporateCard != null) {
            corporateCard.setCardNumber1(RSAEncryptionUtil.rsaEncrypt(corporateCard.getCardNumber1(), publicKey));
            corporateCard.setCardNumber2(RSAEncryptionUtil.rsaEncrypt(corporateCard.getCardNumber2(), publicKey));
            corporateCard.setCardNumber3(RSAEncryptionUtil.rsaEncrypt(corporateCard.getCardNumber3(), publicKey));
            if (corporateCard.getCardNumber4() != null) {
                corporateCard.setCardNumber4(RSAEncryptionUtil.rsaEncrypt(corporateCard.getCardNumber4(), publicKey));
            }
            corporateCard.setExpiryMonth(RSAEncryptionUtil.rsaEncrypt(corporateCard.getExpiryMonth(), publicKey));
            corporateCard.setExpiryYear(RSAEncryptionUtil.rsaEncrypt(corporateCard.getExpiryYear(), publicKey));
        }
        return corporateCard;
    }

    /**
     * Mirror of getEncryptedCardInfo using rsaDecrypt: the null-key check comes first, so a null
     * key fails even when the card is null, and otherwise a null card comes back as null. Fields
     * are overwritten in place, so the encrypted values are gone once this returns.
     */
    private CorporateCardInfo getDecryptedCardInfo(CorporateCardInfo corporateCard, PrivateKey privateKey) {
        if (privateKey == null) {
            throw new InternalServiceException("Unable to decrypt data: key not found");
        }
        if (corporateCard != null) {
            corporateCard.setCardNumber1(RSAEncryptionUtil.rsaDecrypt(corporateCard.getCardNumber1(), privateKey));
            corporateCard.setCardNumber2(RSAEncryptionUtil.rsaDecrypt(corporateCard.getCardNumber2(), privateKey));
            corporateCard.setCardNumber3(RSAEncryptionUtil.rsaDecrypt(corporateCard.getCardNumber3(), privateKey));
            if (corporateCard.getCardNumber4() != null) {
                corporateCard.setCardNumber4(RSAEncryptionUtil.rsaDecrypt(corporateCard.getCardNumber4(), privateKey));
            }
            corporateCard.setExpiryMonth(RSAEncryptionUtil.rsaDecrypt(corporateCard.getExpiryMonth(), privateKey));
            corporateCard.setExpiryYear(RSAEncryptionUtil.rsaDecrypt(corporateCard.getExpiryYear(), privateKey));
        }
        return corporateCard;
    }

    public boolean isQuickBookRegistered(String ssotoken) {
        return expressCardsService.isQuickBookRegistered(ssotoken);
    }

    /**
     * Forwarded as is; no decryption or brand mapping is applied to the BIN response.
     */
    public CorporateCardBinInfoResponse getCardBinNumber(String ssoToken, String cardId) {
        return expressCardsService.getCardBinNumber(ssoToken, cardId);
    }
}
