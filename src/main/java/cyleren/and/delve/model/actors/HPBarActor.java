/*
 * Draws a monster's current hit points as heart icons in rows under the monster, and centres
 * itself on its parent. The parent must be a MonsterActor.
 */
package cyleren.and.delve.model.actors;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;

import cyleren.and.delve.model.actors.monster.MonsterActor;
import cyleren.and.delve.resource.Assets;

public class HPBarActor extends Actor {
public float hpPointSize=0.4f;
    public int maxHealtInRow=8;

    @Override
    public void draw(Batch batch, float parentAlpha) {
        MonsterActor ma=(MonsterActor)getParent();
        // One heart per current hp, in rows of maxHealtInRow going downward. With 10 hp and 8 per
        // row, heart 9 sits in column 1 of row 1.
        for (int i=0;i<ma.getMonster().getCurrenthp();i++)
        {
            int intX=(i%maxHealtInRow);
            int intY=i/maxHealtInRow;
            float borderY=intY*hpPointSize*getScaleY();
            batch.draw(Assets.Tools.findRegion("heart"), getX()+intX*(hpPointSize+0.1f),getY()-borderY, getOriginX(), getOriginY(), hpPointSize, hpPointSize, getScaleX(), getScaleY(), getRotation());
        }

    }

    public void SetPositionRelativeParent() {
        MonsterActor ma = (MonsterActor) getParent();
        // The bar's width is the first row only: min(maxhp, 8) hearts spaced 0.5 apart minus the
        // trailing 0.1 gap. For maxhp 5, that is 5·0.5 − 0.1 = 2.4, which is then centred on the
        // monster.
        float tekwidth=Math.min(ma.getMonster().getMaxhp(),maxHealtInRow)*(hpPointSize+0.1f)-0.1f ;
        setPosition((ma.getWidth() -tekwidth) * .5f, -(.8f* HeroActor.hpPointSize));
    }
}
