package stubs

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.onAllNodesWithText
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import eu.taldevo.creator.MainActivity
import eu.taldevo.creator.regolaCompose
import java.io.File
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * The start: runs MainActivity under Robolectric, the app's Android host here, with the stub
 * servers of SitoFinto answering, optionally opened with the `connetti` link given as -Dlink=…;
 * prints the texts that the screen shows and saves the screen as target/schermata.png. Run by name
 * (README), never by the default test run.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Avvio {
    @get:Rule val rule = regolaCompose()

    @Test fun avvia() {
        KeystoreFinto.installa()
        SitoFinto.avvia()
        // -Daccount=email:Nome puts that Google account on the device.
        System.getProperty("account")?.takeIf { ':' in it }?.let { GoogleFinto.account = GoogleFinto.Account(it.substringBefore(':'), it.substringAfter(':')) }
        val ctx = ApplicationProvider.getApplicationContext<Context>()
        val intent = Intent(ctx, MainActivity::class.java)
        System.getProperty("link")?.takeIf { it.isNotBlank() }?.let { intent.setAction(Intent.ACTION_VIEW).setData(Uri.parse(it)) }
        val scenario = ActivityScenario.launch<MainActivity>(intent)
        // Home reads the saved keys off the main thread: wait until it shows what it read.
        rule.waitUntil(10_000) { rule.onAllNodesWithText("Caricamento...").fetchSemanticsNodes().isEmpty() }
        // Texts on screen only: the closed drawer lies left of it.
        rule.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.Text), useUnmergedTree = true)
            .fetchSemanticsNodes().filter { it.boundsInRoot.right > 0 }
            .forEach { println(it.config[SemanticsProperties.Text].joinToString(" ")) }
        val png = File("target/schermata.png")
        scenario.onActivity { attivita ->
            val vista = attivita.window.decorView
            val immagine = Bitmap.createBitmap(vista.width, vista.height, Bitmap.Config.ARGB_8888)
            vista.draw(Canvas(immagine))
            png.outputStream().use { immagine.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        println("Schermata salvata in ${png.absolutePath}")
    }
}
