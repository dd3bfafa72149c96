/*
 * Runs one side-scrolling shooter level through static state shared with the canvas class: a tile
 * map window, a fixed sprite table, player stocks, boss and grenade state, and millisecond timers.
 * The instance method draw is the per-frame driver. In game state 4 it scrolls and paints the map,
 * runs the death animation, monster spawning, firing and grenade damage, then moves, animates and
 * draws every active sprite by its type code, and finally collects pickups, applies damage, spawns
 * boss explosions and paints the HUD. InitLevel must run first so that the level images, map
 * array, boss hit points and the three reserved sprite rows are set. Sprites are added only
 * through CreateSprite and removed by DeleteSprite, which zeroes a row so it can be reused.
 */
package project;

import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class pMain
		{
			private int unusedCount = 0;
			
			/**
			 * Level images are replaced by LoadBackgroundTilesAndSprites, while the two common
			 * sheets and the status panel are loaded once by the static block below. A failed load
			 * leaves the field null; the tile and sprite drawing code checks Tilelib, SpritesComS
			 * and SpritesComL for null before drawing.
			 */
			public static Image Background = null;
			public static Image Tilelib = null;
			public static Image SpritesComS = null;
			public static Image SpritesComL = null;
			public static Image SpritesLevelL = null;
			public static Image StatusPanel = null;
			
			/**
			 * Player stocks. DrawHUDItems clamps them each frame (Lives and Energy to 4, Ammo to
			 * 2, Grenades and Shields to 3). DamagePlayer treats Energy as the hits left in the
			 * current life and moves to the next life only when Energy is already 0.
			 */
			public static int Lives = 0;
			public static int Energy = 0;
			public static int Ammo = 0;
			public static int Grenades = 0;
			public static int Shields = 0;
			
			/**
			 * Whole level map in row-major order, MapWidthInTiles entries per row, so tile
			 * (col,row) is at row*160+col. MapX and MapY are the scroll position in world pixels;
			 * ShiftX and ShiftY are the pixel remainder inside the first visible tile and are
			 * subtracted when the window is drawn.
			 */
			public static int MapArray[] = null;
			public static int Mx, My;
			public static int MapX = 0;
			public static int MapY = 0;
			public static int TileX;
			public static int TileY;
			public static int Tile;
			public static int ShiftX = 0;
			public static int ShiftY = 0;
			
			/**
			 * ScrollFlag is true after any UpdateMap call that reaches the scrolling branch and
			 * false once the map end is hit or play is paused or dying. ScrollSpeedFlag gates
			 * movement: monsters step and TriggerMonsters spawns only on calls where it is false.
			 */
			public static boolean ScrollFlag = false;
			public static boolean ScrollSpeedFlag = false;
			/**
			 * Set by the 1-in-100 roll in MonsterDamagePlayer and consumed by DamagePlayer, which
			 * clears it after its guarded pass; a roll made while the guard is closed stays set
			 * until the next guarded pass.
			 */
			public static boolean MonsterDamage = false;
			/**
			 * PlayerDeadFlag marks the final death with no lives left; PlayerLostLife stays true
			 * while the death animation plays and freezes movement, scrolling and aiming until
			 * PlayerDie clears it.
			 */
			public static boolean PlayerDeadFlag = false;
			public static boolean PlayerLostLife = false;
			public static boolean NewLevelFlag = false;
			public static boolean GameCompletedFlag = false;
			
			/**
			 * Each *Time field holds the System.currentTimeMillis value of the last event, and
			 * each *Rate is the minimum gap in milliseconds before the next one. BossTime is
			 * shared by the state-2 explosions and BossExplode. DeathTime is the exception:
			 * PlayerDie counts it up once per frame, not in milliseconds.
			 */
			public static long MonsterTime;
			public static long FireTime;
			public static long BossTime;
			public static long DamageTime;
			public static long DeathTime;
			/**
			 * For example MonsterRate 40 lets TriggerMonsters test spawn positions at most once
			 * every 40 ms, and FireRate 320 allows at most about three shots per second.
			 */
			public static int MonsterRate = 40;
			public static int FireRate = 320;
			public static int BossRate = 160;
			public static int DamageRate = 320;
			/**
			 * Counted in frames by PlayerDie, so the death pose holds for 15 frames before the
			 * player returns.
			 */
			public static int DeathDelay = 15;
			
			/**
			 * Scratch rectangles written by each collision test; their values belong only to the
			 * most recent call.
			 */
			public static int Rect1Top;
			public static int Rect1Bottom;
			public static int Rect1Left;
			public static int Rect1Right;		
			public static int Rect2Top;
			public static int Rect2Bottom;
			public static int Rect2Left;
			public static int Rect2Right;		
			
			public static int SelectBoxPos = 0;
			/**
			 * Tile column and row of the top-left tile shown in pData.MapWindow, computed by
			 * UpdateMap from MapX and MapY.
			 */
			public static int TilePosX = 0;
			public static int TilePosY = 0;
			/**
			 * The map is 160 tiles wide and 11 high; pixel sizes are fixed at class init from
			 * pDevice's tile size, so a 16-pixel tile would give a 2560-pixel-wide map.
			 */
			public static int MapWidthInTiles = 160;
			public static int MapHeightInTiles = 11;
			public static int MapWidthInPixels = MapWidthInTiles * pDevice.TileWidth;
			public static int MapHeightInPixels = MapHeightInTiles * pDevice.TileHeight;
			
			/**
			 * Boss firing handshake: boss animation code raises BossFireFlag and caches the firing
			 * origin, TriggerMonsters creates one projectile and sets BossFired, and BossFired
			 * blocks further projectiles until the projectile's animation reaches DELETE and
			 * clears both flags.
			 */
			public static boolean BossFireFlag = false;
			public static boolean BossFired = false;
			public static int BossFireXOrg = 0;
			public static int BossFireYOrg = 0;
			
			/**
			 * AmmoX2Timer is the number of frames of double power left and is reloaded with
			 * AmmoX2Time on an ammo pickup. WeaponPower is the hit points one shot removes: 2
			 * while the timer runs, 1 otherwise.
			 */
			public static int AmmoX2Timer = 0;
			public static int AmmoX2Time = 320;
			public static int WeaponPower = 0;
			
			/**
			 * Grenade pipeline: the grenade sprite sets GrenadeExplodeFlag and the blast position
			 * when it lands, GrenadeExplode turns it into GrenadeDamageFlag and subtracts grenade
			 * damage, and FireWeapon consumes GrenadeDamageFlag in its next pass.
			 */
			public static boolean GrenadeExplodeFlag = false;
			public static boolean GrenadeDamageFlag = false;
			public static int GrenadeExplodeXPos = 0;
			public static int GrenadeExplodeYPos = 0;			
			
			/**
			 * Frames of shield left; PickupBonusItems switches the shield row OFF on every frame
			 * where this is 0.
			 */
			public static int ShieldTimer = 0;	
			public static int ShieldTime = 320;	
			
			/**
			 * One hit-point pool per level boss, shared by all of that boss's parts; InitLevel
			 * sets them to 40, 50 and 60 at game start.
			 */
			public static int BossLemonHitPoints = 0;
			public static int BossParrotHitPoints = 0;
			public static int BossClownHitPoints = 0;
			
			/**
			 * BossDead starts the BossExplode sequence, which scatters explosions around
			 * BossExplodeXOrg/YOrg and counts them in TimeToNextLevel.
			 */
			public static boolean BossDead = false;
			public static int BossExplodeXOrg = 0;
			public static int BossExplodeYOrg = 0;
			public static int TimeToNextLevel = 0;
		
			/**
			 * Gravity is in 1/256 pixel per frame per frame, matching SprYVel, which is shifted
			 * right by 8 before being added to a position. With a MoveSpeed of 8 this is 128, half
			 * a pixel per frame added to the speed each frame.
			 */
			public static int Gravity = pDevice.MoveSpeed << 4;
			
			//global objects
			public static Random random = new Random();		
			
			//common variables
			public static int spareA, spareB, spareC, bossAnimSpeed, spareE, spareF, spareT;
			public static int screenW, posX, posY, spareZ;
			
			//sprite table definitions
			public static int MaxSprites = 32;
			/**
			 * Sprite holds one row of SprAttributes ints per sprite; SprSlot through SprContain
			 * are column indices into a row. A row whose SprType is OFF (0) is free, and
			 * CreateSprite relies on DeleteSprite having zeroed the other columns of free rows.
			 */
			public static int SprAttributes = 16;
			public static int[][] Sprite = new int[MaxSprites][SprAttributes];
			/**
			 * Holds the row's own index, written by CreateSprite, so sprite code calls
			 * DeleteSprite(Sprite[n][SprSlot]). Reserved rows keep 0 here after DeleteAllSprites,
			 * so they are cleared by index instead.
			 */
			public static int SprSlot = 0;
			public static int SprBank = 1;
			public static int SprType = 2;
			public static int SprSize = 3;
			/**
			 * Positions are world pixels; draw subtracts MapX and MapY to get screen coordinates.
			 */
			public static int SprXPos = 4;
			public static int SprYPos = 5;	
			public static int SprXVel = 6;
			/**
			 * For falling sprites the vertical speed is in 1/256 pixel per frame; a value of
			 * exactly 0 marks a pickup resting on the floor.
			 */
			public static int SprYVel = 7;
			public static int SprDir = 8;
			public static int SprFrame = 9;
			/**
			 * SprFrameCounter indexes a pData animation sequence. SprDelay counts frames and the
			 * counter advances once SprDelay exceeds SprAnimSpeed, so a speed of 0 advances every
			 * frame and 1 every second frame.
			 */
			public static int SprFrameCounter = 10;
			public static int SprAnimSpeed = 11;
			public static int SprDelay = 12;
			public static int SprFlash = 13;		
			/**
			 * SprHitPoints is decremented by shots and grenades, and the target is destroyed on a
			 * hit while it is 0 or below. SprContain is read by FireWeapon's drop switch: values
			 * 1-5 spawn a pickup and 32-38 a points sprite with score.
			 */
			public static int SprHitPoints = 14;		
			public static int SprContain = 15;
						
			//sprite type table
			public static int OFF = 0;
			/**
			 * Type codes. OFF (0) marks a free row. draw, GrenadeExplode and PickupBonusItems
			 * switch on the literal numbers, and FireWeapon hits only types up to
			 * TYPE_TOMATOBUDDIECAGED, so renumbering requires those places to change too.
			 */
			public static int ON = 1;		
			public static int TYPE_CARROTWALK = 2;
			public static int TYPE_CARROTWALKFIRE = 3;	
			public static int TYPE_CARROTPOPUPFIRE = 4;
			public static int TYPE_CARROTPARAFIRE = 5;
			public static int TYPE_TROLLEYMARROW = 6;
			public static int TYPE_BOX = 7;
			
			public static int TYPE_LOBSTERPOPUPFIRE = 8;
			public static int TYPE_SHARKPOPUPFIRE = 9;
			public static int TYPE_CRABWALK = 10;
			public static int TYPE_CRABWALKFIRE = 11;
			public static int TYPE_CANNONFIRE = 12;			

			public static int TYPE_CLOWNBUBBLEFIRE = 13;	
			public static int TYPE_CLOWNBALLOONFIRE = 14;
			public static int TYPE_CLOWNWALK = 15;
			public static int TYPE_CLOWNWALKFIRE = 16;
			public static int TYPE_CLOWNDRAINFIRE = 17;
			public static int TYPE_TRAIN = 18;
			public static int TYPE_CLOWNPOPUPFIRE = 19;
			
			public static int TYPE_SPARE1 = 20;	
			public static int TYPE_SPARE2 = 21;	

			/**
			 * Each boss is built from four large sprites moved by the same motion-table step each
			 * frame; the lemon and clown bosses are a 2x2 grid, the parrot boss a row of four.
			 */
			public static int TYPE_BOSSLEMON_TL = 22;
			public static int TYPE_BOSSLEMON_TR = 23;
			public static int TYPE_BOSSLEMON_BL = 24;
			public static int TYPE_BOSSLEMON_BR = 25;
			public static int TYPE_SPARE3 = 26;
			
			public static int TYPE_BOSSPARROT_A = 27;
			public static int TYPE_BOSSPARROT_B = 28;
			public static int TYPE_BOSSPARROT_C = 29;
			public static int TYPE_BOSSPARROT_D = 30;
			public static int TYPE_SPARE4 = 31;
			
			public static int TYPE_BOSSCLOWN_TL = 32;
			public static int TYPE_BOSSCLOWN_TR = 33;
			public static int TYPE_BOSSCLOWN_BL = 34;
			public static int TYPE_BOSSCLOWN_BR = 35;					
			
			public static int TYPE_TOMATOBUDDIECAGED = 36;
			public static int TYPE_TOMATOBUDDIEFREE = 37;
			
			/**
			 * Boss projectiles; DamagePlayer checks these and TYPE_TRAIN by collision instead of
			 * by the random roll.
			 */
			public static int TYPE_BOSSLOLLY = 38;	
			public static int TYPE_BOSSPARROT = 39;	
		
			public static int TYPE_SMOKE = 40;	
			public static int TYPE_EXPLODE = 41;			

			/**
			 * Pickups 42-46 are collected by range in PickupBonusItems once they rest on the
			 * floor; 49-55 are score sprites that drop off the bottom of the screen.
			 */
			public static int TYPE_PICKUP_1UP = 42;			
			public static int TYPE_PICKUP_ENERGY = 43;			
			public static int TYPE_PICKUP_AMMO = 44;			
			public static int TYPE_PICKUP_GRENADE = 45;			
			public static int TYPE_PICKUP_SHIELD = 46;			
			public static int TYPE_GRENADE = 47;				
			public static int TYPE_SHIELD = 48;				

			public static int TYPE_10POINTS = 49;				
			public static int TYPE_25POINTS = 50;					
			public static int TYPE_50POINTS = 51;				
			public static int TYPE_100POINTS = 52;				
			public static int TYPE_250POINTS = 53;				
			public static int TYPE_500POINTS = 54;				
			public static int TYPE_1000POINTS = 55;				
			
			//function defs														
			public static int SMALL = 0;
			public static int LARGE = 1;		

			public static int COMMON = 0;
			public static int LEVEL = 1;

			/**
			 * The last three rows are reserved for shield, player and crosshair; CreateSprite only
			 * searches rows below MaxSprites-3, so spawned sprites cannot take them. The sprite
			 * loop visits them last, crosshair first, then player, then shield.
			 */
			public static int ShieldSprite = MaxSprites-1;
			public static int PlayerSprite = MaxSprites-2;
			public static int CrossHairSprite = MaxSprites-3;			
			
			/**
			 * Shared indices into the pData boss motion tables; one step per frame is added to
			 * every boss part, and the last part processed advances them.
			 */
			public static int BossXPosTableOffset = 0;
			public static int BossYPosTableOffset = 0;
			
			//lookup tables
			public static int[] Times12Table;
			
			//READ SPRITE SHEETS into memory
			static
			{	
				//sprite sheets - preloaded, level specific sheet is read when entering level
				try { SpritesComS = Image.createImage("/SpritesComS.png"); } catch(IOException i) {}
				// Each load has its own try block, so one missing resource leaves only that field
				// null.
				try { SpritesComL = Image.createImage("/SpritesComL.png"); } catch(IOException i) {}
				
				//status panel - preloaded
				try { StatusPanel = Image.createImage("/StatusPanel.png"); } catch(IOException i) {}
				
				// Row start offsets into the 12-wide pData.MapWindow, so Times12Table[r] is 12*r;
				// for example row 3 starts at index 36.
				Times12Table = new int[] {0,12,24,36,48,60,72,84,96,108,120,132};
			}
			
			//method to initialise a new backdrop/position etc.
		 	public static void InitLevel()
		 	{
		 		//safety feature
		 		if (GameCompletedFlag) pCanvas.Level = pCanvas.StartLevel;
		 		
		 		//use for beginning of games only
		 		if (pCanvas.GameState==4)
		 		{
		 			// Only state 4 does the full level reset: level images, map, flags, timers and
		 			// boss hit points. Zeroed timers let the first rate checks pass at once.
		 			LoadBackgroundTilesAndSprites();
		 			InitMap();		 			
		 			
		 			ScrollFlag = false;		 		
		 			ScrollSpeedFlag = false;		//false=normal speed, true=half speed
		 			MonsterDamage = false;
		 			PlayerDeadFlag = false;
		 			PlayerLostLife = false;
					
					MonsterTime = 0;
					FireTime = 0;
					BossTime = 0;
					DamageTime = 0;
					DeathTime = 0;
					
					BossXPosTableOffset = 0;
					BossYPosTableOffset = 0;
					
					BossFireFlag = false;
		 			BossFired = false;
		 			
		 			BossDead = false;
		 			// Boss hit points are reset here, so a boss that survives keeps its damage
		 			// only within one state-4 start.
		 			BossLemonHitPoints = 40;
		 			BossParrotHitPoints = 50;
		 			BossClownHitPoints = 60;

		 			pCanvas.JoyStick = 0;
		 			TimeToNextLevel = 0;
		 			
		 			GameCompletedFlag = false;
		 			pCanvas.PauseFlag = false;
					pCanvas.QuitFlag = false;		
					pCanvas.QuitAgainFlag = false;
					// The message countdown restarts from the canvas's full message time at each
					// full reset.
					pCanvas.MessageDelay = pCanvas.MessageTime;
		 			pCanvas.JoyStick = 0;
		 		}
		 		
		 		//clear all sprites local to game state changes
		 		DeleteAllSprites();
		 		
		 		//setup shield
		 		Sprite[ShieldSprite][SprBank] = COMMON;
		 		// The shield row starts OFF at the player's spot; DamagePlayer only applies hits
		 		// while this type is OFF.
		 		Sprite[ShieldSprite][SprType] = OFF;
		 		Sprite[ShieldSprite][SprSize] = LARGE;
		 		Sprite[ShieldSprite][SprXPos] = (pDevice.ScreenWidth/2)-(pDevice.SpriteLargeWidth/2);
		 		Sprite[ShieldSprite][SprYPos] = pDevice.TileHeight*(MapHeightInTiles-3);
		 		// DeleteAllSprites left SprAnimSpeed at 0 in these rows, so the shield animation
		 		// advances one frame per drawn frame.
		 		Sprite[ShieldSprite][SprFrame] = pData.LCSpr_Shield1;		 		
		 		
		 		//setup player
		 		Sprite[PlayerSprite][SprBank] = COMMON;
		 		Sprite[PlayerSprite][SprType] = ON;
		 		Sprite[PlayerSprite][SprSize] = LARGE;
		 		// The x value is the screen centre but is stored as a world position; it matches
		 		// the screen only while MapX is 0, as after InitMap. The y value puts the player's
		 		// top on tile row 8 of 11.
		 		Sprite[PlayerSprite][SprXPos] = (pDevice.ScreenWidth/2)-(pDevice.SpriteLargeWidth/2);
		 		Sprite[PlayerSprite][SprYPos] = pDevice.TileHeight*(MapHeightInTiles-3);
		 		Sprite[PlayerSprite][SprFrame] = pData.LCSpr_TommyWalk1;
		 		
		 		//setup crosshair
		 		Sprite[CrossHairSprite][SprBank] = COMMON;
		 		Sprite[CrossHairSprite][SprType] = ON;
		 		Sprite[CrossHairSprite][SprSize] = LARGE;
		 		Sprite[CrossHairSprite][SprXPos] = (pDevice.ScreenWidth/2)-(pDevice.SpriteLargeWidth/2);
		 		// The crosshair starts one tile above the player.
		 		Sprite[CrossHairSprite][SprYPos] = pDevice.TileHeight*(MapHeightInTiles-4);
		 		Sprite[CrossHairSprite][SprFrame] = pData.LCSpr_CrossHair;
				
				//initiates music
				pCanvas.StartMusic = true;  	
		 	}
				
		 	//script to delete all sprites
		 	public static void DeleteAllSprites()
		 	{
				int SpriteNum = 0;
					
				// Clears all 32 rows, including the three reserved rows that InitLevel fills in
				// again afterwards.
				for(SpriteNum=0; SpriteNum<MaxSprites; SpriteNum++)
				{
					DeleteSprite(SpriteNum);
				}
		 	} 		
		 	
		 	//method to load background etc. check 'Level' variable
		 	public static void LoadBackgroundTilesAndSprites()
		 	{
		 		//clear previous
		 		Background = null;
		 		Tilelib = null;
		 		SpritesLevelL = null;
		 		
		 		// Any Level outside 1-3 leaves all three level images null after the clearing
		 		// above.
		 		switch(pCanvas.Level)
		 		{
		 			case 1:
			 			try { Background = Image.createImage("/Backdrop1.png"); } catch(IOException i) {}
			 			try { Tilelib = Image.createImage("/Tilelib1.png"); } catch(IOException i) {}
			 			try { SpritesLevelL = Image.createImage("/SpritesLevel1L.png"); } catch(IOException i) {}
			 			break;
		 			
		 			case 2:
			 			try { Background = Image.createImage("/Backdrop2.png"); } catch(IOException i) {}
			 			try { Tilelib = Image.createImage("/Tilelib2.png"); } catch(IOException i) {}
			 			try { SpritesLevelL = Image.createImage("/SpritesLevel2L.png"); } catch(IOException i) {}
			 			break;

		 			case 3:
			 			try { Background = Image.createImage("/Backdrop3.png"); } catch(IOException i) {}
			 			try { Tilelib = Image.createImage("/Tilelib3.png"); } catch(IOException i) {}
			 			try { SpritesLevelL = Image.createImage("/SpritesLevel3L.png"); } catch(IOException i) {}
			 			break;

		 			default:
			 			break;
		 		}					
		 	}
		 	
			/**
			 * Resets scrolling to the map start, points MapArray at the current level's map data
			 * and fills the window. For a Level outside 1-3 MapArray keeps whatever it held
			 * before.
			 */
			public static void InitMap()
			{
				MapX = 0;	
				MapY = 0;
				ShiftX = 0;
				ShiftY = 0;
													
				switch(pCanvas.Level)
				{
					case 1:
					MapArray = pMap01Data.Map;
					break;
								
					case 2:
					MapArray = pMap02Data.Map;
					break;
							
					case 3:
					MapArray = pMap03Data.Map;
					break;
												
					default:
					break;
				}//end select case		
							
				// UpdateMap fills pData.MapWindow, but it also runs the scroll step, so unless
				// paused or dying MapX may already have moved by one step before the first frame.
				UpdateMap();		
			}//end method
			
			/**
			 * Paints one frame and, in state 4, advances the game by one tick. State 2 adds random
			 * explosions, and states 1 to 3 draw the status panel. The sprite loop runs in states
			 * 2 and 4, but map scrolling, spawning, firing and damage run only in state 4.
			 */
			public void draw(Graphics g)
		 	{
		 		if (pCanvas.GameState==1) DrawStatusPanel(g);
		 				 	
				if (pCanvas.GameState==2)
				{ 					
					// Every BossRate ms one explosion appears at a random spot; both coordinates
					// range over the square play field, whose height is taken as ScreenWidth.
					if (System.currentTimeMillis() - BossTime > BossRate)
					{
						CreateSprite(COMMON, TYPE_EXPLODE, LARGE, rand(pDevice.ScreenWidth-pDevice.SpriteLargeWidth), rand(pDevice.ScreenWidth-pDevice.SpriteLargeHeight),0,0,1,0,0);
						BossTime = System.currentTimeMillis();
					}
					
					DrawStatusPanel(g);
				}
				
				if (pCanvas.GameState==3) DrawStatusPanel(g);
				
				if (pCanvas.GameState==2 || pCanvas.GameState==4)
				{											
					if (pCanvas.GameState==4)
					{ 					
						//draw background tilemap
						UpdateMap(); 
										
						// Draws the 11 rows by 12 columns of the window; the twelfth column covers
						// the partial tile exposed when ShiftX is non-zero.
						for (int My = 0; My < 11; My++)
						{
							for(int Mx = 0; Mx < 12; Mx++) 
							{							
								//check map empty space							
								if(pData.MapWindow[Times12Table[My]+Mx]!=0)
								{
									// The clip limits drawing to one tile cell, and the whole tile
									// sheet is drawn offset so the wanted tile lands in it. The
									// sheet is 8 tiles wide: a value of 11 selects row 11>>3 = 1
									// and column 11-8 = 3. A value of 0 is empty and skipped.
									g.setClip(((Mx*pDevice.TileWidth)-ShiftX),((My*pDevice.TileHeight)-ShiftY),pDevice.TileWidth,pDevice.TileHeight);
			
									if (Tilelib!=null)
									{
										g.drawImage(Tilelib,
											(((Mx*pDevice.TileWidth)-ShiftX)-(((pData.MapWindow[Times12Table[My]+Mx])-(((pData.MapWindow[Times12Table[My]+Mx])>>3)<<3))*pDevice.TileWidth)),
											(((My*pDevice.TileHeight)-ShiftY)-(((pData.MapWindow[Times12Table[My]+Mx])>>3)*pDevice.TileHeight)),
											g.TOP|g.LEFT);										
									}
								}
							}//end for
						}//end for
											
						// These run before the sprite loop. FireWeapon therefore sees
						// GrenadeDamageFlag set by the previous frame's GrenadeExplode, and a
						// grenade that lands during this frame's loop is handled by GrenadeExplode
						// on the next frame.
						PlayerDie();	//player animated death sequence
						TriggerMonsters(); //spawn monsters at set map positions
						FireWeapon(); //fire at crosshair target
						GrenadeExplode();
					}//end if		
							
					// Rows are processed in index order, and boss motion relies on this: the part
					// that advances the shared table offsets holds the highest row of its boss.
					for (int SpriteNum=0; SpriteNum<MaxSprites; SpriteNum++)
					{							
						if(Sprite[SpriteNum][SprType]!=OFF) //first check sprite active
						{								
							// posX and posY are shared static scratch values; the calls made
							// inside the loop can overwrite them, which is why each branch reads
							// them before calling out.
							posX = Sprite[SpriteNum][SprXPos] - MapX;
							posY = Sprite[SpriteNum][SprYPos] - MapY;				
			
							//player sprite
							if (SpriteNum==PlayerSprite && Sprite[pMain.PlayerSprite][pMain.SprType]==pMain.ON)
							{
								//test and reset pos for joystick
								if (posX<0)
								{
									// The clamp only changes where the player is drawn. Resetting
									// JoyStick from left (3) or right (4) to 0 stops the next move
									// in that direction, which keeps the stored position near the
									// screen edge.
									posX = 0;
									if (pCanvas.JoyStick==3) pCanvas.JoyStick=0;	//clear left scroller
								}		
								else if (posX>pDevice.ScreenWidth-pDevice.SpriteLargeWidth)
								{
									posX=pDevice.ScreenWidth-pDevice.SpriteLargeWidth;
									if (pCanvas.JoyStick==4) pCanvas.JoyStick=0;	//clear right scroller
								}	

								// posX was taken before this call, so the player is drawn at its
								// position from before this frame's move.
								MoveAndAnimPlayer();
							}//end if
							else if (SpriteNum==CrossHairSprite && Sprite[pMain.PlayerSprite][pMain.SprType]==pMain.ON) 
							{
								//test and reset pos for joystick
								if (posX<0)
								{
									posX = 0;
									if (pCanvas.JoyStick==3) pCanvas.JoyStick=0;	//clear left scroller
								}		
								else
								if (posX>pDevice.ScreenWidth-pDevice.SpriteLargeWidth)
								{
									posX=pDevice.ScreenWidth-pDevice.SpriteLargeWidth;
									if (pCanvas.JoyStick==4) pCanvas.JoyStick=0;	//clear right scroller
								}								
								
								// The crosshair is also drawn at its pre-move position, because
								// posX and posY were read before MoveCrossHair ran.
								MoveCrossHair();
							}//end elseif
							else if (SpriteNum==ShieldSprite && Sprite[pMain.PlayerSprite][pMain.SprType]==pMain.ON)
							{
								//clamp shield to screen bounds
								if (posX<0)
								{
									posX = 0;
									// Unlike the player and crosshair branches, the shield clamp
									// writes the stored position back as well as the drawn one.
									Sprite[ShieldSprite][SprXPos] = 0;
								}		
								else
								if (posX>pDevice.ScreenWidth-pDevice.SpriteLargeWidth)
								{
									posX=pDevice.ScreenWidth-pDevice.SpriteLargeWidth;
									Sprite[ShieldSprite][SprXPos] = pDevice.ScreenWidth-pDevice.SpriteLargeWidth;
								}	
								
								//animate shield sprite effect
				 				if (pCanvas.PauseFlag==true || GameCompletedFlag==true) {} else Sprite[SpriteNum][SprDelay]++;			 			
					 			// The shield uses the same frame-delay rule as other sprites; its
					 			// SprAnimSpeed is 0, so it advances every frame unless paused or
					 			// the game is completed.
					 			if (Sprite[SpriteNum][SprDelay] > Sprite[SpriteNum][SprAnimSpeed])
					 			{
						 			Sprite[SpriteNum][SprFrameCounter]++;
						 			Sprite[SpriteNum][SprDelay] = 0;						
					 			}
					 			
				 				// LOOP is a sentinel at the end of each sequence; reaching it
				 				// wraps the counter to 0 before the frame is read.
				 				if (pData.Shield_AnimSeq[Sprite[SpriteNum][SprFrameCounter]]==pData.LOOP) Sprite[SpriteNum][SprFrameCounter]=0;
				 				Sprite[SpriteNum][SprFrame] = pData.Shield_AnimSeq[Sprite[SpriteNum][SprFrameCounter]];
							}//end elseif		
							else 
							{								
								// Reserved rows reach this branch only while the player row is not
								// ON; they are then neither moved nor animated, but they are still
								// drawn below.
								if (SpriteNum==PlayerSprite || SpriteNum==CrossHairSprite || SpriteNum==ShieldSprite) {} //do nowt!
								else
								{
									// Pausing or completing the game freezes movement, animation
									// and removal of all non-reserved sprites.
									if (pCanvas.PauseFlag==true || GameCompletedFlag==true) {} else
									{			 								 		 										
										//process all monsters and other game objects
										Sprite[SpriteNum][SprDelay]++;
										
										// The frame counter advances once SprDelay exceeds
										// SprAnimSpeed; with an AnimSpeed of 1 the counter moves
										// every second frame, and with 5 every sixth.
										if (Sprite[SpriteNum][SprDelay] > Sprite[SpriteNum][SprAnimSpeed])
										{
											Sprite[SpriteNum][SprFrameCounter]++;
											Sprite[SpriteNum][SprDelay] = 0;
										}							
	
										//process a live sprite by type
										switch(Sprite[SpriteNum][SprType])
										{
											case 7:		//TYPE_BOX
												// A sprite is removed once its right edge is left of
												// the screen, when XPos + width - MapX drops below
												// 0. The rest of the case still writes into the
												// cleared row, but its type is OFF, so the check
												// before drawing skips it.
												if (Sprite[SpriteNum][SprXPos] + pDevice.SpriteLargeWidth - MapX<0)
												{
													DeleteSprite(Sprite[SpriteNum][SprSlot]);
												}
													
												//Animate//shuffle to correct frame
												if (pData.Box_AnimSeq[Sprite[SpriteNum][SprFrameCounter]]==pData.LOOP) Sprite[SpriteNum][SprFrameCounter]=0;
												Sprite[SpriteNum][SprFrame] = pData.Box_AnimSeq[Sprite[SpriteNum][SprFrameCounter]];
											break;
											
											// CHANGE ends the walk sequence and switches the
											// sprite to its firing type. The counter is reset
											// first, so this frame shows walk frame 0 and the
											// firing sequence starts next time.
											case 2:	//TYPE_CARROTWALK
												if (pData.CarrotWalk_AnimSeq[Sprite[SpriteNum][SprFrameCounter]]==pData.CHANGE) 
												{
													Sprite[SpriteNum][SprFrameCounter]=0; //restart animation in the firing state
													Sprite[SpriteNum][SprType] = TYPE_CARROTWALKFIRE;
												}
												
												Sprite[SpriteNum][SprFrame] = pData.CarrotWalk_AnimSeq[Sprite[SpriteNum][SprFrameCounter]];
												
												// MoveSpeed>>3 pixels per moving frame, so a
												// MoveSpeed of 8 walks the sprite left by 1 pixel;
												// it does not move on frames where ScrollSpeedFlag
												// is set.
												if (!ScrollSpeedFlag) Sprite[SpriteNum][SprXPos]-=pDevice.MoveSpeed>>3;
											break;		
										
											case 3:	//TYPE_CARROTWALKFIRE
												if (Sprite[SpriteNum][SprXPos] + pDevice.SpriteLargeWidth - MapX<0)
												{
													DeleteSprite(Sprite[SpriteNum][SprSlot]);
												}
												
												if (pData.CarrotWalkFire_AnimSeq[Sprite[SpriteNum][SprFrameCounter]]==pData.LOOP) Sprite[SpriteNum][SprFrameCounter]=0;
												Sprite[SpriteNum][SprFrame] = pData.CarrotWalkFire_AnimSeq[Sprite[SpriteNum][SprFrameCounter]];
												
												// Each firing monster rolls a 1-in-100 chance per
												// frame to hurt the player; DamagePlayer then
												// applies the hit, no matter where the monster is.
												MonsterDamagePlayer();
											break;		
										
											case 4:	//TYPE_CARROTPOPUPFIRE
												if (Sprite[SpriteNum][SprXPos] + pDevice.SpriteLargeWidth - MapX<0)
												{
													DeleteSprite(Sprite[SpriteNum][SprSlot]);
												}
												
												if (pData.CarrotPopupFire_AnimSeq[Sprite[SpriteNum][SprFrameCounter]]==pData.LOOP) Sprite[SpriteNum][SprFrameCounter]=0;
												Sprite[SpriteNum][SprFrame] = pData.CarrotPopupFire_AnimSeq[Sprite[SpriteNum][SprFrameCounter]];
												
												MonsterDamagePlayer();
											break;							
											
											case 5:	//TYPE_CARROTPARAFIRE
												if (Sprite[SpriteNum][SprXPos] + pDevice.SpriteLargeWidth - MapX<0)
												{
													DeleteSprite(Sprite[SpriteNum][SprSlot]);
												}

												if (pData.CarrotParaFire_AnimSeq[Sprite[SpriteNum][SprFrameCounter]]==pData.LOOP) Sprite[SpriteNum][SprFrameCounter]=0;
												
												Sprite[SpriteNum][SprFrame] = pData.CarrotParaFire_AnimSeq[Sprite[SpriteNum][SprFrameCounter]];
												
												if (!ScrollSpeedFlag)
												{
													// The paratrooper only drops on its second and
													// fourth frames, which makes its descent stepped.
													if (Sprite[SpriteNum][SprFrame] == pData.LL1Spr_ParaCarrot2 ||
														Sprite[SpriteNum][SprFrame] == pData.LL1Spr_ParaCarrot4) Sprite[SpriteNum][SprYPos] += pDevice.MoveSpeed>>3;
												}
												
												MonsterDamagePlayer();
											break;
										
											case 6:	//TYPE_TROLLEYMARROW
												if (Sprite[SpriteNum][SprXPos] + pDevice.SpriteLargeWidth - MapX<0)
												{
													DeleteSprite(Sprite[SpriteNum][SprSlot]);
												}

												if (pData.TrolleyMarrow_AnimSeq[Sprite[SpriteNum][SprFrameCounter]]==pData.LOOP) Sprite[SpriteNum][SprFrameCounter]=0;
												
												Sprite[SpriteNum][SprFrame] = pData.TrolleyMarrow_AnimSeq[Sprite[SpriteNum][SprFrameCounter]];
												
												// Trolleys move left by MoveSpeed>>1, four times the
												// walkers' step, so they charge across the screen.
												if (!ScrollSpeedFlag) Sprite[SpriteNum][SprXPos]-=pDevice.MoveSpeed>>1;	//move to LHS relative to blocks										
												
												MonsterDamagePlayer();
											break;
										
											case 8:	//TYPE_LOBSTERPOPUPFIRE
												if (Sprite[SpriteNum][SprXPos] + pDevice.SpriteLargeWidth - MapX<0)
												{
													DeleteSprite(Sprite[SpriteNum][SprSlot]);
												}
												
												if (pData.LobsterPopupFire_AnimSeq[Sprite[SpriteNum][SprFrameCounter]]==pData.LOOP) Sprite[SpriteNum][SprFrameCounter]=0;
												Sprite[SpriteNum][SprFrame] = pData.LobsterPopupFire_AnimSeq[Sprite[SpriteNum][SprFrameCounter]];											
												
												MonsterDamagePlayer();
											break;	
										
											case 9:	//TYPE_SHARKPOPUPFIRE
												if (Sprite[SpriteNum][SprXPos] + pDevice.SpriteLargeWidth - MapX<0)
												{
													DeleteSprite(Sprite[SpriteNum][SprSlot]);
												}
												
												if (pData.SharkPopupFire_AnimSeq[Sprite[SpriteNum][SprFrameCounter]]==pData.LOOP) Sprite[SpriteNum][SprFrameCounter]=0;
												Sprite[SpriteNum][SprFrame] = pData.SharkPopupFire_AnimSeq[Sprite[SpriteNum][SprFrameCounter]];											
												
												MonsterDamagePlayer();
											break;								
										
											case 10:	//TYPE_CRABWALK
												if (pData.CrabWalk_AnimSeq[Sprite[SpriteNum][SprFrameCounter]]==pData.CHANGE) 
												{
													Sprite[SpriteNum][SprFrameCounter]=0; //restart animation in the firing state
													Sprite[SpriteNum][SprType] = TYPE_CRABWALKFIRE;												
												}											
												
												Sprite[SpriteNum][SprFrame] = pData.CrabWalk_AnimSeq[Sprite[SpriteNum][SprFrameCounter]];
												
												if (!ScrollSpeedFlag) Sprite[SpriteNum][SprXPos]-=pDevice.MoveSpeed>>3;
											break;						

											case 11:	//TYPE_CRABWALKFIRE
												if (Sprite[SpriteNum][SprXPos] + pDevice.SpriteLargeWidth - MapX<0)
												{
													DeleteSprite(Sprite[SpriteNum][SprSlot]);
												}
												
												if (pData.CrabWalkFire_AnimSeq[Sprite[SpriteNum][SprFrameCounter]]==pData.LOOP) Sprite[SpriteNum][SprFrameCounter]=0;
												Sprite[SpriteNum][SprFrame] = pData.CrabWalkFire_AnimSeq[Sprite[SpriteNum][SprFrameCounter]];												
												
												MonsterDamagePlayer();
											break;							
										
											case 12:	//TYPE_CANNONFIRE
												// The cannon is a small sprite, so its off-screen
												// test uses the small width.
												if (Sprite[SpriteNum][SprXPos] + pDevice.SpriteSmallWidth - MapX<0)
												{
													DeleteSprite(Sprite[SpriteNum][SprSlot]);
												}
												
												if (pData.CannonFire_AnimSeq[Sprite[SpriteNum][SprFrameCounter]]==pData.LOOP) Sprite[SpriteNum][SprFrameCounter]=0;
												Sprite[SpriteNum][SprFrame] = pData.CannonFire_AnimSeq[Sprite[SpriteNum][SprFrameCounter]];												
												
												MonsterDamagePlayer();
											break;												
										
											case 13:	//TYPE_CLOWNBUBBLEFIRE
												if (Sprite[SpriteNum][SprXPos] + pDevice.SpriteLargeWidth - MapX<0)
												{
													DeleteSprite(Sprite[SpriteNum][SprSlot]);
												}
												
												if (pData.ClownBubbleFire_AnimSeq[Sprite[SpriteNum][SprFrameCounter]]==pData.LOOP) Sprite[SpriteNum][SprFrameCounter]=0;
												Sprite[SpriteNum][SprFrame] = pData.ClownBubbleFire_AnimSeq[Sprite[SpriteNum][SprFrameCounter]];
												
												if (!ScrollSpeedFlag) Sprite[SpriteNum][SprXPos]-=pDevice.MoveSpeed>>2;	
												// The bubble rises one pixel on every frame drawn
												// with its second image, in addition to drifting
												// left.
												if (Sprite[SpriteNum][SprFrame] == pData.LL3Spr_ClownBubble2) Sprite[SpriteNum][SprYPos]--;
												
												MonsterDamagePlayer();
											break;							
										
											case 14:	//TYPE_CLOWNBALLOONFIRE
												if (Sprite[SpriteNum][SprXPos] + pDevice.SpriteLargeWidth - MapX<0)
												{
													DeleteSprite(Sprite[SpriteNum][SprSlot]);
												}

												if (pData.ClownBalloonFire_AnimSeq[Sprite[SpriteNum][SprFrameCounter]]==pData.LOOP) Sprite[SpriteNum][SprFrameCounter]=0;
												
												Sprite[SpriteNum][SprFrame] = pData.ClownBalloonFire_AnimSeq[Sprite[SpriteNum][SprFrameCounter]];
												
												if (!ScrollSpeedFlag) Sprite[SpriteNum][SprXPos]-=pDevice.MoveSpeed>>2;	//move to LHS relative to blocks										
												
												MonsterDamagePlayer();
											break;
										
											case 15:	//TYPE_CLOWNWALK
		 										if (pData.ClownWalk_AnimSeq[Sprite[SpriteNum][SprFrameCounter]]==pData.CHANGE) 
												{
													Sprite[SpriteNum][SprFrameCounter]=0; //restart animation in the firing state
													Sprite[SpriteNum][SprType] = TYPE_CLOWNWALKFIRE;	
												}

												Sprite[SpriteNum][SprFrame] = pData.ClownWalk_AnimSeq[Sprite[SpriteNum][SprFrameCounter]];
												
												// Walking clowns move down by MoveSpeed>>3 rather
												// than left.
												if (!ScrollSpeedFlag) Sprite[SpriteNum][SprYPos]+=pDevice.MoveSpeed>>3;	//move down										
											break;							
										
											case 16:	//TYPE_CLOWNWALKFIRE
												if (Sprite[SpriteNum][SprXPos] + pDevice.SpriteLargeWidth - MapX<0)
												{
													DeleteSprite(Sprite[SpriteNum][SprSlot]);
												}
												
												if (pData.ClownWalkFire_AnimSeq[Sprite[SpriteNum][SprFrameCounter]]==pData.LOOP) Sprite[SpriteNum][SprFrameCounter]=0;
												Sprite[SpriteNum][SprFrame] = pData.ClownWalkFire_AnimSeq[Sprite[SpriteNum][SprFrameCounter]];											
												
												MonsterDamagePlayer();
											break;							
										
											case 17:	//TYPE_CLOWNDRAINFIRE
												if (Sprite[SpriteNum][SprXPos] + pDevice.SpriteLargeWidth - MapX<0)
												{
													DeleteSprite(Sprite[SpriteNum][SprSlot]);
												}
												
												if (pData.ClownDrainFire_AnimSeq[Sprite[SpriteNum][SprFrameCounter]]==pData.LOOP) Sprite[SpriteNum][SprFrameCounter]=0;
												Sprite[SpriteNum][SprFrame] = pData.ClownDrainFire_AnimSeq[Sprite[SpriteNum][SprFrameCounter]];
												
												MonsterDamagePlayer();
											break;						
										
											case 18:	//TYPE_TRAIN
												// The train has no LOOP; its sequence ends in
												// DELETE, which removes it after one pass.
												if (pData.Train_AnimSeq[Sprite[SpriteNum][SprFrameCounter]]==pData.DELETE) 
												{
													DeleteSprite(Sprite[SpriteNum][SprSlot]);
												}
												
												Sprite[SpriteNum][SprFrame] = pData.Train_AnimSeq[Sprite[SpriteNum][SprFrameCounter]];											
												
												if (!ScrollSpeedFlag)
												{
													// The train only descends on frames that are not the
													// blank image.
													if (Sprite[SpriteNum][SprFrame] != pData.LL3Spr_Blank1) Sprite[SpriteNum][SprYPos]+=pDevice.MoveSpeed>>2;
												}
											break;								
										
											case 19:	//TYPE_CLOWNPOPUPFIRE
												if (Sprite[SpriteNum][SprXPos] + pDevice.SpriteSmallWidth - MapX<0)
												{
													DeleteSprite(Sprite[SpriteNum][SprSlot]);
												}
												
												if (pData.ClownPopupFire_AnimSeq[Sprite[SpriteNum][SprFrameCounter]]==pData.LOOP) Sprite[SpriteNum][SprFrameCounter]=0;
												Sprite[SpriteNum][SprFrame] = pData.ClownPopupFire_AnimSeq[Sprite[SpriteNum][SprFrameCounter]];											
												
												MonsterDamagePlayer();
											break;											
										
											case 22:	//TYPE_BOSSLEMON_TL
												// Boss part sequences can either loop or end in
												// DELETE.
												if (pData.BossLemonTL_AnimSeq[Sprite[SpriteNum][SprFrameCounter]]==pData.LOOP) Sprite[SpriteNum][SprFrameCounter]=0; 
												else if (pData.BossLemonTL_AnimSeq[Sprite[SpriteNum][SprFrameCounter]]==pData.DELETE) 
												{
													DeleteSprite(Sprite[SpriteNum][SprSlot]);
												}
												
												Sprite[SpriteNum][SprFrame] = pData.BossLemonTL_AnimSeq[Sprite[SpriteNum][SprFrameCounter]];											
												
												// Every part adds the same table entry, so the four
												// parts move as one block and stay in formation.
												Sprite[SpriteNum][SprXPos]+=pData.BossTab1X[BossXPosTableOffset];
												Sprite[SpriteNum][SprYPos]+=pData.BossTab1Y[BossYPosTableOffset];
												
												//capture when beak about to move and cache location
												if  (pData.BossLemonTL_AnimSeq[Sprite[SpriteNum][SprFrameCounter]]==pData.LL1Spr_BossLemon2TL && 
													 BossFireFlag==false) 
												{
													BossFireFlag = true;
													BossFireXOrg = Sprite[SpriteNum][SprXPos];
													BossFireYOrg = Sprite[SpriteNum][SprYPos];
												}
												else BossFireFlag = false;		//prevent logic flipping												
											break;						
										
											case 23:	//TYPE_BOSSLEMON_TR
												if (pData.BossLemonTR_AnimSeq[Sprite[SpriteNum][SprFrameCounter]]==pData.LOOP) Sprite[SpriteNum][SprFrameCounter]=0; 
												else if (pData.BossLemonTR_AnimSeq[Sprite[SpriteNum][SprFrameCounter]]==pData.DELETE) 
												{
													DeleteSprite(Sprite[SpriteNum][SprSlot]);
												}
												
												Sprite[SpriteNum][SprFrame] = pData.BossLemonTR_AnimSeq[Sprite[SpriteNum][SprFrameCounter]];											
												
												Sprite[SpriteNum][SprXPos]+=pData.BossTab1X[BossXPosTableOffset];
												Sprite[SpriteNum][SprYPos]+=pData.BossTab1Y[BossYPosTableOffset];
											break;						
										
											case 24:	//TYPE_BOSSLEMON_BL
												if (pData.BossLemonBL_AnimSeq[Sprite[SpriteNum][SprFrameCounter]]==pData.LOOP) Sprite[SpriteNum][SprFrameCounter]=0; 
												else if (pData.BossLemonBL_AnimSeq[Sprite[SpriteNum][SprFrameCounter]]==pData.DELETE) 
												{
													DeleteSprite(Sprite[SpriteNum][SprSlot]);
												}
												
												Sprite[SpriteNum][SprFrame] = pData.BossLemonBL_AnimSeq[Sprite[SpriteNum][SprFrameCounter]];										
												
												Sprite[SpriteNum][SprXPos]+=pData.BossTab1X[BossXPosTableOffset];
												Sprite[SpriteNum][SprYPos]+=pData.BossTab1Y[BossYPosTableOffset];
											break;						
										
											case 25:	//TYPE_BOSSLEMON_BR
												if (pData.BossLemonBR_AnimSeq[Sprite[SpriteNum][SprFrameCounter]]==pData.LOOP) Sprite[SpriteNum][SprFrameCounter]=0; 
												else if (pData.BossLemonBR_AnimSeq[Sprite[SpriteNum][SprFrameCounter]]==pData.DELETE) 
												{
													DeleteSprite(Sprite[SpriteNum][SprSlot]);
												}
												
												Sprite[SpriteNum][SprFrame] = pData.BossLemonBR_AnimSeq[Sprite[SpriteNum][SprFrameCounter]];											
												
												Sprite[SpriteNum][SprXPos]+=pData.BossTab1X[BossXPosTableOffset];
												Sprite[SpriteNum][SprYPos]+=pData.BossTab1Y[BossYPosTableOffset];
												
												// The bottom-right part is created last, so
												// CreateSprite gives it the highest of the four rows
												// and it is processed last; advancing the offsets
												// here means every part used the same entry this
												// frame. Each offset wraps to 0 when the next entry
												// is LOOP.
												BossXPosTableOffset++;
												if (pData.BossTab1X[BossXPosTableOffset]==pData.LOOP) BossXPosTableOffset=0;
												BossYPosTableOffset++;
												if (pData.BossTab1Y[BossYPosTableOffset]==pData.LOOP) BossYPosTableOffset=0;												
											break;						
										
											case 38:	//TYPE_BOSSLOLLY
												// The lolly rises by MoveSpeed while its first image
												// shows and falls at twice that speed while the
												// second shows.
												if (pData.BossLemonLolly_AnimSeq[Sprite[SpriteNum][SprFrameCounter]]==pData.LL1Spr_BossLolly1) Sprite[SpriteNum][SprYPos]-=pDevice.MoveSpeed;
												else if (pData.BossLemonLolly_AnimSeq[Sprite[SpriteNum][SprFrameCounter]]==pData.LL1Spr_BossLolly2) Sprite[SpriteNum][SprYPos]+=pDevice.MoveSpeed<<1;
												
												// Removing the lolly clears the handshake so
												// TriggerMonsters can fire the next one.
												if (pData.BossLemonLolly_AnimSeq[Sprite[SpriteNum][SprFrameCounter]]==pData.DELETE) 
												{
													DeleteSprite(Sprite[SpriteNum][SprSlot]);
													BossFireFlag = false;
													BossFired = false;
												}
												
												Sprite[SpriteNum][SprFrame] = pData.BossLemonLolly_AnimSeq[Sprite[SpriteNum][SprFrameCounter]];											
											break;											
								
											case 27:	//TYPE_BOSSPARROT_A
												if (pData.BossParrotA_AnimSeq[Sprite[SpriteNum][SprFrameCounter]]==pData.LOOP) Sprite[SpriteNum][SprFrameCounter]=0; 
												else if (pData.BossParrotA_AnimSeq[Sprite[SpriteNum][SprFrameCounter]]==pData.DELETE) 
												{
													DeleteSprite(Sprite[SpriteNum][SprSlot]);
												}
												
												Sprite[SpriteNum][SprFrame] = pData.BossParrotA_AnimSeq[Sprite[SpriteNum][SprFrameCounter]];											
												
												Sprite[SpriteNum][SprXPos]+=pData.BossTab2X[BossXPosTableOffset];
												Sprite[SpriteNum][SprYPos]+=pData.BossTab2Y[BossYPosTableOffset];											
											break;		
										
											case 28:	//TYPE_BOSSPARROT_B
												if (pData.BossParrotB_AnimSeq[Sprite[SpriteNum][SprFrameCounter]]==pData.LOOP) Sprite[SpriteNum][SprFrameCounter]=0; 
												else if (pData.BossParrotB_AnimSeq[Sprite[SpriteNum][SprFrameCounter]]==pData.DELETE) 
												{
													DeleteSprite(Sprite[SpriteNum][SprSlot]);
												}
												
												Sprite[SpriteNum][SprFrame] = pData.BossParrotB_AnimSeq[Sprite[SpriteNum][SprFrameCounter]];											
												
												Sprite[SpriteNum][SprXPos]+=pData.BossTab2X[BossXPosTableOffset];
												Sprite[SpriteNum][SprYPos]+=pData.BossTab2Y[BossYPosTableOffset];											
	
												// Part B raises BossFireFlag on every frame and
												// caches its own position; only BossFired limits the
												// parrot boss to one projectile at a time.
												BossFireFlag = true;
												BossFireXOrg = Sprite[SpriteNum][SprXPos];
												BossFireYOrg = Sprite[SpriteNum][SprYPos];												
											break;		
										
											case 29:	//TYPE_BOSSPARROT_C
												if (pData.BossParrotC_AnimSeq[Sprite[SpriteNum][SprFrameCounter]]==pData.LOOP) Sprite[SpriteNum][SprFrameCounter]=0; 
												else if (pData.BossParrotC_AnimSeq[Sprite[SpriteNum][SprFrameCounter]]==pData.DELETE) 
												{
													DeleteSprite(Sprite[SpriteNum][SprSlot]);
												}
												
												Sprite[SpriteNum][SprFrame] = pData.BossParrotC_AnimSeq[Sprite[SpriteNum][SprFrameCounter]];											
												
												Sprite[SpriteNum][SprXPos]+=pData.BossTab2X[BossXPosTableOffset];
												Sprite[SpriteNum][SprYPos]+=pData.BossTab2Y[BossYPosTableOffset];											
											break;		
										
											case 30:	//TYPE_BOSSPARROT_D
												if (pData.BossParrotD_AnimSeq[Sprite[SpriteNum][SprFrameCounter]]==pData.LOOP) Sprite[SpriteNum][SprFrameCounter]=0; 
												else if (pData.BossParrotD_AnimSeq[Sprite[SpriteNum][SprFrameCounter]]==pData.DELETE) 
												{
													DeleteSprite(Sprite[SpriteNum][SprSlot]);
												}
												
												Sprite[SpriteNum][SprFrame] = pData.BossParrotD_AnimSeq[Sprite[SpriteNum][SprFrameCounter]];											
												
												Sprite[SpriteNum][SprXPos]+=pData.BossTab2X[BossXPosTableOffset];
												Sprite[SpriteNum][SprYPos]+=pData.BossTab2Y[BossYPosTableOffset];		
	
												BossXPosTableOffset++;
												if (pData.BossTab2X[BossXPosTableOffset]==pData.LOOP) BossXPosTableOffset=0;
												BossYPosTableOffset++;
												if (pData.BossTab2Y[BossYPosTableOffset]==pData.LOOP) BossYPosTableOffset=0;												
											break;						
																				
											case 39:	//TYPE_BOSSPARROT
												// The dropped parrot falls by MoveSpeed<<1 every
												// frame, whatever its image, until its sequence
												// reaches DELETE.
												Sprite[SpriteNum][SprYPos]+=pDevice.MoveSpeed<<1;
												
												if (pData.BossParrotParrot_AnimSeq[Sprite[SpriteNum][SprFrameCounter]]==pData.DELETE) 
												{
													DeleteSprite(Sprite[SpriteNum][SprSlot]);
													BossFireFlag = false;
													BossFired = false;
												}
												
												Sprite[SpriteNum][SprFrame] = pData.BossParrotParrot_AnimSeq[Sprite[SpriteNum][SprFrameCounter]];											
											break;									
										
											case 32:	//TYPE_BOSSCLOWN_TL
												if (pData.BossClownTL_AnimSeq[Sprite[SpriteNum][SprFrameCounter]]==pData.LOOP) Sprite[SpriteNum][SprFrameCounter]=0; 
												else if (pData.BossClownTL_AnimSeq[Sprite[SpriteNum][SprFrameCounter]]==pData.DELETE) 
												{
													DeleteSprite(Sprite[SpriteNum][SprSlot]);
												}
												
												Sprite[SpriteNum][SprFrame] = pData.BossClownTL_AnimSeq[Sprite[SpriteNum][SprFrameCounter]];											
												
												Sprite[SpriteNum][SprXPos]+=pData.BossTab1X[BossXPosTableOffset];
												Sprite[SpriteNum][SprYPos]+=pData.BossTab1Y[BossYPosTableOffset];											
												
												// Clown boss parts can only trigger the random
												// damage roll while below the top edge of the
												// screen.
												if (Sprite[SpriteNum][SprYPos] - MapY > 0) MonsterDamagePlayer();
											break;		
										
											case 33:	//TYPE_BOSSCLOWN_TR
												if (pData.BossClownTR_AnimSeq[Sprite[SpriteNum][SprFrameCounter]]==pData.LOOP) Sprite[SpriteNum][SprFrameCounter]=0; 
												else if (pData.BossClownTR_AnimSeq[Sprite[SpriteNum][SprFrameCounter]]==pData.DELETE) 
												{
													DeleteSprite(Sprite[SpriteNum][SprSlot]);
												}
												
												Sprite[SpriteNum][SprFrame] = pData.BossClownTR_AnimSeq[Sprite[SpriteNum][SprFrameCounter]];											
												
												Sprite[SpriteNum][SprXPos]+=pData.BossTab1X[BossXPosTableOffset];
												Sprite[SpriteNum][SprYPos]+=pData.BossTab1Y[BossYPosTableOffset];											
												
												if (Sprite[SpriteNum][SprYPos] - MapY > 0) MonsterDamagePlayer();
											break;		
										
											case 34:	//TYPE_BOSSCLOWN_BL
												if (pData.BossClownBL_AnimSeq[Sprite[SpriteNum][SprFrameCounter]]==pData.LOOP) Sprite[SpriteNum][SprFrameCounter]=0; 
												else if (pData.BossClownBL_AnimSeq[Sprite[SpriteNum][SprFrameCounter]]==pData.DELETE) 
												{
													DeleteSprite(Sprite[SpriteNum][SprSlot]);
												}
												
												Sprite[SpriteNum][SprFrame] = pData.BossClownBL_AnimSeq[Sprite[SpriteNum][SprFrameCounter]];											
												
												Sprite[SpriteNum][SprXPos]+=pData.BossTab1X[BossXPosTableOffset];
												Sprite[SpriteNum][SprYPos]+=pData.BossTab1Y[BossYPosTableOffset];											
												
												if (Sprite[SpriteNum][SprYPos] - MapY > 0) MonsterDamagePlayer();
											break;		
										
											case 35:	//TYPE_BOSSCLOWN_BR
												if (pData.BossClownBR_AnimSeq[Sprite[SpriteNum][SprFrameCounter]]==pData.LOOP) Sprite[SpriteNum][SprFrameCounter]=0; 
												else if (pData.BossClownBR_AnimSeq[Sprite[SpriteNum][SprFrameCounter]]==pData.DELETE) 
												{
													DeleteSprite(Sprite[SpriteNum][SprSlot]);
												}
												
												Sprite[SpriteNum][SprFrame] = pData.BossClownBR_AnimSeq[Sprite[SpriteNum][SprFrameCounter]];											
												
												Sprite[SpriteNum][SprXPos]+=pData.BossTab1X[BossXPosTableOffset];
												Sprite[SpriteNum][SprYPos]+=pData.BossTab1Y[BossYPosTableOffset];
												
												BossXPosTableOffset++;
												if (pData.BossTab1X[BossXPosTableOffset]==pData.LOOP) BossXPosTableOffset=0;
												BossYPosTableOffset++;
												if (pData.BossTab1Y[BossYPosTableOffset]==pData.LOOP) BossYPosTableOffset=0;												
											break;		

											// Caged buddies do not move; FireWeapon frees them by
											// changing the type to TYPE_TOMATOBUDDIEFREE instead
											// of deleting the row.
											case 36:	//TYPE_TOMATOBUDDIECAGED
												if (Sprite[SpriteNum][SprXPos] + pDevice.SpriteLargeWidth - MapX<0)
												{
													DeleteSprite(Sprite[SpriteNum][SprSlot]);
												}

												//Animate//shuffle to correct frame
												if (pData.TomatoBuddieCaged_AnimSeq[Sprite[SpriteNum][SprFrameCounter]]==pData.LOOP) Sprite[SpriteNum][SprFrameCounter]=0;								
												Sprite[SpriteNum][SprFrame] = pData.TomatoBuddieCaged_AnimSeq[Sprite[SpriteNum][SprFrameCounter]];
											break;						
									
											case 37:	//TYPE_TOMATOBUDDIEFREE
												if (Sprite[SpriteNum][SprXPos] + pDevice.SpriteLargeWidth - MapX<0)
												{
													DeleteSprite(Sprite[SpriteNum][SprSlot]);
												}
										
												if (pData.TomatoBuddieFree_AnimSeq[Sprite[SpriteNum][SprFrameCounter]]==pData.LOOP) Sprite[SpriteNum][SprFrameCounter]=0;
												Sprite[SpriteNum][SprFrame] = pData.TomatoBuddieFree_AnimSeq[Sprite[SpriteNum][SprFrameCounter]];												
											break;									
																				
											// Smoke and explosions are short effects: each is
											// removed when its sequence reaches DELETE, and both
											// drift upward, explosions at twice the rate.
											case 40:	//TYPE_SMOKE
												if (pData.Smoke_AnimSeq[Sprite[SpriteNum][SprFrameCounter]]==pData.DELETE) 
												{
													DeleteSprite(Sprite[SpriteNum][SprSlot]);
												}
										
												Sprite[SpriteNum][SprFrame] = pData.Smoke_AnimSeq[Sprite[SpriteNum][SprFrameCounter]];
										
												//rise up..
												Sprite[SpriteNum][SprYPos]-=pDevice.MoveSpeed>>3;										
											break;	

											case 41:	//TYPE_EXPLODE
												if (pData.Explode_AnimSeq[Sprite[SpriteNum][SprFrameCounter]]==pData.DELETE) 
												{
													DeleteSprite(Sprite[SpriteNum][SprSlot]);
												}
										
												Sprite[SpriteNum][SprFrame] = pData.Explode_AnimSeq[Sprite[SpriteNum][SprFrameCounter]];
												
												//rise up at a bit more than above..
												Sprite[SpriteNum][SprYPos]-=pDevice.MoveSpeed>>2;												
											break;		

											case 42:	//TYPE_PICKUP_1UP
												if (Sprite[SpriteNum][SprXPos] + pDevice.SpriteSmallWidth - MapX<0)
												{
													DeleteSprite(Sprite[SpriteNum][SprSlot]);
												}
												
												//Animate//shuffle to correct frame
												if (pData.Pickup_1Up_AnimSeq[Sprite[SpriteNum][SprFrameCounter]]==pData.LOOP) Sprite[SpriteNum][SprFrameCounter]=0; 
												Sprite[SpriteNum][SprFrame] = pData.Pickup_1Up_AnimSeq[Sprite[SpriteNum][SprFrameCounter]];												
												
												// Speed is in 1/256 pixels and is added to the
												// position after a shift of 8. The arithmetic shift
												// rounds down, so a speed of -1920 moves the sprite
												// up 8 pixels rather than 7.
												Sprite[SpriteNum][SprYVel]+=Gravity;
												Sprite[SpriteNum][SprYPos]+=Sprite[SpriteNum][SprYVel]>>8;
												
												// The floor is ScreenWidth minus a small sprite
												// height, since the play field height is taken as
												// ScreenWidth. Landing zeroes the speed, which is
												// the state that PickupBonusItems requires before a
												// pickup can be collected.
												if (Sprite[SpriteNum][SprYPos]>=pDevice.ScreenWidth-pDevice.SpriteSmallHeight)
												{
													Sprite[SpriteNum][SprYVel] = 0;
													Sprite[SpriteNum][SprYPos] = pDevice.ScreenWidth-pDevice.SpriteSmallHeight;
												}											
											break;	

											case 43:	//TYPE_PICKUP_ENERGY
												if (Sprite[SpriteNum][SprXPos] + pDevice.SpriteSmallWidth - MapX<0)
												{
													DeleteSprite(Sprite[SpriteNum][SprSlot]);
												}
												
												//Animate//shuffle to correct frame
												if (pData.Pickup_Energy_AnimSeq[Sprite[SpriteNum][SprFrameCounter]]==pData.LOOP) Sprite[SpriteNum][SprFrameCounter]=0;
												Sprite[SpriteNum][SprFrame] = pData.Pickup_Energy_AnimSeq[Sprite[SpriteNum][SprFrameCounter]];											
												
												Sprite[SpriteNum][SprYVel]+= Gravity;
												Sprite[SpriteNum][SprYPos]+=Sprite[SpriteNum][SprYVel]>>8;
												
												if (Sprite[SpriteNum][SprYPos]>=pDevice.ScreenWidth-pDevice.SpriteSmallHeight)
												{
													Sprite[SpriteNum][SprYVel] = 0;
													Sprite[SpriteNum][SprYPos] = pDevice.ScreenWidth-pDevice.SpriteSmallHeight;
												}											
											break;	


											case 44:	//TYPE_PICKUP_AMMO
												if (Sprite[SpriteNum][SprXPos] + pDevice.SpriteSmallWidth - MapX<0)
												{
													DeleteSprite(Sprite[SpriteNum][SprSlot]);
												}
												
												//Animate//shuffle to correct frame
												if (pData.Pickup_Ammo_AnimSeq[Sprite[SpriteNum][SprFrameCounter]]==pData.LOOP) Sprite[SpriteNum][SprFrameCounter]=0; 
												Sprite[SpriteNum][SprFrame] = pData.Pickup_Ammo_AnimSeq[Sprite[SpriteNum][SprFrameCounter]];												
												
												Sprite[SpriteNum][SprYVel]+=Gravity;
												Sprite[SpriteNum][SprYPos]+=Sprite[SpriteNum][SprYVel]>>8;
												
												if (Sprite[SpriteNum][SprYPos]>=pDevice.ScreenWidth-pDevice.SpriteSmallHeight)
												{
													Sprite[SpriteNum][SprYVel] = 0;
													Sprite[SpriteNum][SprYPos] = pDevice.ScreenWidth-pDevice.SpriteSmallHeight;
												}		
											break;	


											case 45:	//TYPE_PICKUP_GRENADE
												if (Sprite[SpriteNum][SprXPos] + pDevice.SpriteSmallWidth - MapX<0)
												{
													DeleteSprite(Sprite[SpriteNum][SprSlot]);
												}
												
												//Animate//shuffle to correct frame
												if (pData.Pickup_Grenade_AnimSeq[Sprite[SpriteNum][SprFrameCounter]]==pData.LOOP) Sprite[SpriteNum][SprFrameCounter]=0;
												Sprite[SpriteNum][SprFrame] = pData.Pickup_Grenade_AnimSeq[Sprite[SpriteNum][SprFrameCounter]];											
												
												Sprite[SpriteNum][SprYVel]+= Gravity;
												Sprite[SpriteNum][SprYPos]+=Sprite[SpriteNum][SprYVel]>>8;
												
												if (Sprite[SpriteNum][SprYPos]>=pDevice.ScreenWidth-pDevice.SpriteSmallHeight)
												{
													Sprite[SpriteNum][SprYVel] = 0;
													Sprite[SpriteNum][SprYPos] = pDevice.ScreenWidth-pDevice.SpriteSmallHeight;
												}		
											break;	

											case 46:	//TYPE_PICKUP_SHIELD
												if (Sprite[SpriteNum][SprXPos] + pDevice.SpriteSmallWidth - MapX<0)
												{
													DeleteSprite(Sprite[SpriteNum][SprSlot]);
												}
												
												//Animate//shuffle to correct frame
												if (pData.Pickup_Shield_AnimSeq[Sprite[SpriteNum][SprFrameCounter]]==pData.LOOP) Sprite[SpriteNum][SprFrameCounter]=0;
												Sprite[SpriteNum][SprFrame] = pData.Pickup_Shield_AnimSeq[Sprite[SpriteNum][SprFrameCounter]];											
												
												Sprite[SpriteNum][SprYVel]+=Gravity;
												Sprite[SpriteNum][SprYPos]+=Sprite[SpriteNum][SprYVel]>>8;
												
												if (Sprite[SpriteNum][SprYPos]>=pDevice.ScreenWidth-pDevice.SpriteSmallHeight)
												{
													Sprite[SpriteNum][SprYVel] = 0;
													Sprite[SpriteNum][SprYPos] = pDevice.ScreenWidth-pDevice.SpriteSmallHeight;
												}		
											break;		
										
										
											case 47:	//TYPE_GRENADE
												// The grenade animation loops while it flies;
												// FireWeapon cannot hit it, since its type is above
												// TYPE_TOMATOBUDDIECAGED.
												if (pData.Grenade_AnimSeq[Sprite[SpriteNum][SprFrameCounter]]==pData.LOOP) Sprite[SpriteNum][SprFrameCounter]=0;
												
												Sprite[SpriteNum][SprFrame] = pData.Grenade_AnimSeq[Sprite[SpriteNum][SprFrameCounter]];
												
												Sprite[SpriteNum][SprYVel]+= Gravity;
												Sprite[SpriteNum][SprYPos]+=Sprite[SpriteNum][SprYVel]>>8;
												
												// Only a falling grenade (YVel above 0) explodes,
												// two small sprite heights above the bottom, so one
												// thrown upward first rises. The blast is centred by
												// shifting half a small width left and one small
												// height up.
												if (Sprite[SpriteNum][SprYVel]>0 && Sprite[SpriteNum][SprYPos]>=pDevice.ScreenWidth-(pDevice.SpriteSmallHeight<<1))
												{
													GrenadeExplodeXPos = Sprite[SpriteNum][SprXPos]-(pDevice.SpriteSmallWidth>>1);
													GrenadeExplodeYPos = Sprite[SpriteNum][SprYPos]-pDevice.SpriteSmallHeight;
													GrenadeExplodeFlag = true;
													
													DeleteSprite(Sprite[SpriteNum][SprSlot]);
												}
											break;								
										
																			
											// Score sprites are not caught by the floor test, so
											// they rise, fall past the bottom edge at ScreenWidth
											// and are deleted there.
											case 49:	//TYPE_10POINTS
												if (Sprite[SpriteNum][SprXPos] + pDevice.SpriteSmallWidth - MapX<0)
												{
													DeleteSprite(Sprite[SpriteNum][SprSlot]);
												}
												
												//Animate//shuffle to correct frame
												if (pData.Points10_AnimSeq[Sprite[SpriteNum][SprFrameCounter]]==pData.LOOP) Sprite[SpriteNum][SprFrameCounter]=0;								
												Sprite[SpriteNum][SprFrame] = pData.Points10_AnimSeq[Sprite[SpriteNum][SprFrameCounter]];
												
												Sprite[SpriteNum][SprYVel]+=Gravity;
												Sprite[SpriteNum][SprYPos]+=Sprite[SpriteNum][SprYVel]>>8;
												
												if (Sprite[SpriteNum][SprYPos]>=pDevice.ScreenWidth)
													DeleteSprite(Sprite[SpriteNum][SprSlot]);											
											break;	

											case 50:	//TYPE_25POINTS
												if (Sprite[SpriteNum][SprXPos] + pDevice.SpriteSmallWidth - MapX<0)
												{
													DeleteSprite(Sprite[SpriteNum][SprSlot]);
												}
												
												//Animate//shuffle to correct frame
												if (pData.Points25_AnimSeq[Sprite[SpriteNum][SprFrameCounter]]==pData.LOOP) Sprite[SpriteNum][SprFrameCounter]=0;								
												Sprite[SpriteNum][SprFrame] = pData.Points25_AnimSeq[Sprite[SpriteNum][SprFrameCounter]];
												
												Sprite[SpriteNum][SprYVel]+=Gravity;
												Sprite[SpriteNum][SprYPos]+=Sprite[SpriteNum][SprYVel]>>8;
												
												if (Sprite[SpriteNum][SprYPos]>=pDevice.ScreenWidth)
													DeleteSprite(Sprite[SpriteNum][SprSlot]);
											break;	

											case 51:	//TYPE_50POINTS
												if (Sprite[SpriteNum][SprXPos] + pDevice.SpriteSmallWidth - MapX<0)
												{
													DeleteSprite(Sprite[SpriteNum][SprSlot]);
												}
												
												//Animate//shuffle to correct frame
												if (pData.Points50_AnimSeq[Sprite[SpriteNum][SprFrameCounter]]==pData.LOOP) Sprite[SpriteNum][SprFrameCounter]=0;								
												Sprite[SpriteNum][SprFrame] = pData.Points50_AnimSeq[Sprite[SpriteNum][SprFrameCounter]];
												
												Sprite[SpriteNum][SprYVel]+=Gravity;
												Sprite[SpriteNum][SprYPos]+=Sprite[SpriteNum][SprYVel]>>8;
												
												if (Sprite[SpriteNum][SprYPos]>=pDevice.ScreenWidth)
													DeleteSprite(Sprite[SpriteNum][SprSlot]);											
											break;	

											case 52:	//TYPE_100POINTS
												if (Sprite[SpriteNum][SprXPos] + pDevice.SpriteSmallWidth - MapX<0)
												{
													DeleteSprite(Sprite[SpriteNum][SprSlot]);
												}
												
												//Animate//shuffle to correct frame
												if (pData.Points100_AnimSeq[Sprite[SpriteNum][SprFrameCounter]]==pData.LOOP) Sprite[SpriteNum][SprFrameCounter]=0;								
												Sprite[SpriteNum][SprFrame] = pData.Points100_AnimSeq[Sprite[SpriteNum][SprFrameCounter]];
												
												Sprite[SpriteNum][SprYVel]+=Gravity;
												Sprite[SpriteNum][SprYPos]+=Sprite[SpriteNum][SprYVel]>>8;
												
												if (Sprite[SpriteNum][SprYPos]>=pDevice.ScreenWidth)
													DeleteSprite(Sprite[SpriteNum][SprSlot]);											
											break;	

											case 53:	//TYPE_250POINTS
												if (Sprite[SpriteNum][SprXPos] + pDevice.SpriteSmallWidth - MapX<0)
												{
													DeleteSprite(Sprite[SpriteNum][SprSlot]);
												}
												
												//Animate//shuffle to correct frame
												if (pData.Points250_AnimSeq[Sprite[SpriteNum][SprFrameCounter]]==pData.LOOP) Sprite[SpriteNum][SprFrameCounter]=0;								
												Sprite[SpriteNum][SprFrame] = pData.Points250_AnimSeq[Sprite[SpriteNum][SprFrameCounter]];
												
												Sprite[SpriteNum][SprYVel]+=Gravity;
												Sprite[SpriteNum][SprYPos]+=Sprite[SpriteNum][SprYVel]>>8;
												
												if (Sprite[SpriteNum][SprYPos]>=pDevice.ScreenWidth)
													DeleteSprite(Sprite[SpriteNum][SprSlot]);											
											break;	

											case 54:	//TYPE_500POINTS
												if (Sprite[SpriteNum][SprXPos] + pDevice.SpriteSmallWidth - MapX<0)
												{
													DeleteSprite(Sprite[SpriteNum][SprSlot]);
												}
												
												//Animate//shuffle to correct frame
												if (pData.Points500_AnimSeq[Sprite[SpriteNum][SprFrameCounter]]==pData.LOOP) Sprite[SpriteNum][SprFrameCounter]=0;								
												Sprite[SpriteNum][SprFrame] = pData.Points500_AnimSeq[Sprite[SpriteNum][SprFrameCounter]];
												
												Sprite[SpriteNum][SprYVel]+=Gravity;
												Sprite[SpriteNum][SprYPos]+=Sprite[SpriteNum][SprYVel]>>8;
												
												if (Sprite[SpriteNum][SprYPos]>=pDevice.ScreenWidth)
													DeleteSprite(Sprite[SpriteNum][SprSlot]);											
											break;	

											case 55:	//TYPE_1000POINTS
												if (Sprite[SpriteNum][SprXPos] + pDevice.SpriteSmallWidth - MapX<0)
												{
													DeleteSprite(Sprite[SpriteNum][SprSlot]);
												}
												
												//Animate//shuffle to correct frame
												if (pData.Points1000_AnimSeq[Sprite[SpriteNum][SprFrameCounter]]==pData.LOOP) Sprite[SpriteNum][SprFrameCounter]=0;								
												Sprite[SpriteNum][SprFrame] = pData.Points1000_AnimSeq[Sprite[SpriteNum][SprFrameCounter]];
												
												Sprite[SpriteNum][SprYVel]+=Gravity;
												Sprite[SpriteNum][SprYPos]+=Sprite[SpriteNum][SprYVel]>>8;
												
												if (Sprite[SpriteNum][SprYPos]>=pDevice.ScreenWidth)
													DeleteSprite(Sprite[SpriteNum][SprSlot]);												
											break;																			
										}//end switch
									}//end pause check
								}//end off check
							}//end if
							
							//recheck sprite still active and draw it
							if(Sprite[SpriteNum][SprType]!=OFF)
							{
								// Small sprites are drawn from the common small sheet; large ones
								// from the sheet chosen by SprBank.
								if (Sprite[SpriteNum][SprSize]==SMALL)
								{
									DrawSmallSprite(g, posX, posY, Sprite[SpriteNum][SprFrame]);
								}//end if
								else
								{									
									DrawLargeSprite(g, Sprite[SpriteNum][SprBank], posX, posY, Sprite[SpriteNum][SprFrame]);
								}//end else
							}//end if
						}//end if
					}//end for	
					
					// These run after all sprites have moved, so pickups and damage use this
					// frame's final positions, and the HUD and status panel are painted over the
					// sprites.
					if (pCanvas.GameState==4)
					{
						PickupBonusItems();
						DamagePlayer();			
						BossExplode();
						DrawHUDItems(g);
						DrawStatusPanel(g);			
					}
				} //end big check	
		  	}//end paint
		 	
			/**
			 * Clamps or advances the scroll position, moving the three reserved sprites with it so
			 * they keep their screen position, then rebuilds pData.MapWindow from MapArray.
			 */
			public static void UpdateMap()
			{
				//lock at ends of MapArray
				if (MapX < 0) 
				{
					// Left lock. MapX also resets to 0 on the next call if anything moves it
					// negative.
					MapX = 0;			
					ShiftX = 0;
				}
				else if (MapX >= MapWidthInPixels-pDevice.ScreenWidth-pDevice.TileWidth)
				{
					// Right lock one tile short of the map end, so the 12-column window still has
					// a column to draw. With 16-pixel tiles and a 176-pixel screen it stops at
					// 2560-176-16 = 2368, and scrolling ends there.
					MapX = MapWidthInPixels-pDevice.ScreenWidth-pDevice.TileWidth;
					ShiftX = 0;
					ScrollFlag = false;

					// On small screens this flag is also toggled here so that enemy movement keeps
					// alternating frames once the map has stopped.
					if (pDevice.ScreenWidth<=128) ScrollSpeedFlag=!ScrollSpeedFlag;
				}
				else if (pCanvas.PauseFlag==true || PlayerLostLife==true || PlayerDeadFlag==true) ScrollFlag = false;
				else
				{
					//scroll map				
					int ScrollSpeed = 0;
					
					//small screens scroll one pixel every other frame
					if (pDevice.ScreenWidth<=128)
					{
						// On screens 128 pixels wide or less, the flag flips on every call and the
						// map moves one pixel only when it is true, so it advances one pixel every
						// other frame.
						ScrollSpeed = 1;
						ScrollSpeedFlag=!ScrollSpeedFlag;					
					}
					else ScrollSpeed = pDevice.MoveSpeed>>3;	
					
					// Vertical scrolling is never used here, as MapY is forced to 0 each scrolling
					// frame.
					MapY = 0;			
					
					if (pDevice.ScreenWidth<=128 && ScrollSpeedFlag==true)
					{					
						MapX+=ScrollSpeed;
						
					 	//shuffle shield
					 	Sprite[pMain.ShieldSprite][pMain.SprXPos]+=ScrollSpeed;
					 				
						//shuffle player
						Sprite[pMain.PlayerSprite][pMain.SprXPos]+=ScrollSpeed;	

						//shuffle crosshair
						Sprite[pMain.CrossHairSprite][pMain.SprXPos]+=ScrollSpeed;						
					}//end if
					
					// Wider screens move by MoveSpeed>>3 on every call while ScrollSpeedFlag stays
					// false.
					if (pDevice.ScreenWidth>128 && ScrollSpeedFlag==false)
					{					
						MapX+=ScrollSpeed;
						
					 	//shuffle shield
					 	Sprite[pMain.ShieldSprite][pMain.SprXPos]+=ScrollSpeed;
					 				
						//shuffle player
						Sprite[pMain.PlayerSprite][pMain.SprXPos]+=ScrollSpeed;	

						//shuffle crosshair
						Sprite[pMain.CrossHairSprite][pMain.SprXPos]+=ScrollSpeed;

						ScrollSpeedFlag=false;
					}
																		
					// ScrollFlag is also set on small-screen calls that skipped the step. Those
					// are the calls where ScrollSpeedFlag is false, which is when TriggerMonsters
					// runs, so spawn checks see MapX between steps.
					ScrollFlag = true;					
				}
				
				//figure out pixel offsets				
				TilePosX = MapX/pDevice.SpriteSmallWidth;
				// The window origin and shift come from the small sprite size: with size 16 and
				// MapX 37, TilePosX is 2 and ShiftX is 37-32 = 5.
				TilePosY = MapY/pDevice.SpriteSmallHeight;
				ShiftX = MapX - ((MapX/pDevice.SpriteSmallWidth)*pDevice.SpriteSmallWidth); 
				ShiftY = MapY - ((MapY/pDevice.SpriteSmallHeight)*pDevice.SpriteSmallHeight); 
				
				//pull pData.MapWindow in from base map
				for(int My = 0; My < 11; My++) 
				{
					for(int Mx = 0; Mx < 12; Mx++) 
					{
						// Copies the 12x11 window of the full map into pData.MapWindow starting at
						// tile (TilePosX, TilePosY). Each row of the window starts at a multiple
						// of 12, which is what Times12Table holds. Example: with TilePosX=3 and
						// TilePosY=0, window row 2 column 5 reads MapArray[2*160+8] =
						// MapArray[328]. MapX is capped one tile short of the map end, so
						// TilePosX+11 stays within the 160 columns.
						pData.MapWindow[My*12+Mx] = MapArray[((TilePosY+My)*MapWidthInTiles)+(TilePosX+Mx)];							
			    	}//end for
				}//end for
			}//end method
			
			/**
			 * Moves the player left or right by MoveSpeed while the stick is held, with one
			 * animation step per frame and no delay gate. With no horizontal input it plays the
			 * walk-right cycle while the map scrolls. Nothing happens while dying.
			 */
			public static void MoveAndAnimPlayer()
			{
				if (PlayerLostLife==false && PlayerDeadFlag==false)
				{
					// The shield row takes the player's position from before this frame's move, so
					// it trails the player by one frame.
					Sprite[ShieldSprite][SprXPos] = Sprite[PlayerSprite][SprXPos];	//for shield proximity
					Sprite[ShieldSprite][SprYPos] = Sprite[PlayerSprite][SprYPos];	//for shield proximity
					
					//shuffle on joysick
					if (pCanvas.JoyStick==3)
					{
						Sprite[PlayerSprite][SprXPos]-=pDevice.MoveSpeed;			
						Sprite[PlayerSprite][SprFrameCounter]++;
			 			//Animate//shuffle to correct frame
						if (pData.TommyWalkLeft_AnimSeq[Sprite[PlayerSprite][SprFrameCounter]]==pData.LOOP) Sprite[PlayerSprite][SprFrameCounter]=0;								
						Sprite[PlayerSprite][SprFrame] = pData.TommyWalkLeft_AnimSeq[Sprite[PlayerSprite][SprFrameCounter]];	
					}	
					else if (pCanvas.JoyStick==4)
					{
						Sprite[PlayerSprite][SprXPos]+=pDevice.MoveSpeed;			
						Sprite[PlayerSprite][SprFrameCounter]++;
			 			//Animate//shuffle to correct frame
						if (pData.TommyWalkRight_AnimSeq[Sprite[PlayerSprite][SprFrameCounter]]==pData.LOOP) Sprite[PlayerSprite][SprFrameCounter]=0;								
						Sprite[PlayerSprite][SprFrame] = pData.TommyWalkRight_AnimSeq[Sprite[PlayerSprite][SprFrameCounter]];	
					}				
					//animate if scrolling (player not left/right)
					else if (ScrollFlag==true)
					{
						// Scrolling animates the player as walking right, so the player appears to
						// walk with the map.
						Sprite[PlayerSprite][SprFrameCounter]++;
						Sprite[PlayerSprite][SprDelay]=0;
				
						//Animate//shuffle to correct frame
						if (pData.TommyWalkRight_AnimSeq[Sprite[PlayerSprite][SprFrameCounter]]==pData.LOOP) Sprite[PlayerSprite][SprFrameCounter]=0;								
						Sprite[PlayerSprite][SprFrame] = pData.TommyWalkRight_AnimSeq[Sprite[PlayerSprite][SprFrameCounter]];	
					}//end if
				}//end if
			}//end method
			
			/**
			 * Plays the death animation while PlayerLostLife is set and the game is not paused,
			 * hiding the crosshair during it. After DeathDelay frames it restores the player,
			 * unless PlayerDeadFlag marks the final death, in which case the pose holds.
			 */
			public static void PlayerDie()
			{
				//check lost a life and die
				if (pCanvas.PauseFlag==false)
				{
					if (PlayerLostLife==true)
					{
						//play death animation
						Sprite[PlayerSprite][SprFrameCounter]++;
														
						//Animate//shuffle to correct frame
						if (pData.TommyDie_AnimSeq[Sprite[PlayerSprite][SprFrameCounter]]==pData.STOP) Sprite[PlayerSprite][SprFrameCounter]--;								
						// STOP is the sequence's end marker; the counter steps back off it, so the
						// last real frame stays on screen until the delay runs out.
						Sprite[PlayerSprite][SprFrame] = pData.TommyDie_AnimSeq[Sprite[PlayerSprite][SprFrameCounter]];

						Sprite[CrossHairSprite][SprType]=OFF;
						
						// With DeathDelay 15 the player returns on the sixteenth call, when
						// DeathTime reaches 16.
						DeathTime++;
					 	if (DeathTime>DeathDelay && PlayerDeadFlag==false)
					 	{
					 		PlayerLostLife=false;					 		
							Sprite[PlayerSprite][SprFrameCounter] = 0;
					 		Sprite[PlayerSprite][SprFrame] = pData.TommyWalkRight_AnimSeq[Sprite[PlayerSprite][SprFrameCounter]];	
					 		
					 		Sprite[CrossHairSprite][SprType]=ON;
							DeathTime=0;
					 	}
					}//end if
				}//end if				
			}//end method	
			
			/**
			 * Moves the crosshair one MoveSpeed step per frame in the stick direction, clamped to
			 * the top edge and to one tile above the play field bottom. Horizontal limits are
			 * applied by draw instead.
			 */
			public static void MoveCrossHair()
			{
				//shuffle on joysick, 0=normal, 1=joyup 2=joydown 3=joyleft 4=joyright
				if (PlayerLostLife==false && PlayerDeadFlag==false)
				{
					//lock to top
					if (pCanvas.JoyStick==1) 
					{
						if (Sprite[CrossHairSprite][SprYPos]<=0) Sprite[CrossHairSprite][SprYPos]=0;
						else Sprite[CrossHairSprite][SprYPos]-=pDevice.MoveSpeed;
					}
					//lock to bottom minus tile
					else if (pCanvas.JoyStick==2)
					{
						// Lowest allowed top edge is ScreenWidth minus a large sprite height minus
						// a tile height, keeping the crosshair above the floor row.
						if (Sprite[CrossHairSprite][SprYPos]>=pDevice.ScreenWidth-pDevice.SpriteLargeHeight-pDevice.TileHeight) Sprite[CrossHairSprite][SprYPos]=pDevice.ScreenWidth-pDevice.SpriteLargeHeight-pDevice.TileHeight;
						else Sprite[CrossHairSprite][SprYPos]+=pDevice.MoveSpeed;
					}					

					//move left and right	
					if (pCanvas.JoyStick==3)
					{
						Sprite[CrossHairSprite][SprXPos]-=pDevice.MoveSpeed;			
					}	
					else if (pCanvas.JoyStick==4)
					{
						Sprite[CrossHairSprite][SprXPos]+=pDevice.MoveSpeed;			
					}				
				}//end if				
			}//end method	
	
			/**
			 * Spawns level monsters, bosses and boss projectiles when MapX reaches fixed trigger
			 * values. It runs at most once per MonsterRate ms, and only on scrolling frames that
			 * are not paused and where ScrollSpeedFlag is false.
			 */
			public static void TriggerMonsters()
			{
				int HitPoints = 0;
				
				//time thingy for pause
				if (System.currentTimeMillis() - MonsterTime > MonsterRate && pCanvas.PauseFlag==false && ScrollSpeedFlag==false && ScrollFlag==true)
				{
					// Triggers compare MapX for exact equality, so a spawn happens only if this
					// method runs while MapX holds that value; the scroll step and timing must
					// land on it.
					posX = MapX;
					screenW = pDevice.ScreenWidth;
					
					//spawn monsters based on current map position
					switch(pCanvas.Level)
					{					
						case 1:						
							//carrots walkin' !
							HitPoints = 3;
							// Ground monsters sit on tile row 6 (11-5). They spawn at
							// posX+screenW, the world x of the right screen edge, so they enter
							// from the right.
							posY = pDevice.TileHeight*(MapHeightInTiles-5);
							//note spawn on ScreenWidth above boundary
							if (posX==pDevice.TileWidth*6) 		CreateSprite(LEVEL,TYPE_CARROTWALK,LARGE,posX+screenW,posY,0,0,1,HitPoints,pData.SCSpr_10Points);
							if (posX==pDevice.TileWidth*19) 	CreateSprite(LEVEL,TYPE_CARROTWALK,LARGE,posX+screenW,posY,0,0,1,HitPoints,pData.SCSpr_10Points);							
							if (posX==pDevice.TileWidth*31) 	CreateSprite(LEVEL,TYPE_CARROTWALK,LARGE,posX+screenW,posY,0,0,1,HitPoints,pData.SCSpr_10Points);
							if (posX==pDevice.TileWidth*35) 	CreateSprite(LEVEL,TYPE_CARROTWALK,LARGE,posX+screenW,posY,0,0,1,HitPoints,pData.SCSpr_10Points);
							if (posX==pDevice.TileWidth*39) 	CreateSprite(LEVEL,TYPE_CARROTWALK,LARGE,posX+screenW,posY,0,0,1,HitPoints,pData.SCSpr_10Points);
							if (posX==pDevice.TileWidth*44) 	CreateSprite(LEVEL,TYPE_CARROTWALK,LARGE,posX+screenW,posY,0,0,1,HitPoints,pData.SCSpr_10Points);							
							if (posX==pDevice.TileWidth*56) 	CreateSprite(LEVEL,TYPE_CARROTWALK,LARGE,posX+screenW,posY,0,0,1,HitPoints,pData.SCSpr_10Points);		
							if (posX==pDevice.TileWidth*60) 	CreateSprite(LEVEL,TYPE_CARROTWALK,LARGE,posX+screenW,posY,0,0,1,HitPoints,pData.SCSpr_10Points);		
							if (posX==pDevice.TileWidth*69) 	CreateSprite(LEVEL,TYPE_CARROTWALK,LARGE,posX+screenW,posY,0,0,1,HitPoints,pData.SCSpr_10Points);		
							if (posX==pDevice.TileWidth*66) 	CreateSprite(LEVEL,TYPE_CARROTWALK,LARGE,posX+screenW,posY,0,0,1,HitPoints,pData.SCSpr_10Points);		
							if (posX==pDevice.TileWidth*81) 	CreateSprite(LEVEL,TYPE_CARROTWALK,LARGE,posX+screenW,posY,0,0,1,HitPoints,pData.SCSpr_10Points);		
							if (posX==pDevice.TileWidth*94) 	CreateSprite(LEVEL,TYPE_CARROTWALK,LARGE,posX+screenW,posY,0,0,1,HitPoints,pData.SCSpr_10Points);		
							if (posX==pDevice.TileWidth*106) 	CreateSprite(LEVEL,TYPE_CARROTWALK,LARGE,posX+screenW,posY,0,0,1,HitPoints,pData.SCSpr_10Points);		
							if (posX==pDevice.TileWidth*119) 	CreateSprite(LEVEL,TYPE_CARROTWALK,LARGE,posX+screenW,posY,0,0,1,HitPoints,pData.SCSpr_10Points);		
							if (posX==pDevice.TileWidth*131) 	CreateSprite(LEVEL,TYPE_CARROTWALK,LARGE,posX+screenW,posY,0,0,1,HitPoints,pData.SCSpr_10Points);									
								
							//carrots popup !
							HitPoints = 3;
							// Popups trigger at N tiles minus the screen width, so they appear
							// exactly at world x = N*TileWidth as that point reaches the right
							// edge. For example with 16-pixel tiles and a 176-pixel screen, tile
							// 53 triggers at MapX 672 and spawns at x 848.
							posY = pDevice.TileHeight*(MapHeightInTiles-9);
							if (posX==pDevice.TileWidth*19-screenW)	CreateSprite(LEVEL,TYPE_CARROTPOPUPFIRE,LARGE,posX+screenW,posY+pDevice.TileHeight,0,0,1,HitPoints,pData.SCSpr_25Points);
							if (posX==pDevice.TileWidth*53-screenW)	CreateSprite(LEVEL,TYPE_CARROTPOPUPFIRE,LARGE,posX+screenW,posY,0,0,1,HitPoints,pData.SCSpr_25Points);
							if (posX==pDevice.TileWidth*87-screenW) CreateSprite(LEVEL,TYPE_CARROTPOPUPFIRE,LARGE,posX+screenW,posY,0,0,1,HitPoints,pData.SCSpr_25Points);
							if (posX==pDevice.TileWidth*122-screenW) CreateSprite(LEVEL,TYPE_CARROTPOPUPFIRE,LARGE,posX+screenW,posY+pDevice.TileHeight,0,0,1,HitPoints,pData.SCSpr_25Points);
														
							//carrots paratroop n fly
							HitPoints = 4;
							// 11-14 is negative, so paratroopers start three tiles above the top
							// edge and drop into view.
							posY = pDevice.TileHeight*(MapHeightInTiles-14);
							if (posX==pDevice.TileWidth*11)  		CreateSprite(LEVEL,TYPE_CARROTPARAFIRE,LARGE,posX+screenW,posY,0,0,1,HitPoints,pData.SCSpr_50Points);
							if (posX==pDevice.TileWidth*22)  		CreateSprite(LEVEL,TYPE_CARROTPARAFIRE,LARGE,posX+screenW,posY,0,0,1,HitPoints,pData.SCSpr_50Points);
							if (posX==pDevice.TileWidth*32)  		CreateSprite(LEVEL,TYPE_CARROTPARAFIRE,LARGE,posX+screenW,posY,0,0,1,HitPoints,pData.SCSpr_50Points);
							if (posX==pDevice.TileWidth*47)  		CreateSprite(LEVEL,TYPE_CARROTPARAFIRE,LARGE,posX+screenW,posY,0,0,1,HitPoints,pData.SCSpr_50Points);
							if (posX==pDevice.TileWidth*59)  		CreateSprite(LEVEL,TYPE_CARROTPARAFIRE,LARGE,posX+screenW,posY,0,0,1,HitPoints,pData.SCSpr_50Points);
							if (posX==pDevice.TileWidth*72)  		CreateSprite(LEVEL,TYPE_CARROTPARAFIRE,LARGE,posX+screenW,posY,0,0,1,HitPoints,pData.SCSpr_50Points);
							if (posX==pDevice.TileWidth*84)  		CreateSprite(LEVEL,TYPE_CARROTPARAFIRE,LARGE,posX+screenW,posY,0,0,1,HitPoints,pData.SCSpr_50Points);
							if (posX==pDevice.TileWidth*96)  		CreateSprite(LEVEL,TYPE_CARROTPARAFIRE,LARGE,posX+screenW,posY,0,0,1,HitPoints,pData.SCSpr_50Points);							
							if (posX==pDevice.TileWidth*108)  		CreateSprite(LEVEL,TYPE_CARROTPARAFIRE,LARGE,posX+screenW,posY,0,0,1,HitPoints,pData.SCSpr_50Points);							
							if (posX==pDevice.TileWidth*128)  		CreateSprite(LEVEL,TYPE_CARROTPARAFIRE,LARGE,posX+screenW,posY,0,0,1,HitPoints,pData.SCSpr_50Points);							
							if (posX==pDevice.TileWidth*134)  		CreateSprite(LEVEL,TYPE_CARROTPARAFIRE,LARGE,posX+screenW,posY,0,0,1,HitPoints,pData.SCSpr_50Points);	

							//trolleys !
							HitPoints = 1;
							posY = pDevice.TileHeight*(MapHeightInTiles-5);
							if (posX==pDevice.TileWidth*12) 		CreateSprite(LEVEL,TYPE_TROLLEYMARROW,LARGE,posX+screenW,posY,0,0,1,HitPoints,pData.SCSpr_100Points);
							if (posX==pDevice.TileWidth*25) 		CreateSprite(LEVEL,TYPE_TROLLEYMARROW,LARGE,posX+screenW,posY,0,0,1,HitPoints,pData.SCSpr_100Points);
							if (posX==pDevice.TileWidth*47) 		CreateSprite(LEVEL,TYPE_TROLLEYMARROW,LARGE,posX+screenW,posY,0,0,1,HitPoints,pData.SCSpr_100Points);								
							if (posX==pDevice.TileWidth*62) 		CreateSprite(LEVEL,TYPE_TROLLEYMARROW,LARGE,posX+screenW,posY,0,0,1,HitPoints,pData.SCSpr_100Points);								
							if (posX==pDevice.TileWidth*80) 		CreateSprite(LEVEL,TYPE_TROLLEYMARROW,LARGE,posX+screenW,posY,0,0,1,HitPoints,pData.SCSpr_100Points);								
							if (posX==pDevice.TileWidth*106) 		CreateSprite(LEVEL,TYPE_TROLLEYMARROW,LARGE,posX+screenW,posY,0,0,1,HitPoints,pData.SCSpr_100Points);								
												
							//boxs !
							HitPoints = 3;
							posY = pDevice.TileHeight*(MapHeightInTiles-5);
							// Boxes carry different drops in SprContain; the value is read when
							// the box is destroyed.
							if (posX==pDevice.TileWidth*19) 		CreateSprite(LEVEL,TYPE_BOX,LARGE,posX+screenW,posY,0,0,1,HitPoints,pData.SCSpr_1000Points);
							if (posX==pDevice.TileWidth*56) 		CreateSprite(LEVEL,TYPE_BOX,LARGE,posX+screenW,posY,0,0,1,HitPoints,pData.SCSpr_1Up);
							if (posX==pDevice.TileWidth*94) 		CreateSprite(LEVEL,TYPE_BOX,LARGE,posX+screenW,posY,0,0,1,HitPoints,pData.SCSpr_Grenade);
							if (posX==pDevice.TileWidth*106) 		CreateSprite(LEVEL,TYPE_BOX,LARGE,posX+screenW,posY,0,0,1,HitPoints,pData.SCSpr_Ammo);
							 														
						 	//tommybuddies
							HitPoints = 3;
							posY = pDevice.TileHeight*(MapHeightInTiles-5);
							// Caged buddies use the common bank, unlike the level monsters.
							if (posX==pDevice.TileWidth*22) 		CreateSprite(COMMON,TYPE_TOMATOBUDDIECAGED,LARGE,posX+screenW,posY,0,0,1,HitPoints,pData.SCSpr_Energy);
							if (posX==pDevice.TileWidth*49) 		CreateSprite(COMMON,TYPE_TOMATOBUDDIECAGED,LARGE,posX+screenW,posY,0,0,1,HitPoints,pData.SCSpr_500Points);
							if (posX==pDevice.TileWidth*71) 		CreateSprite(COMMON,TYPE_TOMATOBUDDIECAGED,LARGE,posX+screenW,posY,0,0,1,HitPoints,pData.SCSpr_Grenade);
							if (posX==pDevice.TileWidth*97) 		CreateSprite(COMMON,TYPE_TOMATOBUDDIECAGED,LARGE,posX+screenW,posY,0,0,1,HitPoints,pData.SCSpr_Shield);
							if (posX==pDevice.TileWidth*120) 		CreateSprite(COMMON,TYPE_TOMATOBUDDIECAGED,LARGE,posX+screenW,posY,0,0,1,HitPoints,pData.SCSpr_Ammo);
							 		
							//big dude lemon
							posY = pDevice.TileHeight*(MapHeightInTiles-9); 
							// The boss triggers half a tile height before tile 141. The four parts
							// form a 2x2 block of large sprites starting at the right screen edge.
							if (posX == pDevice.TileWidth*141-(pDevice.TileHeight>>1))
							{
								bossAnimSpeed=5;
								CreateSprite(LEVEL, TYPE_BOSSLEMON_TL, LARGE, posX+screenW, posY, 0, 0, bossAnimSpeed, 0,0);					
								CreateSprite(LEVEL, TYPE_BOSSLEMON_TR, LARGE, posX+screenW+pDevice.SpriteLargeWidth, posY, 0, 0, bossAnimSpeed, 0,0);
								CreateSprite(LEVEL, TYPE_BOSSLEMON_BL, LARGE, posX+screenW, posY+pDevice.SpriteLargeHeight, 0, 0, bossAnimSpeed, 0,0);					
								CreateSprite(LEVEL, TYPE_BOSSLEMON_BR, LARGE, posX+screenW+pDevice.SpriteLargeWidth, posY+pDevice.SpriteLargeHeight, 0, 0, bossAnimSpeed, 0,0);					
							}				
									
							//test if 'beak open and fire off lolly
							if (BossFireFlag==true)
							{
								//check no other lollys on this boss!
								if (BossFired==false)
								{	
									// The lolly starts half a large sprite right of the cached
									// mouth position.
									posX=BossFireXOrg+(pDevice.SpriteLargeWidth>>1);
									posY=BossFireYOrg;
									// An AnimSpeed of 30 makes the lolly hold each image for 31
									// frames, giving the slow rise and drop described in draw.
									CreateSprite(LEVEL, TYPE_BOSSLOLLY, LARGE, posX, posY, 0, 0, 30, 0,0);
		
									BossFired = true;
								}
							}
						break;
					
						case 2:							
							//lobsters popup !
							HitPoints = 4;
							posY = pDevice.TileHeight*(MapHeightInTiles-6);
							// Level 2 popups use the same right-edge rule as level 1: N tiles
							// minus the screen width.
							if (posX==pDevice.TileWidth*17-screenW) CreateSprite(LEVEL,TYPE_LOBSTERPOPUPFIRE,LARGE,posX+screenW,posY,0,0,1,HitPoints,pData.SCSpr_25Points);
							if (posX==pDevice.TileWidth*31-screenW) CreateSprite(LEVEL,TYPE_LOBSTERPOPUPFIRE,LARGE,posX+screenW,posY,0,0,1,HitPoints,pData.SCSpr_25Points);
							if (posX==pDevice.TileWidth*51-screenW) CreateSprite(LEVEL,TYPE_LOBSTERPOPUPFIRE,LARGE,posX+screenW,posY,0,0,1,HitPoints,pData.SCSpr_25Points);
							if (posX==pDevice.TileWidth*81-screenW) CreateSprite(LEVEL,TYPE_LOBSTERPOPUPFIRE,LARGE,posX+screenW,posY,0,0,1,HitPoints,pData.SCSpr_25Points);
							if (posX==pDevice.TileWidth*106-screenW) CreateSprite(LEVEL,TYPE_LOBSTERPOPUPFIRE,LARGE,posX+screenW,posY,0,0,1,HitPoints,pData.SCSpr_25Points);
							
							//shark popup !
							HitPoints = 4;
							posY = pDevice.TileHeight*(MapHeightInTiles-6);
							if (posX==pDevice.TileWidth*41-screenW) CreateSprite(LEVEL,TYPE_SHARKPOPUPFIRE,LARGE,posX+screenW,posY,0,0,1,HitPoints,pData.SCSpr_50Points);												
							if (posX==pDevice.TileWidth*97-screenW) CreateSprite(LEVEL,TYPE_SHARKPOPUPFIRE,LARGE,posX+screenW,posY,0,0,1,HitPoints,pData.SCSpr_50Points);							
							if (posX==pDevice.TileWidth*137-screenW) CreateSprite(LEVEL,TYPE_SHARKPOPUPFIRE,LARGE,posX+screenW,posY,0,0,1,HitPoints,pData.SCSpr_50Points);							
							
							//crabs walkin' !
							HitPoints = 3;
							posY = pDevice.TileHeight*(MapHeightInTiles-5);
							if (posX==pDevice.TileWidth*6) 			CreateSprite(LEVEL,TYPE_CRABWALK,LARGE,posX+screenW,posY,0,0,1,HitPoints,pData.SCSpr_100Points);
							if (posX==pDevice.TileWidth*15) 		CreateSprite(LEVEL,TYPE_CRABWALK,LARGE,posX+screenW,posY,0,0,1,HitPoints,pData.SCSpr_100Points);
							if (posX==pDevice.TileWidth*45) 		CreateSprite(LEVEL,TYPE_CRABWALK,LARGE,posX+screenW,posY,0,0,1,HitPoints,pData.SCSpr_100Points);
							if (posX==pDevice.TileWidth*60) 		CreateSprite(LEVEL,TYPE_CRABWALK,LARGE,posX+screenW,posY,0,0,1,HitPoints,pData.SCSpr_100Points);
							if (posX==pDevice.TileWidth*70) 		CreateSprite(LEVEL,TYPE_CRABWALK,LARGE,posX+screenW,posY,0,0,1,HitPoints,pData.SCSpr_100Points);
							if (posX==pDevice.TileWidth*100) 		CreateSprite(LEVEL,TYPE_CRABWALK,LARGE,posX+screenW,posY,0,0,1,HitPoints,pData.SCSpr_100Points);
							if (posX==pDevice.TileWidth*136) 		CreateSprite(LEVEL,TYPE_CRABWALK,LARGE,posX+screenW,posY,0,0,1,HitPoints,pData.SCSpr_100Points);

							// A second group of crabs walks one tile lower, on row 7.
							posY = pDevice.TileHeight*(MapHeightInTiles-4);
							if (posX==pDevice.TileWidth*23) 		CreateSprite(LEVEL,TYPE_CRABWALK,LARGE,posX+screenW,posY,0,0,1,HitPoints,pData.SCSpr_100Points);
							if (posX==pDevice.TileWidth*40) 		CreateSprite(LEVEL,TYPE_CRABWALK,LARGE,posX+screenW,posY,0,0,1,HitPoints,pData.SCSpr_100Points);
							if (posX==pDevice.TileWidth*63) 		CreateSprite(LEVEL,TYPE_CRABWALK,LARGE,posX+screenW,posY,0,0,1,HitPoints,pData.SCSpr_100Points);
							if (posX==pDevice.TileWidth*67) 		CreateSprite(LEVEL,TYPE_CRABWALK,LARGE,posX+screenW,posY,0,0,1,HitPoints,pData.SCSpr_100Points);
							if (posX==pDevice.TileWidth*75) 		CreateSprite(LEVEL,TYPE_CRABWALK,LARGE,posX+screenW,posY,0,0,1,HitPoints,pData.SCSpr_100Points);
							if (posX==pDevice.TileWidth*79) 		CreateSprite(LEVEL,TYPE_CRABWALK,LARGE,posX+screenW,posY,0,0,1,HitPoints,pData.SCSpr_100Points);
							if (posX==pDevice.TileWidth*90) 		CreateSprite(LEVEL,TYPE_CRABWALK,LARGE,posX+screenW,posY,0,0,1,HitPoints,pData.SCSpr_100Points);
							if (posX==pDevice.TileWidth*95) 		CreateSprite(LEVEL,TYPE_CRABWALK,LARGE,posX+screenW,posY,0,0,1,HitPoints,pData.SCSpr_100Points);
							if (posX==pDevice.TileWidth*110) 		CreateSprite(LEVEL,TYPE_CRABWALK,LARGE,posX+screenW,posY,0,0,1,HitPoints,pData.SCSpr_100Points);
							if (posX==pDevice.TileWidth*120) 		CreateSprite(LEVEL,TYPE_CRABWALK,LARGE,posX+screenW,posY,0,0,1,HitPoints,pData.SCSpr_100Points);							
														
							//cannon fire!
							HitPoints = 3;
							posY = pDevice.TileHeight*(MapHeightInTiles-6);
							// Cannon shots are small common-bank sprites whose drops rise in value
							// from 25 to 500 points along the row.
							if (posX==pDevice.TileWidth*114-screenW) CreateSprite(COMMON,TYPE_CANNONFIRE,SMALL,posX+screenW,posY+pDevice.TileHeight,0,0,1,HitPoints,pData.SCSpr_25Points);													
							if (posX==pDevice.TileWidth*116-screenW) CreateSprite(COMMON,TYPE_CANNONFIRE,SMALL,posX+screenW,posY+pDevice.TileHeight+(pDevice.TileHeight>>1),0,0,1,HitPoints,pData.SCSpr_50Points);													
							if (posX==pDevice.TileWidth*118-screenW) CreateSprite(COMMON,TYPE_CANNONFIRE,SMALL,posX+screenW,posY+pDevice.TileHeight+(pDevice.TileHeight>>1),0,0,1,HitPoints,pData.SCSpr_100Points);													
							if (posX==pDevice.TileWidth*120-screenW) CreateSprite(COMMON,TYPE_CANNONFIRE,SMALL,posX+screenW,posY+pDevice.TileHeight,0,0,1,HitPoints,pData.SCSpr_250Points);													
							if (posX==pDevice.TileWidth*122-screenW) CreateSprite(COMMON,TYPE_CANNONFIRE,SMALL,posX+screenW,posY+pDevice.TileHeight-(pDevice.TileHeight>>1),0,0,1,HitPoints,pData.SCSpr_500Points);													
							
	                    //tommybuddies
	                    HitPoints = 3;
	                    // Level 2 buddies sit half a tile lower than tile row 5.
	                    posY = pDevice.TileHeight*(MapHeightInTiles-6) + (pDevice.TileHeight>>1);   //note y adjust
	                    if (posX==pDevice.TileWidth*35)         CreateSprite(COMMON,TYPE_TOMATOBUDDIECAGED,LARGE,posX+screenW,posY,0,0,1,HitPoints,pData.SCSpr_Ammo);
	                    if (posX==pDevice.TileWidth*55)         CreateSprite(COMMON,TYPE_TOMATOBUDDIECAGED,LARGE,posX+screenW,posY,0,0,1,HitPoints,pData.SCSpr_1000Points);
	                    if (posX==pDevice.TileWidth*81)         CreateSprite(COMMON,TYPE_TOMATOBUDDIECAGED,LARGE,posX+screenW,posY,0,0,1,HitPoints,pData.SCSpr_Energy);
	                    if (posX==pDevice.TileWidth*115)        CreateSprite(COMMON,TYPE_TOMATOBUDDIECAGED,LARGE,posX+screenW,posY,0,0,1,HitPoints,pData.SCSpr_Shield);
                                 
						//big dude parrot
						posY = pDevice.TileHeight*(MapHeightInTiles-10); 
						// The parrot boss is four large sprites side by side, one large width
						// apart, triggered half a tile height before tile 139.
						if (posX == pDevice.TileWidth*139-(pDevice.TileHeight>>1))
						{
							bossAnimSpeed=4;
							CreateSprite(LEVEL, TYPE_BOSSPARROT_A, LARGE, posX+screenW+pDevice.SpriteLargeWidth*0, posY, 0, 0, bossAnimSpeed, 0,0);					
							CreateSprite(LEVEL, TYPE_BOSSPARROT_B, LARGE, posX+screenW+pDevice.SpriteLargeWidth*1, posY, 0, 0, bossAnimSpeed, 0,0);
							CreateSprite(LEVEL, TYPE_BOSSPARROT_C, LARGE, posX+screenW+pDevice.SpriteLargeWidth*2, posY, 0, 0, bossAnimSpeed, 0,0);					
							CreateSprite(LEVEL, TYPE_BOSSPARROT_D, LARGE, posX+screenW+pDevice.SpriteLargeWidth*3, posY, 0, 0, bossAnimSpeed, 0,0);					
						}				
									
						//test if boss fires and drop a parrot
						if (BossFireFlag==true)
						{
							//check no other parrots on this boss!
							if (BossFired==false)
							{	
								posX=BossFireXOrg+(pDevice.SpriteLargeWidth>>1);
								posY=BossFireYOrg;
								// The dropped parrot uses an AnimSpeed of 0, so its sequence moves
								// on every frame.
								CreateSprite(LEVEL, TYPE_BOSSPARROT, LARGE, posX, posY, 0, 0, 0, 0,0);												
								BossFired = true;
							}
						}
						break;

						case 3:						
							//clown bubble fire !
							HitPoints = 2;
							// Bubbles use an AnimSpeed of 2, changing image every third frame.
							posY = pDevice.TileHeight*(MapHeightInTiles-8);
							if (posX==pDevice.TileWidth*6) 		CreateSprite(LEVEL,TYPE_CLOWNBUBBLEFIRE,LARGE,posX+screenW,posY,0,0,2,HitPoints,pData.SCSpr_50Points);
							if (posX==pDevice.TileWidth*40) 	CreateSprite(LEVEL,TYPE_CLOWNBUBBLEFIRE,LARGE,posX+screenW,posY,0,0,2,HitPoints,pData.SCSpr_50Points);							
							if (posX==pDevice.TileWidth*43) 	CreateSprite(LEVEL,TYPE_CLOWNBUBBLEFIRE,LARGE,posX+screenW,posY,0,0,2,HitPoints,pData.SCSpr_50Points);
							if (posX==pDevice.TileWidth*49) 	CreateSprite(LEVEL,TYPE_CLOWNBUBBLEFIRE,LARGE,posX+screenW,posY,0,0,2,HitPoints,pData.SCSpr_50Points);
							if (posX==pDevice.TileWidth*52) 	CreateSprite(LEVEL,TYPE_CLOWNBUBBLEFIRE,LARGE,posX+screenW,posY,0,0,2,HitPoints,pData.SCSpr_50Points);
							if (posX==pDevice.TileWidth*55) 	CreateSprite(LEVEL,TYPE_CLOWNBUBBLEFIRE,LARGE,posX+screenW,posY,0,0,2,HitPoints,pData.SCSpr_50Points);
							if (posX==pDevice.TileWidth*80) 	CreateSprite(LEVEL,TYPE_CLOWNBUBBLEFIRE,LARGE,posX+screenW,posY,0,0,2,HitPoints,pData.SCSpr_50Points);							
							if (posX==pDevice.TileWidth*109) 	CreateSprite(LEVEL,TYPE_CLOWNBUBBLEFIRE,LARGE,posX+screenW,posY,0,0,2,HitPoints,pData.SCSpr_50Points);
							if (posX==pDevice.TileWidth*112) 	CreateSprite(LEVEL,TYPE_CLOWNBUBBLEFIRE,LARGE,posX+screenW,posY,0,0,2,HitPoints,pData.SCSpr_50Points);
							if (posX==pDevice.TileWidth*115) 	CreateSprite(LEVEL,TYPE_CLOWNBUBBLEFIRE,LARGE,posX+screenW,posY,0,0,2,HitPoints,pData.SCSpr_50Points);
							if (posX==pDevice.TileWidth*119) 	CreateSprite(LEVEL,TYPE_CLOWNBUBBLEFIRE,LARGE,posX+screenW,posY,0,0,2,HitPoints,pData.SCSpr_50Points);							
							if (posX==pDevice.TileWidth*121) 	CreateSprite(LEVEL,TYPE_CLOWNBUBBLEFIRE,LARGE,posX+screenW,posY,0,0,2,HitPoints,pData.SCSpr_50Points);							
							if (posX==pDevice.TileWidth*125) 	CreateSprite(LEVEL,TYPE_CLOWNBUBBLEFIRE,LARGE,posX+screenW,posY,0,0,2,HitPoints,pData.SCSpr_50Points);							
								
							//clown popup balloon fire !
							HitPoints = 3;
							// Balloons spawn half a tile above tile row 1.
							posY = pDevice.TileHeight*(MapHeightInTiles-10)-(pDevice.TileHeight>>1);
							if (posX==pDevice.TileWidth*15) 		CreateSprite(LEVEL,TYPE_CLOWNBALLOONFIRE,LARGE,posX+screenW,posY,0,0,1,HitPoints,pData.SCSpr_100Points);
							if (posX==pDevice.TileWidth*37) 		CreateSprite(LEVEL,TYPE_CLOWNBALLOONFIRE,LARGE,posX+screenW,posY,0,0,1,HitPoints,pData.SCSpr_100Points);
							if (posX==pDevice.TileWidth*83) 		CreateSprite(LEVEL,TYPE_CLOWNBALLOONFIRE,LARGE,posX+screenW,posY,0,0,1,HitPoints,pData.SCSpr_100Points);
							if (posX==pDevice.TileWidth*95) 		CreateSprite(LEVEL,TYPE_CLOWNBALLOONFIRE,LARGE,posX+screenW,posY,0,0,1,HitPoints,pData.SCSpr_100Points);
							
							//clowns walkin' !
							HitPoints = 4;
							posY = pDevice.TileHeight*(MapHeightInTiles-7);
							// Walking clowns trigger half a tile past each tile mark.
							if (posX==pDevice.TileWidth*54+(pDevice.TileWidth>>1)) 		CreateSprite(LEVEL,TYPE_CLOWNWALK,LARGE,posX+screenW,posY,0,0,1,HitPoints,pData.SCSpr_100Points);
							if (posX==pDevice.TileWidth*67+(pDevice.TileWidth>>1)) 		CreateSprite(LEVEL,TYPE_CLOWNWALK,LARGE,posX+screenW,posY,0,0,1,HitPoints,pData.SCSpr_100Points);
							if (posX==pDevice.TileWidth*73+(pDevice.TileWidth>>1)) 		CreateSprite(LEVEL,TYPE_CLOWNWALK,LARGE,posX+screenW,posY,0,0,1,HitPoints,pData.SCSpr_100Points);
							if (posX==pDevice.TileWidth*97+(pDevice.TileWidth>>1)) 		CreateSprite(LEVEL,TYPE_CLOWNWALK,LARGE,posX+screenW,posY,0,0,1,HitPoints,pData.SCSpr_100Points);
							if (posX==pDevice.TileWidth*100+(pDevice.TileWidth>>1)) 	CreateSprite(LEVEL,TYPE_CLOWNWALK,LARGE,posX+screenW,posY,0,0,1,HitPoints,pData.SCSpr_100Points);
							if (posX==pDevice.TileWidth*104+(pDevice.TileWidth>>1)) 	CreateSprite(LEVEL,TYPE_CLOWNWALK,LARGE,posX+screenW,posY,0,0,1,HitPoints,pData.SCSpr_100Points);
							if (posX==pDevice.TileWidth*115+(pDevice.TileWidth>>1)) 	CreateSprite(LEVEL,TYPE_CLOWNWALK,LARGE,posX+screenW,posY,0,0,1,HitPoints,pData.SCSpr_100Points);
							if (posX==pDevice.TileWidth*125+(pDevice.TileWidth>>1)) 	CreateSprite(LEVEL,TYPE_CLOWNWALK,LARGE,posX+screenW,posY,0,0,1,HitPoints,pData.SCSpr_100Points);
							if (posX==pDevice.TileWidth*132+(pDevice.TileWidth>>1)) 	CreateSprite(LEVEL,TYPE_CLOWNWALK,LARGE,posX+screenW,posY,0,0,1,HitPoints,pData.SCSpr_100Points);
							
							//clowns drain it !
							HitPoints = 5;
							posY = pDevice.TileHeight*(MapHeightInTiles-5);
							if (posX==pDevice.TileWidth*5) 		CreateSprite(LEVEL,TYPE_CLOWNDRAINFIRE,LARGE,posX+screenW,posY,0,0,1,HitPoints,pData.SCSpr_25Points);							
							if (posX==pDevice.TileWidth*36) 	CreateSprite(LEVEL,TYPE_CLOWNDRAINFIRE,LARGE,posX+screenW,posY,0,0,1,HitPoints,pData.SCSpr_50Points);							
							if (posX==pDevice.TileWidth*49) 	CreateSprite(LEVEL,TYPE_CLOWNDRAINFIRE,LARGE,posX+screenW,posY,0,0,1,HitPoints,pData.SCSpr_100Points);							
							if (posX==pDevice.TileWidth*57) 	CreateSprite(LEVEL,TYPE_CLOWNDRAINFIRE,LARGE,posX+screenW,posY,0,0,1,HitPoints,pData.SCSpr_250Points);							
							if (posX==pDevice.TileWidth*119) 	CreateSprite(LEVEL,TYPE_CLOWNDRAINFIRE,LARGE,posX+screenW,posY,0,0,1,HitPoints,pData.SCSpr_500Points);							
							
							//train it !
							HitPoints = 10;
							posY = pDevice.TileHeight*(MapHeightInTiles-7);
							// Trains take 10 hit points, which one grenade's 15 damage already
							// covers, and hold each image for four frames.
							if (posX==pDevice.TileWidth*31-screenW) 	CreateSprite(LEVEL,TYPE_TRAIN,LARGE,posX+screenW,posY,0,0,3,HitPoints,pData.SCSpr_1000Points);							
							if (posX==pDevice.TileWidth*96-screenW) 	CreateSprite(LEVEL,TYPE_TRAIN,LARGE,posX+screenW,posY,0,0,3,HitPoints,pData.SCSpr_1000Points);							
							if (posX==pDevice.TileWidth*100-screenW) 	CreateSprite(LEVEL,TYPE_TRAIN,LARGE,posX+screenW,posY,0,0,3,HitPoints,pData.SCSpr_1000Points);							

							//clown popup fire !
							HitPoints = 4;
							posY = pDevice.TileHeight*(MapHeightInTiles-9);							
							// Clown popups are small common sprites; each one's height is set on
							// its own line before its trigger.
							if (posX==pDevice.TileWidth*8) 	CreateSprite(COMMON,TYPE_CLOWNPOPUPFIRE,SMALL,posX+screenW,posY+pDevice.TileHeight,0,0,2,HitPoints,pData.SCSpr_250Points);							
							posY = pDevice.TileHeight*(MapHeightInTiles-8)-(pDevice.TileHeight>>1);
							if (posX==pDevice.TileWidth*27) 	CreateSprite(COMMON,TYPE_CLOWNPOPUPFIRE,SMALL,posX+screenW,posY+pDevice.TileHeight,0,0,2,HitPoints,pData.SCSpr_250Points);							
							posY = pDevice.TileHeight*(MapHeightInTiles-8)-(pDevice.TileHeight>>1);
							if (posX==pDevice.TileWidth*45) 	CreateSprite(COMMON,TYPE_CLOWNPOPUPFIRE,SMALL,posX+screenW,posY+pDevice.TileHeight,0,0,2,HitPoints,pData.SCSpr_250Points);							
							posY = pDevice.TileHeight*(MapHeightInTiles-8)-(pDevice.TileHeight>>1);
							if (posX==pDevice.TileWidth*71) 	CreateSprite(COMMON,TYPE_CLOWNPOPUPFIRE,SMALL,posX+screenW,posY+pDevice.TileHeight,0,0,2,HitPoints,pData.SCSpr_250Points);							
								
							//tommybuddies
		 					HitPoints = 3;
							posY = pDevice.TileHeight*(MapHeightInTiles-6)+(pDevice.TileHeight>>1);
							if (posX==pDevice.TileWidth*23) 		CreateSprite(COMMON,TYPE_TOMATOBUDDIECAGED,LARGE,posX+screenW,posY,0,0,1,HitPoints,pData.SCSpr_Grenade);
							if (posX==pDevice.TileWidth*52) 		CreateSprite(COMMON,TYPE_TOMATOBUDDIECAGED,LARGE,posX+screenW,posY,0,0,1,HitPoints,pData.SCSpr_Ammo);
							if (posX==pDevice.TileWidth*79) 		CreateSprite(COMMON,TYPE_TOMATOBUDDIECAGED,LARGE,posX+screenW,posY,0,0,1,HitPoints,pData.SCSpr_Energy);

							//big dude clownfish
							posY = pDevice.TileHeight*(MapHeightInTiles-9); 
							if (posX == pDevice.TileWidth*141-(pDevice.TileHeight>>1))
							{
								// The clown boss animates every frame. Level 3 has no
								// fire-handshake block, so its parts hurt only through the random
								// roll.
								bossAnimSpeed=0;
								CreateSprite(LEVEL, TYPE_BOSSCLOWN_TL, LARGE, posX+screenW, posY, 0, 0, bossAnimSpeed, 0,0);					
								CreateSprite(LEVEL, TYPE_BOSSCLOWN_TR, LARGE, posX+screenW+pDevice.SpriteLargeWidth, posY, 0, 0, bossAnimSpeed, 0,0);
								CreateSprite(LEVEL, TYPE_BOSSCLOWN_BL, LARGE, posX+screenW, posY+pDevice.SpriteLargeHeight, 0, 0, bossAnimSpeed, 0,0);					
								CreateSprite(LEVEL, TYPE_BOSSCLOWN_BR, LARGE, posX+screenW+pDevice.SpriteLargeWidth, posY+pDevice.SpriteLargeHeight, 0, 0, bossAnimSpeed, 0,0);					
							}								
						break;							

						default:
							break;							
					}//end case
					
					//time thingy for pause
					MonsterTime = System.currentTimeMillis();
				}//end if					
			}//end method	
			
			//generic create sprite method
			public static void CreateSprite(int Bank, int Type, int Size, int XPos, int YPos, int XVel, int YVel, int AnimSpeed, int HitPoints, int Contain)
			{
				// Takes the lowest free row below the three reserved ones. If rows 0 to 28 are all
				// in use, the request is dropped with no error.
				int SpriteNum = 0;
				
				// check slots up to crosshair to find spare
				while (SpriteNum < MaxSprites-3)
				{
					// Only the listed columns are written; SprFrame, SprFrameCounter, SprDelay,
					// SprDir and SprFlash keep the values left in the free row, which DeleteSprite
					// set to 0.
					if (Sprite[SpriteNum][SprType] == 0)
					{
						Sprite[SpriteNum][SprSlot] = SpriteNum;
						Sprite[SpriteNum][SprBank] = Bank;
						Sprite[SpriteNum][SprType] = Type;
						Sprite[SpriteNum][SprSize] = Size;
						Sprite[SpriteNum][SprXPos] = XPos;
						Sprite[SpriteNum][SprYPos] = YPos;
						Sprite[SpriteNum][SprXVel] = XVel;
						Sprite[SpriteNum][SprYVel] = YVel;						
						Sprite[SpriteNum][SprAnimSpeed] = AnimSpeed;
						Sprite[SpriteNum][SprHitPoints] = HitPoints;
						Sprite[SpriteNum][SprContain] = Contain;
						
						//found a free slot, stop searching
						SpriteNum = MaxSprites-3;
					}//end if
					
					// After a fill, SpriteNum was set to MaxSprites-3, so this increment ends the
					// loop.
					SpriteNum++;
				}//end while				
			}//end method
			
			//generic delete sprite method - assumes no messy linked sprites
			public static void DeleteSprite(int Slot)
			{
	 			// Every column is zeroed, so the row reads as free (SprType OFF) and starts clean
	 			// for the next CreateSprite.
	 			Sprite[Slot][SprSlot] = 0;
	 			Sprite[Slot][SprBank] = 0;
	 			Sprite[Slot][SprType] = OFF;
	 			Sprite[Slot][SprSize] = 0;
	 			Sprite[Slot][SprXPos] = 0;
	 			Sprite[Slot][SprYPos] = 0;
				Sprite[Slot][SprXVel] = 0;	 			
				Sprite[Slot][SprYVel] = 0;
				Sprite[Slot][SprDir] = 0;
	 			Sprite[Slot][SprFrame] = 0;
				Sprite[Slot][SprFrameCounter] = 0;
				Sprite[Slot][SprAnimSpeed] = 0;
				Sprite[Slot][SprDelay] = 0;
				Sprite[Slot][SprFlash] = 0;
				Sprite[Slot][SprHitPoints] = 0;				
				Sprite[Slot][SprContain] = 0;
			}//end method
			
			/**
			 * Resolves one shot, or one grenade pass, against rows 0 to 28. It runs when fire
			 * (JoyStick 5) is held past FireRate while alive and unpaused, and also whenever a
			 * grenade flag is set, which skips the rate and state tests.
			 */
			public static void FireWeapon()
			{
				//JoyStick=0 normal JoyStick=5 firebut pushed
				if (GrenadeDamageFlag || GrenadeExplodeFlag || (pCanvas.JoyStick==5 && System.currentTimeMillis() - FireTime > FireRate && PlayerLostLife==false && PlayerDeadFlag==false && pCanvas.PauseFlag==false))
				{		
					//fire weapon
					posX = Sprite[CrossHairSprite][SprXPos]+((pDevice.SpriteLargeWidth>>1)-(pDevice.SpriteSmallWidth>>1));
					// Smoke starts at the centre of the crosshair, half a small width left of its
					// midpoint and a small height above its centre.
					posY = Sprite[CrossHairSprite][SprYPos]+((pDevice.SpriteLargeHeight>>1)-(pDevice.SpriteSmallHeight));
					
					CreateSprite(COMMON,TYPE_SMOKE,SMALL,posX,posY,0,0,2,0,0);
				
					// With GrenadeDamageFlag set, every target type counts as hit; otherwise only
					// targets whose box overlaps the crosshair do.
					for (int SpriteNum=0; SpriteNum<MaxSprites-3; SpriteNum++)
					{							
						//only monsters, bosses and caged buddies can be hit
						if(Sprite[SpriteNum][SprType]!=OFF && Sprite[SpriteNum][SprType]<=TYPE_TOMATOBUDDIECAGED)
						{		
							//grenade damage hits all, otherwise test against crosshair
							if (GrenadeDamageFlag || SpriteCollisionWeapon(Sprite[CrossHairSprite][SprXPos],Sprite[CrossHairSprite][SprYPos],Sprite[SpriteNum][SprXPos],Sprite[SpriteNum][SprYPos],Sprite[SpriteNum][SprType])==true)							
							{				
								//found target so ...blow it up if it has no hitpoints
								if (Sprite[SpriteNum][SprType] == TYPE_BOSSLEMON_TL ||
									Sprite[SpriteNum][SprType] == TYPE_BOSSLEMON_TR ||
									Sprite[SpriteNum][SprType] == TYPE_BOSSLEMON_BL ||
									Sprite[SpriteNum][SprType] == TYPE_BOSSLEMON_BR ||									
									Sprite[SpriteNum][SprType] == TYPE_BOSSPARROT_A ||
									Sprite[SpriteNum][SprType] == TYPE_BOSSPARROT_B ||
									Sprite[SpriteNum][SprType] == TYPE_BOSSPARROT_C ||
									Sprite[SpriteNum][SprType] == TYPE_BOSSPARROT_D ||									
									Sprite[SpriteNum][SprType] == TYPE_BOSSCLOWN_TL ||
									Sprite[SpriteNum][SprType] == TYPE_BOSSCLOWN_TR ||
									Sprite[SpriteNum][SprType] == TYPE_BOSSCLOWN_BL ||
									Sprite[SpriteNum][SprType] == TYPE_BOSSCLOWN_BR 									
									)
								{
									//boss hitpoints are held per level
									switch(pCanvas.Level)
									{
										case 1:
											// While the boss has hit points each hit removes
											// WeaponPower: from 40 at power 1, the 40th hit
											// reaches 0 and the 41st destroys it. A grenade pass
											// (GrenadeDamageFlag) destroys it at once.
											if (BossLemonHitPoints>0 && GrenadeDamageFlag==false) BossLemonHitPoints -= WeaponPower;
											else
											{
												for (int BossSpriteNum=0; BossSpriteNum<MaxSprites-3; BossSpriteNum++)
												{																						
													if (Sprite[BossSpriteNum][SprType] == TYPE_BOSSLEMON_TL)
													{
														// The top-left part's position becomes the centre of
														// the boss explosion sequence.
														BossExplodeXOrg = Sprite[BossSpriteNum][SprXPos];
														BossExplodeYOrg = Sprite[BossSpriteNum][SprYPos];
														DeleteSprite(Sprite[BossSpriteNum][SprSlot]);
													}
													else if (Sprite[BossSpriteNum][SprType] == TYPE_BOSSLEMON_TR) DeleteSprite(Sprite[BossSpriteNum][SprSlot]);
													else if (Sprite[BossSpriteNum][SprType] == TYPE_BOSSLEMON_BL) DeleteSprite(Sprite[BossSpriteNum][SprSlot]);
													else if (Sprite[BossSpriteNum][SprType] == TYPE_BOSSLEMON_BR) DeleteSprite(Sprite[BossSpriteNum][SprSlot]);	
													else if (Sprite[BossSpriteNum][SprType] == TYPE_BOSSLOLLY) DeleteSprite(Sprite[BossSpriteNum][SprSlot]);
													// Deleting every part at once means the outer loop
													// then sees those rows as OFF, so the boss is
													// destroyed only once per pass.
													BossDead = true;	//explode the parts
												}//end for
											}//end else																				
										break;

										case 2:																					
											if (BossParrotHitPoints>0 && GrenadeDamageFlag==false) BossParrotHitPoints -= WeaponPower;
											else
											{
												for (int BossSpriteNum=0; BossSpriteNum<MaxSprites-3; BossSpriteNum++)
												{																						
													if (Sprite[BossSpriteNum][SprType] == TYPE_BOSSPARROT_A) DeleteSprite(Sprite[BossSpriteNum][SprSlot]);
													else if (Sprite[BossSpriteNum][SprType] == TYPE_BOSSPARROT_B) 
													{
														// For the parrot boss the second part's position
														// seeds the explosions.
														BossExplodeXOrg = Sprite[BossSpriteNum][SprXPos];
														BossExplodeYOrg = Sprite[BossSpriteNum][SprYPos];
														DeleteSprite(Sprite[BossSpriteNum][SprSlot]);
													}
													else if (Sprite[BossSpriteNum][SprType] == TYPE_BOSSPARROT_C) DeleteSprite(Sprite[BossSpriteNum][SprSlot]);
													else if (Sprite[BossSpriteNum][SprType] == TYPE_BOSSPARROT_D) DeleteSprite(Sprite[BossSpriteNum][SprSlot]);
													else if (Sprite[BossSpriteNum][SprType] == TYPE_BOSSPARROT) DeleteSprite(Sprite[BossSpriteNum][SprSlot]);	
													BossDead = true;	//explode the parts
												}//end for
											}//end else										
										break;

										case 3:																					
											if (BossClownHitPoints>0 && GrenadeDamageFlag==false) BossClownHitPoints -= WeaponPower;
											else
											{
												for (int BossSpriteNum=0; BossSpriteNum<MaxSprites-3; BossSpriteNum++)
												{																						
													if (Sprite[BossSpriteNum][SprType] == TYPE_BOSSCLOWN_TL) 
													{
														BossExplodeXOrg = Sprite[BossSpriteNum][SprXPos];
														BossExplodeYOrg = Sprite[BossSpriteNum][SprYPos];
														DeleteSprite(Sprite[BossSpriteNum][SprSlot]);														
													}
													else if (Sprite[BossSpriteNum][SprType] == TYPE_BOSSCLOWN_TR) DeleteSprite(Sprite[BossSpriteNum][SprSlot]);
													else if (Sprite[BossSpriteNum][SprType] == TYPE_BOSSCLOWN_BL) DeleteSprite(Sprite[BossSpriteNum][SprSlot]);
													else if (Sprite[BossSpriteNum][SprType] == TYPE_BOSSCLOWN_BR) DeleteSprite(Sprite[BossSpriteNum][SprSlot]);
													BossDead = true;	//explode the parts
												}//end for
											}//end else										
										break;
									}//end switch																				
								}//end if
								else if (Sprite[SpriteNum][SprHitPoints]>0) 
								{
									// Ordinary targets need one more hit after their points run
									// out: 3 points at power 1 take three hits to reach 0 and a
									// fourth to destroy, and at power 2 they go 3, 1, -1 and die
									// on the third hit.
									pMain.Sprite[SpriteNum][pMain.SprHitPoints] -= WeaponPower;
								}//end if
								else
								{	
									//just make a new Sprite at target position
									if (Sprite[SpriteNum][SprSize] == SMALL)
									{										
										// Small targets place the explosion half a small width to
										// the left; large ones half a small height lower.
										posX = Sprite[SpriteNum][SprXPos]-(pDevice.SpriteSmallWidth>>1);
										posY = Sprite[SpriteNum][SprYPos];
									}
									else 
									{										
										posX = Sprite[SpriteNum][SprXPos];
										posY = Sprite[SpriteNum][SprYPos]+(pDevice.SpriteSmallHeight>>1);
									}								
									
									//if tommybuddie free him
									if (Sprite[SpriteNum][SprType] == TYPE_TOMATOBUDDIECAGED) Sprite[SpriteNum][SprType] = TYPE_TOMATOBUDDIEFREE;
									else CreateSprite(COMMON,TYPE_EXPLODE,LARGE,posX,posY,0,0,1,0,0);
									
									//check for 'Contain' and spawn the collectible
									if (Sprite[SpriteNum][SprContain] > 0)
									{	
										// The drop starts moving up at MoveSpeed pixels per frame
										// (MoveSpeed<<8 in 1/256 units), and gravity then brings
										// it down.
										int BonusUpVel = -(pDevice.MoveSpeed<<8);

										// The drop type comes from the numeric value of
										// SprContain; values outside 1-5 and 32-38 spawn nothing.
										switch(Sprite[SpriteNum][SprContain])
										{
											case 1:
												CreateSprite(COMMON,TYPE_PICKUP_1UP,SMALL,posX+(pDevice.SpriteSmallWidth>>1),posY+pDevice.SpriteSmallHeight,0,BonusUpVel,0,0,0);
											break;

											case 2:
												CreateSprite(COMMON,TYPE_PICKUP_ENERGY,SMALL,posX+(pDevice.SpriteSmallWidth>>1),posY+pDevice.SpriteSmallHeight,0,BonusUpVel,0,0,0);
											break;

											case 3:
												CreateSprite(COMMON,TYPE_PICKUP_AMMO,SMALL,posX+(pDevice.SpriteSmallWidth>>1),posY+pDevice.SpriteSmallHeight,0,BonusUpVel,0,0,0);
											break;

											case 4:
												CreateSprite(COMMON,TYPE_PICKUP_GRENADE,SMALL,posX+(pDevice.SpriteSmallWidth>>1),posY+pDevice.SpriteSmallHeight,0,BonusUpVel,0,0,0);
											break;
	
											case 5:
												CreateSprite(COMMON,TYPE_PICKUP_SHIELD,SMALL,posX+(pDevice.SpriteSmallWidth>>1),posY+pDevice.SpriteSmallHeight,0,BonusUpVel,0,0,0);
											break;

											//bonus points
											case 32:
												CreateSprite(COMMON,TYPE_10POINTS,SMALL,posX+(pDevice.SpriteSmallWidth>>1),posY+pDevice.SpriteSmallHeight,0,BonusUpVel,0,0,0);
												// Score is added when the target dies; the points
												// sprite only shows it.
												pCanvas.Score+=10;
											break;
										
											case 33:
												CreateSprite(COMMON,TYPE_25POINTS,SMALL,posX+(pDevice.SpriteSmallWidth>>1),posY+pDevice.SpriteSmallHeight,0,BonusUpVel,0,0,0);
												pCanvas.Score+=25;
											break;

											case 34:
												CreateSprite(COMMON,TYPE_50POINTS,SMALL,posX+(pDevice.SpriteSmallWidth>>1),posY+pDevice.SpriteSmallHeight,0,BonusUpVel,0,0,0);
												pCanvas.Score+=50;
											break;

											case 35:
												CreateSprite(COMMON,TYPE_100POINTS,SMALL,posX+(pDevice.SpriteSmallWidth>>1),posY+pDevice.SpriteSmallHeight,0,BonusUpVel,0,0,0);
												pCanvas.Score+=100;
											break;

											case 36:
												CreateSprite(COMMON,TYPE_250POINTS,SMALL,posX+(pDevice.SpriteSmallWidth>>1),posY+pDevice.SpriteSmallHeight,0,BonusUpVel,0,0,0);
												pCanvas.Score+=250;
											break;

											case 37:
												CreateSprite(COMMON,TYPE_500POINTS,SMALL,posX+(pDevice.SpriteSmallWidth>>1),posY+pDevice.SpriteSmallHeight,0,BonusUpVel,0,0,0);
												pCanvas.Score+=500;
											break;

											case 38:
												CreateSprite(COMMON,TYPE_1000POINTS,SMALL,posX+(pDevice.SpriteSmallWidth>>1),posY+pDevice.SpriteSmallHeight,0,BonusUpVel,0,0,0);
												pCanvas.Score+=1000;
											break;
										}//end a switch containment type
									}//end if

									// The freed buddy keeps its row and goes on being drawn;
									// everything else destroyed here is removed.
									if (Sprite[SpriteNum][SprType] != TYPE_TOMATOBUDDIEFREE) DeleteSprite(Sprite[SpriteNum][SprSlot]);
								}//end else
							}//end if						
						}//end if
					}//end for
					
					//time thingy for pause
					FireTime = System.currentTimeMillis();	
				}//end if

				// Cleared on every call, so a grenade's damage pass lasts for one FireWeapon call
				// only.
				GrenadeDamageFlag = false;
			}//end method
			
			//generic sprite collision script
			public static boolean SpriteCollisionWeapon(int x1, int y1, int x2, int y2, int Type)
			{	
				//define rectangles using module size
				//FineX and Y drastically change shape of collision rect
				int FineX = pDevice.SpriteSmallWidth>>1;
				// The crosshair's box is the large frame shrunk by half a small width on each side
				// and by a small height at top and bottom. The target's box starts a small height
				// down and keeps the full large width, even for small targets.
				int FineY = pDevice.SpriteSmallHeight;
				 				
				if (Type!=OFF)
				{											
					// With SmallWidth 8, SmallHeight 8 and a 32-pixel large sprite, a crosshair at
					// (100,50) covers x 108 to 124 and y 58 to 74; edges that only touch do not
					// count.
					Rect1Top = y1+FineY;
					Rect1Bottom = y1+pDevice.SpriteLargeHeight-FineY;
					Rect1Left = x1+FineX;
					Rect1Right = x1+pDevice.SpriteLargeWidth-FineX;					
					Rect2Top = y2+FineY;
					Rect2Bottom = y2+pDevice.SpriteLargeHeight;
					Rect2Left = x2;
					Rect2Right = x2+pDevice.SpriteLargeWidth;			
					
					//now make check
					if ((Rect1Top<Rect2Bottom) && (Rect1Bottom>Rect2Top) && (Rect1Right>Rect2Left) && (Rect1Left<Rect2Right))	
						return true;
					else
						return false;
				}//end if
				else
				return false;
			}//end method
			
			//grenade routine to damage all active objects
			public void GrenadeExplode()
			{
				// Runs once after a grenade lands: it shows the blast, subtracts 15 hit points
				// from each ordinary target and raises GrenadeDamageFlag, so the next FireWeapon
				// pass kills every target now at 0 or below.
				int GrenadeDamage;	
						
				if (GrenadeExplodeFlag)
				{
					// The explode flag is turned into the damage flag here. FireWeapon, which runs
					// early in the next frame, then applies boss and zero-HP kills to every target.
					GrenadeExplodeFlag = false;
					GrenadeDamageFlag = true;
	
					CreateSprite(COMMON,TYPE_EXPLODE,LARGE,GrenadeExplodeXPos,GrenadeExplodeYPos,0,0,1,0,0);
									
					// For example, a train with 10 points drops to -5 and dies in the next pass,
					// while nothing in this pass removes a row.
					GrenadeDamage=15;
				
					//now work through all monsters deemed to be active and damage them
					for(int SpriteNum = 0; SpriteNum<MaxSprites-3; SpriteNum++)
					{			
						switch(pMain.Sprite[SpriteNum][pMain.SprType])
						{
							case 2:		//TYPE_CARROTWALK
							case 3:		//TYPE_CARROTWALKFIRE
							case 4:		//TYPE_CARROTPOPUPFIRE
							case 5:		//TYPE_CARROTPARAFIRE
							case 6:		//TYPE_TROLLEYMARROW
							case 7:		//TYPE_BOX
							case 8:		//TYPE_LOBSTERPOPUPFIRE
							case 9:		//TYPE_SHARKPOPUPFIRE
							case 10:	//TYPE_CRABWALK
							case 11:	//TYPE_CRABWALKFIRE
							case 12:	//TYPE_CANNONFIRE
							
							case 13:	//TYPE_CLOWNBUBBLEFIRE
							case 14:	//TYPE_CLOWNBALLOONFIRE
							case 15:	//TYPE_CLOWNWALK
							case 16:	//TYPE_CLOWNWALKFIRE
							case 17:	//TYPE_CLOWNDRAINFIRE
							case 18:	//TYPE_TRAIN
							case 19:	//TYPE_CLOWNPOPUPFIRE
							
							case 36:	//TYPE_TOMATOBUDDIECAGED
							
								// Ordinary targets lose 15 HP. Any target that reaches 0 or below
								// is destroyed by the FireWeapon pass in the next frame.
								pMain.Sprite[SpriteNum][pMain.SprHitPoints] -= GrenadeDamage;
							break;
							
							// When a boss's first part is found, it takes the damage (lemon and
							// clown only while below the top edge), the loop stops and the damage
							// flag is cleared. The following FireWeapon pass then does not run,
							// and ordinary targets in later rows take no grenade damage.
							case 22:	//TYPE_BOSSLEMON_TL
							{
								if (pMain.Sprite[SpriteNum][SprYPos] - MapY > 0) BossLemonHitPoints -= GrenadeDamage;
								SpriteNum = MaxSprites-3;
								GrenadeDamageFlag = false;
							}
							break;
							
							case 27:	//TYPE_BOSSPARROT_A
							{
								BossParrotHitPoints -= GrenadeDamage;
								SpriteNum = MaxSprites-3;
								GrenadeDamageFlag = false;
							}
							break;
							
							case 32:	//TYPE_BOSSCLOWN_TL
							{
								if (pMain.Sprite[SpriteNum][SprYPos] - MapY > 0) BossClownHitPoints -= GrenadeDamage;
								SpriteNum = MaxSprites-3;
								GrenadeDamageFlag = false;
							}
							break;						
						}//end case
					}//end for
				}//end if
			}//end method
			
			/**
			 * The small sheet is 8 frames wide: frame 13 is row 13>>3 = 1, column 5. The sheet is
			 * drawn shifted by 5 widths and 1 height so that cell lands in the clipped rectangle.
			 */
			public void DrawSmallSprite(Graphics g, int SpriteX, int SpriteY, int Frame)
			{				
				int SpriteYPos = Frame>>3;
				int SpriteXPos = Frame-(SpriteYPos<<3);
				
				g.setClip(SpriteX,SpriteY,pDevice.SpriteSmallWidth,pDevice.SpriteSmallHeight);
				if (SpritesComS!=null) 
				{
					g.drawImage(SpritesComS,
						(SpriteX-(SpriteXPos*pDevice.SpriteSmallWidth)),
						(SpriteY-(SpriteYPos*pDevice.SpriteSmallHeight)),
						g.TOP|g.LEFT);									
				}
			}//end method
			
			/**
			 * Large sheets are 4 frames wide: frame 6 is row 1, column 2. The bank picks the
			 * common sheet or the level sheet loaded for the current level.
			 */
			public void DrawLargeSprite(Graphics g, int SpriteBank, int SpriteX, int SpriteY, int Frame)
			{
				int SpriteYPos = Frame>>2;
				int SpriteXPos = Frame-(SpriteYPos<<2);
				
				g.setClip(SpriteX,SpriteY,pDevice.SpriteLargeWidth,pDevice.SpriteLargeHeight);

				if (SpritesComL!=null)
				{
					if (SpriteBank==COMMON)
						g.drawImage(SpritesComL,
						(SpriteX-(SpriteXPos*pDevice.SpriteLargeWidth)),
						(SpriteY-(SpriteYPos*pDevice.SpriteLargeHeight)),
						g.TOP|g.LEFT);
					else g.drawImage(SpritesLevelL,
					(SpriteX-(SpriteXPos*pDevice.SpriteLargeWidth)),
					(SpriteY-(SpriteYPos*pDevice.SpriteLargeHeight)),
					g.TOP|g.LEFT);									
				}
			}//end method
			
			/**
			 * Collects resting pickups that touch the player into the stocks. It also counts down
			 * the double-power and shield timers once per frame.
			 */
			public void PickupBonusItems()
			{
				//simply bounce on top of player and add to stores!!
					for(int SpriteNum = 0; SpriteNum<MaxSprites-3; SpriteNum++)
					{			
						//only test if resting on floor
						if (Sprite[SpriteNum][SprType] >= TYPE_PICKUP_1UP &&
							Sprite[SpriteNum][SprType] <= TYPE_PICKUP_SHIELD && 
							Sprite[SpriteNum][SprYVel] == 0)
						{
							//now check for collision
							if (SpriteCollisionPickup(Sprite[PlayerSprite][SprXPos],
											Sprite[PlayerSprite][SprYPos],Sprite[SpriteNum][SprXPos],Sprite[SpriteNum][SprYPos],
											Sprite[SpriteNum][SprType])==true)							
							{									
								switch(Sprite[SpriteNum][SprType])
								{									
									// Gains here are not capped; DrawHUDItems clamps the stocks
									// later in the same frame.
									case 42:	//TYPE_PICKUP_1UP
										Lives++;									
									break;
									
									case 43:	//TYPE_PICKUP_ENERGY
										Energy+=2;
									break;
							
									case 44:	//TYPE_PICKUP_AMMO
										Ammo++;
										
										//double weapon power held in timer with ammo value
										AmmoX2Timer = AmmoX2Time;
										// An ammo pickup gives double power for AmmoX2Time frames;
										// Ammo then reads 2 until the timer ends.
										WeaponPower = 2;
									break;
									
							
									case 45:	//TYPE_PICKUP_GRENADE
										Grenades++;
									break;
									
									case 46:	//TYPE_PICKUP_SHIELD
										Shields++;
									break;
								}//case
																					
								DeleteSprite(Sprite[SpriteNum][SprSlot]);
								}//end if								
						}//end if							
					}//end for
				
					//test ammo x2 cache and clear if needed 
					if(AmmoX2Timer==0) 
					{
						// Once the timer is 0, Ammo and WeaponPower are forced back to 1 on every
						// frame, which ends the double-power state.
						Ammo = 1;
						WeaponPower = 1;
					}
					else AmmoX2Timer--;

					// The shield is switched OFF whenever its timer is 0, so it stays on only
					// while ShieldTimer counts down.
					if(ShieldTimer==0) Sprite[ShieldSprite][SprType]=OFF;
					else ShieldTimer--;					
			}//end method
			
			/**
			 * The player's box is the large frame narrowed by half a small width on each side; the
			 * pickup's box is a full large frame. The bottom test uses >=, so a pickup whose top
			 * edge just meets the player's feet still counts.
			 */
			public static boolean SpriteCollisionPickup(int x1, int y1, int x2, int y2, int Type)
			{							
				if (Type!=OFF)
				{											
					Rect1Top = y1;
					Rect1Bottom = y1+pDevice.SpriteLargeHeight;
					Rect1Left = x1+(pDevice.SpriteSmallWidth>>1);
					Rect1Right = x1+(pDevice.SpriteLargeWidth-(pDevice.SpriteSmallWidth>>1));					
					Rect2Top = y2;
					Rect2Bottom = y2+pDevice.SpriteLargeHeight;
					Rect2Left = x2;
					Rect2Right = x2+pDevice.SpriteLargeWidth;			
					
					//now make check; the player's feet touching a pickup at rest on the floor counts
					if ((Rect1Top<Rect2Bottom) && (Rect1Bottom>=Rect2Top) && (Rect1Right>Rect2Left) && (Rect1Left<Rect2Right))	
						return true;
					else
						return false;
				}//end if
				else
				return false;
			}//end method			
					
			/**
			 * Applies at most one hit per DamageRate ms while unshielded, alive and not at a level
			 * change. DamageTime is reset after every guarded pass, even one with no hit.
			 */
			public void DamagePlayer()
			{
				//only damage when unshielded and not within the damage rate
				if (NewLevelFlag==false && PlayerLostLife==false && PlayerDeadFlag==false && Sprite[ShieldSprite][SprType]==OFF &&
					System.currentTimeMillis() - DamageTime > DamageRate)
				{
					for(int SpriteNum = 0; SpriteNum<MaxSprites-3; SpriteNum++)
					{			
						//random monster hit, or boss missile/train touching player
						if ((MonsterDamage==true || Sprite[SpriteNum][SprType] == TYPE_BOSSLOLLY || 
										Sprite[SpriteNum][SprType] == TYPE_BOSSPARROT || 
										Sprite[SpriteNum][SprType] == TYPE_TRAIN) &&
							(MonsterDamage==true || SpriteCollisionDamage(Sprite[SpriteNum][SprXPos],Sprite[SpriteNum][SprYPos],
											Sprite[pMain.PlayerSprite][pMain.SprXPos],Sprite[pMain.PlayerSprite][pMain.SprYPos],
											Sprite[SpriteNum][SprType])==true))
						{									
							// Energy is spent before lives. From Energy 1 and Lives 1, the first
							// hit gives Energy 0, and the second gives Lives 0 and Energy 4 and
							// starts the death animation. Four more hits bring Energy to 0, and
							// with Lives 0 the player is dead.
							if (Energy>=0 && Lives>=0) 
							{
								if (Energy>0) 
								{
									Energy--;
								}
								else if (Energy==0 && Lives>0)
								{
									Lives--;
									Energy = 4;
									Sprite[PlayerSprite][SprFrameCounter]=0;
									PlayerLostLife = true;
								}							
							}//end if
								
							//got to end now
							if (Energy==0 && Lives==0)	
							{
								PlayerDeadFlag = true;	//stop death animations repeating
								PlayerLostLife = true;									
								Sprite[PlayerSprite][SprFrameCounter]=0;
							}
							//break on hit	
							SpriteNum = MaxSprites-3;				
						}//end if	
					}//end for
										
					// Clearing the roll here means one roll causes at most one hit.
					MonsterDamage = false;	//reset to make damage single hit
					
					DamageTime = System.currentTimeMillis();
				}//end if
			}//end method
			
			//method to make player take damage based on chance
			public void MonsterDamagePlayer()
			{
				// rand(100) gives 0 to 99, so Throw is 1 to 100 and exactly 50 hits, a 1-in-100
				// chance per call.
				int Throw = (rand(100))+1;
				if (Throw==50) MonsterDamage=true;
			}//end method			
			
			//generic sprite collision script
			public static boolean SpriteCollisionDamage(int x1, int y1, int x2, int y2, int Type)
			{							
				// Here the first box is the projectile's, narrowed by half a small width on each
				// side, and the second is the player's full large frame; edges must overlap, not
				// just touch.
				if (Type!=OFF)
				{											
					Rect1Top = y1;
					Rect1Bottom = y1+pDevice.SpriteLargeHeight;
					Rect1Left = x1+(pDevice.SpriteSmallWidth>>1);
					Rect1Right = x1+(pDevice.SpriteLargeWidth-(pDevice.SpriteSmallWidth>>1));					
					Rect2Top = y2;
					Rect2Bottom = y2+pDevice.SpriteLargeHeight;
					Rect2Left = x2;
					Rect2Right = x2+pDevice.SpriteLargeWidth;			
					
					//now make check
					if ((Rect1Top<Rect2Bottom) && (Rect1Bottom>Rect2Top) && (Rect1Right>Rect2Left) && (Rect1Left<Rect2Right))	
						return true;
					else
						return false;
				}//end if
				else
				return false;
			}//end method				
					
			/**
			 * After the boss dies, one explosion is added every BossRate ms at a random spot
			 * within two large widths and one large height of the cached origin. Each one is worth
			 * 25 points and adds one to TimeToNextLevel.
			 */
			public void BossExplode()
			{
				if(BossDead && System.currentTimeMillis() - BossTime > BossRate && pCanvas.PauseFlag==false)
				{
					CreateSprite(COMMON,TYPE_EXPLODE,LARGE,BossExplodeXOrg+rand(pDevice.SpriteLargeWidth<<1),BossExplodeYOrg+rand(pDevice.SpriteLargeHeight),0,0,1,0,0);
					pCanvas.Score+=25;
					TimeToNextLevel++;
					BossTime = System.currentTimeMillis();
				}
			}//end method
			
			//clears the sign bit so the result is never negative
			static int rand(int scale)	{return (random.nextInt() << 1 >>> 1) % scale;}
						
			/**
			 * Stock icons are drawn in the top row from small-sheet column 5 onward, one column
			 * per stock. The frame is the base frame plus count minus 1, so 3 lives use
			 * SCSpr_Lives1+2.
			 */
			public void DrawHUDItems(Graphics g)
			{
					//clamp stock counts to what the HUD can show
					if (Lives>4) Lives=4;
					if (Energy>4) Energy=4;
					if (Ammo>2) Ammo=2;
					if (Grenades>3) Grenades=3;
					if (Shields>3) Shields=3;
					
					if (Lives>0) DrawSmallSprite(g,pDevice.SpriteSmallWidth*5,0,pData.SCSpr_Lives1+Lives-1);
					// The energy icon is hidden while the death animation plays.
					if (Energy>0 && PlayerLostLife==false) DrawSmallSprite(g,pDevice.SpriteSmallWidth*6,0,pData.SCSpr_Energy1+Energy-1);
					if (Ammo>0) DrawSmallSprite(g,pDevice.SpriteSmallWidth*7,0,pData.SCSpr_Ammo1+Ammo-1);
					if (Grenades>0) DrawSmallSprite(g,pDevice.SpriteSmallWidth*8,0,pData.SCSpr_Grenades1+Grenades-1);
					if (Shields>0) DrawSmallSprite(g,pDevice.SpriteSmallWidth*9,0,pData.SCSpr_Shields1+Shields-1);
			}//end method
			
			//method for draw bottom control panel when screen is taller than wide
			public void DrawStatusPanel(Graphics g)
			{
				// The status panel is drawn only on screens taller than wide, in the strip below
				// the square play field, which starts at y = ScreenWidth.
				if (pDevice.ScreenHeight > pDevice.ScreenWidth)
				{
					g.setClip(0,pDevice.ScreenWidth,pDevice.ScreenWidth,pDevice.UnusedAreaHeight);
					g.drawImage(StatusPanel,0,pDevice.ScreenWidth,g.TOP|g.LEFT);
				}
			}//end method		
		}// end class
