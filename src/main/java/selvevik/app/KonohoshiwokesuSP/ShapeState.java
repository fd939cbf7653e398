/*
 * Position, size and kind tied to a GameScreen; every field stays 0 until it is assigned.
 */
package selvevik.app.KonohoshiwokesuSP;

class ShapeState{

    final GameScreen owner;
    float x;
    float y;
    float width;
    float height;
    int kind;

    ShapeState(GameScreen owner){
        this.owner =owner;
    }
}
