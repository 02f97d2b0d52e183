package eu.taldevo.creator

import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import eu.taldevo.accesso.Forziere
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.KeystoreFinto

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @get:Rule val rule = createEmptyComposeRule()

    @Before fun prepara() { KeystoreFinto.installa() }

    @Test fun linkConChiaviSalvaEConnette() {
        val ctx = ApplicationProvider.getApplicationContext<android.content.Context>()
        val link = "eu.taldevo.creator://connetti?base=https://agenzia.example/webagency&wp_token=T1&wp_user_code=C1" +
            "&wp_user_id=7&wp_renewal_key=R1&email=ada@example.org&nome=Ada"
        ActivityScenario.launch<MainActivity>(Intent(Intent.ACTION_VIEW, Uri.parse(link), ctx, MainActivity::class.java))
        rule.waitForIdle()
        rule.onNodeWithText("Connesso come Ada").assertExists()
        assertEquals("T1", Forziere(ctx).wpToken)
    }
}
