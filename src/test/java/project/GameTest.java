/*
 * Drives the real game end to end: launch starts MicroEmulator's headless launcher on its own
 * thread, waits for the game's canvas and keeps references to the MIDlet, the canvas and pMain's
 * sprite table. Helpers press keys on the canvas under its lock, poll conditions with timeouts,
 * read pixels from the emulator's display image and reach private canvas fields by reflection.
 * Every test shares one running game, so each first goes back to the title menu through toMenu or
 * play and then steers pCanvas and pMain statics directly where play would take too long. Anything
 * the game or phone prints containing "Exception" fails the test that was running.
 */
package project;

import static org.junit.Assert.*;

import java.awt.image.BufferedImage;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Displayable;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.DeviceFactory;
import org.microemu.device.j2se.J2SEDeviceDisplay;
import org.microemu.device.j2se.J2SEMutableImage;

/**
 * Runs the real pMIDlet in MicroEmulator's headless launcher. Keys go through the canvas, the
 * game's own thread ticks and paints, and the tests read the game's statics and the screen.
 * Tests run in name order: the boot test sees the launch and the quit test ends the MIDlet.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class GameTest {

    /**
     * Set once in launch; the last test compares it with the emulator's current MIDlet to see that
     * the game has ended.
     */
    static pMIDlet midlet;
    /**
     * Also the lock that key events, skipTo and the rule tests take, so their changes land between
     * the game's ticks rather than in the middle of one.
     */
    static pCanvas canvas;
    /** pMain's sprite table and its columns, read once the phone has loaded the game. */
    static int[][] S;
    /**
     * Slot numbers and column indices copied from pMain in launch, so tests can write
     * S[PLAYER][TYPE] and the like.
     */
    static int PLAYER, CROSS, SHIELD, X, Y, TYPE;

    /** Exceptions the game or the phone print, such as one thrown out of a paint. */
    static final StringBuffer thrown = new StringBuffer();

    /**
     * The output streams are wrapped before the emulator starts, so exceptions printed during boot
     * are caught too. The casts to pMIDlet and pCanvas only succeed if the emulator runs the game
     * with the test's own classes, which is also what lets the tests read and set the game's
     * statics.
     */
    @BeforeClass
    public static void launch() {
        System.setErr(watch(System.err));
        System.setOut(watch(System.out));
        // Headless.main does not return while the emulator runs, so it gets its own thread; the 30
        // s wait covers a slow emulator start.
        new Thread(() -> Headless.main(new String[] {"--usesystemclassloader", "project.pMIDlet"})).start();
        waitUntil("the MIDlet shows its canvas", () -> current() instanceof pCanvas, 30000);
        midlet = (pMIDlet) MIDletBridge.getCurrentMIDlet();
        canvas = (pCanvas) current();
        // S is the game's own array, not a copy, so S[slot][column] always reads the values the
        // game thread is changing.
        S = pMain.Sprite;
        PLAYER = pMain.PlayerSprite;
        CROSS = pMain.CrossHairSprite;
        SHIELD = pMain.ShieldSprite;
        X = pMain.SprXPos;
        Y = pMain.SprYPos;
        TYPE = pMain.SprType;
    }

    /**
     * The buffer is emptied before the check, so a failure is reported once, by the test during
     * which the text was printed; text printed before the first test is checked after t01.
     */
    @After
    public void nothingWasThrown() {
        String text = thrown.toString();
        thrown.setLength(0);
        assertFalse(text, text.contains("Exception"));
    }

    /**
     * Autoflush is on; every byte chunk is decoded and kept in thrown before being passed on, so
     * output still reaches the real console.
     */
    static PrintStream watch(PrintStream out) {
        return new PrintStream(out, true) {
            @Override
            public void write(byte[] b, int off, int len) {
                thrown.append(new String(b, off, len));
                super.write(b, off, len);
            }
        };
    }

    // ---- the player's hands and eyes ----

    /** What the phone shows; asked of the emulator, as an early Display.getDisplay can miss it. */
    static Displayable current() {
        // Returns null until a pMIDlet is the emulator's current MIDlet and it has display access,
        // so waitUntil can simply keep polling through the launch.
        MIDletAccess access = MIDletBridge.getCurrentMIDlet() instanceof pMIDlet ? MIDletBridge.getMIDletAccess(MIDletBridge.getCurrentMIDlet()) : null;
        return access == null || access.getDisplayAccess() == null ? null : access.getDisplayAccess().getCurrent();
    }

    static void waitUntil(String what, BooleanSupplier condition, int millis) {
        // The condition is tried before the first sleep, so one that already holds returns at
        // once; otherwise it is retried every 5 ms until the deadline, e.g. about 400 tries for
        // 2000 ms, and a timeout fails with the given description.
        long end = System.currentTimeMillis() + millis;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting until " + what, System.currentTimeMillis() < end);
            sleep(5);
        }
    }

    static void sleep(int millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // Rethrown unchecked so that every helper and lambda can sleep without declaring
            // InterruptedException.
            throw new RuntimeException(e);
        }
    }

    static void frames(int n) {
        // Sleeps n ticks of wall-clock time; the game thread is not stepped, so this is a rough
        // wait, not an exact count of game frames.
        sleep(n * pCanvas.MILLIS_PER_TICK);
    }

    /** Key events reach a MIDP canvas one at a time, between paints. */
    static void down(int key) {
        synchronized (canvas) {
            canvas.keyPressed(key);
        }
    }

    static void up(int key) {
        synchronized (canvas) {
            canvas.keyReleased(key);
        }
    }

    static void press(int key) {
        down(key);
        up(key);
        // The two ticks of waiting after the release give the game time to act on the press before
        // the caller checks its effect.
        frames(2);
    }

    /** Holds a key until the condition holds, then lets go. */
    static void hold(int key, String what, BooleanSupplier condition) {
        down(key);
        try {
            waitUntil(what, condition, 20000);
        } finally {
            // Releases the key even when the wait times out, so a stuck key never carries into the
            // next test.
            up(key);
        }
    }

    static int[] screen() {
        // Waits up to 5 s for the first paint; pixels come back row by row, so (x, y) sits at
        // index y * 176 + x.
        waitUntil("the display is drawn", () -> display() != null, 5000);
        return display().getRGB(0, 0, pDevice.ScreenWidth, pDevice.ScreenHeight, null, 0, pDevice.ScreenWidth);
    }

    static BufferedImage display() {
        // The image is null until the emulator has drawn the display, which is what screen's wait
        // checks.
        J2SEMutableImage image = (J2SEMutableImage) ((J2SEDeviceDisplay) DeviceFactory.getDevice().getDeviceDisplay()).getDisplayImage();
        return image == null ? null : (BufferedImage) image.getImage();
    }

    /** Whether the screen has a pixel of this colour in the rectangle. */
    static boolean shows(int rgb, int x0, int y0, int x1, int y1) {
        // Takes a fresh copy of the screen on each call; the rectangle includes x0 and y0 but
        // stops before x1 and y1.
        int[] s = screen();
        for (int y = y0; y < y1; y++) {
            for (int x = x0; x < x1; x++) {
                // Masking off alpha lets callers pass plain 0xRRGGBB colours.
                if ((s[y * pDevice.ScreenWidth + x] & 0xFFFFFF) == rgb) {
                    return true;
                }
            }
        }
        return false;
    }

    static int colourAt(int x, int y) {
        return screen()[y * pDevice.ScreenWidth + x] & 0xFFFFFF;
    }

    static Player player() {
        try {
            // The canvas's Player is private, so it is read by reflection; this returns whatever
            // Player the canvas holds at the moment, and null once the music has been shut down on
            // quit.
            Field f = pCanvas.class.getDeclaredField("player");
            f.setAccessible(true);
            return (Player) f.get(canvas);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static int menuIndex() {
        try {
            // Read the same way; the title menu tests use it as the highlighted row, 0 at the top.
            Field f = pCanvas.class.getDeclaredField("menuIndex");
            f.setAccessible(true);
            return f.getInt(canvas);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Records the levels the game sets, as MicroEmulator's VolumeControl keeps none. */
    static List<Integer> recordVolume() {
        List<Integer> levels = new ArrayList<Integer>();
        // Replaces pCanvas.Control with a proxy that stays installed for the rest of the run; it
        // records only setLevel arguments and answers 0 for int methods, false for boolean ones
        // and null otherwise.
        pCanvas.Control = (VolumeControl) Proxy.newProxyInstance(VolumeControl.class.getClassLoader(),
                new Class<?>[] {VolumeControl.class}, (proxy, method, args) -> {
                    if (method.getName().equals("setLevel")) {
                        levels.add((Integer) args[0]);
                    }
                    return method.getReturnType() == int.class ? 0 : method.getReturnType() == boolean.class ? false : null;
                });
        return levels;
    }

    static void toMenu() {
        // Boot states are negative (t01 sees -2 and -1), so this first waits out the logos.
        waitUntil("the boot logos pass", () -> pCanvas.GameState >= 0, 15000);
        // State 3 is the zone title here; 5 moves it on to play (state 4), which the next branch
        // then quits.
        if (pCanvas.GameState == 3) {
            press('5');
        }
        // In play, the first SOFTKEY2 raises the quit prompt and the second confirms it; when the
        // prompt is already up, as after Game Over, one press is enough.
        if (pCanvas.GameState == 4) {
            if (!pCanvas.QuitAgainFlag) {
                press(pDevice.SOFTKEY2);
            }
            press(pDevice.SOFTKEY2);
        } else if (pCanvas.GameState != 0) {
            press('5');
        }
        waitUntil("the title menu shows", () -> pCanvas.GameState == 0 && !pCanvas.QuitFlag, 5000);
    }

    static void choose(int row) {
        toMenu();
        // The title menu stops at its top row, so three presses of 2 always reach row 0 before
        // stepping down; rows used are 0 New Game, 1 Help, 2 About and 3 Quit.
        for (int i = 0; i < 3; i++) {
            press('2');
        }
        for (int i = 0; i < row; i++) {
            press('8');
        }
        press('5');
    }

    /** New Game, then 5 on the zone title; returns once Get Ready has gone. */
    static void play() {
        choose(0);
        waitUntil("the zone title shows", () -> pCanvas.GameState == 3, 5000);
        press('5');
        // NewLevelFlag is still set while Get Ready shows, so this waits until play is really
        // under way.
        waitUntil("play starts", () -> pCanvas.GameState == 4 && !pMain.NewLevelFlag, 5000);
    }

    /** Moves the map on, with the player, crosshair and shield, as minutes of play would. */
    static void skipTo(int mapX) {
        // All three fixed sprites move by the same distance as the map, so their screen positions
        // (X minus MapX) stay the same; e.g. from MapX 10, skipTo(90) adds 80 to each. The lock
        // keeps a tick from seeing the map moved without them.
        synchronized (canvas) {
            int d = mapX - pMain.MapX;
            pMain.MapX = mapX;
            S[PLAYER][X] += d;
            S[CROSS][X] += d;
            S[SHIELD][X] += d;
        }
    }

    /** Steps the crosshair up or down with 2 and 8 until it is at this height. */
    static void aimY(int y) {
        // Each hold lasts only until the height changes once, then one frame passes, so the
        // crosshair goes one step at a time; y must be a height the crosshair can stop at, with 0
        // at the top.
        while (S[CROSS][Y] != y) {
            int before = S[CROSS][Y];
            hold(S[CROSS][Y] > y ? '2' : '8', "the crosshair moves", () -> S[CROSS][Y] != before);
            frames(1);
        }
    }

    static int find(int type) {
        // Only the first MaxSprites-3 slots are searched; t20 shows the last three are kept for
        // the crosshair, player and shield. Returns the lowest matching slot or -1.
        for (int i = 0; i < pMain.MaxSprites - 3; i++) {
            if (S[i][TYPE] == type) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Starts level 1 just before tile 6, with a shield pickup resting in slot 0 100 px ahead of
     * the player, and returns the slot of the carrot that walks on there.
     */
    static int walkingCarrot() {
        play();
        synchronized (canvas) {
            // Tile 6 begins at 96 px, so MapX 90 puts the view just short of it; the pickup's
            // height of 160 is where t10 sees a pickup come to rest on the floor.
            skipTo(90);
            pMain.CreateSprite(pMain.COMMON, pMain.TYPE_PICKUP_SHIELD, pMain.SMALL, S[PLAYER][X] + 100, pDevice.ScreenWidth - pDevice.SpriteSmallHeight, 0, 0, 0, 0, 0);
        }
        waitUntil("a carrot walks on at tile 6", () -> find(pMain.TYPE_CARROTWALK) >= 0, 2000);
        return find(pMain.TYPE_CARROTWALK);
    }

    static int screenX(int slot) {
        // Map X minus MapX is where the sprite sits on screen.
        return S[slot][X] - pMain.MapX;
    }

    // ---- the game as a player plays it ----

    @Test
    public void t01BootShowsLogosThenTitleWithMusic() {
        // The colour at (0, 100) is each screen's backdrop, used here and below to tell which
        // screen has been drawn; grey pixels in the top 20 rows are the sound prompt.
        waitUntil("the first logo counts down", () -> pCanvas.GameState == -2 && !pCanvas.QuitFlag, 10000);
        waitUntil("the first logo and its sound prompt are drawn",
                () -> colourAt(0, 100) == 0x203060 && shows(0x888888, 0, 0, 176, 20), 2000);
        waitUntil("the second logo shows", () -> pCanvas.GameState == -1 && colourAt(0, 100) == 0x602080, 5000);
        waitUntil("the title menu shows", () -> pCanvas.GameState == 0 && !pCanvas.QuitFlag, 5000);
        waitUntil("the title is drawn", () -> colourAt(0, 100) == 0x206040, 2000);
        assertNotNull(pCanvas.Control);
        assertEquals(Player.STARTED, player().getState());
    }

    @Test
    public void t02TitleMenuMovesWithinItsRowsAndShowsScores() {
        toMenu();
        for (int i = 0; i < 5; i++) {
            press('8');
        }
        assertEquals(3, menuIndex());
        press(pDevice.KEY_UP_ARROW);
        assertEquals(2, menuIndex());
        for (int i = 0; i < 5; i++) {
            press(pDevice.KEY_UP_ARROW);
        }
        assertEquals(0, menuIndex());
        press(pDevice.KEY_DOWN_ARROW);
        press('2');
        assertEquals(0, menuIndex());
        assertTrue("Last is drawn in white", shows(0xFFFFFF, 0, 0, 88, 14));
        int[] s = screen();
        boolean grey = false;
        for (int y = 0; y < 14; y++) {
            for (int x = 88; x < 176; x++) {
                int c = s[y * 176 + x], r = (c >> 16) & 255;
                grey |= r >= 160 && r == ((c >> 8) & 255) && r == (c & 255);
            }
        }
        assertTrue("Best is drawn in grey", grey);
    }

    @Test
    public void t03HelpOpensAndReturns() {
        choose(1);
        assertEquals(1, pCanvas.GameState);
        waitUntil("help and the status panel are drawn", () -> colourAt(0, 100) == 0x605020 && colourAt(0, 200) == 0x404040, 2000);
        press('5');
        assertEquals(0, pCanvas.GameState);
        choose(1);
        press(pDevice.SOFTKEY2);
        assertEquals(0, pCanvas.GameState);
    }

    @Test
    public void t04AboutShowsBarsTextAndExplosions() {
        choose(2);
        assertEquals(2, pCanvas.GameState);
        waitUntil("an explosion goes off", () -> find(pMain.TYPE_EXPLODE) >= 0, 2000);
        int[] s = screen();
        for (int line = 0; line < 8; line++) {
            assertTrue("about line " + line, shows(0xFFFFFF, 0, 4 + 16 * line, 176, 16 + 16 * line));
        }
        assertNotEquals("colour bars", s[0] & 0xFFFFFF, s[150 * 176] & 0xFFFFFF);
        press(pDevice.SOFTKEY1);
        assertEquals(0, pCanvas.GameState);
    }

    @Test
    public void t06NewGameStartsZoneOne() {
        // Score is set first so the test can see New Game clear it.
        pCanvas.Score = 5;
        choose(0);
        assertEquals(3, pCanvas.GameState);
        assertEquals(1, pCanvas.Level);
        assertEquals(0, pCanvas.Score);
        assertArrayEquals(new int[] {3, 4, 1, 1, 1}, new int[] {pMain.Lives, pMain.Energy, pMain.Ammo, pMain.Grenades, pMain.Shields});
        waitUntil("the zone 1 title is drawn", () -> colourAt(0, 100) == 0x804020, 2000);
        // The title music's Player is kept so the level music can be told apart as a new Player.
        Player title = player();
        press('5');
        assertEquals(4, pCanvas.GameState);
        assertSame(pMap01Data.Map, pMain.MapArray);
        assertEquals(pMain.ON, S[PLAYER][TYPE]);
        assertEquals(pMain.ON, S[CROSS][TYPE]);
        waitUntil("Get Ready is drawn", () -> pMain.NewLevelFlag && shows(0xFFFFFF, 40, 70, 136, 100), 2000);
        waitUntil("the level music starts", () -> player() != title && player().getState() == Player.STARTED, 3000);
        waitUntil("the backdrop, floor and status panel are drawn",
                () -> colourAt(0, 50) == 0x88CCEE && colourAt(0, 170) == 0x8B5A2B && colourAt(0, 190) == 0x404040, 2000);
    }

    @Test
    public void t07MovementMovesPlayerAndCrosshair() {
        play();
        int player = screenX(PLAYER), cross = screenX(CROSS), map = pMain.MapX;
        hold('6', "the player walks right", () -> screenX(PLAYER) >= player + 16);
        assertTrue(screenX(CROSS) >= cross + 16);
        hold(pDevice.KEY_LEFT_ARROW, "the player walks left", () -> screenX(PLAYER) <= player - 16);
        assertTrue(screenX(CROSS) <= cross - 16);
        hold('2', "the crosshair reaches the top", () -> S[CROSS][Y] == 0);
        frames(3);
        up('2');
        assertEquals(0, S[CROSS][Y]);
        int bottom = pDevice.ScreenWidth - pDevice.SpriteLargeHeight - pDevice.TileHeight;
        hold(pDevice.KEY_DOWN_ARROW, "the crosshair reaches its lowest", () -> S[CROSS][Y] == bottom);
        frames(3);
        assertEquals(bottom, S[CROSS][Y]);
        assertTrue("the map scrolls by itself", pMain.MapX > map + 10);
    }

    @Test
    public void t08FireSmokesThenExplodesAndPays() {
        play();
        skipTo(120);
        aimY(56);
        waitUntil("the popup carrot stands under the crosshair", () -> pMain.MapX >= 216, 10000);
        int carrot = find(pMain.TYPE_CARROTPOPUPFIRE);
        assertTrue(carrot >= 0);
        down('5');
        waitUntil("a shot puffs smoke and takes a hit point",
                () -> find(pMain.TYPE_SMOKE) >= 0 && S[carrot][pMain.SprHitPoints] < 3, 2000);
        waitUntil("the carrot explodes and pays 25", () -> S[carrot][TYPE] != pMain.TYPE_CARROTPOPUPFIRE, 4000);
        up('5');
        assertEquals(25, pCanvas.Score);
        assertTrue(find(pMain.TYPE_EXPLODE) >= 0);
        assertTrue(find(pMain.TYPE_25POINTS) >= 0);
    }

    @Test
    public void t09EnemiesSpawnOnTheMapAndWalkersTurnFirers() {
        int carrot = walkingCarrot();
        assertEquals(pDevice.TileHeight * (pMain.MapHeightInTiles - 5), S[carrot][Y]);
        assertTrue(S[carrot][X] <= 6 * 16 + 176 && S[carrot][X] > 6 * 16 + 150);
        waitUntil("the walker turns firer", () -> S[carrot][TYPE] == pMain.TYPE_CARROTWALKFIRE, 4000);
    }

    @Test
    public void t10PickupFromAFreedBuddieIsCollectedByWalking() {
        play();
        pMain.Energy = 1;
        press('3');
        skipTo(340);
        aimY(104);
        waitUntil("the caged buddie is under the crosshair", () -> pMain.MapX >= 440, 10000);
        int buddie = find(pMain.TYPE_TOMATOBUDDIECAGED);
        assertTrue(buddie >= 0);
        hold('5', "the buddie is freed", () -> S[buddie][TYPE] == pMain.TYPE_TOMATOBUDDIEFREE);
        int pickup = find(pMain.TYPE_PICKUP_ENERGY);
        assertTrue(pickup >= 0);
        hold('4', "the player steps away", () -> screenX(PLAYER) <= 8);
        waitUntil("the pickup rests on the floor", () -> S[pickup][Y] == 160 && S[pickup][pMain.SprYVel] == 0, 3000);
        assertEquals(1, pMain.Energy);
        hold('6', "the player walks onto the pickup", () -> S[pickup][TYPE] != pMain.TYPE_PICKUP_ENERGY);
        assertEquals(3, pMain.Energy);
    }

    @Test
    public void t11GrenadeBurstsNearTheFloorAndHurtsEveryEnemy() {
        int carrot = walkingCarrot();
        press('1');
        assertEquals(0, pMain.Grenades);
        assertTrue(find(pMain.TYPE_GRENADE) >= 0);
        waitUntil("the grenade bursts", () -> find(pMain.TYPE_GRENADE) < 0, 5000);
        int none = find(pMain.TYPE_GRENADE);
        press('1');
        assertEquals(none, find(pMain.TYPE_GRENADE));
        assertTrue(pMain.GrenadeExplodeYPos >= pDevice.ScreenWidth - 3 * pDevice.SpriteSmallHeight);
        waitUntil("the carrot is blown up", () -> S[carrot][TYPE] != pMain.TYPE_CARROTWALK
                && S[carrot][TYPE] != pMain.TYPE_CARROTWALKFIRE, 2000);
        assertTrue(pCanvas.Score >= 10);
        frames(1);
        assertEquals("the pickup in slot 0 is left alone", pMain.TYPE_PICKUP_SHIELD, S[0][TYPE]);
    }

    @Test
    public void t12ShieldBlocksDamageUntilItRunsOut() {
        play();
        press('3');
        assertEquals(0, pMain.Shields);
        assertEquals(pMain.TYPE_SHIELD, S[SHIELD][TYPE]);
        pMain.Shields = 1;
        press('3');
        assertEquals("no second shield while one runs", 1, pMain.Shields);
        pMain.MonsterDamage = true;
        frames(6);
        assertEquals(4, pMain.Energy);
        pMain.ShieldTimer = 2;
        waitUntil("the shield drops", () -> S[SHIELD][TYPE] == pMain.OFF, 2000);
        pMain.MonsterDamage = true;
        waitUntil("a hit takes energy", () -> pMain.Energy == 3, 2000);
    }

    @Test
    public void t13DamageTakesEnergyThenALifeThenEndsTheGame() {
        play();
        pMain.Lives = 1;
        pMain.Energy = 1;
        pMain.MonsterDamage = true;
        waitUntil("a hit takes energy", () -> pMain.Energy == 0, 2000);
        pMain.MonsterDamage = true;
        waitUntil("the next hit takes a life", () -> pMain.Lives == 0 && pMain.Energy == 4, 2000);
        assertTrue(pMain.PlayerLostLife);
        waitUntil("the player dies", () -> S[PLAYER][pMain.SprFrame] == 7 && S[CROSS][TYPE] == pMain.OFF, 2000);
        waitUntil("the player comes back", () -> !pMain.PlayerLostLife && S[CROSS][TYPE] == pMain.ON, 3000);
        for (int energy = 3; energy >= 0; energy--) {
            int e = energy;
            pMain.MonsterDamage = true;
            waitUntil("a hit takes energy", () -> pMain.Energy == e, 2000);
        }
        assertTrue(pMain.PlayerDeadFlag);
        waitUntil("Game Over shows", () -> pCanvas.QuitAgainFlag && pMain.GameCompletedFlag, 2000);
        press(pDevice.SOFTKEY2);
        assertEquals(0, pCanvas.GameState);
        waitUntil("the title music restarts", () -> !pCanvas.QuitFlag && player().getState() == Player.STARTED, 3000);
    }

    @Test
    public void t14BossesEndEachZoneAndLevelThreeCompletesTheGame() {
        // The skip to MapX 2240 brings the zone 1 boss; holding fire at height 72 wears down the
        // boss parts' shared hit points until all parts are gone and Stage Clear shows. Setting
        // Level to 3 on the zone 2 title skips zone 2, and zeroing the clownfish's hit points lets
        // one shot finish it; completing zone 3 sets Level to 4.
        play();
        skipTo(2240);
        aimY(72);
        waitUntil("the lemon boss appears", () -> find(pMain.TYPE_BOSSLEMON_BR) >= 0, 3000);
        waitUntil("the boss fires a lolly", () -> find(pMain.TYPE_BOSSLOLLY) >= 0, 8000);
        waitUntil("the boss is in reach", () -> pMain.MapX >= 2330, 10000);
        hold('5', "the shared hit points run out", () -> pMain.BossDead);
        assertTrue(pMain.BossLemonHitPoints <= 0);
        assertEquals(-1, find(pMain.TYPE_BOSSLEMON_TL));
        waitUntil("Stage Clear shows", () -> pMain.TimeToNextLevel >= 5 && shows(0xFFFFFF, 40, 70, 136, 100), 3000);
        waitUntil("the zone 2 title follows", () -> pCanvas.GameState == 3 && pCanvas.Level == 2, 10000);
        pCanvas.Level = 3;
        press('5');
        assertSame(pMap03Data.Map, pMain.MapArray);
        skipTo(2240);
        aimY(72);
        waitUntil("the clownfish appears and is in reach", () -> find(pMain.TYPE_BOSSCLOWN_BR) >= 0 && pMain.MapX >= 2330, 12000);
        pMain.BossClownHitPoints = 0;
        hold('5', "the clownfish is beaten", () -> pMain.BossDead);
        waitUntil("Game Completed shows", () -> pMain.GameCompletedFlag && pCanvas.Level == 4 && pCanvas.QuitAgainFlag, 10000);
        assertEquals(4, pCanvas.GameState);
    }

    @Test
    public void t15PauseAndQuitPrompt() {
        play();
        // Volume is recorded from here, so pause must set 0 and resume must set 25 as the last
        // level.
        List<Integer> volume = recordVolume();
        press(pDevice.SOFTKEY1);
        assertTrue(pCanvas.PauseFlag);
        int map = pMain.MapX;
        frames(5);
        assertEquals("paused play stands still", map, pMain.MapX);
        press(pDevice.SOFTKEY1);
        assertFalse(pCanvas.PauseFlag);
        assertEquals(0, (int) volume.get(0));
        assertEquals(25, (int) volume.get(volume.size() - 1));
        waitUntil("play goes on", () -> pMain.MapX > map, 1000);
        Player level = player();
        // SOFTKEY2 in play sets both QuitFlag and PauseFlag while the state stays 4; a second
        // press goes to the menu, where a new title Player starts.
        press(pDevice.SOFTKEY2);
        assertTrue(pCanvas.QuitFlag && pCanvas.PauseFlag);
        assertEquals(4, pCanvas.GameState);
        press(pDevice.SOFTKEY2);
        assertEquals(0, pCanvas.GameState);
        waitUntil("the title music restarts", () -> player() != level && player().getState() == Player.STARTED, 3000);
    }

    @Test
    public void t16StarMutesAndRestoresTheMusic() {
        // On the menu, 0 is set to mute and 30 to restore, one level per press of *.
        toMenu();
        List<Integer> volume = recordVolume();
        press('*');
        assertFalse(pCanvas.ToggleSound);
        press('*');
        assertTrue(pCanvas.ToggleSound);
        assertEquals("[0, 30]", volume.toString());
    }

    @Test
    public void t17HashTogglesTheFrameCounter() {
        play();
        // FramesPerSecond is waited on rather than checked at once because it needs a second of
        // play to be counted.
        press('#');
        assertTrue(pCanvas.FPSToggleFlag);
        waitUntil("a second of frames is counted", () -> pCanvas.FramesPerSecond > 5, 3000);
        press('#');
        assertFalse(pCanvas.FPSToggleFlag);
    }

    @Test
    public void t18ScoreIsCappedAndRaisesTheBest() {
        play();
        pCanvas.HiScore = 0;
        pCanvas.Score = 500;
        waitUntil("the best follows the score", () -> pCanvas.HiScore == 500, 1000);
        pCanvas.Score = 123456;
        waitUntil("the score is capped", () -> pCanvas.Score == 99999 && pCanvas.HiScore == 99999, 1000);
        toMenu();
        assertEquals(99999, pCanvas.HiScore);
    }

    // ---- the rules beneath: sprite slots, damage, drops and pickups ----

    @Test
    public void t20CreateSpriteKeepsTheFixedSlotsAndGivesNothingWhenFull() {
        // Asks for MaxSprites boxes with x set to the request number; the first MaxSprites-3 land
        // in order with their own slot numbers, the extra requests change nothing, and the three
        // fixed slots stay OFF. Clearing afterwards leaves no boxes for later tests.
        toMenu();
        synchronized (canvas) {
            pMain.DeleteAllSprites();
            for (int i = 0; i < pMain.MaxSprites; i++) {
                pMain.CreateSprite(pMain.COMMON, pMain.TYPE_BOX, pMain.LARGE, i, 0, 0, 0, 0, 0, 0);
            }
            for (int i = 0; i < pMain.MaxSprites - 3; i++) {
                assertEquals(i, S[i][pMain.SprSlot]);
                assertEquals(i, S[i][X]);
            }
            assertEquals(pMain.OFF, S[CROSS][TYPE]);
            assertEquals(pMain.OFF, S[PLAYER][TYPE]);
            assertEquals(pMain.OFF, S[SHIELD][TYPE]);
            pMain.DeleteAllSprites();
        }
    }

    @Test
    public void t21DamageComesOnlyOutsideShieldNewLevelAndTheDamageRate() {
        // The calls run straight on the test thread under the canvas lock. DamageTime set to now
        // blocks a hit within the damage rate and 0 lets the next one in; a shield or Get Ready
        // blocks a forced hit, and once MonsterDamage has cost energy it does not count again. A
        // lolly placed on the player costs energy by itself.
        toMenu();
        synchronized (canvas) {
            pMain.DeleteAllSprites();
            pMain.Lives = 3;
            pMain.Energy = 4;
            pMain.PlayerLostLife = false;
            pMain.PlayerDeadFlag = false;
            pMain.NewLevelFlag = false;
            pMain.MonsterDamage = true;
            pMain.DamageTime = System.currentTimeMillis();
            canvas.Game.DamagePlayer();
            assertEquals("within the damage rate", 4, pMain.Energy);
            pMain.DamageTime = 0;
            pMain.MonsterDamage = true;
            S[SHIELD][TYPE] = pMain.TYPE_SHIELD;
            canvas.Game.DamagePlayer();
            assertEquals("shielded", 4, pMain.Energy);
            S[SHIELD][TYPE] = pMain.OFF;
            pMain.NewLevelFlag = true;
            canvas.Game.DamagePlayer();
            assertEquals("during Get Ready", 4, pMain.Energy);
            pMain.NewLevelFlag = false;
            canvas.Game.DamagePlayer();
            assertEquals("a random hit", 3, pMain.Energy);
            pMain.DamageTime = 0;
            canvas.Game.DamagePlayer();
            assertEquals("a random hit counts once", 3, pMain.Energy);
            pMain.DamageTime = 0;
            pMain.CreateSprite(pMain.LEVEL, pMain.TYPE_BOSSLOLLY, pMain.LARGE, S[PLAYER][X], S[PLAYER][Y], 0, 0, 0, 0, 0);
            canvas.Game.DamagePlayer();
            assertEquals("a lolly on the player", 2, pMain.Energy);
            pMain.DeleteAllSprites();
        }
    }

    @Test
    public void t22EachContainCodePaysItsItemOrPoints() {
        // Each box gets one contain code; firing with JoyStick 5 and FireTime 0 must blow up the
        // box and leave the matching sprite: codes 1-5 give pickup types 42-46 and pay nothing,
        // codes 32-38 give point types 49-55 and pay 10 to 1000.
        toMenu();
        int[] codes = {1, 2, 3, 4, 5, 32, 33, 34, 35, 36, 37, 38};
        int[] types = {42, 43, 44, 45, 46, 49, 50, 51, 52, 53, 54, 55};
        int[] points = {0, 0, 0, 0, 0, 10, 25, 50, 100, 250, 500, 1000};
        synchronized (canvas) {
            for (int i = 0; i < codes.length; i++) {
                pMain.DeleteAllSprites();
                pMain.PlayerLostLife = false;
                pMain.PlayerDeadFlag = false;
                pMain.CreateSprite(pMain.LEVEL, pMain.TYPE_BOX, pMain.LARGE, 0, -8, 0, 0, 0, 0, codes[i]);
                pCanvas.Score = 0;
                pCanvas.JoyStick = 5;
                pMain.FireTime = 0;
                pMain.FireWeapon();
                assertTrue("code " + codes[i], find(types[i]) >= 0);
                assertTrue(find(pMain.TYPE_EXPLODE) >= 0);
                assertEquals(-1, find(pMain.TYPE_BOX));
                assertEquals(points[i], pCanvas.Score);
            }
            pCanvas.JoyStick = 0;
            pMain.DeleteAllSprites();
        }
    }

    @Test
    public void t23PickupsAddToTheirStoresWithinTheHudCaps() {
        // Pickups are dropped on the player's own position at floor height. Lives goes 2 to 3,
        // Energy 3 to 4 and Grenades stays 3 at their caps, Shields 1 to 2, Ammo ends at 2 and
        // doubles WeaponPower; AmmoX2Timer set to 2 makes the doubling end soon, back to power 1
        // and ammo 1.
        play();
        int[] types = {pMain.TYPE_PICKUP_1UP, pMain.TYPE_PICKUP_ENERGY, pMain.TYPE_PICKUP_AMMO, pMain.TYPE_PICKUP_GRENADE, pMain.TYPE_PICKUP_SHIELD};
        synchronized (canvas) {
            pMain.Lives = 2;
            pMain.Energy = 3;
            pMain.Grenades = 3;
            pMain.Shields = 1;
            for (int type : types) {
                pMain.CreateSprite(pMain.COMMON, type, pMain.SMALL, S[PLAYER][X], pDevice.ScreenWidth - pDevice.SpriteSmallHeight, 0, 0, 0, 0, 0);
            }
        }
        waitUntil("the pickups are taken", () -> find(pMain.TYPE_PICKUP_SHIELD) < 0, 1000);
        frames(1);
        assertArrayEquals(new int[] {3, 4, 2, 3, 2}, new int[] {pMain.Lives, pMain.Energy, pMain.Ammo, pMain.Grenades, pMain.Shields});
        assertEquals("ammo doubles the weapon's power", 2, pMain.WeaponPower);
        pMain.AmmoX2Timer = 2;
        waitUntil("double power runs out", () -> pMain.WeaponPower == 1 && pMain.Ammo == 1, 1000);
    }

    @Test
    public void t99QuitClosesTheMusicAndDestroysTheMIDlet() {
        // Named last so that it runs after every other test, since it ends the MIDlet. Quit, row
        // 3, must close the music Player and clear it, replace the current MIDlet and clear
        // canvas.Game.
        toMenu();
        Player music = player();
        choose(3);
        assertEquals(Player.CLOSED, music.getState());
        assertNull(player());
        waitUntil("the MIDlet is gone", () -> MIDletBridge.getCurrentMIDlet() != midlet, 3000);
        assertNull(canvas.Game);
    }
}
