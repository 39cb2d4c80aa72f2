/*
 * Text button that is resized on creation to a fixed width while keeping its preferred
 * width-to-height ratio.
 */
package cyleren.and.delve.ui;

import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;

import cyleren.and.delve.resource.Size;

public class uiButton extends TextButton {

    public uiButton(String text, Skin skin) {
        super(text, skin);
        SetMMButtonSize();
    }

    public uiButton(String text, TextButtonStyle btnStyle) {
        super(text, btnStyle);
        SetMMButtonSize();
    }

    public void SetMMButtonSize() {
        // E.g. a 200 by 50 button has ratio 4, so a uiButtonWidth of 400 gives height 100.
        float ratio = getWidth() / getHeight();
        setWidth(Size.uiButtonWidth);
        setHeight(Size.uiButtonWidth / ratio);
    }
}
