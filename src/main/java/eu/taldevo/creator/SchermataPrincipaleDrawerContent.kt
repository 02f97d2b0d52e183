/*
 * Fills the navigation drawer column with a title header, a divider and one item per vociMenu
 * entry. The entry whose rotta equals attuale is shown as selected. Clicking an item launches the
 * drawer close in the given scope and calls navigate right away, so navigation does not wait for
 * the close animation to finish.
 */
package eu.taldevo.creator

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.DrawerState
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.NavigationDrawerItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
internal fun ColumnScope.SchermataPrincipaleDrawerContent(
    attuale: String?,
    nav: NavHostController,
    scope: CoroutineScope,
    drawerState: DrawerState
) {
    Spacer(Modifier.height(12.dp))
    Text(
        "SoWay Creator",
        Modifier.padding(horizontal = 24.dp, vertical = 8.dp),
        style = MaterialTheme.typography.titleLarge
    )
    HorizontalDivider()
    Spacer(Modifier.height(8.dp))
    // Selection is a plain string comparison, so when attuale is null or matches no entry, no item
    // is highlighted.
    vociMenu.forEach { menu ->
        val selected = attuale == menu.rotta
        // The click has no navigation options, so choosing the current entry again puts another
        // copy of that screen on the back stack. The icon has a null content description because
        // the text label already names the item.
        NavigationDrawerItem(
            label = { Text(menu.etichetta) },
            selected = selected,
            onClick = {
                scope.launch { drawerState.close() }
                nav.navigate(menu.rotta)
            },
            icon = { Icon(menu.icona, null) },
            modifier = Modifier.padding(horizontal = 12.dp, vertical = 0.dp)
        )
    }
}
