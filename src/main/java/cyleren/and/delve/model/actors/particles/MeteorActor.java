/*
 * Meteor effect actor created per use rather than shared; its constructor loads the meteor
 * definition into the given effect, overwriting whatever that effect held.
 */
package cyleren.and.delve.model.actors.particles;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;

public class MeteorActor extends ParticleEffectActor
{
    public MeteorActor(ParticleEffect pe)
    {
        super(pe);
        loadEffect(pe);
        particleEffect = pe;
    }

    static void loadEffect(ParticleEffect pe)
    {
        pe.load(Gdx.files.internal("particle/meteor1.p"), Gdx.files.internal(""));
        pe.findEmitter("firebeam");
        pe.scaleEffect(0.015f);
    }

    public void LoadParticleEffect()
    {
        loadEffect(particleEffect);
        setRotation(90);
    }
}
