/*
 * Exercises the corporate-cards client end to end. One Spring context built from the client
 * package calls the service that ExpressCardsStandIn.start() brings up, and every test shares that
 * context and the same TOKEN user. Helpers build Luhn-valid numbers and card beans, save a card,
 * then recover its id as the last entry of a listing. Corporate tests each take a fresh corporate
 * id from a shared counter, so those listings can be compared exactly. SSO listings gather cards
 * from every test, so they are checked with contains or a filter.
 */
package com.zalritro.express.crp.cards.client;

import com.zalritro.base.common.exception.InternalServiceException;
import com.zalritro.express.crp.cards.service.v3.B2BExpressCheckoutServiceInterface;
import com.zalritro.express.crp.cards.util.B2BExpressCardsConstants;
import com.zalritro.express.crp.cards.v3.beans.CorporateCardBinInfoResponse;
import com.zalritro.express.crp.cards.v3.beans.CorporateCardInfo;
import com.zalritro.express.crp.cards.v3.beans.CorporateCardLevelInfo;
import com.zalritro.express.crp.cards.v3.beans.CorporateCardPropertiesInfo;
import com.zalritro.express.crp.cards.v3.beans.CorporateCardsDisplayResponse;
import com.zalritro.express.crp.cards.v3.beans.ResponseStatus;
import com.zalritro.express.crp.enums.Status;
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
 * The corporate-cards operations, run as users run them: the Spring context over the client package,
 * talking SOAP to the stand-in service.
 */
public class B2BExpressCardsServiceClientTest {

	/**
	 * Every user-side call uses this one token, so cards saved by any test pile up in the same SSO
	 * listing; givesTheCardBin expects this user's corporate id to be 3001.
	 */
	private static final String TOKEN = "token-3001";
	/**
	 * The app name the service checks; an unknown name such as Nowhere is refused with
	 * invalidAppNameErrorCode.
	 */
	private static final String PORTAL = "PaymentPortal";
	/**
	 * Passed to getYatraCardForPayment. With an empty or different value the answer is null
	 * instead of the card.
	 */
	private static final String SECRET_KEY = "YOUR_SECRET_KEY";

	private static AnnotationConfigApplicationContext context;
	private static B2BExpressCardsServiceClient client;
	private static B2BExpressCheckoutServiceInterface service;
	/**
	 * Decrypts the card fields returned by payment lookups; it is read once, from
	 * Keys.CORPORATE_KEY.
	 */
	private static PrivateKey privateKey;
	/**
	 * Each corporate test takes ++corporates, so ids start at 41 and no two tests share a
	 * corporate; this keeps exact comparisons of corporate listings valid in any test order.
	 */
	private static long corporates = 40;
	/**
	 * Last serial used by newNumber. It starts at 0, so the first number uses serial 1, and
	 * numbers are unique only within one JVM run.
	 */
	private static int serial;

	/**
	 * Starts the service before building the context, so the service is up before any client bean
	 * exists. The service bean is looked up by name and type and is called directly for the
	 * getAll, status and corporate-property calls.
	 */
	@BeforeClass
	public static void startServiceAndContext() {
		ExpressCardsStandIn.start();
		context = new AnnotationConfigApplicationContext("com.zalritro.express.crp.cards.client");
		client = context.getBean(B2BExpressCardsServiceClient.class);
		service = context.getBean("getB2BExpressCheckoutServiceInterface", B2BExpressCheckoutServiceInterface.class);
		privateKey = Keys.readPrivateKey(Keys.CORPORATE_KEY);
	}

	/**
	 * Closes the shared context once, after the last test.
	 */
	@AfterClass
	public static void closeContext() {
		context.close();
	}

	/** A new 16-digit card number that passes the Luhn check. */
	static String newNumber() {
		// Fifteen digits: the prefix 601111 followed by the serial zero-padded to nine digits, so
		// serial 1 gives 601111000000001.
		String body = String.format("601111%09d", ++serial);
		int sum = 0;
		// Luhn is computed from the right of the body. The check digit will sit further right, so
		// the body's last digit (i = 0) and every second digit after it are doubled, with 9
		// subtracted from any product above 9. For serial 1 the sum is 2+1+2+1+2+3 = 11.
		for (int i = 0; i < body.length(); i++) {
			int digit = body.charAt(body.length() - 1 - i) - '0';
			sum += i % 2 == 0 ? (digit * 2 > 9 ? digit * 2 - 9 : digit * 2) : digit;
		}
		// The outer % 10 turns a remainder of 0 into check digit 0 rather than 10; for a sum of 11
		// the check digit is 9, giving 6011110000000019.
		return body + (10 - sum % 10) % 10;
	}

	/**
	 * Splits the number into parts of 4, 4, 4 and the rest. Part 4 is null for 12 digits or fewer,
	 * and a number shorter than 12 digits makes substring throw. The expiry month is always 11.
	 */
	static CorporateCardInfo card(String number, String brand, String year) {
		CorporateCardInfo card = new CorporateCardInfo();
		card.setCardNumber1(number.substring(0, 4));
		card.setCardNumber2(number.substring(4, 8));
		card.setCardNumber3(number.substring(8, 12));
		card.setCardNumber4(number.length() > 12 ? number.substring(12) : null);
		card.setExpiryMonth("11");
		card.setExpiryYear(year);
		card.setCardBrand(brand);
		return card;
	}

	/** A card of the corporate saved at the given levels: user ids, then entity, entity group, corporate level. */
	static CorporateCardInfo corporateCard(long corporateId, String number, List<String> users, String entity, boolean atCorporateLevel) {
		// Brand MASTER and year 2030 are fixed here; fetchesCardsForPayment expects MASTER to come
		// back from the payment lookup.
		CorporateCardInfo card = card(number, "MASTER", "2030");
		CorporateCardLevelInfo levels = new CorporateCardLevelInfo();
		levels.setUser(users);
		// A null entity becomes an empty list, not a list holding null.
		levels.setEntity(entity == null ? List.of() : List.of(entity));
		levels.setSavedAtCorpLevel(atCorporateLevel);
		card.setCorporateId(corporateId);
		card.setCorporateCardLevelInfo(levels);
		return card;
	}

	/**
	 * The message carries the error code and text, so a failed check shows why the service
	 * refused.
	 */
	private static void assertSuccess(ResponseStatus status) {
		assertEquals(status.getErrorCode() + " " + status.getErrorMessage(), Status.SUCCESS, status.getStatus());
	}

	private static void assertFailure(String errorCode, ResponseStatus status) {
		assertEquals(Status.FAILURE, status.getStatus());
		assertEquals(errorCode, status.getErrorCode());
	}

	/**
	 * Asserts success before mapping, so a FAILURE answer such as noUserCardsErrorCode fails the
	 * test instead of reading as an empty list.
	 */
	private static List<String> ids(CorporateCardsDisplayResponse response) {
		assertSuccess(response.getResponse());
		return response.getCorporateCards().stream().map(CorporateCardInfo::getCardId).collect(Collectors.toList());
	}

	/**
	 * The save helpers use this to find the id of the card they just added, which assumes the
	 * listing ends with the newest card.
	 */
	private static String last(CorporateCardsDisplayResponse response) {
		List<String> ids = ids(response);
		return ids.get(ids.size() - 1);
	}

	private static String saveSso(String number) {
		assertSuccess(client.addSsoCard(TOKEN, card(number, "VISA", "2030"), PORTAL));
		return last(client.getSsoCardsForDisplay(TOKEN, null));
	}

	/**
	 * Lists through the service bean's getAllCorporateCardsForDisplay, not the client. The
	 * corporate id must be set, or toString throws.
	 */
	private static String saveForCorporate(CorporateCardInfo card) {
		assertSuccess(client.addCorporateCardViaPersonalFlow(TOKEN, card));
		return last(service.getAllCorporateCardsForDisplay(card.getCorporateId().toString()));
	}

	private static String saveYatra(String number) {
		assertSuccess(client.addYatraCard(card(number, "VISA", "2030"), PORTAL));
		return last(client.getYatraCardsForDisplay(TOKEN));
	}

	@Test
	public void savesSsoYatraAndCorporateCardsEncrypted() {
		String number = newNumber();
		CorporateCardInfo card = card(number, "VISA", "2030");
		assertSuccess(client.addSsoCard(TOKEN, card, PORTAL));
		// addSsoCard replaces the bean's plain parts with ciphertext in place, so the caller's
		// card object no longer holds the first four digits.
		assertNotEquals(number.substring(0, 4), card.getCardNumber1());
		assertSuccess(client.addYatraCard(card(newNumber(), "AMEX", "2030"), "Xdist"));
		long corporate = ++corporates;
		assertSuccess(client.addCorporateCardViaPersonalFlow(TOKEN, corporateCard(corporate, newNumber(), List.of(), null, true)));
		// A fresh corporate holds only this card, so its display listing has exactly one entry.
		assertEquals(1, ids(client.getCorporateCardsForDisplay(String.valueOf(corporate))).size());
	}

	@Test
	public void listsYatraSsoAndCorporateCards() {
		String number = newNumber();
		String yatra = saveYatra(number);
		// get() throws when the card is missing from the listing, which fails the test.
		CorporateCardInfo shown = client.getYatraCardsForDisplay(TOKEN).getCorporateCards().stream()
				.filter(c -> c.getCardId().equals(yatra)).findFirst().get();
		// Display listings mask part 2 as XXXX, show the last four digits in part 4 and leave the
		// expiry month empty.
		assertEquals("XXXX", shown.getCardNumber2());
		assertEquals(number.substring(12), shown.getCardNumber4());
		assertNull(shown.getExpiryMonth());
		String sso = saveSso(newNumber());
		assertSuccess(client.addCardAccessType(TOKEN, sso, "TEAM"));
		HashMap<String, String> params = new HashMap<>(Map.of("CardAccessType", "TEAM"));
		// An exact match holds because no other test sets TEAM on this user's cards; a second TEAM
		// card would break it.
		assertEquals(List.of(sso), ids(client.getSsoCardsForDisplay(TOKEN, params)));
		long corporate = ++corporates;
		String corporateCard = saveForCorporate(corporateCard(corporate, newNumber(), List.of("u1"), null, false));
		assertEquals(List.of(corporateCard), ids(client.getCorporateCardsForDisplay(String.valueOf(corporate))));
		// An offline lookup for user u1 with the flag true returns the card saved for u1 alone.
		assertEquals(List.of(corporateCard),
				ids(client.getCorporateCardsForDisplayOffline(String.valueOf(corporate), null, null, "u1", "true")));
	}

	@Test
	public void fetchesCardsForPaymentDecrypted() {
		String number = newNumber();
		String sso = saveSso(number);
		CorporateCardInfo card = client.getSsoCardForPayment(PORTAL, TOKEN, sso, privateKey).getCorporateCardInfo();
		// The payment lookup decrypts with privateKey, so the four parts joined give back the
		// plain 16-digit number.
		assertEquals(number, card.getCardNumber1() + card.getCardNumber2() + card.getCardNumber3() + card.getCardNumber4());
		assertEquals("11", card.getExpiryMonth());
		long corporate = ++corporates;
		String corporateNumber = newNumber();
		String corporateCard = saveForCorporate(corporateCard(corporate, corporateNumber, List.of(), "e1", false));
		card = client.getCorporateCardForPayment(PORTAL, String.valueOf(corporate), corporateCard, privateKey).getCorporateCardInfo();
		assertEquals(corporateNumber.substring(8, 12), card.getCardNumber3());
		assertEquals("MASTER", card.getCardBrand());
		String yatraNumber = newNumber();
		String yatra = saveYatra(yatraNumber);
		card = client.getYatraCardForPayment(PORTAL, yatra, privateKey, SECRET_KEY).getCorporateCardInfo();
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
		assertFailure(B2BExpressCardsConstants.removeCardErrorCode, client.removeCard(TOKEN, sso));
	}

	@Test
	public void addsCardPropertiesAndAccessType() {
		String sso = saveSso(newNumber());
		CorporateCardPropertiesInfo properties = new CorporateCardPropertiesInfo();
		properties.setCardId(sso);
		properties.setCardProperties(new HashMap<>(Map.of("Department", "Sales")));
		properties.setCardAccessType("PERSONAL");
		assertSuccess(client.addCardProperties(TOKEN, properties));
		// The filters combine, so a card must carry both Department=Sales and access type
		// PERSONAL.
		HashMap<String, String> params = new HashMap<>(Map.of("Department", "Sales", "CardAccessType", "PERSONAL"));
		assertTrue(ids(client.getSsoCardsForDisplay(TOKEN, params)).contains(sso));
		assertSuccess(client.addCardAccessType(TOKEN, sso, "BUSINESS"));
		// Once the access type is BUSINESS nothing matches, and the empty result comes back as
		// FAILURE with noUserCardsErrorCode rather than as an empty success.
		assertFailure(B2BExpressCardsConstants.noUserCardsErrorCode, client.getSsoCardsForDisplay(TOKEN, params).getResponse());
	}

	@Test
	public void givesTheCardBin() {
		String number = newNumber();
		CorporateCardBinInfoResponse bin = client.getCardBinNumber(TOKEN, saveSso(number));
		assertSuccess(bin.getResponse());
		// The BIN is the first six digits, so every number from newNumber gives 601111.
		assertEquals(number.substring(0, 6), bin.getCorporateCardBinInfo().getBinNumber());
		assertEquals(Long.valueOf(3001), bin.getCorporateCardBinInfo().getCorporateId());
	}

	@Test
	public void tellsQuickBookReadiness() {
		// Saves a card first so the token's user has at least one card; a null token answers
		// false.
		saveSso(newNumber());
		assertTrue(client.isQuickBookRegistered(TOKEN));
		assertFalse(client.isQuickBookRegistered(null));
	}

	@Test
	public void updatesACardHash() {
		B2BExpressCardsUtilsClient utils = context.getBean(B2BExpressCardsUtilsClient.class);
		// updateHash answers true for a saved card id and false for an unknown one.
		assertTrue(utils.updateHash(saveSso(newNumber())));
		assertFalse(utils.updateHash("no-such-card"));
	}

	@Test
	public void theServiceBeanListsAllCardsAndSetsStatusAndProperties() {
		String sso = saveSso(newNumber());
		// A status of false hides the card from the client's display listing, yet the service's
		// getAll listing still returns it.
		assertSuccess(service.setSsoCardStatus(TOKEN, sso, "PERSONAL", "false"));
		assertFalse(client.getSsoCardsForDisplay(TOKEN, null).getCorporateCards().stream().anyMatch(c -> c.getCardId().equals(sso)));
		assertTrue(ids(service.getAllSsoCardsForDisplay(TOKEN, null)).contains(sso));
		long corporate = ++corporates;
		String number = newNumber();
		String corporateCard = saveForCorporate(corporateCard(corporate, number, List.of(), null, true));
		assertSuccess(service.setCorporateCardStatus(String.valueOf(corporate), corporateCard, "BUSINESS", "false"));
		// The corporate's only card is now hidden, so its display listing fails with
		// noUserCardsErrorCode.
		assertFailure(B2BExpressCardsConstants.noUserCardsErrorCode, client.getCorporateCardsForDisplay(String.valueOf(corporate)).getResponse());
		assertEquals(List.of(corporateCard), ids(service.getAllCorporateCardsForDisplay(String.valueOf(corporate))));
		CorporateCardPropertiesInfo properties = new CorporateCardPropertiesInfo();
		properties.setCardId(corporateCard);
		properties.setCardProperties(new HashMap<>(Map.of("CostCentre", "CC-7")));
		assertSuccess(service.addCorporateCardProperties(String.valueOf(corporate), properties));
	}

	@Test
	public void aNullPrivateKeyFailsSsoAndCorporatePayment() {
		String sso = saveSso(newNumber());
		// A null private key makes the payment lookup throw InternalServiceException instead of
		// returning a response; reaching the empty catch is the passing path.
		try {
			client.getSsoCardForPayment(PORTAL, TOKEN, sso, null);
			fail("a null private key must be refused");
		} catch (InternalServiceException expected) {
		}
		long corporate = ++corporates;
		String corporateCard = saveForCorporate(corporateCard(corporate, newNumber(), List.of(), null, true));
		try {
			client.getCorporateCardForPayment(PORTAL, String.valueOf(corporate), corporateCard, null);
			fail("a null private key must be refused");
		} catch (InternalServiceException expected) {
		}
	}

	@Test
	public void aBrandWithNoPortalValueIsKeptAndTheYearStillWidened() {
		// CardBrand has no RUPAY constant, and the year is given in two digits. The payment lookup
		// returns the brand unchanged and the year as 2030.
		assertSuccess(client.addSsoCard(TOKEN, card(newNumber(), "RUPAY", "30"), PORTAL));
		CorporateCardInfo card = client.getSsoCardForPayment(PORTAL, TOKEN, last(client.getSsoCardsForDisplay(TOKEN, null)), privateKey).getCorporateCardInfo();
		assertEquals("RUPAY", card.getCardBrand());
		assertEquals("2030", card.getExpiryYear());
	}

	@Test
	public void yatraPaymentNeedsTheSecretKey() {
		String yatra = saveYatra(newNumber());
		// An empty or wrong secret key yields a null response, not a FAILURE status.
		assertNull(client.getYatraCardForPayment(PORTAL, yatra, privateKey, ""));
		assertNull(client.getYatraCardForPayment(PORTAL, yatra, privateKey, "wrong-key"));
	}

	@Test
	public void theOfflineLookupGoesFromUserToCorporateLevel() {
		long corporate = ++corporates;
		String id = String.valueOf(corporate);
		// Three cards at three levels: one for user u1 only, one for entity e1 only, and one at
		// corporate level.
		String userCard = saveForCorporate(corporateCard(corporate, newNumber(), List.of("u1"), null, false));
		String entityCard = saveForCorporate(corporateCard(corporate, newNumber(), List.of(), "e1", false));
		String corporateCard = saveForCorporate(corporateCard(corporate, newNumber(), List.of(), null, true));
		// With the flag true, only the most specific matching level comes back. User u1 gets the
		// user card, u2 with e1 falls to the entity card, and u2 with no entity falls to the
		// corporate card.
		assertEquals(List.of(userCard), ids(client.getCorporateCardsForDisplayOffline(id, null, "e1", "u1", "true")));
		// With the flag false, all three cards come back in user, entity, corporate order.
		assertEquals(List.of(userCard, entityCard, corporateCard), ids(client.getCorporateCardsForDisplayOffline(id, null, "e1", "u1", "false")));
		assertEquals(List.of(entityCard), ids(client.getCorporateCardsForDisplayOffline(id, null, "e1", "u2", "true")));
		assertEquals(List.of(corporateCard), ids(client.getCorporateCardsForDisplayOffline(id, null, null, "u2", "true")));
	}

	@Test
	public void theServiceAnswersMistakesWithItsErrorCodes() {
		// Each call makes exactly one mistake: an unknown app name, an empty token, properties
		// without a map, and a corporate card saved at no level.
		assertFailure(B2BExpressCardsConstants.invalidAppNameErrorCode, client.addSsoCard(TOKEN, card(newNumber(), "VISA", "2030"), "Nowhere"));
		assertFailure(B2BExpressCardsConstants.invalidUserErrorCode, client.addSsoCard("", card(newNumber(), "VISA", "2030"), PORTAL));
		CorporateCardPropertiesInfo properties = new CorporateCardPropertiesInfo();
		properties.setCardId(saveSso(newNumber()));
		assertFailure(B2BExpressCardsConstants.missingCardPropertiesErrorCode, client.addCardProperties(TOKEN, properties));
		// No user, no entity and no corporate level leaves the card at no level, which the service
		// refuses.
		assertFailure(B2BExpressCardsConstants.invalidLevelGroupErrorCode,
				client.addCorporateCardViaPersonalFlow(TOKEN, corporateCard(++corporates, newNumber(), List.of(), null, false)));
		// corporates is the id taken just above, whose only card was refused, so the lookup finds
		// no card.
		assertFailure(B2BExpressCardsConstants.noCardFoundErrorCode,
				client.getCorporateCardForPayment(PORTAL, String.valueOf(corporates), "no-such-card", privateKey).getResponse());
	}
}
