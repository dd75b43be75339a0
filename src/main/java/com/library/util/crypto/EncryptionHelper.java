/*
 * Its constructor is package-private, so it is created within this package through
 * EncryptionHelperFactory. decrypt declares a checked Exception, so every caller must catch or
 * rethrow; the throw happens for any input, null included.
 */
package com.library.util.crypto;

import com.google.gson.Gson;

/**
 * Stands where the decoder of the app's encrypted asset scripts belongs. That decoder is not part
 * of this project and none is written here: decrypt decodes nothing and always throws. Its callers
 * turn the failure into an empty script, so script migrations do not run.
 */
public class EncryptionHelper {

    EncryptionHelper(Gson gson) {
    }

    /**
     * Always throws; nothing is decoded.
     */
    public String decrypt(String cipherText) throws Exception {
        throw new UnsupportedOperationException("encrypted scripts are not decoded in this build");
    }
}
