/* Stands in for the fonts provider app: serves the files <family>[-<style>].ttf of the folder
 * fonts.dir (default stubs/fonts). The query is a family. */
package fonts;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.FontsContract.Columns;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Arrays;

public class FontsProvider extends ContentProvider {
    private static File[] files() {
        File[] files = new File(System.getProperty("fonts.dir", "stubs/fonts")).listFiles();
        Arrays.sort(files);
        return files;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(new String[]{Columns._ID, Columns.WEIGHT, Columns.ITALIC, Columns.RESULT_CODE});
        String family = selectionArgs[0].trim();
        if (family.isEmpty()) {
            cursor.addRow(new Object[]{0, 400, 0, Columns.RESULT_CODE_MALFORMED_QUERY});
            return cursor;
        }
        File[] files = files();
        for (int id = 0; id < files.length; id++) {
            String name = files[id].getName();
            if (name.startsWith(family + "-") || name.startsWith(family + ".")) {
                // Weight and slant are guessed from the file name alone in this stub: any name
                // without Bold reports 400, even for a light or black face, whereas a real fonts
                // provider reports each font's own weight.
                boolean italic = name.contains("Italic") || name.contains("Oblique");
                cursor.addRow(new Object[]{id, name.contains("Bold") ? 700 : 400, italic ? 1 : 0, Columns.RESULT_CODE_OK});
            }
        }
        return cursor;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        return ParcelFileDescriptor.open(files()[(int) ContentUris.parseId(uri)], ParcelFileDescriptor.MODE_READ_ONLY);
    }

    public String getType(Uri uri) {
        return null;
    }

    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
