package selvevik.app.KonohoshiwokesuSP;

/**
 * Saved progress of one stage, plus its row of the stage table (shapes, extraName, mode).
 */
class Stage{

    final GameScreen owner;
    int kind;
    boolean locked;
    int score;
    int hits;
    int misses;
    int bonus;
    boolean cleared;
    // Never null: ExtraButtonTask compares it with stringEquals.
    String extraName ="";
    int shapes;
    /**
     * Defaults to -1; row 1 of the stages table also holds -1 in this column.
     */
    int mode =-1;

    Stage(GameScreen owner){
        this.owner =owner;
    }
}
