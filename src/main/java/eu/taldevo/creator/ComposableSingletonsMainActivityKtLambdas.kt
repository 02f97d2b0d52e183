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

class `ComposableSingletons$MainActivityKt$1` {
    companion object { @JvmField val INSTANCE: @Composable () -> Unit = { MaterialTheme { ComposableSingletonsMainActivityKt.lambda_2(currentComposer, 0) } } }
}

class `ComposableSingletons$MainActivityKt$2` {
    companion object { @JvmField val INSTANCE: @Composable RowScope.() -> Unit = { Text("Accedi con Google") } }
}

class `ComposableSingletons$MainActivityKt$3` {
    companion object { @JvmField val INSTANCE: @Composable RowScope.() -> Unit = { Text("Aggiungi blocco") } }
}

class `ComposableSingletons$MainActivityKt$4` {
    companion object { @JvmField val INSTANCE: @Composable RowScope.() -> Unit = { Text("Annulla") } }
}

class `ComposableSingletons$MainActivityKt$5` {
    companion object { @JvmField val INSTANCE: @Composable () -> Unit = { Text("Nuovo blocco") } }
}

class `ComposableSingletons$MainActivityKt$6` {
    companion object { @JvmField val INSTANCE: @Composable () -> Unit = { Text("Modifica blocco") } }
}

class `ComposableSingletons$MainActivityKt$7` {
    companion object { @JvmField val INSTANCE: @Composable () -> Unit = { Text("tipo: testo") } }
}

class `ComposableSingletons$MainActivityKt$8` {
    companion object { @JvmField val INSTANCE: @Composable () -> Unit = { Icon(Icons.Default.Home, null) } }
}

class `ComposableSingletons$MainActivityKt$9` {
    companion object { @JvmField val INSTANCE: @Composable () -> Unit = { Icon(Icons.Default.Person, null) } }
}

class `ComposableSingletons$MainActivityKt$10` {
    companion object { @JvmField val INSTANCE: @Composable () -> Unit = { Icon(Icons.Default.Notifications, null) } }
}

class `ComposableSingletons$MainActivityKt$11` {
    companion object { @JvmField val INSTANCE: @Composable () -> Unit = { Icon(Icons.Default.Favorite, null) } }
}

class `ComposableSingletons$MainActivityKt$12` {
    companion object { @JvmField val INSTANCE: @Composable () -> Unit = { AppScaffold() } }
}

class `ComposableSingletons$MainActivityKt$13` {
    companion object { @JvmField val INSTANCE: @Composable () -> Unit = { Icon(Icons.Default.Lock, null) } }
}

class `ComposableSingletons$MainActivityKt$14` {
    companion object { @JvmField val INSTANCE: @Composable () -> Unit = { Text("Caricamento...") } }
}

class `ComposableSingletons$MainActivityKt$15` {
    companion object { @JvmField val INSTANCE: @Composable () -> Unit = { Text("Non connesso") } }
}

class `ComposableSingletons$MainActivityKt$16` {
    companion object { @JvmField val INSTANCE: @Composable () -> Unit = { Text("Titolo") } }
}

class `ComposableSingletons$MainActivityKt$17` {
    companion object { @JvmField val INSTANCE: @Composable () -> Unit = { Text("Corpo") } }
}

class `ComposableSingletons$MainActivityKt$18` {
    companion object { @JvmField val INSTANCE: @Composable () -> Unit = { Text("URL del video") } }
}

class `ComposableSingletons$MainActivityKt$19` {
    companion object { @JvmField val INSTANCE: @Composable () -> Unit = { Text("Con video") } }
}

class `ComposableSingletons$MainActivityKt$20` {
    companion object { @JvmField val INSTANCE: @Composable RowScope.() -> Unit = { Text("Nuovo articolo") } }
}

class `ComposableSingletons$MainActivityKt$21` {
    companion object { @JvmField val INSTANCE: @Composable () -> Unit = { Text("Verticale") } }
}

class `ComposableSingletons$MainActivityKt$22` {
    companion object { @JvmField val INSTANCE: @Composable () -> Unit = { Text("Orizzontale") } }
}

class `ComposableSingletons$MainActivityKt$23` {
    companion object { @JvmField val INSTANCE: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { _ -> SchermataVetrina() } }
}

class `ComposableSingletons$MainActivityKt$24` {
    companion object { @JvmField val INSTANCE: @Composable () -> Unit = { Text("Accetto le condizioni del video") } }
}

class `ComposableSingletons$MainActivityKt$25` {
    companion object { @JvmField val INSTANCE: @Composable RowScope.() -> Unit = { Text("Tutti") } }
}

class `ComposableSingletons$MainActivityKt$26` {
    companion object { @JvmField val INSTANCE: @Composable () -> Unit = { Text("Pubblica") } }
}

class `ComposableSingletons$MainActivityKt$27` {
    companion object { @JvmField val INSTANCE: @Composable () -> Unit = { Text("Modifica articolo") } }
}

class `ComposableSingletons$MainActivityKt$28` {
    companion object { @JvmField val INSTANCE: @Composable RowScope.() -> Unit = { Text("Urla") } }
}

class `ComposableSingletons$MainActivityKt$29` {
    companion object { @JvmField val INSTANCE: @Composable RowScope.() -> Unit = { Text("Elimina") } }
}

class `ComposableSingletons$MainActivityKt$30` {
    companion object { @JvmField val INSTANCE: @Composable RowScope.() -> Unit = { Text("Cerca") } }
}

class `ComposableSingletons$MainActivityKt$31` {
    companion object { @JvmField val INSTANCE: @Composable () -> Unit = { Text("La tua urla") } }
}

class `ComposableSingletons$MainActivityKt$32` {
    companion object { @JvmField val INSTANCE: @Composable RowScope.() -> Unit = { Text("Nuovo codice") } }
}

class `ComposableSingletons$MainActivityKt$33` {
    companion object { @JvmField val INSTANCE: @Composable () -> Unit = { Text("Nome") } }
}

class `ComposableSingletons$MainActivityKt$34` {
    companion object { @JvmField val INSTANCE: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { _ -> SchermataArticoli() } }
}

class `ComposableSingletons$MainActivityKt$35` {
    companion object { @JvmField val INSTANCE: @Composable () -> Unit = { Text("Ultimi 365 giorni") } }
}

class `ComposableSingletons$MainActivityKt$36` {
    companion object { @JvmField val INSTANCE: @Composable RowScope.() -> Unit = { Text("Esci") } }
}

class `ComposableSingletons$MainActivityKt$37` {
    companion object { @JvmField val INSTANCE: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { _ -> SchermataUrla() } }
}

class `ComposableSingletons$MainActivityKt$38` {
    companion object { @JvmField val INSTANCE: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { _ -> SchermataAmici() } }
}

class `ComposableSingletons$MainActivityKt$39` {
    companion object { @JvmField val INSTANCE: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { _ -> SchermataAndamento() } }
}

class `ComposableSingletons$MainActivityKt$40` {
    companion object { @JvmField val INSTANCE: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { _ -> SchermataChiavi() } }
}

class `ComposableSingletons$MainActivityKt$41` {
    companion object { @JvmField val INSTANCE: @Composable () -> Unit = { Text("SoWay Creator") } }
}
