/*
 * Builds the app frame around one NavController, which the drawer sheet, the bottom bar and the
 * NavHost content all receive, so they share the same back stack. The current route is read from
 * that stack and passed to the drawer and the top bar. Both of those also get the drawer state and
 * a coroutine scope.
 */
package eu.taldevo.creator

import androidx.compose.material3.DrawerValue
import androidx.compose.material3.ModalDrawerSheet
import androidx.compose.material3.ModalNavigationDrawer
import androidx.compose.material3.Scaffold
import androidx.compose.material3.rememberDrawerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController

/**
 * Cornice dell'app: menu laterale, barra in alto, barra in basso e le schermate. La rotta attuale
 * viene dalla pila del NavController.
 */
@Composable
internal fun AppScaffold() {
    val nav = rememberNavController()
    val drawerState = rememberDrawerState(DrawerValue.Closed)
    val scope = rememberCoroutineScope()
    val voce by nav.currentBackStackEntryAsState()
    // Null until a destination is on the back stack.
    val attuale = voce?.destination?.route
    ModalNavigationDrawer(
        drawerState = drawerState,
        drawerContent = {
            ModalDrawerSheet { SchermataPrincipaleDrawerContent(attuale, nav, scope, drawerState) }
        },
    ) {
        // The Scaffold's inner padding goes to the NavHost content, so screens are laid out inside
        // the area the two bars leave free.
        Scaffold(
            topBar = { BarraSuperiore(attuale, scope, drawerState) },
            bottomBar = { BarraInferioreContent(nav) },
        ) { padding -> ContenutoNavHost(nav, padding) }
    }
}
