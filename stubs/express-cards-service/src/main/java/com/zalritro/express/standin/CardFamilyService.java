/*
 * Stand-in: what the remote card service does alike for the user, agent and corporate families,
 * each of which answers with its own beans, constants and ResponseStatus type S.
 */
package com.zalritro.express.standin;

import com.zalritro.express.standin.CardStore.Fault;
import com.zalritro.express.standin.CardStore.Levels;
import com.zalritro.express.standin.CardStore.StoredCard;

import java.beans.PropertyDescriptor;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.BeanWrapper;
import org.springframework.beans.BeanWrapperImpl;
import org.springframework.util.ReflectionUtils;

abstract class CardFamilyService<S> {

	protected final CardStore store;

	private final Class<S> statusType;

	private final Class<?> constants;

	private final Class<?> appNames;

	CardFamilyService(String privateKey, Class<S> statusType, Class<?> constants, Class<?> appNames) {
		this.store = new CardStore(Keys.readPrivateKey(privateKey));
		this.statusType = statusType;
		this.constants = constants;
		this.appNames = appNames;
	}

	static Fault fault(String name) {
		return CardStore.fault(name);
	}

	static String user(String ssoToken) {
		return "user:" + Sso.userId(ssoToken);
	}

	/** SUCCESS, or FAILURE with the code and message that the family's constants give the fault. */
	S status(Fault fault) {
		BeanWrapper status = new BeanWrapperImpl(statusType);
		status.setPropertyValue("status", fault == null ? "SUCCESS" : "FAILURE");
		if (fault != null) {
			status.setPropertyValue("errorCode", constant(fault.name + "ErrorCode"));
			status.setPropertyValue("errorMessage", constant(fault.name + "ErrorMessage"));
		}
		return statusType.cast(status.getWrappedInstance());
	}

	private Object constant(String name) {
		return ReflectionUtils.getField(ReflectionUtils.findField(constants, name), null);
	}

	S run(Runnable work) {
		try {
			work.run();
			return status(null);
		} catch (Fault fault) {
			return status(fault);
		}
	}

	/** An answer bean: its Response, and on success its payload property. */
	<E> E envelope(Class<E> type, String property, Supplier<?> payload) {
		BeanWrapper envelope = new BeanWrapperImpl(type);
		try {
			envelope.setPropertyValue(property, payload.get());
			envelope.setPropertyValue("response", status(null));
		} catch (Fault fault) {
			envelope.setPropertyValue("response", status(fault));
		}
		return type.cast(envelope.getWrappedInstance());
	}

	/** AppName or Target must be one of the family's *ExpressCardsAppNameConstants values. */
	void appName(String appName) {
		if (Arrays.stream(appNames.getFields()).noneMatch(f -> ReflectionUtils.getField(f, null).equals(appName))) {
			throw fault("invalidAppName");
		}
	}

	boolean quickBook(String ssoToken) {
		try {
			return store.holds(user(ssoToken));
		} catch (Fault fault) {
			return false;
		}
	}

	/** Cards as lists show them: id, brand and masked number parts, the expiry only when asked for. */
	static <C> List<C> shown(List<StoredCard> cards, Class<C> type, boolean withExpiry) {
		if (cards.isEmpty()) {
			throw fault("noUserCards");
		}
		return cards.stream().map(c -> {
			BeanWrapper shown = new BeanWrapperImpl(type);
			shown.setPropertyValue("cardId", c.cardId);
			shown.setPropertyValue("cardBrand", new BeanWrapperImpl(c.card).getPropertyValue("cardBrand"));
			int last = c.plain[3] == null ? 2 : 3;
			for (int i = 0; i <= last; i++) {
				shown.setPropertyValue("cardNumber" + (i + 1), i == last ? c.plain[i] : "XXXX");
			}
			if (withExpiry) {
				shown.setPropertyValue("expiryMonth", c.plain[4]);
				shown.setPropertyValue("expiryYear", c.plain[5]);
			}
			return type.cast(shown.getWrappedInstance());
		}).collect(Collectors.toList());
	}

	/** The card BIN bean: CardId, the owner's id under ownerProperty, and the first six digits. */
	static <B> B bin(StoredCard card, Class<B> type, String ownerProperty) {
		BeanWrapper bin = new BeanWrapperImpl(type);
		bin.setPropertyValue("cardId", card.cardId);
		bin.setPropertyValue(ownerProperty, card.ownerId());
		bin.setPropertyValue("binNumber", card.number.substring(0, 6));
		return type.cast(bin.getWrappedInstance());
	}

	/** The level info of a card saved through the personal flow; it must name a level. */
	static Levels levels(Object levelInfo, String topProperty) {
		if (levelInfo == null) {
			throw fault("invalidLevelGroup");
		}
		BeanWrapper info = new BeanWrapperImpl(levelInfo);
		Levels levels = new Levels(list(info, "user"), list(info, "entity"), list(info, "entityGroup"),
				(Boolean) info.getPropertyValue(topProperty));
		if (!levels.top() && levels.user().isEmpty() && levels.entity().isEmpty() && levels.entityGroup().isEmpty()) {
			throw fault("invalidLevelGroup");
		}
		return levels;
	}

	@SuppressWarnings("unchecked")
	private static List<String> list(BeanWrapper info, String property) {
		List<String> values = (List<String>) info.getPropertyValue(property);
		return values == null ? Collections.emptyList() : values;
	}

	/**
	 * Copies a bean into the same-shaped bean of another type, property by property, converting
	 * nested beans and the beans in lists the same way.
	 */
	static <T> T convert(Object from, Class<T> type) {
		if (from == null || type.isInstance(from) && BeanUtils.isSimpleValueType(type)) {
			return type.cast(from);
		}
		BeanWrapper source = new BeanWrapperImpl(from);
		BeanWrapper target = new BeanWrapperImpl(type);
		for (PropertyDescriptor property : target.getPropertyDescriptors()) {
			String name = property.getName();
			if (target.isWritableProperty(name) && source.isReadableProperty(name)) {
				Object value = source.getPropertyValue(name);
				if (value instanceof List) {
					Class<?> element = target.getPropertyTypeDescriptor(name).getElementTypeDescriptor().getType();
					value = ((List<?>) value).stream().map(v -> convert(v, element)).collect(Collectors.toList());
				} else if (value != null && !property.getPropertyType().isInstance(value)) {
					value = convert(value, property.getPropertyType());
				}
				target.setPropertyValue(name, value);
			}
		}
		return type.cast(target.getWrappedInstance());
	}
}
