/*
 * Builds the OAuth sign-in screen around an OAuthCredentialView and shows one of three views at a
 * time: loading, network error, or the web view, depending on page-load callbacks. When the
 * credential view reports a credential, it is passed to AccountManager.signIn on the UI thread
 * behind a progress dialog, and the outcome goes to the SignInListener. A failed sign-in reloads
 * the credential view and shows an error dialog instead. createView must run before any callback,
 * because it finds the three views and registers this controller and its load listener through
 * setupCredentialView. mStartedLoadingInitialPage is shared by onPageStarted and reload, so the
 * loading view is shown once per load cycle.
 */
package com.esri.apps.authentication.signin.viewcontrollers;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.esri.apps.authentication.R;
import com.esri.apps.authentication.account.Account;
import com.esri.apps.authentication.account.AccountManager;
import com.esri.apps.authentication.signin.SignInHelper;
import com.esri.apps.authentication.signin.SignInListener;
import com.esri.apps.authentication.signin.credential.CredentialListener;
import com.esri.apps.authentication.signin.exceptions.InvalidPortalUserException;
import com.esri.apps.authentication.signin.exceptions.OAuthTokenCredentialException;
import com.esri.apps.authentication.signin.oauth.OAuthCredentialView;
import com.esri.apps.authentication.signin.oauth.OAuthViewWebViewClient;
import com.esri.apps.legacy.utils.ConnectivityUtils;
import com.esri.apps.viewcontrollers.BaseViewController;
import com.esri.apps.views.SimpleNetworkErrorView;
import com.esri.arcgisruntime.security.Credential;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * OAuthSignInViewController manages an OAuthCredentialView and passes the resulting Credential to accountManager
 */
public class OAuthSignInViewController extends BaseViewController implements CredentialListener {
    private static final String TAG = OAuthSignInViewController.class.getSimpleName();
    /**
     * Receives the sign-in outcome. onCredentialReceived and onSignInFinished check it for null,
     * but onError calls it directly.
     */
    private SignInListener mListener;
    private String mPortalURL;
    private String mClientID;
    private OAuthCredentialView mOAuthCredentialView;
    private View mLoadingView;
    private SimpleNetworkErrorView mErrorView;
    /**
     * Created in setupCredentialView. It stays false until the first onPageStarted after setup or
     * reload, so later page starts in the same cycle do not show the loading view again.
     */
    private AtomicBoolean mStartedLoadingInitialPage;
    /**
     * Only handed to the credential view; this class never runs it itself.
     */
    private Runnable mCanceledListener;

    /**
     * Only stores the arguments; views and callbacks are set up later in createView.
     */
    public OAuthSignInViewController(@NonNull String portalURL, @NonNull String clientID, SignInListener listener, Runnable canceledListener) {
        mListener = listener;
        mPortalURL = portalURL;
        mClientID = clientID;
        mCanceledListener = canceledListener;
    }

    @Override
    public View createView(ViewGroup container, Bundle savedInstanceState) {
        // The toolbar may be absent, and the title is set only when it exists.
        Toolbar toolbar = getToolbarFromContainer();
        if (toolbar != null) {
            toolbar.setTitle(getString(R.string.eaf_sign_in));
        }

        // Get the root view of the desired layout resource, or throw an exception
        View rootView = getDependencyContainer().getLayoutInflater().inflate(getRootLayoutId(), container, false);

        // Find all required views
        mLoadingView = rootView.findViewById(R.id.eaf_loading_view_viewGroup);
        mErrorView = (SimpleNetworkErrorView) rootView.findViewById(R.id.eaf_oauth_connectionFailureView);
        try {
            // Uses the overridable getCredentialViewResId, so a subclass can point at another id.
            // A missing view or a view of the wrong type is turned into an IllegalStateException
            // that names the id.
            mOAuthCredentialView = (OAuthCredentialView) rootView.findViewById(getCredentialViewResId());
            if (mOAuthCredentialView == null)
                throw new IllegalStateException("No " + OAuthCredentialView.class.getSimpleName() + " found for resourceId " + getCredentialViewResId());
        }
        catch ( ClassCastException e ) {
            throw new IllegalStateException("View found at " + getCredentialViewResId() + " is not type " + OAuthCredentialView.class.getSimpleName(), e);
        }

        // Set/initiate loading state and callbacks for the credential view
        setupCredentialView();
        return rootView;
    }

    /**
     * A subclass layout must still contain the loading view, the error view and the view at
     * getCredentialViewResId, because createView and the show methods look them up.
     */
    @LayoutRes
    protected int getRootLayoutId() {
        return R.layout.eaf_sign_in_ouath_view_controller;
    }

    @IdRes
    protected int getCredentialViewResId() {
        return R.id.eaf_sign_in_oAuthCredentialView;
    }

    /**
     * When the activity is gone or finishing, sign-in is not attempted, and the listener, if set,
     * gets an error with a null account.
     */
    @Override
    public void onCredentialReceived(Credential credential) {
        Activity activity = getDependencyContainer().getCurrentActivity();
        if (activity == null || activity.isFinishing()) {
            if (mListener != null) {
                mListener.onSignInError(null, new Throwable("Activity is null or finishing"));
            }
        }
        else {
            signInWithCredentials( credential );
        }
    }

    /**
     * Only InvalidPortalUserException and OAuthTokenCredentialException reach the listener; every
     * other error is only logged.
     */
    @Override
    public void onError(Throwable throwable) {
        Log.d(TAG, "onError from OAuthView callback: " + throwable.getLocalizedMessage(), throwable);
        if (throwable instanceof InvalidPortalUserException || throwable instanceof OAuthTokenCredentialException)  {
            mListener.onSignInError(null, throwable);
        }

    }

    /**
     * Re-reads the activity and does nothing when it is null or finishing. The work is posted to
     * the UI thread because it creates and shows a ProgressDialog.
     */
    private void signInWithCredentials(Credential userCredentials) {
        final Activity activity = getDependencyContainer().getCurrentActivity();
        if (activity != null && !activity.isFinishing()) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Context context = getContext();
                    final ProgressDialog progress = new ProgressDialog(context);
                    progress.setMessage(context.getString(R.string.eaf_signing_in));
                    progress.show();
                    AccountManager.getInstance().signIn(
                            getContext(),
                            mPortalURL,
                            userCredentials,
                            new SignInListener() {
                                // The dialog is dismissed before the listener is told, so it never
                                // outlives the result.
                                @Override
                                public void onSignInFinished(Account account) {
                                    progress.dismiss();
                                    if (mListener != null) {
                                        mListener.onSignInFinished(account);
                                    }
                                }

                                @Override
                                public void onSignInError(Account account, @NonNull Throwable e) {
                                    progress.dismiss();
                                    handleError(e);
                                }
                            }
                    );
                }
            });
        }
    }

    /**
     * Reloads the credential view before showing the dialog. The message comes from
     * getErrorMessage, so subclasses can change either step.
     */
    protected void handleError(Throwable e) {
        mOAuthCredentialView.reload();
        SignInHelper.showErrorDialog(getDependencyContainer().getCurrentActivity(), getErrorMessage(e), null);
    }

    /**
     * The flag is reset before the load listener is registered, so the first onPageStarted shows
     * the loading view.
     */
    private void setupCredentialView() {
        mStartedLoadingInitialPage = new AtomicBoolean(false);
        mOAuthCredentialView.setCanceledListener(mCanceledListener);
        mOAuthCredentialView.setPresenter(
                this,
                new OAuthViewWebViewClient.LoadListener() {

                    @Override
                    public void onPageStarted(WebView view, String url, Bitmap favicon) {
                        // The first page start flips false to true and shows loading. Any later
                        // call sees true and does nothing until reload sets the flag back to
                        // false.
                        if (mStartedLoadingInitialPage.compareAndSet(false, true)) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showLoading();
                                }
                            });
                        }
                    }

                    @Override
                    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                        // With no connection the error view shows the no-connection state,
                        // otherwise the timeout state. Both retry through reload.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // check if there's no internet connection
                                if (!ConnectivityUtils.hasInternetConnection(getContext())) {
                                    mErrorView.showNoConnection(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            reload();
                                        }
                                    });
                                } else {
                                    mErrorView.showTimeout(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            reload();
                                        }
                                    });
                                }
                                showErrorView();
                            }
                        });
                    }

                    @Override
                    public void onPageFinished(WebView view, String url) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The web view is revealed only when WebView reports full progress
                                // of 100. A finish at lower progress leaves the current view in
                                // place.
                                if (view.getProgress() == 100) {
                                    showWebView();
                                }
                            }
                        });
                    }
                },
                getDependencyContainer(),
                mPortalURL,
                mClientID
        );
    }

    /**
     * getMessage may return null, and that null is passed on to the error dialog. Subclasses can
     * override this to supply their own text.
     */
    protected String getErrorMessage(Throwable e) {
        return e.getMessage();
    }

    /**
     * The flag is cleared before the view reloads, so the page start caused by this reload counts
     * as the first one again.
     */
    private void reload() {
        showLoading();
        mStartedLoadingInitialPage.set(false);
        mOAuthCredentialView.reload();
    }

    /**
     * Each of the three show methods makes one of the loading, error and credential views visible
     * and hides the other two.
     */
    private void showLoading() {
        mLoadingView.setVisibility(View.VISIBLE);
        mErrorView.setVisibility(View.GONE);
        mOAuthCredentialView.setVisibility(View.GONE);
    }

    private void showErrorView() {
        mErrorView.setVisibility(View.VISIBLE);
        mLoadingView.setVisibility(View.GONE);
        mOAuthCredentialView.setVisibility(View.GONE);
    }

    private void showWebView() {
        mOAuthCredentialView.setVisibility(View.VISIBLE);
        mErrorView.setVisibility(View.GONE);
        mLoadingView.setVisibility(View.GONE);
    }
}
