/*
 * Handles a client-certificate challenge. The screen shows the host that asked for a certificate
 * and a continue button, and pressing the button opens the Android system key chooser. The chosen
 * alias is read back from the KeyChain as a private key and certificate chain. These are packed
 * into an in-memory PKCS12 key store and given to the runtime's AuthenticationManager. The
 * listener then gets CONTINUE_AFTER_APPLYING_CLIENT_CERT, or CANCEL if any of those steps throws.
 */
package com.esri.apps.authentication.signin.viewcontrollers;

import android.app.Activity;
import android.os.Bundle;
import android.security.KeyChain;
import android.security.KeyChainAliasCallback;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.esri.apps.authentication.R;
import com.esri.arcgisruntime.security.AuthenticationChallenge;
import com.esri.arcgisruntime.security.AuthenticationChallengeResponse;
import com.esri.arcgisruntime.security.AuthenticationManager;

import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;

/**
 * ChallengeViewController for client certificates.
 */
public class CertificateChallengeViewController extends BaseChallengeViewController {
    /**
     * Supplies the remote resource whose URI is shown and passed to the key chooser. The challenge
     * may have no remote resource.
     */
    private AuthenticationChallenge mAuthenticationChallenge;
    /**
     * Receives the response that is built after the chooser returns an alias.
     */
    private UserInteractionListener mUserInteractionListener;

    /**
     * @param authenticationChallenge The authentication challenge
     * @param userInteractionListener The listener for user interactions.
     */
    public CertificateChallengeViewController(@NonNull AuthenticationChallenge authenticationChallenge,
                                     @NonNull UserInteractionListener userInteractionListener)
    {
        mAuthenticationChallenge = authenticationChallenge;
        mUserInteractionListener = userInteractionListener;
    }

    @Override
    public View createView(ViewGroup container, Bundle savedViewState) {
        View view =  getDependencyContainer().getLayoutInflater().inflate(R.layout.eaf_certificate_challenge_view,container,false);
        initView(view);
        return view;
    }

    @Override
    public String getTitle() {
        return getDependencyContainer().getCurrentActivity().getString(R.string.eaf_certificate);
    }

    private void initView(View view){
        TextView textView = view.findViewById(R.id.eaf_auth_hostname);
        Button authContinue = view.findViewById(R.id.eaf_auth_continue);

        // Without a remote resource, the hostname text keeps whatever the layout gives it.
        if(mAuthenticationChallenge.getRemoteResource() != null) {
            textView.setText(getContext().getResources().getString(R.string.eaf_sign_into, mAuthenticationChallenge.getRemoteResource().getUri()));
        }

        authContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showOsCertificateDialog();
            }
        });
    }

    private void showOsCertificateDialog()
    {
        // Captured once so that the chooser, which needs an Activity, and the KeyChain reads all
        // use the same activity.
        final Activity context = getDependencyContainer().getCurrentActivity();

        KeyChainAliasCallback callback = new KeyChainAliasCallback() {
            @Override
            public void alias(String s) {
                AuthenticationChallengeResponse.Action action;

                // Any exception from the KeyChain reads or the key store steps becomes CANCEL, so
                // the listener is still called once for this chooser result.
                try {
                    X509Certificate[] certificateChain = KeyChain.getCertificateChain(context, s);
                    PrivateKey privateKey = KeyChain.getPrivateKey(context, s);

                    KeyStore ks = KeyStore.getInstance("PKCS12");
                    // Loading with a null stream creates an empty key store. A KeyStore must be
                    // loaded before setKeyEntry, or that call throws.
                    ks.load(null, null);
                    // The key goes into the one entry under the chosen alias, with no password,
                    // together with its chain.
                    ks.setKeyEntry(s, privateKey, null, certificateChain);

                    // Hands the one-entry store to the runtime so the challenged request can
                    // present this certificate. The other two arguments are passed as null.
                    AuthenticationManager.setKeyStores(ks, null, null);
                    action = AuthenticationChallengeResponse.Action.CONTINUE_AFTER_APPLYING_CLIENT_CERT;
                }
                catch (Exception e){
                    action = AuthenticationChallengeResponse.Action.CANCEL;
                }
                mUserInteractionListener.onReceiveAuthenticationChallengeResponse(new AuthenticationChallengeResponse(action, null));
            }
        };

        // Arguments after the callback: no key-type or issuer filter, the challenged URI as the
        // host hint when there is one, -1 as the port, and no preselected alias.
        KeyChain.choosePrivateKeyAlias(
            context,
            callback,
            null,
            null,
            mAuthenticationChallenge.getRemoteResource() != null
                    ? mAuthenticationChallenge.getRemoteResource().getUri() : null,
            -1,
            null);
    }
}
