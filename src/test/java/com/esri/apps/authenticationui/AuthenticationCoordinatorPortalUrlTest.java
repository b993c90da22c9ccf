/*
 * Drives an AuthenticationCoordinator on a bare Robolectric activity and records what it asks a
 * fake use case to do. Each test builds a coordinator through coordinator(), which wires in a
 * content holder that fills the shared container, a managed-URL supplier, a recents sink and a
 * message factory that fails on any message. A test may set sign-out or a deep link before calling
 * start. It then checks the recorded portal requests, online requests and saved recents. These are
 * instance fields, so each test, run on a new instance, starts with them empty.
 */
package com.esri.apps.authenticationui;

import static java.util.Collections.emptyList;
import static java.util.Collections.singletonList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import com.esri.apps.androidcore.resources.ResourceProviderImpl;
import com.esri.apps.authentication.account.Account;
import com.esri.apps.authentication.errors.AuthenticationErrorHandler;
import com.esri.apps.authentication.signin.AccountValidationResult;
import com.esri.apps.authentication.signin.AuthenticationErrorEventPayload;
import com.esri.apps.authentication.signin.AuthenticationUseCase;
import com.esri.apps.authentication.signin.PreLoadValidationResult;
import com.esri.apps.core.content.NavigableContentHolder;
import com.esri.apps.event.Event;
import com.esri.apps.event.RaisableEventImpl;
import com.esri.apps.legacy.dialog.NetworkConnectivityDialogPresenter;
import com.esri.apps.messaging.InteractiveMessage;
import com.esri.apps.messaging.IndeterminateProgressMessage;
import com.esri.apps.messaging.MessageAction;
import com.esri.apps.messaging.MessageFactory;
import com.esri.apps.messaging.ProgressMessage;
import com.esri.apps.messaging.TransientMessage;
import com.esri.apps.mvvmcomponents.TextViewModel;
import com.esri.arcgisruntime.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The sign-in start screen: which portal URL it hands to the authentication use case for a
 * managed (MDM) URL, a deep link and the sign-in buttons.
 */
@RunWith(RobolectricTestRunner.class)
public class AuthenticationCoordinatorPortalUrlTest {

    private Activity activity;
    private FrameLayout container;
    /**
     * Every URL passed to authenticateForPortal, in call order.
     */
    private final List<String> portalRequests = new ArrayList<>();
    /**
     * Every URL the coordinator hands to its save-to-recents callback, in call order.
     */
    private final List<String> savedRecents = new ArrayList<>();
    /**
     * Number of authenticateForAgol calls, the online portal path.
     */
    private int onlineRequests;

    @Before
    public void setUp() {
        // setup() takes the activity through create, start and resume, so it can host views and
        // resolve the string resources the coordinator reads.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
    }

    @Test
    public void managedPortalUrlIsTrimmedGivenHttpsAndSavedToRecents() {
        coordinator("  portal.example.com/portal  ").start();

        assertEquals(singletonList("https://portal.example.com/portal"), portalRequests);
        assertEquals(singletonList("https://portal.example.com/portal"), savedRecents);
    }

    @Test
    public void managedPortalUrlIsIgnoredAfterSignOut() {
        AuthenticationCoordinator coordinator = coordinator("portal.example.com");
        // The flag is set before start, so it is already in place when start decides whether to
        // use the managed URL.
        coordinator.setSignedOut(true);
        coordinator.start();

        assertTrue(portalRequests.isEmpty());
        assertTrue(savedRecents.isEmpty());
    }

    @Test
    public void deepLinkToTheOnlinePortalStartsOnlineSignIn() {
        AuthenticationCoordinator coordinator = coordinator("portal.example.com");
        // The deep link's host is the online portal, so it goes to authenticateForAgol and not to
        // authenticateForPortal, even though a managed URL is also configured.
        coordinator.setDeepLinkPortalUrl(Uri.parse("https://arcgis.com/home"));
        coordinator.start();

        assertEquals(1, onlineRequests);
        // A deep link takes precedence over the managed URL.
        assertTrue(portalRequests.isEmpty());
    }

    @Test
    public void deepLinkToAnotherPortalIsUsedAsGiven() {
        AuthenticationCoordinator coordinator = coordinator(null);
        // A deep link to any other host is passed on as given, http scheme and all; it is not
        // rewritten to https the way the scheme-less managed URL is.
        coordinator.setDeepLinkPortalUrl(Uri.parse("http://portal.example.com/portal"));
        coordinator.start();

        assertEquals(singletonList("http://portal.example.com/portal"), portalRequests);
        assertEquals(0, onlineRequests);
    }

    @Test
    public void onlinePortalButtonStartsOnlineSignIn() {
        coordinator(null).start();
        // Runs the work that start posted to the main looper, so the start screen's views are in
        // the container before the buttons are searched for.
        shadowOf(Looper.getMainLooper()).idle();

        // Buttons are found by their visible text, read from the same string resources the screen
        // uses, so the search needs no view ids.
        Button online = findButton(container, activity.getString(R.string.eaf_arcgis_online));
        assertNotNull("the start screen shows the online portal button", online);
        assertNotNull("the start screen shows the enterprise portal button",
                findButton(container, activity.getString(R.string.eaf_arcgis_enterprise)));
        online.performClick();

        assertEquals(1, onlineRequests);
    }

    /**
     * Depth-first search. It returns view itself when it is a Button whose text equals text;
     * otherwise it returns the first match among the children, in child order, or null when
     * nothing matches. contentEquals compares against the CharSequence from getText, which need
     * not be a String.
     */
    private static Button findButton(View view, String text) {
        if (view instanceof Button && text.contentEquals(((Button) view).getText())) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                Button found = findButton(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Builds a coordinator for one test. A null managedPortalUrl means no managed URL, and every
     * other argument is the same for all tests.
     */
    private AuthenticationCoordinator coordinator(String managedPortalUrl) {
        NavigableContentHolder contentHolder = new NavigableContentHolder() {
            @Override
            public void start(boolean isRootContent, boolean isRecreateViewOnConfigurationChange,
                              Function1<? super ViewGroup, Unit> callback) {
                // Empties the container before handing it to the callback, so each start fills an
                // empty view group.
                container.removeAllViews();
                callback.invoke(container);
            }

            @Override
            public void clearToRootView(Function0<Unit> callback) {
                // A null callback is allowed and is simply skipped.
                if (callback != null) {
                    callback.invoke();
                }
            }
        };
        // Seen from Java, a suspend function takes a Continuation as its extra last argument.
        // Returning null here completes at once with a null result, without suspending.
        Function2<String, Continuation<? super String>, Object> noUrlEntry = (initialValue, continuation) -> null;
        // Read through a supplier, so the coordinator gets whatever value this test passed, null
        // included.
        Function0<String> managedUrl = () -> managedPortalUrl;
        // Records each URL the coordinator saves to recents instead of persisting it.
        Function1<String, Unit> saveToRecents = url -> {
            savedRecents.add(url);
            return Unit.INSTANCE;
        };
        // The connectivity presenter's callback is invoked at once with the test activity.
        return new AuthenticationCoordinator(
                contentHolder,
                new ResourceProviderImpl(() -> activity),
                new FakeAuthenticationUseCase(),
                new NoMessages(),
                new NetworkConnectivityDialogPresenter(callback -> callback.invoke(activity)),
                new TextViewModel(),
                new RaisableEventImpl<Unit>(),
                noUrlEntry,
                () -> emptyList(),
                null,
                () -> false,
                managedUrl,
                saveToRecents,
                true);
    }

    /** Records which portal the coordinator asks to sign in to. */
    private class FakeAuthenticationUseCase implements AuthenticationUseCase {
        /**
         * The events are held in fields, so each getter returns the same instance every time. This
         * fake never raises any of them.
         */
        private final RaisableEventImpl<AuthenticationErrorEventPayload> errorEvent = new RaisableEventImpl<>();
        private final RaisableEventImpl<Unit> sslCertificateDeniedEvent = new RaisableEventImpl<>();
        private final RaisableEventImpl<Unit> signInEvent = new RaisableEventImpl<>();
        private final RaisableEventImpl<Boolean> loadingPortalEvent = new RaisableEventImpl<>();
        /**
         * Kept only so getAuthenticationErrorHandler returns whatever the coordinator set.
         */
        private AuthenticationErrorHandler errorHandler;

        @Override public Event<AuthenticationErrorEventPayload> getErrorEvent() { return errorEvent; }
        @Override public Event<Unit> getOnSslCertificateDeniedEvent() { return sslCertificateDeniedEvent; }
        @Override public Event<Unit> getOnSignInEvent() { return signInEvent; }
        @Override public Event<Boolean> getLoadingPortalEvent() { return loadingPortalEvent; }
        @Override public AuthenticationErrorHandler getAuthenticationErrorHandler() { return errorHandler; }
        @Override public void setAuthenticationErrorHandler(AuthenticationErrorHandler handler) { errorHandler = handler; }
        @Override public Collection<Function2<String, Continuation<? super PreLoadValidationResult>, Object>> getPreLoadValidators() { return emptyList(); }
        @Override public Collection<Function1<Account, ListenableFuture<AccountValidationResult>>> getAccountValidators() { return emptyList(); }
        /**
         * Retry and cancel do nothing, since no test reaches an error or a long-running load.
         */
        @Override public void retry() { }
        @Override public void cancel() { }
        /**
         * These are the two sign-in entry points the tests observe: the online path only counts
         * calls, and the portal path records the URL.
         */
        @Override public void authenticateForAgol() { onlineRequests++; }
        @Override public void authenticateForPortal(String portalUrl) { portalRequests.add(portalUrl); }
    }

    /** No message is expected on these paths. */
    private static class NoMessages implements MessageFactory {
        @Override
        public void createInteractiveMessage(int id, String message, String title, List<MessageAction> actions,
                                             Function1<? super InteractiveMessage, Unit> onMessageReady) {
            // Throwing here makes any error, progress or notice raised during start fail the test
            // at once.
            throw new AssertionError("unexpected message: " + message);
        }

        @Override
        public void createIndeterminateProgressMessage(int id, String message, String title, List<MessageAction> actions,
                                                       Function1<? super IndeterminateProgressMessage, Unit> onMessageReady) {
            throw new AssertionError("unexpected message: " + message);
        }

        @Override
        public void createProgressMessage(int id, String message, String title, List<MessageAction> actions,
                                          Function1<? super ProgressMessage, Unit> onMessageReady) {
            throw new AssertionError("unexpected message: " + message);
        }

        @Override
        public void createTransientMessage(int id, String message, MessageAction action,
                                           Function1<? super TransientMessage, Unit> onMessageReady) {
            throw new AssertionError("unexpected message: " + message);
        }
    }
}
