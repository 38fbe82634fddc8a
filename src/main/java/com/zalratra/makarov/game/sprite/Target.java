package com.zalratra.makarov.game.sprite;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Polygon;
import com.badlogic.gdx.utils.Array;
import com.zalratra.makarov.game.GameAssets;
import com.zalratra.makarov.game.GameAssets.TargetSprites;

/**
 * Swinging target that scores on every contact and turns each hit into a Shot.
 */
public class Target extends Actor2 {

	private TextureRegion bodyRegion, headRegion;

	// отрисовка

	public float startX, lowerBound, size5, height;

	private float drawWidth, drawHeight;
	private float drawX, drawY;

	// коллизии

	private Polygon hitPolygon;
	private Circle hitCircle;

	// движение и стрельба

	private float spinSpeed;
	private Array<Shot> projectiles;

	public Target(float x, float scale) {
		TextureRegion bodyRegion;
		TargetSprites targetSprite = GameAssets.INSTANCE.targetSprites;
		bodyRegion = targetSprite.pendulum;
		this.bodyRegion = bodyRegion;
		TextureRegion headRegion2 = targetSprite.pendulumSupport;
		this.headRegion = headRegion2;
		startX = x;
		selectScale(scale, 250f);
		reset();
	}
	/**
	 * A Shot's speed and diameter are both a twentieth of the width, which is 12.5 at scale 10.
	 * The target point is the pivot, given relative to the impact point.
	 */
	private void spawnProjectile(float originX, float originY) {
		float duration = 0f;
		float velocity = size.x / 20;
		float diameter = size.x / 20;
		float startX = originX;
		float startY = originY;
		float targetX = position.x - originX + size.x * 0.5f;
		float targetY = position.y - originY + size.y * 0.3f;
		projectiles.add(new Shot(startX, startY, velocity, diameter, targetX, targetY, duration));
	}

	/**
	 * Same scale table as Spinner: only 10, 15, 20 and 25 set a size. With constl 250, scale 10
	 * gives size5 250 and height about 871.8.
	 */
	private void selectScale(float scale, float constl) {

		if (scale == 10)
		{

			lowerBound = -663f;
			size5 = 1f * constl;
		}
		if (scale == 15)
		{
			lowerBound = -486f;
			size5 = .652f * constl;
		}
		if (scale == 20)
		{
			lowerBound = -384f;
			size5 = .455f * constl;
		}
		if (scale == 25)
		{
			lowerBound = -312f;
			size5 = .303f * constl;
		}
		height = size5 * 3.487f;
	}
	private void advanceProjectiles() {
		// Shots turn with the target, including when it changes direction.
		for (Shot p : projectiles) {
			p.rotation += spinSpeed;
		}
	}
	@Override
	public void draw(SpriteBatch batch) {
		batch.draw(headRegion.getTexture(), drawX, drawY, origin.x, origin.y, drawWidth, drawHeight, scale.x, scale.y,
				0f, headRegion.getRegionX(), headRegion.getRegionY(), headRegion.getRegionWidth(),
				headRegion.getRegionHeight(), false, false);
		batch.draw(bodyRegion.getTexture(), position.x, position.y, origin.x, origin.y, size.x, size.y, scale.x, scale.y,
				rotation, bodyRegion.getRegionX(), bodyRegion.getRegionY(), bodyRegion.getRegionWidth(),
				bodyRegion.getRegionHeight(), false, false);
		for (Shot p : projectiles) {
			p.draw(batch);
		}
	}

	@Override
	public int collide(float x, float y, float radius) {
		// Created once, so later radii are ignored.
		if (hitCircle == null) {
			hitCircle = new Circle();
			hitCircle.setRadius(radius);
		}
		hitCircle.setPosition(x, y);
		// There is no hit flag here: every call that lands scores 10 and adds another shot.
		if (hitPolygon.contains(hitCircle.x, hitCircle.y)) {
			spawnProjectile(hitCircle.x, hitCircle.y);
			System.out.println("Попал в мишень!");
			return 10;
		}
		return 0;
	}

	@Override
	public void update(float delta) {
		super.update(delta);
		// The direction flips only after ±110 is crossed, so rotation can go one 3-degree step
		// past the limit.
		if (rotation > 110) {
			spinSpeed *= -1;
		}
		if (rotation < -110) {
			spinSpeed *= -1;
		}
		rotation += spinSpeed;
		hitPolygon.setRotation(rotation);
		advanceProjectiles();
	}
	public void reset()
	{
		size.set(size5, height);
		position.set(startX, lowerBound);
		// Random start angle anywhere in the swing range.
		rotation = MathUtils.random(-110, 110);
		origin.set(size.x * 0.5f, size.y * 0.3f);

		// Ten-point outline given as fractions of the sprite size, rotated about the same origin
		// as the drawn body.
		float[] pvertices = new float[20];
		pvertices[0] = size.x * .230f;
		pvertices[1] = size.y * .545f;
		pvertices[2] = size.x * .050f;
		pvertices[3] = size.y * .610f;
		pvertices[4] = size.x * .050f;
		pvertices[5] = size.y * .857f;
		pvertices[6] = size.x * .327f;
		pvertices[7] = size.y * .906f;
		pvertices[8] = size.x * .337f;
		pvertices[9] = size.y * .990f;
		pvertices[10] = size.x * .599f;
		pvertices[11] = size.y * .990f;
		pvertices[12] = size.x * .599f;
		pvertices[13] = size.y * .906f;
		pvertices[14] = size.x * .902f;
		pvertices[15] = size.y * .857f;
		pvertices[16] = size.x * .902f;
		pvertices[17] = size.y * .598f;
		pvertices[18] = size.x * .779f;
		pvertices[19] = size.y * .548f;
		hitPolygon = new Polygon(pvertices);
		hitPolygon.setOrigin(origin.x, origin.y);
		hitPolygon.setPosition(position.x, position.y);
		// Replacing the array drops every shot from before the reset.
		projectiles = new Array<Shot>();
		spinSpeed = 3f;
		drawWidth = size.x * .17f;
		drawHeight = size.y * .398f;
		drawX = position.x + size.x * .40f;
		drawY = position.y - size.y * .09f;
	}
}
