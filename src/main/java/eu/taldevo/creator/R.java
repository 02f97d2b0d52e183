package eu.taldevo.creator;

/**
 * Costanti R delle risorse del modulo.
 */
public final class R {
    private R() {
        // utilita', niente istanze
    }

    public static final class drawable {
        private drawable() {}
        public static int mascot_headset = 0x7f060020;
        public static int logo_www       = 0x7f06001f;
        public static int mascot_polipo  = 0x7f060021;
    }

    public static final class mipmap {
        private mipmap() {}
        public static int ic_launcher       = 0x7f0a0000;
        public static int ic_launcher_round = 0x7f0a0001;
    }

    public static final class string {
        private string() {}
        public static int app_name              = 0x7f0b0003;
        public static int google_web_client_id  = 0x7f0b0022;
    }

    public static final class style {
        private style() {}
        public static int Theme_SowayCreator = 0x7f0c0009;
    }
}
