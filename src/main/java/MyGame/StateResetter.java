/*
 * Both reset and clear set the shared MainMenuCanvas.index to 0; menu is not read here.
 */
package MyGame;

public final class StateResetter {
    MainMenuCanvas menu;

    public StateResetter(MainMenuCanvas canvas) {
        this.menu = canvas;
    }

    public final void reset() {
        MainMenuCanvas.index = 0;
    }

    public final void clear() {
        MainMenuCanvas.index = 0;
    }
}
