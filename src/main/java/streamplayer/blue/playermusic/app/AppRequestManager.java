/*
 * Glide request manager whose builders and default options are the app subclasses. as() creates
 * each AppRequestBuilder directly, and asBitmap, asDrawable and the load overloads go through the
 * parent, so their casts depend on it calling as(). setRequestOptions converts any incoming
 * options to AppRequestOptions.
 */
package streamplayer.blue.playermusic.app;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

public class AppRequestManager extends RequestManager {
    public AppRequestManager(com.bumptech.glide.Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    public AppRequestBuilder<Bitmap> asBitmap() {
        return (AppRequestBuilder<Bitmap>) super.asBitmap();
    }

    @Override
    public AppRequestBuilder<Drawable> asDrawable() {
        return (AppRequestBuilder<Drawable>) super.asDrawable();
    }


    @Override
    public <ResourceType> AppRequestBuilder<ResourceType> as(Class<ResourceType> resourceClass) {
        // Passes this manager and its context into the builder, so every typed request goes back
        // through this manager.
        return new AppRequestBuilder<>(glide, this, resourceClass, context);
    }

    @Override
    public AppRequestBuilder<Drawable> load(Bitmap bitmap) {
        return (AppRequestBuilder<Drawable>) super.load(bitmap);
    }

    @Override
    public AppRequestBuilder<Drawable> load(String string) {
        return (AppRequestBuilder<Drawable>) super.load(string);
    }

    @Override
    public AppRequestBuilder<Drawable> load(Uri uri) {
        return (AppRequestBuilder<Drawable>) super.load(uri);
    }

    public AppRequestBuilder<Drawable> loadObject(Object model) {
        // Uses a separate name because it widens load(Object) to return the app builder type.
        return (AppRequestBuilder<Drawable>) super.load(model);
    }

    /** Wraps options of any other type into AppRequestOptions before applying them. */
    @Override
    protected void setRequestOptions(RequestOptions toSet) {
        // For example, a plain RequestOptions carrying centerCrop is copied by apply into a new
        // AppRequestOptions, so the parent always receives the subclass with the same settings.
        if (toSet instanceof AppRequestOptions) {
            super.setRequestOptions(toSet);
        } else {
            super.setRequestOptions(new AppRequestOptions().apply(toSet));
        }
    }

}
