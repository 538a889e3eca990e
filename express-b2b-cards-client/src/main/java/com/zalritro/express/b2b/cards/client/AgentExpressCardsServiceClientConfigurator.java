/*
 * Spring configuration that builds two CXF JAX-WS client proxies, one for the card service and one
 * for the utilities service. Each proxy points at an endpoint address read from a classpath
 * properties file. Each bean method reloads the properties into the shared static field, creates
 * the proxy and then replaces its HTTP client policy. The client components name this
 * configuration's bean in @DependsOn so that it is created before them.
 */
package com.zalritro.express.b2b.cards.client;

import com.zalritro.express.b2b.cards.service.v3.AgentExpressCheckoutServiceInterface;
import com.zalritro.express.b2b.cards.service.v3.AgentExpressCheckoutUtilsInterface;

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

@Configuration("agentExpressCardsServiceConfigurator")
public class AgentExpressCardsServiceClientConfigurator {
    private static Properties properties;
    private static String propertyFileName = "express_b2b_cards_service_client.properties";

    public static final String EXPRESS_CARDS_WS_ENDPOINT = "express_cards_ws_endpoint";
    public static final String EXPRESS_CARDS_UTILS_WS_ENDPOINT = "express_cards_utils_ws_endpoint";  
    @Bean
    public AgentExpressCheckoutServiceInterface getAgentExpressCheckoutServiceInterface() {

        loadProperties();
        JaxWsProxyFactoryBean factory = new JaxWsProxyFactoryBean();
        // If the properties could not be loaded, getProperty returns null and the factory is given
        // no address.
        factory.setAddress(properties.getProperty(EXPRESS_CARDS_WS_ENDPOINT));
        factory.setServiceClass(AgentExpressCheckoutServiceInterface.class);
        AgentExpressCheckoutServiceInterface expressCheckoutServiceInterface = factory.create(AgentExpressCheckoutServiceInterface.class);
        // The conduit can only be reached once create has built the proxy, which is why the policy
        // set-up comes after it.
        Client client = ClientProxy.getClient(expressCheckoutServiceInterface);
        HTTPConduit http = (HTTPConduit) client.getConduit();
        HTTPClientPolicy httpClientPolicy = new HTTPClientPolicy();
        // A receive timeout of 0 makes CXF wait for a reply with no time limit.
        httpClientPolicy.setReceiveTimeout(0);
        http.setClient(httpClientPolicy);
        return expressCheckoutServiceInterface;
    }
    @Bean
    public AgentExpressCheckoutUtilsInterface getAgentExpressCheckoutUtilsInterface() {

        loadProperties();
        JaxWsProxyFactoryBean factory = new JaxWsProxyFactoryBean();
        factory.setAddress(properties.getProperty(EXPRESS_CARDS_UTILS_WS_ENDPOINT));
        factory.setServiceClass(AgentExpressCheckoutUtilsInterface.class);
        AgentExpressCheckoutUtilsInterface expressCheckoutUtilsInterface = factory.create(AgentExpressCheckoutUtilsInterface.class);
        Client client = ClientProxy.getClient(expressCheckoutUtilsInterface);
        HTTPConduit http = (HTTPConduit) client.getConduit();
        HTTPClientPolicy httpClientPolicy = new HTTPClientPolicy();
        httpClientPolicy.setReceiveTimeout(0);
        http.setClient(httpClientPolicy);
        return expressCheckoutUtilsInterface;
    }
    /**
     * Each call replaces the static Properties object. A missing file or a read error is ignored,
     * which leaves the object empty, or partly filled if load fails partway through.
     */
    private void loadProperties() {
        properties = new Properties();
        try (InputStream in = this.getClass().getClassLoader().getResourceAsStream(propertyFileName)) {
            // getResourceAsStream returns null for a missing resource rather than throwing, so
            // this turns that case into a FileNotFoundException, which the catch below also
            // ignores.
            if (in == null) {
                throw new FileNotFoundException(propertyFileName);
            }
            properties.load(in);
        } catch (FileNotFoundException e) {
        } catch (IOException e) {
        }
    }
   
}
