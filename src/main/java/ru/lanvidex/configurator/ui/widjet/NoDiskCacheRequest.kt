/*
 * Glide request option that returns the builder with DiskCacheStrategy.NONE, so images are neither
 * read from nor written to disk cache.
 */
package ru.lanvidex.configurator.ui.widjet

import android.graphics.drawable.Drawable
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.engine.DiskCacheStrategy

internal object NoDiskCacheRequest : (RequestBuilder<Drawable>) -> RequestBuilder<Drawable> {
    override fun invoke(it: RequestBuilder<Drawable>): RequestBuilder<Drawable> {
        return it.diskCacheStrategy(DiskCacheStrategy.NONE)
    }
}
