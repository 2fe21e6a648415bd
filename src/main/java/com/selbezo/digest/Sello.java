package com.selbezo.digest;

import java.math.BigInteger;
import java.security.MessageDigest;

// Sello de un fichero: 13 caracteres (base 36) calculados de un resumen MD5 de su contenido

public class Sello {
	private MessageDigest md;

	public Sello() {
		try {
			md = MessageDigest.getInstance("MD5");
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	public void Update(byte[] buf, int desde, int longitud) {
		md.update(buf, desde, longitud);
	}

	public String sellar() {
		// digest() also resets the MD5 state, so the same Sello can stamp another file.
		byte[] resumen = md.digest();
		byte[] primeros = new byte[8];
		System.arraycopy(resumen, 0, primeros, 0, 8);
		// Only the first 8 digest bytes are used, as an unsigned number. 2^64 needs up to 13
		// base-36 digits, so padding gives a fixed length of 13.
		String s = new BigInteger(1, primeros).toString(36).toUpperCase();
		while (s.length() < 13) s = "0" + s;
		return s;
	}
}
