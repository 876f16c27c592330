package cl.lorviria.panicbuttonandroid.app.infrastructure.core

import imageloading.ImageLoaderModule

/**
 * No body, so all behaviour comes from ImageLoaderModule.
 */
class LorviriaGlideModule: ImageLoaderModule()
