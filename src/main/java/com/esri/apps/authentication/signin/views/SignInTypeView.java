/*
 * LinearLayout that shows up to two clickable cards, ArcGIS Online and ArcGIS Enterprise, and
 * forwards taps on them to a Listener. setPresenter stores the listener and the two allow flags,
 * then runs init, which fills in and reveals only the allowed cards. A card that is not allowed is
 * left as the layout defines it, with no icon, title or click handler set here.
 */
package com.esri.apps.authentication.signin.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.esri.apps.authentication.R;

public class SignInTypeView extends LinearLayout {

    private static final String TAG = SignInTypeView.class.getSimpleName();
    private Listener mListener;

    /**
     * setPresenter overwrites both values before init reads them.
     */
    private Boolean mAllowSignInToAGOL = true;
    private Boolean mAllowSignInToPortal = true;

    public interface Listener {

        void signInToArcGISOnline();

        void signInToPortal();

    }

    public SignInTypeView(Context context) {
        super(context);
    }

    public SignInTypeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SignInTypeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(21)
    public SignInTypeView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setPresenter(@NonNull Listener listener, boolean allowSignInToAGOL, boolean allowSignInToPortal) {
        mListener = listener;
        mAllowSignInToAGOL = allowSignInToAGOL;
        mAllowSignInToPortal = allowSignInToPortal;
        init();
    }

    private void init() {

        // Each card is configured only when its flag allows it; the two checks are independent, so
        // both, one or neither may appear.
        if (mAllowSignInToAGOL) {
            initSignInTypeItem(R.id.eaf_sign_in_view_controller_item_online, R.string.eaf_arcgis_online, R.drawable.eaf_ic_arcgis_online, new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.signInToArcGISOnline();
                }
            });
        }

        if (mAllowSignInToPortal) {
            initSignInTypeItem(R.id.eaf_sign_in_view_controller_item_portal, R.string.eaf_arcgis_enterprise, R.drawable.eaf_ic_portal, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.signInToPortal();
                }
            });
        }
    }

    /**
     * The card must be in this view's layout and contain the shared image and title ids. Searching
     * from the card rather than from this view picks that card's own children.
     */
    private void initSignInTypeItem(@IdRes int itemContainerId, @StringRes int titleResId, @DrawableRes int imageResourceId,
                                    View.OnClickListener clickListener) {

        CardView itemContainer = (CardView) this.findViewById(itemContainerId);
        // Made visible explicitly, so the layout can hide cards by default and only allowed ones
        // appear.
        itemContainer.setVisibility(View.VISIBLE);

        ImageView imageView = (ImageView) itemContainer.findViewById(R.id.eaf_sign_in_view_controller_item_image_view);
        imageView.setImageResource(imageResourceId);
        // The title string also serves as the image's content description, for accessibility.
        imageView.setContentDescription(getContext().getString(titleResId));

        TextView titleTextView = (TextView) itemContainer.findViewById(R.id.eaf_sign_in_view_controller_card_title_text_view);
        titleTextView.setText(titleResId);

        // The click handler goes on the whole card, not only on the image or the title.
        itemContainer.setOnClickListener(clickListener);
    }
}
