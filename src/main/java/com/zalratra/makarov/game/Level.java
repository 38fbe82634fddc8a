/*
 * Sets up one numbered level, then steps it forward and draws it on each call. The constructor
 * stores the number and runs init. init picks the targets, ammo, time limit and quota in
 * createWaves, then takes enemyCount from the filled array and sets objectCount to zero. Only
 * after that does it build the gun, because the gun takes the ammo count just chosen. From then
 * on, update advances the gun, the enemies and the objects by the given time, and render draws the
 * background under the enemies and objects. No method here adds or removes entries after init.
 * Every field except settings is public, so outside code can read or change the arrays and counts
 * between calls.
 */
package com.zalratra.makarov.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Array;
import com.zalratra.makarov.audio.GameSettings;
import com.zalratra.makarov.game.sprite.Actor2;
import com.zalratra.makarov.game.sprite.Backdrop;
import com.zalratra.makarov.game.sprite.CircleTrack;
import com.zalratra.makarov.game.sprite.Collectible;
import com.zalratra.makarov.game.sprite.Decor;
import com.zalratra.makarov.game.sprite.Emplacement;
import com.zalratra.makarov.game.sprite.Enemy;
import com.zalratra.makarov.game.sprite.Hazard;
import com.zalratra.makarov.game.sprite.AnimatedTarget;
import com.zalratra.makarov.game.sprite.Obstacle;
import com.zalratra.makarov.game.sprite.Player;
import com.zalratra.makarov.game.sprite.Target;
import com.zalratra.makarov.game.sprite.Target2;

/**
 * Holds one level's setup: targets in enemies, the gun, ammo, time limit and hit quota, all fixed
 * once by the constructor. render and update touch only the first enemyCount enemies and the first
 * objectCount objects, not the whole arrays.
 */
public class Level {
    private GameSettings settings;
    /**
     * Decor items. render and update reach only the first objectCount of them. init puts nothing
     * in this array and sets objectCount to 0, so it starts empty and unused.
     */
    public Array<Decor> objects;
    /**
     * Every target built by createWaves, in the order it was added. That order is also the draw
     * order in render, so a later entry is drawn after an earlier one.
     */
    public Array<Actor2> enemies;
    /**
     * Built by createGun once createWaves has set gunAmmo. Only update touches it here; render
     * does not draw it.
     */
    public Player gun;
    /**
     * Set per level in createWaves. Levels 6, 7, 13, 16, 18, 21, 26, 30 and 31 give a nonzero
     * value, and every other listed level sets 0f.
     */
    public float timeLimit;
    /**
     * Starting ammo, read by createGun. It must be set before createGun runs, or the gun would be
     * handed the default 0.
     */
    public int gunAmmo;
    public int hitQuota;
    /**
     * Chooses which block in createWaves runs. The constructor sets it before init, so the ifs see
     * the right value.
     */
    public int levelNumber;
    /**
     * Taken as enemies.size right after createWaves. An enemy added to the array later is skipped
     * by render and update unless this count is raised too. A count above the array size makes get
     * throw IndexOutOfBoundsException.
     */
    public int enemyCount;
    /**
     * Set to 0 by init, so the object loops in render and update run no times until a caller
     * raises it. Like enemyCount, it must stay at or below objects.size, or get throws.
     */
    public int objectCount;
    /**
     * Created once in init at a fixed offset and drawn first by render, beneath everything else
     * put into the batch that call.
     */
    public Backdrop background;
    /**
     * Log tag passed to Gdx.app.log in createGun.
     */
    public static final String TAG = "c";

    /**
     * Runs the whole setup at once and accepts any int. levelNumber is stored first because
     * createWaves reads it inside init.
     */
    public Level(int n) {
        levelNumber = n;
        init();
    }

    /**
     * The order of steps matters. createWaves fills enemies and the per-level numbers, enemyCount
     * can only be read after that, and createGun comes last because it reads gunAmmo.
     */
    private void init() {
        settings = GameSettings.INSTANCE;
        background = new Backdrop(-3456, -2068);

        enemies = new Array<>();
        objects = new Array<>();
        createWaves();

        // For level 20 this is 14: one Target2, seven AnimatedTargets, five Obstacles and one
        // Enemy.
        enemyCount = enemies.size;
        objectCount = 0;
        createGun();
        objects.iterator();
    }

    /**
     * Places the gun at a fixed 400, 240 and hands it gunAmmo. For level 3 that is 3; for a number
     * outside 1 to 36 it is 0.
     */
    private void createGun() {
        gun = new Player(400f, 240f, gunAmmo);
        // Gdx.app is set only once a libGDX backend has started, so building a Level outside a
        // running application fails at this call.
        Gdx.app.log(TAG, "Gun position = " + gun.position.x
                + ", " + gun.position.y);

    }

    // Sets ammo, time limit, hit quota and the targets for the current level number.
    private void createWaves() {
        // These are separate ifs on distinct numbers, so at most one block runs. A number outside
        // 1 to 36 matches none of them: enemies stays empty, enemyCount becomes 0, and gunAmmo,
        // timeLimit and hitQuota keep their default 0.
        if (levelNumber == 1) {
            gunAmmo = 12;
            timeLimit = 0f;
            hitQuota = 90;
            enemies.add(new Hazard("unmoving", false, -162f, 10f));
        }
        if (levelNumber == 2) {
            gunAmmo = 5;
            timeLimit = 0f;
            // Quotas are written as a value halved with integer division, so 60/2 gives 30.
            // Every dividend here is even, so nothing is truncated; an odd one such as 55/2 would
            // give 27. Level 1 sets 90 directly.
            hitQuota = 60/2;
            enemies.add(new Enemy("unmoving", false, -600f, 10f));
        }
        if (levelNumber == 3) {
            gunAmmo = 3;
            timeLimit = 0f;
            hitQuota = 40/2;
            // Three Enemy instances, as many as this level's gunAmmo. Their second argument rises
            // 10f, 15f, 20f while x swings between sides.
            enemies.add(new Enemy("unmoving", true, -521f, 10f));
            enemies.add(new Enemy("unmoving", true, -771f, 15f));
            enemies.add(new Enemy("unmoving", true, 257f, 20f));

        }
        if (levelNumber == 4) {
            gunAmmo = 5;
            timeLimit = 0f;
            hitQuota = 54/2;
            enemies.add(new Hazard("moving", true, 539f, 20f));
            enemies.add(new Hazard("moving", true, 39f, 15f));
            enemies.add(new Hazard("moving", true, -1099f, 10f));
        }

        if (levelNumber == 5) {
            gunAmmo = 8;
            timeLimit = 0f;
            hitQuota = 120/2;
            // Two rows split by the second argument. The 15f row sits at x -400, 0 and 400; the
            // 10f row at -600, -200, 200 and 600. Both rows are spaced 400 apart.
            enemies.add(new Obstacle( -400f, 15f));
            enemies.add(new Obstacle( 0f, 15f));
            enemies.add(new Obstacle( 400f, 15f));
            enemies.add(new Obstacle( -600f, 10f));
            enemies.add(new Obstacle( -200f, 10f));
            enemies.add(new Obstacle( 200f, 10f));
            enemies.add(new Obstacle( 600f, 10f));
        }
        if (levelNumber == 6) {
            gunAmmo = 13;
            // Time limits are halved in float arithmetic: 50f/2 is 25.0 here, and 26f/2 in level 31
            // gives 13.0 with no rounding.
            timeLimit = 50f/2;
            hitQuota = 160/2;
            // Eight AnimatedTargets spaced 150 apart in x, from -800 to 250.
            enemies.add(new AnimatedTarget(-800f, 10f));
            enemies.add(new AnimatedTarget(-650f, 10f));
            enemies.add(new AnimatedTarget(-500f, 10f));
            enemies.add(new AnimatedTarget(-350f, 10f));
            enemies.add(new AnimatedTarget(-200f, 10f));
            enemies.add(new AnimatedTarget(-50f, 10f));
            enemies.add(new AnimatedTarget( 100f, 10f));
            enemies.add(new AnimatedTarget( 250f, 10f));


        }
        if (levelNumber == 7) {
            gunAmmo = 12;
            timeLimit = 60f/2;
            hitQuota = 160/2;
            // Level 7 adds eleven entries: seven Obstacles spread over the 10f, 15f and 20f
            // values, and four AnimatedTargets 100 apart at 15f.
            enemies.add(new Obstacle( -974f, 10f));
            enemies.add(new Obstacle( 57f, 10f));
            enemies.add(new Obstacle( 946f, 10f));

            enemies.add(new Obstacle( -730f, 15f));
            enemies.add(new Obstacle( 689f, 15f));

            enemies.add(new AnimatedTarget(-400f, 15f));
            enemies.add(new AnimatedTarget(-300f, 15f));
            enemies.add(new AnimatedTarget(-200f, 15f));
            enemies.add(new AnimatedTarget(-100f, 15f));

            enemies.add(new Obstacle( -534f, 20f));

            enemies.add(new Obstacle( 515f, 20f));
        }
        if (levelNumber == 8) {
            gunAmmo = 12;
            timeLimit = 0f;
            hitQuota = 160 / 2;
            // Levels 8, 9 and 10 each place one sprite of a different class (CircleTrack, Target,
            // Target2), all at 10f.
            enemies.add(new CircleTrack(-330f, 10f));
        }
        if (levelNumber == 9) {
            gunAmmo = 8;
            timeLimit = 0f;
            hitQuota = 80 / 2;
            enemies.add(new Target(-330f, 10f));
        }
        if (levelNumber == 10) {
            gunAmmo = 15;
            timeLimit = 0f;
            hitQuota = 100 / 2;
            enemies.add(new Target2(-400f, 10f));
        }
        if (levelNumber == 11) {
            gunAmmo = 7;
            timeLimit = 0f;
            hitQuota = 100 / 2;
            // The Collectibles step 400 apart in x, from -1100 to 500, while the second value goes
            // 10f, 10f, 15f, 15f, 20f.
            enemies.add(new Collectible(-1100f, 10f));
            enemies.add(new Collectible(-700f, 10f));
            enemies.add(new Collectible(-300f, 15f));
            enemies.add(new Collectible(100f, 15f));
            enemies.add(new Collectible(500f, 20f));
        }
        if (levelNumber == 12) {
            gunAmmo = 12;
            timeLimit = 0f;
            hitQuota = 164 / 2;
            // This Enemy form takes two booleans and a sixth float. The six entries each get a
            // different sixth value, from 0.1f to 4f, passed as written.
            enemies.add(new Enemy("unmoving", false, true, -1070f, 10f, 0.1f));
            enemies.add(new Enemy("unmoving", false, true, 856f, 10f, 4f));
            enemies.add(new Enemy("unmoving", false, true, -690f, 15f, 3f));
            enemies.add(new Enemy("unmoving", false, true, 555f, 15f, 1f));
            enemies.add(new Enemy("unmoving", false, true, -450f, 20f, 1.8f));
            enemies.add(new Enemy("unmoving", false, true, 367f, 20f, 0.5f));
        }
        if (levelNumber == 13) {
            gunAmmo = 10;
            timeLimit = 60f/2;
            hitQuota = 140/2;
            // Eight Collectibles 100 apart in x, from -320 to 380, all at 20f.
            enemies.add(new Collectible( -320f, 20f));
            enemies.add(new Collectible( -220f, 20f));
            enemies.add(new Collectible( -120f, 20f));
            enemies.add(new Collectible( -20f, 20f));
            enemies.add(new Collectible( 80f, 20f));
            enemies.add(new Collectible( 180f, 20f));
            enemies.add(new Collectible( 280f, 20f));
            enemies.add(new Collectible( 380f, 20f));
        }
        if (levelNumber == 14) {
            gunAmmo = 6;
            timeLimit = 0f;
            hitQuota = 40 / 2;
            // Levels 14 and 15 both use an Emplacement at -1000, 10f. Level 15 adds a second one
            // at -700, 15f.
            enemies.add(new Emplacement(-1000f, 10f));
        }
        if (levelNumber == 15) {
            gunAmmo = 10;
            timeLimit = 0f;
            hitQuota = 80 / 2;
            enemies.add(new Emplacement(-700f, 15f));
            enemies.add(new Emplacement(-1000f, 10f));
        }
        if (levelNumber == 16) {
            gunAmmo = 7;
            timeLimit = 40f/2;
            hitQuota = 100 / 2;
            enemies.add(new Target(113f,20f));
            enemies.add(new Emplacement(-700f, 15f));
        }
        if (levelNumber == 17) {
            gunAmmo = 8;
            timeLimit = 0f;
            hitQuota = 92 / 2;
            enemies.add(new Enemy("immobile", true, -250f, 25f));
            enemies.add(new Enemy("immobile", true, 250f, 25f));
            enemies.add(new Enemy("immobile", true, -570f, 20f));
            enemies.add(new Enemy("immobile", true, 639f, 15f));
            enemies.add(new Enemy("immobile", true, -1000f, 10f));
        }
        if (levelNumber == 18) {
            gunAmmo = 10;
            timeLimit = 50f/2;
            hitQuota = 140 / 2;
            // Each Hazard is moved on y with translateY after it is built and before it is stored.
            // The outer pair at x -450 and 450 moves by 50, and the three inner ones by 300.
            Hazard fire1 = new Hazard("moving", false, -450f, 25f);
            fire1.translateY(50f);
            enemies.add(fire1);
            Hazard fire2 = new Hazard("moving", false, -300f, 25f);
            fire2.translateY(300f);
            enemies.add(fire2);
            Hazard fire3 = new Hazard("moving", false, 0f, 25f);
            fire3.translateY(300f);
            enemies.add(fire3);
            Hazard fire4 = new Hazard("moving", false, 300f, 25f);
            fire4.translateY(300f);
            enemies.add(fire4);
            Hazard fire5 = new Hazard("moving", false, 450f, 25f);
            fire5.translateY(50f);
            enemies.add(fire5);
        }
        if (levelNumber == 19) {
            gunAmmo = 16;
            timeLimit = 0f;
            hitQuota = 260 / 2;
            enemies.add(new Enemy("moving", false, 200f, 20f));
            enemies.add(new Enemy("moving", false, 321f, 20f));
        }
        if (levelNumber == 20) {
            gunAmmo = 26;
            timeLimit = 0f;
            hitQuota = 400 / 2;
            enemies.add(new Target2(-1000f, 10f));
            enemies.add(new AnimatedTarget(0f, 15f));
            enemies.add(new AnimatedTarget(100f, 15f));
            enemies.add(new AnimatedTarget(200f, 15f));
            enemies.add(new AnimatedTarget(300f, 15f));
            enemies.add(new AnimatedTarget(400f, 15f));
            enemies.add(new AnimatedTarget(500f, 15f));
            enemies.add(new AnimatedTarget(600f, 15f));

            enemies.add(new Obstacle(80f, 20f));
            enemies.add(new Obstacle(160f, 20f));
            enemies.add(new Obstacle(240f, 20f));
            enemies.add(new Obstacle(320f, 20f));
            enemies.add(new Obstacle(380f, 20f));

            enemies.add(new Enemy("unmoving", false, true, 830f, 10f, 1f));
        }
        if (levelNumber == 21) {
            gunAmmo = 12;
            timeLimit = 50f/2;
            hitQuota = 140 / 2;
            enemies.add(new Target(-450f, 20f));
            enemies.add(new Target(-200f, 20f));
            enemies.add(new Target(200f, 20f));
            enemies.add(new Target(450f, 20f));
        }
        if (levelNumber == 22) {
            gunAmmo = 20;
            timeLimit = 0f;
            hitQuota = 300 / 2;
            // One CircleTrack, then five Obstacles 200 apart at 20f and three more at 15f with
            // uneven x gaps, nine entries in all.
            enemies.add(new CircleTrack(-1000f, 10f));
            enemies.add(new Obstacle(-400f, 20f));
            enemies.add(new Obstacle(-200f, 20f));
            enemies.add(new Obstacle(0f, 20f));
            enemies.add(new Obstacle(200f, 20f));
            enemies.add(new Obstacle(400f, 20f));

            enemies.add(new Obstacle(-104f, 15f));
            enemies.add(new Obstacle(123f, 15f));
            enemies.add(new Obstacle(337f, 15f));
        }
        if (levelNumber == 23) {
            gunAmmo = 13;
            timeLimit = 0f;
            hitQuota = 180 / 2;
            enemies.add(new Obstacle(40f, 20f));
            enemies.add(new Obstacle(120f, 20f));
            enemies.add(new Obstacle(200f, 20f));
            enemies.add(new Obstacle(280f, 20f));
            enemies.add(new Obstacle(360f, 20f));
            enemies.add(new Obstacle(440f, 20f));
            enemies.add(new Obstacle(520f, 20f));
            enemies.add(new Emplacement(-790f, 15f));
        }
        if (levelNumber == 24) {
            gunAmmo = 13;
            timeLimit = 0f;
            hitQuota = 200 / 2;
            enemies.add(new Target2(-900f, 10f));
            enemies.add(new Target2(300f, 15f));
        }
        if (levelNumber == 25) {
            gunAmmo = 9;
            timeLimit = 0f;
            hitQuota = 152 / 2;
            enemies.add(new Collectible(-380f, 25f));
            enemies.add(new Collectible(389f, 25f));
            enemies.add(new Collectible(-500f, 20f));
            enemies.add(new Collectible(-300f, 20f));
            enemies.add(new Collectible(0f, 20f));
            enemies.add(new Collectible(300f, 20f));
            enemies.add(new Collectible(500f, 20f));
            // Enemy is moved with shiftY, while Hazard uses translateY. Either way the offset is
            // applied before add, and add stores that same object.
            Enemy enemy1 = new Enemy("unmoving", true, -23f, 25f);
            enemy1.shiftY(350f);
            enemies.add(enemy1);
        }
        if (levelNumber == 26) {
            gunAmmo = 15;
            timeLimit = 90f/2;
            hitQuota = 180 / 2;
            enemies.add(new Enemy("unmoving", false, true, -410f, 25f, 1f));
            enemies.add(new Enemy("unmoving", false, true, -210f, 25f, 5f));
            enemies.add(new Enemy("unmoving", false, true, -10f, 25f, 3f));
            enemies.add(new Enemy("unmoving", false, true, 190f, 25f, 2f));
            enemies.add(new Enemy("unmoving", false, true, 390f, 25f, 4f));
        }
        if (levelNumber == 27) {
            gunAmmo = 8;
            timeLimit = 0f;
            hitQuota = 152 / 2;
            Enemy enemy1 = new Enemy("unmoving", false, -16f, 25f);
            enemy1.shiftY(300f);
            enemies.add(enemy1);
        }
        if (levelNumber == 28) {
            gunAmmo = 7;
            timeLimit = 0f;
            hitQuota = 140 / 2;
            Enemy enemy1 = new Enemy("unmoving", false, -16f, 25f);
            enemy1.shiftY(300f);
            enemies.add(enemy1);
            // Here the two booleans are true then false, the reverse of levels 12, 20 and 26,
            // which pass false then true.
            enemies.add(new Enemy("moving", true, false, -790f, 15f, 1f));
            enemies.add(new Enemy("moving", true, false, 0f, 15f, 3f));
            enemies.add(new Enemy("moving", true, false, 600f, 15f, 2f));
            enemies.add(new Hazard("moving", true, -1000f, 10f));
            enemies.add(new Hazard("moving", true, 0f, 10f));
        }
        if (levelNumber == 29) {
            gunAmmo = 20;
            timeLimit = 0f;
            hitQuota = 320 / 2;
            // The Enemy and the Hazard get the same 350 y offset, while the Target at x 40 stays
            // where its constructor puts it.
            Enemy en1 = new Enemy("moving", false, -490f, 25f);
            en1.shiftY(350f);
            enemies.add(en1);
            Hazard fr1 = new Hazard("moving", false, 200f, 25f);
            fr1.translateY(350f);
            enemies.add(fr1);
            enemies.add(new Target(40f, 25f));
        }
        if (levelNumber == 30) {
            gunAmmo = 18;
            timeLimit = 80f/2;
            hitQuota = 300 / 2;
            // Seventeen Obstacles 50 apart from -400 to 400, then six AnimatedTargets 100 apart
            // from -100 to 400, so enemyCount becomes 23.
            enemies.add(new Obstacle(-400f, 20f));
            enemies.add(new Obstacle(-350f, 20f));
            enemies.add(new Obstacle(-300f, 20f));
            enemies.add(new Obstacle(-250f, 20f));
            enemies.add(new Obstacle(-200f, 20f));
            enemies.add(new Obstacle(-150f, 20f));
            enemies.add(new Obstacle(-100f, 20f));
            enemies.add(new Obstacle(-50f, 20f));
            enemies.add(new Obstacle(0f, 20f));
            enemies.add(new Obstacle(50f, 20f));
            enemies.add(new Obstacle(100f, 20f));
            enemies.add(new Obstacle(150f, 20f));
            enemies.add(new Obstacle(200f, 20f));
            enemies.add(new Obstacle(250f, 20f));
            enemies.add(new Obstacle(300f, 20f));
            enemies.add(new Obstacle(350f, 20f));
            enemies.add(new Obstacle(400f, 20f));

            enemies.add(new AnimatedTarget(-100f, 10f));
            enemies.add(new AnimatedTarget(0f, 10f));
            enemies.add(new AnimatedTarget(100f, 10f));
            enemies.add(new AnimatedTarget(200f, 10f));
            enemies.add(new AnimatedTarget(300f, 10f));
            enemies.add(new AnimatedTarget(400f, 10f));
        }
        if (levelNumber == 31) {
            gunAmmo = 3;
            timeLimit = 26f/2;
            hitQuota = 60 / 2;
            // Three entries, all at 20f: a Hazard at x -40 between Enemies at -550 and 500, with 3
            // ammo.
            enemies.add(new Enemy("unmoving", true, -550f, 20f));
            enemies.add(new Hazard("unmoving", true, -40f, 20f));
            enemies.add(new Enemy("unmoving", true, 500f, 20f));
        }
        if (levelNumber == 32) {
            gunAmmo = 20;
            timeLimit = 0f;
            hitQuota = 320/2;
            // Two Target2 entries at 15f on either side of a CircleTrack at 20f.
            enemies.add(new Target2(-700f, 15f));
            enemies.add(new CircleTrack(-200f, 20f));
            enemies.add(new Target2(400f, 15f));
        }
        if (levelNumber == 33) {
            gunAmmo = 5;
            timeLimit = 0f;
            hitQuota = 140/2;
            enemies.add(new Collectible(-170f, 20f));
            enemies.add(new Collectible(380f, 20f));
            enemies.add(new Target2(-195f, 10f));
        }
        if (levelNumber == 34) {
            gunAmmo = 10;
            timeLimit = 0f;
            hitQuota = 300/2;
            // Six moving Enemies at 20f with uneven x gaps, from -506 to 500.
            enemies.add(new Enemy("moving", false, -506f, 20f));
            enemies.add(new Enemy("moving", false, -400f, 20f));
            enemies.add(new Enemy("moving", false, 50f, 20f));
            enemies.add(new Enemy("moving", false, 150f, 20f));
            enemies.add(new Enemy("moving", false, 300f, 20f));
            enemies.add(new Enemy("moving", false, 500f, 20f));
        }
        if (levelNumber == 35) {
            gunAmmo = 4;
            timeLimit = 0f;
            hitQuota = 100/2;
            // Five Targets 100 apart at 25f, with 4 ammo.
            enemies.add(new Target(-200f, 25f));
            enemies.add(new Target(-100f, 25f));
            enemies.add(new Target(0f, 25f));
            enemies.add(new Target(100f, 25f));
            enemies.add(new Target(200f, 25f));
        }
        if (levelNumber == 36) {
            gunAmmo = 5;
            timeLimit = 0f;
            hitQuota = 200/2;
            // In the last level the only Hazard is moved by 260 on y before it is stored, and a
            // Target2 follows it in the array.
            Hazard fr1 = new Hazard("unmoving", false, 46f, 25f);
            fr1.translateY(260f);
            enemies.add(fr1);
            enemies.add(new Target2(-200f, 10f));
        }
}

    /**
     * Draws in call order: background, then enemies, then objects. It never calls begin or end on
     * the batch; those are left to the caller.
     */
    public void render(SpriteBatch batch) {
        background.draw(batch);
        for (int i = 0; i < enemyCount; i++){
            enemies.get(i).draw(batch);
        }
        for (int i = 0; i < objectCount; i++){
            objects.get(i).draw(batch);
        }

    }

    /**
     * Advances in a fixed order on each call: the gun first, then enemies by index, then objects.
     * The same deltaTime is passed to each.
     */
    public void update(float deltaTime) {
        gun.update(deltaTime);
        //actors
        for (int i = 0; i < enemyCount; i++){
            // Index order matches render, so the entry at index 0 both updates first and draws
            // first.
            enemies.get(i).update(deltaTime);
        }
        //decor
        for (int i = 0; i < objectCount; i++){
            // Reached only when objectCount is above 0, which init never sets.
            objects.get(i).update(deltaTime);
        }

    }

}
