/*
 * Exercises the user-card client against a service started once for the class. It covers cards
 * saved by SSO token, by user id and for guest users, plus the older v1 and v2 contracts called
 * through plain CXF proxies. Save helpers add a card and return the id of the newest one listed,
 * and static counters give every test new card numbers and fresh guest ids. The tests check that
 * saved fields leave the client encrypted, that listings mask the number and that payment answers
 * come back in plain text. They also check which error code each kind of bad request draws.
 */
package com.zalritro.express.cards.client;

import com.zalritro.base.common.exception.InternalServiceException;
import com.zalritro.express.cards.util.ExpressCardsAppNameConstants;
import com.zalritro.express.cards.util.ExpressCardsConstants;
import com.zalritro.express.cards.util.RSAEncryptionUtil;
import com.zalritro.express.cards.v3.beans.ResponseStatus;
import com.zalritro.express.cards.v3.beans.UserCardBinInfoResponse;
import com.zalritro.express.cards.v3.beans.UserCardInfo;
import com.zalritro.express.cards.v3.beans.UserCardPropertiesInfo;
import com.zalritro.express.cards.v3.beans.UserCardsDisplayResponse;
import com.zalritro.express.enums.Status;
import com.zalritro.express.standin.ExpressCardsStandIn;
import com.zalritro.express.standin.Keys;

import java.io.IOException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.cxf.jaxws.JaxWsProxyFactoryBean;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.beans.BeanUtils;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The user-cards operations, run as users run them: the Spring context over the client package,
 * talking SOAP to the stand-in service.
 */
public class ExpressCardsServiceClientTest {

	/**
	 * The tenant id passed to every call; a tenant of 0 is refused with tenantIdIllegalErrorCode.
	 */
	private static final Long TENANT = 1L;
	private static final String TOKEN = "token-1001";
	/**
	 * The user id the tests expect behind TOKEN: the BIN answer names it, and another id such as
	 * 1002 is refused.
	 */
	private static final Long USER = 1001L;
	private static final String PORTAL = ExpressCardsAppNameConstants.PaymentPortal;

	private static AnnotationConfigApplicationContext context;
	private static ExpressCardsServiceClient client;
	private static PrivateKey privateKey;
	/**
	 * Pre-incremented per use, so guest ids start at 5001 and each guest has only the cards its
	 * own test saves.
	 */
	private static long guests = 5000;
	private static int serial;

	@BeforeClass
	public static void startServiceAndContext() {
		ExpressCardsStandIn.start();
		context = new AnnotationConfigApplicationContext("com.zalritro.express.cards.client");
		client = context.getBean(ExpressCardsServiceClient.class);
		privateKey = Keys.readPrivateKey(Keys.USER_KEY);
	}

	@AfterClass
	public static void closeContext() {
		context.close();
	}

	/** A new 16-digit card number that passes the Luhn check. */
	static String newNumber() {
		// With serial 1 the body is 411111000000001; the doubled digits give 2, 2, 2 and 8 and the
		// others 1, 1 and 1, a sum of 17, so the check digit is 3 and the number 4111110000000013.
		String body = String.format("411111%09d", ++serial);
		int sum = 0;
		for (int i = 0; i < body.length(); i++) {
			int digit = body.charAt(body.length() - 1 - i) - '0';
			sum += i % 2 == 0 ? (digit * 2 > 9 ? digit * 2 - 9 : digit * 2) : digit;
		}
		return body + (10 - sum % 10) % 10;
	}

	static UserCardInfo card(String number, String brand, String year) {
		UserCardInfo card = new UserCardInfo();
		card.setCardNumber1(number.substring(0, 4));
		card.setCardNumber2(number.substring(4, 8));
		card.setCardNumber3(number.substring(8, 12));
		card.setCardNumber4(number.length() > 12 ? number.substring(12) : null);
		// Month 07 is what the payment test expects back.
		card.setExpiryMonth("07");
		card.setExpiryYear(year);
		card.setCardBrand(brand);
		return card;
	}

	private static void assertSuccess(ResponseStatus status) {
		assertEquals(status.getErrorCode() + " " + status.getErrorMessage(), Status.SUCCESS, status.getStatus());
	}

	private static void assertFailure(String errorCode, ResponseStatus status) {
		assertEquals(Status.FAILURE, status.getStatus());
		assertEquals(errorCode, status.getErrorCode());
	}

	/** Saves a card for the SSO user and gives back its id, the newest in the user's list. */
	private static String save(String number, String brand, String year) {
		assertSuccess(client.addCard(TENANT, TOKEN, card(number, brand, year)));
		// The newest card is taken to be the last in the token's display list.
		List<UserCardInfo> cards = client.getCardsForDisplay(TENANT, TOKEN).getUserCards();
		return cards.get(cards.size() - 1).getCardId();
	}

	private static String saveForGuest(long guest, String number) {
		assertSuccess(client.addCardForGuestUser(TENANT, guest, card(number, "VISA", "2030")));
		// A fresh guest holds only the card just saved, so the first one listed is it.
		return client.getCardsForDisplayOfGuestUser(TENANT, guest).getUserCards().get(0).getCardId();
	}

	@Test
	public void savesCardsEncryptedForTheTokenTheUserIdAndAGuest() {
		String number = newNumber();
		UserCardInfo card = card(number, "VISA", "2031");
		assertSuccess(client.addCard(TENANT, TOKEN, card));
		// The client encrypts the bean's fields in place, so after the call neither the first part
		// nor the year holds its plain value.
		assertNotEquals(number.substring(0, 4), card.getCardNumber1());
		assertNotEquals("2031", card.getExpiryYear());
		// USER matches TOKEN, so this save succeeds where another user id draws
		// invalidUsedIdErrorCode.
		assertSuccess(client.addCardWithUserId(TENANT, TOKEN, USER, card(newNumber(), "VISA", "2031")));
		long guest = ++guests;
		assertSuccess(client.addCardForGuestUser(TENANT, guest, card(newNumber(), "AMEX", "2031")));
		assertEquals(1, client.getCardsForDisplayOfGuestUser(TENANT, guest).getUserCards().size());
	}

	@Test
	public void listsSavedCardsMasked() {
		String number = newNumber();
		String cardId = save(number, "MASTER", "2032");
		UserCardInfo shown = client.getCardsForDisplay(TENANT, TOKEN).getUserCards().stream()
				.filter(c -> c.getCardId().equals(cardId)).findFirst().get();
		// The user display list masks the first and third parts, keeps the last part and the
		// brand, and leaves the expiry out.
		assertEquals("XXXX", shown.getCardNumber1());
		assertEquals("XXXX", shown.getCardNumber3());
		assertEquals(number.substring(12), shown.getCardNumber4());
		assertEquals("MASTER", shown.getCardBrand());
		assertNull(shown.getExpiryYear());
		// User id 0 with booking type FLIGHT still lists the token's cards; an empty booking type
		// or another user's id is refused.
		assertTrue(ids(client.getCardsForDisplayWithUserId(TENANT, TOKEN, 0L, "FLIGHT")).contains(cardId));
		long guest = ++guests;
		String guestCard = saveForGuest(guest, newNumber());
		assertEquals(List.of(guestCard), ids(client.getCardsForDisplayOfGuestUser(TENANT, guest)));
		// After CORPORATE access is set, the card is listed for the guest-corporate user USER.
		assertSuccess(client.addCardAccessType(TENANT, TOKEN, cardId, "CORPORATE"));
		List<String> corporate = ids(client.getCardsForDisplayOfGuestCorporateUser(TENANT, USER));
		assertTrue(corporate.contains(cardId));
		assertFalse(ids(client.getCardsForDisplayOfGuestCorporateUser(TENANT, USER)).contains(save(newNumber(), "VISA", "2032")));
	}

	private static List<String> ids(UserCardsDisplayResponse response) {
		assertSuccess(response.getResponse());
		return response.getUserCards().stream().map(UserCardInfo::getCardId).collect(Collectors.toList());
	}

	@Test
	public void fetchesCardsForPaymentDecrypted() {
		String number = newNumber();
		String cardId = save(number, "VISA", "29");
		UserCardInfo card = client.getCardForPayment(PORTAL, TOKEN, cardId, privateKey).getUserCardInfo();
		assertEquals(number, card.getCardNumber1() + card.getCardNumber2() + card.getCardNumber3() + card.getCardNumber4());
		assertEquals("07", card.getExpiryMonth());
		// The two-digit year 29 comes back as 2029.
		assertEquals("2029", card.getExpiryYear());
		assertEquals("VISA", card.getCardBrand());
		assertEquals(number.substring(12),
				client.getCardForPaymentWithUserId(PORTAL, TOKEN, cardId, USER, "FLIGHT", privateKey).getUserCardInfo().getCardNumber4());
		long guest = ++guests;
		// The same number can be saved for a guest as well as for TOKEN; the guest card was saved
		// with year 2030.
		String guestCard = saveForGuest(guest, number);
		assertEquals("2030", client.getCardForPaymentForGuestUser(PORTAL, guest, guestCard, privateKey).getUserCardInfo().getExpiryYear());
		assertSuccess(client.addCardAccessType(TENANT, TOKEN, cardId, "CORPORATE"));
		// Once the access type is CORPORATE, the card can be paid through the guest-corporate call
		// for USER.
		assertEquals(number.substring(0, 4),
				client.getCardForPaymentForGuestCorporateUser(PORTAL, USER, cardId, privateKey).getUserCardInfo().getCardNumber1());
	}

	@Test
	public void removesCardsByTokenByUserIdAndWithUserId() {
		String first = save(newNumber(), "VISA", "2030");
		String second = save(newNumber(), "VISA", "2030");
		String third = save(newNumber(), "VISA", "2030");
		// Three removal routes: by token, by the user id as a string, and by token together with
		// user id.
		assertSuccess(client.removeCard(TENANT, TOKEN, first));
		assertSuccess(client.removeCardUsingUserId(TENANT, USER.toString(), second));
		assertSuccess(client.removeCardWithUserId(TENANT, TOKEN, USER, third));
		List<String> left = ids(client.getCardsForDisplay(TENANT, TOKEN));
		assertFalse(left.contains(first) || left.contains(second) || left.contains(third));
		// Removing a card a second time fails with removeCardErrorCode.
		assertFailure(ExpressCardsConstants.removeCardErrorCode, client.removeCard(TENANT, TOKEN, first));
	}

	@Test
	public void addsCardPropertiesAndAccessType() {
		String cardId = save(newNumber(), "VISA", "2030");
		UserCardPropertiesInfo properties = new UserCardPropertiesInfo();
		properties.setCardId(cardId);
		properties.setCardProperties(new HashMap<>(Map.of("Label", "travel")));
		// The access type can also be set along with the properties; switching it to PERSONAL then
		// drops the card from the corporate listing.
		properties.setCardAccessType("CORPORATE");
		assertSuccess(client.addCardProperties(TENANT, TOKEN, properties));
		assertTrue(ids(client.getCardsForDisplayOfGuestCorporateUser(TENANT, USER)).contains(cardId));
		assertSuccess(client.addCardAccessType(TENANT, TOKEN, cardId, "PERSONAL"));
		assertFalse(ids(client.getCardsForDisplayOfGuestCorporateUser(TENANT, USER)).contains(cardId));
	}

	@Test
	public void givesTheCardBin() {
		String number = newNumber();
		UserCardBinInfoResponse bin = client.getCardBinNumber(TENANT, TOKEN, save(number, "VISA", "2030"));
		assertSuccess(bin.getResponse());
		// The BIN is the first six digits, 411111 for every number newNumber makes.
		assertEquals(number.substring(0, 6), bin.getUserCardBinInfo().getBinNumber());
		assertEquals(USER, bin.getUserCardBinInfo().getUserId());
	}

	@Test
	public void tellsQuickBookReadiness() {
		save(newNumber(), "VISA", "2030");
		assertTrue(client.isQuickBookRegistered(TOKEN));
		// A token with no saved cards reads as not registered.
		assertFalse(client.isQuickBookRegistered("token-unknown"));
	}

	@Test
	public void addsAGdsProperty() {
		UserCardPropertiesInfo info = new UserCardPropertiesInfo();
		info.setCardId(save(newNumber(), "VISA", "2030"));
		info.setCardProperties(new HashMap<>(Map.of("PCC", "1AB2")));
		assertSuccess(client.addGDSProperty("FLIGHT", info).getResponse());
		info.setCardProperties(new HashMap<>());
		// An empty property map is refused with missingCardPropertiesErrorCode.
		assertFailure(ExpressCardsConstants.missingCardPropertiesErrorCode, client.addGDSProperty("FLIGHT", info).getResponse());
	}

	@Test
	public void updatesACardHash() {
		ExpressCardsUtilsClient utils = context.getBean(ExpressCardsUtilsClient.class);
		assertTrue(utils.updateHash(save(newNumber(), "VISA", "2030")));
		assertFalse(utils.updateHash("no-such-card"));
	}

	/**
	 * Builds a CXF SOAP proxy for a contract interface at an address, outside the Spring client,
	 * so the older contracts are called as their own callers would call them.
	 */
	private static <T> T proxy(Class<T> contract, String address) {
		JaxWsProxyFactoryBean factory = new JaxWsProxyFactoryBean();
		factory.setAddress(address);
		return factory.create(contract);
	}

	/** A card as the v1 and v2 contracts take it: its fields encrypted with the client's public key. */
	private static UserCardInfo encrypted(String number) throws IOException {
		// Callers of v1 and v2 encrypt the fields themselves with the public key resource, leaving
		// the brand in plain text; the number must be longer than 12 digits, since rsaEncrypt
		// needs a non-null fourth part.
		PublicKey publicKey = RSAEncryptionUtil.readPublicKeyFromFile("/keys/ExpressCardsPublic.key");
		UserCardInfo card = card(number, "VISA", "2030");
		card.setCardNumber1(RSAEncryptionUtil.rsaEncrypt(card.getCardNumber1(), publicKey));
		card.setCardNumber2(RSAEncryptionUtil.rsaEncrypt(card.getCardNumber2(), publicKey));
		card.setCardNumber3(RSAEncryptionUtil.rsaEncrypt(card.getCardNumber3(), publicKey));
		card.setCardNumber4(RSAEncryptionUtil.rsaEncrypt(card.getCardNumber4(), publicKey));
		card.setExpiryMonth(RSAEncryptionUtil.rsaEncrypt(card.getExpiryMonth(), publicKey));
		card.setExpiryYear(RSAEncryptionUtil.rsaEncrypt(card.getExpiryYear(), publicKey));
		return card;
	}

	@Test
	public void runsTheV1Contract() throws IOException {
		com.zalritro.express.cards.service.ExpressCheckoutServiceInterface v1 = proxy(
				com.zalritro.express.cards.service.ExpressCheckoutServiceInterface.class, ExpressCardsStandIn.USER_V1_ADDRESS);
		String number = newNumber();
		com.zalritro.express.cards.beans.UserCardInfo card = new com.zalritro.express.cards.beans.UserCardInfo();
		// copyProperties moves the encrypted fields by property name into the v1 bean type.
		BeanUtils.copyProperties(encrypted(number), card);
		// token-1002 keeps these cards out of TOKEN's list.
		assertEquals(Status.SUCCESS, v1.addCard(TENANT, "token-1002", card).getStatus());
		List<com.zalritro.express.cards.beans.UserCardInfo> cards = v1.getCardsForDisplay(TENANT, "token-1002").getUserCards();
		String cardId = cards.get(cards.size() - 1).getCardId();
		// The display list gives the last part back as plain digits.
		assertEquals(number.substring(12), cards.get(cards.size() - 1).getCardNumber4());
		String paid = v1.getCardForPayment(PORTAL, "token-1002", cardId).getUserCardInfo().getCardNumber1();
		// The v1 payment answer is still encrypted, so the test decrypts the first part itself
		// with the user private key.
		assertEquals(number.substring(0, 4), RSAEncryptionUtil.rsaDecrypt(paid, privateKey));
		assertEquals(Status.SUCCESS, v1.removeCard(TENANT, "token-1002", cardId).getStatus());
	}

	@Test
	public void runsTheV2Contract() throws IOException {
		com.zalritro.express.cards.service.v2.ExpressCheckoutServiceInterface v2 = proxy(
				com.zalritro.express.cards.service.v2.ExpressCheckoutServiceInterface.class, ExpressCardsStandIn.USER_V2_ADDRESS);
		String number = newNumber();
		com.zalritro.express.cards.v2.beans.UserCardInfo card = new com.zalritro.express.cards.v2.beans.UserCardInfo();
		BeanUtils.copyProperties(encrypted(number), card);
		assertEquals(Status.SUCCESS, v2.addCard(TENANT, "token-1002", card).getStatus());
		assertTrue(v2.isQuickBookRegistered("token-1002"));
		List<com.zalritro.express.cards.v2.beans.UserCardInfo> cards = v2.getCardsForDisplay(TENANT, "token-1002").getUserCards();
		String cardId = cards.get(cards.size() - 1).getCardId();
		String paid = v2.getCardForPayment(PORTAL, "token-1002", cardId).getUserCardInfo().getExpiryYear();
		// As in v1, the v2 payment answer is encrypted and is decrypted here with the private key.
		assertEquals("2030", RSAEncryptionUtil.rsaDecrypt(paid, privateKey));
		assertEquals(Status.SUCCESS, v2.removeCard(TENANT, "token-1002", cardId).getStatus());
		// A second remove of the same card answers with removeCardErrorCode.
		assertEquals(ExpressCardsConstants.removeCardErrorCode, v2.removeCard(TENANT, "token-1002", cardId).getErrorCode());
	}

	@Test
	public void aCardFetchedForPaymentComesBackAsEntered() {
		String maestro = save("6759649826438453", "MAESTRO", "27");
		UserCardInfo card = client.getCardForPayment(PORTAL, TOKEN, maestro, privateKey).getUserCardInfo();
		// MAESTRO comes back as MAEST, the portal spelling CardBrand keeps, and the year 27 as
		// 2027.
		assertEquals("MAEST", card.getCardBrand());
		assertEquals("2027", card.getExpiryYear());
		String diners = save("30569309025904", "DINERS", "2031");
		card = client.getCardForPayment(PORTAL, TOKEN, diners, privateKey).getUserCardInfo();
		assertEquals("DINNERS", card.getCardBrand());
		assertEquals("2031", card.getExpiryYear());
		// A 14-digit number splits 4-4-4-2, so the fourth part is 04.
		assertEquals("3056" + "9309" + "0259" + "04", card.getCardNumber1() + card.getCardNumber2() + card.getCardNumber3() + card.getCardNumber4());
		card = client.getCardForPayment(PORTAL, TOKEN, save(newNumber(), "RUPAY", "28"), privateKey).getUserCardInfo();
		// RUPAY has no CardBrand constant and comes back unchanged, with 28 returned as 2028.
		assertEquals("RUPAY", card.getCardBrand());
		assertEquals("2028", card.getExpiryYear());
	}

	@Test(expected = InternalServiceException.class)
	public void aNullPrivateKeyIsRefused() {
		// A null private key makes the client throw InternalServiceException.
		client.getCardForPayment(PORTAL, TOKEN, save(newNumber(), "VISA", "2030"), null);
	}

	@Test
	public void theServiceAnswersMistakesWithItsErrorCodes() {
		assertFailure(ExpressCardsConstants.invalidUserErrorCode, client.addCard(TENANT, "", card(newNumber(), "VISA", "2030")));
		assertFailure(ExpressCardsConstants.tenantIdIllegalErrorCode, client.addCard(0L, TOKEN, card(newNumber(), "VISA", "2030")));
		// 4111111111111112 fails the Luhn check, while the same number ending in 1 passes, so it
		// draws invalidCardNumberErrorCode.
		assertFailure(ExpressCardsConstants.invalidCardNumberErrorCode, client.addCard(TENANT, TOKEN, card("4111111111111112", "VISA", "2030")));
		String number = newNumber();
		save(number, "VISA", "2030");
		// Saving the same number again for the same token draws duplicateCardErrorCode.
		assertFailure(ExpressCardsConstants.duplicateCardErrorCode, client.addCard(TENANT, TOKEN, card(number, "VISA", "2030")));
		assertFailure(ExpressCardsConstants.invalidUsedIdErrorCode, client.addCardWithUserId(TENANT, TOKEN, 1002L, card(newNumber(), "VISA", "2030")));
		assertFailure(ExpressCardsConstants.noCardFoundErrorCode,
				client.getCardForPayment(PORTAL, TOKEN, "no-such-card", privateKey).getResponse());
		// An app name the service doesn't know draws invalidAppNameErrorCode even for an existing
		// card.
		assertFailure(ExpressCardsConstants.invalidAppNameErrorCode,
				client.getCardForPayment("NoSuchApp", TOKEN, save(newNumber(), "VISA", "2030"), privateKey).getResponse());
		assertFailure(ExpressCardsConstants.bookingTypeNotPresentErrorCode,
				client.getCardsForDisplayWithUserId(TENANT, TOKEN, 0L, "").getResponse());
		assertFailure(ExpressCardsConstants.userNotAuthorizedErrorCode,
				client.getCardsForDisplayWithUserId(TENANT, TOKEN, 1002L, "FLIGHT").getResponse());
	}
}
