/*
 * Inventory item whose type selects an ItemEffect; setType and read both rebuild that effect, so
 * the type should be set through setType. Use goes through CanUse and then ActivateEffect, which
 * pass the target object and the item itself to the effect so effects can read argument1. Names
 * and descriptions come from localized keys built from the type name.
 */
package cyleren.and.delve.model.hero.item;

import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;

import cyleren.and.delve.resource.GetText;

public class Item implements Json.Serializable{
    public static enum ItemType{
        it001potionofhealing,//0
        it002key,
        it003potionofdice,//2
        it004potionofdoubledamage,
        it005potionofresurrection,
        it006potionoffireball
    }

    private ItemType type;

    private ItemEffect effect;

    private String id;
    private int argument1;

    public Item(){
    }

    public void setType(ItemType type) {
        this.type = type;
        setEffect();
    }

    /**
     * Types without a case, the key and the fireball potion, leave effect as it was.
     */
    public void setEffect(){
        switch (type) {
            case it001potionofhealing:
                effect = new HealEffect();
                break;
            case it003potionofdice:
                effect = new SevenDiceActivation();
                break;
            case it005potionofresurrection:
                effect = new ResurrectEffect();
                break;
            case it004potionofdoubledamage:
                effect = new DoubleDamageEffect();
                break;
        }
    }

    public String GetDescription(){
        return GetText.getString("it_d_" +getType().toString()) +GetDescriptionOfEffectDuration();
    }

    private String GetDescriptionOfEffectDuration() {
        String res="";
        switch (getType()) {
            case it001potionofhealing:
                // Only the healing potion shows a duration; with argument1 at 3 it appends a blank
                // line and "duration: 3 turns" in localized words.
                res="\n\n" + GetText.getString("duration")+": "+getArgument1() +" "+GetText.getString("turns");
                break;
        }
        return res;
    }

    public String GetStringName(){
        return GetText.getString("it_name_" +getType().toString());
    }

    @Override
    public void write(Json json) {
        json.writeFields(this);
    }

    @Override
    public void read(Json json, JsonValue jsonData) {
        json.readFields(this, jsonData);
        // Runs after readFields because it switches on the loaded type.
        setEffect();
    }

    /**
     * The item passes itself so effects can read its fields, as HealEffect does with argument1.
     */
    public void ActivateEffect(Object object){
        effect.OnUse(object, this);
    }

    public boolean CanUse(Object object){
        return effect.CanUse(object);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getArgument1() {
        return argument1;
    }

    public void setArgument1(int argument1) {
        this.argument1 = argument1;
    }

    public ItemType getType() {
        return type;
    }
}
