/*
 * Loads every asset the game uses once, through one shared AssetManager, and exposes the results
 * through the single INSTANCE. load queues the atlas, nine sounds, a bitmap font and a string
 * bundle, then blocks until they are all loaded. It then copies localized texts into public String
 * fields and builds holder objects whose final fields point at atlas regions, animations, sounds
 * and fonts. Every public field stays null until load has run, so callers must call load before
 * reading them and call dispose only after that. Load failures are reported through the error
 * callback, and dispose releases the manager's assets together with the two fonts that Fonts
 * creates itself.
 */
package com.zalratra.makarov.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetErrorListener;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.I18NBundle;

import java.util.Locale;

/**
 * Содержит глобальный список всех ресурсов, используемых в игре.
 * Реализует интерфейсы Disposable и AssetErrorListener.
 */
public class GameAssets implements Disposable, AssetErrorListener {

    /**
     * Log tag passed to every Gdx.app.log and Gdx.app.error call in this class.
     */
    public static final String TAG = "a";

    /**
     * Only instance, since the constructor is private; the inner holder classes are non-static, so
     * they can only be created through this object, and that happens in load.
     */
    public static final GameAssets INSTANCE = new GameAssets();
    /**
     * Set by load and kept so that loadStrings and dispose can reach the same manager that loaded
     * everything.
     */
    public AssetManager assetManager;

    /**
     * Each holder below is created once in load after finishLoading, so all of them are null
     * before the first load call.
     */
    public BackgroundSprites backgroundSprites;
    public ShooterSprites shooterSprites;
    public TargetSprites targetSprites;
    public TableSprites tableSprites;
    public Pendulum2Sprites pendulumSprites;
    public PlateSprites plateSprites;
    public BottleAnimations bottleAnimations;
    public CanAnimations canAnimations;
    public HitEffect hitEffect;
    public Sounds sounds;
    public Fonts fonts;
    /**
     * Localized bundle taken from the manager in loadStrings; the String fields below are copies
     * of its entries.
     */
    public I18NBundle strings;

    // Строки
    public String shopTitle;
    public String settingsTitle;
    public String controlTitle;

    public String additBullets;
    public String addBulletTip1;
    public String addBulletTip2;
    public String addBulletTip3;

    public String additTime;
    public String addTimeTip1;
    public String addTimeTip2;
    public String addTimeTip3;

    public String buyDiamonds;
    public String notEnoughDiamonds;
    public String buy;
    public String free;

    public String aimingSkills;
    public String aimSkillTip1;
    public String aimSkillTip2;
    public String aimSkillTip3;

    public String disableAdTitle;
    public String disableAd;
    public String adIsRemoved;

    public String selectLevel;
    public String touchScreen;
    public String levelLabel;
    public String levelName;
    public String getLabel;
    public String pointsLabel;
    public String youHave;
    public String bullets;
    public String seconds;
    public String gameOver;
    public String bulletsRanOut;
    public String timeIsOver;
    public String pause;
    public String success;
    public String timeRes;
    public String scoresRes;

    /**
     * Default JVM locale in Locale.toString form, for example "ru_RU" or "en_US", recorded at the
     * start of load.
     */
    public String locale;

    private GameAssets() {}

    /**
     * Предварительная загрузка всех ресурсов
     *
     * @param assetManager Экземпляр AssetManager
     */
    public void load(AssetManager assetManager) {
        // Stored first because loadStrings and dispose read the field rather than the parameter.
        this.assetManager = assetManager;
        Gdx.app.log(TAG, assetManager.toString());
        // The listener is set before anything is queued, so a failure of any asset below reaches
        // error instead of being thrown by the manager.
        assetManager.setErrorListener(this);
        // Read from Locale.getDefault on each load call, so a second call picks up a changed
        // default locale.
        locale = Locale.getDefault().toString();

        // The atlas holds every sprite and animation frame used by the holder classes; its page
        // textures load with it.
        assetManager.load("images/makarov.pack.atlas", TextureAtlas.class);

        // Each path here must match one of the paths that Sounds reads back with get, or that
        // lookup fails.
        assetManager.load("sounds/click.ogg", Sound.class);
        assetManager.load("sounds/gun_click.ogg", Sound.class);
        assetManager.load("sounds/gun_shot.ogg", Sound.class);
        assetManager.load("sounds/reload.ogg", Sound.class);
        assetManager.load("sounds/inhale.ogg", Sound.class);
        assetManager.load("sounds/exhale.ogg", Sound.class);
        assetManager.load("sounds/gong.ogg", Sound.class);
        assetManager.load("sounds/table_hit.ogg", Sound.class);
        assetManager.load("sounds/countdown.ogg", Sound.class);

        // Queued through the manager; Fonts builds its own two BitmapFont objects from the same
        // file outside the manager.
        assetManager.load("images/troika.fnt", BitmapFont.class);

        // Base name of the bundle; I18NBundle picks the properties file for the current locale and
        // falls back to the base file.
        assetManager.load("strings/strings", I18NBundle.class);

        // ждать, пока все активы будут загружены
        assetManager.finishLoading();

        // Must run after finishLoading, because AssetManager.get throws for an asset that has not
        // finished loading.
        loadStrings();

        // Fetched by path; this is the same atlas instance that every sprite holder below
        // receives.
        TextureAtlas makarovAtlas = assetManager.get("images/makarov.pack.atlas");
        // включить фильтрацию линейной текстуры для каждой текстуры
        for (Texture texture : makarovAtlas.getTextures()) {
            // Linear filtering on every atlas page smooths sprites that are drawn scaled instead
            // of pixel-sampling them.
            texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        }

        // создать игровые ресурсы
        fonts = new Fonts();
        // Receives the manager rather than the atlas, because sounds are looked up by file path.
        sounds = new Sounds(assetManager);
        // Each holder resolves its regions by name inside its constructor, so renaming a region in
        // the atlas means changing the matching string in that constructor.
        backgroundSprites = new BackgroundSprites(makarovAtlas);
        shooterSprites = new ShooterSprites(makarovAtlas);
        targetSprites = new TargetSprites(makarovAtlas);
        tableSprites = new TableSprites(makarovAtlas);
        pendulumSprites = new Pendulum2Sprites(makarovAtlas);
        plateSprites = new PlateSprites(makarovAtlas);
        bottleAnimations = new BottleAnimations(makarovAtlas);
        canAnimations = new CanAnimations(makarovAtlas);
        hitEffect = new HitEffect(makarovAtlas);
    }

    /**
     * Copies each bundle entry into a field once, so that later screens read plain strings;
     * I18NBundle.get throws MissingResourceException for a key absent from the resolved files.
     */
    private void loadStrings() {
        // The class argument makes the lookup typed, so no cast is needed.
        strings = assetManager.get("strings/strings", I18NBundle.class);
        shopTitle = strings.get("shop_title");
        settingsTitle = strings.get("settings_title");
        controlTitle = strings.get("control_title");
        additBullets = strings.get("addit_bullets");
        addBulletTip1 = strings.get("add_bull_tip1");
        addBulletTip2 = strings.get("add_bull_tip2");
        addBulletTip3 = strings.get("add_bull_tip3");
        additTime = strings.get("addit_time");
        addTimeTip1 = strings.get("add_time_tip1");
        addTimeTip2 = strings.get("add_time_tip2");
        addTimeTip3 = strings.get("add_time_tip3");
        buyDiamonds = strings.get("buy_diamonds");
        notEnoughDiamonds = strings.get("not_enough_diamonds");
        buy = strings.get("buy");
        free = strings.get("free");
        aimingSkills = strings.get("aiming_skills");
        aimSkillTip1 = strings.get("aim_skill_tip1");
        aimSkillTip2 = strings.get("aim_skill_tip2");
        aimSkillTip3 = strings.get("aim_skill_tip3");
        disableAdTitle = strings.get("disable_ad_title");
        disableAd = strings.get("disable_ad");
        adIsRemoved = strings.get("ad_is_removed");
        selectLevel = strings.get("select_level");
        touchScreen = strings.get("touch_screen");
        // levelLabel and levelName both read the key "level", so they always hold the same text.
        levelLabel = strings.get("level");
        levelName = strings.get("level");
        getLabel = strings.get("get");
        pointsLabel = strings.get("points");
        youHave = strings.get("you_have");
        bullets = strings.get("bullets");
        seconds = strings.get("seconds");
        gameOver = strings.get("game_over");
        bulletsRanOut = strings.get("bullets_ran_out");
        timeIsOver = strings.get("time_is_over");
        pause = strings.get("pause");
        success = strings.get("success");
        // The keys timeRes and scoresRes are camelCase, unlike the other keys, and must match the
        // properties files exactly.
        timeRes = strings.get("timeRes");
        scoresRes = strings.get("scoresRes");
    }

    /** Класс, содержащий ссылки на спрайты фона */
    public class BackgroundSprites {
        /**
         * findRegion returns null for a name missing from the atlas, so any of these fields can be
         * null if the atlas lacks that name.
         */
        public final AtlasRegion background;
        public final AtlasRegion sky;
        public final AtlasRegion cloud1;
        public final AtlasRegion cloud2;
        public final AtlasRegion cloud3;
        public final AtlasRegion cloud4;
        public final AtlasRegion ten;
        public final AtlasRegion nine;
        public final AtlasRegion eight;
        public final AtlasRegion seven;
        public final AtlasRegion six;
        public final AtlasRegion five;
        public final AtlasRegion zero;
        public final AtlasRegion star;
        public final AtlasRegion timer;
        public final AtlasRegion pauseIcon;
        public final AtlasRegion aim;
        public final AtlasRegion timeActive;
        public final AtlasRegion bulletsActive;

        /**
         * Each field is read once by exact region name; the names cloud01 to cloud04 map to cloud1
         * to cloud4.
         */
        public BackgroundSprites(TextureAtlas atlas) {
            background = atlas.findRegion("background");
            sky = atlas.findRegion("sky");
            cloud1 = atlas.findRegion("cloud01");
            cloud2 = atlas.findRegion("cloud02");
            cloud3 = atlas.findRegion("cloud03");
            cloud4 = atlas.findRegion("cloud04");
            ten = atlas.findRegion("ten");
            nine = atlas.findRegion("nine");
            eight = atlas.findRegion("eight");
            seven = atlas.findRegion("seven");
            six = atlas.findRegion("six");
            five = atlas.findRegion("five");
            zero = atlas.findRegion("zero");
            star = atlas.findRegion("star");
            timer = atlas.findRegion("timer");
            pauseIcon = atlas.findRegion("pause");
            aim = atlas.findRegion("aim");
            timeActive = atlas.findRegion("time_active");
            bulletsActive = atlas.findRegion("bullets_active");
        }
    }

    /** Класс, содержащий спрайты стрелка */
    public class ShooterSprites {
        /**
         * First frame of the shooting sequence, also used alone for the still animation.
         */
        public final AtlasRegion shootingFrame;
        public final AtlasRegion bulletRegion;
        public final Animation shootingAnimation;
        public final Animation shootingSingleAnimation;
        public final Animation reloadAnimation;
        public final Animation emptyAnimation;
        public final AtlasRegion cartridgeCase0;
        public final AtlasRegion cartridgeCase1;
        public final AtlasRegion cartridgeCase2;
        public final AtlasRegion cartridgeCase3;
        public final AtlasRegion touchpadKnob;
        public final AtlasRegion touchpadBack;
        public final AtlasRegion ground;

        /**
         * The raw Animation type is built from an Array of AtlasRegion, so the unchecked warnings
         * are suppressed.
         */
        @SuppressWarnings("unchecked")
        public ShooterSprites(TextureAtlas atlas) {
            // The index argument selects the region named "shooting" whose index is 0, rather than
            // just the first match by name.
            shootingFrame = atlas.findRegion("shooting", 0);
            bulletRegion = atlas.findRegion("bullet");
            // All regions named "shooting", in the order the atlas lists them, become the frames
            // of the full shot.
            Array<AtlasRegion> shootingRegions = atlas.findRegions("shooting");
            // Each frame lasts 0.016666668 s, so 60 frames play per second; in NORMAL mode the
            // sequence plays once and then holds its last frame.
            shootingAnimation = new Animation(0.016666668F, shootingRegions,
                    Animation.PlayMode.NORMAL);
            // The same Array object is emptied and refilled so that it holds only shootingFrame
            // when the single-frame animation is built.
            shootingRegions.clear();
            shootingRegions.add(shootingFrame);
            // A single frame with zero duration gives a still pose that can be passed anywhere an
            // Animation is expected.
            shootingSingleAnimation = new Animation(0.0f, shootingRegions,
                    Animation.PlayMode.NORMAL);
            Array<AtlasRegion> reloadRegions = atlas.findRegions("reload");
            // Each frame lasts 0.06666667 s, so the rate is 15 frames per second; a 10-frame
            // reload would last about 0.67 s.
            reloadAnimation = new Animation(0.06666667F, reloadRegions,
                    Animation.PlayMode.NORMAL);
            Array<AtlasRegion> emptyRegions = atlas.findRegions("empty");
            // Uses the same 15 frames per second as the reload and also plays once.
            emptyAnimation = new Animation(0.06666667F, emptyRegions,
                    Animation.PlayMode.NORMAL);
            // The four casing sprites are the regions named "cartrige_case", spelled as in the
            // atlas, with indices 0 to 3.
            cartridgeCase0 = atlas.findRegion("cartrige_case", 0);
            cartridgeCase1 = atlas.findRegion("cartrige_case", 1);
            cartridgeCase2 = atlas.findRegion("cartrige_case", 2);
            cartridgeCase3 = atlas.findRegion("cartrige_case", 3);
            touchpadKnob = atlas.findRegion("touchpad_knob");
            touchpadBack = atlas.findRegion("touchpad_back");
            ground = atlas.findRegion("ground");
        }
    }

    /** Класс, содержащий спрайты мишени */
    public class TargetSprites {
        public final AtlasRegion figureTarget;
        public final AtlasRegion bullseye;
        public final AtlasRegion bullseyeTargetDown;
        public final AtlasRegion gongUp;
        public final AtlasRegion pendulum;
        public final AtlasRegion pendulumSupport;

        public TargetSprites(TextureAtlas atlas) {
            figureTarget = atlas.findRegion("figure_target");
            bullseye = atlas.findRegion("bullseye");
            bullseyeTargetDown = atlas.findRegion("bullseye_target_down");
            gongUp = atlas.findRegion("gong_up");
            pendulum = atlas.findRegion("pendulum");
            pendulumSupport = atlas.findRegion("pendulum_support");
        }
    }

    /** Класс, содержащий спрайты мишени маятник */
    public class Pendulum2Sprites {
        /**
         * Region names are abbreviated in the atlas: "pendulum2_targ" and the "pendulum2_supp"
         * variants.
         */
        public final AtlasRegion tyres;
        public final AtlasRegion pendulum2;
        public final AtlasRegion pendulum2Target;
        public final AtlasRegion pendulum2Support;
        public final AtlasRegion pendulum2Support2;
        public final AtlasRegion pendulum2Support3;

        public Pendulum2Sprites(TextureAtlas atlas) {
            tyres = atlas.findRegion("tyres");
            pendulum2 = atlas.findRegion("pendulum2");
            pendulum2Target = atlas.findRegion("pendulum2_targ");
            pendulum2Support = atlas.findRegion("pendulum2_supp");
            pendulum2Support2 = atlas.findRegion("pendulum2_supp2");
            pendulum2Support3 = atlas.findRegion("pendulum2_supp3");
        }
    }

    /** Класс, содержащий спрайты стола с мишенью */
    public class TableSprites {
        public final AtlasRegion table1;
        public final AtlasRegion table2;
        public final AtlasRegion table3;
        public final AtlasRegion table4;
        public final AtlasRegion table5;
        public final AtlasRegion tableTarget;

        public TableSprites(TextureAtlas atlas) {
            // The table regions use indices 1 to 5, not 0 to 4, so a lookup with index 0 finds
            // nothing here.
            table1 = atlas.findRegion("table", 1);
            table2 = atlas.findRegion("table", 2);
            table3 = atlas.findRegion("table", 3);
            table4 = atlas.findRegion("table", 4);
            table5 = atlas.findRegion("table", 5);
            tableTarget = atlas.findRegion("table_target");
        }
    }

    /** Класс, содержащий все спрайты мишени - тарелка на оси*/
    public class PlateSprites {
        public final AtlasRegion redPlate;
        public final AtlasRegion centralCircle;
        public final AtlasRegion leftSupport;
        public final AtlasRegion rightSupport;
        public final AtlasRegion rod;

        /**
         * Each field is looked up by its plain region name, with no index.
         */
        public PlateSprites(TextureAtlas atlas) {
            redPlate = atlas.findRegion("red_plate");
            centralCircle = atlas.findRegion("central_circle");
            leftSupport = atlas.findRegion("left_support");
            rightSupport = atlas.findRegion("right_support");
            rod = atlas.findRegion("rod");
        }
    }

    /** Класс, содержащий все спрайты и анимации, используемые для отрисовки бутылок */
    public class BottleAnimations {
        public final AtlasRegion bottle1Region;
        public final Animation bottle1Animation;
        public final AtlasRegion bottle2Region;
        public final Animation bottle2Animation;
        public final AtlasRegion bottle3Region;
        public final Animation bottle3Animation;
        public final AtlasRegion bottle4Region;
        public final Animation bottle4Animation;

        @SuppressWarnings("unchecked")
        public BottleAnimations(TextureAtlas atlas) {
            // Frame 0 of each bottle sequence is kept apart, so it can be drawn as a still before
            // the animation runs.
            bottle1Region = atlas.findRegion("bottle1", 0);
            Array<AtlasRegion> bottle1Regions = atlas.findRegions("bottle1");
            // Each bottle frame lasts 0.033333335 s, so the rate is 30 frames per second, and
            // every sequence plays once in NORMAL mode.
            bottle1Animation = new Animation(0.033333335F, bottle1Regions,
                    Animation.PlayMode.NORMAL);
            bottle2Region = atlas.findRegion("bottle2", 0);
            Array<AtlasRegion> bottle2Regions = atlas.findRegions("bottle2");
            bottle2Animation = new Animation(0.033333335F, bottle2Regions,
                    Animation.PlayMode.NORMAL);
            bottle3Region = atlas.findRegion("bottle3", 0);
            Array<AtlasRegion> bottle3Regions = atlas.findRegions("bottle3");
            bottle3Animation = new Animation(0.033333335F, bottle3Regions,
                    Animation.PlayMode.NORMAL);
            bottle4Region = atlas.findRegion("bottle4", 0);
            Array<AtlasRegion> bottle4Regions = atlas.findRegions("bottle4");
            bottle4Animation = new Animation(0.033333335F, bottle4Regions,
                    Animation.PlayMode.NORMAL);
        }
    }

    /** Класс, содержащий все спрайты и анимации, используемые для отрисовки жестяных банок */
    public class CanAnimations {
        public final AtlasRegion can1Region;
        public final Animation can1Animation;
        public final AtlasRegion can2Region;
        public final Animation can2Animation;
        public final AtlasRegion can3Region;
        public final Animation can3Animation;

        @SuppressWarnings("unchecked")
        public CanAnimations(TextureAtlas atlas) {
            // Cans follow the same still-plus-sequence pattern as the bottles, but at 15 frames
            // per second.
            can1Region = atlas.findRegion("can1", 0);
            Array<AtlasRegion> can1Regions = atlas.findRegions("can1");
            can1Animation = new Animation(0.06666667F, can1Regions, Animation.PlayMode.NORMAL);
            can2Region = atlas.findRegion("can2", 0);
            Array<AtlasRegion> can2Regions = atlas.findRegions("can2");
            can2Animation = new Animation(0.06666667F, can2Regions, Animation.PlayMode.NORMAL);
            can3Region = atlas.findRegion("can3", 0);
            Array<AtlasRegion> can3Regions = atlas.findRegions("can3");
            can3Animation = new Animation(0.06666667F, can3Regions, Animation.PlayMode.NORMAL);
        }
    }

    /** Класс, содержащий все спрайты эффекта попадания */
    public class HitEffect {
        public final AtlasRegion hit1;
        public final AtlasRegion hit2;
        public final AtlasRegion hit3;

        public HitEffect(TextureAtlas atlas) {
            // The first hit region is named "hit", without the number suffix that the other two
            // carry.
            hit1 = atlas.findRegion("hit");
            hit2 = atlas.findRegion("hit2");
            hit3 = atlas.findRegion("hit3");
        }
    }

    /** Класс, содержащий все звуковые эффекты */
    public class Sounds {
        public final Sound click;
        public final Sound gunClick;
        public final Sound gunShot;
        public final Sound reload;
        public final Sound inhale;
        public final Sound exhale;
        public final Sound gong;
        public final Sound tableHit;
        public final Sound countdown;

        /**
         * Every get here throws unless load has already queued that path and finished loading it.
         */
        public Sounds(AssetManager assetManager) {
            click = assetManager.get("sounds/click.ogg", Sound.class);
            gunClick = assetManager.get("sounds/gun_click.ogg", Sound.class);
            gunShot = assetManager.get("sounds/gun_shot.ogg", Sound.class);
            reload = assetManager.get("sounds/reload.ogg", Sound.class);
            inhale = assetManager.get("sounds/inhale.ogg", Sound.class);
            exhale = assetManager.get("sounds/exhale.ogg", Sound.class);
            gong = assetManager.get("sounds/gong.ogg", Sound.class);
            tableHit = assetManager.get("sounds/table_hit.ogg", Sound.class);
            countdown = assetManager.get("sounds/countdown.ogg", Sound.class);
        }
    }

    /** Класс, содержащий все игровые шрифты */
    public class Fonts {
        public final BitmapFont smallFont;
        public final BitmapFont largeFont;

        /**
         * Builds two independent fonts from troika.fnt; because the manager does not own them,
         * dispose frees them explicitly.
         */
        public Fonts() {
            // The second argument flips the glyphs so that text draws correctly with a y-down
            // camera.
            smallFont = new BitmapFont(
                    Gdx.files.internal("images/troika.fnt"), true);
            largeFont = new BitmapFont(
                    Gdx.files.internal("images/troika.fnt"), true);

            // The scale changes only the size of the glyphs drawn, so the same file serves both
            // sizes: 0.8 for small text and 1.2 for large text.
            smallFont.getData().setScale(0.8F);
            largeFont.getData().setScale(1.2F);

            // Each font loads its own page texture, so linear filtering has to be set on both of
            // them.
            smallFont.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear,
                    Texture.TextureFilter.Linear);
            largeFont.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear,
                    Texture.TextureFilter.Linear);
        }


    }


    /** Освобождение ресурсов */
    @Override
    public void dispose() {
        // Frees everything loaded through the manager: the atlas pages, the sounds, the managed
        // font and the bundle; it needs load to have set assetManager and fonts first.
        assetManager.dispose();
        Gdx.app.log(TAG, assetManager.toString() + " dispose");
        // These two fonts were created outside the manager, so disposing the manager does not
        // release them.
        fonts.smallFont.dispose();
        fonts.largeFont.dispose();
    }

    /** Вывод в логи сообщений об ошибке загрузки ресурса */
    @Override
    public void error(AssetDescriptor asset, Throwable throwable) {
        // Only logs the file name and the cause and does not rethrow, so the failed asset stays
        // unavailable and a later get for it throws.
        Gdx.app.error(TAG, "Couldn't load asset '" + asset.fileName + "'", throwable);
    }

}
