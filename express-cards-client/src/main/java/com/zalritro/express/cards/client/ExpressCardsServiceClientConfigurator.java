/*
 * Builds two Apache CXF JAX-WS client proxies as Spring beans, one for each remote interface, each
 * pointed at an endpoint address read from a classpath properties file. Each bean method reloads
 * the properties into the shared static field, creates the proxy, then replaces its HTTP client
 * policy so that responses are awaited without a receive limit. The configuration's bean name is
 * the one the client components' @DependsOn refers to.
 */
package com.zalritro.express.cards.client;

import com.zalritro.express.cards.service.ExpressCheckoutUtilsInterface;
import com.zalritro.express.cards.service.v3.ExpressCheckoutServiceInterface;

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

@Configuration(value ="expressCardsServiceConfigurator")
public class ExpressCardsServiceClientConfigurator {

	/**
	 * Every loadProperties call replaces this with a fresh instance, so it holds whatever the
	 * latest load read.
	 */
	private static Properties properties;

	private static String propertyFileName = "express_cards_service_client.properties";

	public static final String EXPRESS_CARDS_WS_ENDPOINT = "express_cards_ws_endpoint";
	public static final String EXPRESS_CARDS_UTILS_WS_ENDPOINT = "express_cards_utils_ws_endpoint";
	
	@Bean
	public ExpressCheckoutServiceInterface getExpressCheckoutServiceInterface(){
		loadProperties();
				
		JaxWsProxyFactoryBean factory = new JaxWsProxyFactoryBean();
	    // A missing key makes getProperty return null, and that null becomes the factory address.
	    factory.setAddress(properties.getProperty(EXPRESS_CARDS_WS_ENDPOINT));
	    factory.setServiceClass(ExpressCheckoutServiceInterface.class);
	    ExpressCheckoutServiceInterface expressCheckoutServiceInterface = factory.create(ExpressCheckoutServiceInterface.class);
	    
	    //Disable receive timeout
	    Client client = ClientProxy.getClient(expressCheckoutServiceInterface);
	    HTTPConduit http = (HTTPConduit) client.getConduit();
	    HTTPClientPolicy httpClientPolicy = new HTTPClientPolicy();
	    // In CXF a receive timeout of 0 means waiting indefinitely for the response.
	    httpClientPolicy.setReceiveTimeout(0);
	    // Each proxy gets its own policy object, so this setting touches only this proxy's
	    // conduit.
	    http.setClient(httpClientPolicy);
	    
	    return expressCheckoutServiceInterface;
	}
	
	@Bean
	public ExpressCheckoutUtilsInterface getExpressCheckoutUtilsInterface(){
		loadProperties();
				
		JaxWsProxyFactoryBean factory = new JaxWsProxyFactoryBean();
	    factory.setAddress(properties.getProperty(EXPRESS_CARDS_UTILS_WS_ENDPOINT));
	    factory.setServiceClass(ExpressCheckoutUtilsInterface.class);
	    ExpressCheckoutUtilsInterface expressCheckoutUtilsInterface = factory.create(ExpressCheckoutUtilsInterface.class);
	    
	    //Disable receive timeout
	    Client client = ClientProxy.getClient(expressCheckoutUtilsInterface);
	    HTTPConduit http = (HTTPConduit) client.getConduit();
	    HTTPClientPolicy httpClientPolicy = new HTTPClientPolicy();
	    httpClientPolicy.setReceiveTimeout(0);
	    http.setClient(httpClientPolicy);
	    
	    return expressCheckoutUtilsInterface;
	}
	
	/**
	 * A missing resource is turned into FileNotFoundException so it takes the same catch path as a
	 * read failure. Either way no exception reaches the bean methods, which then get null endpoint
	 * addresses for any keys not loaded.
	 */
	private void loadProperties() {
		properties = new Properties();
		try (InputStream inputStream = getClass().getClassLoader().getResourceAsStream(propertyFileName)) {
			if (inputStream == null) {
				throw new FileNotFoundException(propertyFileName);
			}
			properties.load(inputStream);
		} catch (FileNotFoundException e) {
		} catch (IOException e) {

		}
	}
}
