package streamplayer.blue.playermusic.app;

import android.graphics.Bitmap;

import com.bumptech.glide.g_2;
import com.bumptech.glide.load.engine.j_2;
import com.bumptech.glide.load.l;
import com.bumptech.glide.load.resource.bitmap.k;
import com.bumptech.glide.q.f_2;

/**
 * Every override only narrows the inherited return type, so chained option calls keep the
 * AppRequestOptions type.
 */
public final class AppRequestOptions extends f_2 implements Cloneable {
    /**
     * Holds no state of its own; all settings live in the superclass.
     */
    public AppRequestOptions() {

    }


    @Override
    public AppRequestOptions H() {
        // Returns this and ignores the superclass result, so no cast is needed here.
        super.H();
        return this;
    }

    @Override
    public AppRequestOptions I() {
        return (AppRequestOptions) super.I();
    }

    @Override
    public AppRequestOptions J() {
        return (AppRequestOptions) super.J();
    }
    @Override
    public AppRequestOptions K() {
        return (AppRequestOptions) super.K();
    }

    @Override
    public AppRequestOptions clone() {
        // The cast relies on the superclass clone keeping this runtime class.
        return (AppRequestOptions) super.clone();
    }

    @Override
    public AppRequestOptions b(boolean b) {
        return (AppRequestOptions) super.b(b);
    }

    @Override
    public AppRequestOptions b(int i) {
        return (AppRequestOptions) super.b(i);
    }

    @Override
    public AppRequestOptions b() {
        return (AppRequestOptions) super.b();
    }

    @Override
    public AppRequestOptions a(float sizeMultiplier) {
        return (AppRequestOptions) super.a(sizeMultiplier);
    }

    @Override
    public AppRequestOptions a(j_2 diskCacheStrategy) {
        return (AppRequestOptions) super.a(diskCacheStrategy);
    }

    @Override
    public AppRequestOptions a(g_2 priority) {
        return (AppRequestOptions) super.a(priority);
    }

    @Override
    public AppRequestOptions a(int resourceId) {
        return (AppRequestOptions) super.a(resourceId);
    }

    @Override
    public AppRequestOptions a(boolean b) {
        return (AppRequestOptions) super.a(b);
    }

    @Override
    public AppRequestOptions a(int overrideWidth, int overrideHeight) {
        return (AppRequestOptions) super.a(overrideWidth, overrideHeight);
    }

    @Override
    public AppRequestOptions a(com.bumptech.glide.load.f_2 signature) {
        return (AppRequestOptions) super.a(signature);
    }

    @Override
    public <Y> AppRequestOptions a(com.bumptech.glide.load.g_2<Y> option, Y value) {
        return (AppRequestOptions) super.a(option, value);
    }

    @Override
    public AppRequestOptions a(Class<?> decodeClass) {
        return (AppRequestOptions) super.a(decodeClass);
    }

    @Override
    public AppRequestOptions a(k strategy) {
        return (AppRequestOptions) super.a(strategy);
    }

    @Override
    public AppRequestOptions a(l<Bitmap> transformation) {
        return (AppRequestOptions) super.a(transformation);
    }

    @Override
    public AppRequestOptions a(com.bumptech.glide.q.a<?> o) {
        // Merges another options object into this one; the argument may be any options type, not
        // only this subclass.
        return (AppRequestOptions) super.a(o);
    }

    @Override
    public AppRequestOptions a() {
        return (AppRequestOptions) super.a();
    }
}
