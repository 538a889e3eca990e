/*
 * Reads an RSA public key from a classpath resource and encrypts or decrypts strings with it,
 * encoding ciphertext as Base64 so it fits in text fields. rsaEncrypt and rsaDecrypt both go
 * through apply, which builds a new Cipher on each call, so no cipher state survives between
 * calls.
 */
package com.zalritro.express.cards.util;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.Key;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;

import javax.crypto.Cipher;

/**
 * RSA for card fields: RSA/ECB/PKCS1Padding over UTF-8 text, with Base64 ciphertext. The public
 * key is a classpath resource holding a Base64 X.509 key.
 */
public class RSAEncryptionUtil {

	/**
	 * PKCS#1 v1.5 padding limits the plaintext to the key length in bytes minus 11, for example
	 * 245 bytes for a 2048-bit key; longer text fails in doFinal.
	 */
	private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";

	public static PublicKey readPublicKeyFromFile(String fileName) throws IOException {
		try (InputStream in = RSAEncryptionUtil.class.getResourceAsStream(fileName)) {
			if (in == null) {
				throw new FileNotFoundException(fileName);
			}
			// The MIME decoder skips line breaks, so a key file wrapped across several lines still
			// decodes.
			byte[] encoded = Base64.getMimeDecoder().decode(in.readAllBytes());
			return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(encoded));
		} catch (GeneralSecurityException e) {
			throw new IOException("Not an RSA public key: " + fileName, e);
		}
	}

	public static String rsaEncrypt(String text, PublicKey publicKey) {
		byte[] encrypted = apply(Cipher.ENCRYPT_MODE, publicKey, text.getBytes(StandardCharsets.UTF_8));
		return Base64.getEncoder().encodeToString(encrypted);
	}

	public static String rsaDecrypt(String encryptedText, PrivateKey privateKey) {
		byte[] decrypted = apply(Cipher.DECRYPT_MODE, privateKey, Base64.getDecoder().decode(encryptedText));
		return new String(decrypted, StandardCharsets.UTF_8);
	}

	private static byte[] apply(int mode, Key key, byte[] input) {
		try {
			Cipher cipher = Cipher.getInstance(TRANSFORMATION);
			cipher.init(mode, key);
			return cipher.doFinal(input);
		} catch (GeneralSecurityException e) {
			// Checked crypto errors, such as an unusable key or input that is too long, become an
			// unchecked IllegalStateException that names the direction.
			throw new IllegalStateException("RSA " + (mode == Cipher.ENCRYPT_MODE ? "encryption" : "decryption") + " failed", e);
		}
	}
}
