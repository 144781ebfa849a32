package ru.dorveto.dandelionslwp.pro.scene.core.layers;

import com.badlogic.gdx.graphics.g2d.Sprite;

import ru.dorveto.dandelionslwp.pro.Settings2;
import ru.dorveto.dandelionslwp.pro.ElementState;
import ru.dorveto.dandelionslwp.pro.FluffSystem;
import ru.dorveto.dandelionslwp.pro.SkyCycle;
import ru.dorveto.dandelionslwp.pro.scene.core.BaseActor;
import ru.dorveto.dandelionslwp.pro.scene.core.Node;
import ru.dorveto.dandelionslwp.pro.scene.core.SpriteSpec;
import ru.dorveto.dandelionslwp.pro.texture.TextureCache;

/**
 * Отрисовывает слой с поддержкой плавного появления и исчезновения.
 * Режимы появления и исчезновения (fadeInMode/fadeOutMode):
 * 0 - плавно во время перехода между фазами
 * 1 - сразу
 * 2 - плавно в начале (blend < 0.05) или в конце (blend > 0.95) своей фазы
 */
public class FadingSprite extends BaseActor {

    /**
     * При значении true слой будет отрисовываться
     */
    public boolean visible;
    /**
     * Текущее значение прозрачности слоя
     */
    public float alpha;

    /**
     * Контейнер объекта спрайта
     */
    public Sprite sprite;
    /**
     * Описание спрайта
     */
    protected SpriteSpec frames;
    /**
     * Параметры, передаваемые в FluffSystem перед отрисовкой
     */
    private float offsetX = 0, offsetY = 1;
    /**
     * type - индекс фазы, в которой слой виден (6 - виден всегда);
     * fadeInMode/fadeOutMode - режимы появления и исчезновения
     */
    private int type, fadeInMode, fadeOutMode;

    /**
     * Конструктор создает слой с определенными значениями
     *
     * @param initSpec     описание спрайта
     * @param parX         передаётся в BaseActor
     * @param parY         передаётся в BaseActor
     * @param px           передаётся в BaseActor
     * @param layer        слой, в котором будет рисоваться спрайт
     * @param intervalType индекс фазы, в которой слой виден (6 - всегда)
     * @param fadeInMode   режим появления
     * @param fadeOutMode  режим исчезновения
     */
    public FadingSprite(SpriteSpec initSpec, int parX, int parY, float px, int layer, int intervalType, int fadeInMode, int fadeOutMode) {

        super(parX, parY, px, layer);

        frames = initSpec;
        type = intervalType;
        this.fadeInMode = fadeInMode;
        this.fadeOutMode = fadeOutMode;
    }

    /**
     * The size is applied to an already loaded sprite at once. With no sprite yet, it is used at
     * the next load.
     */
    public Node setSize(int width, int height) {
        this.width = width;
        this.height = height;
        if (this.sprite != null) {
            this.sprite.setSize(width, height);
            this.sprite.setOrigin(width / 2.0f, height / 2.0f);
        }

        return this;
    }


    @Override
    public void update(float timeDelta, ElementState tilt) {
        if (visible) {
            // After regions were dropped, a sprite whose region has left TextureCache is reloaded.
            if (sprite != null && Settings2.regionsDropped && !TextureCache.containsRegion(sprite))
                sprite = null;

            if (sprite == null) {
                sprite = TextureCache.loadRegion(frames.getName(), frames.getPath());
                // A zero size is filled in from the loaded sprite. Otherwise the configured size
                // is applied, centred at half width and height.
                if (width == 0 || height == 0) {
                    width = (int) sprite.getWidth();
                    height = (int) sprite.getHeight();
                } else {
                    sprite.setSize(width, height);
                    sprite.setOrigin(width / 2.0f, height / 2.0f);
                }

                // onDraw and the colour from colorAt run only once per fresh load, not on every
                // update.
                onDraw(sprite);
                sprite.setPackedColor(frames.colorAt(alpha));
            }

            super.update(timeDelta, tilt);
            sprite.setPosition(screenX, screenY);
            sprite.setAlpha(alpha);
            TextureCache.markUsed(frames.getName(), frames.getPath());
        } else {
            // An invisible layer gives its region back. Width and height stay, so the next load
            // keeps the size given by setSize or taken from the first sprite.
            releaseSprite();
        }
    }

    protected void onDraw(Sprite sprite) {
    }

    @Override
    public void applyState(SkyCycle skyTime) {
        // Alpha starts at 0, so a layer whose phase is neither current nor next comes out
        // invisible.
        alpha = 0.0f;
        if (type == 6) {
            alpha = 1;
            offsetX = frames.alphaAt(0);
            offsetY = frames.scaleAt(0);

        } else if (skyTime.getCurrentIndex() == type) {
            if (!skyTime.isInHold()) {
                alpha = 1;
                offsetX = frames.alphaAt(skyTime.getBlend());
                offsetY = frames.scaleAt(skyTime.getBlend());

                // Mode 2 ramps over the first and last 5% of the phase. For example, blend 0.02
                // gives alpha 0.4, and blend 0.98 gives (1 − 0.98) / 0.05 = 0.4.
                if (skyTime.getBlend() < 0.05f && fadeInMode == 2) {
                    alpha = skyTime.getBlend() / 0.05f;
                } else if (skyTime.getBlend() > 0.95f && fadeOutMode == 2) {
                    alpha = (1 - skyTime.getBlend()) / 0.05f;
                }
            } else {
                // Leaving its phase: mode 1 stays at 1, mode 0 fades out with phase progress, and
                // mode 2 leaves alpha at 0, hiding the layer for the whole transition.
                if (fadeOutMode == 1)
                    alpha = 1;
                else if (fadeOutMode == 0)
                    alpha = 1 - skyTime.getPhaseProgress();

                offsetX = frames.alphaAt(1);
                offsetY = frames.scaleAt(1);

            }

        } else if (skyTime.isInHold() && skyTime.getNextIndex() == type) {
            // Entering its phase: mode 1 shows at once, mode 0 fades in (progress 0.3 gives alpha
            // 0.3), and mode 2 stays hidden until the phase itself starts.
            if (fadeInMode == 1)
                alpha = 1;
            else if (fadeInMode == 0)
                alpha = skyTime.getPhaseProgress();


            offsetX = frames.alphaAt(0);
            offsetY = frames.scaleAt(0);
        }
        // Visibility follows alpha alone. update releases the sprite of any layer left at 0.
        if (alpha > 0) visible = true;
        else visible = false;

    }

    @Override
    public final void draw(FluffSystem ps) {
        if (visible && sprite != null) {
            ps.setOffsetAndAlpha(offsetX, offsetY);
            sprite.draw(ps);
        }
    }


    @Override
    public final int getOrder() {
        return type;
    }

    protected final void releaseSprite() {
        // The region is released before the reference is dropped; width and height stay for the
        // next load.
        if (sprite != null)
            TextureCache.removeRegion(sprite);
        sprite = null;
    }
}
