/*
 * Resolves a font request against the installed provider. It checks the provider's package, then
 * its signing certificates, then queries the provider and turns each row into a font entry. A
 * missing provider or a package mismatch throws. A certificate mismatch returns status 1 with no
 * fonts. Otherwise the result is status 0 with every row.
 */
package q;

import android.content.ContentUris;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.Signature;
import android.database.Cursor;
import android.net.Uri;
import android.provider.FontsContract.Columns;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** Asks the fonts provider app for a request's fonts. */
public final class c_2 {
    public static i_2 a(Context context, d request) throws PackageManager.NameNotFoundException {
        PackageManager packageManager = context.getPackageManager();
        ProviderInfo provider = packageManager.resolveContentProvider(request.a, 0);
        // resolveContentProvider gives null when no provider has this authority. A provider in a
        // different package is treated the same way.
        if (provider == null || !provider.packageName.equals(request.b)) {
            throw new PackageManager.NameNotFoundException("no provider " + request.a + " in " + request.b);
        }
        // The provider's signatures must be one of the request's certificate sets.
        Set<ByteBuffer> signatures = new HashSet<>();
        // GET_SIGNATURES fills the array compared below. Wrapping the bytes in ByteBuffer makes
        // the set compare contents rather than array identity.
        for (Signature signature : packageManager.getPackageInfo(provider.packageName, PackageManager.GET_SIGNATURES).signatures) {
            signatures.add(ByteBuffer.wrap(signature.toByteArray()));
        }
        boolean signed = false;
        for (List<byte[]> certificates : request.d) {
            Set<ByteBuffer> set = new HashSet<>();
            for (byte[] certificate : certificates) {
                set.add(ByteBuffer.wrap(certificate));
            }
            // A certificate set matches only when it equals the provider's set exactly, with order
            // and duplicates ignored. One matching set is enough, and an empty request list never
            // matches.
            signed |= set.equals(signatures);
        }
        if (!signed) {
            return new i_2(1, null);
        }
        Uri uri = new Uri.Builder().scheme("content").authority(request.a).build();
        Uri fileUri = uri.buildUpon().appendPath("file").build();
        List<j_2> fonts = new ArrayList<>();
        // The request's query is the single selection argument. A null cursor leaves the font list
        // empty.
        try (Cursor cursor = context.getContentResolver().query(uri, null, "query = ?", new String[]{request.c}, null)) {
            while (cursor != null && cursor.moveToNext()) {
                int fileId = cursor.getColumnIndex(Columns.FILE_ID);
                Uri fontUri = fileId == -1 ? ContentUris.withAppendedId(uri, cursor.getLong(cursor.getColumnIndex(Columns._ID)))
                        : ContentUris.withAppendedId(fileUri, cursor.getLong(fileId));
                // Missing columns default to TTC index 0, weight 400, upright, and result code 0.
                fonts.add(new j_2(fontUri, column(cursor, Columns.TTC_INDEX, 0), column(cursor, Columns.WEIGHT, 400),
                        column(cursor, Columns.ITALIC, 0) == 1, column(cursor, Columns.RESULT_CODE, 0)));
            }
        }
        return new i_2(0, fonts.toArray(new j_2[0]));
    }

    /** A column's value, or the default where the provider has no such column. */
    private static int column(Cursor cursor, String name, int missing) {
        int index = cursor.getColumnIndex(name);
        return index == -1 ? missing : cursor.getInt(index);
    }
}
