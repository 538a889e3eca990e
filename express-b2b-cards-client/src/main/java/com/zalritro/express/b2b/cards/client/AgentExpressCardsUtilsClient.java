/*
 * Spring component that implements the utilities interface by forwarding each call to the injected
 * CXF proxy of the same interface. The configurator that this component depends on builds that
 * proxy.
 */
package com.zalritro.express.b2b.cards.client;

import com.zalritro.express.b2b.cards.service.v3.AgentExpressCheckoutUtilsInterface;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.DependsOn;
import org.springframework.stereotype.Component;

@Component
@DependsOn("agentExpressCardsServiceConfigurator")
public class AgentExpressCardsUtilsClient implements AgentExpressCheckoutUtilsInterface {

    @Autowired
    private AgentExpressCheckoutUtilsInterface agentExpressCheckoutUtilsInterface;

    @Override
    public boolean updateHash(String cardId) {
        return agentExpressCheckoutUtilsInterface.updateHash(cardId);
    }
}
