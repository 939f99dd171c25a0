package imagelabel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import testsupport.Program;
import vision.ImageLabelModule;

/**
 * On-device labelling as the started program has it: the registrar the manifest lists gives the
 * labeller, which labels an image by the device's labelling module. Nothing in the program asks
 * for labels yet, so the test asks as a caller would.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageLabellingTest {
    @Test
    public void theListedLabellerLabelsAnImageByItsPixels() throws Exception {
        Program.enter();
        // The device's Play services, new enough for the installed labelling module.
        PackageInfo services = new PackageInfo();
        services.packageName = "com.google.android.gms";
        services.versionCode = 241500000;
        services.applicationInfo = new ApplicationInfo();
        services.applicationInfo.packageName = services.packageName;
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(services);

        // Three quarters sky, a quarter grass.
        Bitmap photo = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        photo.eraseColor(0xFF4A90E2);
        for (int y = 30; y < 40; y++) {
            for (int x = 0; x < 40; x++) {
                photo.setPixel(x, y, 0xFF3FA34D);
            }
        }
        bb.b_2 registry = va.g_2.c().a(bb.b_2.class);
        LabelerSession session = (LabelerSession) registry.sessions.iterator().next();
        ImageLabeler labeler = (ImageLabeler) session.factory.get(new db.b_2(0.2f));
        assertTrue(labeler.labeler instanceof ModuleLabelDetector);
        labeler.b();
        ArrayList<ImageLabelModule.Label> labels = (ArrayList<ImageLabelModule.Label>) labeler.e(new ab.a_2(photo));
        assertEquals(2, labels.size());
        assertEquals("Sky", labels.get(0).text);
        assertEquals(0.75f, labels.get(0).confidence, 0.001f);
        assertEquals("Plant", labels.get(1).text);
        assertEquals(0.25f, labels.get(1).confidence, 0.001f);

        // A stricter labeller leaves out what covers too little of the image.
        ImageLabeler strict = (ImageLabeler) session.factory.get(new db.b_2(0.5f));
        ArrayList<ImageLabelModule.Label> strictLabels = (ArrayList<ImageLabelModule.Label>) strict.e(new ab.a_2(photo));
        assertEquals(1, strictLabels.size());
        assertEquals("Sky", strictLabels.get(0).text);
    }
}
