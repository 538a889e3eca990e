/*
 * Exposes the utilities service interface by forwarding each call to the CXF proxy built by the
 * configurator; updateHash passes the card id through and returns the remote result.
 */
package com.zalritro.express.crp.cards.client;

import com.zalritro.express.crp.cards.service.v3.B2BExpressCheckoutUtilsInterface;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.DependsOn;
import org.springframework.stereotype.Component;

@Component
@DependsOn(value = "b2bExpressCardsServiceConfigurator")
public class B2BExpressCardsUtilsClient implements B2BExpressCheckoutUtilsInterface {

	@Autowired
	private B2BExpressCheckoutUtilsInterface b2bExpressCheckoutUtilsInterface;
	
	@Override
	public boolean updateHash(String cardId) {
		
	// No checks or translation here: any exception the proxy throws reaches the caller as it is.
	return b2bExpressCheckoutUtilsInterface.updateHash(cardId);
	}
 
}
