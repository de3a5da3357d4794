/*
 * Builds the launcher screen as a vertical RecyclerView fed with every wallpaper from
 * Wallpapers.getAll, then lets BillingManager decide whether to show its vote dialog.
 */
package com.yarolegovich.vivo;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.yarolegovich.vivo.adapter.WallpaperListAdapter;
import com.yarolegovich.vivo.data.Wallpapers;
import com.yarolegovich.vivo.monetizing.BillingManager;

/**
 * The launcher screen: the list of wallpapers.
 */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        RecyclerView list = (RecyclerView) findViewById(R.id.wallpaper_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(new WallpaperListAdapter(Wallpapers.getAll()));
        // Runs on every creation; MainActivityTest shows the dialog appearing on every sixth start
        // until its yes or no button is pressed.
        BillingManager.showVoteDialog(this);
    }
}
