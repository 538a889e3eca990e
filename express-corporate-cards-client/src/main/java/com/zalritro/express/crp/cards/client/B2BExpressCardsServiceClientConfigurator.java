/*
 * Spring configuration that builds the two CXF JAX-WS client proxies used by the client
 * components, one for the checkout service and one for the utilities service. Each bean method
 * reloads the endpoint properties file from the classpath into a shared static Properties, creates
 * a proxy for its interface at the configured address, and installs an HTTP client policy on the
 * proxy's conduit. The configuration name matches the DependsOn value on the client components,
 * which asks Spring to create this configuration before them.
 */
package com.zalritro.express.crp.cards.client;

import com.zalritro.express.crp.cards.service.v3.B2BExpressCheckoutServiceInterface;
import com.zalritro.express.crp.cards.service.v3.B2BExpressCheckoutUtilsInterface;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.apache.cxf.endpoint.Client;
import org.apache.cxf.frontend.ClientProxy;
import org.apache.cxf.jaxws.JaxWsProxyFactoryBean;
import org.apache.cxf.transport.http.HTTPConduit;
import org.apache.cxf.transports.http.configuration.HTTPClientPolicy;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration(value = "b2bExpressCardsServiceConfigurator")
public class B2BExpressCardsServiceClientConfigurator {

	/**
	 * Replaced with a new instance on every loadProperties call, so each bean method reads only
	 * what it just loaded.
	 */
	private static Properties properties;
	private static String propertyFileName = "express_corporate_cards_service_client.properties";
	public static final String EXPRESS_CARDS_WS_ENDPOINT = "express_cards_ws_endpoint";
	public static final String EXPRESS_CARDS_UTILS_WS_ENDPOINT = "express_cards_utils_ws_endpoint";

	@Bean
	public B2BExpressCheckoutServiceInterface getB2BExpressCheckoutServiceInterface() {
		loadProperties();
		JaxWsProxyFactoryBean factory = new JaxWsProxyFactoryBean();
		// The address comes from the properties just loaded and is null when the key or the file
		// is absent.
		factory.setAddress(properties.getProperty(EXPRESS_CARDS_WS_ENDPOINT));
		factory.setServiceClass(B2BExpressCheckoutServiceInterface.class);
		B2BExpressCheckoutServiceInterface expressCheckoutServiceInterface = factory.create(B2BExpressCheckoutServiceInterface.class);

		Client client = ClientProxy.getClient(expressCheckoutServiceInterface);

		HTTPConduit http = (HTTPConduit) client.getConduit();
		HTTPClientPolicy httpClientPolicy = new HTTPClientPolicy();
		// In CXF a receive timeout of 0 means no limit, so a call waits for its response
		// indefinitely.
		httpClientPolicy.setReceiveTimeout(0L);
		http.setClient(httpClientPolicy);

		return expressCheckoutServiceInterface;
	}

	@Bean
	public B2BExpressCheckoutUtilsInterface getB2BExpressCheckoutUtilsInterface() {
		loadProperties();
		JaxWsProxyFactoryBean factory = new JaxWsProxyFactoryBean();
		factory.setAddress(properties.getProperty(EXPRESS_CARDS_UTILS_WS_ENDPOINT));
		factory.setServiceClass(B2BExpressCheckoutUtilsInterface.class);
		B2BExpressCheckoutUtilsInterface expressCheckoutUtilsInterface = factory.create(B2BExpressCheckoutUtilsInterface.class);

		Client client = ClientProxy.getClient(expressCheckoutUtilsInterface);

		HTTPConduit http = (HTTPConduit) client.getConduit();
		HTTPClientPolicy httpClientPolicy = new HTTPClientPolicy();
		httpClientPolicy.setReceiveTimeout(0L);
		http.setClient(httpClientPolicy);

		return expressCheckoutUtilsInterface;
	}

	private void loadProperties() {
		properties = new Properties();
		try (InputStream is = getClass().getClassLoader().getResourceAsStream(propertyFileName)) {
			// A missing resource is turned into FileNotFoundException only to be caught below; on
			// that or any read error the properties stay empty or partly loaded, and getProperty
			// then returns null for the endpoint.
			if (is == null) {
				throw new FileNotFoundException(propertyFileName);
			}
			properties.load(is);
		} catch (FileNotFoundException e) {
			
		} catch (IOException e) {
			
		}

	}
}
