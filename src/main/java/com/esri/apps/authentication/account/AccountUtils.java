package com.esri.apps.authentication.account;

import android.support.annotation.NonNull;
import android.util.Base64;
import android.util.Log;

import com.esri.apps.commoncomponents.security.Cryptographer;
import com.esri.apps.legacy.GeocoderService;
import com.esri.apps.legacy.utils.PortalUtils;
import com.esri.apps.legacy.utils.StringUtils;
import com.esri.arcgisruntime.portal.Portal;
import com.esri.arcgisruntime.security.Credential;
import com.esri.arcgisruntime.security.UserCredential;
import com.esri.arcgisruntime.tasks.geocode.LocatorTask;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import javax.crypto.Cipher;
import javax.crypto.SealedObject;

/**
 * Contains utility methods for account classes.
 */
public class AccountUtils {

    public static final String TAG = AccountUtils.class.getSimpleName();

    private static Cryptographer sCryptographer;

    /**
     * Lazily created shared instance without synchronization; callers lock on the returned ciphers
     * instead.
     */
    private static Cryptographer getCryptographer() {
        if (sCryptographer == null) {
            sCryptographer = new Cryptographer();
        }

        return sCryptographer;
    }

    /**
     * Returns true if the active account's portal is agol. If it is not, or there is no active
     * account, it returns false.
     *
     * @return true if account is arcgisonline or agol, otherwise false.
     */
    public static boolean isActiveAccountPortalAgol() {
        Account account = AccountManager.getInstance().getActiveAccount();

        if (account == null) {
            return false;
        }

        Portal portal = account.getPortal();

        // No null check on the portal; the result for an account without a portal depends on
        // PortalUtils.isAgol.
        return PortalUtils.isAgol(portal);
    }

    /**
     * Creates user credentials from the given username and password. If the username or password
     * is empty, it returns null.
     *
     * @param username The username for the credentials.
     * @param password The password for the credentials.
     * @return The created credentials or null if either parameter is empty.
     */
    public static UserCredential createUserCredentials(String username, String password) {
        // Returns null for an empty username or password, and the sign in overload receiving it
        // passes that null credential on.
        if (StringUtils.isEmpty(username) || password == null || password.isEmpty()) {
            return null;
        }

        return new UserCredential(username, password);
    }

    /**
     * Encrypt the provided string using a cryptographer.
     *
     * @param string The string to encrypt.
     * @return An encrypted string or null if the string cannot be encrypted.
     */
    public static String encryptString(String string) {
        if (string == null) {
            return null;
        }

        String encryptedString = null;
        try {
            SealedObject sealedObject;

            Cipher encryptCipher = getCryptographer().getEncryptCipher();

            // The cipher is shared and stateful, so concurrent calls lock on it to avoid
            // corrupting each other's encryption.
            synchronized (encryptCipher) {
                sealedObject = new SealedObject(string, encryptCipher);
            }

            ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
            ObjectOutputStream objOutputStream = new ObjectOutputStream(byteStream);
            objOutputStream.writeObject(sealedObject);

            // The string is sealed, Java serialized, then Base64 encoded; decryptString reverses
            // these steps in the opposite order.
            encryptedString = Base64.encodeToString(byteStream.toByteArray(), Base64.DEFAULT);

            objOutputStream.close();
            byteStream.close();
        } catch (Exception e) {
            Log.w(TAG, "Exception while encrypting string.", e);
        }

        // Null on any failure, so callers cannot tell a failed encryption from a null input.
        return encryptedString;
    }

    /**
     * Serializes the provided user credentials by converting it to a JSON string and encrypting it.
     *
     * @param userCredential The user credentials object to be serialized.
     * @return A serialized version of the user credentials, or null if it cannot be serialized.
     */
    public static String serializeUserCredentials(@NonNull Credential userCredential) {
        String credentialJson = userCredential.toJson();

        return encryptString(credentialJson);
    }

    /**
     * Decrypts the provided string.
     *
     * @param encryptedString A string that has been encrypted with
     *                        {@link #encryptString(String)}.
     * @return A decrypted version of the provided string, or null if the string cannot be decrypted.
     */
    public static String decryptString(String encryptedString) {
        if (encryptedString == null) {
            return null;
        }

        String decrytedString = null;
        try {
            ByteArrayInputStream bais = new ByteArrayInputStream(Base64.decode(encryptedString, Base64.DEFAULT));
            ObjectInputStream ois = new ObjectInputStream(bais);
            SealedObject sealedObject = (SealedObject) ois.readObject();

            Cipher decryptCipher = getCryptographer().getDecryptCipher();

            // The shared decrypt cipher is locked for the same reason as in encryptString.
            synchronized (decryptCipher) {
                decrytedString = (String) sealedObject.getObject(decryptCipher);
            }

            ois.close();
            bais.close();
        } catch (Exception e) {
            Log.w(TAG, "Exception while decrypting string.", e);
        }

        // Any failure, including a wrong key, corrupt Base64 or a non String payload, yields null
        // after logging.
        return decrytedString;
    }

    /**
     * De-serializes and decrypts the provided string into a {@link Credential}.
     *
     * @param encryptedUserCredentialJson A JSON string that has been encrypted.
     * @return The decrypted credential, or null if it cannot be decrypted.
     */
    public static Credential deserializeUserCredentials(String encryptedUserCredentialJson) {
        String decryptedUserCredentialJson = decryptString(encryptedUserCredentialJson);

        if (decryptedUserCredentialJson == null) {
            return null;
        }

        Credential decodedUserCredential = null;
        try {
            // Parse errors are logged and give null, the same result as a failed decryption.
            decodedUserCredential = Credential.fromJson(decryptedUserCredentialJson);
        } catch (Exception e) {
            Log.w(TAG, "Exception while decrypting and de-serializing the UserCredentials.", e);
        }

        return decodedUserCredential;
    }

    /**
     * Gets the locator from the active account or null if no active account or the account does not
     * have a geocoder.
     * @return The locator for the active account, or null if no active account or the account does not
     * have a geocoder.
     */
    public static LocatorTask getLocatorFromActiveAccount() {
        Account account = AccountManager.getInstance().getActiveAccount();

        if (account == null) {
            return null;
        }

        GeocoderService geocoderService = account.getGeocoderService();

        if (geocoderService == null) {
            return null;
        }

        // Null when the account has no geocoder service; otherwise whatever that service returns.
        return geocoderService.getLocator();
    }
}
