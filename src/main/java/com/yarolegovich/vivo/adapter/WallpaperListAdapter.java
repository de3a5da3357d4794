/*
 * Shows wallpapers in a RecyclerView, with a name, a preview image and two actions on each row.
 * onBindViewHolder stores the bound wallpaper in the recycled holder, and the holder's click
 * handler reads it back. The set button applies the wallpaper through Wallpapers.setWallpaper. The
 * configure button, or a tap anywhere on the row, opens WallpaperPreviewActivity with that
 * wallpaper as an extra. The list is kept by reference, so changes to it show up here.
 */
package com.yarolegovich.vivo.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.yarolegovich.vivo.R;
import com.yarolegovich.vivo.WallpaperPreviewActivity;
import com.yarolegovich.vivo.data.Wallpaper;
import com.yarolegovich.vivo.data.Wallpapers;

import java.util.List;

public class WallpaperListAdapter extends RecyclerView.Adapter<WallpaperListAdapter.WallpaperHolder> {

    private List<? extends Wallpaper> data;

    public WallpaperListAdapter(List<? extends Wallpaper> data) {
        this.data = data;
    }

    @Override
    public WallpaperHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_wallpaper, parent, false);
        return new WallpaperHolder(v);
    }

    @Override
    public void onBindViewHolder(WallpaperHolder holder, int position) {
        Wallpaper wallpaper = data.get(position);
        // Holders are reused across positions, so the wallpaper must be reassigned on every bind.
        // Without this, a click would act on whichever item this view showed last.
        holder.wallpaper = wallpaper;
        holder.wallpaperName.setText(wallpaper.getName());
        // Glide loads the preview into the image view and ties the request to the view's context.
        Glide.with(holder.wallpaperImage.getContext())
                .load(wallpaper.getPreview())
                .into(holder.wallpaperImage);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class WallpaperHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private Wallpaper wallpaper;
        TextView wallpaperName;
        ImageView wallpaperImage;

        public WallpaperHolder(View itemView) {
            super(itemView);
            wallpaperName = (TextView) itemView.findViewById(R.id.wallpaper_name);
            wallpaperImage = (ImageView) itemView.findViewById(R.id.wallpaper_preview);
            itemView.findViewById(R.id.wallpaper_set).setOnClickListener(this);
            itemView.findViewById(R.id.wallpaper_configure).setOnClickListener(this);
            // The row itself and both buttons share this one listener, and onClick tells them
            // apart by view id.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            Context context = v.getContext();
            switch (v.getId()) {
                case R.id.wallpaper_set:
                    Wallpapers.setWallpaper(context, wallpaper);
                    break;
                // Covers both the configure button and a tap on the row.
                default:
                    configureWallpaper(context);
                    break;
            }
        }

        private void configureWallpaper(Context context) {
            Intent intent = new Intent(context, WallpaperPreviewActivity.class);
            // The wallpaper travels as an extra, so Wallpaper must be Serializable or Parcelable
            // for this putExtra overload to apply.
            intent.putExtra("wallpaper_class", wallpaper);
            context.startActivity(intent);
        }
    }
}
