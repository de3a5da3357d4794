/*
 * A single-choice list dialog built on SimplexDialog. setAdapter fills the choices ListView in
 * dialogView and wraps the caller's listener. A tap reports the position and the adapter's item,
 * then dismisses the dialog.
 */
package com.yarolegovich.vivo.view;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.yarolegovich.vivo.R;

public class SimplexChoiceDialog extends SimplexDialog<SimplexChoiceDialog> {

    public SimplexChoiceDialog(Context context) {
        super(context);
    }

    /**
     * T is unchecked. It must match the adapter's item type, or the cast inside onItemClick fails
     * once the listener uses the item.
     */
    public <T> SimplexChoiceDialog setAdapter(ListAdapter adapter, OnItemSelectedListener<T> listener) {
        ListView choices = (ListView) dialogView.findViewById(R.id.choices);
        choices.setAdapter(adapter);
        choices.setOnItemClickListener(new ListenerWrapper<>(listener));
        return this;
    }

    @Override
    protected int getLayout() {
        return R.layout.dialog_choice_simplex;
    }

    private class ListenerWrapper<T> implements AdapterView.OnItemClickListener {

        private OnItemSelectedListener<T> wrapped;

        private ListenerWrapper(OnItemSelectedListener<T> listener) {
            this.wrapped = listener;
        }

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            if (wrapped != null) {
                wrapped.onItemSelected(position, (T) adapterView.getItemAtPosition(position));
            }
            // The dialog closes after every tap, even when no listener was given.
            dismiss();
        }
    }

    public static interface OnItemSelectedListener<T> {
        void onItemSelected(int index, T item);
    }
}
