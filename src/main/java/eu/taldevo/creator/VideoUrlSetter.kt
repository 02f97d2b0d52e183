/*
 * Callback that replaces the videoUrl state with each received string, unvalidated.
 */
package eu.taldevo.creator

import androidx.compose.runtime.MutableState

internal class VideoUrlSetter(private val videoUrl: MutableState<String>) : (String) -> Unit {
    override fun invoke(value: String) {
        videoUrl.value = value
    }
}
