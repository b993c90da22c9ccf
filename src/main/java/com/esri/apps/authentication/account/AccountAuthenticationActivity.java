package com.esri.apps.authentication.account;

import android.accounts.AccountAuthenticatorActivity;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.FrameLayout;

import com.esri.apps.authentication.R;
import com.esri.apps.authentication.signin.SignInHelper;
import com.esri.apps.authentication.signin.SignInListener;
import com.esri.apps.authentication.signin.authchallenge.ChallengePresenter;
import com.esri.apps.authentication.signin.authchallenge.ViewControllerDialogChallengePresenter;
import com.esri.apps.legacy.CurrentActivityProvider;
import com.esri.apps.legacy.DependencyContainer;
import com.esri.apps.viewcontrollers.navigation.NavigationViewController;

/**
 * The Account Authentication Activity is used to:
 * <ul>
 * <li>The {@link AccountAuthenticator} launches this activity when
 * a user needs to authenticate to an Account (usually launched via
 * {@link android.accounts.AccountManager}'s addAccount method).</li>
 * <li>User signs in to an account</li>
 * <li>Returns the result back to {@link android.accounts.AccountManager}</li>
 * </ul>
 * <p></p>
 * This Activity should only be launched by the Account Authenticator Service.
 */

public class AccountAuthenticationActivity extends AccountAuthenticatorActivity implements
        CurrentActivityProvider{

    private static final String VIEW_CONTROLLER_STATE = "viewControllerState";
    private static final String TAG = AccountAuthenticationActivity.class.getSimpleName();

    private NavigationViewController mNavigationViewController;
    private DependencyContainer mDependencyContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.eaf_account_authenticator_activity);

        //create a Challenge presenter
        ViewControllerDialogChallengePresenter challengePresenter =
                new ViewControllerDialogChallengePresenter();

        //initialize the dependency container
        DependencyContainer.Builder builder = new DependencyContainer.Builder();
        // The activity provides itself as the current activity, so dialogs shown by the challenge
        // presenter attach to this screen.
        builder.setCurrentActivityProvider(this);
        builder.setDependency(ChallengePresenter.class, challengePresenter);
        mDependencyContainer = builder.create();
        // The presenter gets the container only after it is built, because the container already
        // holds the presenter; the two refer to each other.
        challengePresenter.setDependencyContainer(mDependencyContainer);

        //create the root of the view controller hierarchy
        mNavigationViewController = new NavigationViewController();
        // The navigation controller must have its dependencies before startSignIn passes it to
        // SignInHelper.
        mNavigationViewController.setDependencyContainer(mDependencyContainer);

        //sign in
        startSignIn();

        //display the root view controller
        showViewController(savedInstanceState == null ? null : savedInstanceState.getBundle(
                VIEW_CONTROLLER_STATE));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The configuration change is forwarded to the view controller hierarchy, so its views can
        // adapt without a restart.
        mNavigationViewController.onConfigurationChange(newConfig);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Bundle viewState = mNavigationViewController.saveState();
        // The view controller state is saved under VIEW_CONTROLLER_STATE, and onCreate reads it
        // back from there to restore the hierarchy.
        outState.putBundle(VIEW_CONTROLLER_STATE, viewState);
    }

    @Override
    public void onBackPressed() {
        //allow the nav bar to override the back button press
        if (!mNavigationViewController.onUpPressed()) {
            // The activity closes only when the navigation controller has not handled the back
            // press itself.
            super.onBackPressed();
        }
    }

    /**
     * Create the view of the root controller; add it to the container
     */
    private void showViewController(Bundle savedState) {
        //Create the root view
        FrameLayout container = (FrameLayout) findViewById(R.id.container);
        // Any earlier views are cleared first, so showing the root again never stacks two root
        // views.
        container.removeAllViews();
        View rootView = mNavigationViewController.createView(container, savedState);
        container.addView(rootView);
    }

    /**
     * Starts the sign in. On success the account is saved in the AccountManager.
     */
    private void startSignIn() {

        //create a sign in listener
        SignInListener listener = new SignInListener() {
            @Override
            public void onSignInFinished(final Account account) {
                // The account is saved before the activity finishes, so it is stored by the time
                // the caller gets the result.
                AccountManager.getInstance().saveAccount(account);
                finish(true);
            }

            @Override
            public void onSignInError(final Account account, @NonNull Throwable throwable) {
                // Any sign-in error ends the activity with RESULT_CANCELED; the error itself is
                // not passed on.
                finish(false);
            }
        };

        //create a sign in handler task
        SignInHelper mSignInHelper = new SignInHelper(
                mNavigationViewController,
                getCurrentActivity(),
                getString(R.string.eaf_framework_client_id),
                getString(R.string.eaf_default_oauth_url),
                getString(R.string.eaf_default_oauth_url),
                listener);

        //start the sign in
        mSignInHelper.startSignIn(true);
    }

    /**
     * This overload reports the result and then closes the activity with the no-argument finish().
     */
    private void finish(boolean result) {
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();

        // setAccountAuthenticatorResult sends the result back to the intent caller
        setAccountAuthenticatorResult(result ? extras : null);

        // The original intent is returned as the result data, so the caller gets back the extras
        // it sent.
        setResult(result ? RESULT_OK : RESULT_CANCELED, intent);
        finish();
    }

    @Override
    public Activity getCurrentActivity() {
        // This activity is always the current one, so the setter below has nothing to track.
        return this;
    }

    @Override
    public void setCurrentActivity(Activity activity) {
        //do nothing. we always have a reference
    }
}
