/*
 * Builds a full-screen overlay table that pins a diamond icon with the purse count and an aim icon
 * with the skill value to the top-right corner, 10 pixels in. It shows the values passed at
 * construction and keeps no link to them, so a changed purse needs a new panel.
 */
package com.zalratra.makarov.game.ui;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

/**
 * Top-right corner of the menu: the player's diamonds and aim skill.
 */
public class StatsPanel extends Table {

    public StatsPanel(Skin skin, int playersPurse, int aimSkill) {
        setFillParent(true);
        // With touch disabled, the table and its children take no touches, so this full-screen
        // overlay never blocks the menu buttons underneath it.
        setTouchable(Touchable.disabled);
        top().right().pad(10);
        add(new Image(skin, "diamond_icon")).padRight(5);
        add(new Label(String.valueOf(playersPurse), skin)).padRight(20);
        add(new Image(skin, "aim_icon")).padRight(5);
        add(new Label(String.valueOf(aimSkill), skin));
    }
}
