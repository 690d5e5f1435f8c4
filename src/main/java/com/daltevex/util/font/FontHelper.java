package com.daltevex.util.font;

import java.awt.Font;

public class FontHelper {
    /** Font in the form Font.decode reads, e.g. Dialog-BOLD-12. */
    public static String encode(Font font) {
        String style = font.isBold() ? (font.isItalic() ? "BOLDITALIC" : "BOLD") : (font.isItalic() ? "ITALIC" : "PLAIN");
        return font.getName() + "-" + style + "-" + font.getSize();
    }
}
