/*
 * Builds a translucent panel with one wrapped header label that slides down from above the top of
 * the HUD stage and back up. SetLabels swaps the text and resizes the panel, ShowTooltip adds it
 * to twod.HUDstage and animates it in, and HideTooltip animates it out and then hides it. Any
 * touch on the panel asks twod.upTooltip to hide.
 */
package cyleren.and.delve.ui;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

import cyleren.and.delve.resource.Assets;
import cyleren.and.delve.resource.Size;
import cyleren.and.delve.screen.twod;

public class UpTooltip extends Table {
    // Tooltip panel that slides in from the top of the HUD
    private String headerString;
    /**
     * Kept so SetLabels can replace the text in place instead of rebuilding the table.
     */
    private Label lHeader;

    public String getHeaderString() {
        return headerString;
    }

    public void setHeaderString(String headerString) {
        this.headerString = headerString;
    }

    public static float UpTooltipWidth = Size.Width * 0.8f;
    public static float BorderX = Size.Width * 0.1f;

    public UpTooltip(String header, String source) {
        setHeaderString(header);
        setBackground(Assets.HorTooltip9);
        // Alpha 0.85 lets the HUD behind show through the panel.
        getColor().a = 0.85f;
        defaults().expandX().expandY().fill().space(10f).pad(10f, 10f, 10f, 10f);
        // Returning true marks each touch on the panel handled, so the stage reports it as
        // consumed.
        addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return true;
            }
        });
        lHeader = new Label(getHeaderString(), Assets.lStyle);
        lHeader.setWrap(true);
        add(lHeader).center();
        row();
        setTransform(true);
        // Sizes the panel to the label before any slide, since ShowTooltip uses getHeight for its
        // target.
        pack();
        AddHideTooltipListener();
    }

    private void AddHideTooltipListener() {
        addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                twod.upTooltip.HideTooltip();
                return true;
            }
        });
    }

    public void SetLabels(String header) {
        setHeaderString(header);
        lHeader.setText(header);
        setTransform(true);
        // Resizing here keeps ShowTooltip's slide distance matched to the new text, so call this
        // before ShowTooltip.
        pack();
        act(0);
    }

    public void ShowTooltip() {
        // A slide-out still under way would hide the panel after this show.
        clearActions();
        toFront();
        twod.HUDstage.addActor(this);
        // Starting at y = Size.Height puts the bottom edge on the top of the screen, out of view.
        setPosition(BorderX, Size.Height);
        setVisible(true);
        toFront();
        // E.g. with Size.Height 1000 and a 100-high panel it moves to y 890 in half a second,
        // leaving a 10-unit gap above its top edge.
        addAction(Actions.moveTo(BorderX, Size.Height - getHeight() * 1.1f, 0.5f));
    }

    public void HideTooltip() {
        // Skipped when already hidden; the custom action runs after the slide and returns true, so
        // the sequence ends at once.
        if (isVisible())
            addAction(Actions.sequence(Actions.moveTo(BorderX, Size.Height, 0.5f),
                    new Action() {
                        @Override
                        public boolean act(float delta) {
                            getTarget().setVisible(false);
                            return true;
                        }
                    }));
    }

    public void RemoveTooltip() {
        setPosition(BorderX, Size.Height);
    }
}
