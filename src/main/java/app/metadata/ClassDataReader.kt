/*
 * Reads a metadata version from the stream, then parses a ProtoClass with ProtoRegistrar
 * extensions only if that version is compatible. The stream is closed afterwards either way, and
 * classData stays null when the version does not match.
 */
package app.metadata

import app.protobuf.model.ProtoClass
import kotlin.reflect.jvm.internal.impl.protobuf.ExtensionRegistryLite
import java.io.InputStream

@Suppress("DEPRECATION")
fun InputStream.readClassData(): Pair<ProtoClass?, MetadataVersion> {
    use {
        val metadataVersion = MetadataVersion.readFrom(it)
        var classData: ProtoClass? = null
        if (metadataVersion.isCompatible()) {
            val registry = ExtensionRegistryLite.newInstance()
            ProtoRegistrar.register(registry)
            classData = ProtoClass.parseFrom(it, registry)
        }
        return Pair(classData, metadataVersion)
    }
}
