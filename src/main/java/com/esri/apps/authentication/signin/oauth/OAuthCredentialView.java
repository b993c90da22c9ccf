/*
 * Hosts an OAuth sign-in web view and turns its completion event into calls on a
 * CredentialListener or a cancel callback. setPresenter stores the listeners and starts an
 * asynchronous redirect URI lookup. Only when that lookup settles, by success or failure, is the
 * OAuthView built, wired and added as a child. The existing credential is read at that moment, so
 * setExistingCredential must come before the lookup finishes. Success and error go to the
 * CredentialListener, while cancellation goes only to the Runnable from setCanceledListener.
 */
package com.esri.apps.authentication.signin.oauth;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

import com.esri.apps.androidcore.resources.ResourceProviderImpl;
import com.esri.apps.authentication.signin.CustomOnSslErrorListener;
import com.esri.apps.authentication.signin.RedirectUriProvider;
import com.esri.apps.authentication.signin.RedirectUriProviderImpl;
import com.esri.apps.authentication.signin.credential.CredentialListener;
import com.esri.apps.legacy.DependencyContainer;
import com.esri.apps.legacyconcurrency.FutureUtils;
import com.esri.arcgisruntime.security.Credential;
import com.esri.arcgisruntime.security.OAuthTokenCredential;
import com.google.common.util.concurrent.FutureCallback;

import kotlin.jvm.functions.Function0;

public class OAuthCredentialView extends FrameLayout {
    private static final String TAG = "OAuthCredentialView";
    /**
     * Handed to the OAuthView when initOAuthView builds it; changing it afterwards does not affect
     * a view already created.
     */
    private Credential mExistingCredential;
    private CredentialListener mListener;
    /**
     * Null until the redirect URI lookup started by setPresenter completes.
     */
    private OAuthView mOAuthView;
    /**
     * Run when the OAuth event reports cancellation; when null, a cancellation is dropped and the
     * CredentialListener is not told.
     */
    private Runnable mCanceledListener;
    private OAuthViewWebViewClient.LoadListener mLoadListener;

    public OAuthCredentialView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public OAuthCredentialView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OAuthCredentialView(Context context) {
        super(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public OAuthCredentialView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Both listeners are stored before init runs, because the OAuthView built later reads
     * mLoadListener and routes results through mListener.
     */
    public void setPresenter(final CredentialListener listener, OAuthViewWebViewClient.LoadListener loadListener,
                             DependencyContainer dependencyContainer, String portalUrl, String clientId) {
        this.mListener = listener;
        mLoadListener = loadListener;
        init(dependencyContainer, portalUrl, clientId);
    }

    public void setExistingCredential(Credential existingCredential) {
        mExistingCredential = existingCredential;
    }

    public void setCanceledListener(Runnable canceledListener) {
        mCanceledListener = canceledListener;
    }

    /**
     * Dereferences mOAuthView, so it needs the redirect URI lookup to have finished.
     */
    public void stopLoading() {
        mOAuthView.stopLoading();
    }

    public void reload() {
        mOAuthView.reloadOriginalUrl();
    }

    private void init(final DependencyContainer dependencyContainer, final String portalUrl, final String clientId) {
        final RedirectUriProvider redirectUriProvider = createRedirectUriProvider(dependencyContainer);
        // Both outcomes build the view; a failed lookup only means OAuthView gets a null redirect
        // URI, which its shorter constructors also pass.
        FutureCallback<String> callback = new FutureCallback<String>() {
            @Override
            public void onSuccess(String redirectUri) {
                initOAuthView(dependencyContainer, portalUrl, clientId, redirectUri);
            }

            @Override
            public void onFailure(Throwable t) {
                Log.e(TAG, "Error getting redirect URI", t);
                initOAuthView(dependencyContainer, portalUrl, clientId, null);
            }
        };

        FutureUtils.addCallback(redirectUriProvider.getRedirectUri(portalUrl), callback);
    }

    private RedirectUriProvider createRedirectUriProvider(DependencyContainer dependencyContainer) {
        // The method reference defers the getCurrentActivity call until the provider invokes it.
        Function0<Context> contextProvider = dependencyContainer::getCurrentActivity;
        return new RedirectUriProviderImpl(new ResourceProviderImpl(contextProvider));
    }

    private void initOAuthView(DependencyContainer dependencyContainer, String portalUrl, String clientId, String redirectUri) {
        // Uses the activity current when the lookup completes, together with whatever existing
        // credential has been set by then.
        mOAuthView = new OAuthView(dependencyContainer.getCurrentActivity(), portalUrl, clientId, redirectUri,
                mExistingCredential);
        mOAuthView.setOAuthCompletedEventListener(new CustomOnSslErrorListener(getContext()) {

            @Override
            public void onOAuthCompleted(OAuthCompletedEvent event) {
                // A null event is turned into an error for the listener instead of being ignored.
                if (event == null) {
                    notifySignInError(new Throwable("OAuthCompletedEvent was null"));
                    return;
                }
                OAuthTokenCredential credential = event.getCredential();
                // A credential takes precedence; only without one is the cancel check made, and
                // any other outcome goes to onError with event.getError().
                if (credential != null) {
                    notifySignInSuccess(credential);
                } else if (event.isCanceled()) {
                    notifySignInCanceled();
                } else {
                    notifySignInError(event.getError());
                }
            }
        });
        mOAuthView.setLoadListener(mLoadListener);
        addView(mOAuthView);
    }

    private void notifySignInSuccess(@NonNull final OAuthTokenCredential credential) {
        if (mListener != null) {
            mListener.onCredentialReceived(credential);
        }
    }

    private void notifySignInError(final Throwable error) {
        if (mListener != null) {
            mListener.onError(error);
        }
    }

    private void notifySignInCanceled() {
        if (mCanceledListener != null) {
            mCanceledListener.run();
        }
    }
}
