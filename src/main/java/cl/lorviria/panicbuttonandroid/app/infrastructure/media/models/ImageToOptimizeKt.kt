/*
 * Helpers that choose between the compressed and original file name or path, and that derive the
 * original File and its name without the extension.
 */
@file:JvmName("ImageToOptimizeKt")

package cl.lorviria.panicbuttonandroid.app.infrastructure.media.models

import util2.substringBeforeDot

import java.io.File

/**
 * The compressed value is used only if the compressor flag is true and the value is non-null;
 * otherwise the original is returned. The path variant below follows the same rule.
 */
fun ImageToOptimize.getFileNameByOptimization(): String {
    return if (this.isOptimizedWithCompressor && this.compressedFileName != null) {
        this.compressedFileName
    } else {
        this.originalFileName
    }
}

fun ImageToOptimize.getFilePathByOptimization(): String {
    return if (this.isOptimizedWithCompressor && this.compressedFilePath != null) {
        this.compressedFilePath
    } else {
        this.originalFilePath
    }
}

fun ImageToOptimize.getOriginalFile(): File {
    return File(this.originalFilePath)
}

fun ImageToOptimize.getOriginalFileNameWithoutExtension(): String {
    return this.originalFileName.substringBeforeDot()
}
