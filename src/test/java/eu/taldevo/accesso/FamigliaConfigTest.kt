/*
 * Checks the sister-app list in Famiglia and three Config rules. sorelleDi drops only the given
 * package from the three known apps. A blank Google client id passed to configura keeps the
 * earlier one. usernameDa builds a username from the letters and digits of an email's local part,
 * with a length limit.
 */
package eu.taldevo.accesso

import org.junit.Assert.assertEquals
import org.junit.Test

class FamigliaConfigTest {

    @Test fun sorelleDiEscludeSoloIlPacchettoDato() {
        // With three apps in the list and eu.taldevo.creator excluded, the keys "somnio" and
        // "store" remain in order.
        assertEquals(listOf("somnio", "store"), Famiglia.sorelleDi("eu.taldevo.creator").map { it.chiave })
        assertEquals(3, Famiglia.sorelleDi("eu.taldevo.altro").size)
        assertEquals("https://gestionale.example/app/scarica/store", Famiglia.APP[2].scarica)
    }

    @Test fun configuraTieneIlClientIdSeNonNeArrivaUnoNuovo() {
        Config.configura("wp", "soway", "somnio", "Creator", "1.0", "web.apps.googleusercontent.com")
        // The blank sixth argument " " leaves the client id from the previous call in place, while
        // the other five values are replaced.
        Config.configura("wp2", "soway2", "somnio2", "Creator", "1.1", " ")
        assertEquals(listOf("wp2", "soway2", "somnio2", "Creator", "1.1", "web.apps.googleusercontent.com"),
            listOf(Config.chiaveWp, Config.chiaveSoway, Config.chiaveSomnio, Config.nomeApp, Config.versioneApp, Config.googleClientId))
    }

    @Test fun usernameDaTieneLettereECifreDellaParteLocale() {
        // Dot, underscore and upper case are removed: "Ada.Lovelace_1" becomes "adalovelace1".
        assertEquals("adalovelace1", Config.usernameDa("Ada.Lovelace_1@example.org"))
        // A single-letter local part gets "somnio" in front, giving "somnioa".
        assertEquals("somnioa", Config.usernameDa("a@example.org"))
        // A local part of 60 characters is cut to 40.
        assertEquals(40, Config.usernameDa("x".repeat(60) + "@example.org").length)
    }
}
