package project;

/**
 * Settings of the device the game is built for: BuildType 9, a 176x220 screen with a square
 * 176x176 play area and a status strip below it.
 */
public class pDevice {

    public static final int BuildType = 9;
    public static final int ScreenWidth = 176;
    /**
     * The status strip is ScreenHeight - ScreenWidth = 220 - 176 = 44 px tall.
     */
    public static final int ScreenHeight = 220;
    /**
     * Tiles and small sprites share 16 px. A large sprite covers 2x2 tiles.
     */
    public static final int TileWidth = 16;
    public static final int TileHeight = 16;
    public static final int SpriteSmallWidth = 16;
    public static final int SpriteSmallHeight = 16;
    public static final int SpriteLargeWidth = 32;
    public static final int SpriteLargeHeight = 32;
    /** Map scroll is MoveSpeed>>3 px a frame, the player and crosshair step MoveSpeed px. */
    public static final int MoveSpeed = 8;
    /** Height of the status strip under the square play area. */
    public static final int UnusedAreaHeight = ScreenHeight - ScreenWidth;
    /** Height in px of the large system font. */
    public static final int FontSize = 17;
    /** 1 (pMain.ON): the device has sound. */
    public static final int SoundEngine = 1;

    /**
     * Arrow and soft keys are negative codes, so they never clash with the positive character
     * codes of '0'-'9', '*' and '#'.
     */
    public static final int KEY_UP_ARROW = -1;
    public static final int KEY_DOWN_ARROW = -2;
    public static final int KEY_LEFT_ARROW = -3;
    public static final int KEY_RIGHT_ARROW = -4;
    /** Select: fire and choose. */
    public static final int SOFTKEY3 = -5;
    /** Left soft key: pause. */
    public static final int SOFTKEY1 = -6;
    /** Right soft key: menu and quit. */
    public static final int SOFTKEY2 = -7;
}
