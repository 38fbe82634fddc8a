/*
 * Holds a camera target point and a zoom kept within 0.25 to 100. apply copies both onto a libGDX
 * OrthographicCamera and calls update so its matrices match. getTarget returns the live vector, so
 * changes made to it show on the next apply.
 */
package com.zalratra.makarov.audio;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;

public class CameraController {

    private final float MIN_ZOOM = 0.25f, MAX_ZOOM = 100f;
    private final float smoothness = 4f;

    private Vector2 target = new Vector2();
    private float zoom = 1f;

    public void zoomBy(float add) {
        // From zoom 1, zoomBy(-2) asks for -1, which setZoom clamps to 0.25.
        setZoom(zoom + add);
    }

    public void apply(OrthographicCamera camera) {
        Vector3 position = camera.position;
        position.x = target.x;
        position.y = target.y;

        camera.zoom = zoom;

        camera.update();
    }

    public Vector2 getTarget() {
        return target;
    }

    public void setTarget(float x, float y) {
        target.set(x, y);
    }

    public void setZoom(float zoom) {
        this.zoom = MathUtils.clamp(zoom, MIN_ZOOM, MAX_ZOOM);
    }
}
