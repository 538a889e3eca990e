/*
 * Stand-in for the v1 user-cards contract of the remote service: the same operations as v3, on the
 * same store, answered with the v1 beans.
 */
package com.zalritro.express.standin;

import com.zalritro.express.cards.beans.ResponseStatus;
import com.zalritro.express.cards.beans.UserCardInfo;
import com.zalritro.express.cards.beans.UserCardInfoResponse;
import com.zalritro.express.cards.beans.UserCardsDisplayResponse;
import com.zalritro.express.cards.service.ExpressCheckoutServiceInterface;

import static com.zalritro.express.standin.CardFamilyService.convert;

public class UserCardsV1Service implements ExpressCheckoutServiceInterface {

	private final UserCardsService v3;

	public UserCardsV1Service(UserCardsService v3) {
		this.v3 = v3;
	}

	@Override
	public ResponseStatus addCard(Long tenantId, String sSOToken, UserCardInfo userCardDetails) {
		return convert(v3.addCard(tenantId, sSOToken, convert(userCardDetails, com.zalritro.express.cards.v3.beans.UserCardInfo.class)),
				ResponseStatus.class);
	}

	@Override
	public ResponseStatus removeCard(Long tenantId, String sSOToken, String cardId) {
		return convert(v3.removeCard(tenantId, sSOToken, cardId), ResponseStatus.class);
	}

	@Override
	public UserCardsDisplayResponse getCardsForDisplay(Long tenantId, String sSOToken) {
		return convert(v3.getCardsForDisplay(tenantId, sSOToken), UserCardsDisplayResponse.class);
	}

	@Override
	public UserCardInfoResponse getCardForPayment(String appName, String uSSOToken, String cardId) {
		return convert(v3.getCardForPayment(appName, uSSOToken, cardId), UserCardInfoResponse.class);
	}
}
