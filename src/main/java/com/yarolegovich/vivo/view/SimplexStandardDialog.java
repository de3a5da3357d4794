/*
 * A dialog of up to three buttons, positive, negative and neutral, built on SimplexDialog. Each
 * setter finds its button in dialogView, makes it visible, sets its text and wraps the listener in
 * WrappingListener. The setters return this so they can be chained. A button that is never
 * configured keeps the visibility its layout gives it.
 */
package com.yarolegovich.vivo.view;

import android.content.Context;
import android.support.annotation.StringRes;
import android.view.View;
import android.widget.Button;

import com.yarolegovich.vivo.R;

public class SimplexStandardDialog extends SimplexDialog<SimplexStandardDialog> {

    public SimplexStandardDialog(Context context) {
        super(context);
    }

    /**
     * Resolves the string resource through getString and hands off to the String overload, so both
     * overloads configure the button the same way. The negative and neutral pairs below follow the
     * same pattern.
     */
    public SimplexStandardDialog setPositiveButton(@StringRes int action, OnItemClickListener listener) {
        return setPositiveButton(getString(action), listener);
    }

    /**
     * Calling this again replaces the text and the click listener on the same button and does not
     * add a second button.
     */
    public SimplexStandardDialog setPositiveButton(String text, OnItemClickListener listener) {
        Button yes = (Button) dialogView.findViewById(R.id.dialog_btn_yes);
        yes.setVisibility(View.VISIBLE);

        yes.setText(text);
        yes.setOnClickListener(new WrappingListener(listener));
        return this;
    }

    public SimplexStandardDialog setNegativeButton(@StringRes int action, OnItemClickListener listener) {
        return setNegativeButton(getString(action), listener);
    }

    public SimplexStandardDialog setNegativeButton(String text, OnItemClickListener listener) {
        Button no = (Button) dialogView.findViewById(R.id.dialog_btn_no);
        no.setVisibility(View.VISIBLE);

        no.setText(text);
        no.setOnClickListener(new WrappingListener(listener));
        return this;
    }

    public SimplexStandardDialog setNeutralButton(@StringRes int action, OnItemClickListener listener) {
        return setNeutralButton(getString(action), listener);
    }

    public SimplexStandardDialog setNeutralButton(String text, OnItemClickListener listener) {
        Button neutral = (Button) dialogView.findViewById(R.id.dialog_btn_neutral);
        neutral.setVisibility(View.VISIBLE);

        neutral.setText(text);
        neutral.setOnClickListener(new WrappingListener(listener));
        return this;
    }

    @Override
    protected int getLayout() {
        return R.layout.dialog_standart_simplex;
    }
}
