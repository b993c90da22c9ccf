/*
 * Shows an OAuth sign-in page inside an OAuthCredentialView and turns its outcome into a challenge
 * response. A received credential becomes CONTINUE_WITH_CREDENTIAL, and an error becomes CANCEL
 * carrying the throwable. Page-load callbacks switch which of three sibling views is visible: the
 * loading view on the first page start of a load, the web view once a page finishes at full
 * progress, and the error view with a retry action when loading fails. An atomic flag makes only
 * the first page start of each load show the loading view, and reload resets it. The cancel
 * Runnable is passed unchanged to the view.
 */
package com.esri.apps.authentication.signin.viewcontrollers;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.esri.apps.authentication.R;
import com.esri.apps.authentication.signin.credential.CredentialListener;
import com.esri.apps.authentication.signin.oauth.OAuthCredentialView;
import com.esri.apps.authentication.signin.oauth.OAuthViewWebViewClient;
import com.esri.apps.legacy.utils.ConnectivityUtils;
import com.esri.apps.views.SimpleNetworkErrorView;
import com.esri.arcgisruntime.security.AuthenticationChallengeResponse;
import com.esri.arcgisruntime.security.Credential;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The view controller for authenticating with OAuth. This class as well as the OAuthViewWebViewClient contain logic for determining
 * if an error occurred while the login page was loading.
 *
 * <p>If error is encountered a SimpleNetworkErrorView is displayed.
 * <p>If successfully logged in a credential is acquired. The credential, and potentially an error, will be returned via the listener.
 */
public class OAuthCredentialChallengeViewController extends BaseChallengeViewController {

    private SimpleNetworkErrorView mErrorView;
    private OAuthCredentialView mOAuthCredentialView;
    private View mLoadingView;
    private UserInteractionListener mUserInteractionListener;
    private final String mPortalUrl;
    private final String mClientId;
    /**
     * Passed to the view in createView, so it must be set before the view is created to take
     * effect.
     */
    private Credential mExistingCredential;
    /**
     * May be null. It is passed unchanged as the view's canceled listener.
     */
    private Runnable mCancelListener;
    /**
     * Set by the first onPageStarted of a load. Later page starts in the same load do not bring
     * the loading view back.
     */
    private AtomicBoolean mStartedLoadingInitialPage = new AtomicBoolean(false);

    /**
     * @param portalUrl The URL of the portal to authenticate.
     * @param clientId  The App's client ID.
     * @param listener  The listener for user interactions.
     */
    public OAuthCredentialChallengeViewController(@NonNull String portalUrl, @NonNull String clientId, @NonNull UserInteractionListener listener, Runnable cancelListener) {
        mPortalUrl = portalUrl;
        mClientId = clientId;
        mUserInteractionListener = listener;
        mCancelListener = cancelListener;
    }

    /**
     * Sets an existing credential, that may have expired, to be reused during the oauth login process.
     *
     * @param existingCredential A possibly expired credential.
     */
    public void setExistingCredential(Credential existingCredential) {
        mExistingCredential = existingCredential;

    }

    @Override
    public View createView(ViewGroup container, Bundle savedViewState) {
        View view = getDependencyContainer().getLayoutInflater().inflate(R.layout.eaf_sign_in_ouath_view_controller, container, false);
        // All three view fields are filled here, and the show* methods use them, so those methods
        // must not run before createView.
        mOAuthCredentialView = view.findViewById(R.id.eaf_sign_in_oAuthCredentialView);
        mOAuthCredentialView.setExistingCredential(mExistingCredential);
        mLoadingView = view.findViewById(R.id.eaf_loading_view_viewGroup);
        mErrorView = view.findViewById(R.id.eaf_oauth_connectionFailureView);
        initView();
        return view;
    }

    @Override
    public String getTitle() {
        return getDependencyContainer().getCurrentActivity().getString(R.string.eaf_authenticate);
    }

    private void initView() {
        // Cleared so that a rebuilt view treats its next page start as the initial one.
        mStartedLoadingInitialPage.set(false);

        //Set the presenter/listener
        CredentialListener credentialListener = new CredentialListener() {

            @Override
            public void onCredentialReceived(Credential credential) {
                mUserInteractionListener.onReceiveAuthenticationChallengeResponse(new AuthenticationChallengeResponse(AuthenticationChallengeResponse.Action.CONTINUE_WITH_CREDENTIAL, credential));
            }

            @Override
            public void onError(Throwable throwable) {
                mUserInteractionListener.onReceiveAuthenticationChallengeResponse(new AuthenticationChallengeResponse(AuthenticationChallengeResponse.Action.CANCEL, throwable));
            }
        };
        // The load listener passed here drives all of the loading, error and web-view switching
        // below.
        mOAuthCredentialView.setPresenter(credentialListener, createLoadListener(), getDependencyContainer(), mPortalUrl, mClientId);
        mOAuthCredentialView.setCanceledListener(mCancelListener);
    }

    private OAuthViewWebViewClient.LoadListener createLoadListener() {
        return new OAuthViewWebViewClient.LoadListener() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                OAuthCredentialChallengeViewController.this.onPageStarted();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                OAuthCredentialChallengeViewController.this.onReceivedError();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                OAuthCredentialChallengeViewController.this.onPageFinished(view);
            }
        };
    }

    private void onPageStarted() {
        // compareAndSet lets only one caller change false to true. If two page starts arrive, only
        // the first posts showLoading.
        if (mStartedLoadingInitialPage.compareAndSet(false, true)) {
            runOnUiThread(() -> showLoading());
        }
    }

    private void onReceivedError() {
        runOnUiThread(() -> {
            // Connectivity is checked when the error arrives. With no connection the no-connection
            // message is shown, and otherwise the timeout message. Both retry through reload.
            if (!ConnectivityUtils.hasInternetConnection(getContext())) {
                mErrorView.showNoConnection(v -> reload());
            } else {
                mErrorView.showTimeout(v -> reload());
            }
            showErrorView();
        });
    }

    private void onPageFinished(WebView view) {
        runOnUiThread(() -> {
            // Only progress 100 reveals the web view. For example, a finish reported at progress
            // 80 changes nothing, and the current view stays.
            if (view.getProgress() == 100) {
                showWebView();
            }
        });
    }

    private void reload() {
        // The loading view is shown first. The flag is then cleared so the next page start counts
        // as initial again, and finally the page reloads.
        showLoading();
        mStartedLoadingInitialPage.set(false);
        mOAuthCredentialView.reload();
    }

    /**
     * Each show method makes one of the three views VISIBLE and the other two GONE, so exactly one
     * is shown.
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
