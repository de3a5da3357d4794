/*
 * Shows a settings row made of a title and an optional hint, inflated from view_title_view inside
 * a vertical LinearLayout. Its padding is 12dp on top, 4dp on the bottom, and pref_side_margin on
 * each side. The title and hint come from the SettingsInfoView XML attributes, and code can
 * replace the title later through setTitle.
 */
package com.yarolegovich.vivo.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yarolegovich.vivo.R;
import com.yarolegovich.vivo.util.ViewUtils;

public class SettingsInfoView extends LinearLayout {

    private TextView title;

    /**
     * The one- and two-argument constructors pass down to the three-argument one. Building the
     * view in code therefore reaches init with null attrs.
     */
    public SettingsInfoView(Context context) {
        this(context, null);
    }

    public SettingsInfoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SettingsInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    @TargetApi(21)
    public SettingsInfoView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        setOrientation(VERTICAL);
        int top = ViewUtils.dpToPx(getContext(), 12);
        int bottom = ViewUtils.dpToPx(getContext(), 4);
        int side = (int) getResources().getDimension(R.dimen.pref_side_margin);
        setPadding(side, top, side, bottom);
        inflate(getContext(), R.layout.view_title_view, this);
        title = (TextView) findViewById(android.R.id.title);

        // When attrs is null no title text is set and the hint view keeps its layout defaults.
        // When attrs is present, a hint attribute that is missing hides the hint view entirely.
        if (attrs != null) {
            TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.SettingsInfoView);
            try {
                title.setText(ta.getString(R.styleable.SettingsInfoView_title));
                TextView hint = (TextView) findViewById(android.R.id.hint);
                String hintText = ta.getString(R.styleable.SettingsInfoView_hint);
                if (hintText != null) {
                    hint.setText(hintText);
                } else {
                    hint.setVisibility(GONE);
                }
            } finally {
                // recycle sits in finally so the TypedArray is released even if reading an
                // attribute throws.
                ta.recycle();
            }
        }
    }

    public void setTitle(String title) {
        this.title.setText(title);
    }

    public void setTitle(@StringRes int title) {
        this.title.setText(title);
    }
}
