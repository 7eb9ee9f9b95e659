package streamplayer.blue.playermusic;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentProvider;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Looper;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.bradetro.lib_ads.AdsInitializer;
import com.bradetro.lib_ads.InterstitialManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * What the phone does and Robolectric leaves out: it installs the providers that the manifest
 * declares, in a process that starts afresh with each test.
 */
public final class Phone {
    private Phone() {
    }

    @SuppressWarnings("unchecked")
    public static void installProviders() throws Exception {
        newProcess();
        Application app = RuntimeEnvironment.getApplication();
        ProviderInfo[] providers = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers;
        if (providers == null) return;
        for (ProviderInfo info : providers) {
            Robolectric.setupContentProvider((Class<? extends ContentProvider>) Class.forName(info.name), info.authority);
        }
    }

    /**
     * ProcessLifecycleOwner and the ads' singletons are one object each for the JVM, which outlives
     * the tests' processes: they start afresh, as in a new process, and the ads set-up that
     * AppContext.onCreate ran is run again for this test's application.
     */
    public static void newProcess() throws Exception {
        ProcessLifecycleOwner owner = (ProcessLifecycleOwner) ProcessLifecycleOwner.get();
        set(owner, "mRegistry", new LifecycleRegistry(owner));
        set(owner, "mStartedCounter", 0);
        set(owner, "mResumedCounter", 0);
        set(owner, "mPauseSent", true);
        set(owner, "mStopSent", true);
        set(null, InterstitialManager.class, "instance", null);
        set(null, InterstitialManager.class, "interstitialAd", null);
        set(null, InterstitialManager.class, "lastShownTime", 0L);
        set(null, AdsInitializer.class, "application", null);
        AdsInitializer.Companion.initialize(RuntimeEnvironment.getApplication());
    }

    private static void set(Object target, String name, Object value) throws Exception {
        set(target, target.getClass(), name, value);
    }

    private static void set(Object target, Class<?> owner, String name, Object value) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }

    /**
     * Runs the main looper until the condition holds, up to about five seconds, while the network,
     * player and disk threads do their work in real time.
     */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        if (!condition.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }
}
