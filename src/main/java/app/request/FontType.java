/*
 * Maps each of the three app fonts to its font resource id, with toString giving the matching font
 * file name, so a caller can load either the resource or the named file.
 */
package app.request;

import com.miroza.ptandroid.R;

public enum FontType {
    TITLE_FONT(R.font.bankgothic_md) {
        @Override
        public String toString() {
            return "bankgothic_md.ttf";
        }
    },
    CONTENT_FONT(R.font.bank_gothic_lt_bt) {
        @Override
        public String toString() {
            return "bank_gothic_lt_bt.ttf";
        }
    },
    CAVIAR_CONTENT_FONT(R.font.caviardreams_convert) {
        @Override
        public String toString() {
            return "caviardreams_convert.otf";
        }
    };

    /**
     * The font resource id passed by each constant.
     */
    public final int resourceId;

    FontType(int id) {
        this.resourceId = id;
    }
}
