/*
 * A FrameLayout that inflates a fixed error layout and then switches its title, icon, message and
 * action button between a no-connection state and a timeout state. Every constructor ends in init,
 * so the four child references are set before either show method can run. The show methods may be
 * called repeatedly, and each one sets title, icon and message, so the text reflects the last
 * call. The same button serves both states, so each call sets its visibility and, when it is
 * shown, its text and listener.
 */
package com.esri.apps.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/*******************************************************************************
 * <p>
 * Shows some networking message requiring user attention, or operation timeout.
 * </p>
 */
@SuppressWarnings("unused")
public class SimpleNetworkErrorView extends FrameLayout {

    /**
     * Assigned in init by id lookups in the inflated layout; the annotation holds only while that
     * layout defines all four ids.
     */
    @NonNull
    private TextView mTitleTextView;

    @NonNull
    private ImageView mFailureImageView;

    @NonNull
    private TextView mMessageTextView;

    @NonNull
    private Button mSettingsButton;

    public SimpleNetworkErrorView(Context context) {
        super(context);
        init();
    }

    public SimpleNetworkErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SimpleNetworkErrorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Passes the four-argument form to FrameLayout, which takes a default style resource.
     */
    @TargetApi(21)
    public SimpleNetworkErrorView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Inflates into this view as parent, then finds the children by id within it.
     */
    private void init() {
        inflate(getContext(), R.layout.eaf_simple_error_view, this);
        mTitleTextView = (TextView) findViewById(R.id.eaf_connection_failure_title_textView);
        mFailureImageView = (ImageView) findViewById(R.id.eaf_connection_failure_imageView);
        mMessageTextView = (TextView) findViewById(R.id.eaf_connection_failure_message_textView);
        mSettingsButton = (Button) findViewById(R.id.eaf_connection_failure_settings_button);
    }

    /**
     * Shows no internet connection message with a visible retry button.
     */
    public void showNoConnection(OnClickListener retryActionListener) {
        // Unlike showTimeout, this always shows the button and attaches whatever listener is
        // passed, without checking it.
        mTitleTextView.setText(R.string.eaf_no_internet_connection);
        mFailureImageView.setImageResource(R.drawable.eaf_cloud_off_black_24dp);
        mMessageTextView.setText(R.string.eaf_application_requires_internet_connection);
        mSettingsButton.setVisibility(VISIBLE);
        mSettingsButton.setText(R.string.eaf_retry);
        mSettingsButton.setOnClickListener(retryActionListener);
    }

    /**
     * Shows operation timeout message.
     *
     * @param retryActionListener optional listener for retry operation - if null retry button is not visible
     */
    public void showTimeout(OnClickListener retryActionListener) {
        mTitleTextView.setText(R.string.eaf_operation_timeout_title);
        mFailureImageView.setImageResource(R.drawable.eaf_timer_off_black_24dp);
        mMessageTextView.setText(R.string.eaf_operation_timeout_message);
        // A null listener hides the button. Any listener set by an earlier call stays attached to
        // the hidden button.
        if (retryActionListener == null) {
            mSettingsButton.setVisibility(GONE);
        } else {
            mSettingsButton.setVisibility(VISIBLE);
            // Text is set again because the shared button may hold text from a different earlier
            // state.
            mSettingsButton.setText(R.string.eaf_retry);
            mSettingsButton.setOnClickListener(retryActionListener);
        }
    }

}
