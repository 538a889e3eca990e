/*
 * Walks cards through each of the three card contracts against a running service, printing one
 * line per call. It opens a Spring context over one client package at a time and gets the client
 * bean. For user cards it saves, lists, fetches for payment and removes; for agent and corporate
 * cards it saves, looks up offline and fetches for payment. Every answer passes through check,
 * which throws as soon as a status reads FAILURE, so later steps only use ids that earlier,
 * successful calls returned. Card beans of all three contracts are built and printed through one
 * UserCardInfo template, using Spring BeanUtils copies that match properties by name.
 */
package com.zalritro.express.example;

import com.zalritro.express.b2b.cards.client.AgentExpressCardsServiceClient;
import com.zalritro.express.b2b.cards.v3.beans.AgentCardInfo;
import com.zalritro.express.b2b.cards.v3.beans.AgentCardLevelInfo;
import com.zalritro.express.b2b.cards.v3.beans.AgentCardsDisplayResponse;
import com.zalritro.express.cards.client.ExpressCardsServiceClient;
import com.zalritro.express.cards.v3.beans.UserCardInfo;
import com.zalritro.express.cards.v3.beans.UserCardsDisplayResponse;
import com.zalritro.express.crp.cards.client.B2BExpressCardsServiceClient;
import com.zalritro.express.crp.cards.v3.beans.CorporateCardInfo;
import com.zalritro.express.crp.cards.v3.beans.CorporateCardLevelInfo;
import com.zalritro.express.crp.cards.v3.beans.CorporateCardsDisplayResponse;
import com.zalritro.express.standin.Keys;

import java.security.PrivateKey;
import java.util.List;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.BeanWrapper;
import org.springframework.beans.BeanWrapperImpl;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

/**
 * Runs the clients the Spring way against the started stand-in service (see README): saves, lists,
 * fetches for payment and removes cards, printing what each call returned.
 */
public class ExpressCardsExample {

	/**
	 * The SSO token of the user whose cards the first block saves, lists, pays and removes.
	 */
	private static final String TOKEN = "token-1001";

	public static void main(String[] args) {
		// Each try block closes its context before the next one opens, so only one client
		// package's beans are live at a time.
		try (AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext("com.zalritro.express.cards.client")) {
			ExpressCardsServiceClient client = context.getBean(ExpressCardsServiceClient.class);
			// The year is given as two digits here and four on the next call; the user-card test
			// expects a two-digit year such as 29 to come back as 2029.
			show("addCard", check(client.addCard(1L, TOKEN, card(UserCardInfo.class, newNumber("4111"), "VISA", "29"))));
			show("addCard", check(client.addCard(1L, TOKEN, card(UserCardInfo.class, newNumber("5555"), "MASTER", "2031"))));
			UserCardsDisplayResponse list = check(client.getCardsForDisplay(1L, TOKEN));
			list.getUserCards().forEach(c -> show("getCardsForDisplay", numbers(c)));
			// The first card in the display list is the one fetched for payment and then removed.
			String cardId = list.getUserCards().get(0).getCardId();
			// The user contract's payment call takes USER_KEY, while both business contracts below
			// take CORPORATE_KEY, which is read once before the agent block.
			PrivateKey privateKey = Keys.readPrivateKey(Keys.USER_KEY);
			UserCardInfo paid = check(client.getCardForPayment("PaymentPortal", TOKEN, cardId, privateKey)).getUserCardInfo();
			show("getCardForPayment", numbers(paid));
			show("removeCard", check(client.removeCard(1L, TOKEN, cardId)));
		}
		PrivateKey corporateKey = Keys.readPrivateKey(Keys.CORPORATE_KEY);
		try (AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext("com.zalritro.express.b2b.cards.client")) {
			AgentExpressCardsServiceClient client = context.getBean(AgentExpressCardsServiceClient.class);
			// The card is tied to agent 42 and saved at user level agent-user-7, the same agent
			// and user the offline lookup below asks for.
			AgentCardInfo card = card(AgentCardInfo.class, newNumber("5555"), "MAESTRO", "28");
			AgentCardLevelInfo levels = new AgentCardLevelInfo();
			levels.setUser(List.of("agent-user-7"));
			card.setAgentId(42L);
			card.setAgentCardLevelInfo(levels);
			show("addAgentCardViaPersonalFlow", check(client.addAgentCardViaPersonalFlow("token-2001", card)));
			// The answer is kept so its list can be printed and then searched; the last card
			// listed is taken as the one just saved.
			AgentCardsDisplayResponse offline = client.getAgentCardsForDisplayOffline("42", null, null, "agent-user-7", "true", "ALL");
			check(offline).getAgentCards().forEach(c -> show("getAgentCardsForDisplayOffline", numbers(c)));
			String cardId = offline.getAgentCards().get(offline.getAgentCards().size() - 1).getCardId();
			show("getAgentCardForPayment", numbers(check(client.getAgentCardForPayment("PaymentPortal", "42", cardId, corporateKey)).getAgentCardInfo()));
		}
		try (AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext("com.zalritro.express.crp.cards.client")) {
			B2BExpressCardsServiceClient client = context.getBean(B2BExpressCardsServiceClient.class);
			// The corporate card is saved at corporate level for corporate 77, and the offline
			// lookup below names corporate 77 again.
			CorporateCardInfo card = card(CorporateCardInfo.class, newNumber("6011"), "DINERS", "2030");
			CorporateCardLevelInfo levels = new CorporateCardLevelInfo();
			levels.setSavedAtCorpLevel(true);
			card.setCorporateId(77L);
			card.setCorporateCardLevelInfo(levels);
			show("addCorporateCardViaPersonalFlow", check(client.addCorporateCardViaPersonalFlow("token-3001", card)));
			CorporateCardsDisplayResponse offline = client.getCorporateCardsForDisplayOffline("77", null, null, "anyone", "true");
			check(offline).getCorporateCards().forEach(c -> show("getCorporateCardsForDisplayOffline", numbers(c)));
			String cardId = offline.getCorporateCards().get(offline.getCorporateCards().size() - 1).getCardId();
			show("getCorporateCardForPayment",
					numbers(check(client.getCorporateCardForPayment("PaymentPortal", "77", cardId, corporateKey)).getCorporateCardInfo()));
		}
	}

	/** A card number new on every run: the prefix, the clock, and the Luhn check digit. */
	static String newNumber(String prefix) {
		// The body is the prefix plus the low eleven decimal digits of System.nanoTime,
		// zero-padded, so prefix 4111 gives 15 digits and the check digit makes 16.
		String body = prefix + String.format("%011d", System.nanoTime() % 100_000_000_000L);
		int sum = 0;
		// Luhn sum: digits at even offsets from the right end of the body are doubled, minus 9
		// when over 9, because they sit in doubled places once the check digit is appended.
		for (int i = 0; i < body.length(); i++) {
			int digit = body.charAt(body.length() - 1 - i) - '0';
			sum += i % 2 == 0 ? (digit * 2 > 9 ? digit * 2 - 9 : digit * 2) : digit;
		}
		// The check digit brings the total to a multiple of ten, e.g. a sum of 17 gives (10 - 7) %
		// 10 = 3, and a sum of 20 gives 0.
		return body + (10 - sum % 10) % 10;
	}

	/** A card of any of the three contracts, its number split into four parts. */
	static <C> C card(Class<C> type, String number, String brand, String expiryYear) {
		// Building a UserCardInfo and copying it lets one method serve UserCardInfo, AgentCardInfo
		// and CorporateCardInfo; agent or corporate fields are left for the caller to set.
		UserCardInfo card = new UserCardInfo();
		card.setCardNumber1(number.substring(0, 4));
		card.setCardNumber2(number.substring(4, 8));
		card.setCardNumber3(number.substring(8, 12));
		// The number needs at least 12 digits, and the fourth part takes everything after the
		// twelfth, e.g. four digits of a 16-digit number.
		card.setCardNumber4(number.substring(12));
		// The month is fixed at 07 for every card made here.
		card.setExpiryMonth("07");
		card.setExpiryYear(expiryYear);
		card.setCardBrand(brand);
		C result = BeanUtils.instantiateClass(type);
		// copyProperties copies each property the two beans share by name into the new instance of
		// the requested type.
		BeanUtils.copyProperties(card, result);
		return result;
	}

	static String numbers(Object card) {
		UserCardInfo c = new UserCardInfo();
		// Copying into a UserCardInfo lets one set of getters read any of the three card types.
		BeanUtils.copyProperties(card, c);
		// String.valueOf turns a null fourth part into the text null because List.of throws on a
		// null element; the expiry is joined with +, so lists that leave it out print null/null.
		return String.join(" ", List.of("card " + c.getCardId() + ":", c.getCardNumber1(), c.getCardNumber2(), c.getCardNumber3(),
				String.valueOf(c.getCardNumber4()), c.getCardBrand(), c.getExpiryMonth() + "/" + c.getExpiryYear()));
	}

	/** Stops the example when the service refused a call; takes a ResponseStatus or an answer holding one. */
	static <S> S check(S answer) {
		BeanWrapper wrapper = new BeanWrapperImpl(answer);
		// An answer with a readable response property, such as a display or payment answer, is
		// judged by that nested status; any other answer, such as the ResponseStatus from addCard,
		// is judged itself.
		String status = describe(wrapper.isReadableProperty("response") ? wrapper.getPropertyValue("response") : answer);
		// Matching only the start of the text catches FAILURE whatever code and message describe
		// appended after it.
		if (status.startsWith("FAILURE")) {
			throw new IllegalStateException(status);
		}
		return answer;
	}

	/** Status, code and message of any of the contracts' ResponseStatus. */
	static String describe(Object status) {
		BeanWrapper s = new BeanWrapperImpl(status);
		// The code and message are appended only when an error code is set, giving just SUCCESS,
		// or FAILURE followed by the code and the message.
		return s.getPropertyValue("status") + (s.getPropertyValue("errorCode") == null ? ""
				: " " + s.getPropertyValue("errorCode") + " " + s.getPropertyValue("errorMessage"));
	}

	static void show(String call, Object answer) {
		// Strings built by numbers are printed as they are; anything else is taken as a status
		// bean and described.
		System.out.println(call + " -> " + (answer instanceof String ? answer : describe(answer)));
	}
}
