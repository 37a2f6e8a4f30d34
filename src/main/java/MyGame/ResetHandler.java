package MyGame;

/**
 * Returns the main menu to its first screen.
 */
public final class ResetHandler {
  /**
   * Creates the reset handler for the main menu.
   */
  public ResetHandler(MainMenuCanvas s) {
  }

  /**
   * Sets the menu's current screen back to 0.
   */
  public final void resetPlay() {
      // index is static, so this resets the menu for every instance.
      MainMenuCanvas.index=0;
  }

  /**
   * Sets the menu's current screen back to 0.
   */
  public final void resetAll() {

      MainMenuCanvas.index =0;
  }
}
