/*
 * A shooter sprite whose flags choose its animation: attacking for firing, hurt for reloading and
 * dead for an empty gun, with idle when none is set. update runs the reload countdown first and
 * then checks the flags in order. Each later flag that is set replaces the animation, so dead wins
 * over hurt, and hurt wins over attacking. fire() refills ammo and starts the reload animation,
 * and die() marks the gun empty only when ammo is 0. draw offsets the large frames so one fixed
 * point of them lands on position.
 */
package com.zalratra.makarov.game.sprite;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.zalratra.makarov.audio.SoundPlayer;
import com.zalratra.makarov.game.GameAssets;

public class Player extends Actor2 {

    /**
     * Animation flags read by update; more than one can be set at once.
     */
    public boolean attacking, hurt, dead;
    public float scale2;

    // animation assets
    private Animation idleAnimation;
    private Animation attackAnimation;
    private Animation hurtAnimation;
    public Animation deathAnimation;

    /**
     * Drawn height of every frame; the widths are derived from it.
     */
    private float frameHeight;

    private Vector2 anchor;

    private float moveSpeed;

    public boolean shielded;

    private String name = Player.class.getSimpleName();

    private int attackStage;

    private float attackSize;

    /**
     * Rounds in the current load; 0 starts the countdown in updateHurt.
     */
    public int ammo;
    /**
     * Seconds left before an empty gun refills; fire() sets it to 2.
     */
    private float reloadTime;

    private Vector2 velocity2;
    private float drawY;

    private float idleWidth;
    private float drawX;

    private float hurtWidth;
    private float deathWidth;

    private float offsetX, offsetY;

    /**
     * Draw positions of the four cartridge cases, each captured from position when its attack
     * stage begins.
     */
    private float shot1X, shot1Y, shot2X, shot2Y, shot3X, shot3Y, shot4X, shot4Y;

    public TextureRegion currentFrame;
    private TextureRegion shotFrame1, shotFrame2, shotFrame3, shotFrame4;

    private float phase;
    private boolean paused;

    private Vector2 target;

    private final float hitScale = 2f;
    private final float idleScale = 0.7f;

    public float spawnX, spawnY;
    /**
     * Capacity: a load holds at most 8 of it, and a value of 0 or less stops refilling.
     */
    public int maxAmmo;
    public Player(float x, float y, int _maxAm) {
        spawnX = x;
        spawnY = y;
        maxAmmo = _maxAm;
        initialize();
    }

    private void initialize() {
        position.set(spawnX, spawnY);

        // A small circle of radius 2.4 that update keeps on position.
        circleBounds.set(position.x, position.y, 2.4f);
        origin.set(size.x * 0.5f, size.y * 0.5f);

        attacking = false;
        hurt = false;
        dead = false;

        scale2 = 1;

        velocity2 = new Vector2();

        GameAssets.ShooterSprites g = GameAssets.INSTANCE.shooterSprites;
        idleAnimation = g.shootingSingleAnimation;
        attackAnimation = g.shootingAnimation;
        hurtAnimation = g.reloadAnimation;
        deathAnimation = g.emptyAnimation;

        shotFrame1 = g.cartridgeCase0;
        shotFrame2 = g.cartridgeCase1;
        shotFrame3 = g.cartridgeCase2;
        shotFrame4 = g.cartridgeCase3;

        paused = false;

        phase = MathUtils.random(0.0f, 1f);

        target = null;

        anchor = new Vector2(position.x, position.y);
        moveSpeed = 40;


        shielded = false;

        attackStage = 0;

        attackSize = 80;


        // Widths divide 1728 by each animation's height-to-width ratio: about 1424.57 for idle,
        // 1862.07 for hurt and 1430.46 for death.
        frameHeight = 1728;

        idleWidth = frameHeight / 1.213f;
        hurtWidth = frameHeight / 0.928f;
        deathWidth = frameHeight / 1.208f;

        // The point 27.5% across and 82.5% up the idle frame (about 391.76, 1425.6) is drawn on
        // position.
        offsetX = idleWidth * 0.275f;
        offsetY = frameHeight * 0.825f;
    }

    @Override
    public void draw(SpriteBatch batch) {
        // Non-looping lookup, so an animation holds its last frame once stateTime passes its end.
        currentFrame = (TextureRegion) animation.getKeyFrame(stateTime, false);
        // The attack animation is drawn at the idle width.
        if (animation == attackAnimation) {
            batch.draw(currentFrame.getTexture(),
                    drawX, drawY,
                    origin.x, origin.y,
                    idleWidth, frameHeight,
                    scale.x, scale.y,
                    rotation,
                    currentFrame.getRegionX(), currentFrame.getRegionY(),
                    currentFrame.getRegionWidth(), currentFrame.getRegionHeight(),
                    false, false);
        }

        if (animation == hurtAnimation) {
            batch.draw(currentFrame.getTexture(),
                    drawX, drawY,
                    origin.x, origin.y,
                    hurtWidth, frameHeight,
                    scale.x, scale.y,
                    rotation,
                    currentFrame.getRegionX(), currentFrame.getRegionY(),
                    currentFrame.getRegionWidth(), currentFrame.getRegionHeight(),
                    false, false);
        }
        if (animation == deathAnimation) {
            batch.draw(currentFrame.getTexture(),
                    drawX, drawY,
                    origin.x, origin.y,
                    deathWidth, frameHeight,
                    scale.x, scale.y,
                    rotation,
                    currentFrame.getRegionX(), currentFrame.getRegionY(),
                    currentFrame.getRegionWidth(), currentFrame.getRegionHeight(),
                    false, false);
        }
        if (animation == idleAnimation) {
            batch.draw(currentFrame.getTexture(),
                    drawX, drawY,
                    origin.x, origin.y,
                    idleWidth, frameHeight,
                    scale.x, scale.y,
                    rotation,
                    currentFrame.getRegionX(), currentFrame.getRegionY(),
                    currentFrame.getRegionWidth(), currentFrame.getRegionHeight(),
                    false, false);
        }

        // Only the case for the current attackStage is drawn, at 80 by 80; after stage 4 no case
        // is shown.
        if (shotFrame1 != null) {
            if (attackStage == 1) {
                batch.draw(shotFrame1.getTexture(),
                    shot1X, shot1Y,
                    origin.x, origin.y,
                    attackSize, attackSize,
                    scale.x, scale.y,
                    rotation,
                    shotFrame1.getRegionX(), shotFrame1.getRegionY(),
                    shotFrame1.getRegionWidth(), shotFrame1.getRegionHeight(),
                    false, false);
            }

            if (attackStage == 2) {
                batch.draw(shotFrame2.getTexture(),
                        shot2X, shot2Y,
                        origin.x, origin.y,
                        attackSize, attackSize,
                        scale.x, scale.y,
                        rotation,
                        shotFrame2.getRegionX(), shotFrame2.getRegionY(),
                        shotFrame2.getRegionWidth(), shotFrame2.getRegionHeight(),
                        false, false);
            }

            if (attackStage == 3) {
                batch.draw(shotFrame3.getTexture(),
                        shot3X, shot3Y,
                        origin.x, origin.y,
                        attackSize, attackSize,
                        scale.x, scale.y,
                        rotation,
                        shotFrame3.getRegionX(), shotFrame3.getRegionY(),
                        shotFrame3.getRegionWidth(), shotFrame3.getRegionHeight(),
                        false, false);
            }

            if (attackStage == 4) {
                batch.draw(shotFrame4.getTexture(),
                        shot4X, shot4Y,
                        origin.x, origin.y,
                        attackSize, attackSize,
                        scale.x, scale.y,
                        rotation,
                        shotFrame4.getRegionX(), shotFrame4.getRegionY(),
                        shotFrame4.getRegionWidth(), shotFrame4.getRegionHeight(),
                        false, false);
            }
        }
    }

    @Override
    public int collide(float x, float y, float radius) {
        // The player never scores and takes no hits through collide.
        return 0;
    }

    @Override
    public void update(float delta) {

        super.update(delta);

        // The countdown runs before the flags are read, so a refill in this step shows the hurt
        // animation at once.
        updateHurt(delta);

        if (attacking) {
            if(animation != attackAnimation) {
                setAnimation(attackAnimation);
            }
            // The stage rises once per update, so each case position is captured, and each case
            // shown, for a single step.
            attackStage++;

            if(attackStage == 1) {
                shot1X = position.x + 100;
                shot1Y = position.y + 100;
            }
            if(attackStage == 2) {
                shot2X = position.x + 250;
                shot2Y = position.y + 250;
            }
            if(attackStage == 3) {
                shot3X = position.x + 450;
                shot3Y = position.y + 400;
            }
            if(attackStage == 4) {
                shot4X = position.x + 750;
                shot4Y = position.y + 600;
            }
            if (animation.isAnimationFinished(stateTime)) {
                attacking = false;
                attackStage = 0;
                die();
            }
        }

        if (hurt) {
            if(animation != hurtAnimation) {
                setAnimation(hurtAnimation);
            }
            // Once hurt clears, the idle block below switches back in this same call if no other
            // flag is set.
            if (animation.isAnimationFinished(stateTime)) {
                hurt = false;
            }
        }

        if (dead) {
            if(animation != deathAnimation) {
                setAnimation(deathAnimation);
            }
        }

        if(!attacking && !hurt && !dead) {
            if(animation != idleAnimation) {
                setAnimation(idleAnimation);
            }
        }

        // The draw corner is position minus fixed offsets, so the anchor point stays on position
        // whatever width is drawn.
        circleBounds.setPosition(position.x, position.y);
        drawY = position.y - offsetY*1f;
        drawX = position.x - offsetX*1f;
    }

    /**
     * Refills ammo: with maxAmmo 12 ammo becomes 8, and with 5 it becomes 5. It also shows the
     * reload animation, clears dead and resets the 2-second countdown. With maxAmmo 0 or less it
     * does nothing.
     */
    public void fire() {
        if(maxAmmo > 0) {
            reloadTime = 2;
            dead = false;
            hurt = true;
            SoundPlayer.INSTANCE.playSound(GameAssets.INSTANCE.sounds.reload);
            if (maxAmmo > 8) {
                ammo = 8;
            }
            if (maxAmmo <= 8) {
                ammo = maxAmmo;
            }
        }
    }


    // counts down while out of ammo, then refills
    public void updateHurt(float delta) {
        // ammo and reloadTime both start at 0, so the first update refills at once. With maxAmmo 0
        // or less, fire() does nothing and the countdown keeps falling.
        if(ammo == 0) {
            reloadTime -= delta;
            if (reloadTime < 0) {
                fire();
            }
        }
    }

    /**
     * Plays a sound on every call, even when state doesn't change.
     */
    public void setShield(boolean state) {
        shielded = state;
        // play shield sound
        if (state) SoundPlayer.INSTANCE.playSoundWithVolume(GameAssets.INSTANCE.sounds.inhale,1);

        // play unshield sound
        if (!state) SoundPlayer.INSTANCE.playSound(GameAssets.INSTANCE.sounds.exhale);
    }

    /**
     * Does nothing while rounds remain; the click sound plays only on the change into dead.
     */
    public void die() {
        if(ammo == 0) {
            hurt = false;
            attacking = false;
            if (!dead) SoundPlayer.INSTANCE.playSound(GameAssets.INSTANCE.sounds.gunClick);
            dead = true;
        }
    }


}
