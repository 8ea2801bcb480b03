/*
 * Encrypts and decrypts whole byte arrays with one fixed key, building a new Cipher for each call
 * so concurrent callers share no cipher state. Null input returns null without logging. A cipher
 * failure, such as bad padding or a decrypt length that is not a multiple of 16, is logged and
 * also returns null.
 */
package com.cyvalio.plug.core.util2;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES with the SDK's key, as the SDK's server expects on the wire. Returns null when the data
 * can't be encrypted or decrypted.
 */
public class AesCipher {
    /**
     * PKCS5 padding grows the output to the next 16-byte block, so 5 bytes encrypt to 16 and 16
     * bytes to 32. ECB takes no IV, so equal inputs give equal outputs, which CryptoUtil's
     * matching relies on.
     */
    private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";
    private static final SecretKeySpec KEY = new SecretKeySpec(
            "cyvalio.plug.sdk".getBytes(StandardCharsets.UTF_8), "AES");

    public static byte[] encrypt(byte[] data) {
        return run(Cipher.ENCRYPT_MODE, data);
    }

    public static byte[] decrypt(byte[] data) {
        return run(Cipher.DECRYPT_MODE, data);
    }

    private static byte[] run(int mode, byte[] data) {
        if (data == null) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(mode, KEY);
            return cipher.doFinal(data);
        } catch (Exception e) {
            Logger.logErrorMessage("aes_error", e.toString());
            return null;
        }
    }
}
