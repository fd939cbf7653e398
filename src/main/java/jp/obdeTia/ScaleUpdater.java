package jp.obdeTia;

/**
 * Runs on its own thread and may overwrite the renderer's scale with 2.3 outside debug mode when
 * fontName differs from the engine's title.
 */
class ScaleUpdater implements Runnable {
   final FontRenderer gl;

   ScaleUpdater(FontRenderer g) {
      this.gl = g;
   }

   @Override
   public void run() {
      // fontName.length() below throws if fontName is null, before the null check in the condition
      // is reached.
      System.out.println(this.gl.fontName);
      System.out.println(this.gl.fontName.length());
      System.out.println(this.gl.gameController.engine.title.equals(this.gl.fontName));
      if (this.gl.fontName != null && this.gl.fontName.length() != 0 && !this.gl.gameController.engine.title.equals(this.gl.fontName) && !GameState.debugMode) {
         this.gl.scale = 2.3F;
      }

   }
}
