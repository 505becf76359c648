/*
 * Encrypts and decrypts strings with AES and turns the cipher bytes into Base64 text without line
 * breaks; the key is fixed when the object is built.
 */
package com.alravio.sdk.lib.util;

import android.util.Base64;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES with a key derived from a passphrase. The same text gives the same cipher text, so two
 * encryptions can be compared. Failures are thrown unchecked.
 */
public final class StringCipher {
	private final SecretKeySpec key;

	public StringCipher(String passphrase) {
		try {
			// The passphrase's SHA-256 digest is cut to its first 16 bytes to give a 128-bit AES
			// key, so the same passphrase always gives the same key.
			byte[] digest = MessageDigest.getInstance("SHA-256").digest(passphrase.getBytes("UTF-8"));
			key = new SecretKeySpec(digest, 0, 16, "AES");
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private Cipher cipher(int mode) throws Exception {
		// A new Cipher is made on every call, so one StringCipher can be shared between threads
		// without sharing Cipher state.
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(mode, key);
		return cipher;
	}

	public String encrypt(String text) {
		try {
			// The output is Base64 of whole 16-byte blocks: a 5-byte text is padded to 16 bytes
			// and encodes to 24 characters.
			return Base64.encodeToString(cipher(Cipher.ENCRYPT_MODE).doFinal(text.getBytes("UTF-8")), Base64.NO_WRAP);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	public String decrypt(String encrypted) {
		try {
			return new String(cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(encrypted, Base64.NO_WRAP)), "UTF-8");
		} catch (Exception e) {
			// Bad Base64, a wrong key and broken padding all surface as the same
			// IllegalArgumentException.
			throw new IllegalArgumentException("cannot decrypt", e);
		}
	}
}
