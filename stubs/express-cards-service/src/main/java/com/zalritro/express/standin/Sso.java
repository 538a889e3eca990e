/*
 * Stand-in for the sign-in service that the card service asks to resolve SSO tokens: the tokens of
 * sso_tokens.properties and the user id each names.
 */
package com.zalritro.express.standin;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.Properties;

final class Sso {

	private static final Properties TOKENS = new Properties();

	static {
		try (InputStream in = Sso.class.getResourceAsStream("/sso_tokens.properties")) {
			TOKENS.load(in);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	private Sso() {
	}

	/** The user id of an accepted token; a null, empty or unknown one is refused with invalidUser. */
	static long userId(String ssoToken) {
		String userId = ssoToken == null ? null : TOKENS.getProperty(ssoToken);
		if (userId == null) {
			throw CardStore.fault("invalidUser");
		}
		return Long.parseLong(userId);
	}
}
