/*
 * Lists the files in the configured asset font directory and turns each one into an ItemFont
 * holding its asset path and display name, leaving the typeface for callers to load later. If the
 * directory cannot be read, the exception is only logged and an empty list is returned.
 */
package com.fendalio.typography;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class FontLoader {

    private Context context;

    public FontLoader(Context context) {
        this.context = context;
    }

    public List<ItemFont> getFonts() {
        List<ItemFont> fonts = new ArrayList<>();
        try {
            // The directory comes from the shared Config, so a name set through
            // Typography.setAssetFontDirectoryName before this call is the one listed here.
            String[] files = context.getAssets().list(Config.getInstance().ASSET_FONT_DIR);
            for (int index = 0; index < files.length; index++) {
                ItemFont font = new ItemFont();
                font.path = Config.getInstance().ASSET_FONT_DIR + File.separator + files[index];
                int dotIndex = font.path.lastIndexOf(".");
                // The added one skips the separator, so the name starts at the first character
                // after it.
                int slashIndex = font.path.lastIndexOf(File.separator) + 1;
                // Takes the file name without its extension, so "fonts/Roboto.ttf" gives "Roboto";
                // a file with no dot keeps its whole name.
                font.name = font.path.substring(slashIndex, dotIndex < slashIndex ? font.path.length() : dotIndex);
                fonts.add(font);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return fonts;
    }
}
