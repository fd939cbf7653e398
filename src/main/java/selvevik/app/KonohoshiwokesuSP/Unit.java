package selvevik.app.KonohoshiwokesuSP;

/**
 * One shop unit: base cost from the unit table, owned count and unlock state.
 */
class Unit{

    final GameScreen owner;
    int cost;
    int count;
    int unlockState;

    /**
     * Only owner is set here; cost, count and unlockState start at 0.
     */
    Unit(GameScreen owner){
        this.owner =owner;
    }
}
