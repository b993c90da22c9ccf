package com.esri.apps.authentication.signin.viewcontrollers;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.esri.apps.androidcomponents.system.WindowExtensionsKt;
import com.esri.apps.authentication.R;
import com.esri.apps.authentication.account.AccountManager;
import com.esri.apps.authentication.repositories.RecentPortalsSettingsRepository;
import com.esri.apps.authentication.signin.PortalAuthenticationDetector;
import com.esri.apps.authentication.signin.credential.CredentialListener;
import com.esri.apps.authentication.signin.views.PortalUrlView;
import com.esri.apps.commoncomponents.datastructures.RecentList;
import com.esri.apps.event.Event;
import com.esri.apps.event.interop.EventHandler;
import com.esri.apps.legacy.function.Consumer;
import com.esri.apps.legacy.utils.ObjectUtils;
import com.esri.apps.viewcontrollers.BaseViewController;
import com.esri.arcgisruntime.portal.Portal;
import com.esri.arcgisruntime.security.AuthenticationChallenge;

/**
 * PortalUrlViewController manages a PortalUrlView, handling Portal authentication checks, Recent list management, and errors
 */
public class PortalUrlViewController extends BaseViewController implements PortalAuthenticationDetector.Listener, PortalUrlView.Listener {

    public static final String KEY_PORTAL_URL = "key_portal_url";
    private static final String TAG = PortalUrlViewController.class.getSimpleName();

    // The Portal authentication type (currently only OAuth and generic credential types supported)
    public enum AuthenticationType {
        OAUTH,
        GENERIC
    }

    // The client id to use when attempting to find the portal authentication type from the initial URL provided.
    private String mClientId;
    private PortalAuthenticationDetector mPortalAuthenticationDetector;
    private Listener mListener;

    // Optional initial portal URL
    private String mInitialPortalURL;

    // Some basic UI
    private ProgressDialog mProgressDialog;

    // The core view for this view controller
    private PortalUrlView mPortalUrlView;

    // Recents
    private View mRecentsLayout;
    private ListView mRecentListView;
    private RecentPortalsSettingsRepository mRecentPortalsSettingsRepository;

    // Optional consumer that receives the selected portal url instead of loading it here
    private Consumer<String> mOnPortalUrlSelected;

    // Optional event providing error messages to show
    private Event<String> mErrorMessageEvent;
    private EventHandler<String> mErrorMessageEventHandler;

    /**
     * Same as the next constructor with no initial portal URL.
     */
    public PortalUrlViewController(@NonNull String clientId, Listener listener, @NonNull RecentPortalsSettingsRepository recentPortalsSettingsRepository) {
        this(null, clientId, listener, recentPortalsSettingsRepository);
    }

    public PortalUrlViewController(String initialPortalURL, @NonNull String clientId, Listener listener, @NonNull RecentPortalsSettingsRepository recentPortalsSettingsRepository) {
        mInitialPortalURL = initialPortalURL;
        mClientId = clientId;
        mListener = listener;
        mRecentPortalsSettingsRepository = recentPortalsSettingsRepository;
    }

    /**
     * In this mode mListener stays null, so only mOnPortalUrlSelected is used; errors come in
     * through errorMessage instead of from loading the portal here. The portal callbacks
     * dereference mListener and must not be reached in this mode.
     */
    public PortalUrlViewController(@NonNull String clientId, Consumer<String> onPortalUrlSelected, @NonNull RecentPortalsSettingsRepository recentPortalsSettingsRepository, Event<String> errorMessage) {
        mClientId = clientId;
        mOnPortalUrlSelected = onPortalUrlSelected;
        mRecentPortalsSettingsRepository = recentPortalsSettingsRepository;
        mErrorMessageEvent = errorMessage;
        mErrorMessageEventHandler = new EventHandler<String>() {
            @Override
            public void onRaised(Object sender, String errorMessage) {
                showErrorMessage(errorMessage);
            }
        };
    }

    @Override
    public View createView(ViewGroup container, Bundle savedInstanceState) {
        // The detector is created per view because it holds this controller as its listener;
        // onUpPressed cancels it.
        mPortalAuthenticationDetector = new PortalAuthenticationDetector(getDependencyContainer(), mClientId, this);
        WindowExtensionsKt.setNormalScreenWithStatusBarColor(getDependencyContainer().getCurrentActivity().getWindow(), R.color.eaf_primary_dark);

        Toolbar toolbar = getToolbarFromContainer();
        if (toolbar != null) {
            toolbar.setTitle(getString(R.string.eaf_sign_in));
        }

        // Get the root view of the desired layout resource, or throw an exception
        mPortalUrlView = createRootView(container);

        mPortalUrlView.setPresenter(this, mInitialPortalURL);

        // Set view state from restoration
        if (savedInstanceState != null) {
            mPortalUrlView.setPortalUrl(savedInstanceState.getString(KEY_PORTAL_URL, ""));
        }

        // Handle the recents list
        mRecentsLayout = mPortalUrlView.findViewById(R.id.recentsLayout);
        mRecentListView = (ListView) mPortalUrlView.findViewById(R.id.recentsListView);
        mRecentListView.setDivider(null);
        mRecentListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Picking a recent portal only fills in the URL field; nothing loads until the
                // user submits it.
                String portalUrl = (String) mRecentListView.getAdapter().getItem(position);
                mPortalUrlView.setPortalUrl(portalUrl);
            }
        });

        setupRecentsList(mRecentListView);

        // Subscribe to error messages if necessary
        if (mErrorMessageEvent != null) {
            mErrorMessageEvent.subscribe(mErrorMessageEventHandler);
        }



        return mPortalUrlView;
    }

    @Override
    public void detachView() {
        // Dismiss the progress dialog of any in-flight portal detection
        hideProgress();
        // Unsubscribe from error message events if necessary
        if (mErrorMessageEvent != null) {
            mErrorMessageEvent.unsubscribe(mErrorMessageEventHandler);
        }
        // The fullscreen window is restored only when no account is signed in after this screen
        // leaves.
        if (AccountManager.getInstance().getActiveAccount() == null) {
            WindowExtensionsKt.setFullscreenWithTransparentStatusBar(getDependencyContainer().getCurrentActivity().getWindow());
        }

        super.detachView();
    }

    @Override
    public Bundle saveState() {
        // Capacity is just an initial size; only KEY_PORTAL_URL is stored.
        Bundle outState = new Bundle(2);
        outState.putString(KEY_PORTAL_URL, mPortalUrlView.getPortalUrl());
        return outState;
    }

    @Override
    public boolean onUpPressed() {
        mPortalAuthenticationDetector.cancel();
        return super.onUpPressed();
    }


    // Portal url sign in

    @Override
    public void loadPortal(String portalUrl) {
        // When a consumer was given, the URL is handed off and no progress dialog or detection
        // runs here.
        if (mOnPortalUrlSelected != null) {
            mOnPortalUrlSelected.accept(portalUrl);
        }
        else {
            showProgress();
            mPortalAuthenticationDetector.loadPortal(portalUrl);
        }
    }

    @Override
    public void onPortalLoaded(Portal portal) {
        hideProgress();
        mListener.onPortalLoaded(portal);
        // The portal's own URI is recorded, not the text typed, so recents hold the address that
        // actually resolved.
        updateRecentsList(portal.getUri());
    }

    @Override
    public void onPortalLoadError(Throwable e) {
        hideProgress();
        handleAuthenticationError(e);
    }

    @Override
    public void onOAuthChallengeReceived(AuthenticationChallenge authenticationChallenge, CredentialListener listener) {
        hideProgress();
        mListener.onOAuthChallengeReceived(authenticationChallenge.getRemoteResource().getUri(), listener);
        updateRecentsList(authenticationChallenge.getRemoteResource().getUri());
    }

    @Override
    public void onCredentialChallengeReceived(AuthenticationChallenge challenge, CredentialListener credentialCallback) {
        hideProgress();
        mListener.onCredentialChallengeReceived(credentialCallback);
        updateRecentsList(challenge.getRemoteResource().getUri());
    }

    /**
     * Listener interface for responding to portal url or handling authentication challenges.  These callbacks
     * will be fired after the proper authentication type is determined.
     */

    public interface Listener {
        void onPortalLoaded(Portal portal);
        void onPortalLoadError(Throwable e);
        void onOAuthChallengeReceived(String portalURL, CredentialListener listener);
        void onCredentialChallengeReceived(CredentialListener listener);
    }


    /** View Initialization **/

    /**
     * @return The layout resource to use as the root view for this view controller.
     */
    @LayoutRes
    protected int getRootLayoutId() {
        return R.layout.eaf_sign_in_portal_view_controller;
    }

    /**
     * @param parent The parent view group to inflate the root view into
     * @return The root view corresponding to the layout resource returned in getRootLayoutId, or a reasonable exception if there is a problem.
     */
    @NonNull
    private PortalUrlView createRootView(@NonNull ViewGroup parent) {
        try {
            PortalUrlView portalUrlView = (PortalUrlView) getDependencyContainer().getLayoutInflater().inflate(getRootLayoutId(), parent, false);
            ObjectUtils.requireState(portalUrlView != null, getClass().getSimpleName() + ": Root layout must not be null");
            return portalUrlView;
        }
        catch ( Resources.NotFoundException e ) {
            // Something bad happened here, rethrow a user-friendly exception with some extra information about the issue
            throw new Resources.NotFoundException(getClass().getSimpleName() + ": Invalid root layout id provided. Root layout must not be null");
        }
        catch ( ClassCastException e ) {
            // The provided class is not the correct type
            throw new ClassCastException(TAG + ": Root view of specified layout was not a " + PortalUrlView.class.getSimpleName());
        }
    }


    /**
     * Recent Portal Url Management
     */

    protected void setupRecentsList(ListView listView) {

        // get the latest recents
        RecentList recentPortals = mRecentPortalsSettingsRepository.getRecentPortals();

        // set the adapter to add to the recentlistview
        final ArrayAdapter adapter = new ArrayAdapter(
                getContext(),
                R.layout.eaf_sign_in_portal_view_controller_recent_list_item,
                recentPortals.getRecentItems());
        listView.setAdapter(adapter);

        // show/hide recents layout depending on first/latest recent portal
        if (recentPortals.getRecentItems().isEmpty()) {
            mRecentsLayout.setVisibility(View.GONE);
        } else {
            mRecentsLayout.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Reads, adds and writes back the whole RecentList, then rebuilds the list view from storage.
     */
    private void updateRecentsList(String portalUrl) {
        // retrieve existing recents
        RecentList recentPortals = mRecentPortalsSettingsRepository.getRecentPortals();
        recentPortals.addItem(portalUrl);

        // store new recents
        mRecentPortalsSettingsRepository.setRecentPortals(recentPortals);

        // refresh the adapter to add to the recentlistview
        setupRecentsList(mRecentListView);
    }


    private void showProgress() {
        // Start a progress dialog
        Context context = getContext();
        // A new dialog replaces the field without dismissing an earlier one; hideProgress only
        // dismisses the latest.
        mProgressDialog = new ProgressDialog(context);
        mProgressDialog.setMessage(context.getString(R.string.eaf_connecting));
        mProgressDialog.show();
    }

    private void hideProgress() {
        // Null check makes repeated calls harmless, such as a second callback after the dialog was
        // already dismissed.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }


    /**
     * Error message handling
     */

    protected void handleAuthenticationError(Throwable error) {
        showErrorMessage(getString(R.string.eaf_portal_load_error));
        mListener.onPortalLoadError(error);
    }

    private void showErrorMessage(String message) {
        mPortalUrlView.setError(message);
    }

}
