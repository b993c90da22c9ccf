/*
 * Every handler and hook appends to one shared list, and each test compares the whole list at the
 * end. That checks how many calls happen and in what order. The tests cover duplicate and removed
 * handlers, one-shot and conditional subscriptions, subscription objects, WrapperEvent's register
 * hooks, StickyEvent's replay and an observable value's change event.
 */
package com.esri.apps.event;

import com.esri.apps.event.observable.MutableObservableValueImpl;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class EventTest {

    /**
     * JUnit builds a new instance for each test method, so each test starts with an empty list.
     */
    private final List<Object> received = new ArrayList<>();

    /**
     * Ignores the sender and records the name joined to the args, for example "a" raised with "1"
     * records "a1". It captures variables, so each call returns a new lambda that is not equal to
     * any earlier one.
     */
    private <T> Function2<Object, T, Unit> recorder(String name) {
        return (sender, args) -> {
            received.add(name + args);
            return Unit.INSTANCE;
        };
    }

    /**
     * Checks the exact sequence, so an extra, missing or reordered call fails. With no arguments
     * it asserts that nothing was recorded.
     */
    private void assertReceived(Object... expected) {
        assertEquals(Arrays.asList(expected), received);
    }

    @Test
    public void raiseCallsEachHandlerOnceInSubscriptionOrder() {
        RaisableEventImpl<String> event = new RaisableEventImpl<>();
        Function2<Object, String, Unit> a = recorder("a");
        event.subscribe(a);
        event.subscribe(recorder("b"));
        // This is the same instance again, and the expected a1, b1 shows it is neither called
        // twice nor moved after b.
        event.subscribe(a);
        event.raise(this, "1");
        assertReceived("a1", "b1");
    }

    @Test
    public void unsubscribedHandlerIsNotCalled() {
        RaisableEventImpl<String> event = new RaisableEventImpl<>();
        Function2<Object, String, Unit> a = recorder("a");
        event.subscribe(a);
        event.subscribe(recorder("b"));
        event.unsubscribe(a);
        event.raise(this, "1");
        assertReceived("b1");
    }

    @Test
    public void subscribeOnceHandlerRunsOnlyOnFirstRaise() {
        RaisableEventImpl<String> event = new RaisableEventImpl<>();
        EventExtensionsKt.subscribeOnce(event, recorder("a"));
        event.raise(this, "1");
        event.raise(this, "2");
        assertReceived("a1");
    }

    @Test
    public void unsubscribingSubscribeOnceHandlerBeforeRaiseDropsIt() {
        RaisableEventImpl<String> event = new RaisableEventImpl<>();
        Function2<Object, String, Unit> a = recorder("a");
        EventExtensionsKt.subscribeOnce(event, a);
        event.unsubscribe(a);
        event.raise(this, "1");
        assertReceived();
    }

    @Test
    public void subscribeUntilStopsAfterHandlerReturnsTrue() {
        RaisableEventImpl<String> event = new RaisableEventImpl<>();
        // ArrayList.add always returns true, so the handler returns true only for "2", and "3"
        // must not be recorded.
        EventExtensionsKt.subscribeUntil(event, (sender, args) -> received.add(args) && args.equals("2"));
        event.raise(this, "1");
        event.raise(this, "2");
        event.raise(this, "3");
        assertReceived("1", "2");
    }

    @Test
    public void subscriptionUnsubscribeRemovesHandler() {
        RaisableEventImpl<String> event = new RaisableEventImpl<>();
        EventSubscription subscription = EventExtensionsKt.subscription(event, recorder("a"));
        event.raise(this, "1");
        subscription.unsubscribe();
        event.raise(this, "2");
        assertReceived("a1");
    }

    /**
     * The register and unregister hooks log into the shared list, interleaved with handler calls,
     * so their timing relative to raises is checked.
     */
    private WrapperEvent<String> recordingWrapperEvent() {
        return new WrapperEvent<String>() {
            @Override
            protected void onRegister() {
                received.add("register");
            }

            @Override
            protected void onUnregister() {
                received.add("unregister");
            }
        };
    }

    @Test
    public void wrapperEventRegistersOnFirstHandlerAndUnregistersAfterLast() {
        WrapperEvent<String> event = recordingWrapperEvent();
        Function2<Object, String, Unit> a = recorder("a");
        Function2<Object, String, Unit> b = recorder("b");
        event.subscribe(a);
        event.subscribe(b);
        // Raises through the raisable side, while subscribing and unsubscribing go through the
        // wrapper.
        event.getRaisableEvent().raise(this, "1");
        event.unsubscribe(a);
        event.unsubscribe(b);
        assertReceived("register", "a1", "b1", "unregister");
    }

    @Test
    public void wrapperEventCountsAHandlerAsTheUnderlyingEventHoldsIt() {
        WrapperEvent<String> event = recordingWrapperEvent();
        Function2<Object, String, Unit> a = recorder("a");
        // a repeated subscribe adds no handler, so one unsubscribe leaves none
        event.subscribe(a);
        event.subscribe(a);
        event.unsubscribe(a);
        // a handler never subscribed removes none
        event.subscribe(a);
        // recorder returns a new lambda here, so a stays subscribed and the log ends on register.
        event.unsubscribe(recorder("b"));
        assertReceived("register", "unregister", "register");
    }

    @Test
    public void stickyEventReplaysLastArgsToNewHandler() {
        StickyEvent<String> event = new StickyEvent<>();
        event.raise(this, "1");
        event.raise(this, "2");
        // Subscribes after two raises, so only the latest args, "2", is replayed, and only once.
        event.subscribe(recorder("a"));
        assertReceived("a2");
    }

    @Test
    public void observableValueRaisesOnlyWhenValueChanges() {
        MutableObservableValueImpl<String> value = new MutableObservableValueImpl<>("1");
        value.getValueChangedEvent().subscribe(recorder("a"));
        // Setting the value it already holds raises nothing.
        value.setValue("1");
        value.setValue("2");
        assertReceived("a2");
    }
}
