/*
 * Runs the sign-in flow: it picks a first screen from the configured Type and pushes it through a
 * ViewControllerNavigator. Portal sign-in loads a portal, then branches three ways: a portal that
 * already has a user goes straight to AccountManager, an OAuth-capable portal gets an OAuth
 * screen, and any other portal gets a username and password screen. Callbacks from those screens
 * route back into helper methods, which share the navigator, client id, URLs and listeners stored
 * by init. When the OAuth screen is done, the stack unwinds to the controller recorded by
 * startSignIn and the flow restarts. A static dialog reference keeps at most one sign-in error
 * dialog on screen.
 */
package com.esri.apps.authentication.signin;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;

import com.esri.apps.androidcomponents.sharedpreferences.SharedPreferencesRepository;
import com.esri.apps.androidcore.resources.ResourceProviderImpl;
import com.esri.apps.authentication.R;
import com.esri.apps.authentication.account.Account;
import com.esri.apps.authentication.account.AccountManager;
import com.esri.apps.authentication.repositories.RecentPortalsSettingsRepository;
import com.esri.apps.authentication.repositories.RecentPortalsSettingsRepositoryImpl;
import com.esri.apps.authentication.signin.credential.CredentialListener;
import com.esri.apps.authentication.signin.viewcontrollers.CredentialSignInViewController;
import com.esri.apps.authentication.signin.viewcontrollers.OAuthCredentialViewController;
import com.esri.apps.authentication.signin.viewcontrollers.OAuthSignInViewController;
import com.esri.apps.authentication.signin.viewcontrollers.PortalUrlViewController;
import com.esri.apps.authentication.signin.viewcontrollers.SignInTypeViewController;
import com.esri.apps.commoncomponents.datastructures.RecentList;
import com.esri.apps.legacy.DependencyContainer;
import com.esri.apps.legacy.utils.ObjectUtils;
import com.esri.apps.viewcontrollers.BaseViewController;
import com.esri.apps.viewcontrollers.ViewController;
import com.esri.apps.viewcontrollers.navigation.NavigationRequest;
import com.esri.apps.viewcontrollers.navigation.ViewControllerNavigator;
import com.esri.arcgisruntime.portal.Portal;
import com.esri.arcgisruntime.security.AuthenticationChallenge;
import com.esri.arcgisruntime.security.UserCredential;
import com.google.common.base.Strings;

public class SignInHelper {

    public static final String KEY_ACTIVE_CONTROLLERS = "active_controllers";


    /**
     * Chooses the first screen in createStartingViewController: OAUTH opens the OAuth screen at
     * the configured OAuth URL, PORTAL opens the portal URL screen, and OAUTH_AND_PORTAL opens the
     * chooser between the two.
     */
    public enum Type {
        OAUTH,
        PORTAL,
        OAUTH_AND_PORTAL
    }


    /**
     * Lets callers replace the default OAuthSignInViewController construction;
     * createOAuthSignInViewController passes it the URL, the client id, the listener and the
     * runnable that restarts the flow when done.
     */
    public interface OAuthSignInViewControllerFactory {
        OAuthSignInViewController createOAuthSignInViewController(@NonNull String oAuthUrl,
                                                                  @NonNull String clientId,
                                                                  SignInListener signInListener,
                                                                  Runnable onDoneListener);
    }


    /**
     * Receives portal load failures and errors from signing in a portal's already loaded user;
     * while none is set, these errors are dropped silently.
     */
    public interface ErrorHandler {
        void handleError(Throwable error);
    }


    /**
     * Static, so the one-dialog guard holds across every helper instance and activity; the dismiss
     * listener clears it so that a later error can show a new dialog.
     */
    private static AlertDialog sErrorDialog;


    private ViewControllerNavigator mViewControllerNavigator;
    private Activity mActivity;
    /**
     * With this default, the user first chooses between the two sign-in kinds unless
     * setSignInMethod is called before startSignIn.
     */
    private Type mSignInMethod = Type.OAUTH_AND_PORTAL;
    private String mClientId;
    private String mOauthUrl;
    private String mPortalUrl;
    private SignInListener mSignInListener;
    private SignInTypeViewController.Listener mSignInTypeListener;
    private ErrorHandler mErrorHandler;
    /**
     * Top controller at the time of a non-root startSignIn, or null when the flow started as root
     * or had no navigator; the OAuth done runnable unwinds the stack back to it.
     */
    private ViewController mCurrentViewControllerOnStart;
    private OAuthSignInViewControllerFactory mOAuthSignInViewControllerFactory;
    private RecentPortalsSettingsRepository mRecentPortalsSettingsRepository;

    /**
     * Default chooser listener: AGOL pushes the OAuth screen for the configured OAuth URL, PORTAL
     * pushes the portal URL screen wired to mPortalAuthenticationTypeListener, and any other value
     * does nothing.
     */
    private final SignInTypeViewController.Listener mDefaultSignInTypeListener =
            new SignInTypeViewController.Listener() {

                @Override
                public void onSignInTypeSelected(SignInTypeViewController.SignInType signInType) {
                    if (signInType == SignInTypeViewController.SignInType.AGOL) {
                        goTo(createOAuthSignInViewController(mOauthUrl, mSignInListener));

                    } else if (signInType == SignInTypeViewController.SignInType.PORTAL) {
                        goTo(createPortalSignInViewController(mPortalUrl, mPortalAuthenticationTypeListener));
                    }
                }
            };

    /**
     * Handles outcomes from the portal URL screen, and is reused by signInWithPortalUrl when a
     * portal is loaded without that screen.
     */
    private final PortalUrlViewController.Listener mPortalAuthenticationTypeListener =
            new PortalUrlViewController.Listener() {
                @Override
                public void onPortalLoaded(Portal portal) {
                    // A user on the loaded portal means loading already authenticated, so no
                    // further screen is pushed and the account is registered directly.
                    if (portal.getUser() != null) {
                        signInWithLoadedUser(portal, createSignInListenerForLoadedUser());

                    } else {
                        // With no user, the portal's own info decides the next screen: OAuth when
                        // it reports OAuth support, otherwise username and password, both aimed at
                        // the portal's URI.
                        if (portal.getPortalInfo().isSupportsOAuth()) {
                            goTo(createOAuthSignInViewController(portal.getUri(), mSignInListener));

                        } else {
                            goTo(createAuthenticatorViewController(portal.getUri(), mSignInListener));
                        }

                    }
                }

                @Override
                public void onPortalLoadError(Throwable error) {
                    if (mErrorHandler != null) {
                        mErrorHandler.handleError(error);
                    }
                }


                @Override
                public void onOAuthChallengeReceived(String portalUrl,
                                                     CredentialListener credentialListener) {

                    OAuthCredentialViewController controller = new OAuthCredentialViewController(
                            portalUrl, mClientId, credentialListener);
                    goTo(controller);
                }


                @Override
                public void onCredentialChallengeReceived(final CredentialListener credentialListener) {
                    // Anonymous subclass built with an empty URL and no listener, because the
                    // typed credentials go to the challenge's CredentialListener instead of a
                    // sign-in; it then pops itself off the stack.
                    CredentialSignInViewController credentialSignInViewController = new CredentialSignInViewController("", null) {
                        @Override
                        public void onCredentialsReceived(String username, String password) {
                            credentialListener.onCredentialReceived(new UserCredential(username, password));
                            mViewControllerNavigator.goBack();
                        }
                    };

                    goTo(credentialSignInViewController);
                }
            };


    /**
     * Does nothing for a null or finishing activity; otherwise, on the UI thread, shows a
     * non-cancelable sign-in-failed dialog unless one is already visible, running clickListener
     * when OK is pressed; an empty message is passed on as null.
     */
    public static void showErrorDialog(final Activity activity, final String errorMessage,
                                       final Runnable clickListener) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Runs on the UI thread, the same thread as the dismiss listener that resets the
                // field, so this check and the assignment below see a consistent value.
                if (sErrorDialog != null && sErrorDialog.isShowing()) {
                    return;
                }
                DialogInterface.OnClickListener onClickListener = null;
                if (clickListener != null) {
                    onClickListener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            clickListener.run();
                        }
                    };
                }

                sErrorDialog = new AlertDialog.Builder(activity).setTitle(R.string.eaf_sign_in_failed)
                        .setMessage(Strings.emptyToNull(errorMessage))
                        .setCancelable(false)
                        .setPositiveButton(R.string.eaf_ok, onClickListener)
                        .setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                sErrorDialog = null;
                            }
                        })
                        .show();
            }
        });
    }



    /**
     * Uses the built-in chooser listener, so picking AGOL or Portal navigates inside this helper.
     */
    public SignInHelper(@NonNull ViewControllerNavigator viewControllerNavigator,
                        @NonNull Activity activity,
                        @NonNull String clientId,
                        @NonNull String oAuthUrl,
                        String portalUrl,
                        SignInListener signInListener) {
        init(viewControllerNavigator, activity, clientId, oAuthUrl, portalUrl, signInListener,
                mDefaultSignInTypeListener);
    }

    /**
     * Lets the caller handle the chooser's AGOL or Portal pick itself instead of the built-in
     * navigation.
     */
    public SignInHelper(@NonNull ViewControllerNavigator viewControllerNavigator,
                        @NonNull Activity activity,
                        @NonNull String clientId,
                        @NonNull String oAuthUrl,
                        String portalUrl,
                        SignInListener signInListener,
                        SignInTypeViewController.Listener signInTypeListener) {
        init(viewControllerNavigator, activity, clientId, oAuthUrl, portalUrl, signInListener,
                signInTypeListener);
    }


    private void init(@NonNull ViewControllerNavigator viewControllerNavigator,
                      @NonNull Activity activity,
                      @NonNull String clientId,
                      @NonNull String oAuthUrl,
                      String portalUrl,
                      SignInListener signInListener,
                      SignInTypeViewController.Listener signInTypeListener) {
        mViewControllerNavigator = viewControllerNavigator;
        mActivity = activity;
        mClientId = clientId;
        mOauthUrl = oAuthUrl;
        mPortalUrl = portalUrl;
        mSignInListener = signInListener;
        mSignInTypeListener = signInTypeListener;
        // Recent portal URLs live in the default shared preferences; this one repository instance
        // is handed to the portal URL screen and written by updateRecents. The context supplier
        // reads mActivity each time it is called.
        mRecentPortalsSettingsRepository = new RecentPortalsSettingsRepositoryImpl(
                new ResourceProviderImpl(() -> mActivity.getApplicationContext()),
                new SharedPreferencesRepository(PreferenceManager.getDefaultSharedPreferences(mActivity.getApplicationContext())));
    }


    public void setOAuthSignInViewControllerFactory(OAuthSignInViewControllerFactory oAuthSignInViewControllerFactory) {
        mOAuthSignInViewControllerFactory = oAuthSignInViewControllerFactory;
    }


    public void setErrorHandler(ErrorHandler errorHandler) {
        mErrorHandler = errorHandler;
    }


    public void setSignInMethod(Type signInMethod) {
        mSignInMethod = signInMethod;
    }


    public Type getSignInMethod() {
        return mSignInMethod;
    }


    /**
     * Builds the first screen from mSignInMethod. As root it replaces the stack and forgets any
     * return point; otherwise it records the current top and pushes onto it. When animate is false
     * it passes 0 for both animation resources.
     */
    public void startSignIn(boolean asRoot, boolean animate) {
        ViewController vc = createStartingViewController();
        if (mViewControllerNavigator != null && !asRoot) {
            mCurrentViewControllerOnStart = mViewControllerNavigator.getCurrentViewController();

        } else {
            mCurrentViewControllerOnStart = null;
        }

        NavigationRequest.Builder builder = new NavigationRequest.Builder(vc);
        if (!animate) {
            builder.setAnimationResources(0, 0);
        }
        if (asRoot) {
            startWith(builder.create());

        } else {
            goTo(builder.create());
        }
    }

    public void startSignIn(boolean asRoot) {
        startSignIn(asRoot, true);
    }

    /**
     * Loads mPortalUrl without showing the URL screen. For every detector outcome it runs
     * preRunnable, which must be non-null, then restarts as root without animation before the
     * portal listener pushes the next screen. Recents are updated after a load or a challenge, but
     * not after an error.
     */
    public void signInWithPortalUrl(DependencyContainer dependencyContainer, Runnable preRunnable) {
        Runnable startSignIn = () -> {
            preRunnable.run();
            startSignIn(true, false);
        };

        new PortalAuthenticationDetector(dependencyContainer, mClientId, new PortalAuthenticationDetector.Listener() {
            @Override
            public void onPortalLoaded(Portal portal) {
                // The restart comes first so the screen pushed by the portal listener lands on top
                // of the fresh first screen.
                startSignIn.run();
                mPortalAuthenticationTypeListener.onPortalLoaded(portal);
                updateRecents(dependencyContainer.getCurrentActivity());

            }

            @Override
            public void onPortalLoadError(Throwable e) {
                startSignIn.run();
                mPortalAuthenticationTypeListener.onPortalLoadError(e);
            }

            @Override
            public void onOAuthChallengeReceived(AuthenticationChallenge oAuthAuthenticationChallenge, CredentialListener credentialListener) {
                startSignIn.run();
                mPortalAuthenticationTypeListener.onOAuthChallengeReceived(oAuthAuthenticationChallenge.getRemoteResource().getUri(), credentialListener);
                updateRecents(dependencyContainer.getCurrentActivity());
            }

            @Override
            public void onCredentialChallengeReceived(AuthenticationChallenge credentialAuthenticationChallenge, CredentialListener credentialListener) {
                startSignIn.run();
                mPortalAuthenticationTypeListener.onCredentialChallengeReceived(credentialListener);
                updateRecents(dependencyContainer.getCurrentActivity());
            }
        }).loadPortal(mPortalUrl);
    }

    /**
     * Read, modify and write: it loads the stored list, adds mPortalUrl and saves the whole list
     * back.
     */
    private void updateRecents(Context appContext) {
        RecentList recentPortals = mRecentPortalsSettingsRepository.getRecentPortals();
        recentPortals.addItem(mPortalUrl);
        mRecentPortalsSettingsRepository.setRecentPortals(recentPortals);
    }

    /**
     * Maps the sign-in method to its first screen; subclasses may override it to start elsewhere.
     */
    protected ViewController createStartingViewController() {
        BaseViewController controller = null;

        switch (mSignInMethod) {
            case OAUTH_AND_PORTAL:
                controller = createSignInTypeViewController(mSignInTypeListener);
                break;

            case OAUTH:
                controller = createOAuthSignInViewController(mOauthUrl, mSignInListener);
                break;

            case PORTAL:
                controller = createPortalSignInViewController(mPortalUrl, mPortalAuthenticationTypeListener);
                break;
        }

        return controller;
    }


    @NonNull
    protected SignInTypeViewController createSignInTypeViewController(
            SignInTypeViewController.Listener signInTypeListener) {

        return new SignInTypeViewController(signInTypeListener);
    }


    @NonNull
    protected OAuthSignInViewController createOAuthSignInViewController(String oAuthUrl,
                                                                        SignInListener signInListener) {
        // When the OAuth screen finishes: if a return point was recorded, it pops everything above
        // that point and restarts non-root, so a fresh first screen sits above it; otherwise it
        // restarts as root and replaces the stack.
        Runnable onDoneRunnable = new Runnable() {
            @Override
            public void run() {
                boolean asRoot = true;
                if (mCurrentViewControllerOnStart != null) {
                    goBackTo(mCurrentViewControllerOnStart);
                    asRoot = false;
                }
                startSignIn(asRoot);
            }
        };

        // If a OAuthSignInViewControllerFactory was registered, then use it to create
        // the view controller. Otherwise, use the default constructor of the view controller.
        return mOAuthSignInViewControllerFactory != null
                ? mOAuthSignInViewControllerFactory.createOAuthSignInViewController(oAuthUrl, mClientId, signInListener, onDoneRunnable)
                : new OAuthSignInViewController(oAuthUrl, mClientId, signInListener, onDoneRunnable);
    }


    @NonNull
    protected PortalUrlViewController createPortalSignInViewController(
            String portalUrl,
            PortalUrlViewController.Listener portalUrlListener) {
        // Shares the same recents repository that updateRecents writes to.
        return new PortalUrlViewController(portalUrl, mClientId, portalUrlListener, mRecentPortalsSettingsRepository);
    }


    @NonNull
    protected CredentialSignInViewController createAuthenticatorViewController(
            String portalUrl, SignInListener signInListener) {
        return new CredentialSignInViewController(portalUrl, signInListener);
    }


    /**
     * Each navigation wrapper quietly does nothing while no navigator is set.
     */
    private void startWith(ViewController vc) {
        if (mViewControllerNavigator != null) {
            mViewControllerNavigator.startWith(vc);
        }
    }


    private void goTo(ViewController vc) {
        if (mViewControllerNavigator != null) {
            mViewControllerNavigator.goTo(vc);
        }
    }


    private void startWith(NavigationRequest request) {
        if (mViewControllerNavigator != null) {
            mViewControllerNavigator.startWith(request);
        }
    }


    private void goTo(NavigationRequest request) {
        if (mViewControllerNavigator != null) {
            mViewControllerNavigator.goTo(request);
        }
    }


    /**
     * Pops immediately, comparing by identity, until vc is on top; if vc is no longer on the
     * stack, the loop empties the stack and stops at size 0.
     */
    private void goBackTo(ViewController vc) {
        if (mViewControllerNavigator == null) {
            return;
        }

        while (mViewControllerNavigator.size() > 0) {
            ViewController current = mViewControllerNavigator.getCurrentViewController();
            if (current == vc) {
                break;
            }
            mViewControllerNavigator.goBackImmediate();
        }
    }


    /**
     * Precondition: the portal must already carry a user, which onPortalLoaded checks first;
     * AccountManager then reports to the given listener.
     */
    private void signInWithLoadedUser(final @NonNull Portal portal,
                                      final @NonNull SignInListener listener) {
        ObjectUtils.requireState(portal.getUser() != null, "PortalUser must not be null");

        AccountManager.getInstance().signIn(mActivity, portal, listener);
    }


    /**
     * Success is passed through to the caller's listener; on failure the error goes to
     * mErrorHandler if set, and then the current screen is popped.
     */
    private SignInListener createSignInListenerForLoadedUser() {
        return new SignInListener() {
            @Override
            public void onSignInFinished(@NonNull Account account) {
                mSignInListener.onSignInFinished(account);
            }

            @Override
            public void onSignInError(Account account, @NonNull Throwable throwable) {
                if (mErrorHandler != null) {
                    mErrorHandler.handleError(throwable);
                }
                mViewControllerNavigator.goBack();
            }
        };
    }
}
