package streamplayer.blue.playermusic.activity;

import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.bradetro.localmusic.main.LocalMainActivity;

/**
 * Base of the app's activities; they use only what AppCompatActivity gives. The one answer they
 * share: the storage permission that MyFragment asks for (request code 4545) opens the local
 * library once granted, whether My music sits in MainActivity or in MyMusicActivity.
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 4545 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startActivity(new Intent(this, LocalMainActivity.class));
        }
    }
}
