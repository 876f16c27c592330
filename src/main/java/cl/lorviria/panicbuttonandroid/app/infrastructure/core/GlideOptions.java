package cl.lorviria.panicbuttonandroid.app.infrastructure.core;

import com.bumptech.glide.request.RequestOptions;

/**
 * The request options GlideRequests stores (part of Glide's generated API for this app).
 */
public final class GlideOptions extends RequestOptions implements Cloneable {
}
