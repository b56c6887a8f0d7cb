/*
 * Loads a Typeface through a 16-entry LRU cache keyed by cacheKey. On a miss, c_2.a returns a
 * status and a font array, which are turned into one error code; if that code is 0, n.f_2.a.m
 * builds the typeface, which is cached. The result is always a g_2 holding either the typeface or
 * an error code.
 */
package q;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Typeface;

import androidx.collection.LruCache;
import androidx.collection.SimpleArrayMap;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class h_2 {
    public static final LruCache a = new LruCache(16);
    /**
     * The core size is 0 and the queue has no bound, so at most one thread runs, and it exits
     * after 10 seconds idle.
     */
    public static final ThreadPoolExecutor b = new ThreadPoolExecutor(0, 1, 10000, TimeUnit.MILLISECONDS, new LinkedBlockingDeque<Runnable>(), new l_2());
    public static final Object c = new Object();
    public static final SimpleArrayMap d = new SimpleArrayMap();

    static {
        b.allowCoreThreadTimeOut(true);
    }

    public static g_2 a(String cacheKey, Context context, d request, int style) {
        int errorCode;
        LruCache cache = a;
        // A cache hit on cacheKey skips the provider entirely.
        Typeface typeface = (Typeface) cache.get(cacheKey);
        if (typeface != null) {
            return new g_2(typeface);
        }
        try {
            i_2 providerResult = c_2.a(context, request);
            j_2[] fonts = providerResult.b;
            int statusCode = providerResult.a;
            if (statusCode != 0) {
                // Status 1 maps to -2 and any other non-zero status to -3, for example 2 gives -3.
                errorCode = statusCode != 1 ? -3 : -2;
            } else if (fonts == null || fonts.length == 0) {
                errorCode = 1;
            } else {
                // The first font with a non-zero result decides the error.
                errorCode = 0;
                for (j_2 font : fonts) {
                    int resultCode = font.e;
                    if (resultCode != 0) {
                        // For font codes [0, 3] the result is 3; for [0, -5] it is -3, since
                        // negative codes collapse to -3.
                        if (resultCode < 0) {
                            errorCode = -3;
                        } else {
                            errorCode = resultCode;
                        }
                        break;
                    }
                }
            }
            if (errorCode != 0) {
                return new g_2(errorCode);
            }
            Typeface builtTypeface = n.f_2.a.m(context, fonts, style);
            // A null build is reported as -3 and is not cached.
            if (builtTypeface == null) {
                return new g_2(-3);
            }
            cache.put(cacheKey, builtTypeface);
            return new g_2(builtTypeface);
        } catch (PackageManager.NameNotFoundException e) {
            // A missing package gives -1.
            return new g_2(-1);
        }
    }
}
