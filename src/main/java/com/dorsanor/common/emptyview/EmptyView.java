/*
 * A compound view for empty states with an optional icon, title, message and one button. The
 * constructor inflates the layout, wires the button and then reads styled attributes to fill each
 * child and show or hide it. The public setters later replace the text and visibility of one child
 * each. Clicks travel from EmptyViewClickListener through the static handleClick to the private
 * onEmptyClick.
 */
package com.dorsanor.common.emptyview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import app.emptyview.EmptyViewClickListener;

import app.firewall.ui.LayoutIds;
import app.firewall.ui.StyleIds;
import app.firewall.ui.StyleableResources;
import app.firewall.ui.ViewIds;

public class EmptyView extends LinearLayout {

    /**
     * Declares no methods, so an implementation receives no callbacks.
     */
    public interface EmptyViewListener {

    }
    /** Fields **/

    private String title              = null;
    /**
     * Each text field holds the last value set by styling or a setter, and null means the matching
     * view is hidden.
     */
    private String message            = null;
    private String positiveButtonText = null;

    /** Constructors **/

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The same style id fills both the default style attribute slot and the default style
        // resource slot of obtainStyledAttributes.
        initView(attrs, StyleIds.emptyViewStyle, StyleIds.emptyViewStyle);
    }

    /** UI **/

    //  UI
    private void bindButton() {
        // This lookup only succeeds after the layout is inflated, which is why initView calls
        // bindButton after inflate.
        MaterialButton buttonPositive = findViewById(ViewIds.emptyViewButton);

        buttonPositive.setOnClickListener(new EmptyViewClickListener(this));
    }

    //  Action Calling

    public static void handleClick(EmptyView view, View v) {
        // Static so the click listener can reach the private handler without holding any other
        // reference to it.
        view.onEmptyClick(v);
    }

    private void onEmptyClick(View v) {
        // No action on click
    }

    //*** Styles ***

    private void initView(AttributeSet attrs, final int styleIdDefStyle, final int styleIdDefStyleAttr) {
        // With attachToRoot set to true the layout's children are added to this LinearLayout, so
        // later findViewById calls on this view find them.
        LayoutInflater.from(getContext()).inflate(LayoutIds.emptyView, this, true);

        bindButton();

        TypedArray emptyArray = getContext().obtainStyledAttributes(
                attrs,
                StyleableResources.EMPTY_VIEW,
                styleIdDefStyle,
                styleIdDefStyleAttr);

        try {
            setEmptyViewStyle(emptyArray);
        } finally {
            // Recycling in finally returns the TypedArray even if applying the style throws.
            emptyArray.recycle();
        }
    }

    private void setEmptyViewStyle(TypedArray emptyArray) {
        // Drawables
        final int icon =  emptyArray.getResourceId(StyleableResources.ICON, 0);

        // Widths & Heights
        final float iconWidth = emptyArray.getDimension(StyleableResources.ICON_WIDTH, 250f);
        // getDimension returns pixels, so an attribute of 100dp on a density of 2.0 gives 200f,
        // while the 250f fallback is already in pixels.
        final float iconHeight = emptyArray.getDimension(StyleableResources.ICON_HEIGHT, 250f);

        // Colors
        final int background = emptyArray.getColor(StyleableResources.EMPTY_VIEW_BACKGROUND_COLOR, 0);

        // getString returns null for an unset attribute, and null hides the matching view further
        // down.
        title = emptyArray.getString(StyleableResources.EMPTY_VIEW_TITLE);
        message = emptyArray.getString(StyleableResources.EMPTY_VIEW_MESSAGE);

        // Positive Button Text
        positiveButtonText = emptyArray.getString(StyleableResources.EMPTY_VIEW_BUTTON_POSITIVE_TEXT);

        // Bind views now
        ImageView iconView = findViewById(ViewIds.emptyViewIcon);
        MaterialTextView titleView = findViewById(ViewIds.emptyViewTitle);
        MaterialTextView messageView = findViewById(ViewIds.emptyViewMessage);
        MaterialButton button = findViewById(ViewIds.emptyViewButton);

        // A color value of 0 is read as no background, so an explicit fully transparent color also
        // leaves the background unchanged.
        if (background != 0) {
            this.setBackgroundColor(background);
        }

        if (icon != 0) {
            iconView.setImageResource(icon);
            // The layout params come from the inflated layout, and they are set back again so that
            // the new size takes effect.
            ViewGroup.LayoutParams params = iconView.getLayoutParams();
            // The cast truncates, so 200.7f becomes 200.
            params.width = (int) iconWidth;
            params.height = (int) iconHeight;
            iconView.setLayoutParams(params);
            iconView.setVisibility(View.VISIBLE);
        } else {
            iconView.setVisibility(GONE);
        }

        if (title != null) {
            titleView.setText(title);
            titleView.setVisibility(View.VISIBLE);
        } else {
            titleView.setVisibility(GONE);
        }

        if (message != null) {
            messageView.setText(message);
            messageView.setVisibility(View.VISIBLE);
        } else {
            messageView.setVisibility(GONE);
        }

        if (positiveButtonText != null) {
            button.setText(positiveButtonText);
            button.setVisibility(View.VISIBLE);
        } else {
            button.setVisibility(GONE);
        }

        // Final layout refresh
        invalidate();
        requestLayout();
    }

    //********** PUBLIC SETUP ************

    public void setTitle (String title) {
        // A null title clears the text and hides the view, which matches how styling treats an
        // unset title.
        this.title = title;
        MaterialTextView titleView = findViewById(ViewIds.emptyViewTitle);
        titleView.setText(title);
        titleView.setVisibility(title != null ? View.VISIBLE : GONE);

        invalidate();
        requestLayout();
    }

    public void setMessage (String message) {
        this.message = message;
        MaterialTextView messageView = findViewById(ViewIds.emptyViewMessage);
        messageView.setText(message);
        messageView.setVisibility(message != null ? View.VISIBLE : GONE);

        invalidate();
        requestLayout();
    }

    public void setPositiveButtonText (String positiveButtonText) {
        this.positiveButtonText = positiveButtonText;
        MaterialButton button = findViewById(ViewIds.emptyViewButton);
        button.setText(positiveButtonText);
        button.setVisibility(positiveButtonText != null ? View.VISIBLE : GONE);

        invalidate();
        requestLayout();
    }

    public void setListener (EmptyViewListener listener) {
        // The listener is not stored
    }
}
