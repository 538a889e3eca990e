/*
 * Stand-in for the remote user-cards service: the v3 contract and the utils contract over one
 * in-memory store. The v1 and v2 stand-ins run on this one.
 */
package com.zalritro.express.standin;

import com.zalritro.express.cards.service.ExpressCheckoutUtilsInterface;
import com.zalritro.express.cards.service.v3.ExpressCheckoutServiceInterface;
import com.zalritro.express.cards.util.ExpressCardsAppNameConstants;
import com.zalritro.express.cards.util.ExpressCardsConstants;
import com.zalritro.express.cards.v3.beans.GDSPropertyResponse;
import com.zalritro.express.cards.v3.beans.ResponseStatus;
import com.zalritro.express.cards.v3.beans.UserCardBinInfo;
import com.zalritro.express.cards.v3.beans.UserCardBinInfoResponse;
import com.zalritro.express.cards.v3.beans.UserCardInfo;
import com.zalritro.express.cards.v3.beans.UserCardInfoResponse;
import com.zalritro.express.cards.v3.beans.UserCardPropertiesInfo;
import com.zalritro.express.cards.v3.beans.UserCardsDisplayResponse;
import com.zalritro.express.standin.CardStore.StoredCard;

import java.util.HashMap;
import java.util.List;
import java.util.function.Supplier;
import java.util.stream.Collectors;

public class UserCardsService extends CardFamilyService<ResponseStatus>
		implements ExpressCheckoutServiceInterface, ExpressCheckoutUtilsInterface {

	private static final String CORPORATE = "CORPORATE";

	public UserCardsService() {
		super(Keys.USER_KEY, ResponseStatus.class, ExpressCardsConstants.class, ExpressCardsAppNameConstants.class);
	}

	private static String owner(Long userId) {
		return "user:" + userId;
	}

	private static void tenant(Long tenantId) {
		if (tenantId == null || tenantId <= 0) {
			throw fault("tenantIdIllegal");
		}
	}

	/** The token's user, who must be the one named. */
	private static String sameUser(String ssoToken, Long userId) {
		long user = Sso.userId(ssoToken);
		if (userId == null || userId != user) {
			throw fault("invalidUsedId");
		}
		return owner(user);
	}

	/** The token's user for a booking; an SSOUserId other than 0 must name that user. */
	private static String bookingUser(String ssoToken, Long ssoUserId, String bookingType) {
		if (bookingType == null || bookingType.isEmpty()) {
			throw fault("bookingTypeNotPresent");
		}
		long user = Sso.userId(ssoToken);
		if (ssoUserId != null && ssoUserId != 0 && ssoUserId != user) {
			throw fault("userNotAuthorized");
		}
		return owner(user);
	}

	private UserCardsDisplayResponse list(Supplier<List<StoredCard>> cards) {
		return envelope(UserCardsDisplayResponse.class, "userCards", () -> shown(cards.get(), UserCardInfo.class, false));
	}

	private UserCardInfoResponse payment(String appName, Supplier<StoredCard> card) {
		return envelope(UserCardInfoResponse.class, "userCardInfo", () -> {
			appName(appName);
			return convert(card.get().card, UserCardInfo.class);
		});
	}

	@Override
	public ResponseStatus addCard(Long tenantId, String sSOToken, UserCardInfo userCardDetailsObj) {
		return run(() -> {
			tenant(tenantId);
			store.add(user(sSOToken), userCardDetailsObj, null);
		});
	}

	@Override
	public ResponseStatus addCardWithUserId(Long tenantId, String sSOToken, Long userId, UserCardInfo userCardDetails) {
		return run(() -> {
			tenant(tenantId);
			store.add(sameUser(sSOToken, userId), userCardDetails, null);
		});
	}

	@Override
	public ResponseStatus addCardForGuestUser(Long tenantId, Long userId, UserCardInfo userCardDetailsObj) {
		return run(() -> {
			tenant(tenantId);
			store.add(owner(userId), userCardDetailsObj, null);
		});
	}

	@Override
	public ResponseStatus removeCard(Long tenantId, String sSOToken, String cardId) {
		return run(() -> {
			tenant(tenantId);
			store.remove(user(sSOToken), cardId);
		});
	}

	@Override
	public ResponseStatus removeCardUsingUserId(Long tenantId, String userId, String cardId) {
		return run(() -> {
			tenant(tenantId);
			if (userId == null || !userId.matches("\\d{1,18}")) {
				throw fault("invalidUsedId");
			}
			store.remove(owner(Long.valueOf(userId)), cardId);
		});
	}

	@Override
	public ResponseStatus removeCardWithUserId(Long tenantId, String sSOToken, Long userId, String cardId) {
		return run(() -> {
			tenant(tenantId);
			store.remove(sameUser(sSOToken, userId), cardId);
		});
	}

	@Override
	public UserCardsDisplayResponse getCardsForDisplay(Long tenantId, String sSOToken) {
		return list(() -> {
			tenant(tenantId);
			return store.enabled(user(sSOToken));
		});
	}

	@Override
	public UserCardsDisplayResponse getCardsForDisplayWithUserId(Long tenantId, String sSOToken, Long ssoUserId,
			String bookingType) {
		return list(() -> {
			tenant(tenantId);
			return store.enabled(bookingUser(sSOToken, ssoUserId, bookingType));
		});
	}

	@Override
	public UserCardsDisplayResponse getCardsForDisplayOfGuestUser(Long tenantId, Long userId) {
		return list(() -> {
			tenant(tenantId);
			return store.enabled(owner(userId));
		});
	}

	@Override
	public UserCardsDisplayResponse getCardsForDisplayOfGuestCorporateUser(Long tenantId, Long userId) {
		return list(() -> {
			tenant(tenantId);
			return store.enabled(owner(userId)).stream().filter(c -> CORPORATE.equals(c.accessType)).collect(Collectors.toList());
		});
	}

	@Override
	public UserCardInfoResponse getCardForPayment(String appName, String uSSOToken, String cardId) {
		return payment(appName, () -> store.enabledCard(user(uSSOToken), cardId));
	}

	@Override
	public UserCardInfoResponse getCardForPaymentWithUserId(String appName, String uSSOToken, String cardId,
			Long ssoUserId, String bookingType) {
		return payment(appName, () -> store.enabledCard(bookingUser(uSSOToken, ssoUserId, bookingType), cardId));
	}

	@Override
	public UserCardInfoResponse getCardForPaymentForGuestUser(String appName, Long userId, String cardId) {
		return payment(appName, () -> store.enabledCard(owner(userId), cardId));
	}

	@Override
	public UserCardInfoResponse getCardForPaymentForGuestCorporateUser(String appName, Long userId, String cardId) {
		return payment(appName, () -> {
			StoredCard card = store.enabledCard(owner(userId), cardId);
			if (!CORPORATE.equals(card.accessType)) {
				throw fault("noCardFound");
			}
			return card;
		});
	}

	@Override
	public boolean isQuickBookRegistered(String uSSOToken) {
		return quickBook(uSSOToken);
	}

	@Override
	public ResponseStatus addCardProperties(Long tenantId, String ssoToken, UserCardPropertiesInfo userCardPropertiesObj) {
		return run(() -> {
			tenant(tenantId);
			StoredCard card = store.card(user(ssoToken), userCardPropertiesObj.getCardId());
			store.addProperties(card, userCardPropertiesObj.getCardProperties(), userCardPropertiesObj.getCardAccessType());
		});
	}

	@Override
	public ResponseStatus addCardAccessType(Long tenantId, String sSOToken, String cardId, String updatedCardAccessType) {
		return run(() -> {
			tenant(tenantId);
			store.card(user(sSOToken), cardId).accessType = updatedCardAccessType;
		});
	}

	@Override
	public UserCardBinInfoResponse getCardBinNumber(Long tenantId, String sSOToken, String cardId) {
		return envelope(UserCardBinInfoResponse.class, "userCardBinInfo", () -> {
			tenant(tenantId);
			return bin(store.card(user(sSOToken), cardId), UserCardBinInfo.class, "userId");
		});
	}

	/** Stores the properties for the card of any user, under the product. */
	@Override
	public GDSPropertyResponse addGDSProperty(String product, UserCardPropertiesInfo gdsPropertiesInfo) {
		GDSPropertyResponse response = new GDSPropertyResponse();
		response.setResponse(run(() -> {
			StoredCard card = store.find(gdsPropertiesInfo.getCardId());
			HashMap<String, String> properties = gdsPropertiesInfo.getCardProperties();
			CardStore.requireProperties(properties);
			synchronized (store) {
				card.gdsProperties.computeIfAbsent(product, p -> new HashMap<>()).putAll(properties);
			}
		}));
		return response;
	}

	@Override
	public boolean updateHash(String cardId) {
		return store.updateHash(cardId);
	}
}
