/*
 * Shows one folder's or artist's songs, passed in by start, in a mode 0 LocalSongAdapter with
 * SubSongsActionListener handling the row menus. start puts the list under "data" and the title
 * under "title", and onCreate reads those same keys. The songs and adapter fields are
 * package-visible, and DeleteConfirmListener changes them directly when a delete is confirmed.
 */
package com.bradetro.localmusic.local;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import streamplayer.blue.playermusic.R;

import java.util.ArrayList;

public class SubSongsActivity extends AppCompatActivity {
    Toolbar toolbar;
    RecyclerView recyclerView;

    /**
     * The adapter wraps this exact list, so removing from it and then calling notifyDataSetChanged
     * updates the rows.
     */
    ArrayList<LocalSong> songs;
    LocalSongAdapter adapter;
    String title;

    /**
     * songs can be null when the group map has no entry for the title. The adapter then has no
     * list to count.
     */
    public static void start(Context ctx, ArrayList<LocalSong> songs, String title) {
        Intent starter = new Intent(ctx, SubSongsActivity.class);
        starter.putParcelableArrayListExtra("data", songs);
        starter.putExtra("title", title);
        ctx.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appbartest);
        // getExtras() is non-null here when the activity is launched through start, which always
        // adds extras.
        title = getIntent().getExtras().getString("title");
        songs = getIntent().getParcelableArrayListExtra("data");
        toolbar = findViewById(R.id.toolbar);
        // The toolbar must be set as the support action bar before getSupportActionBar() is called
        // below.
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(title);
        toolbar.setNavigationIcon(R.drawable.g1);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        recyclerView = findViewById(R.id.recyclerview);
        // Mode 0 gives song rows with the add and delete menu, and SubSongsActionListener receives
        // both actions.
        adapter = new LocalSongAdapter(this, 0, songs, null, new SubSongsActionListener(this));
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
