package streamplayer.blue.playermusic.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the app's activities; they use only what AppCompatActivity gives.
 */
public class BaseActivity extends AppCompatActivity {
}
