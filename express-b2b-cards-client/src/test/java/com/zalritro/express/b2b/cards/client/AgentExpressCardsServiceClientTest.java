/*
 * Exercises the agent-card client against a service started once for the class: SSO cards tied to
 * TOKEN, Yatra cards, and agent cards saved at user, entity or agent level. Each test saves its
 * own cards through save helpers that add a card and return the id of the newest one listed. It
 * then checks listing, masking, payment decryption, removal, properties, status changes or the
 * service's error codes. A static counter makes every card number new, and another gives each test
 * that saves agent cards an agent id of its own. Some calls go through the service bean in place
 * of the client, for all-cards listings, status changes and agent properties.
 */
package com.zalritro.express.b2b.cards.client;

import com.zalritro.base.common.exception.InternalServiceException;
import com.zalritro.express.b2b.cards.service.v3.AgentExpressCheckoutServiceInterface;
import com.zalritro.express.b2b.cards.util.AgentExpressCardsConstants;
import com.zalritro.express.b2b.cards.v3.beans.AgentCardBinInfoResponse;
import com.zalritro.express.b2b.cards.v3.beans.AgentCardInfo;
import com.zalritro.express.b2b.cards.v3.beans.AgentCardLevelInfo;
import com.zalritro.express.b2b.cards.v3.beans.AgentCardPropertiesInfo;
import com.zalritro.express.b2b.cards.v3.beans.AgentCardsDisplayResponse;
import com.zalritro.express.b2b.cards.v3.beans.ResponseStatus;
import com.zalritro.express.b2b.enums.Status;
import com.zalritro.express.standin.ExpressCardsStandIn;
import com.zalritro.express.standin.Keys;

import java.security.PrivateKey;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * The agent-cards operations, run as users run them: the Spring context over the client package,
 * talking SOAP to the stand-in service.
 */
public class AgentExpressCardsServiceClientTest {

	/**
	 * Every SSO call uses this token; the BIN test expects it to resolve to agent 2001.
	 */
	private static final String TOKEN = "token-2001";
	private static final String PORTAL = "PaymentPortal";
	/**
	 * Passed to Yatra payment calls; the Yatra test shows that an empty or a wrong key gets a null
	 * answer.
	 */
	private static final String SECRET_KEY = "YOUR_EXPRESS_CARDS_SECRET_KEY";

	private static AnnotationConfigApplicationContext context;
	private static AgentExpressCardsServiceClient client;
	/**
	 * The service interface bean from the same context, used for status changes, agent properties
	 * and the all-cards listings.
	 */
	private static AgentExpressCheckoutServiceInterface service;
	private static PrivateKey privateKey;
	/**
	 * Pre-incremented before each use, so agent ids start at 41 and each test that saves agent
	 * cards works on an agent of its own.
	 */
	private static long agents = 40;
	/**
	 * Counter behind newNumber; it only grows, so each number made in one run differs from the
	 * others.
	 */
	private static int serial;

	@BeforeClass
	public static void startServiceAndContext() {
		// The service is started before the context and client exist, so every test finds it
		// running.
		ExpressCardsStandIn.start();
		context = new AnnotationConfigApplicationContext("com.zalritro.express.b2b.cards.client");
		client = context.getBean(AgentExpressCardsServiceClient.class);
		// Looked up by bean name to get the service interface itself from the client package's
		// context.
		service = context.getBean("getAgentExpressCheckoutServiceInterface", AgentExpressCheckoutServiceInterface.class);
		// The SSO, agent and Yatra payment calls all take this corporate key to decrypt the card
		// they return.
		privateKey = Keys.readPrivateKey(Keys.CORPORATE_KEY);
	}

	@AfterClass
	public static void closeContext() {
		context.close();
	}

	/** A new 16-digit card number that passes the Luhn check. */
	static String newNumber() {
		// Six fixed digits and nine digits of serial make the 15-digit body; serial 1 gives
		// 555555000000001, whose Luhn sum is 20, so the check digit is 0 and the number is
		// 5555550000000010.
		String body = String.format("555555%09d", ++serial);
		int sum = 0;
		for (int i = 0; i < body.length(); i++) {
			int digit = body.charAt(body.length() - 1 - i) - '0';
			sum += i % 2 == 0 ? (digit * 2 > 9 ? digit * 2 - 9 : digit * 2) : digit;
		}
		return body + (10 - sum % 10) % 10;
	}

	static AgentCardInfo card(String number, String brand, String year) {
		AgentCardInfo card = new AgentCardInfo();
		card.setCardNumber1(number.substring(0, 4));
		card.setCardNumber2(number.substring(4, 8));
		card.setCardNumber3(number.substring(8, 12));
		// A number of 12 digits or fewer leaves the fourth part null.
		card.setCardNumber4(number.length() > 12 ? number.substring(12) : null);
		// Month 11 is what the payment and with-expiry tests expect back.
		card.setExpiryMonth("11");
		card.setExpiryYear(year);
		card.setCardBrand(brand);
		return card;
	}

	/** A card of the agent saved at the given levels: user ids, then entity, entity group, agent level. */
	static AgentCardInfo agentCard(long agentId, String number, List<String> users, String entity, boolean atAgentLevel) {
		AgentCardInfo card = card(number, "MASTER", "2030");
		AgentCardLevelInfo levels = new AgentCardLevelInfo();
		levels.setUser(users);
		// A null entity becomes an empty list; with no users, no entity and atAgentLevel false the
		// card has no level, which the service refuses with invalidLevelGroupErrorCode.
		levels.setEntity(entity == null ? List.of() : List.of(entity));
		levels.setSavedAtAgentLevel(atAgentLevel);
		card.setAgentId(agentId);
		card.setAgentCardLevelInfo(levels);
		return card;
	}

	private static void assertSuccess(ResponseStatus status) {
		// The error code and message become the assertion message, so a failed call shows the
		// service's reason.
		assertEquals(status.getErrorCode() + " " + status.getErrorMessage(), Status.SUCCESS, status.getStatus());
	}

	private static void assertFailure(String errorCode, ResponseStatus status) {
		assertEquals(Status.FAILURE, status.getStatus());
		assertEquals(errorCode, status.getErrorCode());
	}

	private static List<String> ids(AgentCardsDisplayResponse response) {
		// The nested status is checked first, so a FAILURE answer stops the test with its code
		// before the card list is read.
		assertSuccess(response.getResponse());
		return response.getAgentCards().stream().map(AgentCardInfo::getCardId).collect(Collectors.toList());
	}

	private static String last(AgentCardsDisplayResponse response) {
		List<String> ids = ids(response);
		// The newest card is taken to be the last one listed.
		return ids.get(ids.size() - 1);
	}

	private static String saveSso(String number) {
		assertSuccess(client.addSsoCard(TOKEN, card(number, "VISA", "2030"), PORTAL));
		// Null params apply no property filter to the SSO listing.
		return last(client.getSsoCardsForDisplay(TOKEN, null));
	}

	private static String saveForAgent(AgentCardInfo card) {
		assertSuccess(client.addAgentCardViaPersonalFlow(TOKEN, card));
		// Listed through the service's all-cards call, which the status test shows still includes
		// cards whose status was turned off.
		return last(service.getAllAgentCardsForDisplay(card.getAgentId().toString()));
	}

	private static String saveYatra(String number) {
		// Yatra cards are added without a token but listed by TOKEN.
		assertSuccess(client.addYatraCard(card(number, "VISA", "2030"), PORTAL));
		return last(client.getYatraCardsForDisplay(TOKEN));
	}

	@Test
	public void savesSsoYatraAndAgentCardsEncrypted() {
		String number = newNumber();
		AgentCardInfo card = card(number, "VISA", "2030");
		assertSuccess(client.addSsoCard(TOKEN, card, PORTAL));
		// The client encrypts the fields of the bean it is given, so after the call the first part
		// no longer holds the plain digits.
		assertNotEquals(number.substring(0, 4), card.getCardNumber1());
		assertSuccess(client.addYatraCard(card(newNumber(), "AMEX", "2030"), "HotelService"));
		long agent = ++agents;
		assertSuccess(client.addAgentCardViaPersonalFlow(TOKEN, agentCard(agent, newNumber(), List.of(), null, true)));
		// A fresh agent has only this card, saved at agent level.
		assertEquals(1, ids(client.getAgentCardsForDisplay(String.valueOf(agent))).size());
	}

	@Test
	public void listsYatraSsoAndAgentCards() {
		String number = newNumber();
		String yatra = saveYatra(number);
		AgentCardInfo shown = client.getYatraCardsForDisplay(TOKEN).getAgentCards().stream()
				.filter(c -> c.getCardId().equals(yatra)).findFirst().get();
		// The Yatra display list masks the second part, keeps the last part readable and leaves
		// the expiry out.
		assertEquals("XXXX", shown.getCardNumber2());
		assertEquals(number.substring(12), shown.getCardNumber4());
		assertNull(shown.getExpiryMonth());
		String sso = saveSso(newNumber());
		assertSuccess(client.addCardAccessType(TOKEN, sso, "TEAM"));
		HashMap<String, String> params = new HashMap<>(Map.of("CardAccessType", "TEAM"));
		// The TEAM filter returns exactly this card, as no other card of TOKEN is given TEAM in
		// this class.
		assertEquals(List.of(sso), ids(client.getSsoCardsForDisplay(TOKEN, params)));
		long agent = ++agents;
		String agentCard = saveForAgent(agentCard(agent, newNumber(), List.of("u1"), null, false));
		assertEquals(List.of(agentCard), ids(client.getAgentCardsForDisplay(String.valueOf(agent))));
		// The card saved for user u1 also shows up in the offline lookup for u1 with product group
		// ALL.
		assertEquals(List.of(agentCard),
				ids(client.getAgentCardsForDisplayOffline(String.valueOf(agent), null, null, "u1", "true", "ALL")));
	}

	@Test
	public void fetchesCardsForPaymentDecrypted() {
		String number = newNumber();
		String sso = saveSso(number);
		AgentCardInfo card = client.getSsoCardForPayment(PORTAL, TOKEN, sso, privateKey).getAgentCardInfo();
		// The payment answer gives the parts back in plain text, so joined they equal the original
		// 16 digits.
		assertEquals(number, card.getCardNumber1() + card.getCardNumber2() + card.getCardNumber3() + card.getCardNumber4());
		assertEquals("11", card.getExpiryMonth());
		long agent = ++agents;
		String agentNumber = newNumber();
		String agentCard = saveForAgent(agentCard(agent, agentNumber, List.of(), "e1", false));
		card = client.getAgentCardForPayment(PORTAL, String.valueOf(agent), agentCard, privateKey).getAgentCardInfo();
		assertEquals(agentNumber.substring(8, 12), card.getCardNumber3());
		assertEquals("MASTER", card.getCardBrand());
		String yatraNumber = newNumber();
		String yatra = saveYatra(yatraNumber);
		// Yatra payment takes the secret key on top of the private key.
		card = client.getYatraCardForPayment(PORTAL, yatra, privateKey, SECRET_KEY).getAgentCardInfo();
		assertEquals(yatraNumber.substring(0, 4), card.getCardNumber1());
	}

	@Test
	public void removesSsoAndYatraCards() {
		String sso = saveSso(newNumber());
		String yatra = saveYatra(newNumber());
		assertSuccess(client.removeCard(TOKEN, sso));
		assertSuccess(client.removeYatraCard(yatra));
		assertFalse(ids(client.getYatraCardsForDisplay(TOKEN)).contains(yatra));
		// Removing the same card a second time fails with removeCardErrorCode.
		assertFailure(AgentExpressCardsConstants.removeCardErrorCode, client.removeCard(TOKEN, sso));
	}

	@Test
	public void addsCardPropertiesAndAccessType() {
		String sso = saveSso(newNumber());
		AgentCardPropertiesInfo properties = new AgentCardPropertiesInfo();
		properties.setCardId(sso);
		properties.setCardProperties(new HashMap<>(Map.of("ProductGroup", "DOM_HOTEL")));
		properties.setCardAccessType("PERSONAL");
		assertSuccess(client.addCardProperties(TOKEN, properties));
		HashMap<String, String> params = new HashMap<>(Map.of("ProductGroup", "DOM_HOTEL", "CardAccessType", "PERSONAL"));
		assertTrue(ids(client.getSsoCardsForDisplay(TOKEN, params)).contains(sso));
		// BUSINESS replaces PERSONAL, so the same filter then matches nothing, and an empty match
		// comes back as FAILURE with noUserCardsErrorCode, not as an empty list.
		assertSuccess(client.addCardAccessType(TOKEN, sso, "BUSINESS"));
		assertFailure(AgentExpressCardsConstants.noUserCardsErrorCode, client.getSsoCardsForDisplay(TOKEN, params).getResponse());
	}

	@Test
	public void givesTheCardBin() {
		String number = newNumber();
		AgentCardBinInfoResponse bin = client.getCardBinNumber(TOKEN, saveSso(number));
		assertSuccess(bin.getResponse());
		// The BIN is the first six digits, 555555 for every number newNumber makes, and the answer
		// names agent 2001 for TOKEN.
		assertEquals(number.substring(0, 6), bin.getAgentCardBinInfo().getBinNumber());
		assertEquals(Long.valueOf(2001), bin.getAgentCardBinInfo().getAgentId());
	}

	@Test
	public void tellsQuickBookReadiness() {
		saveSso(newNumber());
		assertTrue(client.isQuickBookRegistered(TOKEN));
		// A null token reads as not registered, without an exception.
		assertFalse(client.isQuickBookRegistered(null));
	}

	@Test
	public void updatesACardHash() {
		AgentExpressCardsUtilsClient utils = context.getBean(AgentExpressCardsUtilsClient.class);
		assertTrue(utils.updateHash(saveSso(newNumber())));
		// updateHash reports false for a card id the service doesn't know.
		assertFalse(utils.updateHash("no-such-card"));
	}

	@Test
	public void theServiceBeanListsAllCardsAndSetsStatusAndProperties() {
		String sso = saveSso(newNumber());
		// Turning the PERSONAL status off hides the card from the client's display list but not
		// from the service's all-cards list.
		assertSuccess(service.setSsoCardStatus(TOKEN, sso, "PERSONAL", "false"));
		assertFalse(client.getSsoCardsForDisplay(TOKEN, null).getAgentCards().stream().anyMatch(c -> c.getCardId().equals(sso)));
		assertTrue(ids(service.getAllSsoCardsForDisplay(TOKEN, null)).contains(sso));
		long agent = ++agents;
		String number = newNumber();
		String agentCard = saveForAgent(agentCard(agent, number, List.of(), null, true));
		assertSuccess(service.setAgentCardStatus(String.valueOf(agent), agentCard, "BUSINESS", "false"));
		// With its only card turned off, the agent's display list fails with noUserCardsErrorCode.
		assertFailure(AgentExpressCardsConstants.noUserCardsErrorCode, client.getAgentCardsForDisplay(String.valueOf(agent)).getResponse());
		assertEquals(List.of(agentCard), ids(service.getAllAgentCardsForDisplay(String.valueOf(agent))));
		// The with-expiry listing adds month and year but still masks the first part.
		AgentCardInfo withExpiry = service.getAllAgentCardsForDisplayWithExpiry(String.valueOf(agent)).getAgentCards().get(0);
		assertEquals("11", withExpiry.getExpiryMonth());
		assertEquals("2030", withExpiry.getExpiryYear());
		assertEquals("XXXX", withExpiry.getCardNumber1());
		AgentCardPropertiesInfo properties = new AgentCardPropertiesInfo();
		properties.setCardId(agentCard);
		properties.setCardProperties(new HashMap<>(Map.of("ProductGroup", "OTHER")));
		assertSuccess(service.addAgentCardProperties(String.valueOf(agent), properties));
	}

	@Test
	public void aNullPrivateKeyFailsSsoAndAgentPayment() {
		String sso = saveSso(newNumber());
		try {
			// A null key makes the client throw InternalServiceException instead of answering with
			// a status; fail runs only if no exception came.
			client.getSsoCardForPayment(PORTAL, TOKEN, sso, null);
			fail("a null private key must be refused");
		} catch (InternalServiceException expected) {
		}
		long agent = ++agents;
		String agentCard = saveForAgent(agentCard(agent, newNumber(), List.of(), null, true));
		try {
			client.getAgentCardForPayment(PORTAL, String.valueOf(agent), agentCard, null);
			fail("a null private key must be refused");
		} catch (InternalServiceException expected) {
		}
	}

	@Test
	public void aBrandWithNoPortalValueIsKeptAndTheYearStillWidened() {
		// RUPAY has no CardBrand constant, so it comes back unchanged, while the two-digit year 30
		// is still returned as 2030.
		assertSuccess(client.addSsoCard(TOKEN, card(newNumber(), "RUPAY", "30"), PORTAL));
		AgentCardInfo card = client.getSsoCardForPayment(PORTAL, TOKEN, last(client.getSsoCardsForDisplay(TOKEN, null)), privateKey).getAgentCardInfo();
		assertEquals("RUPAY", card.getCardBrand());
		assertEquals("2030", card.getExpiryYear());
	}

	@Test
	public void yatraPaymentNeedsTheSecretKey() {
		String yatra = saveYatra(newNumber());
		// Both an empty and a wrong secret key give a null answer rather than a FAILURE status.
		assertNull(client.getYatraCardForPayment(PORTAL, yatra, privateKey, ""));
		assertNull(client.getYatraCardForPayment(PORTAL, yatra, privateKey, "wrong-key"));
	}

	/**
	 * Sets a card's ProductGroup property through the service bean; the offline lookups in the
	 * next test select cards by it.
	 */
	private static void setProductGroup(long agent, String cardId, String group) {
		AgentCardPropertiesInfo properties = new AgentCardPropertiesInfo();
		properties.setCardId(cardId);
		properties.setCardProperties(new HashMap<>(Map.of("ProductGroup", group)));
		assertSuccess(service.addAgentCardProperties(String.valueOf(agent), properties));
	}

	@Test
	public void theOfflineLookupGoesFromUserToAgentLevelByProductType() {
		long agent = ++agents;
		String id = String.valueOf(agent);
		// Three cards for one agent: one for user u1 with group DOM_FLIGHT, one for entity e1 with
		// no group, and one at agent level with DOM_HOTEL.
		String userCard = saveForAgent(agentCard(agent, newNumber(), List.of("u1"), null, false));
		setProductGroup(agent, userCard, "DOM_FLIGHT");
		String entityCard = saveForAgent(agentCard(agent, newNumber(), List.of(), "e1", false));
		String agentCard = saveForAgent(agentCard(agent, newNumber(), List.of(), null, true));
		setProductGroup(agent, agentCard, "DOM_HOTEL");
		// With the flag true, u1 asking for DOM_FLIGHT gets only its own card; with false the
		// entity card is added, and for DOM_HOTEL the entity and agent cards come back without the
		// DOM_FLIGHT user card.
		assertEquals(List.of(userCard), ids(client.getAgentCardsForDisplayOffline(id, null, "e1", "u1", "true", "DOM_FLIGHT")));
		assertEquals(List.of(userCard, entityCard), ids(client.getAgentCardsForDisplayOffline(id, null, "e1", "u1", "false", "DOM_FLIGHT")));
		assertEquals(List.of(entityCard, agentCard), ids(client.getAgentCardsForDisplayOffline(id, null, "e1", "u1", "false", "DOM_HOTEL")));
		// A user with no cards and no entity gets the agent-level card.
		assertEquals(List.of(agentCard), ids(client.getAgentCardsForDisplayOffline(id, null, null, "u2", "true", "DOM_HOTEL")));
		// CRUISE is refused as an unknown product group, both here and in addCardProperties.
		assertFailure(AgentExpressCardsConstants.invalidProductGroupErrorCode,
				client.getAgentCardsForDisplayOffline(id, null, "e1", "u1", "true", "CRUISE").getResponse());
	}

	@Test
	public void theServiceAnswersMistakesWithItsErrorCodes() {
		assertFailure(AgentExpressCardsConstants.invalidAppNameErrorCode, client.addSsoCard(TOKEN, card(newNumber(), "VISA", "2030"), "Nowhere"));
		assertFailure(AgentExpressCardsConstants.invalidUserErrorCode, client.addSsoCard("", card(newNumber(), "VISA", "2030"), PORTAL));
		AgentCardPropertiesInfo properties = new AgentCardPropertiesInfo();
		properties.setCardId(saveSso(newNumber()));
		properties.setCardProperties(new HashMap<>(Map.of("ProductGroup", "CRUISE")));
		assertFailure(AgentExpressCardsConstants.invalidProductGroupErrorCode, client.addCardProperties(TOKEN, properties));
		assertFailure(AgentExpressCardsConstants.invalidLevelGroupErrorCode,
				client.addAgentCardViaPersonalFlow(TOKEN, agentCard(++agents, newNumber(), List.of(), null, false)));
		assertFailure(AgentExpressCardsConstants.noCardFoundErrorCode,
				client.getAgentCardForPayment(PORTAL, String.valueOf(agents), "no-such-card", privateKey).getResponse());
	}
}
