/*
 * Holds an invisible collision shape at a start point: a circle for the exact, case-sensitive type
 * "circle", or an axis-aligned rectangle for "square". It never draws and collide always returns
 * 0. Update moves whichever bounds object matches the type to the current inherited position.
 */
package com.zalratra.makarov.game.sprite;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class ShapeBody extends Actor2{

	public int index;
	public String shapeType;
	public float posX, posY, radius;
	public float sizeX, sizeY;

	public ShapeBody(int index, String type, float startX, float startY, float sizeX, float sizeY, float fRadius) {
		this.index = index;
		shapeType = type;
		posX = startX;
		posY = startY;
		this.sizeX = sizeX;
		this.sizeY = sizeY;
		this.radius = fRadius;
		initShapes();
	}
	private void initShapes()
	{
		size.set(sizeX, sizeY);
		origin.set(posX, posY);
		position.set(posX, posY);
		// Any other type string sets neither bounds object, and update then moves nothing.
		if(shapeType.equals("circle")) {
			circleBounds.set(posX, posY, radius);
		}
		if(shapeType.equals("square")) {
			size.set(sizeX, sizeY);
			bounds.set(posX, posY, sizeX, sizeY);
		}
	}
	@Override
	public void draw(SpriteBatch batch) { }

	@Override
	public int collide(float x, float y, float radius) {
		return 0;
	}

	@Override
	public void update(float delta) {
		super.update(delta);
		if(shapeType.equals("circle")) {
			circleBounds.setPosition(position.x, position.y);
		}
		if(shapeType.equals("square")) {
			bounds.setPosition(position.x, position.y);
		}
	}
}
