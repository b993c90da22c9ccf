/*
 * Shows a username and password form for one portal and signs in through the shared
 * AccountManager. The inflated layout must be a CredentialView. Its submit calls
 * onCredentialsReceived, which starts a sign-in only when username, password and portal URL are
 * all non-empty. A progress dialog shows while the sign-in runs, and the result goes to the
 * caller's SignInListener. The typed values are written to the saved-state bundle and restored
 * from it.
 */
package com.esri.apps.authentication.signin.viewcontrollers;

import android.app.ProgressDialog;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;

import com.esri.apps.authentication.R;
import com.esri.apps.authentication.account.Account;
import com.esri.apps.authentication.account.AccountManager;
import com.esri.apps.authentication.signin.SignInListener;
import com.esri.apps.authentication.signin.views.CredentialView;
import com.esri.apps.legacy.utils.ObjectUtils;
import com.esri.apps.legacy.utils.StringUtils;
import com.esri.apps.legacy.utils.UrlUtils;
import com.esri.apps.viewcontrollers.BaseViewController;

public class CredentialSignInViewController extends BaseViewController implements CredentialView.Listener {

    private static final String TAG = CredentialSignInViewController.class.getSimpleName();
    private static final String KEY_USERNAME = "key_username";
    private static final String KEY_PASSWORD = "key_password";

    /**
     * May be null. In that case the sign-in result is dropped once the progress dialog is closed.
     */
    protected SignInListener mSignInListener;
    private CredentialView mCredentialView;
    private String mPortalUrl;
    private ProgressDialog mProgressDialog;

    public CredentialSignInViewController(@NonNull String portalUrl, SignInListener signInListener) {
        // The value is stored after passing through UrlUtils.prefixHttpSchema. The empty check and
        // every sign-in use this result, not the raw argument.
        mPortalUrl = UrlUtils.prefixHttpSchema(portalUrl);
        mSignInListener = signInListener;
    }

    @Override
    public View createView(ViewGroup container, Bundle savedViewState) {
        Toolbar toolbar = getToolbarFromContainer();

        if(toolbar != null) {
            toolbar.setTitle(getString(R.string.eaf_sign_in));
        }

        mCredentialView = createRootView(container);
        // Routes the form's submit to onCredentialsReceived.
        mCredentialView.setListener(this);

        //restore previous state
        if (savedViewState != null) {
            // Missing keys fall back to empty strings, so a bundle without them leaves blank
            // fields.
            mCredentialView.setUsername(savedViewState.getString(KEY_USERNAME, ""));
            mCredentialView.setPassword(savedViewState.getString(KEY_PASSWORD, ""));
        } 
        return mCredentialView;
    }

    @Override
    public Bundle saveState() {
        // The capacity of 2 matches the two keys written. mCredentialView is read here, so
        // createView must have run first.
        Bundle state = new Bundle(2);
        state.putString(KEY_USERNAME, mCredentialView.getUsername());
        state.putString(KEY_PASSWORD, mCredentialView.getPassword());
        return state;
    }

    @LayoutRes
    protected int getRootLayoutId() {
        return R.layout.eaf_authenticator_view_controller;
    }

    @NonNull
    private CredentialView createRootView(@NonNull ViewGroup container) {
        CredentialView rootView;
        try {
            rootView = (CredentialView) getDependencyContainer().getLayoutInflater().inflate(getRootLayoutId(), container, false);
            // ObjectUtils.requireState is used to report the case where the inflater returned
            // nothing.
            ObjectUtils.requireState(rootView != null, getClass().getSimpleName() + ": Root layout must not be null");
        } catch (Resources.NotFoundException e) {
            throw new Resources.NotFoundException(getClass().getSimpleName() + ": Invalid root layout id provided. Root layout must not be null");
        } catch (ClassCastException e) {
            throw new ClassCastException(TAG + ": Root view of specified layout was not a " + CredentialView.class.getSimpleName());
        }
        return rootView;
    }

    @Override
    public void onCredentialsReceived(String username, String password) {
        // Incomplete input is ignored with no message and no listener call. For example, username
        // "a" with password "" does nothing.
        if (!StringUtils.isEmpty(username) && !StringUtils.isEmpty(password) && !StringUtils.isEmpty(mPortalUrl)) {
            signIn(mPortalUrl, username, password);
        }
    }

    /**
     * Sign in to ArcGIS portal. The user will be redirected to onSignInFinished or onSignInError
     * once their operation completes.
     *
     * @param username User's ArcGIS portal username
     * @param password User's ArcGIS portal password
     */
    private void signIn(String portalUrl, String username, String password) {
        // The dialog is shown before the request starts. Both outcomes below close it.
        showProgress();
        // The inner listener closes the dialog first on success and on error, then forwards to
        // mSignInListener if one was given.
        AccountManager.getInstance().signIn(getContext(), portalUrl, username, password, new SignInListener() {
            @Override
            public void onSignInFinished(Account activeAccount) {
                hideProgress();
                if(mSignInListener != null) {
                    mSignInListener.onSignInFinished(activeAccount);
                }
            }

            @Override
            public void onSignInError(Account account, @NonNull Throwable throwable) {
                hideProgress();
                if(mSignInListener != null) {
                    mSignInListener.onSignInError(account, throwable);
                }
            }
        });
    }

    private void showProgress() {
        // A new dialog is built for each sign-in, and the field keeps it so hideProgress can
        // dismiss it.
        mProgressDialog = new ProgressDialog(getContext());
        mProgressDialog.setMessage(getString(R.string.eaf_signing_in));
        mProgressDialog.show();
    }

    private void hideProgress() {
        if(mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
        // Clearing the field makes a repeated hideProgress do nothing.
        mProgressDialog = null;
    }
}
