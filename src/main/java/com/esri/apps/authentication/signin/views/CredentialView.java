/*
 * Custom FrameLayout that wires the username field, password field and sign-in button already in
 * its inflated layout, and reports the entered credentials to a Listener. The constructors wire
 * nothing: setListener stores the listener and runs init, so it must be called once the children
 * exist. Before that, getUsername and getPassword return null and the setters do nothing. init
 * finds each field either inside a TextInputLayout or as a bare EditText. It then enables the
 * button only while both fields have text, and routes both the button and the password keyboard's
 * Go action to the same signIn call.
 */
package com.esri.apps.authentication.signin.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.support.design.widget.TextInputLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.esri.apps.authentication.R;
import com.esri.apps.legacy.utils.ObjectUtils;
import com.esri.apps.views.SimpleTextWatcher;

public class CredentialView extends FrameLayout {

    private Listener mListener;

    private EditText mPortalUsernameEditText;
    private EditText mPortalPasswordEditText;
    private Button mSignInButton;

    public interface Listener {
        void onCredentialsReceived(String username, String password);
    }

    public CredentialView(Context context) {
        super(context);
    }

    public CredentialView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CredentialView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(21)
    public CredentialView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Calling this again re-runs init, which adds another text watcher to each field.
     */
    public void setListener(final Listener listener) {
        mListener = listener;
        init();
    }

    public String getPassword() {
        // Null until setListener has run init.
        return mPortalPasswordEditText != null ? mPortalPasswordEditText.getText().toString() : null;
    }

    public String getUsername() {
        return mPortalUsernameEditText != null ? mPortalUsernameEditText.getText().toString() : null;
    }

    /**
     * After init, setting text fires the text watcher, so programmatic changes also update the
     * button state.
     */
    public void setPassword(String password) {
        if (mPortalPasswordEditText != null) {
            mPortalPasswordEditText.setText(password);
        }
    }

    public void setUsername(String username) {
        if (mPortalUsernameEditText != null) {
            mPortalUsernameEditText.setText(username);
        }
    }

    private void init() {
        // A TextInputLayout wrapper takes precedence and its inner EditText is used. Otherwise the
        // code falls back to a plain EditText id, and requireState fails if neither is found.
        TextInputLayout usernameTextInputLayout = (TextInputLayout) this.findViewById(R.id.eaf_authenticator_username_textinputlayout);
        if (usernameTextInputLayout != null) {
            mPortalUsernameEditText = usernameTextInputLayout.getEditText();
        } else {
            mPortalUsernameEditText = (EditText) findViewById(R.id.eaf_authenticator_view_controller_username_edittext);
        }
        ObjectUtils.requireState(mPortalUsernameEditText != null, getClass().getSimpleName() + " username edittext can't be null");

        // IME_FLAG_NO_EXTRACT_UI stops the keyboard from switching to full-screen extract mode,
        // for example in landscape.
        mPortalUsernameEditText.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);

        TextInputLayout passwordTextInputLayout = (TextInputLayout) this.findViewById(R.id.eaf_authenticator_password_textinputlayout);
        if (passwordTextInputLayout != null) {
            mPortalPasswordEditText = passwordTextInputLayout.getEditText();
        } else {
            mPortalPasswordEditText = (EditText) findViewById(R.id.eaf_authenticator_view_controller_password_edittext);
        }
        ObjectUtils.requireState(mPortalPasswordEditText != null, getClass().getSimpleName() + " password edittext can't be null");

        mPortalPasswordEditText.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);

        mSignInButton = (Button) findViewById(R.id.eaf_authenticator_view_controller_sign_in_button);
        ObjectUtils.requireState(mSignInButton != null, getClass().getSimpleName() + " sign in button can't be null");

        // Run once here so text already in the fields before init is reflected; later edits go
        // through the watcher.
        setSignInButtonState();

        mSignInButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                signIn();
            }
        });

        // Only the Go action triggers sign-in; other actions return false so the system handles
        // them. Go is acted on without checking the button's state, so empty fields can still
        // reach the listener by this route.
        TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_GO) {
                    signIn();
                    return true;
                }
                return false;
            }
        };

        // Attached to the password field only; the username field's editor actions are not handled
        // here.
        mPortalPasswordEditText.setOnEditorActionListener(editorActionListener);

        TextWatcher textWatcher = new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                setSignInButtonState();
            }
        };

        mPortalUsernameEditText.addTextChangedListener(textWatcher);
        mPortalPasswordEditText.addTextChangedListener(textWatcher);
    }

    private void signIn() {
        // Reads the current text of both fields at the moment of the click or Go action.
        mListener.onCredentialsReceived(getUsername(), getPassword());
    }

    private void setSignInButtonState() {
        boolean shouldButtonBeEnabled = mPortalUsernameEditText.getText().length() > 0 && mPortalPasswordEditText.getText().length() > 0;
        mSignInButton.setEnabled(shouldButtonBeEnabled);
    }
}
