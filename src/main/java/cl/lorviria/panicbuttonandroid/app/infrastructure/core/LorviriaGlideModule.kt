/*
 * Declares the app's Glide module by subclassing AppGlideModule, which is imported under an alias.
 */
package cl.lorviria.panicbuttonandroid.app.infrastructure.core

import com.bumptech.glide.module.AppGlideModule as ImageLoaderModule

class LorviriaGlideModule: ImageLoaderModule()
