package eu.taldevo.creator;

/**
 * Costanti di build del modulo.
 */
public final class BuildConfig {

    /** {@code true} per le debug, {@code false} per i release. */
    public static final boolean DEBUG = false;

    /** Identificativo dell'applicazione. */
    public static final String APPLICATION_ID = "eu.taldevo.creator";

    /** "debug" o "release". */
    public static final String BUILD_TYPE = "release";

    /** URL base dell'istanza WordPress. */
    public static final String WP_BASE_URL = "https://agenzia.example/webagency";

    /** Codice versione. */
    public static final int VERSION_CODE = 2;

    /** Versione leggibile. */
    public static final String VERSION_NAME = "0.2.0";
}
