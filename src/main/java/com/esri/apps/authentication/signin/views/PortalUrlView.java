/*
 * FrameLayout that collects a portal URL and hands it to a Listener through loadPortal.
 * setPresenter stores the listener and the initial URL, then runs init, which must come after the
 * children are inflated. init finds the Continue button, the URL field (optionally wrapped in a
 * TextInputLayout) and an error label, sets the example-portal hint, and wires both Continue and
 * the keyboard Done action to loadPortal. Editing the URL clears any error shown through setError
 * and enables Continue only while the trimmed text is non-empty. The initial URL is written last
 * so that it passes through that watcher.
 */
package com.esri.apps.authentication.signin.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.support.design.widget.TextInputLayout;
import android.text.Editable;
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
import com.esri.apps.legacy.utils.StringUtils;
import com.esri.apps.views.SimpleTextWatcher;

public class PortalUrlView extends FrameLayout {

    private EditText mPortalUrlEditText;
    private Button mContinueButton;
    private TextView mErrorTextView;
    private TextInputLayout mPortalUrlTextInpuLayout;

    private Listener mListener;
    private String mInitialPortalURL;

    public interface Listener {
        void loadPortal(String portalUrl);
    }

    public PortalUrlView(Context context) {
        super(context);
    }

    public PortalUrlView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PortalUrlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(21)
    public PortalUrlView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setPresenter(Listener listener, String initialURL) {
        mListener = listener;
        mInitialPortalURL = initialURL;
        init();
    }

    /**
     * Reads from the TextInputLayout's EditText when a wrapper exists, otherwise from the directly
     * found field.
     */
    public String getPortalUrl() {
        EditText editText = getEditText();
        return editText != null ? editText.getText().toString() : null;
    }

    public void setPortalUrl(String portalUrl) {
        EditText editText = getEditText();
        if (editText != null) {
            editText.setText(portalUrl);
        }
    }

    public void setError(String error) {
        if (mErrorTextView != null) {
            mErrorTextView.setText(error);
        }
    }

    private void init() {
        mContinueButton = (Button) findViewById(R.id.eaf_sign_in_portal_view_controller_continue_button);
        ObjectUtils.requireState(mContinueButton != null, getClass().getSimpleName() + " 'Continue' button can't be null");
        // Starts disabled; the text watcher, triggered by edits or by the initial URL written at
        // the end of init, enables it.
        mContinueButton.setEnabled(false);
        mContinueButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the untrimmed text; trimming is only used to decide the button state.
                mListener.loadPortal(getPortalUrl());
            }
        });

        // The wrapper is optional; if it is null, setHint and getEditText fall back to the plain
        // EditText.
        mPortalUrlTextInpuLayout = (TextInputLayout) findViewById(R.id.textInputLayout);
        mPortalUrlEditText = (EditText) findViewById(R.id.eaf_sign_in_portal_view_controller_edit_text);
        ObjectUtils.requireState(mPortalUrlEditText != null, getClass().getSimpleName() + " url edittext can't be null");

        Resources resources = getContext().getResources();
        String hint = resources.getString(R.string.eaf_example_portal);
        setHint(hint);

        mErrorTextView = (TextView) findViewById(R.id.eaf_sign_in_portal_view_controller_error_textView);

        // Combines no-extract-UI with the Done action so the keyboard offers Done, which the
        // listener below handles.
        mPortalUrlEditText.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_ACTION_DONE);
        mPortalUrlEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Acts only while the field has focus. Unlike the Continue button, this route does
                // not require non-empty text.
                if (actionId == EditorInfo.IME_ACTION_DONE && mPortalUrlEditText.hasFocus()) {
                    mListener.loadPortal(getPortalUrl());
                    return true;
                }
                return false;
            }
        });

        mPortalUrlEditText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable text) {
                // Any error shown through setError is cleared as soon as the user edits the URL.
                if (mErrorTextView.getText() != null) {
                    mErrorTextView.setText(null);
                }

                if (text == null) {
                    return;
                }

                // Example: "   " trims to empty, so Continue stays disabled; " x " trims to "x"
                // and enables it.
                final String trimmed = text.toString().trim();
                mContinueButton.setEnabled(StringUtils.isNotEmpty(trimmed));
            }
        });

        // Written after the watcher is attached, so a non-empty initial URL enables Continue,
        // while null or empty leaves it disabled.
        setPortalUrl(mInitialPortalURL);
    }

    private void setHint(String hint) {
        if (mPortalUrlTextInpuLayout != null) {
            mPortalUrlTextInpuLayout.setHint(hint);
        } else {
            mPortalUrlEditText.setHint(hint);
        }
    }

    private EditText getEditText() {
        if (mPortalUrlTextInpuLayout != null) {
            return mPortalUrlTextInpuLayout.getEditText();
        }
        return mPortalUrlEditText;
    }

}
