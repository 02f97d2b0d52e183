package eu.taldevo.accesso;

public final class R {
    private R() {
    }
}
