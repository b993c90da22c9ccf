/*
 * Bundles one navigation step: the target view controller plus an optional key, saved-state
 * Bundle, completion callback and a pair of animator resource ids. Outside code reads these
 * through getters and fills them through the nested Builder. The Builder creates the request at
 * once and stores the two default animators in it. Each setter writes straight into that same
 * instance, and create returns it without copying. Calling a setter after create therefore still
 * changes a request that was already handed out.
 */
package com.esri.apps.viewcontrollers.navigation;

import android.os.Bundle;

import com.esri.apps.viewcontrollers.R;
import com.esri.apps.viewcontrollers.ViewController;

public class NavigationRequest {

    /**
     * Builder defaults used unless setAnimationResources replaces them; the out default pairs with
     * this one.
     */
    private static final int DEFAULT_ANIMATOR_RES_ID_IN = R.animator.slide_up_fade_in;

    private static final int DEFAULT_ANIMATOR_RES_ID_OUT = R.animator.slide_down_fade_out;

    protected ViewController mViewController;

    protected String mKey;

    protected Bundle mSavedState;

    protected Runnable mOnShowCompleted;

    protected int mAnimatorResIdIn;

    protected int mAnimatorResIdOut;

    /**
     * Protected, so code outside this package gets requests through the Builder or a subclass.
     */
    protected NavigationRequest(ViewController viewController) {
        mViewController = viewController;
    }

    public String getKey() {
        return mKey;
    }

    public ViewController getViewController() {
        return mViewController;
    }

    public int getAnimatorResIdIn() {
        return mAnimatorResIdIn;
    }

    public int getAnimatorResIdOut() {
        return mAnimatorResIdOut;
    }

    public Bundle getSavedState() {
        return mSavedState;
    }

    public Runnable getOnShowCompleted() {
        return mOnShowCompleted;
    }

    public static class Builder {

        protected NavigationRequest mNavigationRequest;

        public Builder(ViewController viewController) {
            mNavigationRequest = new NavigationRequest(viewController);

            // Initialize defaults.
            mNavigationRequest.mAnimatorResIdIn = DEFAULT_ANIMATOR_RES_ID_IN;
            mNavigationRequest.mAnimatorResIdOut = DEFAULT_ANIMATOR_RES_ID_OUT;
        }

        public Builder setKey(String key) {
            mNavigationRequest.mKey = key;
            return this;
        }

        /**
         * Both ids are always replaced together; no value is checked, so a zero id is stored as
         * given.
         */
        public Builder setAnimationResources(int animatorResIdIn, int animatorResIdOut) {
            mNavigationRequest.mAnimatorResIdIn = animatorResIdIn;
            mNavigationRequest.mAnimatorResIdOut = animatorResIdOut;
            return this;
        }

        public Builder setSavedState(Bundle savedState) {
            mNavigationRequest.mSavedState = savedState;
            return this;
        }

        public Builder setOnShowCompleted(Runnable onShowCompleted) {
            mNavigationRequest.mOnShowCompleted = onShowCompleted;
            return this;
        }

        /**
         * Returns the Builder's single instance, so repeated create calls return the same object.
         */
        public NavigationRequest create() {
            return mNavigationRequest;
        }

    }

}
