/*
 * Wraps the remote express-cards web service so that callers work with plain card data, and each
 * public method forwards its arguments to the injected service proxy. The add methods first
 * RSA-encrypt the card data in place, using a public key read from the file named by
 * PUBLIC_KEY_FILE_NAME. The four getCardForPayment variants RSA-decrypt the returned card with a
 * private key the caller supplies, then normalize its brand and expiry year. The other methods
 * pass requests and responses through unchanged. The service proxy is the only state; Spring
 * injection or the one-argument constructor sets it.
 */
package com.zalritro.express.cards.client;

import com.zalritro.base.common.exception.InternalServiceException;
import com.zalritro.express.cards.service.v3.ExpressCheckoutServiceInterface;
import com.zalritro.express.cards.util.RSAEncryptionUtil;
import com.zalritro.express.cards.v3.beans.GDSPropertyResponse;
import com.zalritro.express.cards.v3.beans.ResponseStatus;
import com.zalritro.express.cards.v3.beans.UserCardBinInfoResponse;
import com.zalritro.express.cards.v3.beans.UserCardInfo;
import com.zalritro.express.cards.v3.beans.UserCardInfoResponse;
import com.zalritro.express.cards.v3.beans.UserCardPropertiesInfo;
import com.zalritro.express.cards.v3.beans.UserCardsDisplayResponse;
import com.zalritro.express.enums.CardBrand;

import java.io.IOException;
import java.security.PrivateKey;
import java.security.PublicKey;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.DependsOn;
import org.springframework.stereotype.Component;

@Component
@DependsOn("expressCardsServiceConfigurator")
public class ExpressCardsServiceClient {

	/**
	 * Remote proxy that every public method delegates to; the no-argument constructor leaves it
	 * null until Spring injects it.
	 */
	@Autowired
	private ExpressCheckoutServiceInterface expressCardsService;

	/**
	 * Passed to RSAEncryptionUtil.readPublicKeyFromFile on every encryption; no private key is
	 * loaded here, since callers pass one to the payment lookups.
	 */
	private static final String PUBLIC_KEY_FILE_NAME = "/keys/ExpressCardsPublic.key";
	
	public ExpressCardsServiceClient() {

	}

	/**
	 * Sets the proxy directly, for use without Spring injection.
	 */
	public ExpressCardsServiceClient(ExpressCheckoutServiceInterface expressCardsService) {
		this.expressCardsService = expressCardsService;
	}

	/**
	 * The caller's own cardInfo object is encrypted in place before sending, so its fields hold
	 * ciphertext after this returns.
	 */
	public ResponseStatus addCard(Long tenantId, String ssotoken, UserCardInfo cardInfo) {
		return expressCardsService.addCard(tenantId, ssotoken, getEncryptedCardInfo(cardInfo));
	}

	public ResponseStatus addCardWithUserId(Long tenantId, String ssotoken, Long userId, UserCardInfo cardInfo) {
		return expressCardsService.addCardWithUserId(tenantId, ssotoken, userId, getEncryptedCardInfo(cardInfo));
	}

	public ResponseStatus addCardForGuestUser(Long tenantId, Long userId, UserCardInfo cardInfo) {
		return expressCardsService.addCardForGuestUser(tenantId, userId, getEncryptedCardInfo(cardInfo));
	}

	public ResponseStatus addCardProperties(Long tenantId, String ssoToken, UserCardPropertiesInfo userCardPropertiesInfo){
	    return expressCardsService.addCardProperties(tenantId, ssoToken, userCardPropertiesInfo);
	}

	public ResponseStatus addCardAccessType(Long tenantId, String ssoToken, String cardId, String updatedCardAccessType){
		return expressCardsService.addCardAccessType(tenantId, ssoToken, cardId, updatedCardAccessType);
	}

	public ResponseStatus removeCard(Long tenantId, String ssotoken, String cardId) {
		return expressCardsService.removeCard(tenantId, ssotoken, cardId);
	}

	public ResponseStatus removeCardUsingUserId(Long tenantId, String userId, String cardId) {
		return expressCardsService.removeCardUsingUserId(tenantId, userId, cardId);
	}

	public ResponseStatus removeCardWithUserId(Long tenantId, String ssotoken, Long userId, String cardId) {
		return expressCardsService.removeCardWithUserId(tenantId, ssotoken, userId, cardId);
	}

	public UserCardsDisplayResponse getCardsForDisplay(Long tenantId, String ssotoken) {
		return expressCardsService.getCardsForDisplay(tenantId, ssotoken);
	}

	public UserCardsDisplayResponse getCardsForDisplayOfGuestUser(Long tenantId, Long userId) {
		return expressCardsService.getCardsForDisplayOfGuestUser(tenantId, userId);
	}

	public UserCardsDisplayResponse getCardsForDisplayOfGuestCorporateUser(Long tenantId, Long userId){
		return expressCardsService.getCardsForDisplayOfGuestCorporateUser(tenantId, userId);
	}

	public UserCardsDisplayResponse getCardsForDisplayWithUserId(Long tenantId, String ssotoken, Long ssoUserId, String bookingType) {
		return expressCardsService.getCardsForDisplayWithUserId(tenantId, ssotoken, ssoUserId, bookingType);
	}

	/**
	 * Decryption must run before the brand and expiry steps, because before it the expiry year is
	 * ciphertext and the two-character check would not see the real value. The same response
	 * object is returned, with its card info changed in place.
	 */
	public UserCardInfoResponse getCardForPaymentForGuestUser(String appName, Long userId, String cardId, PrivateKey privateKey) {
		UserCardInfoResponse userCardInfoResponse = expressCardsService.getCardForPaymentForGuestUser(appName, userId, cardId);
		UserCardInfo userCard = userCardInfoResponse.getUserCardInfo();
		if(userCard != null) {
			userCard = getDecryptedCardInfo(userCard, privateKey);
			// Brand names that CardBrand.fromName recognizes are replaced by their payment portal
			// value; an unrecognized name yields null and leaves the brand unchanged.
			CardBrand cardBrand = CardBrand.fromName(userCard.getCardBrand());
			if (cardBrand != null) {
				userCard.setCardBrand(cardBrand.getPaymentPortalValue());
			}
			// Two-digit years are widened to four by prefixing the century, so "27" becomes
			// "2027"; a four-digit "2027" fails the length test and is kept.
			if (userCard.getExpiryYear() != null && userCard.getExpiryYear().length() == 2) {
				userCard.setExpiryYear("20" + userCard.getExpiryYear());
			}
		}
		return userCardInfoResponse;
	}

	/**
	 * Same decrypt-then-normalize steps as the guest user variant; only the remote lookup differs.
	 */
	public UserCardInfoResponse getCardForPaymentForGuestCorporateUser(String appName, Long userId, String cardId, PrivateKey privateKey){
		UserCardInfoResponse userCardInfoResponse = expressCardsService.getCardForPaymentForGuestCorporateUser(appName, userId, cardId);
		UserCardInfo userCard = userCardInfoResponse.getUserCardInfo();
		if(userCard != null) {
			userCard = getDecryptedCardInfo(userCard, privateKey);
			CardBrand cardBrand = CardBrand.fromName(userCard.getCardBrand());
			if (cardBrand != null) {
				userCard.setCardBrand(cardBrand.getPaymentPortalValue());
			}
			if (userCard.getExpiryYear() != null && userCard.getExpiryYear().length() == 2) {
				userCard.setExpiryYear("20" + userCard.getExpiryYear());
			}
		}
		return userCardInfoResponse;
	}

	/**
	 * Looks the card up by SSO token; the post-processing matches the other payment lookups.
	 */
	public UserCardInfoResponse getCardForPayment(String appName, String ssotoken, String cardId, PrivateKey privateKey) {
		UserCardInfoResponse userCardInfoResponse = expressCardsService.getCardForPayment(appName, ssotoken, cardId);
		UserCardInfo userCard = userCardInfoResponse.getUserCardInfo();
		if(userCard != null) {
			userCard = getDecryptedCardInfo(userCard, privateKey);
			CardBrand cardBrand = CardBrand.fromName(userCard.getCardBrand());
			if (cardBrand != null) {
				userCard.setCardBrand(cardBrand.getPaymentPortalValue());
			}
			if (userCard.getExpiryYear() != null && userCard.getExpiryYear().length() == 2) {
				userCard.setExpiryYear("20" + userCard.getExpiryYear());
			}
		}
		return userCardInfoResponse;
	}

	/**
	 * Adds the SSO user id and booking type to the remote lookup; the post-processing matches the
	 * other payment lookups.
	 */
	public UserCardInfoResponse getCardForPaymentWithUserId(String appName, String ssotoken, String cardId, Long ssoUserId, String bookingType, PrivateKey privateKey) {
		UserCardInfoResponse userCardInfoResponse = expressCardsService.getCardForPaymentWithUserId(appName, ssotoken, cardId, ssoUserId, bookingType);
		UserCardInfo userCard = userCardInfoResponse.getUserCardInfo();
		if(userCard != null) {
			userCard = getDecryptedCardInfo(userCard, privateKey);
			CardBrand cardBrand = CardBrand.fromName(userCard.getCardBrand());
			if (cardBrand != null) {
				userCard.setCardBrand(cardBrand.getPaymentPortalValue());
			}
			if (userCard.getExpiryYear() != null && userCard.getExpiryYear().length() == 2) {
				userCard.setExpiryYear("20" + userCard.getExpiryYear());
			}
		}
		return userCardInfoResponse;
	}

	/**
	 * The public key is read again on every call, and an IOException from that read becomes
	 * InternalServiceException, so callers see one unchecked exception type. Only cardNumber4 is
	 * optional: the first three number parts and both expiry fields are passed to rsaEncrypt
	 * whatever their value. A null card skips encryption, but the key must still load.
	 */
	private UserCardInfo getEncryptedCardInfo(UserCardInfo userCard) {
		PublicKey publicKey;
		try {
			publicKey = RSAEncryptionUtil.readPublicKeyFromFile(PUBLIC_KEY_FILE_NAME);
		} catch(IOException e) {
			throw new InternalServiceException("Unable to encrypt data: key not found");
		}
		
		if (userCard != null) {
			userCard.setCardNumber1(RSAEncryptionUtil.rsaEncrypt(userCard.getCardNumber1(), publicKey));
			userCard.setCardNumber2(RSAEncryptionUtil.rsaEncrypt(userCard.getCardNumber2(), publicKey));
			userCard.setCardNumber3(RSAEncryptionUtil.rsaEncrypt(userCard.getCardNumber3(), publicKey));
			if (userCard.getCardNumber4() != null) {
				userCard.setCardNumber4(RSAEncryptionUtil.rsaEncrypt(userCard.getCardNumber4(), publicKey));
			}
			userCard.setExpiryMonth(RSAEncryptionUtil.rsaEncrypt(userCard.getExpiryMonth(), publicKey));
			userCard.setExpiryYear(RSAEncryptionUtil.rsaEncrypt(userCard.getExpiryYear(), publicKey));
		}
		return userCard;
	}

	/**
	 * The key check comes before the card check, so a null key throws even when the card is null.
	 * The fields mirror getEncryptedCardInfo, including skipping a null cardNumber4, so with the
	 * matching private key each field encrypted there is reversed here.
	 */
	private UserCardInfo getDecryptedCardInfo(UserCardInfo userCard, PrivateKey privateKey) {
		
		if(privateKey == null){
			throw new InternalServiceException("Unable to decrypt data: key not found");
		}
		
		if (userCard != null) {
			userCard.setCardNumber1(RSAEncryptionUtil.rsaDecrypt(userCard.getCardNumber1(), privateKey));
			userCard.setCardNumber2(RSAEncryptionUtil.rsaDecrypt(userCard.getCardNumber2(), privateKey));
			userCard.setCardNumber3(RSAEncryptionUtil.rsaDecrypt(userCard.getCardNumber3(), privateKey));
			if (userCard.getCardNumber4() != null) {
				userCard.setCardNumber4(RSAEncryptionUtil.rsaDecrypt(userCard.getCardNumber4(), privateKey));
			}
			userCard.setExpiryMonth(RSAEncryptionUtil.rsaDecrypt(userCard.getExpiryMonth(), privateKey));
			userCard.setExpiryYear(RSAEncryptionUtil.rsaDecrypt(userCard.getExpiryYear(), privateKey));
		}
		return userCard;
	}

	public boolean isQuickBookRegistered(String ssotoken) {
		return expressCardsService.isQuickBookRegistered(ssotoken);
	}

	public UserCardBinInfoResponse getCardBinNumber(Long tenantId, String ssoToken, String cardId){
		return expressCardsService.getCardBinNumber(tenantId, ssoToken, cardId);
	}
	public GDSPropertyResponse addGDSProperty(String product, UserCardPropertiesInfo propertyInfo){
		return this.expressCardsService.addGDSProperty(product, propertyInfo);
	}
}
