/*
 * Shows a sleep-timer dialog in which a seek bar picks a whole number of minutes, shown in a text
 * view. Start passes that number to the listener given through setListener, and Cancel just
 * dismisses.
 */
package com.bradetro.localmusic.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import streamplayer.blue.playermusic.R;

public class SleepTimerFragment extends DialogFragment {
    TextView titleView, timeView, cancelView, startView;
    SeekBar seekBar;
    OnTimerSetListener listener;
    /**
     * Starts at 1, so tapping Start before the seek bar moves reports one minute.
     */
    int minutes = 1;

    public static SleepTimerFragment newInstance() {
        return new SleepTimerFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.sleep_timer, container, false);

        titleView = rootView.findViewById(R.id.title);
        timeView = rootView.findViewById(R.id.tv_time);
        seekBar = rootView.findViewById(R.id.timer_seek);
        cancelView = rootView.findViewById(R.id.tv_cancel);
        startView = rootView.findViewById(R.id.tv_start);

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                minutes = progress;
                // A progress of 0 is raised to 1, so the reported time is never zero; for example,
                // progress 0 shows "1 min" and 25 shows "25 min".
                if (progress != 0) {
                    minutes = progress;
                } else {
                    minutes = 1;
                }
                timeView.setText(minutes + " min");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        cancelView.setOnClickListener(v -> {
            dismiss();
        });
        // Start only reports the minutes: it does not dismiss, and it does nothing when no
        // listener has been set.
        startView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onTimerSet(minutes);
            }

        });
        return rootView;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * The listener is kept only in a field, not in the arguments, so it must be set on this
     * instance before Start is tapped.
     */
    public void setListener(OnTimerSetListener listener) {
        this.listener = listener;
    }

    public interface OnTimerSetListener {
        void onTimerSet(int minutes);

    }
}
