/*
 * Lists the monster abilities; Monster maps some of them to special states.
 */
package cyleren.and.delve.model.monster;

public enum AbilityType
{
    runonhit, stun, atleastonerollperattack, undeadresistance, sleep, selfdestroy, poison1, poison2, poison3, hitallyonmiss, explodeon5, damage2on0
}
