/*
 * Stand-in for the remote corporate-cards service and its utils contract, over one in-memory store.
 * SSO cards belong to the token's user, corporate cards to their corporate, Yatra cards to
 * corporate "0".
 */
package com.zalritro.express.standin;

import com.zalritro.express.crp.cards.service.v3.B2BExpressCheckoutServiceInterface;
import com.zalritro.express.crp.cards.service.v3.B2BExpressCheckoutUtilsInterface;
import com.zalritro.express.crp.cards.util.B2BExpressCardsAppNameConstants;
import com.zalritro.express.crp.cards.util.B2BExpressCardsConstants;
import com.zalritro.express.crp.cards.v3.beans.CorporateCardBinInfo;
import com.zalritro.express.crp.cards.v3.beans.CorporateCardBinInfoResponse;
import com.zalritro.express.crp.cards.v3.beans.CorporateCardInfo;
import com.zalritro.express.crp.cards.v3.beans.CorporateCardInfoResponse;
import com.zalritro.express.crp.cards.v3.beans.CorporateCardPropertiesInfo;
import com.zalritro.express.crp.cards.v3.beans.CorporateCardsDisplayResponse;
import com.zalritro.express.crp.cards.v3.beans.ResponseStatus;
import com.zalritro.express.standin.CardStore.StoredCard;

import java.util.HashMap;
import java.util.List;
import java.util.function.Supplier;

public class CorporateCardsService extends CardFamilyService<ResponseStatus>
		implements B2BExpressCheckoutServiceInterface, B2BExpressCheckoutUtilsInterface {

	public CorporateCardsService() {
		super(Keys.CORPORATE_KEY, ResponseStatus.class, B2BExpressCardsConstants.class, B2BExpressCardsAppNameConstants.class);
	}

	private static String corporate(Object corporateId) {
		if (corporateId == null) {
			throw fault("invalidUsedId");
		}
		return "corporate:" + corporateId;
	}

	private CorporateCardsDisplayResponse list(Supplier<List<StoredCard>> cards) {
		return envelope(CorporateCardsDisplayResponse.class, "corporateCards", () -> shown(cards.get(), CorporateCardInfo.class, false));
	}

	private CorporateCardInfoResponse payment(String appName, Supplier<StoredCard> card) {
		return envelope(CorporateCardInfoResponse.class, "corporateCardInfo", () -> {
			appName(appName);
			return convert(card.get().card, CorporateCardInfo.class);
		});
	}

	@Override
	public ResponseStatus addSsoCard(String ssoToken, CorporateCardInfo corporateCard, String appName) {
		return run(() -> {
			appName(appName);
			store.add(user(ssoToken), corporateCard, null);
		});
	}

	@Override
	public ResponseStatus addYatraCard(CorporateCardInfo corporateCard, String appName) {
		return run(() -> {
			appName(appName);
			store.add(corporate(0), corporateCard, null);
		});
	}

	@Override
	public ResponseStatus addCorporateCardViaPersonalFlow(String ssoToken, CorporateCardInfo corporateCard) {
		return run(() -> {
			Sso.userId(ssoToken);
			String owner = corporate(corporateCard.getCorporateId());
			store.add(owner, corporateCard, levels(corporateCard.getCorporateCardLevelInfo(), "savedAtCorpLevel"));
		});
	}

	@Override
	public ResponseStatus removeYatraCard(String cardId) {
		return run(() -> store.remove(corporate(0), cardId));
	}

	@Override
	public ResponseStatus removeCard(String ssoToken, String cardId) {
		return run(() -> store.remove(user(ssoToken), cardId));
	}

	@Override
	public CorporateCardsDisplayResponse getYatraCardsForDisplay(String ssoToken) {
		return list(() -> {
			Sso.userId(ssoToken);
			return store.enabled(corporate(0));
		});
	}

	@Override
	public CorporateCardsDisplayResponse getCorporateCardsForDisplayOffline(String corporateId, String entityGroupId, String entityId,
			String userId, String stopWhenFound) {
		return list(() -> store.offline(corporate(corporateId), entityGroupId, entityId, userId, "true".equals(stopWhenFound), c -> true));
	}

	@Override
	public CorporateCardsDisplayResponse getSsoCardsForDisplay(String ssoToken, HashMap<String, String> cardAccessParams) {
		return list(() -> store.matching(user(ssoToken), cardAccessParams));
	}

	@Override
	public CorporateCardsDisplayResponse getAllSsoCardsForDisplay(String ssoToken, HashMap<String, String> cardAccessParams) {
		return list(() -> store.cards(user(ssoToken)));
	}

	@Override
	public CorporateCardsDisplayResponse getCorporateCardsForDisplay(String corporateId) {
		return list(() -> store.enabled(corporate(corporateId)));
	}

	@Override
	public CorporateCardsDisplayResponse getAllCorporateCardsForDisplay(String corporateId) {
		return list(() -> store.cards(corporate(corporateId)));
	}

	@Override
	public CorporateCardInfoResponse getSsoCardForPayment(String appName, String ssoToken, String cardId) {
		return payment(appName, () -> store.enabledCard(user(ssoToken), cardId));
	}

	@Override
	public CorporateCardInfoResponse getCorporateCardForPayment(String appName, String corporateId, String cardId) {
		return payment(appName, () -> store.enabledCard(corporate(corporateId), cardId));
	}

	@Override
	public ResponseStatus setSsoCardStatus(String ssoToken, String cardId, String cardAccessType, String status) {
		return run(() -> store.setStatus(store.card(user(ssoToken), cardId), cardAccessType, status));
	}

	@Override
	public ResponseStatus setCorporateCardStatus(String corporateId, String cardId, String cardAccessType, String status) {
		return run(() -> store.setStatus(store.card(corporate(corporateId), cardId), cardAccessType, status));
	}

	@Override
	public boolean isQuickBookRegistered(String ssoToken) {
		return quickBook(ssoToken);
	}

	@Override
	public ResponseStatus addSsoCardProperties(String ssoToken, CorporateCardPropertiesInfo corporateCardPropertiesInfo) {
		return run(() -> store.addProperties(store.card(user(ssoToken), corporateCardPropertiesInfo.getCardId()),
				corporateCardPropertiesInfo.getCardProperties(), corporateCardPropertiesInfo.getCardAccessType()));
	}

	@Override
	public ResponseStatus addCorporateCardProperties(String corporateId, CorporateCardPropertiesInfo corporateCardPropertiesInfo) {
		return run(() -> store.addProperties(store.card(corporate(corporateId), corporateCardPropertiesInfo.getCardId()),
				corporateCardPropertiesInfo.getCardProperties(), corporateCardPropertiesInfo.getCardAccessType()));
	}

	@Override
	public ResponseStatus addCardAccessType(String ssoToken, String cardId, String updatedCardAccessType) {
		return run(() -> store.card(user(ssoToken), cardId).accessType = updatedCardAccessType);
	}

	@Override
	public CorporateCardBinInfoResponse getCardBinNumber(String ssoToken, String cardId) {
		return envelope(CorporateCardBinInfoResponse.class, "corporateCardBinInfo",
				() -> bin(store.card(user(ssoToken), cardId), CorporateCardBinInfo.class, "corporateId"));
	}

	@Override
	public boolean updateHash(String cardId) {
		return store.updateHash(cardId);
	}
}
