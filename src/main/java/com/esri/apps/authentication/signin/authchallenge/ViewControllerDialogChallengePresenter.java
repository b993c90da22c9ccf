/*
 * Shows each authentication challenge as a full-screen dialog around a view controller from
 * ChallengeViewControllerFactory and routes the outcomes through
 * onReceiveAuthenticationChallengeResponse. These outcomes are a user answer, a dismissed dialog,
 * a dialog that could not be shown, and a missing activity. That method optionally filters
 * responses with the accept delegate, optionally keeps the dialog open through the dismiss
 * delegate, and forwards the response to the client listener given to present.
 * setDependencyContainer must be called before present, which reads the current activity from it.
 * Cancel callbacks sit in a set that one main listener runs, and that set also dismisses the
 * dialog once it is shown.
 */
package com.esri.apps.authentication.signin.authchallenge;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.util.Log;

import com.esri.apps.event.Event;
import com.esri.apps.event.RaisableEvent;
import com.esri.apps.event.RaisableEventImpl;
import com.esri.apps.legacy.DependencyContainer;
import com.esri.apps.legacy.function.Consumer;
import com.esri.apps.viewcontrollers.dialog.ViewControllerDialog;
import com.esri.arcgisruntime.security.AuthenticationChallenge;
import com.esri.arcgisruntime.security.AuthenticationChallengeResponse;
import com.esri.arcgisruntime.security.Credential;
import com.google.common.base.Function;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class ViewControllerDialogChallengePresenter
        implements ChallengePresenter, ChallengeViewController.UserInteractionListener {

    /**
     * Set on the UI thread when the dialog is shown, and null again after dismissDialog.
     */
    private ViewControllerDialog mViewControllerDialog;

    private static final String TAG = ViewControllerDialogChallengePresenter.class.getSimpleName();
    private DependencyContainer mDependencyContainer;
    private RaisableEvent<Void> mOnChallengePresentedEvent = new RaisableEventImpl<>();
    private AcceptChallengeResponseDelegate mAcceptChallengeResponseDelegate;

    /**
     * Returning false keeps the dialog open after an accepted response; when null, every response
     * dismisses it.
     */
    private Function<AuthenticationChallengeResponse, Boolean> mDismissOnReceiveAuthenticationChallengeResponseDelegate;

    /**
     * The listener for the current presentation; it is cleared before dismissing, so the dismiss
     * listener does not forward a second, cancel response.
     */
    private ChallengeViewController.UserInteractionListener mClientUserInteractionListener;

    /**
     * A copy-on-write set lets mMainCancelListener iterate while the UI thread adds the dismiss
     * runnable.
     */
    private Set<Runnable> mCancelListeners = new CopyOnWriteArraySet<>();

    /**
     * Given to the view controller as its onCancel; it runs the caller's onCancel and, once the
     * dialog is shown, the runnable that dismisses it.
     */
    private Runnable mMainCancelListener = () -> {
        for (Runnable onCancel : mCancelListeners) {
            onCancel.run();
        }
    };

    public void setDependencyContainer(@NonNull DependencyContainer dependencyContainer) {
        this.mDependencyContainer = dependencyContainer;
    }

    public Event<Void> getOnChallengePresentedEvent() {
        return mOnChallengePresentedEvent;
    }

    @Override
    public void setAcceptChallengeResponseDelegate(AcceptChallengeResponseDelegate acceptChallengeResponseDelegate) {
        mAcceptChallengeResponseDelegate = acceptChallengeResponseDelegate;
    }

    public void setDismissOnReceiveAuthenticationChallengeResponseDelegate(Function<AuthenticationChallengeResponse, Boolean> dismissOnReceiveAuthenticationChallengeResponseDelegate) {
        mDismissOnReceiveAuthenticationChallengeResponseDelegate = dismissOnReceiveAuthenticationChallengeResponseDelegate;
    }

    public void present(@NonNull AuthenticationChallenge authenticationChallenge, String url, String clientId, @NonNull ChallengeViewController.UserInteractionListener userInteractionListener, Runnable onCancel, Credential existingCredential) {
        // Clearing drops the callbacks of any earlier presentation, including its dialog-dismiss
        // runnable.
        mCancelListeners.clear();
        if (onCancel != null) {
            mCancelListeners.add(onCancel);
        }

        ChallengeViewControllerFactory viewControllerFactory = new ChallengeViewControllerFactory();
        // This presenter, not the caller's listener, is passed, so every response passes through
        // the delegates below before it reaches the caller.
        ChallengeViewController viewController = viewControllerFactory.create(authenticationChallenge, url, clientId, this, mMainCancelListener, existingCredential);
        viewController.setDependencyContainer(mDependencyContainer);

        Activity activity = mDependencyContainer.getCurrentActivity();
        boolean activityIsDestroyed = activity != null && activity.isDestroyed();

        if (activity == null || activityIsDestroyed) {
            Log.w(TAG, "Cannot show challenge dialog; Activity is null or destroyed");
            // With no usable activity the cancel result takes the normal response path, and
            // present returns without showing anything.
            onReceiveAuthenticationChallengeResponse(viewController.getCancelResult());
            return;
        }

        final ViewControllerDialog.Builder dialogBuilder = new ViewControllerDialog.Builder(viewController)
                .setFullScreen(true)
                .setDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // A null field means a response was already delivered and
                        // onReceiveValidResponse cleared it, so no cancel result follows.
                        if (mClientUserInteractionListener != null) {
                            onReceiveAuthenticationChallengeResponse(viewController.getCancelResult());
                        }
                    }
                })
                .setDialogNotShownListener(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // The dialog cannot be shown.  Dismiss the challenge.
                        onReceiveAuthenticationChallengeResponse(viewController.getCancelResult());
                    }
                });

        // Stored before the UI-thread block so a response that arrives once the dialog shows
        // reaches this caller.
        mClientUserInteractionListener = userInteractionListener;
        // The dismiss runnable is added only after show, so mMainCancelListener can close this
        // dialog, and the presented event fires last.
        mDependencyContainer.getCurrentActivity().runOnUiThread(() -> {
            mViewControllerDialog = dialogBuilder.show();
            mCancelListeners.add(() -> {
                dismissDialog();
            });
            mOnChallengePresentedEvent.raise(this, null);
        });
    }

    @Override
    public void onReceiveAuthenticationChallengeResponse(AuthenticationChallengeResponse authenticationChallengeResponse) {
        // Without an accept delegate every response counts as valid; with one, a rejected response
        // is dropped and the dialog is left as it is.
        if (mAcceptChallengeResponseDelegate != null) {
            if (mAcceptChallengeResponseDelegate.invoke(authenticationChallengeResponse)) {
                onReceiveValidResponse(authenticationChallengeResponse);
            }
        } else {
            onReceiveValidResponse(authenticationChallengeResponse);
        }
    }

    /**
     * If the dialog's dismiss listener fires while a client listener is still stored, that client
     * receives the cancel result.
     */
    public void finishPresenting() {
        dismissDialog();
    }

    private void onReceiveValidResponse(AuthenticationChallengeResponse authenticationChallengeResponse) {
        // Captured first because the field may be cleared below; the captured listener still
        // receives this response.
        ChallengeViewController.UserInteractionListener clientListener = mClientUserInteractionListener;
        // A null response always dismisses, and the dismiss delegate is asked only about non-null
        // ones; if it returns false the dialog and the stored listener stay, but the captured
        // listener is still told.
        if (mDismissOnReceiveAuthenticationChallengeResponseDelegate == null
                || authenticationChallengeResponse == null
                || mDismissOnReceiveAuthenticationChallengeResponseDelegate.apply(authenticationChallengeResponse)) {

            mClientUserInteractionListener = null;
            dismissDialog();
        }

        if (clientListener != null) {
            clientListener.onReceiveAuthenticationChallengeResponse(authenticationChallengeResponse);
        }
    }

    /**
     * A second call finds the field null and only clears it again.
     */
    private void dismissDialog() {
        if (mViewControllerDialog != null && mViewControllerDialog.isShowing()) {
            mViewControllerDialog.dismiss();
        }
        mViewControllerDialog = null;
    }
}
