/*
 * Runs one round of a shooting level: it builds the Level, countdown timer and aiming camera,
 * turns touches and keys into shots, counts hits against the level's quota and decides when the
 * round is won or lost. The screen calls update each frame. update drives the breath-hold shield,
 * advances the level and checks the round end once started is set. It then ticks the clock, pushes
 * its text to the HUD and moves the gun to the aim point. Shots go from fireShot to checkHits,
 * which raises hitsMade that checkRoundEnd later reads with the gun's maxAmmo and the clock text.
 * Results and pack purchases go to the shared GameSettings profile, which is saved when packs are
 * used and when a round is won.
 */
package com.zalratra.makarov.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Disposable;
import com.zalratra.makarov.audio.CameraController;
import com.zalratra.makarov.audio.GameSettings;
import com.zalratra.makarov.audio.SoundPlayer;
import com.zalratra.makarov.game.sprite.Actor2;
import com.zalratra.makarov.game.sprite.CountdownTimer;
import com.zalratra.makarov.game.sprite.Decor;
import com.zalratra.makarov.game.sprite.Player;
import com.zalratra.makarov.levelselect.BaseGame;
import com.zalratra.makarov.levelselect.GameScreen;
import com.zalratra.makarov.levelselect.LevelSelectScreen;

/**
 * Game world.
 */
public class LevelController extends InputAdapter implements Disposable {

    /**
     * Tag passed to Gdx.app.log and debug for this class's messages.
     */
    private static final String logTag = "f";

    /**
     * Rebuilt by every init, so anything holding an earlier Level or its gun no longer sees the
     * live round after R.
     */
    public Level level;
    private BaseGame game;
    /**
     * Copied from profile.isLeftHanded in init; it picks which half of the screen fires in
     * touchDown.
     */
    private boolean mirrored;
    public boolean paused;
    /**
     * Half the screen width in pixels, read once in init, so a later resize is not reflected until
     * init runs again.
     */
    private float halfViewportWidth;
    public boolean ready;
    /**
     * Set by the info dialog's Play. The clock and the round's end wait for it. init() leaves it,
     * so after R they keep running.
     */
    public boolean started;

    public boolean roundOver;
    /**
     * Seconds left before a detected end condition is applied; every end branch in checkRoundEnd
     * counts it down.
     */
    private float roundEndDelay;

    private int lastHitCount;       // how many targets did we hit last time
    public int hitsMade;

    public GameSettings profile;
    /**
     * Reset to 0 by init and raised by fireShot only; computeStars divides by it.
     */
    private int shotsFired;

    public boolean roundLost;
    public boolean targetsDone;
    /**
     * How many entries of level.enemies checkHits tests, taken from level.enemyCount in init.
     */
    private int maxTargets;
    public int startingAmmo;

    /**
     * Rewritten every update with the timer's text; checkRoundEnd compares it with timeText to see
     * whether time has run out.
     */
    public com.badlogic.gdx.utils.StringBuilder timeBuilder;
    /**
     * Holds "00:00" from init, the clock text that counts as time up.
     */
    private com.badlogic.gdx.utils.StringBuilder timeText;
    public com.badlogic.gdx.utils.StringBuilder ammoText;
    public com.badlogic.gdx.utils.StringBuilder timePackText;
    public com.badlogic.gdx.utils.StringBuilder progressText;
    /**
     * All three HUD fields point at the same GameScreen: ammo count, clock text and progress text
     * each go through a different interface of it.
     */
    private TimeListener ammoLabel;
    private Dumpable timeLabel;
    private Describable hud;

    /**
     * Number of time packs used this round; each adds 5 to a timed round's score.
     */
    private float bonusCounter;

    private float speedMultiplier;

    /**
     * Where the current shot lands, reused for every shot.
     */
    private Vector3 shotPoint = new Vector3();
    public Vector3 touchPoint = new Vector3();

    public int levelIndex;
    public CameraController aimer;

    /**
     * Seconds of holding a touch left before the shield goes on; holdTimerLimit is then how long
     * it stays on. Both restart from the profile's breath-holding values.
     */
    private float holdTimer;
    private float holdTimerLimit;

    public boolean outOfAmmo;
    public boolean outOfTime;

    public CountdownTimer timer;

    /**
     * Set only when a timed round is won by quota.
     */
    public int score;

    /**
     * Random aim offset applied to shots fired while not shielded.
     */
    private int spread = 0;

    /**
     * Set by computeStars when a round is won, then written to the profile by saveLevelResult.
     */
    public int starCount;

    /**
     * The same GameScreen fills the hud, timeLabel and ammoLabel roles; the level is built at once
     * by init.
     */
    public LevelController(GameScreen hud, BaseGame game, int levelIndex) {
        this.hud = hud;
        timeLabel = hud;
        ammoLabel = hud;
        this.levelIndex = levelIndex;
        this.game = game;

        init();
    }

    private void backToMenu() {
        // Replaces the current screen with a fresh level select screen.
        game.setScreen(new LevelSelectScreen(game));
    }

    /**
     * Debug keyboard controls.
     */
    private void handleKeyboard(float deltaTime) {
        // While left shift is held this multiplies speedMultiplier every frame, so the factor
        // compounds each frame.
        if (Gdx.input.isKeyPressed(Input.Keys.SHIFT_LEFT))
            speedMultiplier *= 7;
        // camera left
        if (Gdx.input.isKeyPressed(Input.Keys.LEFT)) ;
        // camera right
        if (Gdx.input.isKeyPressed(Input.Keys.RIGHT)) ;
        // camera forward
        if (Gdx.input.isKeyPressed(Input.Keys.UP)) ;
        // camera backward
        if (Gdx.input.isKeyPressed(Input.Keys.DOWN)) ;

        // fire!
        if (Gdx.input.isKeyJustPressed(Input.Keys.SPACE)) {
            // if we're not dead/hurt
            fireShot();
        }
        // center view
        if (Gdx.input.isKeyPressed(Input.Keys.DEL))
            aimer.setTarget(0, 0);

        // zoom in/out
        float camSpeed = .5f * 10 * deltaTime;
        if (Gdx.input.isKeyPressed(Input.Keys.SHIFT_LEFT)) camSpeed *= 1;
        // camSpeed is 5 * deltaTime, so at 60 frames per second each held frame zooms by about
        // 0.083; COMMA zooms one way, PERIOD the other, SLASH goes back to 1.
        if (Gdx.input.isKeyPressed(Input.Keys.COMMA))
            aimer.zoomBy(camSpeed);
        if (Gdx.input.isKeyPressed(Input.Keys.PERIOD))
            aimer.zoomBy(-camSpeed);
        if (Gdx.input.isKeyPressed(Input.Keys.SLASH))
            aimer.setZoom(1);
    }

    /**
     * The timer starts from level.timeLimit, and the gun is placed at the aim point, so aimer must
     * exist before this runs.
     */
    private void createLevel() {
        // Level reads its own data from levelIndex, including the timeLimit and gun used next.
        level = new Level(levelIndex);
        timer = new CountdownTimer(level.timeLimit);
        level.gun.position.set(aimer.getTarget());
    }

    /**
     * Shoot like a boss.
     */
    private void fireShot() {
        // The gun field of the level built by init, so a reset shoots with the new gun.
        Player gun = level.gun;
        // A dead or hurt gun, or one with an empty magazine, does not fire, but the breath-hold
        // timers below are still reset.
        if (!gun.dead && !gun.hurt && gun.ammo > 0) {
            // shotsFired counts every shot, hit or miss, and later divides the quota in
            // computeStars.
            shotsFired++;

            // Both maxAmmo, which the HUD and the round end read, and ammo, which gates firing, go
            // down by one per shot and stop at zero.
            gun.attacking = true;

            SoundPlayer.INSTANCE.playSound(GameAssets.INSTANCE.sounds.gunShot);
            if (gun.maxAmmo > 0)
                gun.maxAmmo -= 1;
            if (gun.ammo > 0)
                gun.ammo -= 1;
            // Pushes the new maxAmmo to the HUD before hits are checked.
            ammoLabel.onTick(gun.maxAmmo);
            checkHits();
            // A shot always drops the shield, so the next steady shot needs the breath-hold cycle
            // in update to run again.
            gun.setShield(false);
            // after firing weirdly offseting shot a bit..
            aimer.setTarget(aimer.getTarget().x += MathUtils.random(-100, 100), aimer.getTarget().y += MathUtils.random(-100, 100));
        }
        // Any fire attempt, even one that did not shoot, restarts the breath-hold countdown from
        // the profile values.
        holdTimer = profile.breathHoldingDelay;
        holdTimerLimit = profile.breathHoldingLength;
    }

    /**
     * Tests one shot against the first maxTargets enemies; a single shot can score on several
     * enemies, and each enemy that reports hits adds to hitsMade and leaves a Decor mark at the
     * shot point.
     */
    private void checkHits() {
        // our bullets root
        if (level.gun.shielded) {
            // The shot starts from the centre of the gun's circle bounds, not from the touch
            // point. With spread at 0, MathUtils.random(-0, 0) returns 0, so both branches give
            // the same point.
            shotPoint.set(level.gun.circleBounds.x, level.gun.circleBounds.y, 0);
        } else if (!level.gun.shielded) {
            shotPoint.set(level.gun.circleBounds.x + MathUtils.random(-spread, spread), level.gun.circleBounds.y + MathUtils.random(-spread, spread), 0);
        }
        // check enemies
        for (int i = 0; i < maxTargets; i++) {
            Actor2 enemy = level.enemies.get(i);
            // collide returns how many hits this enemy takes from a circle of the gun's radius at
            // the shot point; zero means a miss.
            lastHitCount = enemy.collide(shotPoint.x, shotPoint.y, level.gun.circleBounds.radius);
            if (lastHitCount > 0) {
                // hitsMade is checked against level.hitQuota. For example, 3
                // hits with hitQuota 10 shows "3/10".
                hitsMade += lastHitCount;
                progressText.setLength(0);
                progressText.append(hitsMade).append("/").append(level.hitQuota);
                hud.describe(progressText);
                // objectCount rises together with each object added, so the two stay in step.
                level.objectCount++;
                level.objects.add(new Decor(shotPoint.x, shotPoint.y, lastHitCount));
            }
        }
    }

    /**
     * Spends one purchased ammo pack for five more shots.
     */
    public void useAmmoPack() {
        // Adds 5 to maxAmmo only; gun.ammo, which fireShot checks, is left as it is. The profile
        // is saved at once, so the spent pack stays spent even if the round is abandoned.
        if (profile.additionalBullets > 0) {
            SoundPlayer.INSTANCE.playSound(GameAssets.INSTANCE.sounds.reload);
            level.gun.maxAmmo += 5;
            profile.additionalBullets--;
            profile.save();
            // ammoText is cleared and refilled with the packs left, e.g. 3 becomes "2" after one
            // use.
            ammoText.setLength(0);
            ammoText.append(String.valueOf(profile.additionalBullets));
        }
    }

    /**
     * Spends one purchased time pack for five more seconds.
     */
    public void useTimePack() {
        // if purchased additional time and it is possible to get time right now
        if (profile.additionalTime > 0 && level.timeLimit > 0) {
            // Only timed rounds take time packs. Each adds 5 seconds to the timer and 1 to
            // bonusCounter, so the score formula gives those 5 seconds back.
            SoundPlayer.INSTANCE.playSound(GameAssets.INSTANCE.sounds.reload);
            timer.addTime(5);
            profile.additionalTime--;
            bonusCounter += 1;
            profile.save();
            timePackText.setLength(0);
            timePackText.append(String.valueOf(profile.additionalTime));
        }
    }

    /**
     * The round ends roundEndDelay seconds (3 from init) after an end condition first holds. The
     * two quota branches exclude each other, so a won round pays its coins once. The losing
     * branches can hold together, and each subtracts delta from the same cooldown, so the delay
     * then runs out about twice as fast.
     */
    public void checkRoundEnd(float delta) {

        // A positive timeLimit marks a timed round. In one with timeLimit 0, only the quota and
        // the ammo end it.
        if (level.timeLimit > 0) {
            // Time counts as up when the text the timer produced this frame matches timeText,
            // which init sets to "00:00".
            if (timeBuilder.equals(timeText)) {
                // our time is up, but we didn't make our quota, lose.
                if (hitsMade < level.hitQuota) {
                    // The shared cooldown only runs while this condition holds; it is not reset
                    // when the condition stops holding.
                    roundEndDelay -= delta;
                    if (roundEndDelay < 0) {
                        roundOver = true;
                        roundLost = true;
                        outOfTime = true;
                        // Every end branch sets its flags before pausing the game, so the screen
                        // can read the outcome once paused.
                        game.pause();
                    }
                }
            }
            // if we're met our quota
            if (hitsMade >= level.hitQuota) {
                roundEndDelay -= delta;
                if (roundEndDelay < 0) {
                    roundOver = true;
                    targetsDone = true;
                    // With timeLimit 60, one time pack and timer.seconds 20, score is 60 + 5 - 20
                    // = 45.
                    score = (int) (level.timeLimit + bonusCounter * 5 - timer.seconds);
                    starCount = computeStars(shotsFired, level.hitQuota);
                    saveLevelResult();
                    game.pause();
                }
            }
            // out of ammo, but we made our quota
            else if (level.gun.maxAmmo == 0 && hitsMade >= level.hitQuota) {
                roundEndDelay -= delta;
                if (roundEndDelay < 0) {
                    roundOver = true;
                    targetsDone = true;
                    starCount = computeStars(shotsFired, level.hitQuota);
                    saveLevelResult();
                    game.pause();
                }
            }
            // out of ammo and we did not finish round
            if (level.gun.maxAmmo == 0 && hitsMade < level.hitQuota) {
                roundEndDelay -= delta;
                if (roundEndDelay < 0) {
                    roundOver = true;
                    roundLost = true;
                    outOfAmmo = true;
                    game.pause();
                }
            }
        }

        // An untimed round ignores the clock and ends only by quota or ammo.
        if (level.timeLimit == 0) {
            // if we're met our quota
            if (hitsMade >= level.hitQuota) {
                roundEndDelay -= delta;
                if (roundEndDelay < 0) {
                    roundOver = true;
                    targetsDone = true;
                    starCount = computeStars(shotsFired, level.hitQuota);
                    saveLevelResult();
                    game.pause();
                }
            }
            // out of ammo, but we made our quota
            else if (level.gun.maxAmmo == 0 && hitsMade >= level.hitQuota) {
                roundEndDelay -= delta;
                if (roundEndDelay < 0) {
                    roundOver = true;
                    targetsDone = true;

                    starCount = computeStars(shotsFired, level.hitQuota);
                    saveLevelResult();
                    game.pause();
                }
            }
            // out of ammo and we did not finish round
            if (level.gun.maxAmmo == 0 && hitsMade < level.hitQuota) {
                roundEndDelay -= delta;
                if (roundEndDelay < 0) {
                    roundOver = true;
                    roundLost = true;
                    outOfAmmo = true;
                    // Only this losing branch saves the profile.
                    profile.save();
                    game.pause();
                }
            }
        }
    }

    @Override
    public void dispose() {
    }

    /**
     * shotsFired must be above zero. attempts is integer division: hitQuota 10 with 4 shots gives
     * 2, which earns 1 star and 14 coins, and 10 with 1 shot gives 10, which earns 3 stars and 70
     * coins.
     */
    public int computeStars(int shotsFired, int hitQuota) {

        // Adds 7 coins per attempt to playersPurse without saving; callers call saveLevelResult
        // right after, whose save stores the coins too. Both callers run only after hitsMade
        // reached the quota.
        int attempts = hitQuota / shotsFired;

        profile.playersPurse = profile.playersPurse + (attempts * 7);

        // 9 or more attempts gives 3 stars, 6 to 8 gives 2, below 6 gives 1.
        return attempts >= 9 ? 3 : (attempts < 9) && (attempts >= 6) ? 2 : (attempts < 6) ? 1 : 0;
    }

    /**
     * Stores starCount for levelIndex and unlocks the next level, e.g. levelIndex 7 sets stars7
     * and isLevelAvailable8. Index 36 only stores its stars, and an index outside 1 to 36 changes
     * nothing but still saves.
     */
    public void saveLevelResult() {
        if (levelIndex == 1) {
            profile.stars1 = starCount;
            profile.isLevelAvailable2 = true;
        }
        if (levelIndex == 2) {
            profile.stars2 = starCount;
            profile.isLevelAvailable3 = true;
        }
        if (levelIndex == 3) {
            profile.stars3 = starCount;
            profile.isLevelAvailable4 = true;
        }
        if (levelIndex == 4) {
            profile.stars4 = starCount;
            profile.isLevelAvailable5 = true;
        }
        if (levelIndex == 5) {
            profile.stars5 = starCount;
            profile.isLevelAvailable6 = true;
        }
        if (levelIndex == 6) {
            profile.stars6 = starCount;
            profile.isLevelAvailable7 = true;
        }
        if (levelIndex == 7) {
            profile.stars7 = starCount;
            profile.isLevelAvailable8 = true;
        }
        if (levelIndex == 8) {
            profile.stars8 = starCount;
            profile.isLevelAvailable9 = true;
        }
        if (levelIndex == 9) {
            profile.stars9 = starCount;
            profile.isLevelAvailable10 = true;
        }
        if (levelIndex == 10) {
            profile.stars10 = starCount;
            profile.isLevelAvailable11 = true;
        }
        if (levelIndex == 11) {
            profile.stars11 = starCount;
            profile.isLevelAvailable12 = true;
        }
        if (levelIndex == 12) {
            profile.stars12 = starCount;
            profile.isLevelAvailable13 = true;
        }
        if (levelIndex == 13) {
            profile.stars13 = starCount;
            profile.isLevelAvailable14 = true;
        }
        if (levelIndex == 14) {
            profile.stars14 = starCount;
            profile.isLevelAvailable15 = true;
        }
        if (levelIndex == 15) {
            profile.stars15 = starCount;
            profile.isLevelAvailable16 = true;
        }
        if (levelIndex == 16) {
            profile.stars16 = starCount;
            profile.isLevelAvailable17 = true;
        }
        if (levelIndex == 17) {
            profile.stars17 = starCount;
            profile.isLevelAvailable18 = true;
        }
        if (levelIndex == 18) {
            profile.stars18 = starCount;
            profile.isLevelAvailable19 = true;
        }
        if (levelIndex == 19) {
            profile.stars19 = starCount;
            profile.isLevelAvailable20 = true;
        }
        if (levelIndex == 20) {
            profile.stars20 = starCount;
            profile.isLevelAvailable21 = true;
        }
        if (levelIndex == 21) {
            profile.stars21 = starCount;
            profile.isLevelAvailable22 = true;
        }
        if (levelIndex == 22) {
            profile.stars22 = starCount;
            profile.isLevelAvailable23 = true;
        }
        if (levelIndex == 23) {
            profile.stars23 = starCount;
            profile.isLevelAvailable24 = true;
        }
        if (levelIndex == 24) {
            profile.stars24 = starCount;
            profile.isLevelAvailable25 = true;
        }
        if (levelIndex == 25) {
            profile.stars25 = starCount;
            profile.isLevelAvailable26 = true;
        }
        if (levelIndex == 26) {
            profile.stars26 = starCount;
            profile.isLevelAvailable27 = true;
        }
        if (levelIndex == 27) {
            profile.stars27 = starCount;
            profile.isLevelAvailable28 = true;
        }
        if (levelIndex == 28) {
            profile.stars28 = starCount;
            profile.isLevelAvailable29 = true;
        }
        if (levelIndex == 29) {
            profile.stars29 = starCount;
            profile.isLevelAvailable30 = true;
        }
        if (levelIndex == 30) {
            profile.stars30 = starCount;
            profile.isLevelAvailable31 = true;
        }
        if (levelIndex == 31) {
            profile.stars31 = starCount;
            profile.isLevelAvailable32 = true;
        }
        if (levelIndex == 32) {
            profile.stars32 = starCount;
            profile.isLevelAvailable33 = true;
        }
        if (levelIndex == 33) {
            profile.stars33 = starCount;
            profile.isLevelAvailable34 = true;
        }
        if (levelIndex == 34) {
            profile.stars34 = starCount;
            profile.isLevelAvailable35 = true;
        }
        if (levelIndex == 35) {
            profile.stars35 = starCount;
            profile.isLevelAvailable36 = true;
        }
        if (levelIndex == 36) {
            profile.stars36 = starCount;
        }
        profile.save();
    }

    /**
     * Resets every round counter and flag except started, which stays as it was. The order
     * matters: profile must be set before the breath-hold and pack values are read, aimer before
     * createLevel places the gun, and createLevel before maxTargets, startingAmmo and progressText
     * read the level.
     */
    public void init() {
        halfViewportWidth = Gdx.graphics.getWidth() * .5f;
        ready = true;
        shotsFired = 0;
        bonusCounter = 0;
        roundOver = false;
        outOfAmmo = false;
        outOfTime = false;
        timeBuilder = new com.badlogic.gdx.utils.StringBuilder();
        // Starts paused, so touchDown fires nothing until something clears paused.
        paused = true;
        profile = GameSettings.INSTANCE;
        mirrored = profile.isLeftHanded;

        aimer = new CameraController();
        // Starting aim point and zoom; createLevel copies this point into the gun's position.
        aimer.setTarget(14.6f, -668);
        aimer.setZoom(5);

        createLevel();
        lastHitCount = 0;

        maxTargets = level.enemyCount;
        roundEndDelay = 3;
        roundLost = false;
        timeText = new com.badlogic.gdx.utils.StringBuilder("00:00");
        targetsDone = false;

        startingAmmo = level.gun.maxAmmo;
        hitsMade = 0;

        holdTimer = profile.breathHoldingDelay;
        holdTimerLimit = profile.breathHoldingLength;

        // Records this level as the current one in the saved profile.
        profile.curLev = levelIndex;
        profile.saveCurrentLevel();

        ammoText = new com.badlogic.gdx.utils.StringBuilder();
        ammoText.append(String.valueOf(profile.additionalBullets));
        timePackText = new com.badlogic.gdx.utils.StringBuilder();
        timePackText.append(String.valueOf(profile.additionalTime));
        progressText = new com.badlogic.gdx.utils.StringBuilder();
        progressText.append(hitsMade).append("/").append(level.hitQuota);
    }

    /**
     * Debug keys: 1 pauses, 2 and 3 only set targetsDone or roundLost, without roundOver or any
     * saving. Returning false lets other processors see the key.
     */
    @Override
    public boolean keyDown(int keycode) {
        if (keycode == Input.Keys.NUM_1) {
            paused = true;
            game.pause();
        }
        // finish round
        if (keycode == Input.Keys.NUM_2) {
            targetsDone = true;
        }
        // complete time
        if (keycode == Input.Keys.NUM_3) {
            roundLost = true;
        }
        return false;
    }

    @Override
    public boolean keyUp(int keycode) {
        // R rebuilds the round on key release through init, which also replaces the timer, aimer
        // and level.
        if (keycode == Input.Keys.R) {
            init();
            Gdx.app.debug(logTag, "Game world resetted");
        } else if (keycode == Input.Keys.ESCAPE) {
            backToMenu();
        }
        return false;
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        // Ignored while paused. A touch fires only on the free-fire half: the left half normally
        // and the right half when mirrored, e.g. with an 800 pixel wide screen, x 300 fires unless
        // mirrored.
        if (!paused) {
            touchPoint.set(screenX, screenY, 0);
            Gdx.app.log(logTag, "touchPoint.x = " + touchPoint.x);
            Gdx.app.log(logTag, "half_of_viewport_width = " + halfViewportWidth);

            // check if we are in free fire zone (outside shield move zone), if so -- fire.
            if (mirrored) {
                if (touchPoint.x > halfViewportWidth) {
                    fireShot();
                }
            } else if (touchPoint.x < halfViewportWidth) {
                fireShot();
            }
        }
        return false;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        return false;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        // Returning true marks touch releases as handled, while the other touch handlers here
        // return false.
        return true;
    }

    // Advance game state
    public void update(float deltaTime) {
        // Holding a touch counts holdTimer down; once it drops below zero the shield comes on and
        // holdTimerLimit counts down, and when that runs out both reset and the shield drops. For
        // example, with a delay of 1 and a length of 2, the shield is on from about 1 to 3 seconds
        // of holding, then the cycle repeats. Releasing does not reset the timers; fireShot does.
        if (Gdx.input.isTouched()) {
            holdTimer -= deltaTime;
            if (holdTimer < 0) {
                if (!level.gun.shielded)
                    level.gun.setShield(true);
                holdTimerLimit -= deltaTime;
                if (holdTimerLimit < 0) {
                    holdTimer = profile.breathHoldingDelay;
                    holdTimerLimit = profile.breathHoldingLength;
                    level.gun.setShield(false);
                }
            }
        }
        level.update(deltaTime);

        // The round end is only checked after the info dialog's Play has set started.
        if (started) checkRoundEnd(deltaTime);

        timeBuilder.setLength(0);
        // Before started the timer ticks by 0, so the clock holds still but its text still reaches
        // the HUD.
        timeBuilder.append(timer.tick(started ? deltaTime : 0));
        timeLabel.dump(timeBuilder);
        // The gun follows the aim point every frame, after the level update.
        level.gun.position.set(aimer.getTarget());
        handleKeyboard(deltaTime);
    }
}
