/*
 * Draws a swinging arm whose rotor tip can be hit once. The constructor takes the sprite regions,
 * sizes the piece from the distance table and calls reset. Reset derives every draw rectangle and
 * builds the rotor hit polygon, which update and collide both use, so reset must run first. After
 * setSpinning(true), update swings the angle back and forth. The first point that lands inside the
 * rotor scores 10 and hides the rotor, and the arm then stops when it next reaches 0.
 */
package com.zalratra.makarov.game.sprite;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.Polygon;
import com.zalratra.makarov.game.GameAssets;
import com.zalratra.makarov.game.GameAssets.Pendulum2Sprites;
import com.zalratra.makarov.audio.SoundPlayer;

public class Spinner extends Actor2 {


	private TextureRegion bladeRegion, rotorRegion, hubRegion, bodyRegion;

	// отрисовка инициализация

	public float startX, lowerBound, baseWidth, baseHeight;

	private float drawX, drawY, originRotation, halfWidth, scaledHeight;
	private float bladeDrawX, bladeDrawY, bladeWidth, bladeHeight;
	private float bladeOriginX, bladeOriginY;
	private float rotorWidth, rotorHeight, rotorX, rotorY;
	private float angle, originX, originY;
	private float bodyWidth, bodyHeight;

	// размеры, координаты
	private float shaftX, shaftY, hubOffsetX, hubOffsetY;

	// столкновение

	private Polygon hitPolygon;
	private Circle hitCircle;
	private boolean hit;

	// движение

	public boolean spinning;
	private float spinSpeed, width;
	private float bladeY;

	public Spinner(float x, float distance) {
		Pendulum2Sprites pendulum2Sprites = GameAssets.INSTANCE.pendulumSprites;
		bladeRegion = pendulum2Sprites.pendulum2;
		rotorRegion = pendulum2Sprites.pendulum2Target;
		hubRegion = pendulum2Sprites.tyres;
		bodyRegion = pendulum2Sprites.pendulum2Support3;
		startX = x;
		selectScale(distance, 800f);// размер layout
		reset();
	}

	/**
	 * Only distances 10, 15, 20 and 25 set a size; any other value leaves lowerBound and baseWidth
	 * at 0. Example: distance 15 with baseSize 800 gives baseWidth 521.6 and baseHeight about 582.6.
	 */
	private void selectScale(float distance, float baseSize) {
		if (distance == 10)
		{
			lowerBound = -663f;
			baseWidth = 1f * baseSize;
		}
		if (distance == 15)
		{
			lowerBound = -486f;
			baseWidth = .652f * baseSize;
		}
		if (distance == 20)
		{
			lowerBound = -384f;
			baseWidth = .455f * baseSize;
		}
		if (distance == 25)
		{
			lowerBound = -312f;
			baseWidth = .303f * baseSize;
		}
		baseHeight = baseWidth * 1.117f;
	}
	@Override
	public void draw(SpriteBatch batch)
	{

		// Layers are drawn body, blade, rotor, then hub, so later ones cover earlier ones. The
		// body stays at a fixed -30 degrees, the blade and rotor turn by angle, and the hub uses
		// the inherited rotation and origin.
		batch.draw(bodyRegion.getTexture(), drawX, drawY, bodyWidth * 0.5f, bodyHeight * 0.5f, bodyWidth,
				bodyHeight, scale.x, scale.y, originRotation, bodyRegion.getRegionX(), bodyRegion.getRegionY(),
				bodyRegion.getRegionWidth(), bodyRegion.getRegionHeight(), false, false);
		batch.draw(bladeRegion.getTexture(), bladeOriginX, bladeOriginY, originX, originY, bladeWidth,
				bladeHeight, scale.x, scale.y, angle, bladeRegion.getRegionX(), bladeRegion.getRegionY(),
				bladeRegion.getRegionWidth(), bladeRegion.getRegionHeight(), false, false);
		// The rotor is no longer drawn once it has been hit.
		if (!hit) {
			batch.draw(rotorRegion.getTexture(), rotorX, rotorY, originX, originY, rotorWidth, rotorHeight,
					scale.x, scale.y, angle, rotorRegion.getRegionX(), rotorRegion.getRegionY(),
					rotorRegion.getRegionWidth(), rotorRegion.getRegionHeight(), false, false);
		}
		batch.draw(hubRegion.getTexture(), bladeDrawX, bladeDrawY, origin.x, origin.y, halfWidth, scaledHeight,
				scale.x, scale.y, rotation, hubRegion.getRegionX(), hubRegion.getRegionY(), hubRegion.getRegionWidth(),
				hubRegion.getRegionHeight(), false, false);
	}

	@Override
	public int collide(float x, float y, float radius) {
		// Hits count only before the first hit and only while the angle is above -5. At the reset
		// angle of -30, with spinning off, nothing can be hit.
		if (!hit && this.angle > -5) {
			if (hitCircle == null) {
				hitCircle = new Circle();
				// The radius is taken from the first call only, and the test below checks just the
				// centre point.
				hitCircle.setRadius(radius);
			}
			hitCircle.setPosition(x, y);
			if (hitPolygon.contains(hitCircle.x, hitCircle.y)) {
				SoundPlayer.INSTANCE.playSound(GameAssets.INSTANCE.sounds.tableHit);
				hit = true;
				return 10;
			}
		}
		return 0;
	}

	@Override
	public void update(float delta) {
		super.update(delta);
		if (spinning) {
			// The angle moves in steps of 1.5 from -30, so the swing turns back after reaching
			// 70.5 or -61.5. The exact check against 0 below can be met, because -30 plus 20 steps
			// of 1.5 is exactly 0. After a hit the arm keeps swinging until it lands on 0 and then
			// stays there.
			if (angle > 70) {
				spinSpeed *= -1;
			}
			if (angle < -60) {
				spinSpeed *= -1;
			}
			this.angle = angle + spinSpeed;
		}
		if (hit && this.angle == 0) {
			spinning = false;
			this.angle = 0;
		}
		// The polygon uses the rotor's position, origin and angle, so the hit area turns with the
		// drawn rotor.
		hitPolygon.setRotation(this.angle);
	}
	public void reset()
	{
		// All sizes and positions are fractions of the base size. For distance 10 the rotor is
		// 79.2 by about 75.96, and the blade is 44.8 by about 594.2.
		size.set(baseWidth, baseHeight);
		this.position.set(startX, lowerBound);
		angle = -30;
		spinning = false;
		hit = false;
		origin.set(size.x * 0.5f, size.y * 0.3f);
		spinSpeed = 1.5f;
		width = size.x;
		bladeY = size.y *0.164f;
		hubOffsetX = width * 0.074f;
		hubOffsetY = size.y * 0.256f;
		shaftX = position.x + width * 0.309f;
		shaftY = position.y + size.y * 0.148f;
		bodyWidth = width * 0.087f;
		bodyHeight = size.y;
		drawX = position.x + (width * 0.37f);
		drawY = position.y + (size.y * 0.05f);
		originRotation = -30;
		halfWidth = width * 0.5f;
		scaledHeight = halfWidth * 1.388f;
		bladeDrawX = position.x - (width * 0.05f);
		bladeDrawY = position.y - (size.y * 0.05f);
		bladeWidth = width * 0.056f;
		bladeHeight = size.y * 0.665f;
		bladeOriginX = position.x + (width * 0.62f);
		bladeOriginY = position.y + (size.y * 0.32f);
		rotorWidth = width * 0.099f;
		rotorHeight = size.y * 0.085f;
		rotorX = position.x + (width * 0.605f);
		rotorY = position.y + (size.y * 0.31f);
		// Blade and rotor are both turned about this same offset from their own drawn corners. For
		// a 44.8 by 594.2 blade the offset is (22.4, about 564.5).
		originX = (bladeWidth * 0.5f);
		originY = bladeHeight - (bladeHeight * 0.05f);
		// The six vertices form a hexagon inside the rotor rectangle. They are the mid-points of
		// its top and bottom edges and points a quarter and three quarters of the way up each
		// side.
		float[] poly = new float[12];
		poly[0] = 0f;
		poly[1] = rotorHeight * 0.25f;
		poly[2] = 0f;
		poly[3] = rotorHeight * 0.75f;
		poly[4] = rotorWidth * 0.5f;
		poly[5] = rotorHeight;
		poly[6] = rotorWidth;
		poly[7] = rotorHeight * 0.75f;
		poly[8] = rotorWidth;
		poly[9] = rotorHeight * 0.25f;
		poly[10] = rotorWidth * 0.5f;
		poly[11] = 0f;
		hitPolygon = new Polygon(poly);
		hitPolygon.setOrigin(originX, originY);
		hitPolygon.setPosition(rotorX, rotorY);
	}
	public void setSpinning(boolean spinning) { this.spinning = spinning; }
}
