/*
 * Builds the screen where the user picks between ArcGIS Online and Portal sign-in, and turns that
 * choice into a SignInType for its owner. inflateInnerView sets the toolbar title, inflates the
 * root layout as a SignInTypeView and gives it this controller plus the two allow flags. The view
 * then calls back signInToArcGISOnline or signInToPortal, which forward AGOL or PORTAL to the
 * Listener passed to the constructor.
 */
package com.esri.apps.authentication.signin.viewcontrollers;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;

import com.esri.apps.authentication.R;
import com.esri.apps.authentication.signin.views.SignInTypeView;
import com.esri.apps.legacy.utils.ObjectUtils;
import com.esri.apps.legacy.utils.UiUtils;
import com.esri.apps.viewcontrollers.BaseMultiLayoutViewController;

/**
 * View controller which allows user to choose between several sign in providers such as AGOL, Portal, etc.
 */
public class SignInTypeViewController extends BaseMultiLayoutViewController implements SignInTypeView.Listener {

    private static final String TAG = SignInTypeViewController.class.getSimpleName();
    private Listener mListener;

    /**
     * Boxed, but always assigned from primitive constructor arguments, so both are non-null when
     * they are unboxed into setPresenter.
     */
    private Boolean mAllowSignInToAGOL;
    private Boolean mAllowSignInToPortal;

    public enum SignInType {
        AGOL, PORTAL
    }

    /**
     * Interface that must be implemented by any object which needs to react when a user selects a type of sign in
     */
    public interface Listener {

        /**
         * Called when a user selects a sign in type
         *
         * @param type Selected sign in type. Used to specify
         *             what view should navigate to next
         */
        void onSignInTypeSelected(SignInType type);

    }

    /**
     * Shortcut that offers both sign-in options.
     */
    public SignInTypeViewController(@NonNull Listener listener) {
        this(true, true, listener);
    }

    public SignInTypeViewController(boolean allowSignInToAGOL, boolean allowSignInToPortal, @NonNull Listener listener) {
        mAllowSignInToAGOL = allowSignInToAGOL;
        mAllowSignInToPortal = allowSignInToPortal;
        mListener = listener;
    }

    @Override
    public View inflateInnerView(ViewGroup container, Bundle savedInstanceState) {
        // The container may have no toolbar, in which case only the title step is skipped.
        final Toolbar toolbar = getToolbarFromContainer();
        if (toolbar != null) {
            toolbar.setTitle(getString(R.string.eaf_sign_in_options));
        }

        final SignInTypeView rootView = createRootView(container);
        // Passes itself as the view's Listener, so taps on the option cards come back to the two
        // methods below.
        rootView.setPresenter(this, mAllowSignInToAGOL, mAllowSignInToPortal);

        return rootView;
    }

    @Override
    public void signInToArcGISOnline() {
        // Does nothing if no listener is set; the @NonNull on the constructors is not enforced at
        // runtime.
        if (mListener != null) {
            mListener.onSignInTypeSelected(SignInType.AGOL);
        }
    }

    @Override
    public void signInToPortal() {
        if (mListener != null) {
            mListener.onSignInTypeSelected(SignInType.PORTAL);
        }
    }

    /**
     * Subclasses may return another layout, but its root must still be a SignInTypeView or
     * createRootView throws.
     */
    @LayoutRes
    protected int getRootLayoutId() {
        return R.layout.eaf_sign_in_view_controller;
    }

    @NonNull
    private SignInTypeView createRootView(@NonNull ViewGroup container) {
        final SignInTypeView rootView;
        try {
            // attachToRoot is false, so the container only supplies layout params and the caller
            // attaches the view. The cast throws ClassCastException if the layout's root is
            // another view type.
            rootView = (SignInTypeView) getDependencyContainer().getLayoutInflater().inflate(getRootLayoutId(), container, false);
            ObjectUtils.requireState(rootView != null, getClass().getSimpleName() + ": Root layout must not be null");
        } catch (Resources.NotFoundException ex) {
            throw new Resources.NotFoundException(getClass().getSimpleName() + ": Invalid root layout id provided. Root layout must not be null");
        } catch (ClassCastException ex) {
            throw new ClassCastException(TAG + ": Root view of specified layout was not a " + SignInTypeView.class.getSimpleName());
        }

        // Closes the soft keyboard on the activity, because this screen has no text field that
        // would need it.
        UiUtils.closeKeyboard(getActivity());

        return rootView;
    }
}
