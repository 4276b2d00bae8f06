/*
 * Encrypts and decrypts byte arrays with AES in ECB mode and PKCS5 padding, using the UTF-8 bytes
 * of a string as the key. Each public method checks its inputs, builds a fresh cipher through
 * createCipher, runs doFinal once, and returns null instead of throwing when input is empty or
 * anything fails.
 */
package com.zalrinex.android.common.util;

import com.zalrinex.android.util.ValueUtils;
import java.security.Key;
import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AesCipher {
    /**
     * Returns null when the key's UTF-8 byte count is not an AES key size, because init then
     * throws; a 16-character ASCII key gives 16 bytes and works.
     */
    private static Cipher createCipher(int encryptMode, String key) {
        Cipher result = null;

	    try {
		    byte[] keyBytes = key.getBytes("utf-8");
		    Key theKey = new SecretKeySpec(keyBytes, "AES");
		    result = Cipher.getInstance("AES/ECB/PKCS5Padding");
		    result.init(encryptMode, theKey);
	    } catch (Exception e) {
		    e.printStackTrace();
		    result = null;
	    }

	    return result;
    }

    public static byte[] encrypt(String source, String key) {
	    byte[] result = null;

	    if (ValueUtils.isNotEmpty(source) && ValueUtils.isNotEmpty(key)) {
		    try {
			    result = AesCipher.encrypt(source.getBytes("utf-8"), key);
		    } catch (Exception e) {
			    e.printStackTrace();
		    }
	    }

	    return result;
    }

	public static byte[] encrypt(byte[] sourceArray, String key) {
		byte[] result = null;

		if (ValueUtils.isNotEmpty(sourceArray) && ValueUtils.isNotEmpty(key)) {
			try {
				Cipher theCipher = AesCipher.createCipher(Cipher.ENCRYPT_MODE, key);

				if (null != theCipher) {
					// PKCS5 padding rounds up to the next 16-byte block, so 5 input bytes give 16
					// output bytes and 16 give 32.
					result = theCipher.doFinal(sourceArray);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	public static byte[] decrypt(byte[] sourceArray, String key) {
		byte []result = null;

		if (ValueUtils.isNotEmpty(sourceArray) && ValueUtils.isNotEmpty(key)) {
			try {
				Cipher theCipher = AesCipher.createCipher(Cipher.DECRYPT_MODE, key);

				if (null != theCipher) {
					result = theCipher.doFinal(sourceArray);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}
}
