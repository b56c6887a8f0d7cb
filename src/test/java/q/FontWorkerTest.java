/*
 * Loads fonts through h_2.a against a fake provider app. Setup installs the package fonts.app,
 * signed with a one-byte signature, and registers FontsProvider under fonts.test. It also fills a
 * temporary folder with two font files and a directory named Broken.ttf. load builds a request
 * with one single-byte certificate set and asks for a bold typeface.
 */
package q;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.content.pm.ProviderInfo;
import android.content.pm.Signature;
import android.graphics.Typeface;

import fonts.FontsProvider;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The device's part: the provider app installed, signed and registered, its fonts in a folder. */
@RunWith(RobolectricTestRunner.class)
public class FontWorkerTest {
    @Rule
    public final TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void installProvider() throws Exception {
        PackageInfo info = new PackageInfo();
        info.packageName = "fonts.app";
        info.signatures = new Signature[]{new Signature(new byte[]{1})};
        info.providers = new ProviderInfo[]{new ProviderInfo()};
        info.providers[0].authority = "fonts.test";
        info.providers[0].packageName = "fonts.app";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        Robolectric.setupContentProvider(FontsProvider.class, "fonts.test");
        // FontsProvider reads its folder from this property on every query and every file open.
        System.setProperty("fonts.dir", folder.getRoot().getPath());
        for (String font : new String[]{"DejaVuSansMono.ttf", "DejaVuSansMono-Bold.ttf"}) {
            Files.copy(new File("stubs/fonts", font).toPath(), new File(folder.getRoot(), font).toPath());
        }
        // The provider offers this directory for the query "Broken", but it can't be loaded as a
        // font, which gives -3 below.
        folder.newFolder("Broken.ttf");
    }

    g_2 load(String name, String authority, int certificate, String query) {
        d request = new d(authority, "fonts.app", query, List.of(List.of(new byte[]{(byte) certificate})));
        // A second load under the same name is served without the provider, as the next test
        // shows.
        return h_2.a(name, RuntimeEnvironment.getApplication(), request, Typeface.BOLD);
    }

    @Test
    public void aFontLoadsAndIsThenServedFromTheCache() {
        Typeface typeface = load("mono", "fonts.test", 1, "DejaVuSansMono").a;
        assertNotNull(typeface);
        // With the folder gone, only a cached result can return the same typeface.
        folder.delete();
        assertSame(typeface, load("mono", "fonts.test", 1, "DejaVuSansMono").a);
    }

    @Test
    public void errorsAreMappedToTheirCodes() {
        // Each load uses its own name, so none is served from the cache. The expected codes are:
        // -1 for no provider under the authority, -2 for a certificate byte other than 1, 1 when
        // no file matches, 3 for a blank query, and -3 for an unloadable file.
        assertEquals(-1, load("e1", "fonts.none", 1, "DejaVuSansMono").b);
        assertEquals(-2, load("e2", "fonts.test", 9, "DejaVuSansMono").b);
        assertEquals(1, load("e3", "fonts.test", 1, "Roboto").b);
        assertEquals(3, load("e4", "fonts.test", 1, " ").b);
        assertEquals(-3, load("e5", "fonts.test", 1, "Broken").b);
    }
}
