/*
 * Draws a swinging target body on a fixed support and records where it is hit. The constructor
 * picks the regions, sizes the body from the distance table and calls reset. Reset places the
 * body, picks a random starting angle, builds the hit polygon and empties the mark list. Each
 * update swings the body by 3 degrees and turns the polygon and every mark by the same step. Every
 * collide whose point falls inside the polygon adds a mark and returns 10, and repeat hits are not
 * limited.
 */
package com.zalratra.makarov.game.sprite;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Polygon;
import com.badlogic.gdx.utils.Array;
import com.zalratra.makarov.game.GameAssets;
import com.zalratra.makarov.game.GameAssets.TargetSprites;

public class Target extends Actor2 {

	private TextureRegion bodyRegion, headRegion;

	// отрисовка

	public float startX, lowerBound, width, height;

	private float drawWidth, drawHeight;
	private float drawX, drawY;

	// коллизии

	private Polygon hitPolygon;
	private Circle hitCircle;

	// движение и стрельба

	private float spinSpeed;
	private Array<Shot> shots;

	public Target(float x, float distance) {
		TargetSprites targetSprite = GameAssets.INSTANCE.targetSprites;
		bodyRegion = targetSprite.pendulum;
		headRegion = targetSprite.pendulumSupport;
		startX = x;
		selectScale(distance, 250f);
		reset();
	}
	/**
	 * A mark's width and height are both a twentieth of the target's width, which is 12.5 at
	 * distance 10. Its origin is the pivot, given relative to the impact point.
	 */
	private void spawnShot(float impactX, float impactY) {
		float duration = 0f;
		float markWidth = size.x / 20;
		float markHeight = size.x / 20;
		// At distance 10 the body is 250 by about 871.75. An impact 100 to the right of and 500 up
		// from the body's corner gives a pivot of (25, about -238.5).
		float pivotX = position.x - impactX + size.x * 0.5f;
		float pivotY = position.y - impactY + size.y * 0.3f;
		shots.add(new Shot(impactX, impactY, markWidth, markHeight, pivotX, pivotY, duration));
	}

	/**
	 * Same distance table as Spinner: only 10, 15, 20 and 25 set a size. With baseSize 250,
	 * distance 10 gives width 250 and height about 871.8.
	 */
	private void selectScale(float distance, float baseSize) {

		if (distance == 10)
		{

			lowerBound = -663f;
			width = 1f * baseSize;
		}
		if (distance == 15)
		{
			lowerBound = -486f;
			width = .652f * baseSize;
		}
		if (distance == 20)
		{
			lowerBound = -384f;
			width = .455f * baseSize;
		}
		if (distance == 25)
		{
			lowerBound = -312f;
			width = .303f * baseSize;
		}
		height = width * 3.487f;
	}
	private void advanceShots() {
		for (Shot p : shots) {
			// Each mark's rotation gets the same step as the body.
			p.rotation += spinSpeed;
		}
	}
	@Override
	public void draw(SpriteBatch batch) {
		// The support is drawn first with no rotation, then the swinging body, then the marks on
		// top.
		batch.draw(headRegion.getTexture(), drawX, drawY, origin.x, origin.y, drawWidth, drawHeight, scale.x, scale.y,
				0f, headRegion.getRegionX(), headRegion.getRegionY(), headRegion.getRegionWidth(),
				headRegion.getRegionHeight(), false, false);
		batch.draw(bodyRegion.getTexture(), position.x, position.y, origin.x, origin.y, size.x, size.y, scale.x, scale.y,
				rotation, bodyRegion.getRegionX(), bodyRegion.getRegionY(), bodyRegion.getRegionWidth(),
				bodyRegion.getRegionHeight(), false, false);
		for (Shot p : shots) {
			p.draw(batch);
		}
	}

	@Override
	public int collide(float x, float y, float radius) {
		// The radius is fixed by the first call, and only the centre point is tested.
		if (hitCircle == null) {
			hitCircle = new Circle();
			hitCircle.setRadius(radius);
		}
		hitCircle.setPosition(x, y);
		if (hitPolygon.contains(hitCircle.x, hitCircle.y)) {
			spawnShot(hitCircle.x, hitCircle.y);
			System.out.println("Попал в мишень!");
			return 10;
		}
		return 0;
	}

	@Override
	public void update(float delta) {
		super.update(delta);
		// Rotation starts as a whole number in [-110, 110] and moves by 3. It can overshoot to 113
		// or -113 for one update before turning back.
		if (rotation > 110) {
			spinSpeed *= -1;
		}
		if (rotation < -110) {
			spinSpeed *= -1;
		}
		rotation += spinSpeed;
		// The polygon has the same origin and position as the drawn body, so matching its rotation
		// keeps the hit area on the body.
		hitPolygon.setRotation(rotation);
		advanceShots();
	}
	public void reset()
	{
		size.set(width, height);
		position.set(startX, lowerBound);
		rotation = MathUtils.random(-110, 110);
		origin.set(size.x * 0.5f, size.y * 0.3f);

		// Ten vertices, scaled by size, outline the band of the body between 54.5% and 99% of its
		// height.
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
		// A fresh array drops all earlier marks.
		shots = new Array<Shot>();
		spinSpeed = 3f;
		drawWidth = size.x * .17f;
		drawHeight = size.y * .398f;
		drawX = position.x + size.x * .40f;
		drawY = position.y - size.y * .09f;
	}
}
