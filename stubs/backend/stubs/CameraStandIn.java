/*
 * A stand-in for the phone's camera (android.hardware.Camera), for the scan screen
 * (zbar/CaptureActivity): Robolectric's own camera shadow, which opens, previews and focuses but
 * never delivers a frame, plus the frames. The camera looks at the picture in the image file named
 * by the system property camera.picture (-Dcamera.picture=/path/to/code.png; a PNG or JPEG, read
 * anew for every frame, so it can be changed while the scanner is open): the picture, scaled to
 * half the frame's short side, sits in the middle of a white field, as a code held up to the
 * camera. With no picture named, the camera sees the white field. Each one-shot preview request
 * gets one NV21 frame (the camera's landscape orientation: the picture seen upright on a portrait
 * screen is turned a quarter left) on the main looper, 100 ms later, as long as the preview runs.
 * The app's own decoder (barcode/CaptureHandler) turns it upright, crops it and decodes it.
 * Preview sizes: 320x240, 480x320, 640x480, 1280x720.
 * Registered in src/test/resources/robolectric.properties (shadows=stubs.CameraStandIn).
 */
package stubs;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Arrays;
import javax.imageio.ImageIO;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;

@Implements(Camera.class)
public class CameraStandIn extends ShadowCamera {

    public static final String PICTURE = "camera.picture";

    @RealObject private Camera camera;

    @Implementation
    @Override
    protected Camera.Parameters getParameters() {
        Camera.Parameters parameters = super.getParameters();
        parameters.set("preview-size-values", "320x240,480x320,640x480,1280x720");
        return parameters;
    }

    @Implementation
    @Override
    protected void setOneShotPreviewCallback(Camera.PreviewCallback callback) {
        super.setOneShotPreviewCallback(callback);
        if (callback == null) return;
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (isPreviewing() && !isReleased()) {
                Camera.Size size = getParameters().getPreviewSize();
                callback.onPreviewFrame(frame(size.width, size.height), camera);
            }
        }, 100);
    }

    /** One NV21 frame of the given landscape size, the picture in its middle. */
    static byte[] frame(int width, int height) {
        // the scene as the portrait screen shows it: height wide, width tall
        BufferedImage scene = new BufferedImage(height, width, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = scene.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, height, width);
        String name = System.getProperty(PICTURE);
        try {
            BufferedImage picture = name == null || name.isEmpty() ? null : ImageIO.read(new File(name));
            if (picture != null) {
                int side = Math.min(height, width) / 2;
                float scale = Math.min((float) side / picture.getWidth(), (float) side / picture.getHeight());
                int w = Math.round(picture.getWidth() * scale);
                int h = Math.round(picture.getHeight() * scale);
                g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
                g.drawImage(picture, (height - w) / 2, (width - h) / 2, w, h, null);
            }
        } catch (Exception e) {
            System.err.println("[camera] can't read " + name + ": " + e);
        }
        g.dispose();
        byte[] data = new byte[width * height * 3 / 2];
        Arrays.fill(data, width * height, data.length, (byte) 128);
        // sensor pixel (x, y) shows the scene's pixel in column height-1-y, row x
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int rgb = scene.getRGB(height - 1 - y, x);
                int luma = (299 * ((rgb >> 16) & 0xff) + 587 * ((rgb >> 8) & 0xff) + 114 * (rgb & 0xff)) / 1000;
                data[x + y * width] = (byte) luma;
            }
        }
        return data;
    }
}
