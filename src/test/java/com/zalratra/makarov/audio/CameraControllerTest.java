/*
 * Checks that CameraController clamps zoom between 0.25 and 100 and that apply copies the zoom and
 * the aim point onto a libGDX camera.
 */
package com.zalratra.makarov.audio;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.utils.GdxNativesLoader;
import org.junit.Test;

public class CameraControllerTest {

    @Test
    public void zoomIsClampedAndAppliedWithTheAim() {
        GdxNativesLoader.load();
        CameraController aimer = new CameraController();
        OrthographicCamera camera = new OrthographicCamera(480, 480);
        aimer.setTarget(14.6f, -668);

        // Zooming by -5 lands on the 0.25 floor.
        aimer.zoomBy(-5);
        aimer.apply(camera);
        assertEquals(0.25f, camera.zoom, 0f);
        assertEquals(14.6f, camera.position.x, 0f);
        assertEquals(-668f, camera.position.y, 0f);

        // 500 is cut to the 100 ceiling.
        aimer.setZoom(500);
        aimer.apply(camera);
        assertEquals(100f, camera.zoom, 0f);
    }
}
