/*
 * Scroll parameters for a GameScreen. The constructor sets minY -500, maxY 9999999, scale 1 and
 * frame 0, and speed keeps its default 0.
 */
package selvevik.app.KonohoshiwokesuSP;

class ScrollState{

    final GameScreen owner;
    public float speed;
    public float minY;
    public float maxY;
    public float scale;
    public int frame;

    ScrollState(GameScreen owner){
        this.owner =owner;
        minY =-500.0f;
        maxY  =9999999.0f;
        scale = 1.0f;
        frame = 0;
    }
}
