package com.dorsanor.common.banner;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import app.rating.ColorIds;
import app.rating.LayoutIds;
import app.rating.StyleIds;
import app.rating.StyleableResources;
import app.rating.ViewIds;

import banner.BannerPrimaryClickListener;
import banner.BannerSecondaryClickListener;

import theme.ThemeAttrs;

/**
 * A customizable banner UI component.
 * This view contains optional icons, a title, a message, and two buttons: one positive (e.g., "OK")
 * and one negative (e.g., "Cancel"). All components of the banner can be styled via XML attributes.
 * <p>
 * Developers can:
 * - Set the background color
 * - Show/hide the icons
 * - Customize title and message text
 * - Style the icons (image and tint)
 * - Style the title and message text appearance and visibility
 * - Style each button’s visibility, text, and apply custom text appearance (e.g., color, font) via XML styles
 * <p>
 * The view also exposes an interface via {@link BannerListener}
 * to allow a calling screen (e.g., a Fragment) to react to the user clicking the positive or negative button.
 */
public class BannerView extends LinearLayout {

    // region --- Fields ---

    // Listener to notify a host (e.g., a Fragment) when buttons are pressed
    private BannerListener listener             = null;

    // State
    private String         title                = null;
    private String         message              = null;
    private String         positiveButtonText   = null;
    private String         negativeButtonText   = null;

    // endregion Fields

    // region --- Constructors ---

    // Constructor when inflating the view from XML. Applies default style if no explicit style is given.
    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The same style id goes into both default slots of obtainStyledAttributes.
        initView(attrs, StyleIds.bannerViewStyle, StyleIds.bannerViewStyle);
    }

    // Inflates the layout and applies custom or default styles to all banner components.
    private void initView(AttributeSet attrs, final int styleIdDefStyle, final int styleIdDefStyleAttr) {

        // Inflate the layout into this container
        LayoutInflater.from(getContext()).inflate(LayoutIds.bannerView, this, true);

        // Assign UI references after inflating layout
        bindButtons();

        // Retrieve custom styles from XML
        final TypedArray bannerArray = getContext().obtainStyledAttributes(
                attrs,
                StyleableResources.BANNER_VIEW,
                styleIdDefStyle,
                styleIdDefStyleAttr);

        // The finally block recycles the TypedArray even if styling throws; it must not be read
        // after recycle.
        try {
            // Apply icon, background, title/message, and button styles
            setBannerStyle(bannerArray);
        } finally {
            bannerArray.recycle();
        }
    }

    //endregion Constructors

    // region --- UI Bindings ---

    // Sets the positive button and negative button
    private void bindButtons() {

        // These views come from the inflated layout, so this must run after inflation;
        // findViewById returns null for an id the layout lacks.
        MaterialButton buttonPositive = findViewById(ViewIds.bannerPositiveButton);
        MaterialButton buttonNegative = findViewById(ViewIds.bannerNegativeButton);

        buttonPositive.setOnClickListener(new BannerPrimaryClickListener(this));
        buttonNegative.setOnClickListener(new BannerSecondaryClickListener(this));
    }

    //endregion UI Bindings

    // region --- Setters ---

    /**
     * Updates the title text and redraws the banner.
     * <p>
     * @param title Text to display in the title
     */
    public void setTitle (String title) {
        this.title = title;
        MaterialTextView titleView = findViewById(ViewIds.bannerTitle);
        titleView.setText(title);
        titleView.setVisibility(title != null ? View.VISIBLE : GONE);

        // Requests both a redraw and a new measure pass, since different text can change the
        // banner's size.
        invalidate();
        requestLayout();
    }

    /**
     * Updates the message text and redraws the banner.
     * <p>
     * @param message Text to display in the message
     */
    public void setMessage (String message) {
        this.message = message;
        MaterialTextView messageView = findViewById(ViewIds.bannerMessage);
        messageView.setText(message);
        messageView.setVisibility(message != null ? View.VISIBLE : GONE);

        invalidate();
        requestLayout();
    }

    /**
     * Updates the positive button text and redraws the banner.
     * <p>
     * @param positiveButtonText Text to display on the positive button
     */
    public void setPositiveButtonText (String positiveButtonText) {
        this.positiveButtonText = positiveButtonText;
        MaterialButton primaryButton = findViewById(ViewIds.bannerPositiveButton);
        primaryButton.setText(positiveButtonText);
        primaryButton.setVisibility(positiveButtonText != null ? View.VISIBLE : GONE);

        invalidate();
        requestLayout();
    }

    /**
     * Updates the negative button text and redraws the banner.
     * <p>
     * @param negativeButtonText Text to display on the negative button
     */
    public void setNegativeButtonText (String negativeButtonText) {
        this.negativeButtonText = negativeButtonText;
        MaterialButton secondaryButton = findViewById(ViewIds.bannerNegativeButton);
        secondaryButton.setText(negativeButtonText);
        secondaryButton.setVisibility(negativeButtonText != null ? View.VISIBLE : GONE);

        invalidate();
        requestLayout();
    }

    /**
     * Sets a listener to receive button click callbacks.
     * <p>
     * @param listener Implementation of BannerListener interface
     */
    public void setListener (BannerListener listener) {
        // null is allowed; clicks are then ignored.
        this.listener = listener;
    }

    // endregion Setters

    //  region --- Styles ---

    /**
     * Applies styles from the XML attributes.
     *
     * @param bannerArray  The TypedArray containing custom style properties
     */
    private void setBannerStyle(TypedArray bannerArray) {

        // Icon image resource
        final int iconPrimaryImage   = bannerArray.getResourceId(StyleableResources.PRIMARY_ICON, 0);
        // 0 is the fallback for an unset icon, and that icon is hidden below.
        final int iconSecondaryImage = bannerArray.getResourceId(StyleableResources.SECONDARY_ICON, 0);

        // Icon tint (defaults to theme color)
        TypedValue colorValue = new TypedValue();
        // Only resourceId is read below, so the theme attribute is expected to reference a color
        // resource.
        getContext().getTheme().resolveAttribute(ThemeAttrs.colorSecondaryVariant, colorValue, true);
        final int defIconTint = ContextCompat.getColor(getContext(), colorValue.resourceId);
        // Both icons share the same theme-derived default tint.
        final int iconPrimaryTint = bannerArray.getColor(StyleableResources.PRIMARY_ICON_TINT, defIconTint);
        final int iconSecondaryTint = bannerArray.getColor(StyleableResources.SECONDARY_ICON_TINT, defIconTint);

        // Banner background color (defaults to the banner background color resource)
        final int defBackground = getResources().getColor(ColorIds.bannerBackground);
        // An unset background falls back to the bannerBackground color resource.
        final int background = bannerArray.getColor(StyleableResources.BACKGROUND_COLOR, defBackground);

        // A null string means the attribute is unset, and the matching view is hidden below.
        title   = bannerArray.getString(StyleableResources.TITLE);
        message = bannerArray.getString(StyleableResources.MESSAGE);

        // Title and message text appearance
        final int titleTextStyle = bannerArray.getResourceId(StyleableResources.TITLE_TEXTAPPEARANCE, 0);
        final int messageTextStyle = bannerArray.getResourceId(StyleableResources.MESSAGE_TEXTAPPEARANCE, 0);

        // Bind views now
        ImageView iconPrimary   = findViewById(ViewIds.bannerPrimaryIcon);
        ImageView iconSecondary = findViewById(ViewIds.bannerSecondaryIcon);
        MaterialTextView titleView = findViewById(ViewIds.bannerTitle);
        MaterialTextView messageView = findViewById(ViewIds.bannerMessage);
        // The same button ids that bindButtons wired for clicks.
        MaterialButton primaryButton = findViewById(ViewIds.bannerPositiveButton);
        MaterialButton secondaryButton = findViewById(ViewIds.bannerNegativeButton);

        // Apply background
        setBackgroundColor(background);

        // Apply icons
        if (iconPrimaryImage != 0) {
            iconPrimary.setImageResource(iconPrimaryImage);
            // SRC_IN paints the tint only where the icon has pixels, keeping its shape and alpha.
            iconPrimary.setColorFilter(iconPrimaryTint, PorterDuff.Mode.SRC_IN);
            iconPrimary.setVisibility(View.VISIBLE);
        } else {
            // GONE also removes the icon's layout space, unlike INVISIBLE.
            iconPrimary.setVisibility(GONE);
        }
        if (iconSecondaryImage != 0) {
            iconSecondary.setImageResource(iconSecondaryImage);
            iconSecondary.setColorFilter(iconSecondaryTint, PorterDuff.Mode.SRC_IN);
            iconSecondary.setVisibility(View.VISIBLE);
        } else {
            iconSecondary.setVisibility(GONE);
        }

        // Apply title
        if (title != null) {
            titleView.setText(title);
            // 0 means no text appearance was given, so the layout's own appearance stays.
            if (titleTextStyle != 0) {
                titleView.setTextAppearance(titleTextStyle);
            }
        } else {
            // Only hidden here; the other branch leaves visibility as the layout declares it.
            titleView.setVisibility(GONE);
        }

        // Apply message
        if (message != null) {
            messageView.setText(message);
            if (messageTextStyle != 0) {
                messageView.setTextAppearance(messageTextStyle);
            }
            messageView.setVisibility(View.VISIBLE);
        } else {
            messageView.setVisibility(GONE);
        }

        // A missing button text hides that button below.
        positiveButtonText = bannerArray.getString(StyleableResources.BUTTON_POSITIVE_TEXT);
        negativeButtonText = bannerArray.getString(StyleableResources.BUTTON_NEGATIVE_TEXT);

        // Button styles
        final int buttonPositiveTextAppearanceId = bannerArray.getResourceId(StyleableResources.BUTTON_POSITIVE_TEXTAPPEARANCE, 0);
        final int buttonNegativeTextAppearanceId = bannerArray.getResourceId(StyleableResources.BUTTON_NEGATIVE_TEXTAPPEARANCE, 0);

        // Apply button text and style
        if (positiveButtonText != null) {
            primaryButton.setText(positiveButtonText);
            if (buttonPositiveTextAppearanceId != 0) {
                // The single-argument setTextAppearance exists from API level 23.
                primaryButton.setTextAppearance(buttonPositiveTextAppearanceId);
            }
        } else {
            primaryButton.setVisibility(GONE);
        }
        if (negativeButtonText != null) {
            secondaryButton.setText(negativeButtonText);
            if (buttonNegativeTextAppearanceId != 0) {
                secondaryButton.setTextAppearance(buttonNegativeTextAppearanceId);
            }
        } else {
            secondaryButton.setVisibility(GONE);
        }

        // Final layout refresh
        invalidate();
        requestLayout();
    }

    //  endregion Styles

    // region --- Action Calling ---

    private void firePositive(View v) {
        // Without a listener a click has no effect.
        if (listener != null) {
            listener.onPositive();
        }
    }

    private void fireNegative(View v) {
        if (listener != null) {
            listener.onNegative();
        }
    }

    /**
     * Static entry points taking the view explicitly, so the click listener classes can reach the
     * private fire methods.
     */
    public static void onPositiveClick(BannerView view, View v) {
        view.firePositive(v);
    }

    public static void onNegativeClick(BannerView view, View v) {
        view.fireNegative(v);
    }

    // endregion Action Calling

    // region --- Interfaces

    /**
     * Interface for handling user interactions with the banner.
     */
    public interface BannerListener {

        /**
         * Called when the positive button is clicked.
         */
        void onPositive();  // Called when the positive button is clicked

        /**
         * Called when the negative button is clicked.
         */
        void onNegative();  // Called when the negative button is clicked
    }

    //endregion Interfaces
}
