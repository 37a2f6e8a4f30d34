/*
 * Holds the round's scaled images and fixed pools of game objects, each created with this screen
 * as its owner so it can reach gameEngine. The constructor fills six-slot pools (walkers only in
 * slots 0 and 1) and three life icons. loadImages scales each sheet to a per-cell size times the
 * column and row counts set in the constructor, taking the cell from height in portrait and partly
 * from width in landscape; unloadImages drops them again.
 */
package MyGame;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class PlayScreen {
	/**
	 * Frame grid of each sheet as columns and rows; loadImages multiplies a cell size by these, so
	 * they must match the sheet's layout.
	 */
	public int loinCols, loinRows;
	public int motherCols, motherRows;
	public int kidCols, kidRows;
	public int digCols, digRows;
	public int teleportCols, teleportRows;
	public int bigCols, bigRows;
	
	public Image barImage;
	public Image headImage;
	public Image gameOverImage;
	public Image zombieImage;
	public Image kidImage;
	public Image noImage;
	public Image bigImage;
	public Image motherImage;
	public Image digImage;
	public Image teleportImage;
	public Image loinImage;
	public Image finalWaveImage;

	/**
	 * Built from the blood image with a frame as large as the whole image, so it has a single
	 * frame.
	 */
	public Sprite shadowSprite;
	

	public Target targets[];
	public SpriteButton[] buttons;
	public Walker[] walkers;
	public LifeIcon[] lifeIcons;
	public Pickup[] pickups;
	public Flyer[] flyers;
	public Hazard[] hazards;
	public FloatingSprite[] floaters;
	public SpriteEntry backdrop;

	public GameState gameEngine;

	public PlayScreen(GameState engine)
	{
		loinCols = 3;
		loinRows = 4;
		motherCols = 3;
		motherRows = 2;
		kidCols = 3;
		kidRows = 2;
		digCols = 3;
		digRows = 2;
		teleportCols = 3;
		teleportRows = 2;
		bigCols = 2;
		bigRows = 2;
		this.gameEngine = engine;
		// All pools but lifeIcons have six slots; any loop over them by a separate count must stay
		// at or below six.
		targets = new Target[6];
		buttons = new SpriteButton[6];
		walkers = new Walker[6];

		pickups = new Pickup[6];
		flyers = new Flyer[6];
		hazards = new Hazard[6];
		floaters = new FloatingSprite[6];

		backdrop = new SpriteEntry(this);
		for (int i = 0; i < 6; i++) {
			this.targets[i] = new Target(this);
			this.flyers[i] = new Flyer(this);
			this.pickups[i] = new Pickup(this);
			this.buttons[i] = new SpriteButton(this);
			this.hazards[i] = new Hazard(this);
			this.floaters[i] = new FloatingSprite(this);
		}
		// Only slots 0 and 1 of walkers are filled. Slots 2 to 5 stay null.
		for (int i = 0; i < 2; i++) {
			this.walkers[i] = new Walker(this);
		}

		lifeIcons = new LifeIcon[3];
		for (int i = 0; i < lifeIcons.length; i++) {
			this.lifeIcons[i] = new LifeIcon();
		}
	}

	public final void loadImages() {
		// Any exception, a missing resource among them, is swallowed; loads run in order, so a
		// failure leaves that image and every later one unassigned for this call.
		try {
			// The bar is 5/16 of the screen height tall: at height 320 that is 100.
			barImage = GameAssets.scaleImage(Image.createImage("/page3/play/bar.png"),
					(int) (GameAssets.screenWidth * 0.08333333333333331d),
					(int) (GameAssets.screenHeight * 0.3125d));
			// The head is half of an eighth of the height: at 320 that is 20.
			headImage = GameAssets.scaleImage(Image.createImage("/page3/play/Head.png"),
					(int) (GameAssets.screenWidth * 0.08333333333333331d),
					(int) ((GameAssets.screenHeight * 0.125d) / 2.0d));

			// One cell is 10% of screen height. For example, at height 320 a cell is 32, so the
			// loin sheet is 96x128 (3x4).
			loinImage = GameAssets.scaleImage(Image.createImage("/page3/play/loin.png"),
					((int) (GameAssets.screenHeight * 0.1d)) * loinCols,
					((int) (GameAssets.screenHeight * 0.1d)) * loinRows);
			// Teleport uses the same 10%-of-height cell as the loin sheet, so at height 320 it is
			// 96x64.
			teleportImage = GameAssets.scaleImage(
					Image.createImage("/page3/play/teleport.png"),
					((int) (GameAssets.screenHeight * 0.1d)) * teleportCols,
					((int) (GameAssets.screenHeight * 0.1d)) * teleportRows);

			// Dig cells are an eighth of the height: at 320 a cell is 40, so the sheet is 120x80.
			digImage = GameAssets.scaleImage(Image.createImage("/page3/play/dig.png"),
					((int) (GameAssets.screenHeight * 0.125d)) * digCols,
					((int) (GameAssets.screenHeight * 0.125d)) * digRows);

			// The mother cell is about a sixth of the screen width, in either orientation.
			motherImage = GameAssets.scaleImage(
					Image.createImage("/page3/play/mother.png"),
					((int) (GameAssets.screenWidth * 0.16666666666666663d))
							* motherCols,
					((int) (GameAssets.screenWidth * 0.16666666666666663d))
							* motherRows);
			// Big cells are not square: width 240 gives 150/4 = 37 by 150/2 = 75, so the 2x2 sheet
			// is 74x150.
			bigImage = GameAssets
					.scaleImage(
							Image.createImage("/page3/play/Big.png"),
							(int) ((GameAssets.screenWidth * 0.625d) / 4.0d)
									* bigCols,
							(int) ((GameAssets.screenWidth * 0.625d) / 2.0d)
									* bigRows);
			gameOverImage = GameAssets.scaleImage(
					Image.createImage("/page3/play/gamover.png"),
					GameAssets.screenWidth, GameAssets.screenHeight);
			Image bloodImage;
			// In landscape, sizes follow width. The zombie sheet uses a fixed 3x4 grid here (<< 2
			// multiplies by 4); the kid sheet is kidCols x kidRows, as in portrait.
			if (GameAssets.screenWidth > GameAssets.screenHeight)
			{
				zombieImage = GameAssets.scaleImage(Image
						.createImage("/page3/play/zombie0.png"),
						((int) (GameAssets.screenWidth * 0.16666666666666663d)) * 3,
						((int) (GameAssets.screenWidth * 0.16666666666666663d)) << 2);
				bloodImage = GameAssets.scaleImage(
						Image.createImage("/page3/play/blood.png"),
						(int) (GameAssets.screenWidth * 0.16666666666666663d),
						(int) (GameAssets.screenWidth * 0.16666666666666663d));
				shadowSprite = new Sprite(bloodImage, bloodImage.getWidth(),
						bloodImage.getHeight());
				finalWaveImage = GameAssets.scaleImage(
						Image.createImage("/page3/play/finalwave.png"),
						(int) (GameAssets.screenWidth * 0.16666666666666663d),
						(int) (GameAssets.screenWidth * 0.16666666666666663d));
				kidImage = GameAssets
						.scaleImage(
								Image.createImage("/page3/play/kid.png"),
								((int) (GameAssets.screenWidth * 0.13333333333333333d)) * kidCols,
								((int) (GameAssets.screenWidth * 0.13333333333333333d)) * kidRows);

				// Halving before the shift drops an odd pixel: width 360 gives 225/2 = 112,
				// doubled to 224, against a height of 225.
				noImage = GameAssets.scaleImage(
						Image.createImage("/page3/play/no.png"),
						(int) ((GameAssets.screenWidth * 0.625d) / 2.0d) << 1,
						(int) (GameAssets.screenWidth * 0.625d));
				// Landscape returns here, so the portrait sizes below are skipped.
				return;
			}

			// Portrait cells are an eighth of the height: at 320 a cell is 40, giving zombie
			// 120x160, blood 40x40, kid 120x80 and no 40x40.
			zombieImage = GameAssets
					.scaleImage(Image.createImage("/page3/play/zombie0.png"),
							((int) (GameAssets.screenHeight * 0.125d)) * 3,
							((int) (GameAssets.screenHeight * 0.125d)) << 2);
			bloodImage = GameAssets.scaleImage(
					Image.createImage("/page3/play/blood.png"),
					(int) (GameAssets.screenHeight * 0.125d),
					(int) (GameAssets.screenHeight * 0.125d));
			shadowSprite = new Sprite(bloodImage, bloodImage.getWidth(),
					bloodImage.getHeight());
			// In portrait finalWave is 5/16 of the height square (100 at 320); in landscape it is
			// one width-based cell.
			finalWaveImage = GameAssets.scaleImage(
					Image.createImage("/page3/play/finalwave.png"),
					(int) (GameAssets.screenHeight * 0.3125d),
					(int) (GameAssets.screenHeight * 0.3125d));
			kidImage = GameAssets
					.scaleImage(Image.createImage("/page3/play/kid.png"),
							((int) (GameAssets.screenHeight * 0.125d))
									* kidCols,
							((int) (GameAssets.screenHeight * 0.125d))
									* kidRows);
		
			noImage = GameAssets.scaleImage(Image.createImage("/page3/play/no.png"),
					(int) (GameAssets.screenHeight * 0.125d),
					(int) (GameAssets.screenHeight * 0.125d));
		}
		catch(Exception ex)
		{
			
		}
	}

	/**
	 * Drops the scaled images so the menu can reload its own.
	 */
	public final void unloadImages() {
		barImage = headImage = gameOverImage = zombieImage = kidImage = noImage = null;
		bigImage = motherImage = digImage = teleportImage = loinImage = finalWaveImage = null;
		shadowSprite = null;
	}
}
