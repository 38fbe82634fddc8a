/*
 * Abstract base for game sprites that holds the transform, motion, bounds, an optional Box2D body
 * and an animation clock. Subclasses supply drawing and a collide method that returns an int
 * score. Each frame, update advances stateTime. Then, if there is no body, it moves the actor from
 * its own velocity; if there is a body, it copies position and rotation from the body.
 */
package com.zalratra.makarov.game.sprite;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;

public abstract class Actor2 {

    public Vector2 position = new Vector2();
    public Vector2 size = new Vector2(1, 1);
    public Vector2 origin = new Vector2();
    public Vector2 scale = new Vector2(1, 1);
    public float rotation = 0.0f;
    public Vector2 velocity = new Vector2();
    /**
     * update clamps velocity to plus or minus this value on each axis, so the default caps speed
     * at 1 unit per second unless a subclass raises it.
     */
    public Vector2 maxVelocity = new Vector2(1, 1);
    public Vector2 deceleration = new Vector2();
    public Vector2 acceleration = new Vector2();
    public Rectangle bounds = new Rectangle();
    public Circle circleBounds = new Circle();
    /**
     * When set, the physics body owns position and rotation, and update ignores velocity,
     * acceleration and deceleration.
     */
    public Body body;
    public float stateTime;
    public Animation animation;

    /**
     * Resetting stateTime makes the new animation start from its first frame.
     */
    public void setAnimation(Animation animation) {
        this.animation = animation;
        stateTime = 0;
    }

    public abstract void draw(SpriteBatch batch);

    public abstract int collide(float x, float y, float radius);

    /**
     * Velocity is updated before position, so this frame's acceleration already moves the actor.
     * For example, with velocity.x 0, acceleration.x 2, maxVelocity.x 1 and delta 0.5, velocity
     * becomes 1 after clamping and position.x gains 0.5.
     */
    public void update(float delta) {
        stateTime += delta;
        if (body == null) {
            updateX(delta);
            updateY(delta);
            position.x += velocity.x * delta;
            position.y += velocity.y * delta;
        } else {
            position.set(body.getPosition());
            // Box2D angles are in radians, while the rotation passed to SpriteBatch.draw is in
            // degrees.
            rotation = body.getAngle() * MathUtils.radiansToDegrees;
        }
    }

    // Slows the velocity towards zero, applies acceleration and clamps to the maximum.
    protected void updateX(float delta) {
        // Deceleration stops at zero and never reverses direction: velocity 3 with deceleration 10
        // and delta 0.5 gives 3 - 5 = -2, which Math.max raises to 0.
        if (velocity.x != 0) {
            if (velocity.x > 0) {
                velocity.x = Math.max(velocity.x - deceleration.x * delta, 0);
            } else {
                velocity.x = Math.min(velocity.x + deceleration.x * delta, 0);
            }
        }
        // Acceleration is added after slowing, so an actor at rest can still start moving in the
        // same step.
        velocity.x += acceleration.x * delta;
        velocity.x = MathUtils.clamp(velocity.x, -maxVelocity.x, maxVelocity.x);
    }

    /**
     * Same steps as updateX, applied to the vertical axis.
     */
    protected void updateY(float delta) {
        if (velocity.y != 0) {
            if (velocity.y > 0) {
                velocity.y = Math.max(velocity.y - deceleration.y * delta, 0);
            } else {
                velocity.y = Math.min(velocity.y + deceleration.y * delta, 0);
            }
        }
        velocity.y += acceleration.y * delta;
        velocity.y = MathUtils.clamp(velocity.y, -maxVelocity.y, maxVelocity.y);
    }

}
