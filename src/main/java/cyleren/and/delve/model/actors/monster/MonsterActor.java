/*
 * Renders one monster on the game screen as a scene2d group: a sprite, with an HP bar, a dice row,
 * a column of special-state icons and a row of counters as children. Traps draw no sprite and
 * instead get a mechanism actor plus their difficulty shown as digit sprites. During a monster's
 * attack, the screen calls GenerateDiceActors and RollDiceActors, then AddDiceActorsToHit, then
 * the ability and special-state methods. Those methods read the rolled values in the monster's
 * Dices list by index and push the matching dice actors into the game screen's MonsterDiceToHit
 * list. ClearDiceGroupAndViewHP ends the roll. Wounds and heals change the monster model's HP and
 * play sound and scale animations.
 */
package cyleren.and.delve.model.actors.monster;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import cyleren.and.delve.model.actors.HPBarActor;
import cyleren.and.delve.model.actors.SimpleActor;
import cyleren.and.delve.model.hero.state.SpecialState;
import cyleren.and.delve.model.hero.state.eSpecialState;
import cyleren.and.delve.model.monster.AbilityType;
import cyleren.and.delve.model.monster.Monster;
import cyleren.and.delve.model.observer.AngerObserver;
import cyleren.and.delve.resource.Assets;
import cyleren.and.delve.resource.GetText;
import cyleren.and.delve.resource.audio.AudioManager;
import cyleren.and.delve.resource.audio.AudioObserver;
import cyleren.and.delve.screen.twod;
import cyleren.and.delve.screenmanager.ScreenManager;

public class MonsterActor extends Group{
    public static float MonsterSize = 2.0f;
    public static float MonsterSizeBig = 3.0f;
    public static float MonsterSizeBig1 = 4.0f;
    public static float TrapDifficutlyNumberSize = 0.5f;

    private Monster monster;
    private TextureRegion monsterRegion;

    Group trapDifficulty;

    /**
     * The four child groups below are added in this order, so later ones draw on top of earlier
     * ones.
     */
    HPBarActor hpbar = new HPBarActor();
    Group diceGroup = new Group();
    Group specialStates = new Group();
    Group counters = new Group();

    /**
     * Registered as a capture listener and resolved with getListenerActor, so a touch on any child
     * (HP bar, dice, icons) still finds this MonsterActor and shows its tooltip.
     */
    public static InputListener ShowTooltip = new InputListener() {

        @Override
        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
            Monster m = ((MonsterActor)event.getListenerActor()).getMonster();
            twod.tooltip.SetLabels(m.GetMonsterName(), m.GetMonsterDescription());
            twod.tooltip.ShowTooltip();
            return true;
        }
    };

    public MonsterActor(Monster m){
        super();
        setMonster(m);
        setWidth(MonsterSize);
        setHeight(MonsterSize);

        // Monsters that are neither big2 nor big5 keep the 2.0 size set just above; big2 becomes
        // 3.0 and big5 becomes 4.0.
        if(getMonster().getTypeSize() == Monster.TypeSize.normal){
            setHeight(MonsterSize);
            setWidth(MonsterSize);
        }

        if(getMonster().getTypeSize() == Monster.TypeSize.big2){
            setHeight(MonsterSizeBig);
            setWidth(MonsterSizeBig);
        }

        if(getMonster().getTypeSize() == Monster.TypeSize.big5){
            setHeight(MonsterSizeBig1);
            setWidth(MonsterSizeBig1);
        }

        // The origin is set after the final size is known, so it sits at the true center for the
        // death scale-down and other transforms.
        setOriginX(getWidth()*0.5f);
        setOriginY(getHeight()*0.5f);

        addCaptureListener(ShowTooltip);

        addActor(hpbar);
        addActor(diceGroup);
        addActor(specialStates);
        addActor(counters);
        counters.setPosition(0.2f,0.2f);
        // The state group's origin is the monster's top edge; AddSpecialStateActor then stacks
        // icons downward from there.
        specialStates.setPosition(0, getHeight());

        diceGroup.setVisible(false);
        CreateTrapDifficulty();
    }

    /**
     * Non-trap monsters skip everything here, and trapDifficulty stays null for them.
     */
    private void CreateTrapDifficulty(){
        if (Monster.typesMonsterTrap.contains(getMonster().getType())){
            TrapActorMechanik m= new TrapActorMechanik();
            addActor(m);
            m.setPosition(-0.5f,-0.3f);
            m.Go();

            trapDifficulty = new Group();
            // Each decimal digit becomes its own sprite; for difficulty 12, the digits "1" and "2"
            // are placed at x = 0 and x = 0.45 (0.9 of the digit size), and the group is 1.0 wide.
            String difficultyString=""+ getMonster().getDifficulty();
            for (int i = 0; i <difficultyString.length() ; i++) {
                String curnumber= difficultyString.substring(i, i+1);
                SimpleActor number = new SimpleActor(Assets.Digits.findRegion(curnumber));
                number.setSize(TrapDifficutlyNumberSize,TrapDifficutlyNumberSize);
                number.setPosition(i*TrapDifficutlyNumberSize*0.9f,0);
                number.setColor(Color.ORANGE);
                number.toFront();
                trapDifficulty.addActor(number);
            }
            trapDifficulty.setSize(difficultyString.length()*TrapDifficutlyNumberSize, TrapDifficutlyNumberSize);
            addActor(trapDifficulty);
            trapDifficulty.setPosition(4.0f,4.0f);
            trapDifficulty.toFront();
            trapDifficulty.addListener(new InputListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    twod.tooltip.SetLabels(GetText.getString("TrapDifficulty"),GetText.getString("TrapDifficultyDescription"));
                    twod.tooltip.ShowTooltip();
                    return true;
                }
            });
        }
    }

    @Override
    public void setPosition(float x, float y) {
        super.setPosition(x,y);
        // Moves the HP bar along with the monster whenever this two-argument setPosition is
        // called.
        hpbar.SetPositionRelativeParent();
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Trap types draw no sprite, only their children; others draw them over the sprite.
        if (Monster.typesMonsterTrap.contains(getMonster().getType())) super.draw(batch, parentAlpha);
        else {
            // The monster's color tints the sprite, so color or fade actions on the actor are
            // visible on the sprite.
            batch.setColor(getColor());
            batch.draw(getMonsterRegion(),
                    getX(), getY(),
                    getOriginX(), getOriginY(),
                    getWidth(),
                    getHeight(),
                    getScaleX(),
                    getScaleY(),
                    getRotation());
            // Children draw after the sprite, so the HP bar, dice and icons appear over it.
            super.draw(batch, parentAlpha);
        }

    }

    public Monster getMonster() {
        return monster;
    }

    public void setMonster(Monster monster) {
        this.monster = monster;
        // Changing the monster also swaps the sprite region, so the model and its texture stay
        // matched.
        setMonsterRegion(Monster.GetTexture(monster));
    }
    public void AddAction_MoveToDefaultPositinOnGameScreen(){
        // The game screen decides the target spot for this actor; the move takes 0.3 seconds.
        Vector2 v = ScreenManager.GetGameScreen().GetDefaultMonsterPosition(this);
        addAction(Actions.sequence(
                 Actions.moveTo(v.x, v.y,0.3f)
        ));
    }



    @Override
    public boolean removeActor(Actor actor) {
        clearChildren();
        return super.removeActor(actor);
    }

    public void HealMonster(int wound) {
        // HP is raised by the full amount, and the HP bar pulses to double size over 0.5 s and
        // back over 0.3 s.
        getMonster().setCurrenthp(getMonster().currenthp + wound);
        hpbar.addAction(Actions.sequence(
                Actions.scaleTo(2.0f, 2.0f, 0.5f ),
                Actions.scaleTo(1.0f, 1.0f,0.3f)

        ));
    }

    public void WoundMonster(int wound) {
        // Anger is counted from the full incoming wound, before any undead reduction below.
        AngerObserver.getInstance().onNotify(AngerObserver.angerCommand.addDamagePerRound,wound);
        if(getMonster().getAbilityType()== AbilityType.undeadresistance){
            // Undead resistance applies only the even part of a wound and banks the odd point in
            // the harmed counter. For example, a wound of 3 at harmed 0 deals 2, sets harmed to 1
            // and adds the damaged-skeleton icon. A later wound of 1 then totals 2, deals 1 and
            // resets harmed to 0.
            int realwound=wound-(wound%2);
            int fakewound = wound-realwound;
            if(getMonster().getHarmed()+fakewound==2){
                realwound=realwound+1;
                getMonster().setHarmed(0);
            } else if (fakewound==1) {
                getMonster().setHarmed(1);
                if(!getMonster().HaveSpecialStateByType(eSpecialState.damagedskeleton)){
                    AddSpecialStateActor(new SpecialState(eSpecialState.damagedskeleton,1));
                }
            }
            getMonster().setCurrenthp(getMonster().currenthp - realwound);
        }
        else {
            getMonster().setCurrenthp(getMonster().currenthp - wound);
        }
        AudioWoundMonster();
        // A dead monster is squashed over 0.3 s and then removed from its parent by the final
        // action.
        if(getMonster().isDead()){
            addAction(Actions.sequence(
                    Actions.scaleTo(0.1f, 0.01f, 0.3f),
                    Actions.removeActor()
                    ));

        }
    }

    private void AudioWoundMonster(){
        AudioObserver.AudioTypeEvent monsterEvent;
        // Maps the monster type to a pain sound; any type not listed falls back to the goblin
        // sound.
        switch (getMonster().getType()){
            case cavetroll:monsterEvent = AudioObserver.AudioTypeEvent.SFX_PAIN_MONSTERMAN;break;
            case cyclope:monsterEvent = AudioObserver.AudioTypeEvent.SFX_PAIN_MONSTERMAN;break;
            case dragon:monsterEvent = AudioObserver.AudioTypeEvent.SFX_PAIN_MONSTERMAN;break;
            case centipede:monsterEvent = AudioObserver.AudioTypeEvent.SFX_PAIN_MONSTERMAN;break;
            case goblinleader:monsterEvent = AudioObserver.AudioTypeEvent.SFX_PAIN_MONSTERMAN;break;
            case bandit:monsterEvent = AudioObserver.AudioTypeEvent.SFX_PAIN_MANHURT;break;
            case spellcaster:monsterEvent = AudioObserver.AudioTypeEvent.SFX_PAIN_MANHURT;break;
            case spellcasterneophite:monsterEvent = AudioObserver.AudioTypeEvent.SFX_PAIN_MANHURT;break;
            case pixie:monsterEvent = AudioObserver.AudioTypeEvent.SFX_PAIN_WOMENHURT;break;
            default:
                monsterEvent = AudioObserver.AudioTypeEvent.SFX_PAIN_GOBLIN;
        }
        AudioManager.getInstance().onNotify(AudioObserver.AudioCommand.sound_play,monsterEvent);
    }

    //диалоги и оформление момента броска
    public void GenerateDiceActors(){
        // The HP bar is hidden while dice are shown, and any dice from an earlier roll are
        // discarded.
        hpbar.setVisible(false);
        diceGroup.clear();

        for (int i = 0; i < monster.getDicenumber(); i++) {
            MonsterDiceActor a = new MonsterDiceActor(i,monster);
            // All dice start stacked at the same spot; RollDiceActors later spreads them out.
            a.setPosition(0, 2);
            diceGroup.addActor(a);
        }
        SetPositionDiceGroup();
        diceGroup.setVisible(true);
    }

    public void SetPositionDiceGroup() {
        // Centers the dice row under the monster: the row width is the dice count times the spaced
        // die size, and the leftover width is split equally on both sides.
        float tekwidth=getMonster().getDicenumber()* MonsterDiceActor.MonsterDiceSize_11;
        diceGroup.setPosition( (getWidth()-tekwidth)*0.5f ,-(0.8f* MonsterDiceActor.MonsterDiceSize));
    }

    public void RollDiceActors(){
        for (int i = 0; i < diceGroup.getChildren().size; i++) {
            Actor da = diceGroup.getChildren().get(i);

            // Each die at index i fades in while spinning a full turn and sliding to x = i times
            // the spaced die size, all within 0.5 s.
            da.addAction(Actions.sequence(
                    Actions.fadeOut(0),
                    Actions.parallel(
                        Actions.moveTo(i* MonsterDiceActor.MonsterDiceSize_11,0,0.5f),
                        Actions.rotateBy(360,0.5f) ,
                        Actions.fadeIn(0.5f)
                    )
            ));
        }
    }
    //какие кубики выкинты - нужно выбрать по ним все возможные бонусы
    public void AddDiceActorsToHit(){
        // Die actor i is read from diceGroup's child i, so the children must be in the same order
        // as Dices and at least as many.
        for(int i=0;i<getMonster().Dices.size();i++){
            int diceres = getMonster().Dices.get(i);

            MonsterDiceActor a = (MonsterDiceActor)diceGroup.getChildren().get(i);
            // Every die's ability is reset here, so the per-ability tagging methods must run after
            // this one or their tags are lost.
            a.setMonsterAbility(null);
            if (diceres >= getMonster().hiton){
                //попадание - добавляем анимацию дайса
                ScreenManager.GetGameScreen().MonsterDiceToHit.add(a);
            }
        }
    }
    //где выпало 1 - добавляем анимацию дайса + stun
    public void AddDiceActorsStun(){
        for(int i=0;i<getMonster().Dices.size();i++){
            int diceres = getMonster().Dices.get(i);
            MonsterDiceActor a = (MonsterDiceActor)diceGroup.getChildren().get(i);
            // A roll of 1 is tagged and queued even though it misses, so it adds to the hits
            // queued by AddDiceActorsToHit.
            if (diceres == 1){
                a.setMonsterAbility(AbilityType.stun);
                ScreenManager.GetGameScreen().MonsterDiceToHit.add(a);
            }
        }
    }
    //где выпало 1 - добавляем анимацию дайса + sleep
    public void AddDiceActorsSleep(){
        for(int i=0;i<getMonster().Dices.size();i++){
            int diceres = getMonster().Dices.get(i);
            MonsterDiceActor a = (MonsterDiceActor)diceGroup.getChildren().get(i);
            if (diceres == 1){
                a.setMonsterAbility(AbilityType.sleep);
                ScreenManager.GetGameScreen().MonsterDiceToHit.add(a);
            }
        }
    }
    //если не пробил, то получаем 2 раны
    public void AddDiceActorsdamage2on0(){
        for(int i=0;i<getMonster().Dices.size();i++){
            int diceres = getMonster().Dices.get(i);
            MonsterDiceActor a = (MonsterDiceActor)diceGroup.getChildren().get(i);
            if (diceres == 1){
                a.setMonsterAbility(AbilityType.damage2on0);
                ScreenManager.GetGameScreen().MonsterDiceToHit.add(a);
            }
        }
    }
    //попавшие кубики получают яд
    private void AddDiceActorsPoison(AbilityType type){
        // Hits are only tagged here, not queued; they rely on AddDiceActorsToHit having already
        // queued them.
        for(int i=0;i<getMonster().Dices.size();i++){
            int diceres = getMonster().Dices.get(i);
            MonsterDiceActor a = (MonsterDiceActor)diceGroup.getChildren().get(i);
            if (diceres >= getMonster().getHiton()){
                a.setMonsterAbility(type);
            }
        }
    }
    //всегда пробивает - если не пробил
    private void AddDiceActorsHitallyonmiss(AbilityType type){
        for(int i=0;i<getMonster().Dices.size();i++){
            int diceres = getMonster().Dices.get(i);
            MonsterDiceActor a = (MonsterDiceActor)diceGroup.getChildren().get(i);
            // Misses are tagged with the ability and queued, so they also go through the hit
            // animation.
            if (diceres < getMonster().getHiton()){
                a.setMonsterAbility(type);
                ScreenManager.GetGameScreen().MonsterDiceToHit.add(a);
            }
        }
    }
    // 1 - всегда пробьет
    public void AddDiceActorsExplode1_AndAddSelfDestroyState(){
        boolean explode=false;

        for(int i=0;i<getMonster().Dices.size();i++){
            int diceres = getMonster().Dices.get(i);
            // Only the first 1 matters: one explode state with value 5 is added, and the scan
            // stops.
            if(diceres==1){

                getMonster().AddSpecialState(new SpecialState(eSpecialState.explode,5));
                UpdateSpecialStateActors();

                explode=true;
                break;
            }
        }
        if(explode){
            //всегда пробьет - поэтому создаем и (заменяем) MonsterDiceActor

            for (int i = 0; i <getMonster().getMaxhp() ; i++) {
                MonsterDiceActor a =null;
                if(i < getMonster().Dices.size()){
                    a = (MonsterDiceActor)diceGroup.getChildren().get(i);
                }
                else{
                    a = new MonsterDiceActor(i,monster);
                    a.setPosition(0, 2);
                    //добавленный кубик считается попаданием - значение 6
                    getMonster().Dices.add(6);
                    diceGroup.addActor(a);
                    a.addAction(Actions.sequence(
                            Actions.fadeOut(0),
                            Actions.parallel(
                                    Actions.moveTo(i* MonsterDiceActor.MonsterDiceSize_11,0,0.5f),
                                    Actions.rotateBy(360,0.5f) ,
                                    Actions.fadeIn(0.5f)
                            )
                    ));
                }

                a.setMonsterAbility(null);
                // The contains check stops a die that AddDiceActorsToHit already queued from being
                // queued twice.
                if(!ScreenManager.GetGameScreen().MonsterDiceToHit.contains(a)){
                    a.setMonsterAbility(null);
                    ScreenManager.GetGameScreen().MonsterDiceToHit.add(a);
                }
            }
        }


    }
    public void AddSelfDestroyState(){
        // The self-destroy state is added at most once, and only when some die rolled a 1.
        if(!SpecialState.HaveSpecialStateByType(getMonster().GetSpecialStates(), eSpecialState.selfdestroy )){
            for(int i=0;i<getMonster().Dices.size();i++){
                int diceres = getMonster().Dices.get(i);
                if(diceres==1){

                    getMonster().AddSpecialState(new SpecialState(eSpecialState.selfdestroy,5));
                    UpdateSpecialStateActors();

                    break;
                }
            }
        }
    }
    public void AddDiceActorsAbility(){
         // Ability types without a case here, and a null ability, leave the dice untouched.
         if(monster.getAbilityType()!=null) {
            switch (monster.getAbilityType()) {
                case damage2on0:
                    AddDiceActorsdamage2on0();
                    break;
                case hitallyonmiss:
                    AddDiceActorsHitallyonmiss(monster.getAbilityType());
                    break;
                case sleep:
                    AddDiceActorsSleep();
                    break;
                case poison3:case poison1:case poison2:
                    AddDiceActorsPoison(monster.getAbilityType());
                    break;
                case stun:
                    AddDiceActorsStun();
                    break;
                case explodeon5:
                    AddDiceActorsExplode1_AndAddSelfDestroyState();
                    break;
                case selfdestroy:
                    AddSelfDestroyState();
                    break;
            }
        }

    }
    public void AddDiceActorsSpecialState(){
            // Anger adds dice on top of the normal roll, so it should run after the dice for this
            // roll exist.
            if(getMonster().HaveSpecialStateByType(eSpecialState.anger)){
                AddDiceActorsAnger();
            }
    }
    private void AddDiceActorsAnger(){
        // Adds two dice with value 6 at indices dicenumber and dicenumber + 1, right after the
        // normally rolled dice; both count as hits and are queued.
        for (int i = getMonster().getDicenumber() ; i < getMonster().getDicenumber()+2; i++) {
            MonsterDiceActor a = null;

            a = new MonsterDiceActor(i,monster);
            a.setPosition(0, 2);
            //добавленный кубик считается попаданием - значение 6
            getMonster().Dices.add(6);
            diceGroup.addActor(a);
            a.addAction(Actions.sequence(
                    Actions.fadeOut(0),
                    Actions.parallel(
                            Actions.moveTo(i* MonsterDiceActor.MonsterDiceSize_11,0,0.5f),
                            Actions.rotateBy(360,0.5f) ,
                            Actions.fadeIn(0.5f)
                    )
            ));
            a.setMonsterAbility(null);
            a.setMonsterAbility(null);
            ScreenManager.GetGameScreen().MonsterDiceToHit.add(a);
        }
    }

    public void ClearDiceGroupAndViewHP(){
        // Group.clear also drops actions and listeners on the dice group, and the HP bar becomes
        // visible again.
        diceGroup.clear();
        hpbar.setVisible(true);
    }

    public void GenerateSpecialStatesActor(){
        for (SpecialState sp:getMonster().GetSpecialStates()) {
            AddSpecialStateActor(sp);
        }
    }

    public void AddSpecialStateActor(SpecialState sp){
        // Adding an icon also adds the state to the monster model, so each icon matches a state in
        // the model.
        monster.AddSpecialState(sp);
        SpecialStateActor a= new SpecialStateActor(sp);
        specialStates.addActor(a);
        specialStates.toFront();
        // The icon's y is set after it is added, so the n-th icon lands at -n times the icon size;
        // the first sits one icon below the top edge.
        a.setPosition(0,-(specialStates.getChildren().size)* SpecialStateActor.Size);

    }

    public void ClearSpecialStatesActor(){
        // clearChildren removes only the icons, while ClearCounters uses clear, which also removes
        // the group's actions and listeners.
        specialStates.clearChildren();
    }

    public void ClearCounters(){
        counters.clear();
    }
    public void AddCounter(SimpleActor sa){
        counters.addActor(sa);
        // The counter's x is set after it is added, so counters line up left to right: the first
        // at 0, the next one width further along.
        sa.setPosition((counters.getChildren().size-1)*sa.getWidth(),0);
    }
    public int GetCounterSize(){
        return counters.getChildren().size;
    }

    public void UpdateSpecialStateActors() {
        // Rebuilds the icon column from the model's current states, so icons for removed states
        // disappear.
        specialStates.clear();
        for (SpecialState specialState : getMonster().GetSpecialStates()){
            AddSpecialStateActor(specialState);
        }


    }

    public TextureRegion getMonsterRegion() {
        return monsterRegion;
    }

    public void setMonsterRegion(TextureRegion monsterRegion) {
        this.monsterRegion = monsterRegion;
    }
}
