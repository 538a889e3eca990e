/*
 * Stand-in: the saved cards of one card family of the remote card service, in memory. It decrypts
 * what clients send with the family's private key and checks it as the service does.
 */
package com.zalritro.express.standin;

import com.zalritro.express.cards.util.RSAEncryptionUtil;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import org.springframework.beans.BeanWrapper;
import org.springframework.beans.BeanWrapperImpl;

class CardStore {

	/** A refused request; name is the error's prefix in the family's *ExpressCardsConstants. */
	static final class Fault extends RuntimeException {

		private static final long serialVersionUID = 1L;

		final String name;

		Fault(String name) {
			super(name, null, false, false);
			this.name = name;
		}
	}

	/** The levels an agent or corporate card is saved at. */
	record Levels(List<String> user, List<String> entity, List<String> entityGroup, boolean top) {
	}

	static final class StoredCard {
		final String owner;
		final String cardId;
		final Object card;
		/** Decrypted number parts 1 to 4 (the fourth may be null), expiry month and year. */
		final String[] plain;
		final String number;
		final Levels levels;
		String accessType;
		boolean enabled = true;
		final Map<String, String> properties = new HashMap<>();
		final Map<String, Map<String, String>> gdsProperties = new HashMap<>();
		String hash;

		StoredCard(String owner, String cardId, Object card, String[] plain, Levels levels) {
			this.owner = owner;
			this.cardId = cardId;
			this.card = card;
			this.plain = plain;
			this.number = plain[0] + plain[1] + plain[2] + (plain[3] == null ? "" : plain[3]);
			this.levels = levels;
			this.hash = sha256(number);
		}

		Long ownerId() {
			return Long.valueOf(owner.substring(owner.indexOf(':') + 1));
		}
	}

	private static final AtomicLong IDS = new AtomicLong(1000);

	private static final String[] ENCRYPTED = { "cardNumber1", "cardNumber2", "cardNumber3", "cardNumber4", "expiryMonth", "expiryYear" };

	private final Map<String, StoredCard> cards = new LinkedHashMap<>();

	private final PrivateKey privateKey;

	CardStore(PrivateKey privateKey) {
		this.privateKey = privateKey;
	}

	static Fault fault(String name) {
		return new Fault(name);
	}

	/** Decrypts and checks a card the client sent, then saves it under a new card id. */
	synchronized StoredCard add(String owner, Object card, Levels levels) {
		BeanWrapper fields = new BeanWrapperImpl(card);
		String[] plain = new String[ENCRYPTED.length];
		for (int i = 0; i < ENCRYPTED.length; i++) {
			String value = (String) fields.getPropertyValue(ENCRYPTED[i]);
			if (value != null || i != 3) {
				plain[i] = decrypt(value);
			}
		}
		StoredCard stored = new StoredCard(owner, String.valueOf(IDS.incrementAndGet()), card, plain, levels);
		if (!stored.number.matches("\\d{12,19}") || !luhn(stored.number)) {
			throw fault("invalidCardNumber");
		}
		if (cards(owner).stream().anyMatch(c -> c.number.equals(stored.number))) {
			throw fault("duplicateCard");
		}
		fields.setPropertyValue("cardId", stored.cardId);
		cards.put(stored.cardId, stored);
		return stored;
	}

	/** Every card of the owner, in the order they were saved. */
	synchronized List<StoredCard> cards(String owner) {
		return cards.values().stream().filter(c -> c.owner.equals(owner)).collect(Collectors.toList());
	}

	List<StoredCard> enabled(String owner) {
		return cards(owner).stream().filter(c -> c.enabled).collect(Collectors.toList());
	}

	synchronized StoredCard card(String owner, String cardId) {
		StoredCard card = cards.get(cardId);
		if (card == null || !card.owner.equals(owner)) {
			throw fault("noCardFound");
		}
		return card;
	}

	StoredCard enabledCard(String owner, String cardId) {
		StoredCard card = card(owner, cardId);
		if (!card.enabled) {
			throw fault("noCardFound");
		}
		return card;
	}

	/** A card of any owner. */
	synchronized StoredCard find(String cardId) {
		StoredCard card = cards.get(cardId);
		if (card == null) {
			throw fault("noCardFound");
		}
		return card;
	}

	synchronized void remove(String owner, String cardId) {
		StoredCard card = cards.get(cardId);
		if (card == null || !card.owner.equals(owner)) {
			throw fault("removeCard");
		}
		cards.remove(cardId);
	}

	static void requireProperties(Map<String, String> properties) {
		if (properties == null || properties.isEmpty()) {
			throw fault("missingCardProperties");
		}
	}

	synchronized void addProperties(StoredCard card, Map<String, String> properties, String accessType) {
		requireProperties(properties);
		card.properties.putAll(properties);
		if (accessType != null) {
			card.accessType = accessType;
		}
	}

	synchronized void setStatus(StoredCard card, String accessType, String enabled) {
		card.accessType = accessType;
		card.enabled = Boolean.parseBoolean(enabled);
	}

	/** Enabled cards whose access type (key CardAccessType) and properties equal every given entry. */
	List<StoredCard> matching(String owner, Map<String, String> params) {
		return enabled(owner).stream().filter(c -> params == null || params.entrySet().stream().allMatch(
				e -> e.getValue() != null && e.getValue().equals("CardAccessType".equals(e.getKey()) ? c.accessType : c.properties.get(e.getKey()))))
				.collect(Collectors.toList());
	}

	/**
	 * The owner's enabled cards level by level, most specific first: user, entity, entity group, then
	 * those saved at the agent or corporate level. With stopWhenFound only the first level that has
	 * cards counts.
	 */
	List<StoredCard> offline(String owner, String entityGroupId, String entityId, String userId, boolean stopWhenFound,
			Predicate<StoredCard> filter) {
		List<Predicate<Levels>> order = List.of(l -> l.user().contains(userId), l -> l.entity().contains(entityId),
				l -> l.entityGroup().contains(entityGroupId), Levels::top);
		List<StoredCard> enabled = enabled(owner);
		Set<StoredCard> found = new LinkedHashSet<>();
		for (Predicate<Levels> level : order) {
			enabled.stream().filter(c -> c.levels != null && level.test(c.levels) && filter.test(c)).forEach(found::add);
			if (stopWhenFound && !found.isEmpty()) {
				break;
			}
		}
		return new ArrayList<>(found);
	}

	synchronized boolean holds(String owner) {
		return cards.values().stream().anyMatch(c -> c.owner.equals(owner));
	}

	synchronized boolean updateHash(String cardId) {
		StoredCard card = cards.get(cardId);
		if (card == null) {
			return false;
		}
		card.hash = sha256(card.number);
		return true;
	}

	private String decrypt(String encrypted) {
		try {
			return RSAEncryptionUtil.rsaDecrypt(encrypted, privateKey);
		} catch (RuntimeException e) {
			throw fault("invalidPublicKeyUsed");
		}
	}

	private static boolean luhn(String number) {
		int sum = 0;
		for (int i = 0; i < number.length(); i++) {
			int digit = number.charAt(number.length() - 1 - i) - '0';
			if (i % 2 == 1) {
				digit = digit * 2 > 9 ? digit * 2 - 9 : digit * 2;
			}
			sum += digit;
		}
		return sum % 10 == 0;
	}

	private static String sha256(String text) {
		try {
			return HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8)));
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
