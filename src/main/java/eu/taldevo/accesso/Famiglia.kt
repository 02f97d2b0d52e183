/*
 * Holds a fixed catalogue of the family's apps and web services as read-only lists. sorelleDi
 * filters the app list by package name, so a caller can list every app except the one with its own
 * package.
 */
package eu.taldevo.accesso

/**
 * Elenco delle app e dei servizi della famiglia.
 */
object Famiglia {

    data class App(
        val chiave: String,
        val nome: String,
        val pacchetto: String,
        val aCosaServe: String,
        val sito: String,
    ) {
        /**
         * Computed from chiave on each read. Because it is declared in the body, it takes no part
         * in equals, hashCode or copy.
         */
        val scarica: String get() = "https://gestionale.example/app/scarica/$chiave"
    }

    data class Servizio(
        val nome: String,
        val indirizzo: String,
        val aCosaServe: String,
    )

    /**
     * sorelleDi keeps this order. The three package names are distinct, so filtering out one that
     * is present removes exactly one entry.
     */
    val APP = listOf(
        App(
            chiave = "somnio",
            nome = "Somnio",
            pacchetto = "eu.taldevo.somnio",
            aCosaServe = "Il cuscino, la libreria e lo spegnimento intelligente.",
            sito = "cuscino.example",
        ),
        App(
            chiave = "creator",
            nome = "Creator",
            pacchetto = "eu.taldevo.creator",
            aCosaServe = "La tua vetrina, gli articoli e le urla sui siti collegati.",
            sito = "vetrina.example/agenzia",
        ),
        App(
            chiave = "store",
            nome = "Store",
            pacchetto = "eu.taldevo.store",
            aCosaServe = "Il catalogo, le licenze e il tuo account.",
            sito = "vetrina.example/agenzia",
        ),
    )

    /**
     * Built positionally as name, address, purpose.
     */
    val SERVIZI = listOf(
        Servizio("Somnio", "cuscino.example", "il cuscino e la libreria"),
        Servizio("Bottega Digitale", "vetrina.example/agenzia", "il tuo profilo creator"),
        Servizio("SoWay", "gestionale.example", "il gestionale e il tuo sito"),
    )

    /** Tutte le app della famiglia tranne quella con il pacchetto dato. */
    fun sorelleDi(pacchetto: String): List<App> = APP.filter { it.pacchetto != pacchetto }
}
