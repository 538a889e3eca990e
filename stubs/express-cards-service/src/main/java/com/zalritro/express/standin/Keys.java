/*
 * Stand-in: the private halves of the two card keys, which the real service and the payment caller
 * hold. Tests and the example read them here too.
 */
package com.zalritro.express.standin;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;

public final class Keys {

	/** Pairs with keys/ExpressCardsPublic.key of the user-cards client. */
	public static final String USER_KEY = "/keys/ExpressCardsPrivate.key";

	/** Pairs with keys/ExpressCorporateCardsPublic.key of the agent and corporate clients. */
	public static final String CORPORATE_KEY = "/keys/ExpressCorporateCardsPrivate.key";

	private Keys() {
	}

	/** Reads a classpath resource holding a Base64 PKCS#8 RSA private key. */
	public static PrivateKey readPrivateKey(String resource) {
		try (InputStream in = Keys.class.getResourceAsStream(resource)) {
			if (in == null) {
				throw new IOException("No key at " + resource);
			}
			byte[] encoded = Base64.getMimeDecoder().decode(in.readAllBytes());
			return KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(encoded));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException("Not an RSA private key: " + resource, e);
		}
	}
}
