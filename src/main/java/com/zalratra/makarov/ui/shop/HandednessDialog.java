/*
 * Shows a settings panel, layered as a Stack like the shop dialogs, where the player picks left-
 * or right-handed controls. init first copies the saved isLeftHanded value from GameSettings into
 * leftHanded, then builds the background, title, close button and the two option buttons, so the
 * button checked at start matches the saved setting. Each option click writes the choice back into
 * GameSettings and saves it at once. The close button plays a click and moves the panel down.
 */
package com.zalratra.makarov.ui.shop;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.ButtonGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.zalratra.makarov.audio.GameSettings;
import com.zalratra.makarov.audio.SoundPlayer;
import com.zalratra.makarov.game.GameAssets;

public class HandednessDialog extends Stack {

    private String tag = HandednessDialog.class.getSimpleName();
    private Skin skin;
    private boolean leftHanded;
    private GameSettings gameData;

    /**
     * Builds an empty stack: skin and gameData stay null and init is not run.
     */
    public HandednessDialog() {

    }

    public HandednessDialog(Skin skin) {
        this.skin = skin;
        setSize(800, 480);
        gameData = GameSettings.INSTANCE;
        init();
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
                playClickSound();
                // Moves 600 units down, past the panel's 480 height, rather than detaching it.
                moveBy(0f, -600f);
            }
        });
        table.add(closeDialogButton).padBottom(352).padLeft(400);
        return table;
    }

    private Table createHandednessOptions() {
        Table optionsTable = new Table();
        ButtonGroup<Button> buttonGroup = new ButtonGroup<Button>();
        // Min and max check counts of 1 keep exactly one of the two buttons selected, so clicking
        // the selected one cannot clear it.
        buttonGroup.setMaxCheckCount(1);
        buttonGroup.setMinCheckCount(1);
        Label title = new Label(GameAssets.INSTANCE.controlTitle, skin);
        Button leftHandedButton = new Button(skin, "left_control_button");
        leftHandedButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // The click sound plays only when the choice actually changes; the setting is
                // still saved on every click.
                if (!leftHanded)
                    playClickSound();
                leftHanded = true;
                gameData.isLeftHanded = leftHanded;
                gameData.save();
                Gdx.app.log(tag, "isLeftHanded = " + leftHanded);
            }
        });
        Button rightHandedButton = new Button(skin, "right_control_button");
        rightHandedButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (leftHanded)
                    playClickSound();
                leftHanded = false;
                gameData.isLeftHanded = leftHanded;
                gameData.save();
                Gdx.app.log(tag, "isLeftHanded = " + leftHanded);
            }
        });
        // Sets the starting checked state from leftHanded, which init has already read from the
        // settings.
        if (leftHanded) {
            leftHandedButton.setChecked(true);
            rightHandedButton.setChecked(false);
        } else {
            rightHandedButton.setChecked(true);
            leftHandedButton.setChecked(false);
        }
        buttonGroup.add(leftHandedButton);
        buttonGroup.add(rightHandedButton);
        Table header = new Table();
        header.add(title);
        optionsTable.add(header).padBottom(10).row();
        Table controlLeftTable = new Table();
        controlLeftTable.add(leftHandedButton);
        optionsTable.add(controlLeftTable).padBottom(10).row();
        Table controlRightTable = new Table();
        controlRightTable.add(rightHandedButton).padBottom(10).row();
        optionsTable.add(controlRightTable);
        return optionsTable;
    }

    private Table createTitle() {
        Table table = new Table();
        Label title = new Label(GameAssets.INSTANCE.settingsTitle, skin);
        table.add(title).padBottom(352);
        return table;
    }

    private void init() {
        // Must come before createHandednessOptions, which reads leftHanded to choose the checked
        // button.
        leftHanded = gameData.isLeftHanded;
        add(createBackground());
        add(createTitle());
        add(createCloseButton());
        add(createHandednessOptions());
    }

    private void playClickSound() {
        SoundPlayer.INSTANCE.playSound(GameAssets.INSTANCE.sounds.click);
    }

}
