/*
 * Builds a diamond store panel as a Stack with four layers placed over one another and positioned
 * by padding: a background image, a title, a close button and a column of buy rows for 1000, 2000
 * and 3000 diamonds. Each buy button plays the click sound and hands the purchase to the platform
 * object held by GameApp, so no diamond count changes here. A flag passed to the constructor
 * decides whether a red not-enough-diamonds message sits above the rows. The inherited changed
 * flag starts false and is set when the close button is pressed.
 */
package com.zalratra.makarov.ui.shop;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageTextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.zalratra.makarov.GameApp;
import com.zalratra.makarov.audio.GameSettings;
import com.zalratra.makarov.audio.SoundPlayer;
import com.zalratra.makarov.game.GameAssets;

/**
 * Reuses the changed field of UpgradeShopDialog but goes through its empty constructor, so none of
 * the parent's shop widgets are built.
 */
public class DiamondPurchaseDialog extends UpgradeShopDialog {

    private String tag = DiamondPurchaseDialog.class.getSimpleName();
    private Table optionsContainer;
    private Skin skin;
    private boolean highlighted;
    private GameSettings gameData;

    public DiamondPurchaseDialog(Skin skin, boolean highlighted) {
        this.skin = skin;
        setSize(800, 480);
        this.highlighted = highlighted;
        gameData = GameSettings.INSTANCE;
        // Cleared before init so the dialog starts unchanged; only the close listener sets it
        // again.
        changed = false;
        init();
    }

    private void init() {
        add(createBackground());
        add(createTitle());
        add(createCloseButton());
        // Relies on the constructor storing highlighted before calling init.
        buildDiamondOptions(this.highlighted);
    }

    private Table createBackground() {
        Table table = new Table();
        Image background = new Image(skin, "dialog");
        table.add(background);
        return table;
    }

    private Table createCloseButton() {
        Table table = new Table();
        Button closeDialogButton = new Button(skin, "close_button");
        closeDialogButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Slides the dialog 600 units down, more than its 480 height, instead of removing
                // it from the stage.
                moveBy(0, -600f);
                changed = true;
            }
        });
        // Every layer of the Stack is centred over the same area, so the 352 bottom and 400 left
        // padding push the button up and to the right of the background's centre.
        table.add(closeDialogButton).padBottom(352).padLeft(400);
        return table;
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

    private void buildDiamondOptions(boolean showNotEnoughDiamondsMessage) {
        Stack optionsStack = new Stack();
        Table notEnoughDiamonds = new Table();
        // With the flag false an empty cell is added, so the message row is kept but shows
        // nothing.
        notEnoughDiamonds.add(showNotEnoughDiamondsMessage
                ? new Label(GameAssets.INSTANCE.notEnoughDiamonds, skin, "red_label")
                : null).row();
        Table optionsTable = new Table();
        Table buy1000diamonds = new Table();
        ImageTextButton diamond1000label = new ImageTextButton("1000", skin, "get_diamond");
        ImageTextButton buyDiamonds1000Button = new ImageTextButton(GameAssets.INSTANCE.buy, skin, "price_money_field");
        buyDiamonds1000Button.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                playClickSound();
                GameApp.platform.buy1000Diamonds();
            }
        });
        buy1000diamonds.add(diamond1000label).padRight(10);
        buy1000diamonds.add(buyDiamonds1000Button);
        Table buy2000diamonds = new Table();
        ImageTextButton diamond2000label = new ImageTextButton("2000", skin, "get_diamond");
        ImageTextButton buyDiamonds2000Button = new ImageTextButton(GameAssets.INSTANCE.buy, skin, "price_money_field");
        buyDiamonds2000Button.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                playClickSound();
                GameApp.platform.buy2000Diamonds();
            }
        });
        buy2000diamonds.add(diamond2000label).padRight(10);
        buy2000diamonds.add(buyDiamonds2000Button);
        Table buy3000diamonds = new Table();
        ImageTextButton diamond3000label = new ImageTextButton("3000", skin, "get_diamond");
        ImageTextButton buyDiamonds3000Button = new ImageTextButton(GameAssets.INSTANCE.buy, skin, "price_money_field");
        buyDiamonds3000Button.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                playClickSound();
                GameApp.platform.buy3000Diamonds();
            }
        });
        buy3000diamonds.add(diamond3000label).padRight(10);
        buy3000diamonds.add(buyDiamonds3000Button);
        // On a repeat call the container is emptied and refilled rather than replaced; on the
        // first call it is still null and is created here.
        if (optionsContainer != null) optionsContainer.clear();
        if (optionsContainer == null) optionsContainer = new Table();
        // Thirty units above the message cell and 10 between buy rows stack everything in a single
        // column below the title.
        optionsTable.add(notEnoughDiamonds).padTop(30).row();
        optionsTable.add(buy1000diamonds).padTop(10).row();
        optionsTable.add(buy2000diamonds).padTop(10).row();
        optionsTable.add(buy3000diamonds).padTop(10);
        optionsStack.add(optionsTable);
        optionsContainer.add(optionsStack);
        add(optionsContainer);
    }

}
