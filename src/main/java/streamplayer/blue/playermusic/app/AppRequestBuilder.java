package streamplayer.blue.playermusic.app;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.bumptech.glide.g_2;
import com.bumptech.glide.i_2;
import com.bumptech.glide.j_2;
import com.bumptech.glide.load.f_2;
import com.bumptech.glide.load.l;
import com.bumptech.glide.load.resource.bitmap.k;
import com.bumptech.glide.q.e_2;

/**
 * Overrides only narrow return types, so call chains stay typed as AppRequestBuilder.
 */
public class AppRequestBuilder<TranscodeType> extends i_2<TranscodeType> implements Cloneable {
    /**
     * Package-private: instances are made by AppRequestManager.a(Class), which passes itself as
     * the request manager.
     */
    AppRequestBuilder(com.bumptech.glide.c_2 glide, j_2 requestManager, Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @Override
    public AppRequestBuilder<TranscodeType> I() {
        return (AppRequestBuilder<TranscodeType>) super.I();
    }

    @Override
    public AppRequestBuilder<TranscodeType> J() {
        return (AppRequestBuilder<TranscodeType>) super.J();
    }

    @Override
    public AppRequestBuilder<TranscodeType> K() {
        return (AppRequestBuilder<TranscodeType>) super.K();
    }

    @Override
    public AppRequestBuilder<TranscodeType> b(boolean isLockedTo) {
        return (AppRequestBuilder<TranscodeType>) super.b(isLockedTo);
    }

    @Override
    public AppRequestBuilder<TranscodeType> clone() {
        // The cast relies on the superclass clone keeping this runtime class.
        return (AppRequestBuilder<TranscodeType>) super.clone();
    }

    @Override
    public AppRequestBuilder<TranscodeType> b(int value) {
        return (AppRequestBuilder<TranscodeType>) super.b(value);
    }

    @Override
    public AppRequestBuilder<TranscodeType> b() {
        return (AppRequestBuilder<TranscodeType>) super.b();
    }

    @Override
    public AppRequestBuilder<TranscodeType> a(float sizeMultiplier) {
        return (AppRequestBuilder<TranscodeType>) super.a(sizeMultiplier);
    }

    @Override
    public AppRequestBuilder<TranscodeType> a(com.bumptech.glide.load.engine.j_2 diskCacheStrategy) {
        return (AppRequestBuilder<TranscodeType>) super.a(diskCacheStrategy);
    }

    @Override
    public AppRequestBuilder<TranscodeType> a(g_2 priority) {
        return (AppRequestBuilder<TranscodeType>) super.a(priority);
    }

    @Override
    public AppRequestBuilder<TranscodeType> a(int resourceId) {
        return (AppRequestBuilder<TranscodeType>) super.a(resourceId);
    }

    @Override
    public AppRequestBuilder<TranscodeType> a(boolean skipMemoryCache) {
        return (AppRequestBuilder<TranscodeType>) super.a(skipMemoryCache);
    }

    @Override
    public AppRequestBuilder<TranscodeType> a(int overrideWidth, int overrideHeight) {
        return (AppRequestBuilder<TranscodeType>) super.a(overrideWidth, overrideHeight);
    }

    @Override
    public AppRequestBuilder<TranscodeType> a(f_2 signature) {
        return (AppRequestBuilder<TranscodeType>) super.a(signature);
    }

    @Override
    public <Y> AppRequestBuilder<TranscodeType> a(com.bumptech.glide.load.g_2<Y> option, Y value) {
        return (AppRequestBuilder<TranscodeType>) super.a(option, value);
    }

    @Override
    public AppRequestBuilder<TranscodeType> a(Class<?> resourceClass) {
        return (AppRequestBuilder<TranscodeType>) super.a(resourceClass);
    }

    @Override
    public AppRequestBuilder<TranscodeType> a(k strategy) {
        return (AppRequestBuilder<TranscodeType>) super.a(strategy);
    }

    @Override
    public AppRequestBuilder<TranscodeType> a(l<Bitmap> transformation) {
        return (AppRequestBuilder<TranscodeType>) super.a(transformation);
    }

    @Override
    public AppRequestBuilder<TranscodeType> a(com.bumptech.glide.q.a<?> o) {
        return (AppRequestBuilder<TranscodeType>) super.a(o);
    }

    @Override
    public AppRequestBuilder<TranscodeType> a(e_2<TranscodeType> requestListener) {
        // Returns this and drops the superclass result, so it relies on the superclass changing
        // this builder in place rather than returning a copy.
        super.a(requestListener);
        return this;
    }

    @Override
    public AppRequestBuilder<TranscodeType> a(Object model) {
        // Same as the listener setter: this is returned, not the superclass result.
        super.a(model);
        return this;
    }

    @Override
    public AppRequestBuilder<TranscodeType> a(Bitmap bitmap) {
        // Unlike the other model setters, this one casts the superclass result instead of
        // returning this.
        return (AppRequestBuilder<TranscodeType>) super.a(bitmap);
    }

    @Override
    public AppRequestBuilder<TranscodeType> a(String string) {
        super.a(string);
        return this;
    }

    @Override
    public AppRequestBuilder<TranscodeType> a(Uri uri) {
        super.a(uri);
        return this;
    }
}
