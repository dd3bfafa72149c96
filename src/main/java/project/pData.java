package project;

/**
 * The game's data: sprite frames, animation sequences, boss paths, texts and the map window.
 *
 * Frames are cells of a sheet, numbered row by row. SpritesComS holds 16x16 frames 8 a row;
 * SpritesComL and SpritesLevel1L..3L hold 32x32 frames 4 a row. A sequence is a run of frames
 * that ends in one marker: LOOP starts it again, CHANGE turns a walker into its firing type,
 * DELETE removes the sprite and STOP holds the last frame.
 */
public class pData {

    // sequence and table end markers, none of them a frame or a boss path step
    public static final int LOOP = -100;
    /**
     * CHANGE ends each walk after 12 frames, six two-frame steps. The carrot, crab and clown walks
     * all keep that length before turning into their firing type.
     */
    public static final int CHANGE = -101;
    /**
     * Smoke, explosion, lolly, dropped parrot and train end in DELETE, so each sprite lasts
     * exactly as long as its sequence.
     */
    public static final int DELETE = -102;
    /**
     * Only the player's death ends in STOP. It holds frame 7, the last dying frame, which the
     * tests wait for.
     */
    public static final int STOP = -103;

    /*
     * SpritesComS, small common frames: 1-5 pickups (the Contain codes 1-5), 6-7 thrown grenade,
     * 8-23 HUD runs, 24-27 smoke, 28-29 cannon, 30-31 clown popup, 32-38 points (the Contain
     * codes 32-38).
     */
    public static final int SCSpr_1Up = 1;
    /**
     * The values 1-5 are also the Contain codes of the pickups they draw, so renumbering a frame
     * renumbers the code that drops it.
     */
    public static final int SCSpr_Energy = 2;
    public static final int SCSpr_Ammo = 3;
    public static final int SCSpr_Grenade = 4;
    public static final int SCSpr_Shield = 5;
    /**
     * Each HUD run starts here and ends where the next begins: 8-11 lives, 12-15 energy, 16-17
     * ammo, 18-20 grenades, 21-23 shields.
     */
    public static final int SCSpr_Lives1 = 8;
    public static final int SCSpr_Energy1 = 12;
    public static final int SCSpr_Ammo1 = 16;
    public static final int SCSpr_Grenades1 = 18;
    public static final int SCSpr_Shields1 = 21;
    /**
     * The values 32-38 are also Contain codes, paying 10 for 32 up to 1000 for 38, so their order
     * must follow the points they show.
     */
    public static final int SCSpr_10Points = 32;
    public static final int SCSpr_25Points = 33;
    public static final int SCSpr_50Points = 34;
    public static final int SCSpr_100Points = 35;
    public static final int SCSpr_250Points = 36;
    public static final int SCSpr_500Points = 37;
    public static final int SCSpr_1000Points = 38;

    /*
     * SpritesComL, large common frames: 0-2 player walking right (0 standing), 3-4 walking left,
     * 5-7 dying, 8 crosshair, 9-10 shield, 11-13 explosion, 14-15 caged buddie, 16-17 freed.
     */
    public static final int LCSpr_TommyWalk1 = 0;
    public static final int LCSpr_CrossHair = 8;
    public static final int LCSpr_Shield1 = 9;

    /*
     * SpritesLevel1L: 0-1 carrot walk, 2-3 carrot walk fire, 4-5 carrot popup, 6-9 parachute
     * carrot, 10-11 trolley marrow, 12 box, 13-14 lemon top left (14 beak open), 15 top right,
     * 16 bottom left, 17 bottom right, 18-19 lolly.
     */
    public static final int LL1Spr_ParaCarrot2 = 7;
    public static final int LL1Spr_ParaCarrot4 = 9;
    /**
     * Frame 14, the open beak, is shown only by the top left quarter's sequence.
     */
    public static final int LL1Spr_BossLemon2TL = 14;
    public static final int LL1Spr_BossLolly1 = 18;
    public static final int LL1Spr_BossLolly2 = 19;

    /*
     * SpritesLevel2L: 0-1 lobster, 2-3 shark, 4-5 crab walk, 6-7 crab walk fire, 8-11 parrot
     * boss A-D, 12-13 dropped parrot.
     */

    /*
     * SpritesLevel3L: 0-1 bubble clown (1 rising), 2-3 balloon clown, 4-5 clown walk, 6-7 clown
     * walk fire, 8-9 drain clown, 10 train, 11 blank, 12-15 clownfish boss TL, TR, BL, BR.
     */
    public static final int LL3Spr_ClownBubble2 = 1;
    /**
     * Cell 11 is blank. The train's sequence draws it for four frames before the train itself
     * shows.
     */
    public static final int LL3Spr_Blank1 = 11;

    // player, shield and effects; the player's two walks share one frame counter, so they are
    // equally long
    public static int[] TommyWalkRight_AnimSeq = {LCSpr_TommyWalk1, 1, LCSpr_TommyWalk1, 2, LOOP};
    /**
     * Both walks are four frames then LOOP. Walking right returns to standing frame 0 between
     * steps 1 and 2.
     */
    public static int[] TommyWalkLeft_AnimSeq = {3, 4, 3, 4, LOOP};
    public static int[] TommyDie_AnimSeq = {5, 6, 7, STOP};
    public static int[] Shield_AnimSeq = {LCSpr_Shield1, 10, LOOP};
    public static int[] Smoke_AnimSeq = {24, 25, 26, 27, DELETE};
    public static int[] Explode_AnimSeq = {11, 12, 13, DELETE};
    public static int[] Grenade_AnimSeq = {6, 7, LOOP};
    public static int[] TomatoBuddieCaged_AnimSeq = {14, 15, LOOP};
    public static int[] TomatoBuddieFree_AnimSeq = {16, 17, LOOP};

    // level 1
    public static int[] CarrotWalk_AnimSeq = {0, 1, 0, 1, 0, 1, 0, 1, 0, 1, 0, 1, CHANGE};
    /**
     * CHANGE turns CarrotWalk into this type, which loops frames 2 and 3 until the sprite is
     * removed.
     */
    public static int[] CarrotWalkFire_AnimSeq = {2, 3, LOOP};
    public static int[] CarrotPopupFire_AnimSeq = {4, 5, LOOP};
    public static int[] CarrotParaFire_AnimSeq = {6, LL1Spr_ParaCarrot2, 8, LL1Spr_ParaCarrot4, LOOP};
    public static int[] TrolleyMarrow_AnimSeq = {10, 11, LOOP};
    public static int[] Box_AnimSeq = {12, LOOP};
    /**
     * Frame 13 twice then 14 keeps the beak open one frame in three.
     */
    public static int[] BossLemonTL_AnimSeq = {13, 13, LL1Spr_BossLemon2TL, LOOP};
    public static int[] BossLemonTR_AnimSeq = {15, LOOP};
    public static int[] BossLemonBL_AnimSeq = {16, LOOP};
    public static int[] BossLemonBR_AnimSeq = {17, LOOP};
    /**
     * Frames 18 and 19 play once, then the lolly is removed.
     */
    public static int[] BossLemonLolly_AnimSeq = {LL1Spr_BossLolly1, LL1Spr_BossLolly2, DELETE};

    // level 2
    public static int[] LobsterPopupFire_AnimSeq = {0, 1, LOOP};
    public static int[] SharkPopupFire_AnimSeq = {2, 3, LOOP};
    public static int[] CrabWalk_AnimSeq = {4, 5, 4, 5, 4, 5, 4, 5, 4, 5, 4, 5, CHANGE};
    public static int[] CrabWalkFire_AnimSeq = {6, 7, LOOP};
    /**
     * Frames 28-29 index SpritesComS, although this sequence sits with the level 2 sequences.
     */
    public static int[] CannonFire_AnimSeq = {28, 29, LOOP};
    public static int[] BossParrotA_AnimSeq = {8, LOOP};
    public static int[] BossParrotB_AnimSeq = {9, LOOP};
    public static int[] BossParrotC_AnimSeq = {10, LOOP};
    public static int[] BossParrotD_AnimSeq = {11, LOOP};
    /**
     * The dropped parrot flaps six times, 12 frames, then is removed.
     */
    public static int[] BossParrotParrot_AnimSeq = {12, 13, 12, 13, 12, 13, 12, 13, 12, 13, 12, 13, DELETE};

    // level 3
    public static int[] ClownBubbleFire_AnimSeq = {0, LL3Spr_ClownBubble2, LOOP};
    public static int[] ClownBalloonFire_AnimSeq = {2, 3, LOOP};
    public static int[] ClownWalk_AnimSeq = {4, 5, 4, 5, 4, 5, 4, 5, 4, 5, 4, 5, CHANGE};
    public static int[] ClownWalkFire_AnimSeq = {6, 7, LOOP};
    public static int[] ClownDrainFire_AnimSeq = {8, 9, LOOP};
    /**
     * Four blank frames then eight train frames: the train stays invisible until its fifth frame
     * and lasts 12 frames in all.
     */
    public static int[] Train_AnimSeq = {LL3Spr_Blank1, LL3Spr_Blank1, LL3Spr_Blank1, LL3Spr_Blank1, 10, 10, 10, 10, 10, 10, 10, 10, DELETE};
    /**
     * Frames 30-31 index SpritesComS, not SpritesLevel3L.
     */
    public static int[] ClownPopupFire_AnimSeq = {30, 31, LOOP};
    public static int[] BossClownTL_AnimSeq = {12, LOOP};
    public static int[] BossClownTR_AnimSeq = {13, LOOP};
    public static int[] BossClownBL_AnimSeq = {14, LOOP};
    public static int[] BossClownBR_AnimSeq = {15, LOOP};

    // pickups and points, small common frames
    public static int[] Pickup_1Up_AnimSeq = {SCSpr_1Up, LOOP};
    public static int[] Pickup_Energy_AnimSeq = {SCSpr_Energy, LOOP};
    public static int[] Pickup_Ammo_AnimSeq = {SCSpr_Ammo, LOOP};
    public static int[] Pickup_Grenade_AnimSeq = {SCSpr_Grenade, LOOP};
    public static int[] Pickup_Shield_AnimSeq = {SCSpr_Shield, LOOP};
    public static int[] Points10_AnimSeq = {SCSpr_10Points, LOOP};
    public static int[] Points25_AnimSeq = {SCSpr_25Points, LOOP};
    public static int[] Points50_AnimSeq = {SCSpr_50Points, LOOP};
    public static int[] Points100_AnimSeq = {SCSpr_100Points, LOOP};
    public static int[] Points250_AnimSeq = {SCSpr_250Points, LOOP};
    public static int[] Points500_AnimSeq = {SCSpr_500Points, LOOP};
    public static int[] Points1000_AnimSeq = {SCSpr_1000Points, LOOP};

    // Boss paths: pixel moves a frame that sway the boss about its place, each adding up to 0.
    public static int[] BossTab1X = {1, 1, 1, 1, -1, -1, -1, -1, LOOP};
    /**
     * Tab1X climbs to +4 px and back over 8 steps, and Tab1Y to +2 over 4. Together the path
     * repeats every 8 frames.
     */
    public static int[] BossTab1Y = {1, 1, -1, -1, LOOP};
    /**
     * Tab2X reaches +4 px in two steps of 2 and returns over 4 frames. Tab2Y sways 1 px over 2
     * frames.
     */
    public static int[] BossTab2X = {2, 2, -2, -2, LOOP};
    public static int[] BossTab2Y = {1, -1, LOOP};

    // texts
    public static final int BootToggleSound = 0;
    /**
     * These index LocaleStrings by position, so inserting a string shifts every later constant.
     */
    public static final int MenuNewGame = 1;
    public static final int MenuHelp = 2;
    public static final int MenuAbout = 3;
    public static final int MenuQuit = 4;
    public static final int GamePause = 5;
    public static final int GameContinue = 6;
    public static final int GameMenu = 7;
    public static final int GameGo = 8;
    public static final int GameCompleted = 9;
    public static final int GameOver = 10;
    public static final int GameStageClear = 11;
    /**
     * Twelve entries, 0-11; GameStageClear is the last index.
     */
    public static String[] LocaleStrings = {
        "Press * to toggle sound",
        "New Game",
        "Help",
        "About",
        "Quit",
        "Paused",
        "Continue",
        "Menu",
        "Get Ready!",
        "Game Completed!",
        "Game Over",
        "Stage Clear!"
    };

    /**
     * About0-7 index the eight AboutStrings lines, which the tests expect drawn 16 px apart from y
     * 4.
     */
    public static final int About0 = 0;
    public static final int About1 = 1;
    public static final int About2 = 2;
    public static final int About3 = 3;
    public static final int About4 = 4;
    public static final int About5 = 5;
    public static final int About6 = 6;
    public static final int About7 = 7;
    public static String[] AboutStrings = {
        "A side-scrolling shooter",
        "in three zones.",
        "Aim the crosshair and fire,",
        "free the caged buddies,",
        "collect what they drop",
        "and beat each zone's boss.",
        "Built on the",
        "Rainbow Engine"
    };

    /** The 12x11 tile window of the map that pMain.UpdateMap fills and pMain.draw reads. */
    public static int[] MapWindow = new int[132];
}
