/*
 * Shows a certificate challenge and lets the user trust or block the host, optionally remembering
 * the choice. createView inflates the layout, and initView fills in the texts and wires the
 * controls. The layout's default title and message are replaced only for a
 * MismatchedHostnameException. Pressing Trust or Block shows a spinner, disables both buttons, and
 * sends a CONTINUE_WITH_SELF_SIGNED_RESPONSE through the UserInteractionListener.
 */
package com.esri.apps.authentication.signin.viewcontrollers;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.esri.apps.authentication.R;
import com.esri.apps.authentication.signin.authchallenge.ChallengeViewController;
import com.esri.arcgisruntime.io.MismatchedHostnameException;
import com.esri.arcgisruntime.security.AuthenticationChallenge;
import com.esri.arcgisruntime.security.AuthenticationChallengeResponse;
import com.esri.arcgisruntime.security.SelfSignedResponse;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

/**
 * SelfSignedChallengeViewController view controller subclass for handling user response to self-signed challenges
 */
public class SelfSignedChallengeViewController extends BaseChallengeViewController {

    private CircularProgressBar mCircularProgressIndicator;

    private AuthenticationChallenge mAuthenticationChallenge;
    private ChallengeViewController.UserInteractionListener mUserInteractionListener;
    private Button mTrustButton;
    private Button mBlockButton;

    /**
     * Only stores the challenge and listener; views are found when createView runs.
     */
    public SelfSignedChallengeViewController(@NonNull AuthenticationChallenge challenge, @NonNull ChallengeViewController.UserInteractionListener userInteractionListener) {
        super();
        mAuthenticationChallenge = challenge;
        mUserInteractionListener = userInteractionListener;
    }

    @Override
    public View createView(ViewGroup container, Bundle savedInstanceState) {
        View rootView = getDependencyContainer().getLayoutInflater().inflate(R.layout.eaf_self_signed_challenge_view, container, false);
        initView(rootView);
        return rootView;
    }

    @Override
    public String getTitle() {
        // Needs a current activity, so it is valid only while the controller is attached.
        return getDependencyContainer().getCurrentActivity().getString(R.string.eaf_host);
    }

    private void initView(View root) {
        // Find views
        TextView uriTextView = (TextView) root.findViewById(R.id.eaf_auth_title);
        TextView hostTextView = (TextView) root.findViewById(R.id.eaf_auth_hostname);
        TextView authDescriptionTextView = (TextView) root.findViewById(R.id.eaf_auth_message);
        // The click listener toggles this view by hand. Its checked state is read when a button is
        // pressed, not stored anywhere else.
        final CheckedTextView rememberIgnoreCheckbox = (CheckedTextView) root.findViewById(R.id.eaf_auth_remember);
        mTrustButton = (Button) root.findViewById(R.id.eaf_auth_trust);
        mBlockButton = (Button) root.findViewById(R.id.eaf_auth_block);

        mCircularProgressIndicator = (CircularProgressBar) root.findViewById(R.id.authentication_self_sign_in_screen_indeterminate_progress_bar);

        // if host mismatch, set title differently; otherwise, self-signed
        if (mAuthenticationChallenge.getException() instanceof MismatchedHostnameException) {
            // Both texts are replaced together; for any other exception the layout's own
            // self-signed texts stay.
            uriTextView.setText(R.string.eaf_self_signed_challenge_mismatched_host_title);
            authDescriptionTextView.setText(R.string.eaf_self_signed_challenge_mismatched_host_message);
        }

        // set the hostname under 'host'
        if (mAuthenticationChallenge.getRemoteResource() != null) {
            // Without a remote resource, the hostname view keeps its layout text.
            hostTextView.setText(mAuthenticationChallenge.getRemoteResource().getUri());
        }

        // set behavior on click
        rememberIgnoreCheckbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rememberIgnoreCheckbox.toggle();
            }
        });
        mTrustButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For example, pressing Trust with the box unchecked yields
                // SelfSignedResponse(true, false); Block yields false for trust.
                onDone(true, rememberIgnoreCheckbox.isChecked());
            }
        });
        mBlockButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDone(false, rememberIgnoreCheckbox.isChecked());
            }
        });
    }

    /**
     * The spinner is shown and the buttons are disabled before the response is sent, so a second
     * tap cannot send another response. Nothing here re-enables the buttons.
     */
    private void onDone(boolean trust, boolean remember) {
        showProgressIndicator();
        disableButtons();
        SelfSignedResponse response = new SelfSignedResponse(trust, remember);
        mUserInteractionListener.onReceiveAuthenticationChallengeResponse(new AuthenticationChallengeResponse(AuthenticationChallengeResponse.Action.CONTINUE_WITH_SELF_SIGNED_RESPONSE, response));
    }

    private void showProgressIndicator() {
        mCircularProgressIndicator.setVisibility(View.VISIBLE);
    }

    private void disableButtons() {
        mTrustButton.setEnabled(false);
        mBlockButton.setEnabled(false);
    }
}
