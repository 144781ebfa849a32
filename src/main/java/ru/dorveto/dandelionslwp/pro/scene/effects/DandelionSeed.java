/*
 * Moves one pooled seed sprite. start places it at a given point with size 20–60; startWithFade
 * places it at a random spot with size 10–100 and a fade-in; both end in respawn, which resets
 * timing and sway state. update, called each frame with the scene's motion deltas, adds sway and
 * drift and applies height, fade and flicker alpha. It returns false once the seed has faded out
 * or left its bounds, so the owner can free it.
 */
package ru.dorveto.dandelionslwp.pro.scene.effects;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Vector2;

import java.util.Random;

import ru.dorveto.dandelionslwp.pro.MathUtils;
import ru.dorveto.dandelionslwp.pro.Settings2;
import ru.dorveto.dandelionslwp.pro.texture.TextureCache;

/**
 * Sprite for one drifting seed. Its texture set follows Settings2.fluffType, or Settings2.fireflyRow in
 * burst-and-loop mode, and is swapped only when that setting has changed.
 */
public final class DandelionSeed extends Sprite {

	private long fadeOutStart, phaseOffset, elapsed, lastUpdate, startTime;

	private float velocityX, prevX, prevY, minY, swayX, swayAmpX, swayPeriodX,
			swayAmpY, swayPeriodY, flutterPeriod, alpha, baseAlpha, finalAlpha,
			size;

	/**
	 * fadeInDuration also sets the length of the fade-out, and fadeOutDelay is the elapsed
	 * milliseconds after which fading out begins.
	 */
	private int fadeInDuration = 3000, fadeOutDelay = 15000, mode;

	private Vector2 position;

	private boolean fadingIn, fadingOut, alive, pinned;

	private static Random random = new Random();

	public DandelionSeed() {
		super(TextureCache.getRandomParticle(Settings2.fluffType));
		position = new Vector2();
		alive = false;
		mode = Settings2.fluffType;
	}

	private float computeSwayX(long elapsedMillis) {

		swayX = com.badlogic.gdx.math.MathUtils
				.sin((phaseOffset + elapsedMillis) / swayPeriodX);

		return swayAmpX * swayX;
	}

	private float computeSwayY(long elapsedMillis) {
		return swayAmpY
				* com.badlogic.gdx.math.MathUtils.sin((phaseOffset + elapsedMillis)
						/ swayPeriodY);
	}

	private void respawn(boolean skipFadeIn, float x, float y, boolean sx,
			boolean sy) {
		if (skipFadeIn && Settings2.loopEnabled) {
			if (mode != Settings2.fireflyRow) {
				super.setRegion(TextureCache.getRandomParticle(Settings2.fireflyRow));
				mode = Settings2.fireflyRow;
			}
		} else if (mode != Settings2.fluffType) {
			super.setRegion(TextureCache.getRandomParticle(Settings2.fluffType));
			mode = Settings2.fluffType;
		}
		phaseOffset = random.nextInt(3000);
		velocityX = 0.0F;
		fadingOut = false;
		if (sx)
			position.x = random.nextInt(Settings2.viewportWidth);
		else
			position.x = x;
		if (sy)
			position.y = randomRange(minY, Settings2.screenHeight * 0.6f);
		else
			position.y = y;
		position.add(-size / 2, -size / 2);
		alive = true;
		elapsed = 0L;
		startTime = System.currentTimeMillis();
		// Seeding prevX and prevY with the sway at elapsed 0 makes the first update's sway delta
		// start from zero instead of jumping.
		prevX = computeSwayX(elapsed);
		prevY = computeSwayY(elapsed);
		lastUpdate = System.currentTimeMillis();
		setPosition(position.x, position.y);
	}

	private static float randomRange(float min, float max) {
		return min + random.nextFloat() * (max - min);
	}

	private void setupMotion(float s) {
		flutterPeriod = randomRange(200, 300);
		swayAmpY = Math.signum(randomRange(-1, 1))
				* randomRange(3.0f, 15.0f) * s;
		swayPeriodY = randomRange(2000, 10000) / Settings2.scaleFactor;
		swayAmpX = Math.signum(randomRange(-1, 1))
				* randomRange(3.0f, 15.0f) * s;
		swayPeriodX = randomRange(2000, 10000) / Settings2.scaleFactor;
		// Larger seeds get a lower floor, each jittered by ±0.05 of screenHeight: s 10 gives about
		// 0.2 of screenHeight, s 20 about 0, s 60 about −0.8.
		minY = ((20 - s) / 20.0f * 0.4f + randomRange(-0.05f, 0.05f))
				* Settings2.screenHeight;

		baseAlpha = 1.0F;
		setSize(s, s);
		setOrigin(s / 2.0f, s / 2.0f);
	}

	public final void start(boolean skipFadeIn, float x, float y) {
		float s;
		pinned = true;
		// Drawing the reciprocal uniformly skews sizes toward the small end of 20–60; a draw of
		// 0.03 gives about 33.
		s = 1.0f / randomRange(1.0f / 60.0f, 1.0f / 20.0f);
		size = s;
		setupMotion(s);
		fadingIn = false;
		alpha = 1.0F;
		respawn(skipFadeIn, x, y, false, false);
	}

	public final void startWithFade(boolean skipFadeIn) {
		float s;
		s = 1.0f / randomRange(1.0f / 100.0F, 1.0f / 10.0F);
		size = s;
		pinned = false;
		setupMotion(s);
		if (skipFadeIn && Settings2.loopEnabled) {
			fadingIn = false;
			alpha = 1.0F;
		} else {
			fadingIn = true;
			alpha = 0.0F;
		}
		respawn(skipFadeIn, 0.0f, 0.0f, true, true);
	}

	public final boolean update(float dx, float dy, float dz,
			float windBrightness) {
		long now = System.currentTimeMillis();
		// Only gaps under a second advance elapsed, so a long stall does not jump the sway and
		// fade timers.
		if (now - lastUpdate < 1000) {
			elapsed += now - lastUpdate;
		}
		if (now < startTime) {
			return false;
		}
		float weightBias = 0.03f * dx;
		velocityX = (size * dx / 20.0f + weightBias);
		velocityX += (Settings2.maxSpeed
				* dz
				* MathUtils.lerpInRange(0.0f, 1.0f, (float) size, 100.0f, 0.0f));
		float swayNow = computeSwayX(elapsed);
		float verticalNow = computeSwayY(elapsed);
		float deltaX = swayNow - prevX;

		float deltaY = prevY - verticalNow;

		// With angle 0 the cos and sin terms reduce this to (deltaX + velocityX, deltaY).
		position.add(
				com.badlogic.gdx.math.MathUtils.cos(0.0f) * deltaX
						+ com.badlogic.gdx.math.MathUtils.sin(0.0f) * deltaY
						+ velocityX,
				deltaY * com.badlogic.gdx.math.MathUtils.cos(0.0f)
						- com.badlogic.gdx.math.MathUtils.sin(0.0f) * deltaX);
		prevX = swayNow;
		prevY = verticalNow;
		// Unpinned seeds wrap by viewportWidth+size, reappearing just past the opposite edge.
		if (position.x > Settings2.viewportWidth && !pinned)
			position.x -= (Settings2.viewportWidth + size);
		// With viewportWidth 1000 and size 40, x 1005 wraps to −35, just inside the −40 bound
		// checked at the end.
		float leftBoundary = -size;
		if (position.x < leftBoundary && !pinned)
			position.x += (Settings2.viewportWidth + size);
		// In the lowest fifth of the span above minY the seed fades toward minY. With screenHeight
		// 1000, minY 200 and y 300, the ratio is 0.875 and finalAlpha is 100/160 = 0.625 of
		// baseAlpha.
		if ((Settings2.screenHeight - position.y)
				/ (Settings2.screenHeight - minY) > 0.80000000000000004D) {
			float heightRange = 0.2F * (Settings2.screenHeight - minY);
			float heightGap = position.y - minY;
			finalAlpha = baseAlpha * (heightGap / heightRange);
		} else {
			finalAlpha = baseAlpha;
		}
		if (fadingIn) {
			alpha = MathUtils.clamp((float) elapsed / fadeInDuration);
			if (alpha == 1.0F) {
				fadingIn = false;
			}
		}
		if (!fadingOut && elapsed > fadeOutDelay) {
			fadingOut = true;
			fadeOutStart = now;
		}
		// Fade-out is timed by wall clock from fadeOutStart and lasts fadeInDuration; reaching 0
		// ends the seed at once.
		if (fadingOut) {
			alpha = MathUtils
					.clamp(1.0F - (float) (now - fadeOutStart) / fadeInDuration);
			if (alpha == 0.0F) {
				return false;
			}
		}
		finalAlpha *= alpha;
		if (mode == Settings2.fireflyRow) {
			// Flicker: visible only during every third sine cycle
			float flutterBase = finalAlpha;
			long totalTime = elapsed;
			// cycle counts whole sine periods of 2π·flutterPeriod ms. With flutterPeriod 250 each
			// period is about 1571 ms, and the seed shows only in cycles 0, 3, 6 and so on.
			int cycle = (int) (totalTime / flutterPeriod / Math.PI / 2.0D);
			float flutterFactor = cycle % 3 == 0 ? MathUtils
					.clamp(3.0F * com.badlogic.gdx.math.MathUtils
							.sin(totalTime
									/ flutterPeriod))
					: 0.0F;
			finalAlpha = flutterBase * flutterFactor;
			setColor(1.0F, 1.0F, 1.0F, finalAlpha);
		} else {
			setColor(windBrightness, windBrightness, windBrightness, finalAlpha);
		}
		setPosition(position.x, position.y);
		if (mode != 0) {
			// swayX holds the sine from the latest computeSwayX call, so the tilt is largest as
			// the sway passes its centre and 0 at its extremes. Its sign flips with the direction
			// of deltaX.
			float paralaxTiltAmount = (1.0f - Math.abs(swayX));
			setRotation(-45.0F * paralaxTiltAmount * Math.signum(deltaX));
		}
		lastUpdate = now;
		// Pinned seeds never wrap, so leaving either side fails this check and ends them.
		alive = position.y >= minY
				&& position.y <= Settings2.screenHeight + 100
				&& position.x >= -size && position.x <= Settings2.viewportWidth;
		return alive;
	}
}
