/*
 * Runs an upgrade shop laid out as a Stack: background, title, close button, a row of three
 * category buttons and one options area that is rebuilt whenever a category is picked. The bullet,
 * time and aim sections each offer three levels priced 100, 150 and 200; a level's numbered button
 * shows its tip and its price button calls purchase, which spends from the player's purse in
 * GameSettings, raises the matching stat and saves. The public fields changed, insufficientFunds
 * and buttonGroup are left for outside code to read. The aim section offers fewer levels as the
 * skill nears 8.
 */
package com.zalratra.makarov.ui.shop;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.ButtonGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageTextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.zalratra.makarov.audio.GameSettings;
import com.zalratra.makarov.audio.SoundPlayer;
import com.zalratra.makarov.game.GameAssets;

/**
 * Serves as the base of DiamondPurchaseDialog, which uses only its changed flag and its empty
 * constructor.
 */
public class UpgradeShopDialog extends Stack {

    private Skin skin;
    /**
     * Set true by a purchase the purse cannot cover; only init clears it again.
     */
    public boolean insufficientFunds;
    private Label descriptionLabel;
    /**
     * Container shared by the three section builders; each rebuild empties and refills this same
     * table.
     */
    private Table optionsTable;
    public ButtonGroup<Button> buttonGroup;
    /**
     * Holds the tip text of the last level button clicked; purchase does not read it.
     */
    private String selected = "";
    /**
     * Set true after every purchase attempt, successful or not, and when the close button is
     * pressed; nothing in this class resets it after the constructor.
     */
    public boolean changed;
    private GameSettings gameData;

    /**
     * Leaves the dialog with no children; a subclass calling it, such as DiamondPurchaseDialog,
     * builds its own content.
     */
    public UpgradeShopDialog() {

    }

    public UpgradeShopDialog(Skin skin) {
        this.skin = skin;
        setSize(800, 480);
        gameData = GameSettings.INSTANCE;
        changed = false;
        init();
    }

    private void init() {
        add(createBackground());
        add(createTitle());
        add(createCloseButton());
        // createCategoryButtons also builds the bullet section, so the dialog opens showing bullet
        // upgrades.
        add(createCategoryButtons());
        insufficientFunds = false;
    }

    /**
     * Rebuilds the options area for aim upgrades; purchase calls it again after each aim purchase
     * so the offered levels follow the new skill.
     */
    private void buildAimSection() {
        Stack optionsStack = new Stack();
        Table messageTable = new Table();
        // Points the shared descriptionLabel at this section's label each time the section is
        // rebuilt.
        messageTable.add(descriptionLabel = new Label(GameAssets.INSTANCE.aimingSkills, skin, "yellow_label"));
        // This local table shadows the field: level rows go into it, and it is then wrapped in a
        // Stack inside the field container this.optionsTable.
        Table optionsTable = new Table();
        Table optionTable1 = new Table();
        ImageTextButton getAimSkill1button = new ImageTextButton("1", skin, "get_aim");
        getAimSkill1button.align(Align.topLeft);
        getAimSkill1button.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                selected = GameAssets.INSTANCE.aimSkillTip1;
                showDescription(selected, descriptionLabel, messageTable);
            }
        });
        ImageTextButton cost1 = new ImageTextButton("100", skin, "price_field");
        cost1.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                purchase(100, "aim", 1);
            }
        });
        optionTable1.add(getAimSkill1button).padRight(10);
        optionTable1.add(cost1);
        Table optionTable2 = new Table();
        ImageTextButton getAimSkill2button = new ImageTextButton("2", skin, "get_aim");
        getAimSkill2button.align(Align.topLeft);
        getAimSkill2button.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                selected = GameAssets.INSTANCE.aimSkillTip2;
                showDescription(selected, descriptionLabel, messageTable);
            }
        });
        ImageTextButton cost2 = new ImageTextButton("150", skin, "price_field");
        cost2.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                purchase(150, "aim", 2);
            }
        });
        optionTable2.add(getAimSkill2button).padRight(10);
        optionTable2.add(cost2);
        Table optionTable3 = new Table();
        ImageTextButton getAimSkill3button = new ImageTextButton("3", skin, "get_aim");
        getAimSkill3button.align(Align.topLeft);
        getAimSkill3button.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                selected = GameAssets.INSTANCE.aimSkillTip3;
                showDescription(selected, descriptionLabel, messageTable);
            }
        });
        ImageTextButton cost3 = new ImageTextButton("200", skin, "price_field");
        cost3.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                purchase(200, "aim", 3);
            }
        });
        optionTable3.add(getAimSkill3button).padRight(10);
        optionTable3.add(cost3);

        // At skill 8 or more every price button is disabled, and none of the level rows is added
        // below in that case either.
        if (gameData.aimSkill >= 8) {
            cost1.setDisabled(true);
            cost2.setDisabled(true);
            cost3.setDisabled(true);
        }
        // The first call finds the field null and creates it; later calls clear the same container
        // so the previous section's rows disappear.
        if (this.optionsTable != null) this.optionsTable.clear();
        if (this.optionsTable == null) this.optionsTable = new Table();
        // fewer options are offered as the aim skill grows
        if (gameData.aimSkill < 8) optionsTable.add(optionTable1).padTop(80).row();
        // A level is shown only if buying it keeps the skill at or below 8: at skill 7 only level
        // 1 appears, at 6 levels 1 and 2 (6 + 2 = 8), at 5 all three (5 + 3 = 8).
        if (gameData.aimSkill <= 6) optionsTable.add(optionTable2).padTop(10).row();
        if (gameData.aimSkill <= 5) optionsTable.add(optionTable3).padTop(10).row();
        optionsTable.add(messageTable).padTop(10);
        optionsStack.add(optionsTable);
        this.optionsTable.add(optionsStack);
        add(this.optionsTable);
    }

    private Table createBackground() {
        Table table = new Table();
        Image background = new Image(skin, "dialog");
        table.add(background);
        return table;
    }

    /**
     * Same layout as the aim section, for extra bullets, but all three levels are always offered
     * and no price button is disabled.
     */
    private void buildBulletSection() {
        Stack optionsStack = new Stack();
        Table descriptionTable = new Table();
        descriptionTable.add(descriptionLabel = new Label(GameAssets.INSTANCE.additBullets, skin, "yellow_label"));
        Table optionsTable = new Table();
        Table optionTable1 = new Table();
        ImageTextButton getBulletsButton1 = new ImageTextButton("1", skin, "get_bullets");
        getBulletsButton1.align(Align.topLeft);
        getBulletsButton1.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                selected = GameAssets.INSTANCE.addBulletTip1;
                showDescription(selected, descriptionLabel, descriptionTable);
            }
        });
        ImageTextButton cost1 = new ImageTextButton("100", skin, "price_field");
        cost1.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                purchase(100, "bullet", 1);
            }
        });
        optionTable1.add(getBulletsButton1).padRight(10);
        optionTable1.add(cost1);
        Table optionTable2 = new Table();
        ImageTextButton getBulletsButton2 = new ImageTextButton("2", skin, "get_bullets");
        getBulletsButton2.align(Align.topLeft);
        getBulletsButton2.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                selected = GameAssets.INSTANCE.addBulletTip2;
                showDescription(selected, descriptionLabel, descriptionTable);
            }
        });
        ImageTextButton cost2 = new ImageTextButton("150", skin, "price_field");
        cost2.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                purchase(150, "bullet", 2);
            }
        });
        optionTable2.add(getBulletsButton2).padRight(10);
        optionTable2.add(cost2);
        Table optionTable3 = new Table();
        ImageTextButton getBulletsButton3 = new ImageTextButton("3", skin, "get_bullets");
        getBulletsButton3.align(Align.topLeft);
        getBulletsButton3.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                selected = GameAssets.INSTANCE.addBulletTip3;
                showDescription(selected, descriptionLabel, descriptionTable);
            }
        });
        ImageTextButton cost3 = new ImageTextButton("200", skin, "price_field");
        cost3.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                purchase(200, "bullet", 3);
            }
        });
        optionTable3.add(getBulletsButton3).padRight(10);
        optionTable3.add(cost3);
        if (this.optionsTable != null) this.optionsTable.clear();
        if (this.optionsTable == null) this.optionsTable = new Table();
        // Eighty units above the first row lower the list beneath the category buttons; 10
        // separates later rows and the description.
        optionsTable.add(optionTable1).padTop(80).row();
        optionsTable.add(optionTable2).padTop(10).row();
        optionsTable.add(optionTable3).padTop(10).row();
        optionsTable.add(descriptionTable).padTop(10);
        optionsStack.add(optionsTable);
        this.optionsTable.add(optionsStack);
        add(this.optionsTable);
    }

    private Table createCloseButton() {
        Table table = new Table();
        Button closeDialogButton = new Button(skin, "close_button");
        closeDialogButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                playClickSound();
                // Moves the dialog 600 units down, past its 480 height, instead of removing it.
                moveBy(0, -600f);
                changed = true;
            }
        });
        table.add(closeDialogButton).padBottom(352).padLeft(400);
        return table;
    }

    private Table createCategoryButtons() {
        Table table = new Table();
        Table categoryButtons = new Table();
        // Min and max check counts of 1 keep one category selected at a time.
        buttonGroup = new ButtonGroup<Button>();
        buttonGroup.setMaxCheckCount(1);
        buttonGroup.setMinCheckCount(1);
        // Built before the category buttons exist, so the bullet options fill the area before any
        // category is clicked.
        buildBulletSection();
        Button boostBullets = new Button(skin, "bullets_button");
        boostBullets.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                playClickSound();
                buildBulletSection();
                super.clicked(event, x, y);
            }
        });
        Button boostTime = new Button(skin, "time_button");
        boostTime.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                playClickSound();
                buildTimeSection();
                super.clicked(event, x, y);
            }
        });
        Button boostAim = new Button(skin, "aim_button");
        boostAim.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                playClickSound();
                buildAimSection();
                super.clicked(event, x, y);
            }
        });
        buttonGroup.add(boostBullets);
        buttonGroup.add(boostTime);
        buttonGroup.add(boostAim);
        categoryButtons.add(boostBullets);
        categoryButtons.add(boostTime).padRight(20).padLeft(20);
        categoryButtons.add(boostAim);
        // The 230 bottom padding lifts the category row above the options area within the shared
        // Stack.
        table.add(categoryButtons).padBottom(230);
        return table;
    }

    /**
     * Time-upgrade counterpart of buildBulletSection, with the same three levels and prices and no
     * limit on how often they are offered.
     */
    private void buildTimeSection() {
        Stack optionsStack = new Stack();
        Table descriptionTable = new Table();
        descriptionTable.add(descriptionLabel = new Label(GameAssets.INSTANCE.additTime, skin, "yellow_label"));
        Table optionsTable = new Table();
        Table optionTable1 = new Table();
        ImageTextButton getTimeButton1 = new ImageTextButton("1", skin, "get_time");
        getTimeButton1.align(Align.topLeft);
        getTimeButton1.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                selected = GameAssets.INSTANCE.addTimeTip1;
                showDescription(selected, descriptionLabel, descriptionTable);
            }
        });
        ImageTextButton cost1 = new ImageTextButton("100", skin, "price_field");
        cost1.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                purchase(100, "time", 1);
            }
        });
        optionTable1.add(getTimeButton1).padRight(10);
        optionTable1.add(cost1);
        Table optionTable2 = new Table();
        ImageTextButton getTimeButton2 = new ImageTextButton("2", skin, "get_time");
        getTimeButton2.align(Align.topLeft);
        getTimeButton2.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                selected = GameAssets.INSTANCE.addTimeTip2;
                showDescription(selected, descriptionLabel, descriptionTable);
            }
        });
        ImageTextButton cost2 = new ImageTextButton("150", skin, "price_field");
        cost2.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                purchase(150, "time", 2);
            }
        });
        optionTable2.add(getTimeButton2).padRight(10);
        optionTable2.add(cost2);
        Table optionTable3 = new Table();
        ImageTextButton getTimeButton3 = new ImageTextButton("3", skin, "get_time");
        getTimeButton3.align(Align.topLeft);
        getTimeButton3.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                selected = GameAssets.INSTANCE.addTimeTip3;
                showDescription(selected, descriptionLabel, descriptionTable);
            }
        });
        ImageTextButton cost3 = new ImageTextButton("200", skin, "price_field");
        cost3.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                purchase(200, "time", 3);
            }
        });
        optionTable3.add(getTimeButton3).padRight(10);
        optionTable3.add(cost3);
        if (this.optionsTable != null) this.optionsTable.clear();
        if (this.optionsTable == null) this.optionsTable = new Table();
        optionsTable.add(optionTable1).padTop(80).row();
        optionsTable.add(optionTable2).padTop(10).row();
        optionsTable.add(optionTable3).padTop(10).row();
        optionsTable.add(descriptionTable).padTop(10);
        optionsStack.add(optionsTable);
        this.optionsTable.add(optionsStack);
        add(this.optionsTable);
    }

    private Table createTitle() {
        Table table = new Table();
        Label title = new Label(GameAssets.INSTANCE.shopTitle, skin);
        table.add(title).padBottom(352);
        return table;
    }

    private void playClickSound() {
        SoundPlayer.INSTANCE.playSound(GameAssets.INSTANCE.sounds.click);
    }

    /**
     * Charges skillCost only if the purse covers the whole price, then grows the stat named by
     * requestor by option. Example: purse 250 and aim skill 5, buying aim level 3 for 200 leaves
     * purse 50, skill 8, breathHoldingDelay 0.6 lower and breathHoldingLength 0.6 higher, and the
     * rebuilt aim section offers no levels.
     */
    private void purchase(int skillCost, String requestor, int option) {
        playClickSound();
        if (gameData.playersPurse >= skillCost) {
            gameData.playersPurse -= skillCost;
            // Matches the exact strings the price listeners pass: bullet, time or aim.
            if (requestor.equals("bullet")) {
                gameData.additionalBullets += option;
            }
            if (requestor.equals("time")) {
                gameData.additionalTime += option;
            }
            if (requestor.equals("aim")) {
                gameData.aimSkill += option;
                gameData.breathHoldingDelay -= 0.2f * option;
                gameData.breathHoldingLength += 0.2f * option;
                // Rebuilding here is what removes the levels that would now push the skill past 8.
                buildAimSection();
            }
            // Saved only on a successful purchase; a refused one changes nothing in GameSettings.
            gameData.save();
        } else {
            insufficientFunds = true;
        }
        // Set on both branches, so a refused purchase also counts as a change.
        changed = true;
    }

    /**
     * Replaces whatever the given table holds with a fresh yellow label of the message, so only
     * the latest tip is shown.
     */
    private void showDescription(String message, Label descriptionLabel, Table descriptionTable) {
        Label messageLabel = new Label(message, skin, "yellow_label");
        descriptionTable.clear();
        descriptionTable.add(messageLabel);
    }

}
