/*
 * Stand-in for the remote agent-cards service and its utils contract, over one in-memory store.
 * SSO cards belong to the token's user, agent cards to their agent, Yatra cards to agent "0".
 */
package com.zalritro.express.standin;

import com.zalritro.express.b2b.cards.service.v3.AgentExpressCheckoutServiceInterface;
import com.zalritro.express.b2b.cards.service.v3.AgentExpressCheckoutUtilsInterface;
import com.zalritro.express.b2b.cards.util.AgentExpressCardsAppNameConstants;
import com.zalritro.express.b2b.cards.util.AgentExpressCardsConstants;
import com.zalritro.express.b2b.cards.v3.beans.AgentCardBinInfo;
import com.zalritro.express.b2b.cards.v3.beans.AgentCardBinInfoResponse;
import com.zalritro.express.b2b.cards.v3.beans.AgentCardInfo;
import com.zalritro.express.b2b.cards.v3.beans.AgentCardInfoResponse;
import com.zalritro.express.b2b.cards.v3.beans.AgentCardPropertiesInfo;
import com.zalritro.express.b2b.cards.v3.beans.AgentCardsDisplayResponse;
import com.zalritro.express.b2b.cards.v3.beans.ResponseStatus;
import com.zalritro.express.b2b.enums.ProductGroup;
import com.zalritro.express.standin.CardStore.StoredCard;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.function.Supplier;

public class AgentCardsService extends CardFamilyService<ResponseStatus>
		implements AgentExpressCheckoutServiceInterface, AgentExpressCheckoutUtilsInterface {

	private static final String PRODUCT_GROUP = "ProductGroup";

	public AgentCardsService() {
		super(Keys.CORPORATE_KEY, ResponseStatus.class, AgentExpressCardsConstants.class, AgentExpressCardsAppNameConstants.class);
	}

	private static String agent(Object agentId) {
		if (agentId == null) {
			throw fault("invalidUsedId");
		}
		return "agent:" + agentId;
	}

	private static void productGroup(String name) {
		if (Arrays.stream(ProductGroup.values()).noneMatch(g -> g.name().equals(name))) {
			throw fault("invalidProductGroup");
		}
	}

	private AgentCardsDisplayResponse list(Supplier<List<StoredCard>> cards, boolean withExpiry) {
		return envelope(AgentCardsDisplayResponse.class, "agentCards", () -> shown(cards.get(), AgentCardInfo.class, withExpiry));
	}

	private AgentCardInfoResponse payment(String appName, Supplier<StoredCard> card) {
		return envelope(AgentCardInfoResponse.class, "agentCardInfo", () -> {
			appName(appName);
			return convert(card.get().card, AgentCardInfo.class);
		});
	}

	private ResponseStatus properties(Supplier<StoredCard> card, AgentCardPropertiesInfo info) {
		return run(() -> {
			StoredCard stored = card.get();
			HashMap<String, String> properties = info.getCardProperties();
			if (properties != null && properties.containsKey(PRODUCT_GROUP)) {
				productGroup(properties.get(PRODUCT_GROUP));
			}
			store.addProperties(stored, properties, info.getCardAccessType());
		});
	}

	@Override
	public ResponseStatus addSsoCard(String ssoToken, AgentCardInfo agentCard, String appName) {
		return run(() -> {
			appName(appName);
			store.add(user(ssoToken), agentCard, null);
		});
	}

	@Override
	public ResponseStatus addYatraCard(AgentCardInfo agentCard, String appName) {
		return run(() -> {
			appName(appName);
			store.add(agent(0), agentCard, null);
		});
	}

	@Override
	public ResponseStatus addAgentCardViaPersonalFlow(String ssoToken, AgentCardInfo agentCard) {
		return run(() -> {
			Sso.userId(ssoToken);
			String owner = agent(agentCard.getAgentId());
			store.add(owner, agentCard, levels(agentCard.getAgentCardLevelInfo(), "savedAtAgentLevel"));
		});
	}

	@Override
	public ResponseStatus removeYatraCard(String cardId) {
		return run(() -> store.remove(agent(0), cardId));
	}

	@Override
	public ResponseStatus removeCard(String ssoToken, String cardId) {
		return run(() -> store.remove(user(ssoToken), cardId));
	}

	@Override
	public AgentCardsDisplayResponse getYatraCardsForDisplay(String ssoToken) {
		return list(() -> {
			Sso.userId(ssoToken);
			return store.enabled(agent(0));
		}, false);
	}

	/** A card matches the product type when its ProductGroup is that type or ALL; none counts as ALL. */
	@Override
	public AgentCardsDisplayResponse getAgentCardsForDisplayOffline(String agentId, String entityGroupId, String entityId,
			String userId, String stopWhenFound, String productType) {
		return list(() -> {
			productGroup(productType);
			return store.offline(agent(agentId), entityGroupId, entityId, userId, "true".equals(stopWhenFound), c -> {
				String group = c.properties.getOrDefault(PRODUCT_GROUP, ProductGroup.ALL.name());
				return group.equals(productType) || group.equals(ProductGroup.ALL.name());
			});
		}, false);
	}

	@Override
	public AgentCardsDisplayResponse getSsoCardsForDisplay(String ssoToken, HashMap<String, String> cardAccessParams) {
		return list(() -> store.matching(user(ssoToken), cardAccessParams), false);
	}

	@Override
	public AgentCardsDisplayResponse getAllSsoCardsForDisplay(String ssoToken, HashMap<String, String> cardAccessParams) {
		return list(() -> store.cards(user(ssoToken)), false);
	}

	@Override
	public AgentCardsDisplayResponse getAgentCardsForDisplay(String agentId) {
		return list(() -> store.enabled(agent(agentId)), false);
	}

	@Override
	public AgentCardsDisplayResponse getAllAgentCardsForDisplay(String agentId) {
		return list(() -> store.cards(agent(agentId)), false);
	}

	@Override
	public AgentCardsDisplayResponse getAllAgentCardsForDisplayWithExpiry(String agentId) {
		return list(() -> store.cards(agent(agentId)), true);
	}

	@Override
	public AgentCardInfoResponse getSsoCardForPayment(String appName, String ssoToken, String cardId) {
		return payment(appName, () -> store.enabledCard(user(ssoToken), cardId));
	}

	@Override
	public AgentCardInfoResponse getAgentCardForPayment(String appName, String agentId, String cardId) {
		return payment(appName, () -> store.enabledCard(agent(agentId), cardId));
	}

	@Override
	public ResponseStatus setSsoCardStatus(String ssoToken, String cardId, String cardAccessType, String status) {
		return run(() -> store.setStatus(store.card(user(ssoToken), cardId), cardAccessType, status));
	}

	@Override
	public ResponseStatus setAgentCardStatus(String agentId, String cardId, String cardAccessType, String status) {
		return run(() -> store.setStatus(store.card(agent(agentId), cardId), cardAccessType, status));
	}

	@Override
	public boolean isQuickBookRegistered(String ssoToken) {
		return quickBook(ssoToken);
	}

	@Override
	public ResponseStatus addSsoCardProperties(String ssoToken, AgentCardPropertiesInfo agentCardPropertiesInfo) {
		return properties(() -> store.card(user(ssoToken), agentCardPropertiesInfo.getCardId()), agentCardPropertiesInfo);
	}

	@Override
	public ResponseStatus addAgentCardProperties(String agentId, AgentCardPropertiesInfo agentCardPropertiesInfo) {
		return properties(() -> store.card(agent(agentId), agentCardPropertiesInfo.getCardId()), agentCardPropertiesInfo);
	}

	@Override
	public ResponseStatus addCardAccessType(String ssoToken, String cardId, String updatedCardAccessType) {
		return run(() -> store.card(user(ssoToken), cardId).accessType = updatedCardAccessType);
	}

	@Override
	public AgentCardBinInfoResponse getCardBinNumber(String ssoToken, String cardId) {
		return envelope(AgentCardBinInfoResponse.class, "agentCardBinInfo",
				() -> bin(store.card(user(ssoToken), cardId), AgentCardBinInfo.class, "agentId"));
	}

	@Override
	public boolean updateHash(String cardId) {
		return store.updateHash(cardId);
	}
}
