/*
 * Runs a pipeline on each call. convertVideo sets up the extractor, then the encoder, then the
 * decoder drawing on the encoder's surface, then the muxer. transcodeVideo pumps samples through
 * the codecs and starts the muxer once the encoder's format is known. copyAudio then writes the
 * audio track to that started muxer. The class has no fields, so all state lives in one call's
 * locals; getInstance hands out a single shared instance. An exception during conversion returns
 * null, and the codecs, muxer and extractor are released in every case.
 */
package cl.lorviria.panicbuttonandroid.app.ui.report.media.mediacodec

import android.media.MediaCodec
import android.media.MediaCodecInfo
import android.media.MediaExtractor
import android.media.MediaFormat
import android.media.MediaMuxer
import android.net.Uri
import cl.lorviria.panicbuttonandroid.app.R
import cl.lorviria.panicbuttonandroid.app.bl.MainApplication
import java.io.File
import java.nio.ByteBuffer
import timber.log.Timber

/**
 * Re-encodes a video as H.264 within a 1280x720 frame (720x1280 for portrait frames) at a lower
 * bit rate, with MediaCodec: the decoder draws straight onto the encoder's input surface. The audio
 * track is copied as it is. The result is written to videosDir/<app name>/<file name>.
 */
class MediaController private constructor() {

    /**
     * Returns the compressed file, or null when the video can't be read or encoded (a partly
     * written file is then deleted).
     */
    fun convertVideo(videosDir: String, sourcePath: String, fileName: String, isPortrait: Boolean): File? {
        val context = MainApplication.getInstance()
        val outputDir = File(videosDir, context.getString(R.string.app_name))
        // The mkdirs result isn't checked; if the folder can't be made, creating the muxer throws
        // and the call returns null.
        outputDir.mkdirs()
        val outputFile = File(outputDir, fileName)

        val extractor = MediaExtractor()
        var decoder: MediaCodec? = null
        var encoder: MediaCodec? = null
        var muxer: MediaMuxer? = null
        return try {
            extractor.setDataSource(context, Uri.parse(sourcePath), null)
            val videoTrack = findTrack(extractor, "video/")
            // Without a video track the call falls into the catch and returns null; a missing
            // audio track only leaves audioFormat null.
            if (videoTrack < 0) throw IllegalArgumentException("No video track in $sourcePath")
            val audioTrack = findTrack(extractor, "audio/")
            val inputFormat = extractor.getTrackFormat(videoTrack)
            val audioFormat = if (audioTrack >= 0) extractor.getTrackFormat(audioTrack) else null

            val (width, height) = outputSize(
                inputFormat.getInteger(MediaFormat.KEY_WIDTH),
                inputFormat.getInteger(MediaFormat.KEY_HEIGHT),
                isPortrait
            )
            // COLOR_FormatSurface tells the encoder its frames come from a surface instead of byte
            // buffers; the other keys ask for about 2 Mbit/s, 30 frames per second and a key frame
            // every second.
            val outputFormat = MediaFormat.createVideoFormat(OUTPUT_MIME, width, height).apply {
                setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface)
                setInteger(MediaFormat.KEY_BIT_RATE, BIT_RATE)
                setInteger(MediaFormat.KEY_FRAME_RATE, FRAME_RATE)
                setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, I_FRAME_INTERVAL)
            }
            val videoEncoder = MediaCodec.createEncoderByType(OUTPUT_MIME)
            encoder = videoEncoder
            videoEncoder.configure(outputFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE)
            // createInputSurface must come after configure and before start, which is why the
            // encoder is set up before the decoder that draws on it.
            val inputSurface = videoEncoder.createInputSurface()
            videoEncoder.start()
            val videoDecoder = MediaCodec.createDecoderByType(inputFormat.getString(MediaFormat.KEY_MIME)!!)
            decoder = videoDecoder
            // Given the encoder's surface, the decoder renders frames there and never hands them
            // to app code; SCALE_TO_FIT stretches each frame to the surface size.
            videoDecoder.configure(inputFormat, inputSurface, null, 0)
            videoDecoder.setVideoScalingMode(MediaCodec.VIDEO_SCALING_MODE_SCALE_TO_FIT)
            videoDecoder.start()

            val videoMuxer = MediaMuxer(outputFile.path, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4)
            muxer = videoMuxer
            // The source rotation is kept as a hint in the file rather than applied to the pixels;
            // it must be set before the muxer starts in transcodeVideo.
            if (inputFormat.containsKey(MediaFormat.KEY_ROTATION)) {
                videoMuxer.setOrientationHint(inputFormat.getInteger(MediaFormat.KEY_ROTATION))
            }
            // Only the video track is selected here; copyAudio reads audio with its own extractor,
            // from the start of the source.
            extractor.selectTrack(videoTrack)
            val audioOutTrack = transcodeVideo(extractor, videoDecoder, videoEncoder, videoMuxer, audioFormat)
            // audioOutTrack is -1 whenever audioFormat is null, so this passes only when an audio
            // track was added to the muxer.
            if (audioFormat != null && audioOutTrack >= 0) {
                copyAudio(context, sourcePath, audioTrack, audioFormat, videoMuxer, audioOutTrack)
            }
            // stop finishes the MP4; if it throws, the catch deletes the file.
            videoMuxer.stop()
            outputFile
        } catch (e: Exception) {
            Timber.e(e, "Video conversion failed")
            outputFile.delete()
            null
        } finally {
            // Each release step is wrapped on its own, so one failing call, such as stopping a
            // codec that never started, doesn't skip the others.
            runCatching { decoder?.stop() }
            runCatching { decoder?.release() }
            runCatching { encoder?.stop() }
            runCatching { encoder?.release() }
            runCatching { muxer?.release() }
            extractor.release()
        }
    }

    /**
     * Feeds the selected track through the decoder into the encoder and writes what the encoder
     * gives to the muxer. The muxer is started once the encoder's format is known, with the audio
     * track added beside the video one; returns that audio track's index, or -1 without audio.
     */
    private fun transcodeVideo(
        extractor: MediaExtractor,
        decoder: MediaCodec,
        encoder: MediaCodec,
        muxer: MediaMuxer,
        audioFormat: MediaFormat?
    ): Int {
        val decoderInfo = MediaCodec.BufferInfo()
        val encoderInfo = MediaCodec.BufferInfo()
        var inputDone = false
        var decoderDone = false
        var encoderDone = false
        var videoOutTrack = -1
        var audioOutTrack = -1
        var muxerStarted = false

        // Each pass tries the three stages once, each waiting at most TIMEOUT_US, and the loop
        // ends only when the encoder reports end of stream.
        while (!encoderDone) {
            if (!inputDone) {
                val inIndex = decoder.dequeueInputBuffer(TIMEOUT_US)
                if (inIndex >= 0) {
                    val buffer = decoder.getInputBuffer(inIndex)!!
                    val size = extractor.readSampleData(buffer, 0)
                    // A negative size means the track is exhausted, so an empty end-of-stream
                    // buffer is queued.
                    if (size < 0) {
                        decoder.queueInputBuffer(inIndex, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM)
                        inputDone = true
                    } else {
                        decoder.queueInputBuffer(inIndex, 0, size, extractor.sampleTime, 0)
                        // The extractor advances only after its sample was queued; when no input
                        // buffer is free, the same sample is read again on the next pass.
                        extractor.advance()
                    }
                }
            }
            if (!decoderDone) {
                val outIndex = decoder.dequeueOutputBuffer(decoderInfo, TIMEOUT_US)
                if (outIndex >= 0) {
                    // Rendering sends the frame to the encoder's surface with its timestamp.
                    decoder.releaseOutputBuffer(outIndex, decoderInfo.size > 0)
                    if (decoderInfo.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM != 0) {
                        // With surface input there is no input buffer to flag, so end of stream is
                        // signalled on the encoder directly.
                        encoder.signalEndOfInputStream()
                        decoderDone = true
                    }
                }
            }
            val encIndex = encoder.dequeueOutputBuffer(encoderInfo, TIMEOUT_US)
            // The muxer needs every track before start, so the audio track is added in the same
            // step as the video one. Other negative codes, such as a timeout, fall through to the
            // next pass.
            if (encIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                videoOutTrack = muxer.addTrack(encoder.outputFormat)
                audioOutTrack = audioFormat?.let { muxer.addTrack(it) } ?: -1
                muxer.start()
                muxerStarted = true
            } else if (encIndex >= 0) {
                val data = encoder.getOutputBuffer(encIndex)!!
                // Codec config data already went to the muxer with the output format.
                if (encoderInfo.flags and MediaCodec.BUFFER_FLAG_CODEC_CONFIG != 0) encoderInfo.size = 0
                // Data produced before the muxer starts is dropped.
                if (encoderInfo.size > 0 && muxerStarted) {
                    muxer.writeSampleData(videoOutTrack, data, encoderInfo)
                }
                encoder.releaseOutputBuffer(encIndex, false)
                if (encoderInfo.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM != 0) encoderDone = true
            }
        }
        // Reaching end of stream without a format change means nothing was written; the caller
        // then deletes the file.
        if (!muxerStarted) throw IllegalStateException("The encoder gave no output")
        return audioOutTrack
    }

    private fun copyAudio(
        context: android.content.Context,
        sourcePath: String,
        audioTrack: Int,
        audioFormat: MediaFormat,
        muxer: MediaMuxer,
        audioOutTrack: Int
    ) {
        val audioExtractor = MediaExtractor()
        try {
            audioExtractor.setDataSource(context, Uri.parse(sourcePath), null)
            audioExtractor.selectTrack(audioTrack)
            // The buffer is sized from the track's declared maximum sample size, or 1 MiB when the
            // format gives none.
            val capacity = if (audioFormat.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE)) {
                audioFormat.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE)
            } else {
                DEFAULT_AUDIO_BUFFER_SIZE
            }
            val buffer = ByteBuffer.allocate(capacity)
            val info = MediaCodec.BufferInfo()
            while (true) {
                // readSampleData fills the buffer from offset 0 each time, which is why the info
                // offset is 0; a negative size ends the track.
                val size = audioExtractor.readSampleData(buffer, 0)
                if (size < 0) break
                // A sync sample is a key frame for the muxer; both flags have the same value.
                info.set(0, size, audioExtractor.sampleTime, audioExtractor.sampleFlags and MediaExtractor.SAMPLE_FLAG_SYNC)
                muxer.writeSampleData(audioOutTrack, buffer, info)
                audioExtractor.advance()
            }
        } finally {
            audioExtractor.release()
        }
    }

    private fun findTrack(extractor: MediaExtractor, mimePrefix: String): Int {
        // Returns the first track whose MIME type starts with the prefix, skipping tracks without
        // one; -1 means none matched.
        for (index in 0 until extractor.trackCount) {
            val mime = extractor.getTrackFormat(index).getString(MediaFormat.KEY_MIME) ?: continue
            if (mime.startsWith(mimePrefix)) return index
        }
        return -1
    }

    /**
     * Fits the frame into the bounding box, keeping its proportions and never enlarging it; both
     * sides are made even, as encoders require. For example 1920x1080 gives 1280x720.
     */
    private fun outputSize(width: Int, height: Int, isPortrait: Boolean): Pair<Int, Int> {
        val maxWidth = if (isPortrait) MAX_SHORT_SIDE else MAX_LONG_SIDE
        val maxHeight = if (isPortrait) MAX_LONG_SIDE else MAX_SHORT_SIDE
        // Example: a 1080x1920 frame with isPortrait false gets scale min(1, 1280/1080, 720/1920)
        // = 0.375, which gives 405x720; clearing the low bit makes it 404x720. A 640x480 frame
        // keeps scale 1.
        val scale = minOf(1f, maxWidth.toFloat() / width, maxHeight.toFloat() / height)
        return Pair((width * scale).toInt() and 1.inv(), (height * scale).toInt() and 1.inv())
    }

    companion object {
        private const val OUTPUT_MIME = MediaFormat.MIMETYPE_VIDEO_AVC
        private const val BIT_RATE = 2_000_000
        private const val FRAME_RATE = 30
        private const val I_FRAME_INTERVAL = 1
        private const val MAX_LONG_SIDE = 1280
        private const val MAX_SHORT_SIDE = 720
        private const val TIMEOUT_US = 10_000L
        private const val DEFAULT_AUDIO_BUFFER_SIZE = 1024 * 1024

        private val sharedInstance: MediaController by lazy { MediaController() }

        @JvmStatic
        fun getInstance(): MediaController = sharedInstance
    }
}
