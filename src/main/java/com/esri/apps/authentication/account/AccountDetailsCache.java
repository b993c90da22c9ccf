package com.esri.apps.authentication.account;

import android.support.annotation.NonNull;
import android.util.Log;

import com.esri.apps.legacy.utils.StringUtils;
import com.esri.apps.legacyconcurrency.FutureUtils;
import com.google.common.util.concurrent.FutureCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton cache that stores profile details of accounts, keyed by user name.
 */
public class AccountDetailsCache {

    private static final String TAG = AccountDetailsCache.class.getSimpleName();

    // Account info keys
    public static final String ACCOUNT_INFO_KEY_FULL_NAME = "fullName";
    public static final String ACCOUNT_INFO_KEY_THUMBNAIL = "thumbnail";
    public static final String ACCOUNT_INFO_KEY_EMAIL = "email";
    public static final String ACCOUNT_INFO_KEY_DESCRIPTION = "description";
    public static final String ACCOUNT_INFO_KEY_MODIFIED = "modified";
    public static final String ACCOUNT_INFO_KEY_PRIVILEGES = "privileges";
    public static final String ACCOUNT_INFO_KEY_SHARE_TO_ORG = "portal:user:shareToOrg";
    public static final String ACCOUNT_INFO_KEY_SHARE_TO_GROUP = "portal:user:shareToGroup";
    public static final String ACCOUNT_INFO_KEY_SHARE_TO_PUBLIC = "portal:user:shareToPublic";

    // Singleton instance
    private static AccountDetailsCache sAccountDetailsCache;

    /**
     * The map holds its name keys weakly, so an entry can vanish once the key string is no longer
     * referenced; a cache miss simply fetches again.
     */
    private WeakHashMap<String, AccountDetails> mAccountDetailsMap = new WeakHashMap<>();
    /**
     * This maps a user name to the callers waiting on its download; a name has an entry only while
     * its download is running.
     */
    private Map<String, List<LoadAccountDetailsListener>> mDownloadListeners = new HashMap<>();

    /**
     * Singleton access
     */
    public static AccountDetailsCache getInstance() {
        // The instance is created lazily without locking, so the first call should come from a
        // single thread.
        if (sAccountDetailsCache == null) {
            sAccountDetailsCache = new AccountDetailsCache();
        }
        return sAccountDetailsCache;
    }

    // Ensures singleton
    private AccountDetailsCache() {}

    /**
     * Returns the account details from the cache, or fetches them if they are not cached.
     */
    public void get(final String name, @NonNull final LoadAccountDetailsListener listener) {
        // A cache hit answers the listener synchronously, on the caller's thread.
        AccountDetails accountDetails = mAccountDetailsMap.get(name);
        if (accountDetails != null) {
            // If already loaded, just return
            listener.onAccountDetailsLoaded(accountDetails);
        } else {
            fetch(name, listener);
        }
    }

    /**
     * Fetches the account details from the server and adds them to the cache.
     */
    public void fetch(final String name, @NonNull final LoadAccountDetailsListener listener) {
        // The wrapper drops null results, so the caller is only notified with real details.
        LoadAccountDetailsListener fetchListener = new LoadAccountDetailsListener() {
            @Override
            public void onAccountDetailsLoaded(AccountDetails accountDetails) {
                // Only perform callback if not null
                if (accountDetails != null) {
                    listener.onAccountDetailsLoaded(accountDetails);
                }
            }
        };

        // fetch always starts a load, even when details are already cached.
        loadAccountDetails(name, fetchListener);
    }

    /**
     * Add account details to the cache
     */
    private void addToCache(String name, AccountDetails value) {
        mAccountDetailsMap.put(name, value);
    }

    /**
     * Loads the account details. If a download for the user is already running,
     * the listener is notified when it finishes.
     */
    private void loadAccountDetails (final String username, @NonNull final LoadAccountDetailsListener listener) {

        // Add to the local download listeners, so that every caller of a running download
        // gets the listener callback at the same time
        List<LoadAccountDetailsListener> downloadListeners = mDownloadListeners.get(username);
        // A second request for the same user joins the running download instead of starting
        // another one.
        if (downloadListeners != null) {
            // There is already an existing download, so simply add to the listener list
            downloadListeners.add(listener);

        } else {
            // There is no existing download, so download the profile and notify all listeners
            downloadListeners = new ArrayList<>();
            // The list is registered before the request is sent, so callers arriving mid-download
            // find it.
            mDownloadListeners.put(username, downloadListeners);
            downloadListeners.add(listener);

            // Fetch the account details
            fetchAccountDetails(username, new FutureCallback<AccountDetails>() {

                @Override
                public void onSuccess(AccountDetails account) {
                    // Add to local cache
                    addToCache(username, account);

                    // Notify all listeners
                    List<LoadAccountDetailsListener> listeners = mDownloadListeners.get(username);
                    // Every listener that joined while the download ran is notified with the same
                    // details object.
                    for (LoadAccountDetailsListener listenerIter : listeners) {
                        listenerIter.onAccountDetailsLoaded(account);
                    }

                    //clear the list of local listeners
                    mDownloadListeners.remove(username);
                }

                // On failure every waiting listener is notified with null and the listener list
                // is removed, so later loads for this user start a new download.
                @Override
                public void onFailure(Throwable throwable) {
                    List<LoadAccountDetailsListener> listeners = mDownloadListeners.remove(username);
                    if (listeners != null) {
                        for (LoadAccountDetailsListener listenerIter : listeners) {
                            listenerIter.onAccountDetailsLoaded(null);
                        }
                    }
                }
            });
        }
    }

    /**
     * Fetches the account details from the server
     */
    private void fetchAccountDetails(final String username, @NonNull final FutureCallback<AccountDetails> callback) {
        // Create the request string
        final String profileRequestFormat = "%s/community/users/%s";
        // The URL is built from the active account's portal, even when the requested user is
        // someone else.
        Account account = AccountManager.getInstance().getActiveAccount();

        String url = String.format(
                profileRequestFormat,
                account.getPortal().getSharingUrl(),
                username);

        // Send the request
        FutureUtils.addCallback(account.getPortal().sendRequestAsync(url), new FutureCallback<String>() {

            @Override
            public void onSuccess(String jsonResponse) {
                try {
                    callback.onSuccess(handleAccountDetailsResponse(jsonResponse));
                } catch (JSONException e) {
                    // Only a response that is not a JSON object ends up here; missing or malformed
                    // fields are handled inside the parser.
                    Log.e(TAG, "Failed to fetch account details: " + e.getLocalizedMessage());
                    callback.onFailure(e);
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                Log.e(TAG, "Failed to fetch account details: " + throwable.getLocalizedMessage());
                callback.onFailure(throwable);
            }
        });
    }

    /**
     * Gets the account details from the JSON
     * @param jsonResponse the user profile JSON
     * @return the parsed account details
     * @throws JSONException if the response is not a JSON object
     */
    private AccountDetails handleAccountDetailsResponse(@NonNull String jsonResponse) throws JSONException {
        // Each field is read in its own try block, so a missing or mistyped field stays null or
        // false and the other fields are still read.
        JSONObject responseObject = new JSONObject(jsonResponse);
        String fullName = null;
        String description = null;
        String thumbnail = null;
        String email = null;
        Long modified = null;
        boolean canSharePublic = false;
        boolean canShareToOrg = false;
        boolean canShareToGroups = false;

        // Get the full name
        try {
            fullName = responseObject.getString(ACCOUNT_INFO_KEY_FULL_NAME);
        } catch (Exception ignored) {}

        // Get the thumbnail
        try {
            thumbnail = responseObject.getString(ACCOUNT_INFO_KEY_THUMBNAIL);
        } catch (Exception ignored) {}

        // Get the description
        try {
            description = responseObject.getString(ACCOUNT_INFO_KEY_DESCRIPTION);
        } catch (Exception ignored) {}

        // Get the email
        try {
            email = responseObject.getString(ACCOUNT_INFO_KEY_EMAIL);
        } catch (Exception ignored) {}

        // Get modified
        try {
            // The modified value is read as a string and then parsed, so a numeric value that is
            // not a string is left null.
            modified = Long.parseLong(responseObject.getString(ACCOUNT_INFO_KEY_MODIFIED));
        } catch (Exception ignored) {}

        // Get privileges
        JSONArray jsonPrivileges = null;
        try {
            // If the privileges array is missing, the defaults below grant all three sharing
            // rights.
            jsonPrivileges = responseObject.getJSONArray(ACCOUNT_INFO_KEY_PRIVILEGES);
        } catch (Exception e) {
            // If there are no privileges, assume the user can share with group, org, and public.
            canSharePublic = true;
            canShareToOrg = true;
            canShareToGroups = true;
        }

        if (jsonPrivileges != null) {
            try {
                // An unreadable entry stops the loop, and the flags already set are kept.
                for (int i = 0; i < jsonPrivileges.length(); i++) {
                    // If the privileges are retrieved, loop through the permissions for the user
                    // to get sharing permissions
                    String privilege = jsonPrivileges.getString(i);
                    if (StringUtils.areEqual(privilege, ACCOUNT_INFO_KEY_SHARE_TO_PUBLIC)) {
                        // The user has the ability to share to public
                        canSharePublic = true;

                    } else if (StringUtils.areEqual(privilege, ACCOUNT_INFO_KEY_SHARE_TO_ORG)) {
                        // The user has the ability to share to org
                        canShareToOrg = true;

                    } else if (StringUtils.areEqual(privilege, ACCOUNT_INFO_KEY_SHARE_TO_GROUP)) {
                        // The user has the ability to share to one or more groups
                        canShareToGroups = true;
                    }
                }

            } catch (Exception ignored) {}
        }

        // modified is a Long that may be null; the constructor takes it as a Long, so a missing
        // modified value stays null.
        return new AccountDetails(fullName, description, thumbnail,
                email, modified, canSharePublic, canShareToOrg, canShareToGroups);
    }

    /**
     * Interface notifying when the account details are loaded
     */
    public interface LoadAccountDetailsListener {
        void onAccountDetailsLoaded(AccountDetails accountDetails);
    }

    /**
     * This is an inner class, so each instance keeps a reference to the cache.
     */
    public class AccountDetails {
        private String mFullName;
        private String mDescription;
        private String mThumbnailFileName;
        private String mEmail;
        private Long mModified;
        private boolean mCanSharePublic;
        private boolean mCanShareToOrg;
        private boolean mCanShareToGroups;

        /**
         * modified may be null, and then getModified returns null.
         */
        public AccountDetails(String fullName, String description, String thumbnailFileName,
                              String email, Long modified, boolean canSharePublic, boolean canShareToOrg, boolean canShareToGroups) {
            this.mFullName = fullName;
            this.mDescription = description;
            this.mThumbnailFileName = thumbnailFileName;
            this.mEmail = email;
            this.mModified = modified;
            this.mCanSharePublic = canSharePublic;
            this.mCanShareToOrg = canShareToOrg;
            this.mCanShareToGroups = canShareToGroups;
        }

        public String getFullName() {
            return mFullName;
        }

        public String getDescription() {
            return mDescription;
        }

        public String getThumbnailFileName() {
            return mThumbnailFileName;
        }

        public String getEmail() {
            return mEmail;
        }

        public Long getModified() {
            return mModified;
        }

        public boolean canShareToGroups() {
            return mCanShareToGroups;
        }

        public boolean canSharePublic() {
            return mCanSharePublic;
        }

        public boolean canShareToOrg() {
            return mCanShareToOrg;
        }
    }
}
