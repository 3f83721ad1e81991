/*
 * Draws one texture region as a scene2d actor, sized to the last texture given, tinted by its
 * colour and faded by the parent's alpha.
 */
package com.lanrevex.hsk2heropro;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class BaseActor extends Actor
{
	TextureRegion region = new TextureRegion();
	
	public void setTexture(Texture t)
	{
		region.setRegion(t);
		setSize(t.getWidth(), t.getHeight());
	}
	
	@Override
	public void draw(Batch batch, float parentAlpha)
	{
		Color c = getColor();
		// The batch keeps this colour after the draw, so the next actor drawn must set its own
		// colour.
		batch.setColor(c.r, c.g, c.b, c.a * parentAlpha);
		batch.draw(region, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
	}
}
