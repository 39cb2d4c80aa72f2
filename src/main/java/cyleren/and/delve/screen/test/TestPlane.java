/*
 * Draws a 1.5-unit square made of three atlas regions from Assets.Dice. First comes a red-tinted
 * glow whose red value rises and falls a little on each draw call, then a dim glow and a die face
 * drawn with additive blending.
 */
package cyleren.and.delve.screen.test;

import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;

import cyleren.and.delve.resource.Assets;

public class TestPlane extends Actor {

    float tekalpha = 0.2f;

    float tekcolor = 0.2f;

    float delta=0.01f;

    public TestPlane(){
        setWidth(1.5f);
        setHeight(1.5f);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {


        tekalpha += 0.05f;
        tekcolor += delta;

        if (tekalpha > 0.8f) {
            tekalpha = 0.2f;
        }
        // tekcolor moves by 0.01 per call and turns around at about 0.8 and 0.2; the check only
        // flips the direction, so the value can pass a bound by one step.
        if (tekcolor > 0.8f) {
            delta=-0.01f;
        }
        if (tekcolor < 0.2f) {
            delta=0.01f;
        }


        // With tekcolor held near 0.2 to 0.8, the green and blue values passed here are below
        // zero, between about -0.8 and -0.2.
        batch.setColor(tekcolor, tekcolor - 1, tekcolor - 1, 0.9f);
        batch.draw(Assets.Dice.findRegion("glow"), getX(), getY(),
                getWidth(), getHeight());

        // additive blending for the glow and dice layers
        batch.setBlendFunction(GL20.GL_ONE, GL20.GL_ONE);
                batch.setColor(0.4f, 0.4f, 0.4f, 0.4f);
                batch.draw(Assets.Dice.findRegion("dice_glow"), getX(),
                        getY(), getWidth(), getHeight());


            batch.draw(Assets.Dice.findRegion("dice1"), getX(), getY(),
                    getWidth(), getHeight());

            // The batch keeps its tint and blend mode, so these are set back to white and normal
            // alpha blending before later actors draw.
            batch.setColor(1, 1, 1, 1);
            batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);




    }
}
