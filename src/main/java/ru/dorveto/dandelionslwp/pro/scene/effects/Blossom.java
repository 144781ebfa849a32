/*
 * Animates one pulsing blossom sprite anchored at a fixed layout point. The constructor picks a
 * random texture, pulse period, peak size and spin rate. update, called each frame, recomputes
 * position, fade and size from the time since spawnTime, and a nearby touch moves spawnTime back
 * so the pulse jumps ahead.
 */
package ru.dorveto.dandelionslwp.pro.scene.effects;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Vector3;

import ru.dorveto.dandelionslwp.pro.MathUtils;
import ru.dorveto.dandelionslwp.pro.Settings2;
import ru.dorveto.dandelionslwp.pro.texture.TextureCache;

public final class Blossom extends Sprite {

	private float baseX, baseY, posX, posY, period, scale, alpha, size,
			tiltAmount;
	private long spawnTime;

	public Blossom(int startX, int startY) {
		super(TextureCache.getRandomParticle(Settings2.sparkleRow));
		spawnTime = System.currentTimeMillis();
		baseX = startX;
		baseY = startY;
		setPosition(posX, posY);
		alpha = 0.0F;
		period = MathUtils.randomBetween(500.0F, 2000.0F);
		scale = MathUtils.randomBetween(7.0F, 14.0F);
		tiltAmount = MathUtils.randomBetween(-20.0F, 20.0F);
	}

	public final void update(long now, float dt, float movementInput,
			float baseAlpha, boolean touch, Vector3 touchPos) {
		// Table y is measured from the top, so it is flipped against screenHeight.
		posY = Settings2.screenHeight - this.baseY;
		// Shifts by (viewportWidth − screenWidth)/2 to centre the field layout.
		posX = baseX + Settings2.viewportWidth / 2 - Settings2.screenWidth / 2;

		posX += Settings2.maxSpeed * movementInput * (Settings2.alphaLevel + (1.0F - Settings2.alphaLevel));

		alpha = MathUtils.clamp(com.badlogic.gdx.math.MathUtils.sin((now - spawnTime) / (float) period));
		if (touch) {
			// A touch nearby pushes the blossom forward in its pulse
			float dx = (touchPos.x - posX);
			float dy = (touchPos.y - posY);
			float dz = (float) Math.sqrt(Math.pow(dx, 2) + Math.pow(dy, 2));
			float factor = 1 - MathUtils.clamp(dz / 120);
			if (factor > this.alpha) {
				// Backdating spawnTime by factor·period·π/2 makes the sine argument factor·π/2.
				// For example, a touch 60 px away gives factor 0.5, and alpha becomes sin(π/4) ≈
				// 0.71.
				spawnTime = now - (long) (factor * period * Math.PI / 2.0);
				alpha = MathUtils
						.clamp(com.badlogic.gdx.math.MathUtils.sin((now - spawnTime) / (float) period));

			}
		}
		size = scale * this.alpha;
		alpha *= baseAlpha;
		// Shifting by half the size keeps the blossom centred on its anchor as it grows and
		// shrinks.
		posX -= size / 2;
		posY -= size / 2;
		setAlpha(alpha);
		setSize(size, size);
		// Sprite.rotate adds to the current angle, so the spin accumulates by tiltAmount times dt
		// each frame.
		rotate(tiltAmount * dt);
		setOrigin(size / 2, size / 2);
		setPosition(posX, posY);
	}
}
