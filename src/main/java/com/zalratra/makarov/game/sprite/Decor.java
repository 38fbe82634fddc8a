/*
 * Draws one background sprite that grows and drifts for a fixed number of updates and then
 * freezes. The constructor stores the start point and variant, and chooseRegion picks the texture
 * region and sets the starting size, growth limit, origin and position. Each update enlarges and
 * shifts the sprite until its width reaches limitX. From then on neither update nor draw does
 * anything, and collide never reports a hit.
 */
package com.zalratra.makarov.game.sprite;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.zalratra.makarov.game.GameAssets;

public class Decor extends Actor2 {

	private TextureRegion region;
	private float posX, posY, limitX;
	private int variant;

	public Decor(float startX, float startY, int variant) {
		posX = startX;
		posY = startY;
		this.variant = variant;
		chooseRegion();
	}

	@Override
	public void draw(SpriteBatch batch) {
		if (size.x < limitX) {
			batch.draw(region.getTexture(), position.x, position.y, origin.x, origin.y, size.x, size.y, scale.x,
					scale.y, rotation, region.getRegionX(), region.getRegionY(), region.getRegionWidth(),
					region.getRegionHeight(), false, false);
		}
	}

	@Override
	public int collide(float x, float y, float radius) {
		return 0;
	}

	@Override
	public void update(float delta) {
		super.update(delta);
		// Width starts at 22.857143 and limitX is four times that, about 91.43. After 35 steps of
		// +2 the width passes the limit, and the sprite stops moving and stops being drawn.
		if (size.x < limitX) {
			position.x -= 1.5f;
			position.y += 15f;
			size.x += 2f;
			size.y += 2f;
		}
	}
	public void chooseRegion()
	{
		if(variant == 10) {
			this.region = GameAssets.INSTANCE.backgroundSprites.ten;
		}

		if(variant == 9) {
			this.region = GameAssets.INSTANCE.backgroundSprites.nine;
		}

		if(variant == 8) {
			this.region = GameAssets.INSTANCE.backgroundSprites.eight;
		}

		if(variant == 7) {
			this.region = GameAssets.INSTANCE.backgroundSprites.seven;
		}

		if(variant == 6) {
			this.region = GameAssets.INSTANCE.backgroundSprites.six;
		}

		if(variant == 5) {
			this.region = GameAssets.INSTANCE.backgroundSprites.five;
		}

		if(variant == 0) {
			this.region = GameAssets.INSTANCE.backgroundSprites.zero;
		}
		// The height keeps a 0.742 ratio to the width, about 16.96.
		size.x = 22.857143f;
		size.y = 0.742f * 22.857143f;
		limitX = (size.x * 4f);
		origin.set(size.x / 2f, size.y * .5f);
		position.set(posX, posY);
	}
}
