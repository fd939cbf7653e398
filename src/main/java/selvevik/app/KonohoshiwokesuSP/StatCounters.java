/*
 * Nine int counters tied to a GameScreen. The constructor calls reset so each starts at 0, and
 * reset zeroes them all again on later calls.
 */
package selvevik.app.KonohoshiwokesuSP;

class StatCounters{

    final GameScreen owner;
    int level;
    int kills;
    int lives;
    int keys;
    int coins;
    int shield;
    int damage;
    int combo;
    int bonus;

    StatCounters(GameScreen owner){
        this.owner =owner;
        reset();
    }
    /**
     * A counter added to the class must also be zeroed here for reset to cover it.
     */
    void reset(){
        level =0;
        kills =0;
        lives =0;
        keys =0;
        coins =0;
        shield =0;
        damage =0;
        combo =0;
        bonus =0;
    }
}
