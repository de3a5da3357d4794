/*
 * Lists wallpapers as purchasable entries, backed by its own list instead of the ArrayAdapter
 * storage. The constructor copies the given wallpapers and appends one extra entry that stands for
 * all of them. getView inflates or reuses a row and fills in the unlock label and the price, and
 * it charges more for that final entry.
 */
package com.yarolegovich.vivo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.yarolegovich.vivo.R;
import com.yarolegovich.vivo.config.ConfigurableRenderer;
import com.yarolegovich.vivo.data.Wallpaper;

import java.util.ArrayList;
import java.util.List;

public class BuyItemAdapter extends ArrayAdapter<Wallpaper> {

    private List<Wallpaper> items;

    public BuyItemAdapter(Context context, List<Wallpaper> items) {
        super(context, 0);
        // The copy keeps the appended entry out of the caller's list. getCount and getItem read
        // only this copy, which is why the superclass is built with no objects.
        this.items = new ArrayList<>(items);
        this.items.add(new AllWallpapers());
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView == null) {
            convertView = LayoutInflater.from(getContext())
                    .inflate(R.layout.item_buy, parent, false);
        }
        Wallpaper item = getItem(position);
        TextView itemName = (TextView) convertView.findViewById(R.id.item_name);
        itemName.setText(getContext().getString(R.string.unlock_item, item.getName()));
        TextView itemPrice = (TextView) convertView.findViewById(R.id.item_price);
        // Only the last position gets the higher price, and that position always holds the
        // appended all-wallpapers entry.
        itemPrice.setText(position != getCount() - 1 ? "1$" : "2$");
        return convertView;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Wallpaper getItem(int position) {
        return items.get(position);
    }

    /**
     * The class is non-static so that its constructor can read the enclosing adapter's context to
     * build its name. It supplies no renderer and reports a fixed scu.
     */
    private class AllWallpapers extends Wallpaper {

        protected AllWallpapers() {
            super(0, BuyItemAdapter.this.getContext().getString(R.string.all_wallpapers));
        }

        @Override
        public ConfigurableRenderer getRenderer(Context context) {
            return null;
        }

        @Override
        public String getScu() {
            return "scu_everything";
        }
    }
}
