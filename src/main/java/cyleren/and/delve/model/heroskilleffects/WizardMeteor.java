/*
 * Runs a wizard meteor skill: fifteen meteor actors are put on the shared stage and set falling in
 * endless loops, every monster on the game screen is wounded by its full current hp after a short
 * random delay, and after two seconds the meteors are removed and the phase returns to Attack.
 * SetSkillEffectActor drives the order: clear the list, build meteors, then animate and schedule
 * the wounds. The meteors list is the state the steps share, and DestroyAllMonsters reads it by
 * index, so SetMeteors must fill it first.
 */
package cyleren.and.delve.model.heroskilleffects;

import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Action;

import java.util.ArrayList;

import cyleren.and.delve.delve;
import cyleren.and.delve.model.actors.SimpleActor;
import cyleren.and.delve.model.actors.SkillEffectActor;
import cyleren.and.delve.model.actors.monster.MonsterActor;
import cyleren.and.delve.model.actors.particles.MeteorActor;
import cyleren.and.delve.model.hero.GamePhase;
import cyleren.and.delve.screen.twod;
import cyleren.and.delve.screenmanager.ScreenManager;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

public class WizardMeteor extends SkillEffect {
    /**
     * Filled by SetMeteors, animated by index and later detached from the stage by
     * DestroyAllMonsters.
     */
    private ArrayList<MeteorActor> meteors = new ArrayList<MeteorActor>();

    @Override
    public void SetSkillEffectActor() {
        meteors.clear();
        // Must come before DestroyAllMonsters, which reads indices 0 to 14 and would throw
        // IndexOutOfBoundsException on a shorter list.
        SetMeteors();
        DestroyAllMonsters();

    }

    @Override
    public void AddActionAnimation(SimpleActor actor) {
    }

    /**
     * Animates only the first five meteors, so the list needs at least five entries.
     */
    private void AddAnimation() {
        for (int i = 0; i < 5; i++) {
            MeteorActor mactor = meteors.get(i);

            float x = MathUtils.random(.1f, 3f);
            float y = MathUtils.random(3f, 4f);
            // The random x of 0.1 to 3 is shifted by -13, so meteors start between -12.9 and -10
            // horizontally.
            mactor.setPosition(x - 13, y);
            float delay = MathUtils.random(.1f, .3f);
            mactor.toFront();
            // Each loop falls by (-3, -5) over 0.5 to 0.7 seconds, fades out, jumps back by (3, 5)
            // at once and fades in again.
            mactor.addAction(
                    forever(
                            sequence(moveBy(-3, -5, 0.4f + delay),
                                    fadeOut(0.05f),
                                    moveBy(3, 5),
                                    fadeIn(0.01f)
                            )));
        }
    }

    public void SetMeteors() {
        meteors.clear();

        for (int i = 0; i < 15; i++) {
            MeteorActor mactor = new MeteorActor(new ParticleEffect());
            mactor.setUserObject(false);
            // Adding to the static stage makes each meteor draw and run its actions.
            twod.stage.addActor(mactor);
            meteors.add(mactor);

        }
    }

    public void DestroyAllMonsters() {
        SkillEffectActor seActor = ScreenManager.GetGameScreen().SkillEffectActor;
        seActor.clear();

        for (int i = 0; i < 15; i++) {
            MeteorActor mactor = meteors.get(i);
            // Start points are x 1 to 16 and y 11 to 12; each cycle moves by (-3, -6) over 0.5 to
            // 0.7 seconds and then snaps back with a zero-duration moveBy.
            float x = MathUtils.random(1f, 16f);
            float y = MathUtils.random(11f, 12f);
            float y1 = MathUtils.random(6f, 9f);
            float f = y1 - y;
            mactor.setPosition(x, y);
            float delay = MathUtils.random(.1f, .3f);
            mactor.toFront();
            mactor.addAction(
                    forever(
                            sequence(moveBy(-3, -6, 0.4f + delay),
                                    moveBy(3, 6))));
        }


        for (final MonsterActor ma : ScreenManager.GetGameScreen().GetMonsterActors()) {
            // Each monster gets its own delay of 0.4 to 0.8 seconds, so the deaths are staggered.
            final float monsterDeatDelay = MathUtils.random(.4f, .8f);
            twod.stage.addAction(sequence(
                   delay(monsterDeatDelay),
                    new Action() {
                        @Override
                        public boolean act(float delta) {
                            // The wound amount is the monster's whole current hp, read when the
                            // action fires.
                            ma.WoundMonster(ma.getMonster().getCurrenthp());
                            // Returning true ends this action, so the sequence finishes and leaves
                            // the stage.
                            return true;
                        }
                    }
            ));

        }
        // Two seconds is past the longest 0.8 second monster delay, and both run on the same stage
        // clock, so every wound fires before the meteors go and the phase changes.
        twod.stage.addAction(sequence(delay(2)
                , new Action() {
                    @Override
                    public boolean act(float delta) {
                        for (MeteorActor m : meteors) {
                            // removeActor detaches each meteor from its parent, which also stops
                            // its forever loop.
                            m.addAction(sequence(removeActor()));

                        }
                        return true;
                    }
                }, new Action() {
                    @Override
                    public boolean act(float delta) {
                        delve.GameInstance.setCurrentPhase(GamePhase.Attack);
                        return true;
                    }
                }));
    }
}
