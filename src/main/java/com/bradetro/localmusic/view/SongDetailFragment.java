/*
 * Shows a dialog with one song's file path, name, singer, size in megabytes and length, each after
 * a bold label. newInstance places the song in the arguments under "song". onCreateView reads it
 * back and fills five text views with styled strings.
 */
package com.bradetro.localmusic.view;

import android.graphics.Typeface;
import android.icu.text.SimpleDateFormat;
import android.icu.util.TimeZone;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import streamplayer.blue.playermusic.R;

import com.bradetro.localmusic.local.LocalSong;

import java.util.Date;

public class SongDetailFragment extends DialogFragment {

    TextView titleView;
    TextView pathView;
    TextView nameView;
    TextView singerView;
    TextView sizeView;
    TextView lengthView;
    LocalSong song;

    /**
     * The fragment must be built here, so that the "song" argument onCreateView reads exists.
     */
    public static SongDetailFragment newInstance(LocalSong song) {
        Bundle args = new Bundle();
        args.putParcelable("song", song);
        SongDetailFragment fragment = new SongDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.local_song_detail, container, false);

        song = getArguments().getParcelable("song");
        titleView = rootView.findViewById(R.id.title);
        pathView = rootView.findViewById(R.id.tv_path);
        nameView = rootView.findViewById(R.id.tv_name);
        singerView = rootView.findViewById(R.id.tv_singer);
        sizeView = rootView.findViewById(R.id.tv_size);
        lengthView = rootView.findViewById(R.id.tv_length);

        SpannableString pathSpan = new SpannableString("File path: " + song.getPath());
        // Each span's end index equals the label's length including its colon. So "File path:" (10
        // chars) is bold and the following space and value are not; the same holds for the 5, 7, 5
        // and 7 below.
        pathSpan.setSpan(new StyleSpan(Typeface.BOLD), 0, 10, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        SpannableString nameSpan = new SpannableString("Name: " + song.getName());
        nameSpan.setSpan(new StyleSpan(Typeface.BOLD), 0, 5, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        SpannableString singerSpan = new SpannableString("Singer: " + song.getSinger());
        singerSpan.setSpan(new StyleSpan(Typeface.BOLD), 0, 7, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // The size is the byte count divided by 1,048,576, to two decimals; for example, 5,242,880
        // bytes gives "5.00MB". String.format uses the default locale, so the decimal separator
        // can be a comma.
        SpannableString sizeSpan = new SpannableString("Size: " + String.format("%.2fMB", ((float) song.getSize()) / (1024 * 1024)));
        sizeSpan.setSpan(new StyleSpan(Typeface.BOLD), 0, 5, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        long duration = song.getDuration();
        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss");
        // The duration in milliseconds is formatted as a time in GMT, so no zone offset shifts it;
        // for example, 245,000 ms shows 00:04:05.
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
        String time = dateFormat.format(new Date(duration));
        SpannableString lengthSpan = new SpannableString("Length: " + time);
        lengthSpan.setSpan(new StyleSpan(Typeface.BOLD), 0, 7, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        pathView.setText(pathSpan);
        nameView.setText(nameSpan);
        singerView.setText(singerSpan);
        sizeView.setText(sizeSpan);
        lengthView.setText(lengthSpan);

        return rootView;
    }

}
