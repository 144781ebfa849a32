/*
 * Draws a frame from a SpriteSpec array chosen by the sky cycle, with up to two sprites during a
 * phase change. applyState is called first and picks the frame indices, alpha values and offset
 * pairs. update then loads, swaps or releases TextureCache regions to match those indices and
 * positions the sprites. draw renders whichever sprites are present. The *LastIndex fields record
 * which frame each loaded sprite belongs to, so a region is reloaded only when its index changes.
 */
package ru.dorveto.dandelionslwp.pro.scene.core.images;

import com.badlogic.gdx.graphics.g2d.Sprite;

import ru.dorveto.dandelionslwp.pro.Settings2;
import ru.dorveto.dandelionslwp.pro.ElementState;
import ru.dorveto.dandelionslwp.pro.FluffSystem;
import ru.dorveto.dandelionslwp.pro.MathUtils;
import ru.dorveto.dandelionslwp.pro.SkyCycle;
import ru.dorveto.dandelionslwp.pro.scene.core.BaseActor;
import ru.dorveto.dandelionslwp.pro.scene.core.SpriteSpec;
import ru.dorveto.dandelionslwp.pro.texture.TextureCache;

/**
 * Рисует анимированные слои с поддержкой плавной смены состояния
 * Время суток меняются с текущего на следущее.
 * Если следующий спрайт отличается путём или названием, то рисуем оба спрайта со своими параметрами
 */
public class DualSpriteLayer extends BaseActor {

    /**
     * Нарисованный спрайт со своими параметрами
     */
    protected Sprite firstSprite, secondSprite;

    /**
     * Плавный переход между двумя спрайтами.
     */
    private float firstAlpha, secondAlpha;
    /**
     * The X and Y pairs are passed to FluffSystem.setOffsetAndAlpha before each sprite is drawn.
     */
    private float firstX, secondX;
    /**
     * A value of -1 means no frame is loaded in that slot.
     */
    private int firstLastIndex = -1, secondLastIndex = -1;
    private int firstIndex = -1, secondIndex = -1;
    private float firstY = 1, secondY = 1;
    private SpriteSpec[] frames;

    /**
     * A width or height of 0 makes the first loaded sprite supply the size.
     */
    public DualSpriteLayer(SpriteSpec[] initSpec, int width, int height, float parallaxFactor, int layer) {
        super(width, height, parallaxFactor, layer);
        frames = initSpec;
    }

    @Override
    public void update(float timeDelta, ElementState tilt) {
        super.update(timeDelta, tilt);

        // When the frame that was second becomes first, the loaded second sprite is handed over
        // and renamed under the first frame's name and path, so it is not loaded again. The
        // second slot lets go of it, so its region is not released below.
        if (firstIndex == secondLastIndex) {
            // During a handover the old first region is released, then the slot takes the second
            // sprite.
            if (firstSprite != null) TextureCache.removeRegion(firstSprite);
            firstSprite = secondSprite;
            secondSprite = null;
            firstLastIndex = secondLastIndex;
            TextureCache.renameRegion(firstSprite, frames[firstIndex].getName(), frames[firstIndex].getPath());
        }

        // The second slot below follows the same steps as the first slot here.
        if (firstIndex != -1) {

            // After regions were dropped, a sprite whose region is no longer in TextureCache is
            // dropped, so it is loaded again below.
            if (Settings2.regionsDropped && !TextureCache.containsRegion(firstSprite))
                firstSprite = null;
            else if (firstLastIndex != firstIndex) {
                // The index changed, so the old region is released before the new frame is loaded.
                TextureCache.removeRegion(firstSprite);
                firstSprite = null;
            }
            if (firstSprite == null) {
                firstSprite = TextureCache.loadRegion(frames[firstIndex].getName(), frames[firstIndex].getPath());
                // The size is adopted from the first loaded sprite only once. Later loads are
                // scaled to it, with the origin at the centre.
                if (width == 0 || height == 0) {
                    width = (int) firstSprite.getWidth();
                    height = (int) firstSprite.getHeight();
                } else {
                    firstSprite.setSize(width, height);
                    firstSprite.setOrigin(width / 2.0f, height / 2.0f);
                }
            }

            // The index is recorded so the next update keeps this sprite unless the index changes.
            firstLastIndex = firstIndex;
            firstSprite.setPosition(screenX, screenY);

            firstSprite.setPackedColor(firstAlpha);

            // The frame is marked used on every update while it is shown.
            TextureCache.markUsed(frames[firstIndex].getName(), frames[firstIndex].getPath());
        } else {
            // A slot with no frame releases its region and resets its last index to -1.
            if (firstSprite != null) TextureCache.removeRegion(firstSprite);
            firstLastIndex = firstIndex;
            firstSprite = null;
        }
        if (secondIndex != -1) {

            if (Settings2.regionsDropped && !TextureCache.containsRegion(secondSprite))
                secondSprite = null;
            else if (secondLastIndex != secondIndex) {
                TextureCache.removeRegion(secondSprite);
                secondSprite = null;
            }
            if (secondSprite == null) {
                secondSprite = TextureCache.loadRegion(frames[secondIndex].getName(), frames[secondIndex].getPath());
                if (width == 0 || height == 0) {
                    width = (int) secondSprite.getWidth();
                    height = (int) secondSprite.getHeight();
                } else {
                    secondSprite.setSize(width, height);
                    secondSprite.setOrigin(width / 2.0f, height / 2.0f);
                }
            }

            secondLastIndex = secondIndex;
            secondSprite.setPosition(screenX, screenY);

            secondSprite.setPackedColor(secondAlpha);

            TextureCache.markUsed(frames[secondIndex].getName(), frames[secondIndex].getPath());
        } else {
            if (secondSprite != null) TextureCache.removeRegion(secondSprite);
            secondLastIndex = secondIndex;
            secondSprite = null;
        }
    }

    @Override
    public void applyState(SkyCycle skyTime) {
        if (!skyTime.isInHold()) {
            // Outside a hold only the current frame is shown. Its alpha and offsets come from the
            // spec at the phase blend.
            firstIndex = skyTime.getCurrentIndex();
            firstAlpha = frames[firstIndex].colorAt(1);

            secondIndex = -1;
            secondAlpha = 0;

            firstX = frames[skyTime.getCurrentIndex()].alphaAt(skyTime.getBlend());
            firstY = frames[skyTime.getCurrentIndex()].scaleAt(skyTime.getBlend());
        } else {
            //Если пути и названия спрайтов совпадают, то рисуем один спрайт с интерполированными параметрами
            if (frames[skyTime.getCurrentIndex()].getPath().equals(frames[skyTime.getNextIndex()].getPath()) && frames[skyTime.getCurrentIndex()].getName().equals(frames[skyTime.getNextIndex()].getName())) {
                firstIndex = skyTime.getCurrentIndex();
                firstAlpha = SpriteSpec.lerpColor(frames[skyTime.getCurrentIndex()], frames[skyTime.getNextIndex()], skyTime.getPhaseProgress());

                secondIndex = -1;
                secondAlpha = 0;

                firstX = SpriteSpec.lerpAlpha(frames[skyTime.getCurrentIndex()], frames[skyTime.getNextIndex()], skyTime.getPhaseProgress());
                firstY = SpriteSpec.lerpScale(frames[skyTime.getCurrentIndex()], frames[skyTime.getNextIndex()], skyTime.getPhaseProgress());
            } else {
                //Иначе рисуем оба спрайта с перекрёстным затуханием.
                firstIndex = skyTime.getCurrentIndex();
                secondIndex = skyTime.getNextIndex();
                // The outgoing frame's value runs from 1 to 0 over progress 0.7 to 1, and the
                // incoming frame's from 0 to 1 over 0 to 0.7.
                firstAlpha = frames[firstIndex].colorAt(MathUtils.lerpInRange(1, 0, skyTime.getPhaseProgress(), 0.7f, 1));
                secondAlpha = frames[secondIndex].colorAt(MathUtils.lerpInRange(0, 1, skyTime.getPhaseProgress(), 0, 0.7f));

                // In a crossfade each sprite keeps fixed offsets: the current frame's end values
                // (1) and the next frame's start values (0).
                firstX = frames[skyTime.getCurrentIndex()].alphaAt(1);
                firstY = frames[skyTime.getCurrentIndex()].scaleAt(1);

                secondX = frames[skyTime.getNextIndex()].alphaAt(0);
                secondY = frames[skyTime.getNextIndex()].scaleAt(0);
            }
        }
    }


    @Override
    public void draw(FluffSystem ps) {
        // Each sprite sets its own offset pair right before drawing, because FluffSystem holds
        // only one pair at a time.
        if (firstSprite != null) {
            ps.setOffsetAndAlpha(firstX, firstY);
            firstSprite.draw(ps);
        }
        if (secondSprite != null) {
            ps.setOffsetAndAlpha(secondX, secondY);
            secondSprite.draw(ps);
        }
    }

    @Override
    public final int getOrder() {
        // Returns a fixed order of -1, unlike FadingSprite, which returns its phase index.
        return -1;
    }
}
