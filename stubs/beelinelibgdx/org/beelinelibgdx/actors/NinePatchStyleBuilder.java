/*
 * Stand-in under stubs/: the UI library that this package names is served by no registry, so this
 * is a small replacement on libGDX, written from the game's calls.
 */
package org.beelinelibgdx.actors;

/**
 * Describes a nine-patch button look: its up, pressed and disabled textures and the border, in
 * texture pixels, that stays unstretched.
 */
public class NinePatchStyleBuilder {

    private final NinePatchStyle style = new NinePatchStyle();

    public NinePatchStyleBuilder withTexture(BeelineAssetPath texture) {
        style.texture = texture;
        return this;
    }

    public NinePatchStyleBuilder withPressedDownTexture(BeelineAssetPath texture) {
        style.pressedDownTexture = texture;
        return this;
    }

    public NinePatchStyleBuilder withDisabledTexture(BeelineAssetPath texture) {
        style.disabledTexture = texture;
        return this;
    }

    public NinePatchStyleBuilder withBorder(int border) {
        style.border = border;
        return this;
    }

    public NinePatchStyle build() {
        return style;
    }

    public static class NinePatchStyle {
        BeelineAssetPath texture;
        BeelineAssetPath pressedDownTexture;
        BeelineAssetPath disabledTexture;
        int border;
    }
}
