/*
 * Checks that RaceSounds writes four 16-bit mono WAV files under cacheDir/sounds, keeps a file
 * that is already there when built again, and plays through its SoundPool only names it knows.
 */
package com.sylevel.racestart

import android.media.SoundPool
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder

@RunWith(RobolectricTestRunner::class)
class RaceSoundsTest {
    private val cacheDir = RuntimeEnvironment.getApplication().cacheDir
    private val dir = File(cacheDir, "sounds")

    @Test
    fun writesReusesAndPlaysSounds() {
        RaceSounds(cacheDir).release()
        val sizes = mapOf("beep" to 6218L, "green" to 14156L, "fault" to 22094L, "arm" to 4454L)
        sizes.forEach { (name, size) -> assertEquals(size, File(dir, "$name.wav").length()) }
        val h = ByteBuffer.wrap(File(dir, "green.wav").readBytes()).order(ByteOrder.LITTLE_ENDIAN)
        val text = { at: Int, size: Int -> String(h.array(), at, size) }
        assertEquals("RIFFWAVEfmt data", text(0, 4) + text(8, 8) + text(36, 4))
        val fields = listOf(h.getInt(4), h.getInt(16), h.getShort(20), h.getShort(22), h.getInt(24), h.getInt(28),
            h.getShort(32), h.getShort(34), h.getInt(40))
        // RIFF size 14148 is the file length 14156 minus 8, byte rate 44100 is 22050 Hz times
        // 2-byte blocks, and 14112 data bytes make 7056 samples.
        assertEquals(listOf(14148, 16, 1, 1, 22050, 44100, 2, 16, 14112), fields.map { it.toInt() })
        // Ending at 1760 Hz, the tail flips sign about 110 times.
        val flips = (6350 until 7055).count { h.getShort(44 + 2 * it) < 0 != h.getShort(46 + 2 * it) < 0 }
        // The 705 pairs last about 0.032 s, which is roughly 56 cycles at 1760 Hz with two flips
        // each.
        assertTrue(flips in 105..115)

        // Replacing arm.wav with text shows that a later construction leaves existing files as
        // they are.
        File(dir, "arm.wav").writeText("kept")
        val sounds = RaceSounds(cacheDir)
        assertEquals("kept", File(dir, "arm.wav").readText())
        // pool is private, so it is read by reflection, and its Robolectric shadow records the
        // paths played.
        val pool = shadowOf(RaceSounds::class.java.getDeclaredField("pool").apply { isAccessible = true }.get(sounds) as SoundPool)
        val played = { name: String -> pool.wasPathPlayed(File(dir, "$name.wav").absolutePath) }
        sounds.play("nope")
        // An unknown name plays none of the four files.
        assertFalse(sizes.keys.any(played))
        sounds.play("green")
        assertTrue(played("green"))
        sounds.release()
    }
}
