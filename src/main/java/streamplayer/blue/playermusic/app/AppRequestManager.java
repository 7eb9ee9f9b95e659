package streamplayer.blue.playermusic.app;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.j_2;
import com.bumptech.glide.n.h_2;
import com.bumptech.glide.n.m;
import com.bumptech.glide.q.f_2;

/**
 * Every builder handed out is an AppRequestBuilder, which is what the casts here and in
 * GlideProvider depend on.
 */
public class AppRequestManager extends j_2 {
    public AppRequestManager(com.bumptech.glide.c_2 glide, h_2 treeNode, m requestTracker, Context context) {
        super(glide, treeNode, requestTracker, context);
    }

    @Override
    public AppRequestBuilder<Bitmap> d() {
        return (AppRequestBuilder<Bitmap>) super.d();
    }

    @Override
    public AppRequestBuilder<Drawable> e() {
        return (AppRequestBuilder<Drawable>) super.e();
    }


    @Override
    public <ResourceType> AppRequestBuilder<ResourceType> a(Class<ResourceType> resourceClass) {
        // All typed builders are created here, so the casts in the other overrides are valid.
        return new AppRequestBuilder<>(o, this, resourceClass, p);
    }

    @Override
    public AppRequestBuilder<Drawable> a(Bitmap bitmap) {
        return (AppRequestBuilder<Drawable>) super.a(bitmap);
    }

    @Override
    public AppRequestBuilder<Drawable> a(String string) {
        return (AppRequestBuilder<Drawable>) super.a(string);
    }

    @Override
    public AppRequestBuilder<Drawable> a(Uri uri) {
        return (AppRequestBuilder<Drawable>) super.a(uri);
    }

    /**
     * Extra entry point for an untyped model; it returns the drawable builder like the other model
     * overloads.
     */
    public AppRequestBuilder<Drawable> loadObject(Object model) {
        return (AppRequestBuilder<Drawable>) super.a(model);
    }

    /** Wraps options of any other type into AppRequestOptions before applying them. */
    @Override
    protected void a(f_2 toSet) {
        if (toSet instanceof AppRequestOptions) {
            super.a(toSet);
        } else {
            // Copying foreign options into a fresh AppRequestOptions keeps every stored options
            // object of this subclass type.
            super.a(new AppRequestOptions().a(toSet));
        }
    }

}
