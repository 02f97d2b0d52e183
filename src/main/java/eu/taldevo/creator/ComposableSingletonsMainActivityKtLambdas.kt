/*
 * Holds fixed composable lambdas, each in the static INSTANCE field of its own class's companion,
 * so every use shares one object. They come in three shapes by receiver: plain ones for titles,
 * labels and icons; RowScope ones for the content slot of buttons; and AnimatedContentScope ones
 * that take a NavBackStackEntry, the form a navigation destination's content has. Two wrap the
 * whole app: one composes AppScaffold, the other applies MaterialTheme around cornice.
 */
package eu.taldevo.creator

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.Notifications
import androidx.compose.material.icons.filled.Person
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.navigation.NavBackStackEntry

// The composable lambdas that ComposableSingletonsMainActivityKt hands to composableLambdaInstance,
// one class each, its INSTANCE of the type that the matching field casts to.

class TemaConCornice {
    /**
     * Applies MaterialTheme around cornice, which is called with the composer currently in use
     * passed explicitly.
     */
    companion object { @JvmField val INSTANCE: @Composable () -> Unit = { MaterialTheme { ComposableSingletonsMainActivityKt.cornice(currentComposer, 0) } } }
}

class EtichettaAccediConGoogle {
    /**
     * The RowScope receiver lets this label, and the other RowScope ones, be passed as the content
     * of a Button or TextButton, whose slot has that receiver.
     */
    companion object { @JvmField val INSTANCE: @Composable RowScope.() -> Unit = { Text("Accedi con Google") } }
}

class EtichettaAggiungiBlocco {
    companion object { @JvmField val INSTANCE: @Composable RowScope.() -> Unit = { Text("Aggiungi blocco") } }
}

class EtichettaAnnulla {
    companion object { @JvmField val INSTANCE: @Composable RowScope.() -> Unit = { Text("Annulla") } }
}

class TitoloNuovoBlocco {
    companion object { @JvmField val INSTANCE: @Composable () -> Unit = { Text("Nuovo blocco") } }
}

class TitoloModificaBlocco {
    companion object { @JvmField val INSTANCE: @Composable () -> Unit = { Text("Modifica blocco") } }
}

class EtichettaTipoTesto {
    companion object { @JvmField val INSTANCE: @Composable () -> Unit = { Text("tipo: testo") } }
}

/**
 * Icons come from the Material default set, and none carries a content description.
 */
class IconaHome {
    companion object { @JvmField val INSTANCE: @Composable () -> Unit = { Icon(Icons.Default.Home, null) } }
}

class IconaVetrina {
    companion object { @JvmField val INSTANCE: @Composable () -> Unit = { Icon(Icons.Default.Person, null) } }
}

class IconaUrla {
    companion object { @JvmField val INSTANCE: @Composable () -> Unit = { Icon(Icons.Default.Notifications, null) } }
}

class IconaAmici {
    companion object { @JvmField val INSTANCE: @Composable () -> Unit = { Icon(Icons.Default.Favorite, null) } }
}

class Cornice {
    /**
     * Composes the whole frame: drawer, top and bottom bars, and navigation content.
     */
    companion object { @JvmField val INSTANCE: @Composable () -> Unit = { AppScaffold() } }
}

class IconaChiavi {
    companion object { @JvmField val INSTANCE: @Composable () -> Unit = { Icon(Icons.Default.Lock, null) } }
}

class TestoCaricamento {
    companion object { @JvmField val INSTANCE: @Composable () -> Unit = { Text("Caricamento...") } }
}

class TestoNonConnesso {
    companion object { @JvmField val INSTANCE: @Composable () -> Unit = { Text("Non connesso") } }
}

class EtichettaTitolo {
    companion object { @JvmField val INSTANCE: @Composable () -> Unit = { Text("Titolo") } }
}

class EtichettaCorpo {
    companion object { @JvmField val INSTANCE: @Composable () -> Unit = { Text("Corpo") } }
}

class EtichettaUrlVideo {
    companion object { @JvmField val INSTANCE: @Composable () -> Unit = { Text("URL del video") } }
}

class EtichettaConVideo {
    companion object { @JvmField val INSTANCE: @Composable () -> Unit = { Text("Con video") } }
}

class EtichettaNuovoArticolo {
    /**
     * RowScope, matching the content of the Nuovo articolo Button in SchermataArticoli.
     */
    companion object { @JvmField val INSTANCE: @Composable RowScope.() -> Unit = { Text("Nuovo articolo") } }
}

class EtichettaVerticale {
    companion object { @JvmField val INSTANCE: @Composable () -> Unit = { Text("Verticale") } }
}

class EtichettaOrizzontale {
    companion object { @JvmField val INSTANCE: @Composable () -> Unit = { Text("Orizzontale") } }
}

class RottaVetrina {
    /**
     * Route lambdas ignore the NavBackStackEntry, so these screens read no arguments from the
     * route and build their own state.
     */
    companion object { @JvmField val INSTANCE: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { _ -> SchermataVetrina() } }
}

class EtichettaAccetto {
    companion object { @JvmField val INSTANCE: @Composable () -> Unit = { Text("Accetto le condizioni del video") } }
}

class EtichettaTutti {
    /**
     * RowScope because it labels a TextButton, as the Tutti button in SchermataArticoli does
     * inline.
     */
    companion object { @JvmField val INSTANCE: @Composable RowScope.() -> Unit = { Text("Tutti") } }
}

class EtichettaPubblica {
    companion object { @JvmField val INSTANCE: @Composable () -> Unit = { Text("Pubblica") } }
}

class TitoloModificaArticolo {
    companion object { @JvmField val INSTANCE: @Composable () -> Unit = { Text("Modifica articolo") } }
}

class EtichettaUrla {
    companion object { @JvmField val INSTANCE: @Composable RowScope.() -> Unit = { Text("Urla") } }
}

class EtichettaElimina {
    companion object { @JvmField val INSTANCE: @Composable RowScope.() -> Unit = { Text("Elimina") } }
}

class EtichettaCerca {
    companion object { @JvmField val INSTANCE: @Composable RowScope.() -> Unit = { Text("Cerca") } }
}

class EtichettaLaTuaUrla {
    companion object { @JvmField val INSTANCE: @Composable () -> Unit = { Text("La tua urla") } }
}

class EtichettaNuovoCodice {
    companion object { @JvmField val INSTANCE: @Composable RowScope.() -> Unit = { Text("Nuovo codice") } }
}

class EtichettaNome {
    companion object { @JvmField val INSTANCE: @Composable () -> Unit = { Text("Nome") } }
}

class RottaArticoli {
    /**
     * Same shape as RottaVetrina; SchermataArticoli loads its first page itself when it enters
     * composition.
     */
    companion object { @JvmField val INSTANCE: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { _ -> SchermataArticoli() } }
}

class TitoloAndamento {
    /**
     * The same text that SchermataAndamento writes as its heading.
     */
    companion object { @JvmField val INSTANCE: @Composable () -> Unit = { Text("Ultimi 365 giorni") } }
}

class EtichettaEsci {
    companion object { @JvmField val INSTANCE: @Composable RowScope.() -> Unit = { Text("Esci") } }
}

class RottaUrla {
    companion object { @JvmField val INSTANCE: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { _ -> SchermataUrla() } }
}

class RottaAmici {
    companion object { @JvmField val INSTANCE: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { _ -> SchermataAmici() } }
}

class RottaAndamento {
    companion object { @JvmField val INSTANCE: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { _ -> SchermataAndamento() } }
}

class RottaChiavi {
    /**
     * SchermataChiavi reads the saved credentials itself, so the entry passes nothing to it.
     */
    companion object { @JvmField val INSTANCE: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { _ -> SchermataChiavi() } }
}

class TitoloApp {
    companion object { @JvmField val INSTANCE: @Composable () -> Unit = { Text("SoWay Creator") } }
}
