/*
 * The constructor inflates the shared frame, puts the subclass layout into its content area and
 * wraps the frame in a title-less Dialog, so the setters and show work straight after
 * construction. The generic parameter lets each setter return the subclass type. WrappingListener
 * lets subclass buttons run a callback and then close the dialog.
 */
package com.yarolegovich.vivo.view;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.StringRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.yarolegovich.vivo.R;

/**
 * A dialog with an icon, a title and a message over the subclass's own view, which getLayout
 * names and dialogView holds. Each setter returns T for chaining.
 */
public abstract class SimplexDialog<T extends SimplexDialog<T>> {

    protected View dialogView;

    private Context context;
    private View frame;
    private Dialog dialog;

    public SimplexDialog(Context context) {
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        frame = inflater.inflate(R.layout.dialog_simplex, null);
        ViewGroup content = (ViewGroup) frame.findViewById(R.id.dialog_content);
        // Inflated against content for its layout params but left unattached, then added on the
        // next line. getLayout runs from this constructor before the subclass's fields are set, so
        // it must not depend on them.
        dialogView = inflater.inflate(getLayout(), content, false);
        content.addView(dialogView);
        dialog = new Dialog(context);
        // Must come before setContentView; Android rejects window feature requests made after the
        // content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(frame);
    }

    @LayoutRes
    protected abstract int getLayout();

    public T setTitle(@StringRes int title) {
        ((TextView) frame.findViewById(R.id.dialog_title)).setText(title);
        return self();
    }

    public T setIcon(@DrawableRes int icon) {
        ((ImageView) frame.findViewById(R.id.dialog_icon)).setImageResource(icon);
        return self();
    }

    public T setMessage(@StringRes int message) {
        ((TextView) frame.findViewById(R.id.dialog_message)).setText(message);
        return self();
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    protected String getString(@StringRes int res) {
        return context.getString(res);
    }

    @SuppressWarnings("unchecked")
    private T self() {
        // The unchecked cast holds as long as every subclass names itself as T, as in class D
        // extends SimplexDialog<D>.
        return (T) this;
    }

    public interface OnItemClickListener {
        void onClick(View v);
    }

    /**
     * Calls the wrapped listener, if any, and then closes the dialog.
     */
    protected class WrappingListener implements View.OnClickListener {

        private OnItemClickListener wrapped;

        public WrappingListener(OnItemClickListener listener) {
            this.wrapped = listener;
        }

        @Override
        public void onClick(View v) {
            if (wrapped != null) {
                wrapped.onClick(v);
            }
            // Runs after the callback and even when the listener is null, so every wrapped button
            // closes the dialog.
            dismiss();
        }
    }
}
