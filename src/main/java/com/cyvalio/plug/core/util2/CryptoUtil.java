/*
 * Strings go through UTF-8 and AesCipher and then into Base64 with no line breaks, and come back
 * the same way. The instance methods pass raw bytes straight through, and decrypt copies the given
 * slice first. getInstance lazily creates one shared object under the class lock.
 */
package com.cyvalio.plug.core.util2;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * Reversible encoding of stored account data, through AesCipher. The same text always encodes to
 * the same value, so encoded columns can be matched in queries.
 */
public class CryptoUtil {
    private static CryptoUtil instance;

    public static synchronized CryptoUtil getInstance() {
        if (instance == null) {
            instance = new CryptoUtil();
        }
        return instance;
    }

    public static String encodeString(String text) {
        if (text == null) {
            return null;
        }
        return Base64.encodeToString(AesCipher.encrypt(text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }

    /**
     * "" for a value that does not decode.
     */
    public static String decodeString(String text) {
        if (text == null) {
            return null;
        }
        // Text that is not valid Base64 makes Base64.decode throw IllegalArgumentException, which
        // is not caught here; only a decrypt failure gives "".
        byte[] plain = AesCipher.decrypt(Base64.decode(text, Base64.NO_WRAP));
        return plain == null ? "" : new String(plain, StandardCharsets.UTF_8);
    }

    public byte[] encrypt(byte[] data) {
        return AesCipher.encrypt(data);
    }

    public byte[] decrypt(byte[] data, int offset, int length) {
        // copyOfRange takes offset up to offset + length, so offset 4 with length 16 passes bytes
        // 4 to 19. It throws when offset lies past the array and pads with zeros when the end runs
        // past it.
        return AesCipher.decrypt(Arrays.copyOfRange(data, offset, offset + length));
    }
}
