/*
 * Picks the font closest to the requested style and loads it as a typeface by copying its content
 * into a temporary file in the cache directory.
 */
package n;

import android.content.Context;
import android.graphics.Typeface;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import q.j_2;

/** Builds a typeface from a provider's fonts. */
public class f_2 {
    public static final f_2 a = new f_2();

    /** Of the fonts, the one nearest the style, read into a temporary file; null when it can't be read. */
    public Typeface m(Context context, j_2[] fonts, int style) {
        int weight = (style & Typeface.BOLD) != 0 ? 700 : 400;
        boolean italic = (style & Typeface.ITALIC) != 0;
        j_2 best = null;
        int bestDistance = Integer.MAX_VALUE;
        for (j_2 font : fonts) {
            // A weight difference counts double and an italic mismatch adds one. For a bold,
            // upright request (700), a 700 italic font scores 1 and a 400 upright font scores 600.
            // Strict < keeps the first of equal scores.
            int distance = Math.abs(font.c - weight) * 2 + (font.d == italic ? 0 : 1);
            if (distance < bestDistance) {
                best = font;
                bestDistance = distance;
            }
        }
        File file = null;
        // When fonts is empty, best stays null and the failure is caught, giving null.
        try (InputStream input = context.getContentResolver().openInputStream(best.a)) {
            file = File.createTempFile("font", ".ttf", context.getCacheDir());
            Files.copy(input, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
            return Typeface.createFromFile(file);
        } catch (Exception e) {
            return null;
        } finally {
            // The temporary file is deleted after every attempt, whether it succeeded or failed.
            if (file != null) {
                file.delete();
            }
        }
    }
}
