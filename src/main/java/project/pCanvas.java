/*
 * A MIDP canvas that runs the game's screen flow as a state machine held in GameState: -2 and -1
 * are timed splash screens, 0 the title menu, 1 help, 2 about, 3 a zone title card and 4 play.
 * Start creates a thread that calls updateState about every 80 ms, for splash timing and music,
 * and then forces a synchronous repaint through paintGame. On the event thread, keyPressed and
 * keyReleased switch states and set the shared static flags and JoyStick direction that pMain and
 * the painter read. One MMAPI Player plays the music; InitSound must create it before PlaySound,
 * StopSound or SetVolume have any effect.
 */
package project;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

/**
 * Runnable so that Start can run this object's own loop on a separate thread; the synchronized
 * updateState and paintGame share this object's monitor, which run also waits on between ticks.
 */
public class pCanvas extends Canvas implements Runnable {

    /**
     * Tick length in milliseconds; run sleeps out the rest of each tick, so state updates run at
     * most 1000 / 80 = 12.5 times per second.
     */
    public static final int MILLIS_PER_TICK = 80;
    private final pMIDlet parentMidlet;
    /**
     * volatile so the null written by Stop on another thread is seen by the loop in run, which
     * keeps going only while this field still refers to the thread running it.
     */
    private volatile Thread gameThread = null;
    /**
     * Set by the constructor; both key handlers ignore every key until it is true.
     */
    private static boolean ready = false;
    public static boolean SkipOnlyOnce = true;
    /**
     * Toggled with '#' during play and cleared on each new game; drawFps only counts and draws
     * while it is set.
     */
    public static boolean FPSToggleFlag = false;
    /**
     * menuIndex is the highlighted menu row, clamped to 0..menuItemCount-1 (0 new game, 1 help, 2
     * about, 3 quit); stateTicks counts ticks spent on a splash screen.
     */
    private int menuIndex = 0,  menuItemCount = 4,  stateTicks = 0;
    /**
     * Recomputed on every menu paint from BuildType, so they only hold the layout origin of the
     * last frame drawn.
     */
    private static int menuX,  menuY;
    /**
     * GameState starts at -2, the first splash screen; StartLevel is the level a new game begins
     * on.
     */
    public static int GameState = -2,  StartLevel = 1;
    /**
     * Advanced in paintGame when a stage ends; once it passes 3 the game counts as completed.
     */
    public static int Level = StartLevel;
    private static int defaultLevel = 1;
    /**
     * drawScore clamps both to 99999 and lifts HiScore to Score, so HiScore follows Score only
     * while the play screen is painted.
     */
    public static long Score = 0,  HiScore = 0;
    /**
     * ScoreColour is the grey level of the "Best" text, stepping 160, 176 … 240 and wrapping back
     * to 160 when it passes 255. MessageDelay is the frame countdown shared by timed messages and
     * is reset to MessageTime when a level starts.
     */
    public static int ScoreColour = 160,  MessageTime = 20,  MessageDelay = MessageTime;
    /**
     * QuitFlag has two roles: on splash and title states true means "load this screen on the next
     * tick", while in play true means the Continue/Menu prompt is showing. QuitAgainFlag makes the
     * next SOFTKEY2 press return to the menu.
     */
    public static boolean PauseFlag = false,  QuitFlag = true,  QuitAgainFlag = false;
    /**
     * Created in Start and cleared in Stop; paintGame calls Game.draw in states 1 to 4 without a
     * null check.
     */
    public pMain Game = null;
    /**
     * FramesPerSecond holds the frame count shown for the last full second, and FrameCount counts
     * frames in the current second. Both are set only by drawFps.
     */
    public static long LastTime = 0,  FramesPerSecond = 0,  FrameCount = 0;
    /**
     * Direction or action input for the game: 0 none, 1 up, 2 down, 3 left, 4 right, 5 the
     * '5'/SOFTKEY3 action key. Set on key press during active play and cleared on release.
     */
    public static int JoyStick = 0;
    public int MapArrayPos;
    /**
     * Holds the font most recently chosen by a painting method; each drawing section reassigns it
     * before use.
     */
    public static Font CurrentFont;
    /**
     * Gradient state for the about screen. It is static and not reset between frames, so the
     * colour bands move from one frame to the next; the about menu entry zeroes all three.
     */
    public static boolean ColourFlipFlop = false;
    public static int Colour1 = 0,  Colour2;
    /**
     * UseSoundEngine is rewritten from pDevice.SoundEngine on every tick and also cleared when
     * InitSound fails. ToggleSound is the user's mute switch ('*'). StartMusic, once set, lets
     * updateState start the level music a single time.
     */
    public static boolean UseSoundEngine = true,  ToggleSound = true,  StartMusic = false;
    //sound
    private Player player;
    /**
     * Volume control of the current player, null until InitSound obtains one; muting and pausing
     * set its level to 0 rather than stopping playback.
     */
    public static VolumeControl Control;
    /**
     * Level restored on unmute or unpause; updateState sets 30 for the title music and 25 for
     * level music.
     */
    private static int musicVolume = 50;
    /*
     * These are the supported media types.  MID is MIDI audio;
     * WAV is WAV audio;
     */
    public static final byte MID = 0;
    public static final byte WAV = 1;
    /*
     * The available loop types:  forever or once
     */
    public static final byte LOOP = -1;
    /**
     * Passed straight to Player.setLoopCount: -1 repeats indefinitely and 1 plays once.
     */
    public static final byte ONCE = 1;

    // constructor
    public pCanvas(pMIDlet myParent) {
        // record a reference to the parent MIDlet (for requesting exit)
        parentMidlet = myParent;
        // Set flag to perform state updating in run() if ready
        ready = true;
    }

    /**
     * Full-screen mode is skipped for BuildType 8 and 10. The thread is started before Game is
     * assigned; the splash states it reaches first draw without Game.
     */
    synchronized void Start() {
        if (pDevice.BuildType != 8 && pDevice.BuildType != 10) {
            setFullScreenMode(true);
        }
        gameThread = new Thread(this);
        gameThread.start();
        Game = new pMain();
    }

    /**
     * Nulling gameThread makes run's loop exit at its next check; the shared images and font are
     * released so they can be collected. The music player is not touched here.
     */
    synchronized void Stop() {
        Game = null;
        gameThread = null;
        pMain.Background = null;
        pMain.Tilelib = null;
        pMain.SpritesComS = null;
        pMain.SpritesComL = null;
        pMain.SpritesLevelL = null;
        pMain.StatusPanel = null;
        CurrentFont = null;
    }

    /**
     * Each pass: update state unless paused, repaint and wait for the repaint to finish if the
     * canvas is showing, then sleep out the rest of the tick. An InterruptedException from the
     * wait ends the loop silently.
     */
    public void run() {

        // Do forever until gameThread is set to null
        Thread currentThread = Thread.currentThread();
        try {
            // Compares against the field on each pass, so a later Start that installs a new thread
            // also retires this one.
            while (currentThread == gameThread) {

                // Pause for a while and then freshen up
                long startTime = System.currentTimeMillis();
                // While paused, splash timing and music changes stop, but painting and key input
                // continue.
                if (!PauseFlag) {
                    updateState();  // Change game state
                }
                // When another displayable is current, painting is skipped but state still
                // advances.
                if (isShown()) { // check that canvas is actually set
                    // now update the display
                    repaint(0, 0, pDevice.ScreenWidth, pDevice.ScreenHeight);
                    // ensure that screen is actually updated
                    serviceRepaints();
                }
                // Example: a pass that took 30 ms waits 50 ms; one that took 95 ms has no time
                // left and only yields.
                long timeTaken = System.currentTimeMillis() - startTime;
                if (timeTaken < MILLIS_PER_TICK) {
                    // wait needs the monitor and releases it while sleeping, so updateState and
                    // paintGame are not blocked during the pause; here it serves as a timed sleep.
                    synchronized (this) {
                        wait(MILLIS_PER_TICK - timeTaken);
                    }
                } else {
                    // Yields instead of waiting so an overrun tick still gives other threads a
                    // chance before the next pass.
                    Thread.yield();
                }
            }
        } catch (InterruptedException ie) {
        }
    }

    /**
     * Synchronized with paintGame so a frame is never drawn while a splash transition or image
     * load is half done.
     */
    private synchronized void updateState() {

        // Follows the device setting every tick, which also re-enables sound after InitSound has
        // cleared the flag on an error.
        if (pDevice.SoundEngine == pMain.ON) {
            UseSoundEngine = true;
        } else {
            UseSoundEngine = false;
        }
        // Entering -2 with QuitFlag true loads the logo once; clearing QuitFlag switches to the
        // counting branch on later ticks.
        if (GameState == -2 && QuitFlag) {
            // Load background image
            pMain.Background = null;
            try {
                pMain.Background = Image.createImage("/PublisherLogo.png");
            } catch (IOException e) {
            }
            QuitFlag = false;
        } else if (GameState == -2 && !QuitFlag) {
            stateTicks++;
            // 30 ticks at 80 ms is about 2.4 s on screen. Setting QuitFlag true on leaving primes
            // the load branch of the next state.
            if (stateTicks >= 30) {
                QuitFlag = true;
                stateTicks = 0;
                GameState = -1;
            }
        }
        // A plain if rather than else-if, so the tick that moves from -2 to -1 also loads the
        // second logo at once and no frame shows -1 with the old image.
        if (GameState == -1 && QuitFlag) {
            // Load background image
            pMain.Background = null;
            try {
                pMain.Background = Image.createImage("/RainbowEngineLogo.png");
            } catch (IOException e) {
            }
            QuitFlag = false;
        } else if (GameState == -1 && !QuitFlag) {
            // stateTicks is not cleared when -2 ends via this path's sibling, but the -2 branch
            // zeroes it on exit, so this state also counts a full 30 ticks.
            stateTicks++;
            if (stateTicks >= 30) {
                QuitFlag = true;
                GameState = 0;
            }
        } else if (GameState == 0 && QuitFlag) {
            // Load background image
            pMain.Background = null;
            try {
                pMain.Background = Image.createImage("/TitleScreen.png");
            } catch (IOException e) {
            }
            //sound
            musicVolume = 30;
            // Runs when state 0 is entered with QuitFlag true, that is after the splash screens or
            // after quitting from play, so the title image and music both restart. Help and about
            // return to the menu with QuitFlag false and skip this.
            InitSound("/Music.mid", MID);
            PlaySound(LOOP);
            QuitFlag = false;
        } else if (GameState == 4 && pMain.NewLevelFlag && StartMusic == true) {
            musicVolume = 25;
            InitSound("/Music.mid", MID);
            PlaySound(LOOP);
            StartMusic = false;
        } else if (GameState == 4 && (pMain.BossDead || pMain.GameCompletedFlag || pMain.PlayerDeadFlag)) {
            StopSound();
        }
    }

    public void paint(Graphics g) {
        paintGame(g);
    }

    /**
     * Draws background and state overlay. In play it also drives game flow: it forces the quit
     * prompt on completion, shows timed messages and advances Level when a stage ends, so those
     * transitions happen at paint rate.
     */
    private synchronized void paintGame(Graphics g) {
        if (pDevice.BuildType == 9) {
            g.setColor(0);
            g.fillRect(0, 204, 176, 16);
        }
        if (GameState == 4) {
            // During play the clip covers only the top band: half the screen width plus one tile
            // row, e.g. 176 / 2 + 16 = 104 pixels high. The text helpers below reset the clip to
            // the full screen themselves.
            g.setClip(0, 0, pDevice.ScreenWidth, (pDevice.ScreenWidth >> 1) + pDevice.TileHeight);
        } else {
            g.setClip(0, 0, pDevice.ScreenWidth, pDevice.ScreenHeight);
        }
        // Background may be null after a failed or pending load, in which case only the overlay is
        // drawn.
        if (pMain.Background != null) {
            g.drawImage(pMain.Background, 0, 0, Graphics.LEFT | Graphics.TOP);
        }
        // Only while the first splash is counting (QuitFlag false) and the device sound setting is
        // on, to prompt the '*' sound toggle.
        if (GameState == -2 && !QuitFlag && pDevice.SoundEngine == pMain.ON) {
            /* Draw toggle sound prompt */
            CurrentFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
            g.setFont(CurrentFont);
            DrawStringCenter(g, GetString(pData.BootToggleSound), pDevice.ScreenWidth >> 1, 2, 0x888888);
        }
        // QuitFlag false means updateState has loaded the title screen, so the menu never appears
        // over a stale background.
        if (GameState == 0 && !QuitFlag) {
            // draw menu
            drawHeader(g);
            CurrentFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
            g.setFont(CurrentFont);
            // Per-BuildType menu layout. Each case draws the highlight box at menuY plus menuIndex
            // times the row pitch, then every label twice, black one pixel left and down and white
            // on top. Unknown BuildTypes draw no menu.
            switch (pDevice.BuildType) {
                case 1:
                    menuX = 1;
                    menuY = pDevice.ScreenHeight - 59;
                    // Example: row pitch 13 and menuIndex 2 put the box at menuY + 26, the same
                    // row as the About label.
                    drawMenuBox(g, menuX - 1, (menuY) + (menuIndex * 13), 108, 15);
                    g.setColor(0);  // Draw shadow first
                    g.drawString(GetString(pData.MenuNewGame), menuX + 2, menuY + 1, 0);
                    g.drawString(GetString(pData.MenuHelp), menuX + 2, menuY + 14, 0);
                    g.drawString(GetString(pData.MenuAbout), menuX + 2, menuY + 27, 0);
                    g.drawString(GetString(pData.MenuQuit), menuX + 2, menuY + 40, 0);
                    g.setColor(0xffffff);
                    g.drawString(GetString(pData.MenuNewGame), menuX + 3, menuY, 0);
                    g.drawString(GetString(pData.MenuHelp), menuX + 3, menuY + 13, 0);
                    g.drawString(GetString(pData.MenuAbout), menuX + 3, menuY + 26, 0);
                    g.drawString(GetString(pData.MenuQuit), menuX + 3, menuY + 39, 0);
                    break;
                case 2:
                    menuX = 1;
                    menuY = pDevice.ScreenHeight - 62;
                    drawMenuBox(g, menuX - 1, (menuY - 1) + (menuIndex * 14), 98, 14);
                    g.setColor(0);  // Draw shadow first
                    g.drawString(GetString(pData.MenuNewGame), menuX + 9, menuY + 1, 0);
                    g.drawString(GetString(pData.MenuHelp), menuX + 9, menuY + 15, 0);
                    g.drawString(GetString(pData.MenuAbout), menuX + 9, menuY + 29, 0);
                    g.drawString(GetString(pData.MenuQuit), menuX + 9, menuY + 43, 0);
                    g.setColor(0xffffff);
                    g.drawString(GetString(pData.MenuNewGame), menuX + 10, menuY, 0);
                    g.drawString(GetString(pData.MenuHelp), menuX + 10, menuY + 14, 0);
                    g.drawString(GetString(pData.MenuAbout), menuX + 10, menuY + 28, 0);
                    g.drawString(GetString(pData.MenuQuit), menuX + 10, menuY + 42, 0);
                    break;
                case 3:
                    menuX = 1;
                    menuY = 152;
                    drawMenuBox(g, menuX - 1, (menuY) + (menuIndex * 14) + 2, 98, 14);
                    g.setColor(0);  // Draw shadow first
                    g.drawString(GetString(pData.MenuNewGame), menuX + 9, menuY + 1, 0);
                    g.drawString(GetString(pData.MenuHelp), menuX + 9, menuY + 15, 0);
                    g.drawString(GetString(pData.MenuAbout), menuX + 9, menuY + 29, 0);
                    g.drawString(GetString(pData.MenuQuit), menuX + 9, menuY + 43, 0);
                    g.setColor(0xffffff);
                    g.drawString(GetString(pData.MenuNewGame), menuX + 10, menuY, 0);
                    g.drawString(GetString(pData.MenuHelp), menuX + 10, menuY + 14, 0);
                    g.drawString(GetString(pData.MenuAbout), menuX + 10, menuY + 28, 0);
                    g.drawString(GetString(pData.MenuQuit), menuX + 10, menuY + 42, 0);
                    break;
                case 4:
                    menuX = 1;
                    menuY = 242;
                    drawMenuBox(g, menuX - 1, (menuY) + (menuIndex * 16) + 3, 124, 15);
                    g.setColor(0);  // Draw shadow first
                    g.drawString(GetString(pData.MenuNewGame), menuX + 9, menuY + 1, 0);
                    g.drawString(GetString(pData.MenuHelp), menuX + 9, menuY + 17, 0);
                    g.drawString(GetString(pData.MenuAbout), menuX + 9, menuY + 33, 0);
                    g.drawString(GetString(pData.MenuQuit), menuX + 9, menuY + 49, 0);
                    g.setColor(0xffffff);
                    g.drawString(GetString(pData.MenuNewGame), menuX + 10, menuY, 0);
                    g.drawString(GetString(pData.MenuHelp), menuX + 10, menuY + 16, 0);
                    g.drawString(GetString(pData.MenuAbout), menuX + 10, menuY + 32, 0);
                    g.drawString(GetString(pData.MenuQuit), menuX + 10, menuY + 48, 0);
                    break;
                case 5:
                    menuX = 1;
                    menuY = 144;
                    drawMenuBox(g, menuX - 1, (menuY - 1) + (menuIndex * 14), 98, 14);
                    g.setColor(0);  // Draw shadow first
                    g.drawString(GetString(pData.MenuNewGame), menuX + 9, menuY + 1, 0);
                    g.drawString(GetString(pData.MenuHelp), menuX + 9, menuY + 15, 0);
                    g.drawString(GetString(pData.MenuAbout), menuX + 9, menuY + 29, 0);
                    g.drawString(GetString(pData.MenuQuit), menuX + 9, menuY + 43, 0);
                    g.setColor(0xffffff);
                    g.drawString(GetString(pData.MenuNewGame), menuX + 10, menuY, 0);
                    g.drawString(GetString(pData.MenuHelp), menuX + 10, menuY + 14, 0);
                    g.drawString(GetString(pData.MenuAbout), menuX + 10, menuY + 28, 0);
                    g.drawString(GetString(pData.MenuQuit), menuX + 10, menuY + 42, 0);
                    break;
                case 6:
                    menuX = 1;
                    menuY = 310;
                    drawMenuBox(g, menuX - 1, (menuY - 1) + (menuIndex * 23), 212, 24);
                    g.setColor(0);  // Draw shadow first
                    g.drawString(GetString(pData.MenuNewGame), menuX + 9, menuY + 1, 0);
                    g.drawString(GetString(pData.MenuHelp), menuX + 9, menuY + 23, 0);
                    g.drawString(GetString(pData.MenuAbout), menuX + 9, menuY + 45, 0);
                    g.drawString(GetString(pData.MenuQuit), menuX + 9, menuY + 67, 0);
                    g.setColor(0xffffff);
                    g.drawString(GetString(pData.MenuNewGame), menuX + 10, menuY, 0);
                    g.drawString(GetString(pData.MenuHelp), menuX + 10, menuY + 22, 0);
                    g.drawString(GetString(pData.MenuAbout), menuX + 10, menuY + 44, 0);
                    g.drawString(GetString(pData.MenuQuit), menuX + 10, menuY + 66, 0);
                    break;
                case 7:
                    menuX = 1;
                    menuY = 128;
                    drawMenuBox(g, menuX - 1, (menuY - 1) + (menuIndex * 16) + 2, 98, 17);
                    g.setColor(0);  // Draw shadow first
                    g.drawString(GetString(pData.MenuNewGame), menuX + 9, menuY + 1, 0);
                    g.drawString(GetString(pData.MenuHelp), menuX + 9, menuY + 17, 0);
                    g.drawString(GetString(pData.MenuAbout), menuX + 9, menuY + 33, 0);
                    g.drawString(GetString(pData.MenuQuit), menuX + 9, menuY + 49, 0);
                    g.setColor(0xffffff);
                    g.drawString(GetString(pData.MenuNewGame), menuX + 10, menuY, 0);
                    g.drawString(GetString(pData.MenuHelp), menuX + 10, menuY + 16, 0);
                    g.drawString(GetString(pData.MenuAbout), menuX + 10, menuY + 32, 0);
                    g.drawString(GetString(pData.MenuQuit), menuX + 10, menuY + 48, 0);
                    break;
                case 8:
                    CurrentFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
                    menuX = 1;
                    menuY = 168;
                    drawMenuBox(g, menuX - 1, (menuY - 1) + (menuIndex * 21) + 2, 150, 22);
                    g.setColor(0);  // Draw shadow first
                    g.drawString(GetString(pData.MenuNewGame), menuX + 9, menuY + 1, 0);
                    g.drawString(GetString(pData.MenuHelp), menuX + 9, menuY + 22, 0);
                    g.drawString(GetString(pData.MenuAbout), menuX + 9, menuY + 43, 0);
                    g.drawString(GetString(pData.MenuQuit), menuX + 9, menuY + 64, 0);
                    g.setColor(0xffffff);
                    g.drawString(GetString(pData.MenuNewGame), menuX + 10, menuY, 0);
                    g.drawString(GetString(pData.MenuHelp), menuX + 10, menuY + 21, 0);
                    g.drawString(GetString(pData.MenuAbout), menuX + 10, menuY + 42, 0);
                    g.drawString(GetString(pData.MenuQuit), menuX + 10, menuY + 63, 0);
                    break;
                case 9:
                    menuX = 1;
                    menuY = 128;
                    drawMenuBox(g, menuX - 1, (menuY) + (menuIndex * 15) + 2, 98, 15);
                    g.setColor(0);  // Draw shadow first
                    g.drawString(GetString(pData.MenuNewGame), menuX + 9, menuY + 1, 0);
                    g.drawString(GetString(pData.MenuHelp), menuX + 9, menuY + 16, 0);
                    g.drawString(GetString(pData.MenuAbout), menuX + 9, menuY + 31, 0);
                    g.drawString(GetString(pData.MenuQuit), menuX + 9, menuY + 46, 0);
                    g.setColor(0xffffff);
                    g.drawString(GetString(pData.MenuNewGame), menuX + 10, menuY, 0);
                    g.drawString(GetString(pData.MenuHelp), menuX + 10, menuY + 15, 0);
                    g.drawString(GetString(pData.MenuAbout), menuX + 10, menuY + 30, 0);
                    g.drawString(GetString(pData.MenuQuit), menuX + 10, menuY + 45, 0);
                    break;
                case 10:
                    menuX = 1;
                    menuY = pDevice.ScreenHeight - 59;
                    drawMenuBox(g, menuX - 1, (menuY) + (menuIndex * 13), 108, 15);
                    g.setColor(0);  // Draw shadow first
                    g.drawString(GetString(pData.MenuNewGame), menuX + 2, menuY + 1, 0);
                    g.drawString(GetString(pData.MenuHelp), menuX + 2, menuY + 14, 0);
                    g.drawString(GetString(pData.MenuAbout), menuX + 2, menuY + 27, 0);
                    g.drawString(GetString(pData.MenuQuit), menuX + 2, menuY + 40, 0);
                    g.setColor(0xffffff);
                    g.drawString(GetString(pData.MenuNewGame), menuX + 3, menuY, 0);
                    g.drawString(GetString(pData.MenuHelp), menuX + 3, menuY + 13, 0);
                    g.drawString(GetString(pData.MenuAbout), menuX + 3, menuY + 26, 0);
                    g.drawString(GetString(pData.MenuQuit), menuX + 3, menuY + 39, 0);
                    break;
                case 11:
                    menuX = 1;
                    menuY = 152;
                    drawMenuBox(g, menuX - 1, (menuY) + (menuIndex * 14) + 2, 98, 14);
                    g.setColor(0);  // Draw shadow first
                    g.drawString(GetString(pData.MenuNewGame), menuX + 9, menuY + 1, 0);
                    g.drawString(GetString(pData.MenuHelp), menuX + 9, menuY + 15, 0);
                    g.drawString(GetString(pData.MenuAbout), menuX + 9, menuY + 29, 0);
                    g.drawString(GetString(pData.MenuQuit), menuX + 9, menuY + 43, 0);
                    g.setColor(0xffffff);
                    g.drawString(GetString(pData.MenuNewGame), menuX + 10, menuY, 0);
                    g.drawString(GetString(pData.MenuHelp), menuX + 10, menuY + 14, 0);
                    g.drawString(GetString(pData.MenuAbout), menuX + 10, menuY + 28, 0);
                    g.drawString(GetString(pData.MenuQuit), menuX + 10, menuY + 42, 0);
                    break;
                case 12:
                    menuX = 1;
                    menuY = 220;
                    drawMenuBox(g, menuX - 1, (menuY) + (menuIndex * 16) + 3, 124, 15);
                    g.setColor(0);  // Draw shadow first
                    g.drawString(GetString(pData.MenuNewGame), menuX + 9, menuY + 1, 0);
                    g.drawString(GetString(pData.MenuHelp), menuX + 9, menuY + 17, 0);
                    g.drawString(GetString(pData.MenuAbout), menuX + 9, menuY + 33, 0);
                    g.drawString(GetString(pData.MenuQuit), menuX + 9, menuY + 49, 0);
                    g.setColor(0xffffff);
                    g.drawString(GetString(pData.MenuNewGame), menuX + 10, menuY, 0);
                    g.drawString(GetString(pData.MenuHelp), menuX + 10, menuY + 16, 0);
                    g.drawString(GetString(pData.MenuAbout), menuX + 10, menuY + 32, 0);
                    g.drawString(GetString(pData.MenuQuit), menuX + 10, menuY + 48, 0);
                    break;
                default:
                    break;
            }
        } else if (GameState == 1) {
            // help
            CurrentFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
            g.setFont(CurrentFont);
            // draw game
            Game.draw(g);
        } else if (GameState == 2) {
            // about page
            CurrentFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
            g.setFont(CurrentFont);
            // One 1-pixel line per row for ScreenWidth rows. Green is the row index capped at 255;
            // red steps 0, 15 … 240 and wraps, so it cycles every 17 rows, and each wrap moves
            // blue one step, bouncing between 0 and 255 via ColourFlipFlop.
            for (int y = 0; y < pDevice.ScreenWidth; y++) {
                int z = y;
                if (z > 255) {
                    z = 255;
                }
                g.setColor(Colour1, z, Colour2);
                g.fillRect(0, y, pDevice.ScreenWidth, 1);
                // Example: 176 rows give about 10 red wraps per frame, so blue drifts by about 10
                // per frame.
                Colour1 += 15;
                if (Colour1 >= 255) {
                    Colour1 = 0;
                    if (ColourFlipFlop == false) {
                        Colour2++;
                        if (Colour2 >= 255) {
                            Colour2 = 255;
                            ColourFlipFlop = true;
                        }
                    } else {
                        Colour2--;
                        if (Colour2 <= 0) {
                            Colour2 = 0;
                            ColourFlipFlop = false;
                        }
                    }
                }
            }
            // draw game
            Game.draw(g);
            // draw about app messages
            int YOrg = pDevice.SpriteSmallHeight >> 2;
            DrawAboutMessage(g, GetAboutString(pData.About0), YOrg + (0 * pDevice.SpriteSmallHeight));
            DrawAboutMessage(g, GetAboutString(pData.About1), YOrg + (1 * pDevice.SpriteSmallHeight));
            DrawAboutMessage(g, GetAboutString(pData.About2), YOrg + (2 * pDevice.SpriteSmallHeight));
            DrawAboutMessage(g, GetAboutString(pData.About3), YOrg + (3 * pDevice.SpriteSmallHeight));
            DrawAboutMessage(g, GetAboutString(pData.About4), YOrg + (4 * pDevice.SpriteSmallHeight));
            DrawAboutMessage(g, GetAboutString(pData.About5), YOrg + (5 * pDevice.SpriteSmallHeight));
            DrawAboutMessage(g, GetAboutString(pData.About6), YOrg + (6 * pDevice.SpriteSmallHeight));
            DrawAboutMessage(g, GetAboutString(pData.About7), YOrg + (7 * pDevice.SpriteSmallHeight));
        } else if (GameState == 3) {
            // draw game
            Game.draw(g);
        } else if (GameState == 4) {
            // The game is drawn first, then score and prompts on top, and after them the centred
            // messages and the level-change check.
            CurrentFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
            g.setFont(CurrentFont);
            // draw game
            Game.draw(g);
            // draw score
            drawScore(g);
            // On completion the quit prompt is forced and pause cleared, so movement input stops
            // and only the Menu choice is shown.
            if (pMain.GameCompletedFlag) {
                QuitFlag = true;
                PauseFlag = false;
            }
            /* Draw Pause, Continue and Menu text */
            switch (pDevice.BuildType) {
                // Per-BuildType font and prompt positions. Pause shows while paused without a quit
                // prompt; with QuitFlag set, Continue shows at left unless the game is over, and
                // Menu shows at right.
                case 1:
                    CurrentFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
                    g.setFont(CurrentFont);
                    if (!QuitFlag && PauseFlag) {
                        // Example: a 208-pixel-high screen puts the text at y 197.
                        DrawString(g, GetString(pData.GamePause), 4, (pDevice.ScreenHeight - 8) - 3);
                    }
                    if (QuitFlag) {
                        if (!pMain.GameCompletedFlag) {
                            DrawString(g, GetString(pData.GameContinue), 4, (pDevice.ScreenHeight - 8) - 3);
                        }
                        DrawString(g, GetString(pData.GameMenu), pDevice.ScreenWidth - 30 - 3, (pDevice.ScreenHeight - 8) - 3);
                    }
                    break;
                case 2:
                    CurrentFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
                    g.setFont(CurrentFont);
                    if (!QuitFlag && PauseFlag) {
                        DrawString(g, GetString(pData.GamePause), 6, 137);
                    }
                    if (QuitFlag) {
                        if (!pMain.GameCompletedFlag) {
                            DrawString(g, GetString(pData.GameContinue), 6, 137);
                        }
                        DrawString(g, GetString(pData.GameMenu), pDevice.ScreenWidth - 36 + 1, 137);
                    }
                    break;
                case 3:
                    CurrentFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_LARGE);
                    g.setFont(CurrentFont);
                    if (!QuitFlag && PauseFlag) {
                        DrawString(g, GetString(pData.GamePause), 8, 189);
                    }
                    if (QuitFlag) {
                        if (!pMain.GameCompletedFlag) {
                            DrawString(g, GetString(pData.GameContinue), 8, 189);
                        }
                        DrawString(g, GetString(pData.GameMenu), pDevice.ScreenWidth - 50 + 1, 189);
                    }
                    break;
                case 4:
                    CurrentFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_LARGE);
                    g.setFont(CurrentFont);
                    if (!QuitFlag && PauseFlag) {
                        DrawString(g, GetString(pData.GamePause), 8, 267);
                    }
                    if (QuitFlag) {
                        if (!pMain.GameCompletedFlag) {
                            DrawString(g, GetString(pData.GameContinue), 8, 267);
                        }
                        DrawString(g, GetString(pData.GameMenu), pDevice.ScreenWidth - 50 - 8, 267);
                    }
                    break;
                case 5:
                    CurrentFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_LARGE);
                    g.setFont(CurrentFont);
                    if (!QuitFlag && PauseFlag) {
                        DrawString(g, GetString(pData.GamePause), 8, 185);
                    }
                    if (QuitFlag) {
                        if (!pMain.GameCompletedFlag) {
                            DrawString(g, GetString(pData.GameContinue), 8, 185);
                        }
                        DrawString(g, GetString(pData.GameMenu), pDevice.ScreenWidth - 50 + 1, 185);
                    }
                    break;
                case 6:
                    CurrentFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_LARGE);
                    g.setFont(CurrentFont);
                    if (!QuitFlag && PauseFlag) {
                        DrawString(g, GetString(pData.GamePause), 8, 370);
                    }
                    if (QuitFlag) {
                        if (!pMain.GameCompletedFlag) {
                            DrawString(g, GetString(pData.GameContinue), 8, 370);
                        }
                        DrawString(g, GetString(pData.GameMenu), pDevice.ScreenWidth - 84 + 1, 370);
                    }
                    break;
                case 7:
                    CurrentFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_LARGE);
                    g.setFont(CurrentFont);
                    if (!QuitFlag && PauseFlag) {
                        DrawString(g, GetString(pData.GamePause), 8, 181);
                    }
                    if (QuitFlag) {
                        if (!pMain.GameCompletedFlag) {
                            DrawString(g, GetString(pData.GameContinue), 8, 181);
                        }
                        DrawString(g, GetString(pData.GameMenu), pDevice.ScreenWidth - 40 + 1, 181);
                    }
                    break;
                case 8:
                    CurrentFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
                    g.setFont(CurrentFont);
                    if (!QuitFlag && PauseFlag) {
                        DrawString(g, GetString(pData.GamePause), 8, 239);
                    }
                    if (QuitFlag) {
                        if (!pMain.GameCompletedFlag) {
                            DrawString(g, GetString(pData.GameContinue), 8, 239);
                        }
                        DrawString(g, GetString(pData.GameMenu), pDevice.ScreenWidth - 54 + 1, 239);
                    }
                    break;
                case 9:
                    CurrentFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_LARGE);
                    g.setFont(CurrentFont);
                    if (!QuitFlag && PauseFlag) {
                        DrawString(g, GetString(pData.GamePause), 8, 183);
                    }
                    if (QuitFlag) {
                        if (!pMain.GameCompletedFlag) {
                            DrawString(g, GetString(pData.GameContinue), 8, 183);
                        }
                        DrawString(g, GetString(pData.GameMenu), pDevice.ScreenWidth - 50 + 1, 183);
                    }
                    break;
                case 10:
                    CurrentFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
                    g.setFont(CurrentFont);
                    if (!QuitFlag && PauseFlag) {
                        DrawString(g, GetString(pData.GamePause), 4, (pDevice.ScreenHeight - 8) - 3);
                    }
                    if (QuitFlag) {
                        if (!pMain.GameCompletedFlag) {
                            DrawString(g, GetString(pData.GameContinue), 4, (pDevice.ScreenHeight - 8) - 3);
                        }
                        DrawString(g, GetString(pData.GameMenu), pDevice.ScreenWidth - 30 - 3, (pDevice.ScreenHeight - 8) - 3);
                    }
                    break;
                case 11:
                    CurrentFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_LARGE);
                    g.setFont(CurrentFont);
                    if (!QuitFlag && PauseFlag) {
                        DrawString(g, GetString(pData.GamePause), 8, 189);
                    }
                    if (QuitFlag) {
                        if (!pMain.GameCompletedFlag) {
                            DrawString(g, GetString(pData.GameContinue), 8, 189);
                        }
                        DrawString(g, GetString(pData.GameMenu), pDevice.ScreenWidth - 50 + 1, 189);
                    }
                    break;
                case 12:
                    CurrentFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_LARGE);
                    g.setFont(CurrentFont);
                    if (!QuitFlag && PauseFlag) {
                        DrawString(g, GetString(pData.GamePause), 8, 261);
                    }
                    if (QuitFlag) {
                        if (!pMain.GameCompletedFlag) {
                            DrawString(g, GetString(pData.GameContinue), 8, 261);
                        }
                        DrawString(g, GetString(pData.GameMenu), pDevice.ScreenWidth - 50 - 8, 261);
                    }
                    break;
                default:
                    break;
            }
            // Large font for the centred messages that follow.
            CurrentFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_LARGE);
            g.setFont(CurrentFont);
            /* Draw one-off messages for Get ready, game completed, game over, level xx ends, lvl comp.*/
            if (pMain.NewLevelFlag && MessageDelay > 0) {
                // Each DrawTimedMessage call takes one from MessageDelay when not paused, so with
                // MessageTime 20 "Go" lasts 20 unpaused frames; other timed messages drawn in the
                // same frames share the countdown.
                DrawTimedMessage(g, GetString(pData.GameGo));
            } else {
                // Clearing NewLevelFlag once the countdown ends also stops updateState's
                // level-music branch from matching.
                pMain.NewLevelFlag = false;
            }
            /* Game ending messages */
            if (!pMain.PlayerLostLife && !pMain.PlayerDeadFlag && pMain.GameCompletedFlag) {
                // Completion counts only when no life is being lost and the player is not dead;
                // either end sets QuitAgainFlag so a single SOFTKEY2 press returns to the menu.
                DrawTimedMessage(g, GetString(pData.GameCompleted));
                QuitAgainFlag = true;
            } else if (pMain.PlayerLostLife && pMain.PlayerDeadFlag) {
                // Game over also sets GameCompletedFlag, so it shares the completion handling:
                // Continue hidden, input blocked and no level advance.
                DrawTimedMessage(g, GetString(pData.GameOver));
                QuitAgainFlag = true;
                pMain.GameCompletedFlag = true;
            }
            // TimeToNextLevel is read from pMain; the stage-clear message shows from 5 and the
            // level changes at 40.
            if (pMain.TimeToNextLevel >= 5 && !pMain.GameCompletedFlag) {
                DrawTimedMessage(g, GetString(pData.GameStageClear));
            }
            /* Check for level change */
            if (pMain.TimeToNextLevel >= 40 && !pMain.GameCompletedFlag) {
                /* Check for game completed */
                Level++;
                // Either branch stops this block from running again next frame: state 3 is not 4,
                // and GameCompletedFlag blocks the test. Example: finishing level 3 gives Level 4
                // and completes the game.
                if (Level > 3) {
                    pMain.BossDead = false;
                    pMain.GameCompletedFlag = true;
                } else {
                    // Show level title screen
                    GameState = 3;
                    /* Load title background image */
                    pMain.Background = null;
                    // Loads the title card for the new zone; Level is 2 or 3 here since it has
                    // just been incremented from at least 1.
                    switch (Level) {
                        case 1:
                            try {
                                pMain.Background = Image.createImage("/Zone1Screen.png");
                            } catch (IOException e) {
                            }
                            break;
                        case 2:
                            try {
                                pMain.Background = Image.createImage("/Zone2Screen.png");
                            } catch (IOException e) {
                            }
                            break;
                        case 3:
                            try {
                                pMain.Background = Image.createImage("/Zone3Screen.png");
                            } catch (IOException e) {
                            }
                            break;
                    }
                    // QuitFlag false keeps state 3 waiting for a key press, which starts the
                    // level.
                    QuitFlag = false;
                }
            }
            CurrentFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
            g.setFont(CurrentFont);
            // Drawn last and in small font so the counter sits over everything else in the frame.
            drawFps(g);
        }
    }

    /**
     * A 1-pixel 0x444444 border around a black fill; e.g. 108 by 15 gives a 106 by 13 fill at (x +
     * 1, y + 1).
     */
    private static void drawMenuBox(Graphics g, int x, int y, int width, int height) {
        // draw menu rectangle
        g.setColor(0x444444);
        g.fillRect(x, y, width, height);
        g.setColor(0x000000);
        g.fillRect(x + 1, y + 1, width - 2, height - 2);
    }

    /**
     * Indexes pData.LocaleStrings directly; an index outside the array throws
     * ArrayIndexOutOfBoundsException.
     */
    public static String GetString(int position) {
        return pData.LocaleStrings[position];
    }

    /**
     * Same lookup in pData.AboutStrings, with the same bounds rule.
     */
    public static String GetAboutString(int position) {
        return pData.AboutStrings[position];
    }

    /**
     * Draws last and best scores across the top of the menu. Each text gets a black copy one pixel
     * left and down, and the best score's grey level advances one ScoreColour step per painted
     * frame, so it pulses.
     */
    private static void drawHeader(Graphics g) {
        CurrentFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
        g.setFont(CurrentFont);
        g.setClip(0, 0, pDevice.ScreenWidth, pDevice.ScreenHeight);
        /* Draw score text */
        g.setColor(0);
        g.drawString("Last: " + pCanvas.Score, 1, 2, 0);
        g.setColor(0xFFFFFF);
        g.drawString("Last: " + pCanvas.Score, 2, 1, 0);
        /* Draw hi score text */
        g.setColor(0);
        g.drawString("Best: " + pCanvas.HiScore, (pDevice.ScreenWidth >> 1) + 2 - 1, 2, 0);
        g.setColor(ScoreColour, ScoreColour, ScoreColour);
        g.drawString("Best: " + pCanvas.HiScore, (pDevice.ScreenWidth >> 1) + 2, 1, 0);
        ScoreColour += 16;
        if (ScoreColour > 255) {
            ScoreColour = 160;
        }
    }

    /**
     * Clamps and records the high score during painting, then draws the current score at top left
     * with the same black offset copy as the header.
     */
    private static void drawScore(Graphics g) {
        /* Max score is 99999 */
        if (Score > 99999L) {
            // Example: a Score of 120000 is stored back as 99999, so the clamp is persistent, not
            // just for display.
            Score = 99999L;
        }
        if (HiScore > 99999L) {
            HiScore = 99999L;
        }
        if (Score > HiScore) {
            HiScore = Score;
        }
        CurrentFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
        g.setFont(CurrentFont);
        g.setClip(0, 0, pDevice.ScreenWidth, pDevice.ScreenHeight);
        /* Draw score text */
        g.setColor(0);
        g.drawString("SC: " + pCanvas.Score, 1, 2, 0);
        g.setColor(0xFFFFFF);
        g.drawString("SC: " + pCanvas.Score, 2, 1, 0);
    }

    /**
     * Counts painted frames. After more than 1000 ms the count of the past second becomes
     * FramesPerSecond and counting restarts. The frame that resets the count is not itself counted.
     */
    private static void drawFps(Graphics g) {
        /* Draw FPS counter */
        if (FPSToggleFlag) {
            if (System.currentTimeMillis() - LastTime > 1000) {
                LastTime = System.currentTimeMillis();
                FramesPerSecond = FrameCount;
                FrameCount = 0L;
            } else {
                FrameCount++;
            }
            // The play-state clip covers only the top band, so it is widened before drawing at
            // TileHeight.
            g.setClip(0, 0, pDevice.ScreenWidth, pDevice.ScreenHeight);
            /* Red below 10 FPS, green otherwise */
            if (FramesPerSecond < 10) {
                g.setColor(0);
                g.drawString(FramesPerSecond + " FPS", 1, (pDevice.TileHeight) + 1, 0);
                g.setColor(0xFF0000);
                g.drawString(FramesPerSecond + " FPS", 2, pDevice.TileHeight, 0);
            } else {
                g.setColor(0);
                g.drawString(FramesPerSecond + " FPS", 1, (pDevice.TileHeight) + 1, 0);
                g.setColor(0x00FF00);
                g.drawString(FramesPerSecond + " FPS", 2, pDevice.TileHeight, 0);
            }
        }
    }

    /**
     * Draws the message at the eight neighbouring pixels in black and then once in white, giving a
     * 1-pixel outline, centred horizontally. Its top sits at half of ScreenHeight minus
     * UnusedAreaHeight and FontSize, e.g. (208 - 0 - 16) >> 1 = 96.
     */
    public static void DrawTimedMessage(Graphics g, String Message) {
        /* Draw one-off messages for Get ready, game completed, game over */
        DrawStringCenter(g, Message, (pDevice.ScreenWidth >> 1) - 1, ((pDevice.ScreenHeight - pDevice.UnusedAreaHeight - pDevice.FontSize) >> 1) - 1, 0);
        DrawStringCenter(g, Message, pDevice.ScreenWidth >> 1, ((pDevice.ScreenHeight - pDevice.UnusedAreaHeight - pDevice.FontSize) >> 1) - 1, 0);
        DrawStringCenter(g, Message, (pDevice.ScreenWidth >> 1) + 1, ((pDevice.ScreenHeight - pDevice.UnusedAreaHeight - pDevice.FontSize) >> 1) - 1, 0);
        DrawStringCenter(g, Message, (pDevice.ScreenWidth >> 1) - 1, (pDevice.ScreenHeight - pDevice.UnusedAreaHeight - pDevice.FontSize) >> 1, 0);
        DrawStringCenter(g, Message, (pDevice.ScreenWidth >> 1) + 1, (pDevice.ScreenHeight - pDevice.UnusedAreaHeight - pDevice.FontSize) >> 1, 0);
        DrawStringCenter(g, Message, (pDevice.ScreenWidth >> 1) - 1, ((pDevice.ScreenHeight - pDevice.UnusedAreaHeight - pDevice.FontSize) >> 1) + 1, 0);
        DrawStringCenter(g, Message, pDevice.ScreenWidth >> 1, ((pDevice.ScreenHeight - pDevice.UnusedAreaHeight - pDevice.FontSize) >> 1) + 1, 0);
        DrawStringCenter(g, Message, (pDevice.ScreenWidth >> 1) + 1, ((pDevice.ScreenHeight - pDevice.UnusedAreaHeight - pDevice.FontSize) >> 1) + 1, 0);
        DrawStringCenter(g, Message, pDevice.ScreenWidth >> 1, (pDevice.ScreenHeight - pDevice.UnusedAreaHeight - pDevice.FontSize) >> 1, 0xFFFFFF);
        // Not counting down while paused keeps a message on screen for the whole pause.
        if (!PauseFlag) {
            MessageDelay--;
        }
    }

    /**
     * Same outlined, centred drawing as DrawTimedMessage but at a caller-given top y.
     */
    public static void DrawAboutMessage(Graphics g, String Message, int TextYPos) {
        /* Draw about app messages */
        DrawStringCenter(g, Message, (pDevice.ScreenWidth >> 1) - 1, TextYPos - 1, 0);
        DrawStringCenter(g, Message, pDevice.ScreenWidth >> 1, TextYPos - 1, 0);
        DrawStringCenter(g, Message, (pDevice.ScreenWidth >> 1) + 1, TextYPos - 1, 0);
        DrawStringCenter(g, Message, (pDevice.ScreenWidth >> 1) - 1, TextYPos, 0);
        DrawStringCenter(g, Message, (pDevice.ScreenWidth >> 1) + 1, TextYPos, 0);
        DrawStringCenter(g, Message, (pDevice.ScreenWidth >> 1) - 1, TextYPos + 1, 0);
        DrawStringCenter(g, Message, pDevice.ScreenWidth >> 1, TextYPos + 1, 0);
        DrawStringCenter(g, Message, (pDevice.ScreenWidth >> 1) + 1, TextYPos + 1, 0);
        DrawStringCenter(g, Message, pDevice.ScreenWidth >> 1, TextYPos, 0xFFFFFF);
        // Counts down on every call, paused or not, unlike DrawTimedMessage.
        MessageDelay--;
    }

    /**
     * Eight black copies around the target and a white copy on it give an outlined string; anchor
     * 0 is treated by MIDP as TOP|LEFT, so XPos and YPos are the top-left corner.
     */
    public static void DrawString(Graphics g, String Message, int XPos, int YPos) {
        g.setClip(0, 0, pDevice.ScreenWidth, pDevice.ScreenHeight);
        /* Draw text with black surround */
        g.setColor(0);
        g.drawString(Message, XPos - 1, YPos - 1, 0);
        g.drawString(Message, XPos, YPos - 1, 0);
        g.drawString(Message, XPos + 1, YPos - 1, 0);
        g.drawString(Message, XPos - 1, YPos, 0);
        g.drawString(Message, XPos + 1, YPos, 0);
        g.drawString(Message, XPos - 1, YPos + 1, 0);
        g.drawString(Message, XPos, YPos + 1, 0);
        g.drawString(Message, XPos + 1, YPos + 1, 0);
        g.setColor(0xFFFFFF);
        g.drawString(Message, XPos, YPos, 0);
    }

    /**
     * TOP|HCENTER makes XPos the centre of the text and YPos its top edge; the clip is reset first
     * because callers may have narrowed it.
     */
    public static void DrawStringCenter(Graphics g, String Message, int XPos, int YPos, int MessageColour) {
        g.setClip(0, 0, pDevice.ScreenWidth, pDevice.ScreenHeight);
        g.setColor(MessageColour);
        g.drawString(Message, XPos, YPos, Graphics.TOP | Graphics.HCENTER);
    }

    /**
     * Runs on the platform event thread. '*' toggles mute in any state while not paused, by
     * setting the volume level rather than stopping the player; then input is handled per
     * GameState.
     */
    public void keyPressed(int key) {
        if (ready) {
            /* Toggle sound */
            if (!PauseFlag) {
                if (pDevice.SoundEngine == pMain.ON && Control != null) {
                    if (key == '*') {
                        ToggleSound = !ToggleSound;
                        if (ToggleSound) {
                            Control.setLevel(musicVolume);
                        } else {
                            Control.setLevel(0);
                        }
                    }
                }
            }
            switch (GameState) {
                case 0:
                    // menu
                    if (key == '2' || key == pDevice.KEY_UP_ARROW) {
                        // Menu movement clamps at the ends instead of wrapping: up from 0 stays 0
                        // and down from 3 stays 3.
                        menuIndex--;
                        if (menuIndex <= 0) {
                            menuIndex = 0;
                        }
                    } else if (key == '8' || key == pDevice.KEY_DOWN_ARROW) {
                        menuIndex++;
                        if (menuIndex >= menuItemCount - 1) {
                            menuIndex = menuItemCount - 1;
                        }
                    }
                    // Action Key
                    if (key == '5' || key == pDevice.SOFTKEY3) {
                        // The action key runs the entry under the highlight.
                        switch (menuIndex) {
                            case 0:
                                // new game
                                StopSound();
                                // New game: title music stops, the zone title for StartLevel is
                                // shown in state 3, and that state waits for a key because
                                // QuitFlag is cleared.
                                GameState = 3;
                                /* Load title background image */
                                pMain.Background = null;
                                // Goto start level
                                Level = StartLevel;
                                switch (Level) {
                                    case 1:
                                        try {
                                            pMain.Background = Image.createImage("/Zone1Screen.png");
                                        } catch (IOException e) {
                                        }
                                        break;
                                    case 2:
                                        try {
                                            pMain.Background = Image.createImage("/Zone2Screen.png");
                                        } catch (IOException e) {
                                        }
                                        break;
                                    case 3:
                                        try {
                                            pMain.Background = Image.createImage("/Zone3Screen.png");
                                        } catch (IOException e) {
                                        }
                                        break;
                                }
                                QuitFlag = false;
                                // Reset fps toggle flag
                                FPSToggleFlag = false;
                                // Reset score
                                Score = 0L;
                                // Score and player stock are reset for a fresh run; HiScore is
                                // kept.
                                pMain.Lives = 3;
                                pMain.Energy = 4;
                                pMain.Ammo = 1;
                                pMain.Grenades = 1;
                                pMain.Shields = 1;
                                pMain.AmmoX2Timer = 0;
                                pMain.WeaponPower = 1;
                                pMain.GrenadeExplodeFlag = false;
                                pMain.GrenadeDamageFlag = false;
                                pMain.ShieldTimer = 0;
                                JoyStick = 0;
                                break;
                            // Help loads its own background and clears QuitFlag so updateState
                            // does not replace it.
                            case 1:
                                // help
                                GameState = 1;
                                // free old background
                                pMain.Background = null;
                                // load this screen's background
                                try {
                                    pMain.Background = Image.createImage("/HelpScreen.png");
                                } catch (IOException e) {
                                }
                                QuitFlag = false;
                                JoyStick = 0;
                                break;
                            // About clears pMain's sprites, boss timer and map and shift offsets
                            // and restarts the gradient at zero; the background is dropped because
                            // state 2 paints its own gradient.
                            case 2:
                                // about
                                pMain.Background = null;
                                pMain.GameCompletedFlag = false;
                                PauseFlag = false;
                                ColourFlipFlop = false;
                                Colour1 = 0;
                                Colour2 = 0;
                                pMain.DeleteAllSprites();
                                pMain.BossTime = 0;
                                pMain.MapX = 0;
                                pMain.MapY = 0;
                                pMain.ShiftX = 0;
                                pMain.ShiftY = 0;
                                // Goto about state
                                JoyStick = 0;
                                GameState = 2;
                                break;
                            // The player is released before asking the parent MIDlet to exit.
                            case 3:
                                // end app
                                DestroyMp();
                                parentMidlet.ExitRequested();
                                break;
                            default:
                                break;
                        }
                    }
                    break;
                // Any action or soft key returns to the menu with the title image loaded here and
                // QuitFlag false, so updateState does not restart the music.
                case 1:
                    // help
                    if (key == '5' || key == pDevice.SOFTKEY1 || key == pDevice.SOFTKEY2 || key == pDevice.SOFTKEY3) {
                        // next screen
                        GameState = 0;
                        // free old background
                        pMain.Background = null;
                        // load this screen's background
                        try {
                            pMain.Background = Image.createImage("/TitleScreen.png");
                        } catch (IOException e) {
                        }
                        QuitFlag = false;
                        pMain.SelectBoxPos = 0;
                        JoyStick = 0;
                    }
                    break;
                case 2:
                    // about
                    if (key == '5' || key == pDevice.SOFTKEY1 || key == pDevice.SOFTKEY2 || key == pDevice.SOFTKEY3) {
                        // next screen
                        GameState = 0;
                        // free old background
                        pMain.Background = null;
                        // load this screen's background
                        try {
                            pMain.Background = Image.createImage("/TitleScreen.png");
                        } catch (IOException e) {
                        }
                        QuitFlag = false;
                        pMain.SelectBoxPos = 0;
                        JoyStick = 0;
                    }
                    break;
                // Leaving the title card starts play: pMain.InitLevel sets up the level, and
                // NewLevelFlag with a fresh MessageDelay makes the "Go" message appear.
                case 3:
                    // show level title screen
                    if (key == '5' || key == pDevice.SOFTKEY1 || key == pDevice.SOFTKEY2 || key == pDevice.SOFTKEY3) {
                        // next screen
                        GameState = 4;
                        // Init level stuff - Level
                        pMain.InitLevel();
                        pMain.NewLevelFlag = true;
                        pMain.GameCompletedFlag = false;
                        PauseFlag = false;
                        QuitFlag = false;
                        MessageDelay = MessageTime;
                        pMain.AmmoX2Timer = 0;
                        pMain.WeaponPower = 1;
                        pMain.GrenadeExplodeFlag = false;
                        pMain.GrenadeDamageFlag = false;
                        pMain.ShieldTimer = 0;
                        JoyStick = 0;
                    }
                    break;
                case 4:
                    // game screen
                    if (key == '#') {
                        // toggle FPS counter
                        if (FPSToggleFlag) {
                            // The FPS toggle works even while paused or on the quit prompt.
                            FPSToggleFlag = false;
                        } else {
                            FPSToggleFlag = true;
                        }
                    }

                    // Movement, grenade and shield keys act only in active play. JoyStick is
                    // zeroed first, so any key that is not a direction clears the current one.
                    if (pMain.PlayerDeadFlag == false && !PauseFlag && !QuitFlag && !pMain.GameCompletedFlag) {
                        JoyStick = 0;
                        if (key == '2' || key == pDevice.KEY_UP_ARROW) {
                            JoyStick = 1;
                        } else if (key == '8' || key == pDevice.KEY_DOWN_ARROW) {
                            JoyStick = 2;
                        } else if (key == '4' || key == pDevice.KEY_LEFT_ARROW) {
                            JoyStick = 3;
                        } else if (key == '6' || key == pDevice.KEY_RIGHT_ARROW) {
                            JoyStick = 4;
                        } else if (key == '5' || key == pDevice.SOFTKEY3) {
                            JoyStick = 5;
                        }       // Activate grenade
                        // A grenade is spawned beside the player sprite, one small sprite width
                        // right and one and a half small sprite heights down from its position,
                        // with only an upward velocity.
                        if (key == '1') {
                            if (pMain.Grenades > 0) {
                                pMain.Grenades--;
                                int x = pMain.Sprite[pMain.PlayerSprite][pMain.SprXPos];
                                int y = pMain.Sprite[pMain.PlayerSprite][pMain.SprYPos] + (pDevice.SpriteSmallHeight >> 1);
                                // Example: MoveSpeed 3 gives -(3 << 8) = -768.
                                int GrenadeUpVel = -(pDevice.MoveSpeed << 8);
                                pMain.CreateSprite(pMain.COMMON, pMain.TYPE_GRENADE, pMain.SMALL, x + pDevice.SpriteSmallWidth, y + pDevice.SpriteSmallHeight, 0, GrenadeUpVel, 0, 0, 0);
                            }
                        }       // Activate shield
                        // A shield is used only when none is running (ShieldTimer 0), so a second
                        // press while one is active does not spend a charge.
                        if (key == '3') {
                            if (pMain.Shields > 0 && pMain.ShieldTimer == 0) {
                                pMain.Shields--;
                                pMain.ShieldTimer = pMain.ShieldTime;
                                pMain.Sprite[pMain.ShieldSprite][pMain.SprType] = pMain.TYPE_SHIELD;
                            }
                        }
                    }
                    // SOFTKEY1 toggles pause until the game is over. Unpausing also cancels a
                    // pending quit prompt and restores the volume unless the user has muted.
                    if (key == pDevice.SOFTKEY1 && pMain.GameCompletedFlag == false) {
                        if (PauseFlag) {
                            PauseFlag = false;
                            QuitFlag = false;
                            QuitAgainFlag = false;
                            if (ToggleSound && Control != null) {
                                Control.setLevel(musicVolume);
                            }
                        } else {
                            if (ToggleSound && Control != null) {
                                Control.setLevel(0);
                            }
                            PauseFlag = true;
                        }
                    }
                    // Two-press quit: the first SOFTKEY2 shows the prompt and pauses; the second
                    // returns to state 0 with QuitFlag true, so updateState reloads the title and
                    // restarts the music. After game over or completion QuitAgainFlag is already
                    // set and one press is enough.
                    if (key == pDevice.SOFTKEY2 && QuitAgainFlag == true) {
                        GameState = 0;
                        QuitFlag = true;
                        QuitAgainFlag = false;
                        PauseFlag = false;
                    } else if (GameState == 4 && key == pDevice.SOFTKEY2) {
                        QuitFlag = true;
                        QuitAgainFlag = true;
                        PauseFlag = true;
                    }
                    // Keeps the music silent whenever the game ends up paused, whichever key
                    // caused it.
                    if (PauseFlag && Control != null) {
                        Control.setLevel(0);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Releasing a direction or action key stops movement during active play; other keys, or
     * releases while paused or quitting, leave JoyStick unchanged.
     */
    public void keyReleased(int key) {
        if (ready) {
            switch (GameState) {
                case 4:
                    // game screen
                    if (PauseFlag == false && QuitFlag == false && pMain.GameCompletedFlag == false) {
                        if (key == '2' || key == pDevice.KEY_UP_ARROW || key == '8' || key == pDevice.KEY_DOWN_ARROW || key == '4' || key == pDevice.KEY_LEFT_ARROW || key == '6' || key == pDevice.KEY_RIGHT_ARROW || key == '5' || key == pDevice.SOFTKEY3) {
                            JoyStick = 0;
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    // sound
    public void InitSound(String filename, byte type) {
        // Does nothing while sound is off. Any existing player is fully released first, so only
        // one player exists at a time.
        if (!UseSoundEngine) {
            return;
        }
        /* Remove old player, if required */
        if (player != null) {
            DestroyMp();
        }
        /* Create a Player based on the file type */
        try {
            // Any type other than MID or WAV leaves player unassigned; if no older player was set,
            // realize then throws and the catch turns sound off.
            switch (type) {
                case MID:
                    player = Manager.createPlayer(getClass().getResourceAsStream(filename), "audio/midi");
                    break;
                case WAV:
                    player = Manager.createPlayer(getClass().getResourceAsStream(filename), "audio/x-wav");
                    break;
                default:
            }
            // realize and prefetch load the resource and acquire the device before playback, so
            // PlaySound can start without that delay.
            player.realize();
            player.prefetch();
            // Control stays null when the player offers no VolumeControl; every caller checks for
            // that.
            Control = (VolumeControl) player.getControl("VolumeControl");
        } /*
         * if anything goes wrong, there is no sound,
         * so we set the flag to remember this for later
         */ catch (Exception e) {
            // Sound stays off only until the next updateState tick rewrites UseSoundEngine from
            // the device setting.
            System.out.println(e); // Print out exception to console
            UseSoundEngine = false;
        }
    }

    /**
     * Spins until ReadyForPlay reports PREFETCHED, applies the mute or music volume, then sets the
     * loop count (LOOP repeats indefinitely) and starts playback.
     */
    public void PlaySound(int repeat) {
        if (UseSoundEngine) {
            if (player != null) {
                /* Wait until the player is prefetched */
                while (ReadyForPlay() == false) {
                }
                try {
                    if (Control != null && ToggleSound == true) {
                        Control.setLevel(musicVolume);
                    } else if (Control != null && ToggleSound == false) {
                        Control.setLevel(0);
                    }
                    player.setLoopCount(repeat);
                    player.start();
                } catch (Exception e) {
                    System.out.println(e);
                }
            }
        }
    }

    /**
     * True only in the PREFETCHED state, so an already started player reports false. It
     * dereferences player, so callers must check for null first.
     */
    public boolean ReadyForPlay() {
        int PlayerState = player.getState();
        if (PlayerState == player.PREFETCHED) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Stops only a started player; under MMAPI a stopped player returns to PREFETCHED and can be
     * started again.
     */
    public void StopSound() {
        if (UseSoundEngine) {
            if (player != null) {
                if (player.getState() == player.STARTED) {
                    try {
                        player.stop();
                    } catch (Exception e) {
                        System.out.println(e);
                    }
                }
            }
        }
    }

    /**
     * Stores the level as musicVolume so later unmute and unpause restore it; ignored while sound
     * is off or no player exists.
     */
    public void SetVolume(int level) {
        if (UseSoundEngine) {
            if (player != null) {
                musicVolume = level;
                if (Control != null) {
                    Control.setLevel(level);
                }
            }
        }
    }

    /**
     * Stops playback, spins until the player has left STARTED, then closes it and drops the
     * reference so InitSound can create a new one.
     */
    public void DestroyMp() {
        if (UseSoundEngine) {
            /* Stop and close the player */
            if (player != null) {
                StopSound();
                // 400 = player.STARTED so wait
                while (player.getState() == player.STARTED) {
                }
                // A closed player cannot be reused, which is why the reference is cleared right
                // after.
                player.close();
                player = null;
            }
        }
    }
}
