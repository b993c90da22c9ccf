package com.esri.apps.authentication.account;

import android.Manifest;
import android.accounts.NetworkErrorException;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresPermission;
import android.util.Log;

import com.esri.apps.authentication.R;
import com.esri.apps.authentication.signin.SignInListener;
import com.esri.apps.authentication.signin.authchallenge.NoCredentialChallengesAuthenticationChallengeHandler;
import com.esri.apps.legacy.EsriAppContextProvider;
import com.esri.apps.legacy.Observable;
import com.esri.apps.legacy.function.Consumer;
import com.esri.apps.legacy.utils.ConnectivityUtils;
import com.esri.apps.legacy.utils.ObjectUtils;
import com.esri.apps.legacy.utils.StringUtils;
import com.esri.apps.legacyconcurrency.LoadableFuture;
import com.esri.arcgisruntime.loadable.LoadStatus;
import com.esri.arcgisruntime.portal.Portal;
import com.esri.arcgisruntime.security.AuthenticationChallengeHandler;
import com.esri.arcgisruntime.security.AuthenticationManager;
import com.esri.arcgisruntime.security.Credential;
import com.esri.arcgisruntime.security.OAuthConfiguration;
import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Manages loading, adding, and removing accounts. Accounts are categorized by their username and
 * portal url.
 */
public class AccountManager implements AccountLoader.Listener, Observable {

    private static final String TAG = AccountManager.class.getSimpleName();

    public static final String PROPERTY_ACCOUNTS = "accounts";
    public static final String PROPERTY_ACTIVE_ACCOUNT = "activeAccount";
    public static final String ACCOUNT_KEY_SEPARATOR = " - ";

    private AccountLoader mAccountLoader;

    private static AccountManager sAccountManager;

    private Account mActiveAccount;

    private PropertyChangeSupport mPropertyChangeSupport = new PropertyChangeSupport(this);

    /**
     * The map of currently signed in accounts. Maps the account to a key produced by
     * {@link #getAccountKey(Account)}.
     */
    private Map<String, Account> mAccounts = new HashMap<>();

    /**
     * Get the singleton instance of the account manager. Creates a new instance if necessary.
     */
    public static AccountManager getInstance() {
        // Lazy creation without synchronization; this assumes getInstance is reached from one
        // thread.
        if (sAccountManager == null) {
            sAccountManager = new AccountManager();
        }
        return sAccountManager;
    }

    private AccountManager() {
    }

    /**
     * Add a listener that will receive notifications when any property of the account manager
     * changes.
     */
    @Override
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        mPropertyChangeSupport.addPropertyChangeListener(listener);
    }

    /**
     * Add a listener that will receive notification of changes to the specified property.
     *
     * @param propertyName the property to watch
     * @param listener     the listener to notify when the property value changes
     */
    @Override
    public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener) {
        mPropertyChangeSupport.addPropertyChangeListener(propertyName, listener);
    }

    /**
     * Remove a listener of change notifications.
     *
     * @param listener the listener to remove
     */
    @Override
    public void removePropertyChangeListener(PropertyChangeListener listener) {
        mPropertyChangeSupport.removePropertyChangeListener(listener);
    }

    /**
     * Remove a listener of change notifications for the specified property.
     *
     * @param propertyName the property the listener is registered for
     * @param listener     the listener to remove
     */
    @Override
    public void removePropertyChangeListener(String propertyName, PropertyChangeListener listener) {
        mPropertyChangeSupport.removePropertyChangeListener(propertyName, listener);
    }

    /**
     * Get the key that can be used to lookup or store an account in the managed accounts.
     */
    public static String getAccountKey(Account account) {
        return account.getUsername() + ACCOUNT_KEY_SEPARATOR + account.getPortalUrl();
    }

    /**
     * Create a new account instance from the given loaded portal. It does not make the account the
     * active account and does not store it in the account manager.
     *
     * @param portal The loaded portal to create the account from.
     * @return The created account.
     */
    @NonNull
    public Account createAccount(@NonNull Portal portal) {
        ObjectUtils.requireNonNull(portal, "Cannot create account from a null portal");

        return new Account(portal);
    }

    /**
     * Set the active account. This should be set after signing in or selecting the account that is
     * currently being used.
     *
     * @param activeAccount The account that should become active.
     */
    public void setActiveAccount(Account activeAccount) {
        Account lastActiveAccount = mActiveAccount;
        mActiveAccount = activeAccount;

        notifyActiveAccountChanged(mActiveAccount, lastActiveAccount);
    }

    /**
     * Creates an account from a portal and adds it to the managed accounts. Notifies the listener of
     * the result. This should only be used when signing in to a portal whose load status is loaded.
     * When signing in with a new portal object, it will need to be loaded using an asynchronous
     * operation.
     *
     * @param context The context to use for retrieving resources.
     * @param portal  The loaded portal used for signing in.
     */
    public void signIn(
            @NonNull Context context,
            @NonNull Portal portal,
            SignInListener listener) {

        // Throws when the portal is not loaded, since the account is built straight from the
        // portal's loaded data.
        ObjectUtils.requireState(
                portal.getLoadStatus() == LoadStatus.LOADED,
                "Portal must be loaded to sign in");

        Account account = createAccount(portal);
        addAccount(account);

        notifySuccess(account, listener);
    }


    /**
     * Sign into a portal with a username and password, creating a new account if successful. If it
     * should be the active account, then it must be made active separately.
     *
     * @param context    The context to use for retrieving resources.
     * @param portalUrl  The url of the portal to sign into.
     * @param username   The username credential.
     * @param password   The password credential.
     * @param listener   Receives the account from a succesful sign in attempt, or an error from a
     *                   failed sign in attempt.
     */
    public void signIn(
            @NonNull Context context,
            @NonNull String portalUrl,
            @NonNull String username,
            @NonNull String password,
            SignInListener listener) {

        signIn(
                context,
                portalUrl,
                AccountUtils.createUserCredentials(username, password),
                listener
        );
    }

    /**
     * Sign into a portal with the specified credentials, creating a new account if successful. If
     * it should be the active account, then it must be made active separately.
     *
     * @param context    The context to use for retrieving resources.
     * @param portalUrl  The url of the portal to sign into.
     * @param credential The credential to use.
     * @param listener   Receives the account from a successful sign in attempt, or an error from a
     *                   failed sign in attempt.
     */
    public void signIn(
            @NonNull Context context,
            @NonNull String portalUrl,
            @NonNull Credential credential,
            final SignInListener listener) {

        // Fails fast with a localized network error before touching the OAuth configuration or
        // credential cache, so nothing global changes when offline.
        if (!ConnectivityUtils.hasInternetConnection(context)) {
            notifyError(
                    null,
                    new NetworkErrorException(context.getString(R.string.eaf_no_internet_connection)),
                    listener
            );
            return;
        }

        // On failure setOAuthClientId has already notified the listener, so the method only
        // returns.
        if (!setOAuthClientId(context, portalUrl, listener)) {
            return;
        }

        // The current credential cache is saved before clearing so a failed load can put it back;
        // clearing first lets the new portal authenticate only with the given credential rather
        // than a cached one for the same server.
        String credentialCacheJson = AuthenticationManager.CredentialCache.toJson();
        clearCredentialCache();

        Portal portal = new Portal(portalUrl);
        portal.setCredential(credential);

        LoadableFuture<Portal> portalLoadFuture = new LoadableFuture<>(portal);

        Futures.addCallback(portalLoadFuture, new FutureCallback<Portal>() {
            @Override
            public void onSuccess(Portal portal) {
                Account account = createAccount(portal);
                addAccount(account);

                notifySuccess(account, listener);
            }

            @Override
            public void onFailure(Throwable t) {
                // Only the failure path restores the saved cache; on success the cache keeps
                // whatever the new sign in produced and the earlier entries stay cleared.
                restoreCredentialCache(credentialCacheJson);

                notifyError(null, t, listener);
            }
        });

        portalLoadFuture.loadAsync();
    }

    /**
     * Sign into an account. It is not added to the managed accounts. If it should be the active
     * account, then it must be made active separately.
     *
     * @param context The context to use for retrieving resources
     * @param account The account to sign into
     * @param listener Receives the account from a successful sign in attempt, or an error from a
     *                 failed sign in attempt
     */
    public void signIn(
            @NonNull final Context context,
            @NonNull final Account account,
            final SignInListener listener) {

        signIn(context, account, listener, true);
    }

    /**
     * Sign into an account. It is not added to the managed accounts. If it should be the active
     * account, then it must be made active separately.
     *
     * @param context The context to use for retrieving resources.
     * @param account The account to sign into.
     * @param listener Receives the account from a successful sign in attempt, or an error from a
     *                 failed sign in attempt.
     * @param requiresInternetConnection Flag indicating if an internet connection is required to
     *                                   sign into the account. If false, an account can still be
     *                                   loaded from the previous sign in credentials.
     */
    public void signIn(
            @NonNull final Context context,
            @NonNull final Account account,
            final SignInListener listener,
            boolean requiresInternetConnection) {

        final FutureCallback<Account> loadPortalFutureCallback = new FutureCallback<Account>() {
            @Override
            public void onSuccess(Account resultAccount) {
                notifySuccess(account, listener);
            }

            @Override
            public void onFailure(Throwable t) {
                notifyError(account, t, listener);
            }
        };

        // Offline with no internet requirement, the portal is not loaded at all; the account
        // counts as signed in using its saved credential cache, and an empty saved cache leaves
        // the current cache untouched.
        if (!requiresInternetConnection && !ConnectivityUtils.hasInternetConnection(context)) {
            restoreCredentialCacheFromAccount(account);
            loadPortalFutureCallback.onSuccess(account);
            return;
        }


        if (!setOAuthClientId(context, account.getPortalUrl(), listener)) {
            return;
        }

        Portal portal = account.getPortal();

        // An account without a portal instance is loaded from its url and stored credential.
        if (portal == null) {
            portal = new Portal(account.getPortalUrl());
            portal.setCredential(account.getCredential());
        }

        // While the portal loads, the global challenge handler is wrapped so that challenges are
        // not answered by prompting for credentials. Both callbacks put the original handler back,
        // so a load that never completes would leave the wrapper installed.
        final AuthenticationChallengeHandler existingHandler = AuthenticationManager.getAuthenticationChallengeHandler();
        AuthenticationManager.setAuthenticationChallengeHandler(
                new NoCredentialChallengesAuthenticationChallengeHandler(existingHandler)
        );

        LoadableFuture<Portal> loadPortalFuture = new LoadableFuture<>(portal);

        Futures.addCallback(loadPortalFuture, new FutureCallback<Portal>() {
            @Override
            public void onSuccess(Portal portal) {
                // The handler is restored before initializing the account or notifying, so
                // listener code runs with the normal challenge handling in place.
                AuthenticationManager.setAuthenticationChallengeHandler(existingHandler);

                account.initialize(portal);

                loadPortalFutureCallback.onSuccess(account);
            }

            @Override
            public void onFailure(Throwable t) {
                AuthenticationManager.setAuthenticationChallengeHandler(existingHandler);

                // Treat account as valid if there is a network connection error. This allows
                // accounts to be used offline.
                if (!requiresInternetConnection && ConnectivityUtils.isArcGISNetworkConnectionError(t)) {
                    account.setPortalLoadError(t);
                    loadPortalFutureCallback.onSuccess(account);
                } else {
                    notifyError(null, t, listener);
                }
            }
        });

        loadPortalFuture.loadAsync();
    }

    private void restoreCredentialCacheFromAccount(@NonNull Account account) {
        String credentialCache = account.getCredentialCacheJson();
        if (StringUtils.isNotEmpty(credentialCache)) {
            restoreCredentialCache(credentialCache);
        }
    }

    /**
     * Deletes all accounts saved with the Android AccountManager. Requires the GET_ACCOUNTS
     * permission.
     */
    @RequiresPermission(value = Manifest.permission.GET_ACCOUNTS)
    public void deleteAllAccounts() {
        // This removes system entries only; the managed map and active account are not changed.
        for (Account account : mAccounts.values()) {
            deleteAccount(account);
        }
    }

    /**
     * Sign out all accounts, clearing them as managed accounts.
     */
    public void signOut() {
        Account activeAccount = getActiveAccount();

        // The cache is cleared before notifying so listeners never see a signed out state with old
        // credentials still cached.
        clearCredentialCache();

        mAccounts.clear();
        mActiveAccount = null;

        notifyAccountsChanged();
        // The active account event is fired last, carrying the previous active account as the old
        // value.
        notifyActiveAccountChanged(null, activeAccount);
    }

    /**
     * Sign out of the provided account, removing it from the managed accounts. If it is currently
     * the active account, the active account will be cleared.
     */
    public void removeAccount(@NonNull Account account) {
        // The credential cache is shared, so it is cleared only when removing the active account;
        // removing an inactive one leaves the active account's credentials intact.
        if (account == getActiveAccount()) {
            clearCredentialCache();
        }

        mAccounts.remove(getAccountKey(account));

        // Compared by reference, like the check above; an equal but distinct instance does not
        // clear the active account.
        if (mActiveAccount == account) {
            mActiveAccount = null;
            notifyActiveAccountChanged(mActiveAccount, account);
        }

        notifyAccountsChanged();
    }

    /**
     * Add the provided account to our managed accounts.
     *
     * @param account The account to add to our managed accounts.
     */
    public void addAccount(@NonNull Account account) {

        // Null is ignored despite the annotation, so callers such as the loader callback need not
        // check.
        if (account != null) {
            String accountKey = getAccountKey(account);

            mAccounts.put(accountKey, account);

            notifyAccountsChanged();
        }
    }

    /**
     * Get a read-only view of the currently loaded and managed accounts used for signing in.
     *
     * @return A read-only list of managed accounts.
     */
    public List<Account> getAccounts() {
        return getReadOnlyAccountsList();
    }

    /**
     * Gets the Android system account associated with the portal account.
     *
     * @param portalAccount The portal account object to get the matching Android account for.
     * @return The Android system account registered with the provided portal account.
     */
    public android.accounts.Account getSystemAccount(@NonNull Account portalAccount) {
        return mAccountLoader.getSystemAccount(portalAccount);
    }

    /**
     * Get the currently active account, or null if no account is active.
     *
     * @return The active account, or null if no account is active.
     */
    public Account getActiveAccount() {
        return mActiveAccount;
    }

    /**
     * Get the account for the given portal url and username. If there is no matching account signed
     * in, null is returned.
     *
     * @param accountKey The account key that can be retrieved using
     *                   {@link #getAccountKey(Account)}.
     * @return The matching account or null if none exists for the given url and username.
     */
    public Account getAccount(@NonNull String accountKey) {

        Account matchingAccount = null;

        // Linear scan by recomputed key; the map key is expected to equal getAccountKey for each
        // value.
        for (Account signedInAccount : mAccounts.values()) {
            if (StringUtils.areEqual(getAccountKey(signedInAccount), accountKey)) {
                matchingAccount = signedInAccount;
                break;
            }
        }

        return matchingAccount;
    }

    /**
     * Load sign in data for all accounts saved using Android's AccountManager (sync adapter).
     * Requires the GET_ACCOUNTS permission.
     */
    @RequiresPermission(value = Manifest.permission.GET_ACCOUNTS)
    public void loadSavedAccounts() {
        if (mAccountLoader == null) {
            String accountTypeKey = EsriAppContextProvider.getContext().getResources().getString(R.string.eaf_account_type_key);
            mAccountLoader = new AccountLoader(accountTypeKey, this);
        }

        // Replaces the whole map with the loaded system accounts and fires no accounts change
        // event; the active account is left unchanged.
        mAccounts = mAccountLoader.getSystemAccounts();
    }

    /**
     * Save the given account using android's AccountManager (sync adapter). Requires the GET_ACCOUNTS permission.
     * @param account The account to save.
     */
    @RequiresPermission(value = Manifest.permission.GET_ACCOUNTS)
    public void saveAccount(@NonNull Account account) {
        if (mAccountLoader == null) {
            String accountTypeKey = EsriAppContextProvider.getContext().getResources().getString(R.string.eaf_account_type_key);
            mAccountLoader = new AccountLoader(accountTypeKey, this);
        }

        // Updates an existing system entry instead of registering a duplicate.
        if (mAccountLoader.isAccountRegisteredWithSystem(account)) {
            mAccountLoader.updateAccount(account);
        } else {
            mAccountLoader.registerAccountWithAndroid(account);
        }
    }

    /**
     * Deletes the given account from the android AccountManager (sync adapter). Requires the GET_ACCOUNTS permission.
     * @param account The account to delete.
     */
    @RequiresPermission(value = Manifest.permission.GET_ACCOUNTS)
    public void deleteAccount(@NonNull Account account) {
        // Nothing is deleted until the loader exists, which happens only in loadSavedAccounts or
        // saveAccount.
        if (mAccountLoader == null) {
            return;
        }

        mAccountLoader.removeAccountFromAndroid(account);
    }

    /**
     * Edit the active account and immediately save it.
     *
     * @param editor Consumer that can modify the active account. This will not be called if there
     *               is no active account.
     * @return True if an active account exists and was saved, false if there is no active account
     * or saving failed.
     */
    public boolean editAndSaveActiveAccount(@NonNull Consumer<Account> editor) {
        Account activeAccount = getActiveAccount();

        if (activeAccount == null) {
            return false;
        }

        // The editor runs before saving, so its changes stay on the in-memory account even when
        // the save fails.
        editor.accept(activeAccount);

        try {
            saveAccount(activeAccount);
            return true;
        } catch (Exception exception) {
            Log.e(TAG, "Error saving account.", exception);
            return false;
        }
    }

    @Override
    public void onAccountAdded(@NonNull Account account) {
        Log.d(TAG, "Account was added: " + account.getFullname());

        addAccount(account);
    }

    @Override
    public void onAccountRemoved(@NonNull Account account) {
        Log.d(TAG, "Account was removed: " + account.getFullname());

        removeAccount(account);
    }

    /**
     * A snapshot copy, so later changes to the managed map do not show in a list already returned.
     */
    private List<Account> getReadOnlyAccountsList() {
        return Collections.unmodifiableList(new ArrayList<>(mAccounts.values()));
    }

    private void notifyAccountsChanged() {
        // No old value is passed, since PropertyChangeSupport skips events whose non-null old and
        // new values are equal and the map is changed in place.
        mPropertyChangeSupport.firePropertyChange(
                PROPERTY_ACCOUNTS,
                null,
                mAccounts
        );
    }

    private void notifyActiveAccountChanged(Account newActiveAccount, Account oldActiveAccount) {
        mPropertyChangeSupport.firePropertyChange(
                PROPERTY_ACTIVE_ACCOUNT,
                oldActiveAccount,
                newActiveAccount
        );
    }

    private void clearCredentialCache() {
        AuthenticationManager.CredentialCache.clear();
    }

    /**
     * Errors are logged and swallowed so a bad cache string cannot break the sign in flow.
     */
    private void restoreCredentialCache(String credentialCacheJson) {
        try {
            AuthenticationManager.CredentialCache.restoreFromJson(credentialCacheJson);
        } catch (Throwable throwable) {
            Log.w(TAG, "Error restoring credential cache.", throwable);
        }
    }

    // Returns true if the client id was successfully set.
    private boolean setOAuthClientId(
            @NonNull Context context,
            String portalUrl,
            SignInListener listener) {
        try {
            // Registers the framework client id and redirect uri for this portal url; a malformed
            // url or runtime error is reported to the listener and stops the sign in.
            AuthenticationManager.addOAuthConfiguration(new OAuthConfiguration(
                    portalUrl,
                    context.getString(R.string.eaf_framework_client_id),
                    context.getString(R.string.eaf_oauth_redirect_uri)
            ));

            return true;
        } catch (MalformedURLException | RuntimeException e) {
            notifyError(null, e, listener);
            return false;
        }
    }

    /**
     * The listener is optional; with null, results are dropped.
     */
    private void notifySuccess(Account account, SignInListener listener) {
        if (listener != null) {
            listener.onSignInFinished(account);
        }
    }

    private void notifyError(Account account, Throwable error, SignInListener listener) {
        if (listener != null) {
            listener.onSignInError(account, error);
        }
    }
}
