package eu.taldevo.creator

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.DateRange
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.Notifications
import androidx.compose.material.icons.filled.Person
import androidx.compose.ui.graphics.vector.ImageVector

/** Voce del menu principale. */
internal data class VoceMenu(
    val rotta: String, val etichetta: String, val icona: ImageVector
)

/** Le voci del menu, nell'ordine delle rotte di ContenutoNavHost. */
internal val vociMenu = listOf(
    VoceMenu("home", "Home", Icons.Default.Home),
    VoceMenu("vetrina", "Vetrina", Icons.Default.Person),
    VoceMenu("articoli", "Articoli", Icons.Default.Edit),
    VoceMenu("urla", "Urla", Icons.Default.Notifications),
    VoceMenu("amici", "Amici", Icons.Default.Favorite),
    VoceMenu("andamento", "Andamento", Icons.Default.DateRange),
    VoceMenu("chiavi", "Chiavi", Icons.Default.Lock),
)
