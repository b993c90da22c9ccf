package com.esri.apps.authentication.account;

import android.Manifest;
import android.accounts.OnAccountsUpdateListener;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresPermission;
import android.util.Log;

import com.esri.apps.concurrency.ThreadingUtils;
import com.esri.apps.legacy.EsriAppContextProvider;
import com.esri.apps.legacy.utils.ObjectUtils;
import com.esri.apps.legacy.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

/**
 * This class keeps the app's accounts in step with the Android account manager and reports
 * accounts added or removed outside the app.
 */
public class AccountLoader {
    private static final String TAG = AccountLoader.class.getSimpleName();
    private static final String KEY_ACCOUNT_JSON = "key_account_json";

    public interface Listener {
        void onAccountAdded(@NonNull Account account);
        void onAccountRemoved(@NonNull Account account);
    }

    private String mAccountType;
    private OnAccountsUpdateListener mOnAccountsUpdateListener;
    private Listener mListener;

    /**
     * These are the system accounts this loader knows of, keyed by account key; the system account
     * name is the same key.
     */
    private Map<String, android.accounts.Account> mSavedAccounts;

    /**
     * Sets the Account type for the Android Account Manager and a listener to notify
     * when an account we manage is added or removed.
     * @param accountType the account type under which accounts are stored in the Android Account Manager
     */
    public AccountLoader(@NonNull String accountType, Listener listener) {
        // An empty account type is rejected up front, because every lookup filters by this type.
        ObjectUtils.checkArgument(StringUtils.isNotEmpty(accountType), "Cannot create " +
                "AccountLoader without a non-null, non-empty account string");
        mAccountType = accountType;
        mListener = listener;
        mSavedAccounts = new HashMap<>();
    }

    /**
     * Gets the list of accounts stored in the Android Account Manager.
     * @return Map keyed by account name
     */
    @RequiresPermission(Manifest.permission.GET_ACCOUNTS)
    public Map<String, Account> getSystemAccounts() {
        //get stored accounts
        android.accounts.AccountManager accountManager = android.accounts.AccountManager.get(
                EsriAppContextProvider.getContext());
        // This needs the GET_ACCOUNTS permission declared on this method.
        android.accounts.Account[] accounts = accountManager.getAccountsByType(mAccountType);

        //convert accounts to user accounts
        Map<String,Account> accountList = new HashMap<>();
        for (android.accounts.Account nextAccount : accounts) {

            // Accounts whose stored JSON cannot be read are skipped, and they are not tracked in
            // the saved map.
            Account newAccount = loadSystemAccount(nextAccount);

            if (newAccount != null) {
                mSavedAccounts.put(nextAccount.name, nextAccount);
                accountList.put(AccountManager.getAccountKey(newAccount), newAccount);
            }
        }

        // Installing the listener after the first load lets later system-side changes be compared
        // against the saved map filled above.
        installAccountsUpdateListener();

        return accountList;
    }

    /**
     * Load metadata for a particular system account.
     * @param systemAccount the account stored in the Android Account Manager
     * @return the account, or null if its stored JSON could not be read
     */
    public Account loadSystemAccount(android.accounts.Account systemAccount) {
        //get stored accounts
        Account newAccount = null;
        android.accounts.AccountManager accountManager = android.accounts.AccountManager.get(
                EsriAppContextProvider.getContext());
        // The account's data comes from the JSON stored in the system account's user data.
        String accountJson = accountManager.getUserData(systemAccount, KEY_ACCOUNT_JSON);

        try {
            newAccount = new Account(accountJson);
        } catch (JSONException e) {
            Log.d(TAG, "Failed to create account");
        }

        return newAccount;
    }

    /**
     * Returns the saved system account associated with the given account.
     */
    public android.accounts.Account getSystemAccount(@NonNull Account accountName) {
        // This returns null for accounts not yet loaded or registered through this loader.
        return mSavedAccounts.get(AccountManager.getAccountKey(accountName));
    }

    /**
     * Registers an account with the Android Account Manager.
     */
    public void registerAccountWithAndroid(Account acct) {
        // The account key becomes the system account name, and the other lookups rely on that.
        final android.accounts.Account systemAccount =
                new android.accounts.Account(AccountManager.getAccountKey(acct), mAccountType);

        Bundle bundle = new Bundle();
        bundle.putString(KEY_ACCOUNT_JSON, acct.toJSON());

        android.accounts.AccountManager accountManager = android.accounts.AccountManager.get(
                EsriAppContextProvider.getContext());
        // The account is stored with a null password; all its data sits in the user data bundle.
        accountManager.addAccountExplicitly(systemAccount, null, bundle);

        installAccountsUpdateListener();
    }

    /**
     * @return true if the account is currently registered, false otherwise.
     */
    public boolean isAccountRegisteredWithSystem(Account acct) {
        android.accounts.AccountManager accountManager =
                android.accounts.AccountManager.get(EsriAppContextProvider.getContext());

        android.accounts.Account[] accounts = accountManager.getAccountsByType(mAccountType);
        for (android.accounts.Account account : accounts) {

            // An account counts as registered when some system account of this type has the
            // account key as its name.
            if (StringUtils.areEqual(
                    account.name,
                    AccountManager.getAccountKey(acct))) {

                return true;
            }
        }

        return false;
    }

    /**
     * Updates the stored JSON of an account in the Android Account Manager.
     */
    public void updateAccount(Account acct) {
        //if the account is not saved, create it
        android.accounts.Account systemAccount = mSavedAccounts.get(AccountManager.getAccountKey(acct));
        // If the account is not tracked, a new Account value is used, but setUserData does not
        // register an account with the system.
        if(systemAccount == null){
            systemAccount = new android.accounts.Account(AccountManager.getAccountKey(acct), mAccountType);
        }

        android.accounts.AccountManager accountManager =
                android.accounts.AccountManager.get(EsriAppContextProvider.getContext());

        accountManager.setUserData(systemAccount, KEY_ACCOUNT_JSON, acct.toJSON());
    }

    /**
     * Removes the stored account associated with the given account from the Android
     * Account Manager.
     */
    protected void removeAccountFromAndroid(Account account) {
        String accountName = AccountManager.getAccountKey(account);
        android.accounts.AccountManager accountManager =
                android.accounts.AccountManager.get(EsriAppContextProvider.getContext());
        android.accounts.Account systemAccount = mSavedAccounts.get(accountName);

        if (systemAccount != null) {
            // The removal runs with a null callback, on a handler from
            // ThreadingUtils.createHandler().
            accountManager.removeAccount(systemAccount, null, ThreadingUtils.createHandler());
        }

        // The entry is dropped from the saved map even when nothing was removed from the system.
        mSavedAccounts.remove(accountName);
    }



    private void installAccountsUpdateListener() {
        // The listener is registered only once, however often accounts are loaded or registered.
        if (mOnAccountsUpdateListener == null) {
            mOnAccountsUpdateListener = new OnAccountsUpdateListener() {
                @Override
                public void onAccountsUpdated(android.accounts.Account[] accounts) {
                    checkIfAccountsChanged(accounts);
                }
            };

            // Told of the accounts at once: Android (8 and later) doesn't tell a listener of an
            // account added before it was installed, as registerAccountWithAndroid's is.
            android.accounts.AccountManager.get(EsriAppContextProvider.getContext())
                    .addOnAccountsUpdatedListener(
                            mOnAccountsUpdateListener,
                            null,
                            true);
        }
    }

    private void checkIfAccountsChanged(android.accounts.Account[] accounts) {
        Map<String, android.accounts.Account> systemAccounts = new HashMap<>();

        //check to see if an account has been added
        for (android.accounts.Account systemAccount : accounts) {

            //make sure it is our account type
            if (StringUtils.areEqual(systemAccount.type, mAccountType)) {
                // This holds every system account of our type, and the removal check below
                // compares against it.
                systemAccounts.put(systemAccount.name, systemAccount);

                //not in our local list
                if (!mSavedAccounts.containsKey(systemAccount.name)) {

                    // The account is tracked before loading, so an account with unreadable JSON is
                    // tracked but never reported as added.
                    mSavedAccounts.put(systemAccount.name, systemAccount);
                    Account account = loadSystemAccount(systemAccount);

                    if (account != null && mListener != null) {
                        // The stored JSON is read again here, so the listener gets a second
                        // Account instance rather than the one checked for null.
                        mListener.onAccountAdded(loadSystemAccount(systemAccount));
                    }
                }
            }
        }

        //check to see if an account has been removed
        for (Account account : AccountManager.getInstance().getAccounts()) {
            // Removed accounts are found from the app-level account list, and the loader's own
            // saved map is not changed here.
            if (!systemAccounts.containsKey(AccountManager.getAccountKey(account))) {
                if (mListener != null) {
                    mListener.onAccountRemoved(account);
                }
            }
        }
    }

}
