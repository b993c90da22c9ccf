/*
 * Shows a username and password form for an ArcGIS Runtime AuthenticationChallenge and answers the
 * challenge with whatever the user enters. createView inflates the layout, and initView wires it.
 * The description names the URI of the challenged resource, and a shared TextWatcher enables
 * submit only while both fields have text. Submit builds a UserCredential and sends it to the
 * UserInteractionListener inside a CONTINUE_WITH_CREDENTIAL response.
 */
package com.esri.apps.authentication.signin.viewcontrollers;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.esri.apps.authentication.R;
import com.esri.apps.authentication.signin.authchallenge.ChallengeViewController;
import com.esri.arcgisruntime.security.AuthenticationChallenge;
import com.esri.arcgisruntime.security.AuthenticationChallengeResponse;
import com.esri.arcgisruntime.security.UserCredential;

/**
 * View controller for a login screen used to get user credentials.
 */
public class UserCredentialChallengeViewController extends BaseChallengeViewController {

    private AuthenticationChallenge mAuthenticationChallenge;
    private ChallengeViewController.UserInteractionListener mUserInteractionListener;

    public UserCredentialChallengeViewController(
            @NonNull AuthenticationChallenge authenticationChallenge,
            @NonNull ChallengeViewController.UserInteractionListener userInteractionListener) {
        mAuthenticationChallenge = authenticationChallenge;
        mUserInteractionListener = userInteractionListener;
    }

    @Override
    public View createView(ViewGroup container, Bundle savedInstanceState) {

        final View rootView = getDependencyContainer().getLayoutInflater()
                .inflate(R.layout.eaf_auth_challenge_user_credential_challenge_view, container, false);
        initView(rootView);
        return rootView;
    }

    @Override
    public String getTitle() {
        return getDependencyContainer().getCurrentActivity().getString(R.string.eaf_authenticate);
    }

    private void initView(final View rootView) {

        final TextView descriptionView = (TextView) rootView.findViewById(R.id.eaf_auth_description);
        final EditText usernameView = (EditText) rootView.findViewById(R.id.eaf_auth_username);
        final EditText passwordView = (EditText) rootView.findViewById(R.id.eaf_auth_password);
        final Button submitButton = (Button) rootView.findViewById(R.id.eaf_auth_submit);

        // Without a remote resource, the description keeps the text the layout gives it.
        if (mAuthenticationChallenge.getRemoteResource() != null) {
            descriptionView.setText(getContext().getResources().getString(R.string.eaf_sign_into, mAuthenticationChallenge.getRemoteResource().getUri()));
        }

        // One watcher is shared by both fields, so an edit in either one rechecks both lengths.
        // Until the first edit, the button's enabled state is whatever the layout sets.
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Example: username "a" and an empty password give false; typing one password
                // character makes both lengths 1 and enables submit. Spaces count as content.
                submitButton.setEnabled(usernameView.getText().length() > 0 && passwordView.getText().length() > 0);
            }
        };
        usernameView.addTextChangedListener(textWatcher);
        passwordView.addTextChangedListener(textWatcher);

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Both fields are read at click time, untrimmed.
                final UserCredential credential = new UserCredential(usernameView.getText().toString(), passwordView.getText().toString());
                mUserInteractionListener.onReceiveAuthenticationChallengeResponse(
                        new AuthenticationChallengeResponse(AuthenticationChallengeResponse.Action.CONTINUE_WITH_CREDENTIAL, credential));
            }
        });
    }
}
