package app.request;

/**
 * Each constant keeps the number it is given in resourceId. toString is overridden to return the
 * font file name instead of the constant name.
 */
public enum FontType {
    TITLE_FONT(2131296257) {
        @Override
        public String toString() {
            return "bankgothic_md.ttf";
        }
    },
    CONTENT_FONT(2131296256) {
        @Override
        public String toString() {
            return "bank_gothic_lt_bt.ttf";
        }
    },
    CAVIAR_CONTENT_FONT(2131296259) {
        @Override
        public String toString() {
            return "caviardreams_convert.otf";
        }
    };

    public final int resourceId;

    FontType(int id) {
        this.resourceId = id;
    }
}
