package eu.taldevo.creator

import androidx.compose.ui.graphics.vector.ImageVector

/** Voce del menu principale. */
private data class VoceMenu(
    val rotta: String, val etichetta: String, val icona: ImageVector
)
