/*
 * Delegates updateHash to the injected CXF proxy for the utils web service, and implements the
 * same interface so callers can use it in place of the proxy.
 */
package com.zalritro.express.cards.client;

import com.zalritro.express.cards.service.ExpressCheckoutUtilsInterface;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.DependsOn;
import org.springframework.stereotype.Component;

@Component
@DependsOn("expressCardsServiceConfigurator")
public class ExpressCardsUtilsClient implements
		ExpressCheckoutUtilsInterface {

	@Autowired
	private ExpressCheckoutUtilsInterface expressCheckoutUtilsInterface;
	
	@Override
	public boolean updateHash(String cardId) {
		return expressCheckoutUtilsInterface.updateHash(cardId);
	}

}
