package cyleren.and.delve.model.hero.state;

/**
 * Each constant name forms text keys "special_state_<name>_name" and "_description".
 */
public enum eSpecialState { 
	hitted, //calculate args: value of damage 
	tangled,
	freezed,
	damagedskeleton,
	deflected,
	sevendice,
	healing, //calculateargs: value of healing
	sleep,
	selfdestroy,
	poison,
	hitallyonmiss,
	explode,
	anger,
	doubledamage,
}
