/*
 * Synthesizes four short tones as 16-bit mono PCM at 22050 Hz, wraps each in a WAV header, caches
 * them as files in a sounds subfolder and loads them into a SoundPool during construction. The ids
 * map links each name to its pool sample ID, so play looks a sound up by name and does nothing for
 * unknown names.
 */
package com.sylevel.racestart

import android.media.AudioAttributes
import android.media.SoundPool

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream

import kotlin.math.PI
import kotlin.math.sin

class RaceSounds(cacheDir: File) {
    private val pool = SoundPool.Builder().setMaxStreams(4).setAudioAttributes(
        AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_GAME)
            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).build()
    ).build()

    private val ids = mutableMapOf<String, Int>()
    private val dir = File(cacheDir, "sounds").apply { mkdirs() }

    init {
        ids["beep"] = load("beep.wav", tone(880.0, 140))
        ids["green"] = load("green.wav", tone(1320.0, 320, 1760.0))
        ids["fault"] = load("fault.wav", tone(160.0, 500, square = true))
        ids["arm"] = load("arm.wav", tone(520.0, 100))
    }

    private fun load(name: String, pcm: ByteArray): Int {
        val file = File(dir, name)
        // An existing file is reused as is, so changed tone parameters take effect only after the
        // cached file is deleted.
        if (!file.exists()) FileOutputStream(file).use { it.write(wav(pcm)) }
        return pool.load(file.absolutePath, 1)
    }

    private fun tone(
        f0: Double,
        ms: Int,
        f1: Double? = null,
        square: Boolean = false,
    ): ByteArray {
        val rate = 22050
        // Integer sample count, e.g. 22050 * 140 / 1000 = 3087 for the beep.
        val n = rate * ms / 1000
        val out = ByteArrayOutputStream(n * 2)
        for (i in 0 until n) {
            val t = i.toDouble() / rate
            // With f1 set, the pitch moves linearly from f0 toward f1, so f is its mean so far.
            val f = if (f1 != null) f0 + (f1 - f0) * i / (2 * n) else f0
            var y = sin(2.0 * PI * f * t)
            if (square) y = if (y >= 0) 0.5 else -0.5
            // Linear fade-out over the last 20% of the samples
            val env = if (i > n * 0.8) (n - i) / (n * 0.2) else 1.0
            // The 0.7 scale leaves headroom: sine peaks land near 22936, square ones near 11468.
            val s = (y * env * Short.MAX_VALUE * 0.7).toInt().toShort()
            // Little-endian, low byte first, as WAV expects.
            out.write(s.toInt() and 0xff)
            out.write((s.toInt() shr 8) and 0xff)
        }
        return out.toByteArray()
    }

    // Wraps raw 16-bit mono PCM in a 44-byte WAV header
    private fun wav(pcm: ByteArray): ByteArray {
        // The RIFF size excludes its own 8-byte header: 44 - 8 + data bytes.
        val total = pcm.size + 36
        val out = ByteArrayOutputStream(pcm.size + 44)
        fun s(v: String) = v.toByteArray().forEach { out.write(it.toInt()) }
        fun i32(v: Int) = repeat(4) { out.write((v shr (it * 8)) and 0xff) }
        fun i16(v: Int) = repeat(2) { out.write((v shr (it * 8)) and 0xff) }
        s("RIFF"); i32(total); s("WAVE"); s("fmt "); i32(16); i16(1); i16(1)
        val rate = 22050
        // Byte rate and block align assume two bytes per frame; this rate must match the one
        // hardcoded in tone.
        i32(rate); i32(rate * 2); i16(2); i16(16)
        s("data"); i32(pcm.size); out.write(pcm)
        return out.toByteArray()
    }

    fun play(name: String) {
        ids[name]?.let { pool.play(it, 1f, 1f, 1, 0, 1f) }
    }

    fun release() = pool.release()
}
