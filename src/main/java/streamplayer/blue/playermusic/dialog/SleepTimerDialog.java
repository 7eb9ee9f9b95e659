/*
 * Lets the user pick a sleep delay on a circular seek bar and switch SleepService on or off,
 * showing a live countdown while it runs. createDialog builds the view and wires the seek bar and
 * switch. updateUi syncs the controls from SleepService's static isRunning and remainingSeconds.
 * startTimer polls those values each second on the UI thread, and onDestroy resets the bar and
 * cancels polling.
 */
package streamplayer.blue.playermusic.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.DialogFragment;

import java.util.Timer;
import java.util.TimerTask;

import streamplayer.blue.playermusic.R;
import streamplayer.blue.playermusic.notification.SleepService;
import streamplayer.blue.playermusic.view.CircularSeekBar;

public class SleepTimerDialog extends DialogFragment {

    SwitchCompat checkBox;
    CircularSeekBar seekBar;
    TextView timeText;
    /**
     * Shared by startTimer, the switch handler, the tick itself and onDestroy; each start replaces
     * it with a new instance.
     */
    private Timer timer;

    public SleepTimerDialog() {
    }

    private AlertDialog createDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        // The layout is inflated with no parent because setView hands it to the alert dialog.
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_sleep, null);
        builder.setView(view);
        AlertDialog alertDialog = builder.create();

        alertDialog.setTitle(getString(R.string.sleep_timer));

        seekBar = view.findViewById(R.id.timeSeekBar);
        timeText = view.findViewById(R.id.timeText);
        checkBox = view.findViewById(R.id.checkbox);

        seekBar.setOnSeekBarChangeListener(new CircularSeekBar.SeekBarChangeListener() {

            public void onStartTrackingTouch(CircularSeekBar circularSeekBar) {
            }


            public void onProgressChanged(CircularSeekBar circularSeekBar, int progress, boolean fromUser) {
                // Any progress change refreshes the label, or, while the service runs, resyncs it
                // from the service.
                updateUi();
            }

            public void onStopTrackingTouch(CircularSeekBar circularSeekBar) {
            }
        });

        checkBox.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (checkBox.isChecked()) {
                    Intent intent = new Intent(getActivity(), SleepService.class);
                    // Each seek bar step is five minutes; the service takes seconds.
                    intent.putExtra("sleep_time", 60 * 5 * (seekBar.getProgress() + 1));
                    getActivity().startService(intent);
                    startTimer();
                } else {
                    // Switching off stops the countdown polling and then the service.
                    timer.cancel();
                    Intent intent = new Intent(getActivity(), SleepService.class);
                    getActivity().stopService(intent);
                }
            }
        });
        updateUi();
        return alertDialog;
    }

    private void startTimer() {
        // updateUi calls this again on each seek bar move while the service runs, so the timer
        // running before is cancelled first.
        if (timer != null)
            timer.cancel();
        timer = new Timer();
        // If the fragment is not attached, the new timer is cancelled and no task is scheduled.
        if (!isAdded()) {
            if (timer != null)
                timer.cancel();
            return;
        }
        // The first tick comes after 100 ms, and later ticks follow every 1000 ms.
        timer.scheduleAtFixedRate(new TimerTask() {
            public void run() {
                // While detached, ticks do nothing, but the timer keeps firing until it is
                // cancelled.
                if (!isAdded()) {
                    return;
                }
                Activity activity = getActivity();
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        // Once the service reports zero or fewer seconds, polling stops and the
                        // switch turns off; the label is still written afterwards.
                        if (SleepService.remainingSeconds <= 0) {
                            if (timer != null)
                                timer.cancel();
                            if (checkBox != null)
                                checkBox.setChecked(false);
                        }
                        if (timeText != null)
                            timeText.setText(formatTime(SleepService.remainingSeconds));
                    }
                });
            }
        }, 100, 1000);
    }

    private void updateUi() {
        // While the service runs, integer division turns remaining seconds back into a step; for
        // example, 1000 s gives 1000 / 60 = 16, and 16 / 5 = 3.
        if (SleepService.isRunning) {
            checkBox.setChecked(true);
            seekBar.setProgress(SleepService.remainingSeconds / 60 / 5);
            startTimer();
            timeText.setText(formatTime(SleepService.remainingSeconds));
        } else {
            // When the service is stopped, the label shows the chosen duration; for example,
            // progress 0 shows "5" followed by the unit string.
            timeText.setText((5 * (seekBar.getProgress() + 1)) + " " + getString(R.string.sleep_unit));

        }

    }

    /**
     * Splits seconds into fields; for example, 3725 gives 1 hour, (3725 % 3600) / 60 = 2 minutes
     * and 5 seconds, shown as "01:02:05", while 125 gives "02:05".
     */
    private String formatTime(int seconds) {
        int hour = seconds / 60 / 60;
        int minutes = (seconds % (60 * 60)) / 60;
        int second = seconds % 60;

        String time;
        if (hour == 0) {
            time = String.format("%02d:%02d", minutes, second);
        } else {
            time = String.format("%02d:%02d:%02d", hour, minutes, second);

        }

        return time;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling the timer stops ticks from reaching a fragment that is gone.
        seekBar.setProgress(0);
        if (timer != null)
            timer.cancel();
    }

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        return createDialog();
    }
}
