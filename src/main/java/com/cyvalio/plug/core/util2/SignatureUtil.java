package com.cyvalio.plug.core.util2;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;

/**
 * Hashes a package's signing certificate with a named MessageDigest algorithm; "SHA-256" gives 64
 * hex characters. Every failure returns null, including an unknown package or an unknown algorithm
 * name.
 */
public class SignatureUtil {
    /**
     * Hex digest of the package's first signing certificate, or null when it has none.
     */
    public static String getSignatureHash(Context context, String packageName, String algorithm) {
        try {
            // GET_SIGNATURES lists the package's signing certificates, and only the first one is
            // hashed.
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            Signature[] signatures = info.signatures;
            if (signatures == null || signatures.length == 0) {
                return null;
            }
            byte[] digest = MessageDigest.getInstance(algorithm).digest(signatures[0].toByteArray());
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // %02x turns each byte into two lowercase hex digits, so -1 becomes "ff" and 10
                // becomes "0a".
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
