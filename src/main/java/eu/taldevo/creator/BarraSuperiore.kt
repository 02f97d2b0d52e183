/*
 * Draws the top app bar. Its title comes from the vociMenu entry whose rotta equals attuale, and
 * its menu button opens the drawer whose state is passed in.
 */
package eu.taldevo.creator

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material3.DrawerState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun BarraSuperiore(
    attuale: String?,
    scope: CoroutineScope,
    drawerState: DrawerState
) {
    // The title falls back to the fixed app name when attuale is null or matches no entry. The
    // button launches drawerState.open() in the caller's scope because open() suspends until the
    // drawer animation ends.
    TopAppBar(
        title = {
            val etichetta = vociMenu.firstOrNull { it.rotta == attuale }?.etichetta ?: "SoWay Creator"
            Text(etichetta)
        },
        navigationIcon = {
            IconButton(onClick = { scope.launch { drawerState.open() } }) {
                Icon(Icons.Default.Menu, contentDescription = "Menu")
            }
        },
    )
}
