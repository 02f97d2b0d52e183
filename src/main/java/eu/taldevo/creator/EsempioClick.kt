package eu.taldevo.creator

import androidx.compose.runtime.MutableState

// Esempi ready-to-use: tocco -> riempie il campo.
internal class EsempioClick(private val esempio: String, private val riga: MutableState<String>) : () -> Unit {
    /**
     * Overwrites whatever the row field currently holds with the example.
     */
    override fun invoke() {
        riga.value = esempio
    }
}
