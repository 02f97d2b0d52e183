package eu.taldevo.creator

import androidx.compose.runtime.MutableState

// Le lambda che catturano lo stato sono isolate qui, in oggetti dedicati.
internal class AccettatoChanged(private val accettato: MutableState<Boolean>) : (Boolean) -> Unit {
    /**
     * Copies the checkbox value straight into the accepted state.
     */
    override fun invoke(value: Boolean) {
        accettato.value = value
    }
}
