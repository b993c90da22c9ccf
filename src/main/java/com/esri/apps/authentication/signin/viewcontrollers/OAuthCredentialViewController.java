/*
 * Sign-in screen that builds an OAuthCredentialView in code for the given portal and client id. It
 * sets the toolbar title when there is a toolbar and passes the caller's CredentialListener
 * straight to the view, which then handles the whole OAuth flow.
 */
package com.esri.apps.authentication.signin.viewcontrollers;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;

import com.esri.apps.authentication.R;
import com.esri.apps.authentication.signin.credential.CredentialListener;
import com.esri.apps.authentication.signin.oauth.OAuthCredentialView;
import com.esri.apps.viewcontrollers.BaseViewController;

public class OAuthCredentialViewController extends BaseViewController {

    private CredentialListener mListener;
    private final String mPortalUrl;
    private final String mClientId;

    public OAuthCredentialViewController(String portalUrl, String clientId, CredentialListener listener) {
        mPortalUrl = portalUrl;
        mClientId = clientId;
        mListener = listener;
    }

    @Override
    public View createView(ViewGroup container, Bundle savedViewState) {
        Toolbar toolbar = getToolbarFromContainer();
        if(toolbar != null) {
            toolbar.setTitle(getString(R.string.eaf_sign_in));
        }
        OAuthCredentialView oAuthCredentialView = new OAuthCredentialView(getDependencyContainer().getCurrentActivity());
        // No load listener is passed, so unlike the challenge variant this screen does not switch
        // between loading, error and web views.
        oAuthCredentialView.setPresenter(mListener, null, getDependencyContainer(), mPortalUrl, mClientId);
        return oAuthCredentialView;
    }
}
