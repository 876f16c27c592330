// Stand-in for coil 2.x (coil.transform.Transformation); coil 2.x is served but clashes with the
// androidx set of this build.
package coil.transform

import android.graphics.Bitmap
import coil.size.Size

interface Transformation {
    val cacheKey: String

    suspend fun transform(input: Bitmap, size: Size): Bitmap
}
