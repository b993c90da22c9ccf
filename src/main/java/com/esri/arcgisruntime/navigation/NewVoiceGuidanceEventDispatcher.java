/*
 * When a runner dispatches a voice guidance event off the main thread, it posts this Runnable to
 * its Handler; run calls deliver, which invokes the listener directly.
 */
package com.esri.arcgisruntime.navigation;

/**
 * Event dispatcher for NewVoiceGuidanceEvent
 */
class NewVoiceGuidanceEventDispatcher implements Runnable {

    private final RouteTracker.NewVoiceGuidanceRunner mRunner;
    private final RouteTracker.NewVoiceGuidanceEvent mEvent;

    public NewVoiceGuidanceEventDispatcher(RouteTracker.NewVoiceGuidanceRunner runner, RouteTracker.NewVoiceGuidanceEvent event) {
        mRunner = runner;
        mEvent = event;
    }

    @Override
    public void run() {
        mRunner.deliver(mEvent);

    }
}
