/*
 * Turns a button into a toggle that hides or shows a group of views on each click and can also
 * spin the button. withButton installs the controller as the button's click listener, and the
 * chained setters then configure it. hideViews must be called before the first click, because
 * onClick iterates the views array.
 */
package com.yarolegovich.vivo.view;

import android.view.View;

public class HideShowButtonController implements View.OnClickListener {

    public static HideShowButtonController withButton(View button) {
        HideShowButtonController controller = new HideShowButtonController();
        button.setOnClickListener(controller);
        return controller;
    }

    private View[] views;
    private boolean rotateOnClick;
    /**
     * Starts false, so the first click hides the views (GONE) and the second shows them again
     * (VISIBLE).
     */
    private boolean clicked;

    public HideShowButtonController hideViews(View... views) {
        this.views = views;
        return this;
    }

    public HideShowButtonController rotateOnClick(boolean rotate) {
        this.rotateOnClick = rotate;
        return this;
    }

    @Override
    public void onClick(View v) {
        int newVisibility = clicked ? View.VISIBLE : View.GONE;
        for (View dependent : views) {
            dependent.setVisibility(newVisibility);
        }
        if (rotateOnClick) {
            // Rotates to 180 degrees when hiding and back to 0 when showing, over 400 ms.
            int rotation = clicked ? 0 : 180;
            v.animate().rotation(rotation).setDuration(400).start();
        }
        clicked = !clicked;
    }
}
