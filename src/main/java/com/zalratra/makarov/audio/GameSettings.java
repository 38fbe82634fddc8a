/*
 * Keeps the game's settings and progress as public fields of one shared instance and mirrors them
 * to a libGDX Preferences store named makarov.prefs. load copies each stored value into its field,
 * using the default given in each call for any key that is absent. save writes every field back
 * under a key spelled like the field, then flushes. Until load runs, the fields hold their Java
 * initial values, so callers should load before reading. Code elsewhere changes the fields
 * directly, and nothing is stored until save or saveCurrentLevel is called.
 */
package com.zalratra.makarov.audio;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.math.MathUtils;

public class GameSettings {
//global variables
	public boolean isLeftHanded;

	/**
	 * Loaded values are clamped to 0..1, and SoundPlayer multiplies each play's volume by
	 * volSound; direct assignments are not clamped until the next load.
	 */
	public float volSound, volMusic;
	/**
	 * Both start true even before load, and SoundPlayer skips all playback while sound is false.
	 */
	public boolean sound = true, music = true;
	/**
	 * Persisted as they are under keys of the same name; load defaults them to false and 0.
	 */
	public boolean isAddRemoved;
	public int adsCount;
    public boolean showFpsCounter;

	/**
	 * Stored as an integer with default 0, with no bounds applied on load or save.
	 */
	public int zoom;
	public float breathHoldingDelay;
	public float breathHoldingLength;
	/**
	 * aimSkill defaults to 0 and playersPurse to 150; neither is clamped, so a negative purse
	 * would be stored and reloaded unchanged.
	 */
	public int aimSkill;
	public int playersPurse;
	/**
	 * Both default to 2 when their keys are absent.
	 */
	public int additionalTime;
	public int additionalBullets;
	/**
	 * Defaults to 1; saveCurrentLevel persists only this field without writing the rest.
	 */
	public int curLev;
	/**
	 * Load clamps it to 0..2, so a stored 5 comes back as 2.
	 */
	public int charSkin;

	/**
	 * Level 1 starts available both here and through load's default of true, while levels 2 to 36
	 * default to false. Each flag's key equals its field name, so adding a level needs a new field
	 * plus a matching line in load and in save.
	 */
	public boolean isLevelAvailable1=true;

	public boolean isLevelAvailable2;
	public boolean isLevelAvailable3;
	public boolean isLevelAvailable4;
	public boolean isLevelAvailable5;
	public boolean isLevelAvailable6;
	public boolean isLevelAvailable7;
	public boolean isLevelAvailable8;
	public boolean isLevelAvailable9;
	public boolean isLevelAvailable10;
	public boolean isLevelAvailable11;
	public boolean isLevelAvailable12;
	public boolean isLevelAvailable13;
	public boolean isLevelAvailable14;
	public boolean isLevelAvailable15;
	public boolean isLevelAvailable16;
	public boolean isLevelAvailable17;
	public boolean isLevelAvailable18;
	public boolean isLevelAvailable19;
	public boolean isLevelAvailable20;
	public boolean isLevelAvailable21;
	public boolean isLevelAvailable22;
	public boolean isLevelAvailable23;
	public boolean isLevelAvailable24;
	public boolean isLevelAvailable25;
	public boolean isLevelAvailable26;
	public boolean isLevelAvailable27;
	public boolean isLevelAvailable28;
	public boolean isLevelAvailable29;
	public boolean isLevelAvailable30;
	public boolean isLevelAvailable31;
	public boolean isLevelAvailable32;
	public boolean isLevelAvailable33;
	public boolean isLevelAvailable34;
	public boolean isLevelAvailable35;
	public boolean isLevelAvailable36;

	/**
	 * Per-level star counts, default 0, stored unclamped under keys stars1 to stars36.
	 */
	public int stars1;
	public int stars2;
	public int stars3;
	public int stars4;
	public int stars5;
	public int stars6;
	public int stars7;
	public int stars8;
	public int stars9;
	public int stars10;
	public int stars11;
	public int stars12;
	public int stars13;
	public int stars14;
	public int stars15;
	public int stars16;
	public int stars17;
	public int stars18;
	public int stars19;
	public int stars20;
	public int stars21;
	public int stars22;
	public int stars23;
	public int stars24;
	public int stars25;
	public int stars26;
	public int stars27;
	public int stars28;
	public int stars29;
	public int stars30;
	public int stars31;
	public int stars32;
	public int stars33;
	public int stars34;
	public int stars35;
	public int stars36;

	/**
	 * Created when the class is first initialized; the constructor reads Gdx.app, so the class
	 * must not be touched before the libGDX application is running.
	 */
	public final static GameSettings INSTANCE = new GameSettings();

	/**
	 * Shared by load, save and saveCurrentLevel; puts stay in memory until flush writes them out.
	 */
	private Preferences preferences;

	private GameSettings() {
		// The store name is fixed; changing it would make load find no keys, so every player would
		// start from defaults.
		preferences = Gdx.app.getPreferences("makarov.prefs");
	}

	/**
	 * Overwrites every field from the store; on a fresh install each call returns its default
	 * instead.
	 */
	public void load() {
		sound =  preferences.getBoolean("sound", true);
		music =  preferences.getBoolean("music", true);
		// Clamping bounds out-of-range stored values: a stored 1.7 loads as 1.0 and -0.2 as 0.0.
		volSound =  MathUtils.clamp(preferences.getFloat("volSound", 0.5f), 0.0f, 1.0f);
		volMusic =  MathUtils.clamp(preferences.getFloat("volMusic", 0.9f), 0.0f, 1.0f);
		charSkin = MathUtils.clamp(preferences.getInteger("charSkin", 0), 0, 2);
        showFpsCounter = preferences.getBoolean("showFpsCounter", false);

		playersPurse = preferences.getInteger("playersPurse", 150);
		aimSkill = preferences.getInteger("aimSkill", 0);
		// These floats come back exactly as saved; 3.0 and 1.5 apply only when the keys are
		// absent.
		breathHoldingDelay = preferences.getFloat("breathHoldingDelay", 3.0f);
		breathHoldingLength = preferences.getFloat("breathHoldingLength", 1.5f);
		additionalTime = preferences.getInteger("additionalTime", 2);
		additionalBullets = preferences.getInteger("additionalBullets", 2);

		zoom = preferences.getInteger("zoom", 0);
		isAddRemoved = preferences.getBoolean("isAddRemoved", false);
		curLev = preferences.getInteger("curLev",1);
		isLeftHanded = preferences.getBoolean("isLeftHanded", false);

		// With the true default, a fresh store leaves level 1 available and all others locked.
		isLevelAvailable1 = preferences.getBoolean("isLevelAvailable1", true);

		isLevelAvailable2 = preferences.getBoolean("isLevelAvailable2", false);
		isLevelAvailable3 = preferences.getBoolean("isLevelAvailable3", false);
		isLevelAvailable4 = preferences.getBoolean("isLevelAvailable4", false);
		isLevelAvailable5 = preferences.getBoolean("isLevelAvailable5", false);
		isLevelAvailable6 = preferences.getBoolean("isLevelAvailable6", false);
		isLevelAvailable7 = preferences.getBoolean("isLevelAvailable7", false);
		isLevelAvailable8 = preferences.getBoolean("isLevelAvailable8", false);
		isLevelAvailable9 = preferences.getBoolean("isLevelAvailable9", false);
		isLevelAvailable10 = preferences.getBoolean("isLevelAvailable10", false);
		isLevelAvailable11 = preferences.getBoolean("isLevelAvailable11", false);
		isLevelAvailable12 = preferences.getBoolean("isLevelAvailable12", false);
		isLevelAvailable13 = preferences.getBoolean("isLevelAvailable13", false);
		isLevelAvailable14 = preferences.getBoolean("isLevelAvailable14", false);
		isLevelAvailable15 = preferences.getBoolean("isLevelAvailable15", false);
		isLevelAvailable16 = preferences.getBoolean("isLevelAvailable16", false);
		isLevelAvailable17 = preferences.getBoolean("isLevelAvailable17", false);
		isLevelAvailable18 = preferences.getBoolean("isLevelAvailable18", false);
		isLevelAvailable19 = preferences.getBoolean("isLevelAvailable19", false);
		isLevelAvailable20 = preferences.getBoolean("isLevelAvailable20", false);
		isLevelAvailable21 = preferences.getBoolean("isLevelAvailable21", false);
		isLevelAvailable22 = preferences.getBoolean("isLevelAvailable22", false);
		isLevelAvailable23 = preferences.getBoolean("isLevelAvailable23", false);
		isLevelAvailable24 = preferences.getBoolean("isLevelAvailable24", false);
		isLevelAvailable25 = preferences.getBoolean("isLevelAvailable25", false);
		isLevelAvailable26 = preferences.getBoolean("isLevelAvailable26", false);
		isLevelAvailable27 = preferences.getBoolean("isLevelAvailable27", false);
		isLevelAvailable28 = preferences.getBoolean("isLevelAvailable28", false);
		isLevelAvailable29 = preferences.getBoolean("isLevelAvailable29", false);
		isLevelAvailable30 = preferences.getBoolean("isLevelAvailable30", false);
		isLevelAvailable31 = preferences.getBoolean("isLevelAvailable31", false);
		isLevelAvailable32 = preferences.getBoolean("isLevelAvailable32", false);
		isLevelAvailable33 = preferences.getBoolean("isLevelAvailable33", false);
		isLevelAvailable34 = preferences.getBoolean("isLevelAvailable34", false);
		isLevelAvailable35 = preferences.getBoolean("isLevelAvailable35", false);
		isLevelAvailable36 = preferences.getBoolean("isLevelAvailable36", false);

		// Absent star keys read as 0.
		stars1 = preferences.getInteger("stars1", 0);
		stars2 = preferences.getInteger("stars2", 0);
		stars3 = preferences.getInteger("stars3", 0);
		stars4 = preferences.getInteger("stars4", 0);
		stars5 = preferences.getInteger("stars5", 0);
		stars6 = preferences.getInteger("stars6", 0);
		stars7 = preferences.getInteger("stars7", 0);
		stars8 = preferences.getInteger("stars8", 0);
		stars9 = preferences.getInteger("stars9", 0);
		stars10 = preferences.getInteger("stars10", 0);
		stars11 = preferences.getInteger("stars11", 0);
		stars12 = preferences.getInteger("stars12", 0);
		stars13 = preferences.getInteger("stars13", 0);
		stars14 = preferences.getInteger("stars14", 0);
		stars15 = preferences.getInteger("stars15", 0);
		stars16 = preferences.getInteger("stars16", 0);
		stars17 = preferences.getInteger("stars17", 0);
		stars18 = preferences.getInteger("stars18", 0);
		stars19 = preferences.getInteger("stars19", 0);
		stars20 = preferences.getInteger("stars20", 0);
		stars21 = preferences.getInteger("stars21", 0);
		stars22 = preferences.getInteger("stars22", 0);
		stars23 = preferences.getInteger("stars23", 0);
		stars24 = preferences.getInteger("stars24", 0);
		stars25 = preferences.getInteger("stars25", 0);
		stars26 = preferences.getInteger("stars26", 0);
		stars27 = preferences.getInteger("stars27", 0);
		stars28 = preferences.getInteger("stars28", 0);
		stars29 = preferences.getInteger("stars29", 0);
		stars30 = preferences.getInteger("stars30", 0);
		stars31 = preferences.getInteger("stars31", 0);
		stars32 = preferences.getInteger("stars32", 0);
		stars33 = preferences.getInteger("stars33", 0);
		stars34 = preferences.getInteger("stars34", 0);
		stars35 = preferences.getInteger("stars35", 0);
		stars36 = preferences.getInteger("stars36", 0);

		// Order has no effect here, since each key is read independently of the others.
		adsCount = preferences.getInteger("adsCount", 0);
	}

	/**
	 * Writes every field, including curLev, without clamping, and flushes once at the end, so if a
	 * put fails before the flush the previously stored values stay in place.
	 */
	public void save() {
		// Key strings must match those in load exactly; a mismatch saves a value load never reads,
		// and the field falls back to its default on the next start.
		preferences.putBoolean("sound", sound);
		preferences.putBoolean("music", music);
		preferences.putFloat("volSound", volSound);
		preferences.putFloat("volMusic", volMusic);
		preferences.putInteger("charSkin", charSkin);
        preferences.putBoolean("showFpsCounter", showFpsCounter);

		preferences.putInteger("playersPurse", playersPurse);
		preferences.putInteger("aimSkill", aimSkill);
		preferences.putFloat("breathHoldingDelay", breathHoldingDelay);
		preferences.putFloat("breathHoldingLength", breathHoldingLength);
		preferences.putInteger("additionalTime",additionalTime);
		preferences.putInteger("additionalBullets",additionalBullets);
		preferences.putInteger("zoom", zoom);
		preferences.putBoolean("isAddRemoved", isAddRemoved);
		preferences.putInteger("curLev",curLev);
		preferences.putBoolean("isLeftHanded", isLeftHanded);

		// All 36 availability flags are written, including level 1.
		preferences.putBoolean("isLevelAvailable1", isLevelAvailable1);
		preferences.putBoolean("isLevelAvailable2", isLevelAvailable2);
		preferences.putBoolean("isLevelAvailable3", isLevelAvailable3);
		preferences.putBoolean("isLevelAvailable4", isLevelAvailable4);
		preferences.putBoolean("isLevelAvailable5", isLevelAvailable5);
		preferences.putBoolean("isLevelAvailable6", isLevelAvailable6);
		preferences.putBoolean("isLevelAvailable7", isLevelAvailable7);
		preferences.putBoolean("isLevelAvailable8", isLevelAvailable8);
		preferences.putBoolean("isLevelAvailable9", isLevelAvailable9);
		preferences.putBoolean("isLevelAvailable10", isLevelAvailable10);
		preferences.putBoolean("isLevelAvailable11", isLevelAvailable11);
		preferences.putBoolean("isLevelAvailable12", isLevelAvailable12);
		preferences.putBoolean("isLevelAvailable13", isLevelAvailable13);
		preferences.putBoolean("isLevelAvailable14", isLevelAvailable14);
		preferences.putBoolean("isLevelAvailable15", isLevelAvailable15);
		preferences.putBoolean("isLevelAvailable16", isLevelAvailable16);
		preferences.putBoolean("isLevelAvailable17", isLevelAvailable17);
		preferences.putBoolean("isLevelAvailable18", isLevelAvailable18);
		preferences.putBoolean("isLevelAvailable19", isLevelAvailable19);
		preferences.putBoolean("isLevelAvailable20", isLevelAvailable20);
		preferences.putBoolean("isLevelAvailable21", isLevelAvailable21);
		preferences.putBoolean("isLevelAvailable22", isLevelAvailable22);
		preferences.putBoolean("isLevelAvailable23", isLevelAvailable23);
		preferences.putBoolean("isLevelAvailable24", isLevelAvailable24);
		preferences.putBoolean("isLevelAvailable25", isLevelAvailable25);
		preferences.putBoolean("isLevelAvailable26", isLevelAvailable26);
		preferences.putBoolean("isLevelAvailable27", isLevelAvailable27);
		preferences.putBoolean("isLevelAvailable28", isLevelAvailable28);
		preferences.putBoolean("isLevelAvailable29", isLevelAvailable29);
		preferences.putBoolean("isLevelAvailable30", isLevelAvailable30);
		preferences.putBoolean("isLevelAvailable31", isLevelAvailable31);
		preferences.putBoolean("isLevelAvailable32", isLevelAvailable32);
		preferences.putBoolean("isLevelAvailable33", isLevelAvailable33);
		preferences.putBoolean("isLevelAvailable34", isLevelAvailable34);
		preferences.putBoolean("isLevelAvailable35", isLevelAvailable35);
		preferences.putBoolean("isLevelAvailable36", isLevelAvailable36);

		// Star counts are written unchecked; load applies no bounds to them either.
		preferences.putInteger("stars1", stars1);
		preferences.putInteger("stars2", stars2);
		preferences.putInteger("stars3", stars3);
		preferences.putInteger("stars4", stars4);
		preferences.putInteger("stars5", stars5);
		preferences.putInteger("stars6", stars6);
		preferences.putInteger("stars7", stars7);
		preferences.putInteger("stars8", stars8);
		preferences.putInteger("stars9", stars9);
		preferences.putInteger("stars10", stars10);
		preferences.putInteger("stars11", stars11);
		preferences.putInteger("stars12", stars12);
		preferences.putInteger("stars13", stars13);
		preferences.putInteger("stars14", stars14);
		preferences.putInteger("stars15", stars15);
		preferences.putInteger("stars16", stars16);
		preferences.putInteger("stars17", stars17);
		preferences.putInteger("stars18", stars18);
		preferences.putInteger("stars19", stars19);
		preferences.putInteger("stars20", stars20);
		preferences.putInteger("stars21", stars21);
		preferences.putInteger("stars22", stars22);
		preferences.putInteger("stars23", stars23);
		preferences.putInteger("stars24", stars24);
		preferences.putInteger("stars25", stars25);
		preferences.putInteger("stars26", stars26);
		preferences.putInteger("stars27", stars27);
		preferences.putInteger("stars28", stars28);
		preferences.putInteger("stars29", stars29);
		preferences.putInteger("stars30", stars30);
		preferences.putInteger("stars31", stars31);
		preferences.putInteger("stars32", stars32);
		preferences.putInteger("stars33", stars33);
		preferences.putInteger("stars34", stars34);
		preferences.putInteger("stars35", stars35);
		preferences.putInteger("stars36", stars36);

		preferences.putInteger("adsCount", adsCount);

		// Persists the staged values; without it the puts above live only in memory.
		preferences.flush();
	}

	/**
	 * Writes and flushes only curLev, leaving the stored copies of the other fields unchanged even
	 * when the in-memory fields differ.
	 */
	public void saveCurrentLevel(){
		preferences.putInteger("curLev", curLev);
		preferences.flush();
	}


}
