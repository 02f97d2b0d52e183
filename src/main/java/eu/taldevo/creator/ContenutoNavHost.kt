/*
 * Maps each route string to its screen inside a NavHost that starts at "home" and is inset by the
 * padding it receives.
 */
package eu.taldevo.creator

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable

@Composable
internal fun ContenutoNavHost(nav: NavHostController, padding: PaddingValues) {
    // These route strings must match the rotta values in vociMenu, since the drawer navigates by
    // those strings.
    NavHost(nav, startDestination = "home", Modifier.padding(padding)) {
        // Only the home screen receives nav; the other screens take no arguments.
        composable("home") { SchermataHome(nav) }
        composable("vetrina") { SchermataVetrina() }
        composable("articoli") { SchermataArticoli() }
        composable("urla") { SchermataUrla() }
        composable("amici") { SchermataAmici() }
        composable("andamento") { SchermataAndamento() }
        composable("chiavi") { SchermataChiavi() }
    }
}
