/*
 * Stand-in for the remote express cards service: publishes the in-memory user, agent and corporate
 * card services with CXF (Jetty) at the localhost addresses that the client properties files name.
 */
package com.zalritro.express.standin;

import com.zalritro.express.b2b.cards.service.v3.AgentExpressCheckoutServiceInterface;
import com.zalritro.express.b2b.cards.service.v3.AgentExpressCheckoutUtilsInterface;
import com.zalritro.express.crp.cards.service.v3.B2BExpressCheckoutServiceInterface;
import com.zalritro.express.crp.cards.service.v3.B2BExpressCheckoutUtilsInterface;

import java.util.ArrayList;
import java.util.List;

import org.apache.cxf.endpoint.Server;
import org.apache.cxf.jaxws.JaxWsServerFactoryBean;

public final class ExpressCardsStandIn {

	private static final String BASE = "http://localhost:18090/";

	/** The older user-cards contracts, published beside v3. */
	public static final String USER_V1_ADDRESS = BASE + "express-cards/ExpressCheckoutService";
	public static final String USER_V2_ADDRESS = BASE + "express-cards/v2/ExpressCheckoutService";

	private static List<Server> servers;

	private ExpressCardsStandIn() {
	}

	/** Publishes every service once; later calls find them running. */
	public static synchronized void start() {
		if (servers != null) {
			return;
		}
		servers = new ArrayList<>();
		UserCardsService user = new UserCardsService();
		publish(com.zalritro.express.cards.service.v3.ExpressCheckoutServiceInterface.class, user,
				BASE + "express-cards/v3/ExpressCheckoutService");
		publish(com.zalritro.express.cards.service.ExpressCheckoutUtilsInterface.class, user, BASE + "express-cards/ExpressCheckoutUtils");
		publish(com.zalritro.express.cards.service.ExpressCheckoutServiceInterface.class, new UserCardsV1Service(user), USER_V1_ADDRESS);
		publish(com.zalritro.express.cards.service.v2.ExpressCheckoutServiceInterface.class, new UserCardsV2Service(user), USER_V2_ADDRESS);
		AgentCardsService agent = new AgentCardsService();
		publish(AgentExpressCheckoutServiceInterface.class, agent, BASE + "express-b2b-cards/v3/AgentExpressCheckoutService");
		publish(AgentExpressCheckoutUtilsInterface.class, agent, BASE + "express-b2b-cards/v3/AgentExpressCheckoutUtils");
		CorporateCardsService corporate = new CorporateCardsService();
		publish(B2BExpressCheckoutServiceInterface.class, corporate, BASE + "express-corporate-cards/v3/B2BExpressCheckoutService");
		publish(B2BExpressCheckoutUtilsInterface.class, corporate, BASE + "express-corporate-cards/v3/B2BExpressCheckoutUtils");
	}

	private static void publish(Class<?> contract, Object service, String address) {
		JaxWsServerFactoryBean factory = new JaxWsServerFactoryBean();
		factory.setServiceClass(contract);
		factory.setServiceBean(service);
		factory.setAddress(address);
		servers.add(factory.create());
	}

	public static void main(String[] args) throws InterruptedException {
		start();
		System.out.println("Express cards stand-in listening on " + BASE);
		Thread.currentThread().join();
	}
}
