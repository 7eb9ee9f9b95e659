package streamplayer.blue.playermusic.player;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowSettings;

import java.util.Arrays;
import java.util.List;

import streamplayer.blue.playermusic.module.MusicBean;

/** The YouTube player; the IFrame page's part is played through the JS interface that the WebView holds. */
@RunWith(RobolectricTestRunner.class)
public class YTServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private ServiceController<YTService> controller;

    static MusicBean track(String id) {
        MusicBean bean = new MusicBean();
        bean.setVideoId(id);
        bean.setTitle("Title " + id);
        bean.setChannelTitle("Channel " + id);
        return bean;
    }

    @Before
    public void allowOverlays() {
        ShadowSettings.setCanDrawOverlays(true);
    }

    @After
    public void stop() {
        if (controller != null) controller.destroy();
        YTService.playMode = "ORDER";
        YTService.playerMode = "SMALL";
        YTService.currentMusic = null;
    }

    /** Plays the list from the given track as a tap in a list does, and starts the service it asks for. */
    private YTService play(List<MusicBean> list, MusicBean tapped) {
        PlaylistManager.getInstance().setPlaylist(list, tapped);
        YTService.startService2(app, tapped);
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(YTService.class.getName(), started.getComponent().getClassName());
        controller = Robolectric.buildService(YTService.class, started).create().startCommand(0, 1);
        return controller.get();
    }

    static PlayerJsInterface page() {
        return (PlayerJsInterface) shadowOf(YTService.playerController.getWebView()).getJavascriptInterface("javascriptInterface");
    }

    static String lastCommand() {
        return shadowOf(YTService.playerController.getWebView()).getLastLoadedUrl();
    }

    @Test
    public void j24TheTappedTrackIsLoadedOnceThePageIsReady() {
        MusicBean tapped = track("b2");
        play(Arrays.asList(track("a1"), tapped, track("c3")), tapped);
        assertEquals(null, lastCommand());

        page().onPlayerReady();
        assertEquals("javascript:loadNextVideo(\"b2\")", lastCommand());
    }
}
