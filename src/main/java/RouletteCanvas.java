/*
 * Runs a full-screen MIDP canvas for a turn-based revolver game in which any shot may be fatal.
 * Menus, name entry, opponent choice, the shot animations, three bonus sequences, scrolling
 * messages and stored settings all live in this one class, and the screen and subScreen codes
 * choose between them. paint draws the current screen and then schedules a new GameLoop task on
 * the timer, so drawing and the next tick take turns. Key presses are only recorded; handleInput,
 * reached through callHandleInput, acts on the stored code and resets it to the 10000 "no key"
 * value. Animation frames are decoded once into byte palette indices through a shared colour cube
 * and expanded back to ARGB one frame at a time, which keeps only one full frame in memory.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.util.Random;
import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

public final class RouletteCanvas extends Canvas {
    /**
     * Source for the opponent, chamber count, bonus type, computer hesitation delays and the
     * fear-sound roll.
     */
    private Random random;
    /**
     * Runs the GameLoop task that paint schedules after every frame it draws.
     */
    private Timer timer;
    /**
     * Index into soundNames of the track the current player holds. 1000 matches no track, so the
     * first playTrack call always builds a new player.
     */
    private int currentTrack = 1000;
    /**
     * Height of the bar image read in loadLevel. It is drawn flush with the bottom edge at y 208 -
     * bottomBarHeight.
     */
    private int bottomBarHeight;
    /**
     * Current frame of the main shot animation, 0..12. It indexes mainFrames and frameDelays and
     * chooses the draw geometry.
     */
    private int frameIndex;
    /**
     * Last key pressed. keyReleased and handleInput set it to 10000, which matches no key
     * constant, so each press is acted on at most once.
     */
    private int keyCode;
    /**
     * Empty chambers before the loaded one. A shot is fatal when this is 0 before the decrement,
     * and a negative value forces a new roll of 0..5.
     */
    private int bulletsLeft;
    /**
     * Rows of each curtain half on screen. 0 shows no curtain and 104 makes the two halves meet at
     * mid-screen.
     */
    private int curtainOffset;
    private int frameDelay;
    private int phraseIndex;
    private int replyIndex;
    /**
     * Screen code used by paint and handleInput: 0 logo, 1 full curtain image, 2 main mode menu, 3
     * game, 4 opponent preview, 5 name keyboard, 6 lists and text pages.
     */
    private int screen;
    private int playerCharacter;
    private int opponent;
    /**
     * Who holds the gun: 0 is the player and 1..4 an opponent. It picks phrase rows and the drum
     * overlay position, and at frame 12 it selects track shooter + 7.
     */
    private int shooter;
    private int menuItem;
    /**
     * Drum overlay tick count at frame 1. It counts 0..11 while the overlay shows. The starting
     * 12, like any value above 10, lets frame 1 move on with no spin.
     */
    private int frameCounter = 12;
    /**
     * What screen 6 shows: 0 settings, 1 reading list, 2 quit question, 3 in-game menu, and 4 or
     * more the text pages that advanceMenu steps through.
     */
    private int subScreen;
    /**
     * Opponent chosen on screen 4. It is 1..4, or 0..4 when menuItem is 2. It indexes
     * opponentNames and names the z<variant> preview image.
     */
    private int variant = 1;
    private int nameIndex;
    /**
     * Height in rows of the message band that drawTransition opens around y 43. Text appears only
     * above 16, and the tbg band has 18 rows.
     */
    private int msgOffset = 2;
    /**
     * Scroll step of a long message. It is drawn from x = 176 - 7 * textOffset, so each step moves
     * it one glyph width.
     */
    private int textOffset;
    /**
     * Top y of the list pointer. Rows sit 14 pixels apart from y 70, and 75 - kHeight / 2 centres
     * the pointer on the first row.
     */
    private int scrollY;
    /**
     * Row selected in a screen 6 list. handleInput keeps it in step with scrollY, and advanceMenu
     * restores it when a text page returns to the reading list.
     */
    private int menuCursor = 0;
    /**
     * volume / 10, in 0..10. It indexes volumeLabels and bounds the 4 and 6 keys in settings.
     */
    private int volumeLevel = 0;
    /**
     * 0 or 1 index into onOff. It is toggled together with vibrationOn.
     */
    private int vibrationIndex;
    /**
     * Half the width of the p image. Each half becomes a left or a right strip in drawPlayers.
     */
    private int halfWidth;
    private int imageHeight;
    /**
     * Rows of the p image below its first 209 (one skipped row plus 208 screen rows). These rows
     * form the lower strips, drawn at scrollOffset.
     */
    private int lowerHeight;
    /**
     * y position of the lower strips, changed through the scroll accessors.
     */
    private int scrollOffset = 0;
    private int defaultVolume = 50;
    private int iconHeight;
    private int iconWidth;
    /**
     * Bottom-bar slot under the cursor. 0 and 4 shoot, and 1..3 start the friend, 50/50 and zal
     * sequences. handleInput moves it only onto unlocked slots.
     */
    private int selectedIndex;
    /**
     * Current celebration frame, 0..4, indexing celebFrames and pauseDelays.
     */
    private int celebFrame;
    /**
     * Counter read by drawCelebration. While it is below 10, frame 1 falls back to 0, so frames 0
     * and 1 alternate.
     */
    private int animCounter;
    /**
     * Reset to 0 by a fresh loadLevel. At 3 or more drawCelebration takes frames 3 and 4, and
     * paint may show the win banner.
     */
    private int deadCount = 0;
    /**
     * Which bonus icon flashes in drawBonuses while bonusAnim holds and bonusFrame is below 6; it
     * is rolled 0..2 in the constructor.
     */
    private int bonusType;
    private int bonusFrame;
    private int friendFrame;
    private int po50Frame;
    private int zalFrame;
    private int stHeight;
    private int stHalfWidth;
    private int kWidth;
    private int kHeight;
    private int nWidth;
    private int nHeight;
    private int textX;
    private int logoWidth;
    private int logoHeight;
    /**
     * Curtain step period read through getCurtainDelay; only the accessors change it.
     */
    private int curtainDelay = 50;
    private int lastPhraseIndex;
    private int lastReplyIndex;
    /**
     * Clock value of the current tick, stored through setCurrentTime. The time fields below record
     * when an effect started and are compared with it.
     */
    private long currentTime;
    private long lastSoundTime;
    private long frameTime;
    private long curtainTime;
    private long startTime;
    private long lastKeyTime;
    private long drumTime;
    /**
     * Minimum gap before playTrack restarts the same track. Nothing in this class assigns it, so
     * it stays 0.
     */
    private long soundInterval;
    private long msgTime;
    private long textTime;
    private long messageTime;
    private long scrollTime;
    private long lastTickTime;
    private long lampTime;
    private long cursorPressTime;
    private long celebStepTime;
    private long bonusAnimTime;
    private long friendFrameTime;
    private long po50FrameTime;
    private long zalFrameTime;
    private long showWinTime;
    /**
     * Set through setNextFrame to let drawPlayer advance one frame. paint clears it and its
     * friend, 50/50 and zal twins after every game frame, so each grant is used once.
     */
    private boolean nextFrame;
    private boolean animating;
    /**
     * True when the current shot or bonus sequence takes the loaded chamber. It chooses the long
     * path through frames 3..12.
     */
    private boolean fatalShot;
    private boolean curtainClosing;
    private boolean opponentKilled;
    private boolean roundOver;
    private boolean shooting;
    /**
     * True when the shot re-rolls bulletsLeft (slot 4 or #). That adds the frame 2 spin step.
     * False keeps the current count.
     */
    private boolean autoReload;
    /**
     * True while the curtain runs. paint draws the curtain over every screen, and the animations
     * check it before starting the curtain again.
     */
    private boolean needOverlay;
    /**
     * True on the computer's turn. It hides the slot cursor, randomises the frame 5 hold and keeps
     * the shot animation running through the drum overlay.
     */
    private boolean computerTurn;
    private boolean menuHighlighted;
    private boolean drumShown;
    private boolean messageStarted;
    private boolean celebrating;
    private boolean messageShown;
    private boolean messageDone;
    private boolean storyPhrase;
    private boolean selfPhrase;
    private boolean oppPhrase;
    private boolean vibrationOn;
    private boolean gameBack;
    private boolean inMiniMenu;
    private boolean lampOn;
    private boolean cursorPressed;
    private boolean backPressed;
    private boolean bonus0Enabled;
    private boolean bonus1Enabled;
    private boolean bonus2Enabled;
    private boolean roundWon;
    private boolean frameReady;
    private boolean bonusActive;
    private boolean bonusAnim;
    private boolean friendActive;
    private boolean friendPhase;
    private boolean friendNextFrame;
    private boolean friendMoving;
    private boolean po50Active;
    private boolean po50Phase;
    private boolean po50Moving;
    private boolean po50NextFrame;
    private boolean zalPhase;
    private boolean zalShotActive;
    private boolean zalMoving;
    private boolean zalNextFrame;
    /**
     * Set when any supported content type contains audio/mpeg. It enables the mp3 versions of
     * tracks 0..4 and the fear sound.
     */
    private boolean mp3Supported;
    private boolean secondPlayerTurn;
    private boolean showWin;
    /**
     * One flag per opponent 1..4. A fresh loadLevel clears all four and sets the current
     * opponent's entry.
     */
    private boolean[] roundOpened;
    /**
     * Five bottom-bar slots. A fresh loadLevel sets 0 and 4 to true, which bounds the
     * slot-skipping loops in handleInput. loadBonus unlocks 1..3.
     */
    private boolean[] bonusUnlocked;
    /**
     * Whether each of the three bonus icons is drawn by drawBonuses. A fresh loadLevel sets all
     * three to false.
     */
    private boolean[] bonusShown;
    /**
     * Record store holding the single settings record, opened in loadSettings and closed on quit.
     */
    private RecordStore saveStore;
    private String playerName;
    /**
     * Full-screen background, 176 x 208 = 36608 pixels, drawn opaque under most screens.
     */
    private int[] bgPixels;
    private int[] bottomPixels;
    /**
     * Curtain image loaded by clearCachedFrames. The rows above 104 form the top half and the rows
     * from 104 form the bottom half.
     */
    private int[] curtainPixels;
    private int[] logoPixels;
    private int[] iconPixels;
    private int[] iconSelPixels;
    private int[] nPixels;
    private int[] z1Pixels;
    /**
     * 176 x 18 title band drawn at y 34. drawTransition also cuts the message band from it.
     */
    private int[] tbgPixels;
    /**
     * Expanded ARGB copy of mainFrames[frameIndex], replaced whenever the frame changes.
     */
    private int[] spritePixels;
    private int[] playerLeftUpper;
    private int[] playerRightUpper;
    private int[] playerLeftLower;
    private int[] playerRightLower;
    private int[] lampPixels;
    private int[] fiPixels;
    private int[] fi2Pixels;
    private int[] celebrationSprite;
    private int[] stepSprite;
    private int[] bonus0Pixels;
    private int[] bonus1Pixels;
    private int[] bonus2Pixels;
    private int[] bonus0Alt;
    private int[] bonus1Alt;
    private int[] bonus2Alt;
    private int[] pdSprite;
    private int[] zalSprite;
    private int[] stLeftPixels;
    private int[] stRightPixels;
    private int[] kPixels;
    /**
     * The thirteen shot frames as palette indices. Frames 7 and 8 are 140 x 116, frame 12 is 90 x
     * 50, and all others are 105 x 116.
     */
    private byte[][] mainFrames;
    private byte[][] celebFrames;
    private byte[][] friendFrames;
    private byte[][] po50Frames;
    private byte[][] zalFrames;
    /**
     * Maps a colour's top five bits per channel to its palette index, with -1 meaning unseen.
     * quantizeColors fills it and resetPalette rebuilds it.
     */
    private byte[][][] colorCube;
    /**
     * ARGB colours indexed by the bytes in the frame arrays. paletteSize counts the filled
     * entries, up to 128.
     */
    private int[] palette;
    private int paletteSize;
    /**
     * Name of the first human player. It prefixes the player's own phrases in drawTransition.
     */
    private String nameOne;
    private String opponentName;
    /**
     * Colour masked out of loaded images. loadLevel, loadFriend and loadCelebration reassign it
     * from the first pixel of their frame 0, and later masks use the newest value.
     */
    private int transparentColor;
    /**
     * Keyboard cursor column. On rows 0..3 it indexes keyboardChars. On row 4, column 0 is delete
     * and column 1 is confirm.
     */
    private int cursorCol;
    private int cursorRow;
    /**
     * Name being typed. handleNameKey keeps it exactly 12 characters, padded with spaces, and
     * typedLength counts the real characters.
     */
    private String typedName;
    private int typedLength;
    private int[] okPixels;
    /**
     * Labels of the two settings rows. drawMenu draws their values at x 120 from volumeLabels and
     * onOff.
     */
    private final String[] settingNames = {"\u0433\u0440\u043e\u043c\u043a\u043e\u0441\u0442\u044c",
            "\u0432\u0438\u0431\u0440\u0430\u0446\u0438\u044f"};
    /**
     * Rows of the reading list. menuCursor 0..5 picks which page set advanceMenu opens, and the
     * same row text becomes the title of those pages.
     */
    private final String[] readingItems = {"\u0438\u0441\u0442\u043e\u0440\u0438\u044f", "\u0447\u0435\u043b\u044b",
            "\u0438\u0433\u0440\u0430\u0442\u044c \u0432\u0434\u0432\u043e\u0451\u043c",
            "\u0447\u0451 \u0436\u0430\u0442\u044c", "\u0441\u0430\u0439\u0442\u0435\u0446", "devstudio"};
    /**
     * Quit question answers: index 0 quits the application and index 1 closes the question.
     */
    private final String[] yesNo = {"\u0434\u0430 :(", "\u043d\u0435\u0442 ;)"};
    /**
     * In-game menu rows: index 0 resumes the game and index 3 returns to the main menu.
     */
    private final String[] gameMenuItems = {"\u043f\u0440\u043e\u0434\u043e\u043b\u0436\u0438\u0442\u044c",
            "\u043d\u0430\u0441\u0442\u0440\u043e\u0439\u043a\u0438", "\u0447\u0442\u0438\u0432\u043e",
            "\u0437\u0430\u043a\u043e\u043d\u0447\u0438\u0442\u044c \u0438\u0433\u0440\u0443"};
    /**
     * Volume values indexed by volumeLevel 0..10.
     */
    private final String[] volumeLabels = {"\u043d\u0435\u0442", "10", "20", "30", "40", "50", "60", "70", "80", "90", "100"};
    private final String[] onOff = {"\u043d\u0435\u0442", "\u0434\u0430"};
    /**
     * Text pages: paint passes each array to drawMenu for its own subScreen value, and advanceMenu
     * pages through them in order.
     */
    private final String[] storyIntroA = {"\u0442\u044b - \u0441\u0447\u0430\u0441\u0442\u043b\u0438\u0432\u0447\u0438\u043a,",
            "\u043a\u043e\u0442\u043e\u0440\u044b\u0439 \u0432\u044b\u0438\u0433\u0440\u0430\u043b",
            "\u043f\u0440\u0430\u0432\u043e \u0443\u0447\u0430\u0441\u0442\u0432\u043e\u0432\u0430\u0442\u044c",
            "\u0432 \u0431\u0435\u0441\u043f\u0440\u0435\u0446\u0435\u043d\u0434\u0435\u043d\u0442\u043d\u043e\u043c",
            "\u0440\u0435\u0430\u043b\u0438\u0442\u0438-\u0448\u043e\u0443",
            "`\u0440\u0443\u0441\u0441\u043a\u0430\u044f \u0440\u0443\u043b\u0435\u0442\u043a\u0430",
            "\u0441\u043e \u0437\u0432\u0451\u0437\u0434\u0430\u043c\u0438`.",
            "\u043d\u0430\u0441\u0442\u043e\u044f\u0449\u0430\u044f \u043a\u0440\u043e\u0432\u0430\u0432\u0430\u044f",
            "`\u043f\u043e\u0441\u0442\u0430\u043d\u043e\u0432\u0430`",
            "\u043f\u043e-\u0440\u0443\u0441\u0441\u043a\u0438,\u043f\u043e\u0431\u0435\u0434\u0430"};
    private final String[] storyIntroB = {"\u0432 \u043a\u043e\u0442\u043e\u0440\u043e\u0439-\u0436\u0438\u0437\u043d\u044c,",
            "\u0438 \u043c\u0438\u043b\u043b\u0438\u043e\u043d", "\u0434\u043e\u043b\u043b\u0430\u0440\u043e\u0432,",
            "\u0430 \u043f\u0440\u043e\u0438\u0433\u0440\u044b\u0448 -",
            "\u043f\u043e\u0433\u0440\u0435\u0431\u0430\u043b\u044c\u043d\u0430\u044f",
            "\u043f\u0440\u043e\u0446\u0435\u0441\u0441\u0438\u044f \u0437\u0430 \u0441\u0447\u0451\u0442",
            "\u043e\u0440\u0433\u0430\u043d\u0438\u0437\u0430\u0442\u043e\u0440\u043e\u0432..."};
    private final String[] storyFiveA = {"\u0437\u0432\u0435\u0440\u0441\u043a\u0438\u0439-\u043d\u0435\u0440\u0435\u0430\u043b\u044c\u043d\u043e",
            "\u0433\u043b\u0430\u043c\u0443\u0440\u043d\u044b\u0439",
            "`\u0437\u0432\u0435\u0440\u0441\u043a\u0438\u0439 \u0447\u0435\u043b`,",
            "\u043a\u043e\u0442\u043e\u0440\u044b\u0439 \u043d\u0430\u0445\u043e\u0434\u0438\u0442\u0441\u044f",
            "\u0432 \u0448\u043e\u043a\u0435 \u043e\u0442 \u0441\u0430\u043c\u043e\u0433\u043e",
            "\u0441\u0435\u0431\u044f \u0438 \u043f\u043e\u044d\u0442\u043e\u043c\u0443",
            "\u043e\u0441\u043e\u0431\u043e \u043e\u043f\u0430\u0441\u0435\u043d.",
            "\u0443\u0431\u0435\u0439 \u044d\u0442\u0443 \u0436\u0435\u0440\u0442\u0432\u0443",
            "\u0433\u043b\u0430\u043c\u0443\u0440\u0430 - \u0441\u043f\u0430\u0441\u0438",
            "\u0440\u043e\u0441\u0441\u0438\u044e."};
    private final String[] storyFiveB = {"\u043c\u0438\u043b\u0430\u043d - \u0437\u0432\u0435\u0437\u0434\u0430",
            "\u0448\u043e\u0443-\u0431\u0438\u0437\u043d\u0435\u0441\u0430.",
            "\u0433\u0435\u0440\u043e\u0439 \u044d\u0440\u043e\u0442\u0438\u0447\u0435\u0441\u043a\u0438\u0445",
            "\u0444\u0430\u043d\u0442\u0430\u0437\u0438\u0439 \u0434\u0435\u0432\u043e\u0447\u0435\u043a",
            "\u043f\u0435\u0440\u0435\u0445\u043e\u0434\u043d\u043e\u0433\u043e ",
            "\u0432\u043e\u0437\u0440\u0430\u0441\u0442\u0430.\u0441\u0434\u0435\u043b\u0430\u0439 \u0441",
            "\u043d\u0438\u043c \u0430\u043a\u0442 \u0432\u043e\u0437\u043c\u0435\u0437\u0434\u0438\u044f,",
            "\u0438\u043d\u0430\u0447\u0435 \u043e\u043d \u0432",
            "\u0442\u0440\u0435\u0442\u0438\u0439 \u0440\u0430\u0437 \u043f\u043e\u0435\u0434\u0435\u0442",
            "\u043d\u0430 \u0435\u0432\u0440\u043e\u043f\u0435\u043d\u0438\u0435."};
    private final String[] storyFiftyTwo = {"\u0438\u0437\u0431\u0430\u0432\u044c \u0435\u0432\u0440\u043e\u043f\u0443 \u043e\u0442",
            "\u044d\u0442\u043e\u0439 \u0441\u0443\u043f\u0435\u0440-\u043f\u0443\u043f\u0435\u0440",
            "\u043c\u0435\u0433\u0430 \u0441\u0442\u0430\u0440."};
    private final String[] storyFiftyThree = {"\u0442\u0438\u043f\u0430\u0442\u0438 - \u0440\u0435\u0430\u043b\u044c\u043d\u044b\u0439",
            "\u0442\u0438\u043f,\u0436\u0435\u0440\u0442\u0432\u0430 \u043a\u043b\u0443\u0431\u043d\u044b\u0445",
            "\u0442\u0443\u0441\u043e\u0432\u043e\u043a \u0438",
            "\u043d\u0430\u0442\u0435\u043b\u044c\u043d\u043e\u0439 \u0436\u0438\u0432\u043e\u043f\u0438\u0441\u0438.",
            "\u043e\u0441\u043e\u0431\u043e \u043f\u043e\u043f\u0443\u043b\u044f\u0440\u0435\u043d \u0443",
            "\u0434\u0435\u0432\u043e\u0447\u0435\u043a,\u0438\u043d\u043e\u0433\u0434\u0430",
            "\u043c\u0430\u043b\u044c\u0447\u0438\u043a\u043e\u0432 10-15",
            "\u043b\u0435\u0442.\u0435\u0441\u0442\u0435\u0441\u0442\u0432\u0435\u043d\u043d\u0430\u044f",
            "\u0441\u0440\u0435\u0434\u0430 \u043e\u0431\u0438\u0442\u0430\u043d\u0438\u044f\u2013",
            "\u043c\u043e\u0441\u043a\u043e\u0432\u0441\u043a\u0438\u0435 \u043a\u043b\u0443\u0431\u044b."};
    private final String[] storyFiftyFour = {"\u0437\u0430\u0441\u0442\u0430\u0432\u044c \u0440\u044b\u0434\u0430\u0442\u044c",
            "\u043c\u0438\u043b\u043b\u0438\u043e\u043d\u044b ",
            "\u043f\u043e\u043a\u043b\u043e\u043d\u043d\u0438\u0446!"};
    private final String[] storyFiftyFive = {"\u043b\u043e\u0448\u0430\u0434\u0435\u0432\u0430-\u0433\u043b\u0430\u043c\u0443\u0440\u043d\u0430\u044f",
            "\u043e\u0441\u043e\u0431\u044c \u0436\u0435\u043d\u0441\u043a\u043e\u0433\u043e",
            "\u043f\u043e\u043b\u0430.\u043d\u0435\u0443\u043c\u043d\u0430,\u043d\u043e",
            "\u043e\u043f\u0430\u0441\u043d\u0430.\u0435\u0435 \u043d\u0430\u0434\u043e",
            "\u0443\u0441\u0442\u0440\u0430\u043d\u0438\u0442\u044c (\u043c\u043e\u0447\u0438\u0442\u044c)",
            "\u043f\u0435\u0440\u0432\u043e\u0439,\u0442\u0430\u043a \u043a\u0430\u043a \u0435\u0435",
            "\u0433\u043b\u0443\u043f\u043e\u0441\u0442\u044c \u043d\u0430\u0441\u0442\u043e\u043b\u044c\u043a\u043e",
            "\u0437\u0430\u0440\u0430\u0437\u043d\u0430, \u0447\u0442\u043e",
            "\u043f\u0435\u0440\u0435\u0434\u0430\u0435\u0442\u0441\u044f \u0434\u0430\u0436\u0435",
            "\u0447\u0435\u0440\u0435\u0437 \u0431\u043b\u044e\u0442\u0443\u0437."};
    private final String[] storyFiftySix = {"\u043f\u0440\u0438\u0441\u0442\u0440\u0435\u043b\u0438\u0442\u044c \u044d\u0442\u043e",
            "\u0436\u0438\u0432\u043e\u0442\u043d\u043e\u0435 \u0431\u0443\u0434\u0435\u0442",
            "\u043e\u0447\u0435\u043d\u044c \u043d\u0435\u043b\u0435\u0433\u043a\u043e,\u043d\u043e",
            "\u0437\u0430\u0442\u043e \u043f\u0440\u0438\u044f\u0442\u043d\u043e!!!"};
    private final String[] storyFiftySeven = {"\u043f.\u0441. \u0432\u0441\u0435 \u043f\u0435\u0440\u0441\u043e\u043d\u0430\u0436\u0438",
            "\u0438 \u0438\u043c\u0435\u043d\u0430 \u044f\u0432\u043b\u044f\u044e\u0442\u0441\u044f",
            "\u0432\u044b\u043c\u044b\u0448\u043b\u0435\u043d\u043d\u044b\u043c\u0438,",
            "\u043b\u044e\u0431\u043e\u0435 \u0441\u043e\u0432\u043f\u0430\u0434\u0435\u043d\u0438\u0435-",
            "\u0441\u043b\u0443\u0447\u0430\u0439\u043d\u043e! :)"};
    private final String[] helpSixA = {"\u043f\u0440\u043e\u0432\u0435\u0440\u044c \u0434\u0440\u0443\u0436\u0431\u0443",
            "\u0438 \u043f\u0440\u043e\u0447\u043d\u043e\u0441\u0442\u044c",
            "\u043e\u0442\u043d\u043e\u0448\u0435\u043d\u0438\u0439, \u0438\u0433\u0440\u0430\u044f",
            "\u0432 \u0438\u0433\u0440\u0443 \u0441 \u0434\u0440\u0443\u0433\u043e\u043c",
            "\u0438\u043b\u0438 \u0432\u0442\u043e\u0440\u043e\u0439",
            "\u043f\u043e\u043b\u043e\u0432\u0438\u043d\u043a\u043e\u0439.",
            "\u043f\u0435\u0440\u0435\u0434\u0430\u0432\u0430\u0439 \u0442\u0435\u043b\u0435\u0444\u043e\u043d",
            "\u0438\u0437 \u0440\u0443\u043a \u0432 \u0440\u0443\u043a\u0438.",
            "\u0438\u0441\u043f\u044b\u0442\u0430\u0439 \u0441\u0443\u0434\u044c\u0431\u0443,",
            "\u043f\u043e\u0434\u043d\u043e\u0441\u044f \u0442\u0435\u043b\u0435\u0444\u043e\u043d"};
    private final String[] helpSixB = {"\u043a \u0432\u0438\u0441\u043a\u0443.",
            "\u043d\u0430\u043f\u043e\u043c\u0438\u043d\u0430\u0435\u043c,\u0447\u0442\u043e",
            "\u043d\u0430\u0436\u0430\u0442\u044c \u043d\u0430 \u043a\u0443\u0440\u043e\u043a",
            "\u043c\u043e\u0436\u043d\u043e \u043a\u043b\u0430\u0432\u0438\u0448\u0435\u0439 `*`"};
    private final String[] websiteLines = {"\u0437\u0430\u0439\u0434\u0438 \u043d\u0430 \u0441\u0430\u0439\u0442",
            "\u0438\u0433\u0440\u044b c \u043f\u043a", "www.spin.example",
            "\u0438\u043b\u0438 \u0441 \u0442\u0435\u043b\u0435\u0444\u043e\u043d\u0430", "wap.spin.example"};
    private final String[] helpSevenA = {"1 - \u0431\u043e\u043d\u0443\u0441 `\u0434\u0440\u0443\u0433`",
            "2 - \u0431\u043e\u043d\u0443\u0441 ", "   `\u043f\u043e \u043f\u044f\u0442\u0434\u0435\u0441\u044f\u0442`",
            "3 - \u0431\u043e\u043d\u0443\u0441",
            "   `\u0432\u044b\u0441\u0442\u0440\u0435\u043b \u0432 \u0437\u0430\u043b`",
            "4 - \u043a\u0443\u0440\u0441\u043e\u0440 \u0432\u043b\u0435\u0432\u043e",
            "5 - \u0438\u0441\u043f\u043e\u043b\u044c\u0437\u043e\u0432\u0430\u0442\u044c",
            "6 - \u043a\u0443\u0440\u0441\u043e\u0440 \u0432\u0430\u043f\u0440\u0430\u0432\u043e",
            "7 - \u043a\u0443\u0440\u0441\u043e\u0440 \u043d\u0430", "   \u0432\u044b\u0441\u0442\u0440\u0435\u043b"};
    private final String[] helpSevenB = {"8 - \u043a\u0443\u0440\u0441\u043e\u0440 \u043d\u0430",
            "   \u0431\u043e\u043d\u0443\u0441", "9 - \u043a\u0443\u0440\u0441\u043e\u0440 \u043d\u0430",
            "\u043f\u0440\u043e\u043a\u0440\u0443\u0442\u043a\u0443 \u0431\u0430\u0440\u0430\u0431\u0430\u043d\u0430",
            "* - \u0432\u044b\u0441\u0442\u0440\u0435\u043b",
            "# - \u043f\u0440\u043e\u043a\u0440\u0443\u0442\u043a\u0430",
            "\u0431\u0430\u0440\u0430\u0431\u0430\u043d\u0430", "0 - \u0432\u044b\u0445\u043e\u0434 \u0432",
            "\u043c\u0438\u043d\u0438-\u043c\u0435\u043d\u044e"};
    private final String[] creditsLines = {"(c)2008devstudio",
            "\u0432\u0441\u0435 \u043f\u0440\u0430\u0432\u0430 \u0437\u0430\u0449\u0438\u0449\u0435\u043d\u044b",
            "\u043f\u043e\u0441\u0435\u0442\u0438 \u043d\u0430\u0448 \u0441\u0430\u0439\u0442:", "www.devstudio.",
            "example", "\u0432\u0441\u0435 \u0438\u0433\u0440\u044b \u043e\u0442", "devstudio:", "arcade-hub",
            ".example"};
    private final String[] helpNineLines = {"\u0432\u0441\u0435 \u043f\u0435\u0440\u0441\u043e\u043d\u0430\u0436\u0438",
            "\u0438 \u0438\u043c\u0435\u043d\u0430 \u044f\u0432\u043b\u044f\u044e\u0442\u0441\u044f",
            "\u0432\u044b\u043c\u044b\u0448\u043b\u0435\u043d\u043d\u044b\u043c\u0438,",
            "\u043b\u044e\u0431\u043e\u0435 \u0441\u043e\u0432\u043f\u0430\u0434\u0435\u043d\u0438\u0435-",
            "\u0441\u043b\u0443\u0447\u0430\u0439\u043d\u043e."};
    /**
     * Rows of the name keyboard. Row 0 has 13 characters and sets the grid width used for
     * centring, for row wrapping and for the two ok icon columns.
     */
    private final String[] keyboardChars = {"._-0123456789",
            "\u0430\u0431\u0432\u0433\u0434\u0435\u0451\u0436\u0437\u0438\u0439\u043a\u043b",
            "\u043c\u043d\u043e\u043f\u0440\u0441\u0442\u0443\u0444\u0445\u0446\u0447\u0448",
            "\u0449\u044c\u044b\u044a\u044d\u044e\u044f"};
    /**
     * Phrase tables indexed [row][phrase]. drawTransition uses row 0 for the player or shared
     * modes and rows 1..4 following shooter.
     */
    private final String[][] phraseSelf = {{"\u0442\u0432\u043e\u0439 \u0445\u043e\u0434",
            "\u0434\u0430\u0432\u0430\u0439\u2026 \u0436\u043c\u0438\u2026",
            "\u0441\u0442\u0440\u0435\u043b\u044f\u0439!!!", "\u0436\u043c\u0438 \u043a\u0443\u0440\u043e\u043a!!!",
            "\u0441\u0442\u0432\u043e\u043b \u043a \u0432\u0438\u0441\u043a\u0443!!!"},
            {"\u0442\u0438\u043f\u0430\u0442\u0438, \u043d\u0435 \u0431\u0440\u043e\u0441\u0430\u0439 \u043d\u0430\u0441!!!",
            "\u0442\u0438\u043f\u0430\u0442\u0438 - \u0442\u044b \u043b\u0443\u0447\u0448\u0438\u0439!!!",
            "\u0442\u0438\u043f\u0430\u0442\u0438, \u0434\u0430\u0432\u0430\u0439 \u043b\u0443\u0447\u0448\u0435 \u0432 \u043a\u043b\u0443\u0431!!!",
            "\u0442\u0438\u043f\u0430\u0442\u0438 - \u0442\u044b \u0441\u0443\u043f\u0435\u0440 \u0441\u0442\u0430\u0440!!!",
            "\u043d\u0430\u043a\u0430\u0436\u0438 \u043d\u0430\u0441 \u0442\u0438\u043f\u0430\u0442\u0438!!!"},
            {"\u0445\u043e\u0442\u0438\u0442\u0435 \u0433\u043b\u0430\u043c\u0443\u0440\u0430?",
            "\u0433\u043b\u0430\u043c\u0443\u0440 \u0431\u0435\u0441\u0441\u043c\u0435\u0440\u0442\u0435\u043d!",
            "\u043f\u0443\u0441\u0442\u044c \u0432\u0441\u0435 \u0432\u0441\u0442\u0430\u043d\u0443\u0442!!!",
            "\u043d\u0443 \u0436\u0435... \u043f\u043e\u0434\u0434\u0435\u0440\u0436\u0438\u0442\u0435 \u0437\u0432\u0435\u0437\u0434\u0443!!!",
            "\u0437\u0430 \u043b\u044e\u0431\u043e\u0432\u044c \u0438 \u043c\u0443\u0436\u0441\u043a\u0443\u044e \u0434\u0440\u0443\u0436\u0431\u0443!!!"},
            {"\u043e\u043d \u0432\u0435\u0440\u043d\u0443\u043b\u0441\u044f \u0447\u0442\u043e \u0431\u044b \u043f\u043e\u0431\u0435\u0434\u0438\u0442\u044c\u2026",
            "\u0431\u0435\u043b\u0438\u0432 \u043c\u0438!", "\u044f \u043a\u0430\u043a \u0440\u043e\u043c\u0435\u043e!",
            "\u043c\u0438\u043b\u0430\u043d - \u043d\u0430\u043c\u0431\u0435\u0440 \u0432\u0430\u043d!",
            "\u0432\u0441\u0435 \u0432 \u043c\u043e\u0438\u0445 \u0440\u0443\u043a\u0430\u0445\u2026"},
            {"\u0443\u0433\u043e\u0441\u0442\u0438\u0442\u0435 \u0434\u0430\u043c\u0443 \u0448\u0430\u043c\u043f\u0430\u043d\u0441\u043a\u0438\u043c...",
            "\u0438\u0433\u043e-\u0433\u043e!!!",
            "\u0441 \u0432\u0430\u043c\u0438 \u0431\u044b\u043b\u0430 \u0442\u0435\u043b\u0435\u0432\u0435\u0434\u0443\u0449\u0430\u044f...",
            "\u044d\u0445 \u0432\u044b... \u0434\u0436\u0435\u043d\u0442\u0435\u043b\u044c\u043c\u0435\u043d\u044b...",
            "\u044f \u0436\u0435 \u0434\u0435\u0432\u0443\u0448\u043a\u0430, \u0430 \u043d\u0435 \u043b\u043e\u0448\u0430\u0434\u044c \u043a\u0430\u043a\u0430\u044f \u0442\u043e..."}};
    private final String[][] phraseOpp = {{"\u0444\u0430\u043a... \u0444\u0430\u043a... \u0444\u0430\u043a!!!",
            "\u043c\u043b\u044f... \u0435\u0449\u0435 \u0431\u044b \u0447\u0443\u0442\u044c \u0447\u0443\u0442\u044c \u0438...",
            "\u0442\u0432\u043e\u044e \u043c\u0430\u0442\u044c!!!",
            "\u0444\u0443\u0445... \u043f\u0440\u043e\u043d\u0435\u0441\u043b\u043e...",
            "\u043e, \u0441\u0447\u0430\u0441\u0442\u043b\u0438\u0432\u0447\u0438\u043a!!!"},
            {"\u044f \u043b\u044e\u0431\u043b\u044e \u0442\u0435\u0431\u044f \u043c\u043e\u0441\u043a\u0432\u0430!",
            "\u043b\u043e\u0445\u0430\u043c \u0437\u0434\u0435\u0441\u044c \u043d\u0435 \u043c\u0435\u0441\u0442\u043e!",
            "\u0431\u0443\u0434\u0435\u0448\u044c \u043d\u0430\u043a\u0430\u0437\u0430\u043d...",
            "\u0430 \u0432\u043e\u0442 \u0443 \u043d\u0430\u0441 \u0432 \u043a\u043b\u0443\u0431\u0435...",
            "\u0441\u0442\u0440\u0435\u043b\u044f\u0439 \u0441\u043e \u043c\u043d\u043e\u0439, \u043f\u043e\u0441\u0442\u0440\u0435\u043b\u044f\u0439 \u0441\u043e \u043c\u043d\u043e\u0439..."},
            {"\u0441\u0430\u043c \u0442\u044b \u0433\u0435\u0439!",
            "\u0442\u0435\u043f\u0435\u0440\u044c \u0442\u044b, \u043f\u0440\u0430\u0442\u0438\u0432\u043d\u044b\u0439!!!",
            "\u043d\u0435\u043d\u0430\u0432\u0438\u0436\u0443!!! \u043d\u0435\u043d\u0430\u0432\u0438\u0436\u0443!!! \u043d\u0435\u043d\u0430\u0432\u0438\u0436\u0443 \u0442\u0435\u0431\u044f!!!",
            "\u0433\u043b\u0430\u043c\u0443\u0440 \u043f\u043e\u0431\u0435\u0434\u0438\u0442...",
            "\u0430 \u044f \u0443\u0436\u0435 \u043c\u043e\u043b\u0438\u043b\u0430\u0441\u044c..."},
            {"\u044d\u043d\u0434 \u0430\u0439 \u0431\u0435\u043b\u0438\u0432 \u0438\u043d \u0438\u043d\u0441\u0430\u0439\u0434  \u043c\u0438!",
            "\u0432\u043e\u0437\u043c\u043e\u0436\u043d\u043e \u043d\u0435\u0432\u043e\u0437\u043c\u043e\u0436\u043d\u043e\u0435!",
            "\u043d\u044d\u0432\u0435\u0440 \u043b\u044d\u0442 \u043c\u0438 \u0433\u043e\u0443!", "\u0431\u0443\u043c!",
            "\u0445\u0432\u0430\u0442\u0438\u0442!!!"},
            {"\u043d\u0430\u0441\u0442\u0440\u043e\u0435\u043d\u044c\u0435 \u2013 \u0440\u0430\u0441\u043f\u0438\u043f\u0435\u0446, \u0432\u0435\u0441\u0435\u043d\u043d\u0435\u0435\u2026",
            "\u0433\u0435\u043d\u043e\u0444\u043e\u043d\u0434 \u0440\u043e\u0441\u0441\u0438\u0438 \u0441\u043f\u0430\u0441\u0451\u043d!",
            "\u0442\u0443\u0442 \u0432\u0430\u043c \u043d\u0435 \u0434\u0443\u043c-2!",
            "\u044b\u044b\u044b\u044b-\u044b\u044b\u044b-\u044b\u044b\u2026",
            "\u0438\u0433\u0440\u0430\u0439 \u0441\u043e \u043c\u043d\u043e\u0439, \u043f\u043e\u0438\u0433\u0440\u0430\u0439 \u0441\u043e \u043c\u043d\u043e\u0439\u2026"}};
    private final String[][] phraseStory = {{"\u043d\u0430\u0434\u043e \u0431\u044b\u043b\u043e \u0441\u043e\u0445\u0440\u0430\u043d\u044f\u0442\u044c\u0441\u044f\u2026",
            "\u0438 \u0434\u043e\u0440\u043e\u0433\u0430\u044f \u043d\u0435 \u0443\u0437\u043d\u0430\u0435\u0442, \u043a\u0430\u043a\u043e\u0439 \u0443 \u043f\u0430\u0440\u043d\u044f \u0431\u044b\u043b \u043a\u043e\u043d\u0435\u0446\u2026",
            "\u0430 \u043c\u0438\u043d\u0437\u0434\u0440\u0430\u0432 \u043f\u0440\u0435\u0434\u0443\u043f\u0440\u0435\u0436\u0434\u0430\u043b\u2026",
            "\u0430 \u0443\u0431\u0438\u0440\u0430\u0442\u044c \u0437\u0430 \u0441\u043e\u0431\u043e\u0439 \u043a\u0442\u043e \u0431\u0443\u0434\u0435\u0442?",
            "\u0430 \u043a\u0430\u043a \u0445\u043e\u0440\u043e\u0448\u043e \u0432\u0441\u0435 \u043d\u0430\u0447\u0438\u043d\u0430\u043b\u043e\u0441\u044c\u2026"},
            {"\u0444\u0438\u0435\u0441\u0442\u0430-\u0444\u0438\u0435\u0441\u0442\u0430\u2026 \u043c\u043e\u0437\u0433\u0430\u043c \u0442\u0443\u0442 \u043d\u0435 \u043c\u0435\u0441\u0442\u043e\u2026",
            "\u0442\u0435\u043f\u0435\u0440\u044c, \u0438\u0449\u0438 \u043c\u0435\u043d\u044f \u043d\u0430 \u043a\u043b\u0430\u0434\u0431\u0438\u0449\u0435\u2026",
            "\u0441\u043e\u0448\u0435\u043b \u0441 \u0443\u043c\u0430...",
            "\u0432\u043e\u0442 \u0438 \u043d\u0430\u043a\u0430\u0437\u0430\u043b\u0438...",
            "\u0442\u044b \u0435\u0433\u043e \u043d\u0430\u043a\u0430\u0437\u0430\u043b!!!"},
            {"\u043f\u043e\u043b\u043d\u044b\u0439 \u043f\u0438\u043f\u0435\u0446!",
            "\u0437\u0432\u0435\u0437\u0434\u0430 \u0432 \u0436\u043e\u043f\u0435!",
            "\u043c\u043e\u0437\u0433\u0438 \u0441\u043e \u0441\u0442\u0440\u0430\u0437\u0438\u043a\u0430\u043c\u0438...",
            "\u0433\u043b\u0430\u043c\u0443\u0440\u043d\u0435\u043d\u044c\u043a\u0430\u044f \u0441\u043c\u0435\u0440\u0442\u044c\u2026",
            "\u0433\u043b\u0430\u043c\u0443\u0440 \u0440\u0430\u0441\u0442\u0435\u043a\u0441\u044f \u043f\u043e \u0441\u0442\u043e\u043b\u0443!"},
            {"\u043a\u0430\u043a \u0445\u043e\u0442\u0435\u043b \u043e\u043d\u2026",
            "\u043d\u0430 \u0431\u0435\u0440\u0435\u0433\u0443 \u043b\u0443\u0436\u0438\u2026",
            "\u0442\u044b \u043c\u043e\u0433 \u0431\u044b \u0440\u044f\u0434\u043e\u043c \u0431\u044b\u0442\u044c\u2026",
            "\u0430\u0430\u0430\u0432\u0435 \u043c\u0430\u0440\u0438\u0438\u0438\u044f\u2026",
            "\u043e\u043d \u043e\u0448\u0438\u0431\u0441\u044f, \u043e\u043d \u043f\u043e\u043f\u0430\u043b!!!"},
            {"\u043c\u044b \u0431\u0443\u0434\u0435\u043c \u043f\u043e\u043c\u043d\u0438\u0442\u044c \u0442\u0432\u043e\u044e \u0443\u043b\u044b\u0431\u043a\u0443\u2026",
            "\u0430 \u0433\u0434\u0435 \u043c\u043e\u0437\u0433\u0438?",
            "\u0437\u0443\u0431\u044b \u043d\u0430 \u043f\u043e\u043b\u043a\u0443!!!",
            "\u043e\u0442\u0431\u0440\u043e\u0441\u0438\u043b\u0430 \u043a\u043e\u043f\u044b\u0442\u0430\u2026",
            "\u0441\u043a\u043e\u043f\u044b\u0442\u0438\u043b\u0430\u0441\u044c!"}};
    /**
     * Main menu modes indexed by menuItem 0..5. Modes 1 and 2 change the screen 4 title and the
     * range of variant.
     */
    private final String[] modeNames = {"\u0438\u0433\u0440\u0430", "\u0434\u0443\u044d\u043b\u044c",
            "\u0432\u0434\u0432\u043e\u0451\u043c", "\u043d\u0430\u0441\u0442\u0440\u043e\u0439\u043a\u0438",
            "\u0447\u0442\u0438\u0432\u043e", "\u0432\u044b\u0445\u043e\u0434"};
    /**
     * Names indexed by variant 0..4 and shown in the screen 4 title.
     */
    private final String[] opponentNames = {"\u0447\u0435\u043b\u0430", "\u0442\u0438\u043f\u0430\u0442\u0438",
            "\u0437\u0432\u0435\u0440\u0441\u043a\u043e\u0433\u043e", "\u043c\u0438\u043b\u0430\u043d\u0430",
            "\u043b\u043e\u0448\u0430\u0434\u0435\u0432\u0443"};
    /**
     * Font sheet, 84 pixels wide, with 12 glyphs of 7 x 10 per glyph row.
     */
    private int[] fontPixels;
    /**
     * Left edge of each main frame in the level strip. Frame 7 starts at 7 * 105 = 735, and the
     * 140-wide frames 7 and 8 push frame 9 to 875 + 140 = 1015.
     */
    private final short[] frameXs = {0, 105, 210, 315, 420, 525, 630, 735, 875, 1015, 1120, 1225, 1330};
    /**
     * Milliseconds to hold each main frame, indexed by frameIndex; drawFriend reuses the same
     * table.
     */
    private final short[] frameDelays = {1000, 100, 250, 100, 500, 500, 100, 150, 150, 1000, 150, 1500, 5000};
    /**
     * x of the five slot cursors under the bottom bar, indexed by selectedIndex.
     */
    private final int[] choiceOffsets = {15, 50, 76, 100, 136};
    /**
     * Left edges of the five 116-wide celebration frames, 116 apart.
     */
    private final int[] rowXs = {0, 116, 232, 348, 464};
    /**
     * Hold time per celebration frame, indexed by celebFrame: 4000 ms on the resting frames 2 and
     * 4.
     */
    private final short[] pauseDelays = {200, 200, 4000, 300, 4000};
    /**
     * Screen position of the three bonus icons; bonusYs gives the matching y values.
     */
    private final int[] bonusXs = {52, 77, 103};
    private final int[] bonusYs = {182, 168, 182};
    /**
     * Drum overlay position per shooter 0..4.
     */
    private final int[] drumXs = {86, 90, 78, 80, 85};
    private final int[] drumYs = {125, 124, 126, 124, 126};
    /**
     * Hold time per 50/50 frame 0..10. All eleven indices are needed because drawPo50 can show
     * frame 10.
     */
    private final short[] po50Delays = {2000, 100, 100, 200, 100, 100, 100, 100, 100, 2000, 2000};
    /**
     * Left edges of the zal frames: 0, then 24 + 74 = 98 and further 74-wide steps to 246, then
     * 146-wide steps to 538.
     */
    private final int[] zalXs = {0, 24, 98, 172, 246, 392, 538};
    private final short[] zalDelays = {150, 150, 100, 100, 150, 150, 1000};
    /**
     * Track names indexed by playTrack's argument. Entries 0..4 may play as .mp3, and all others
     * always play as .mid.
     */
    private String[] soundNames = {"fear", "heartbeat", "nobullet", "rolling", "shot", "win_game", "win_match", "gameover",
            "p_tipaty", "p_zverskiy", "p_milan", "p_loshadeva", "1", "o", "s", "15", "16", "17", "18", "19", "20", "21",
            "22", "23"};
    private Player player;
    /**
     * Volume control of the current player, reset to volume whenever playTrack starts a track.
     */
    private VolumeControl volumeControl;
    private InputStream soundStream;
    /**
     * Player volume 0..100 in steps of 10. 0 makes playTrack return at once, and any audio failure
     * sets it back to 0.
     */
    private int volume = 0;
    Display display;

    /**
     * Loads settings, probes audio support, rolls the first opponent, bonus and chamber count, and
     * decodes the images that stay loaded for the whole session before playing track 7.
     */
    public RouletteCanvas() {
        setFullScreenMode(true);
        try {
            // Only a failure to open the store escapes loadSettings. It is dropped here, and
            // volume keeps its initial 0, which silences playTrack.
            loadSettings();
        } catch (Exception e) {
        }
        // A null protocol asks for every supported content type. Any type containing audio/mpeg
        // enables the mp3 tracks.
        String[] supportedContentTypes = Manager.getSupportedContentTypes(null);
        Manager.getSupportedContentTypes(null);
        for (int idx = 0; idx < supportedContentTypes.length; ++idx) {
            if (supportedContentTypes[idx].indexOf("audio/mpeg") != -1) {
                this.mp3Supported = true;
                break;
            }
        }

        this.random = new Random();
        this.timer = new Timer();
        this.display = Display.getDisplay(Ruletko.getInstance());
        this.playerCharacter = 0;
        // abs(...) % 4 + 1 gives an opponent in 1..4, and the same pattern gives bonusType 0..2
        // and bulletsLeft 0..5 below.
        this.opponent = abs(nextRandom()) % 4 + 1;
        this.roundOpened = new boolean[4];
        this.bonusShown = new boolean[3];
        this.bonusType = abs(nextRandom()) % 3;
        this.shooter = this.playerCharacter;
        this.screen = 0;
        this.bulletsLeft = abs(nextRandom()) % 6;
        Image logoImage = loadImage("nsw.b3d");
        this.logoWidth = logoImage.getWidth();
        this.logoHeight = logoImage.getHeight();
        this.logoPixels = new int[this.logoWidth * this.logoHeight];
        logoImage.getRGB(this.logoPixels, 0, this.logoWidth, 0, 0, this.logoWidth, this.logoHeight);
        Image bgImage = this.loadImage("/bg.b3d");
        // 176 x 208 = 36608 pixels, one full screen.
        this.bgPixels = new int[36608];
        bgImage.getRGB(this.bgPixels, 0, 176, 0, 0, 176, 208);
        Image lampImage = this.loadImage("/lamp.b3d");
        // 200 x 40 = 8000 pixels. The 24 columns beyond the screen width let drawLamp shift its
        // window between the lit and unlit lamp.
        this.lampPixels = new int[8000];
        lampImage.getRGB(this.lampPixels, 0, 200, 0, 0, 200, 40);
        System.gc();
        System.currentTimeMillis();
        this.startTime = System.currentTimeMillis();
        // The palette and colour cube must exist before any quantizeColors call.
        this.resetPalette();
        Image playerImage = this.loadImage("/p.b3d");
        this.halfWidth = playerImage.getWidth() >> 1;
        this.imageHeight = playerImage.getHeight();
        // The image holds one unused top row, 208 rows for the upper strips and the rest for the
        // lower strips. Example: a height of 300 gives 300 - 209 = 91 lower rows.
        this.lowerHeight = this.imageHeight - 208 - 1;
        this.playerLeftUpper = new int[this.halfWidth * 208];
        this.playerRightUpper = new int[this.halfWidth * 208];
        this.playerLeftLower = new int[this.halfWidth * this.lowerHeight];
        this.playerRightLower = new int[this.halfWidth * this.lowerHeight];
        // Each row is split at halfWidth into a left and a right strip. The upper strips start at
        // image row 1 and the lower strips at row 209.
        playerImage.getRGB(this.playerLeftUpper, 0, this.halfWidth, 0, 1, this.halfWidth, 208);
        playerImage.getRGB(this.playerRightUpper, 0, this.halfWidth, this.halfWidth, 1, this.halfWidth, 208);
        playerImage.getRGB(this.playerLeftLower, 0, this.halfWidth, 0, 209, this.halfWidth, this.lowerHeight);
        playerImage.getRGB(this.playerRightLower, 0, this.halfWidth, this.halfWidth, 209, this.halfWidth, this.lowerHeight);
        // the top-right pixel of the left half holds the colour treated as transparent
        this.transparentColor = this.playerLeftUpper[this.halfWidth - 1];
        // The logo was read before the transparent colour was known, so it is masked here. Masked
        // pixels become 0, which has zero alpha for drawRGB.
        int logoLength = this.logoPixels.length;

        int idx;
        for (idx = 0; idx < logoLength; ++idx) {
            if (this.logoPixels[idx] == this.transparentColor) {
                this.logoPixels[idx] = 0;
            }
        }

        for (idx = 0; idx < this.playerLeftUpper.length; ++idx) {
            if (this.playerLeftUpper[idx] == this.transparentColor) {
                this.playerLeftUpper[idx] = 0;
            }

            if (this.playerRightUpper[idx] == this.transparentColor) {
                this.playerRightUpper[idx] = 0;
            }
        }

        for (idx = 0; idx < this.playerLeftLower.length; ++idx) {
            if (this.playerLeftLower[idx] == this.transparentColor) {
                this.playerLeftLower[idx] = 0;
            }

            if (this.playerRightLower[idx] == this.transparentColor) {
                this.playerRightLower[idx] = 0;
            }
        }

        System.gc();
        // Uses the volume loaded above. currentTrack 1000 ensures a new player is built.
        this.playTrack(7);
    }

    /**
     * Builds the shot animation from image z<level>. It drops bonus frame sets, resets match state
     * and loads the bar, slot cursor and drum images on a fresh call, then quantizes all 13 frames
     * under a new palette and shows frame 0 on screen 3.
     */
    private void loadLevel(int level, boolean fresh) {
        // Bonus and celebration frames are released first, so their memory is free before the
        // large level image loads.
        celebFrames = null;
        friendFrames = null;
        po50Frames = null;
        zalFrames = null;
        System.gc();
        // Heap usage is printed to the console here and below; nothing reads the value.
        long memA = Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory();
        System.out.println(memA);

        int idx;
        if (fresh) {
            for (idx = 0; idx < 4; ++idx) {
                roundOpened[idx] = false;
            }

            // Only the current opponent's entry is set. Opponent 0 leaves all four entries false.
            if (opponent > 0) roundOpened[opponent - 1] = true;
            deadCount = 0;
            celebrating = false;
            friendPhase = false;
            po50Phase = false;
            zalPhase = false;
            bonusActive = false;
            // fi.b3d holds the pressed slot cursor (24 x 38 at x 0) beside the released one (24 x
            // 28 at x 24).
            Image fiImage = loadImage("/fi.b3d");
            fiPixels = new int[912];
            fi2Pixels = new int[672];
            fiImage.getRGB(fiPixels, 0, 24, 0, 0, 24, 38);
            fiImage.getRGB(fi2Pixels, 0, 24, 24, 0, 24, 28);
            int lengthFi = fiPixels.length;
            for (idx = 0; idx < lengthFi; ++idx) {
                if (fiPixels[idx] == transparentColor) {
                    fiPixels[idx] = 0;
                }
            }

            int lengthFi2 = fi2Pixels.length;
            for (idx = 0; idx < lengthFi2; ++idx) {
                if (fi2Pixels[idx] == transparentColor) {
                    fi2Pixels[idx] = 0;
                }
            }

            // Slots 0 and 4, the two shot choices, start unlocked. Bonus slots 1..3 are locked
            // below until loadBonus unlocks them.
            bonusUnlocked = new boolean[5];
            bonusUnlocked[0] = true;
            bonusUnlocked[4] = true;
            Image intImage = loadImage("/int.b3d");
            bottomBarHeight = intImage.getHeight();
            bottomPixels = new int[bottomBarHeight * 176];
            intImage.getRGB(bottomPixels, 0, 176, 0, 0, 176, bottomBarHeight);
            Image nImage = loadImage("n.b3d");
            nWidth = nImage.getWidth();
            nHeight = nImage.getHeight();
            nPixels = new int[nWidth * nHeight];
            nImage.getRGB(nPixels, 0, nWidth, 0, 0, nWidth, nHeight);
            System.gc();
            long memB = Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory();
            System.out.println(memB);
            // All three icons are enabled but hidden until their bonusShown entries are set.
            bonus0Enabled = true;
            bonus1Enabled = true;
            bonus2Enabled = true;
            bonusShown[0] = false;
            bonusShown[1] = false;
            bonusShown[2] = false;
            bonusUnlocked[1] = false;
            bonusUnlocked[2] = false;
            bonusUnlocked[3] = false;
        } else {
            System.out.println("FUCK " + friendActive);
            // On a non-fresh call the current frames and every expanded sprite are dropped before
            // gc, so the next level can be decoded in their place.
            if (mainFrames != null) {
                mainFrames[frameIndex] = null;
                mainFrames = null;
            }

            celebFrames = null;
            celebrationSprite = null;
            spritePixels = null;
            stepSprite = null;
            pdSprite = null;
            zalSprite = null;
            System.gc();
            System.out.println("FUCK 2 ");
        }

        // mainFrames indices match only this palette. loadFriend, loadPo50, loadZal and
        // loadCelebration each build a fresh one, so mainFrames must be decoded again by loadLevel
        // before it is expanded.
        resetPalette();
        long memC = Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory();
        System.out.println(memC);
        Image image = loadImage("/z" + String.valueOf(level) + ".b3d");
        // All thirteen index arrays are allocated before decoding, sized to the geometry that both
        // the decode loop and drawPlayer use.
        mainFrames = new byte[13][];

        int frame;
        for (frame = 0; frame < 13; ++frame) {
            int frameSize;
            // Example: frames 7 and 8 take 140 x 116 = 16240 bytes, frame 12 takes 90 x 50 = 4500,
            // and all others take 105 x 116 = 12180.
            if (frame != 7 && frame != 8) {
                if (frame == 12) {
                    frameSize = 4500;
                } else {
                    frameSize = 12180;
                }
            } else {
                frameSize = 16240;
            }

            mainFrames[frame] = new byte[frameSize];
            long memD = Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory();
            System.out.println(memD);
        }

        long memE = Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory();
        System.out.println(memE);

        // Each frame is cut from the strip at frameXs[frame], masked and quantized. Its temporary
        // int array is then left for gc before the next frame.
        for (frame = 0; frame < 13; ++frame) {
            int[] pixels;
            if (frame != 6 && frame != 5) {
                if (frame != 7 && frame != 8) {
                    if (frame == 12) {
                        pixels = new int[4500];
                        image.getRGB(pixels, 0, 90, frameXs[frame], 0, 90, 50);
                    } else if (frame > 8 && frame < 12) {
                        pixels = new int[12180];
                        image.getRGB(pixels, 0, 105, frameXs[frame], 0, 105, 116);
                    } else {
                        pixels = new int[12180];
                        image.getRGB(pixels, 0, 105, frameXs[frame], 0, 105, 116);
                        if (frame == 0) {
                            // The first pixel of frame 0 redefines the transparent colour for this
                            // frame, the later frames and the bar.
                            transparentColor = pixels[0];
                        }
                    }
                } else {
                    pixels = new int[16240];
                    image.getRGB(pixels, 0, 140, frameXs[frame], 0, 140, 116);
                }
            } else {
                pixels = new int[12180];
                image.getRGB(pixels, 0, 105, frameXs[frame], 0, 105, 116);
            }

            int pixelCount = pixels.length;
            int bottomCount = bottomPixels.length;

            int pos;
            for (pos = 0; pos < pixelCount; ++pos) {
                // Transparent pixels become 10, an ARGB value with zero alpha, so drawRGB with
                // alpha processing leaves the background visible.
                if (pixels[pos] == transparentColor) {
                    pixels[pos] = 10;
                }
            }

            // The bar is masked on every pass with the colour fixed at frame 0; after the first
            // pass no pixel still matches.
            for (pos = 0; pos < bottomCount; ++pos) {
                if (bottomPixels[pos] == transparentColor) {
                    bottomPixels[pos] = 0;
                }
            }

            // paletteSize carries across frames, so all 13 frames share one palette of at most 128
            // entries.
            paletteSize = quantizeColors(pixels, mainFrames[frame], palette, paletteSize, colorCube);
            long memF = Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory();
            System.out.println(memF);
            System.gc();
        }

        long memG = Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory();
        System.out.println(memG);
        System.gc();
        // Enters the game screen at frame 0 with the animation stopped. A shot starts only when
        // handleInput sets animating.
        screen = 3;
        animating = false;
        frameIndex = 0;
        spritePixels = null;
        System.gc();
        spritePixels = mapPalette(mainFrames[frameIndex], palette);
        System.gc();
        roundOver = false;
        long memH = Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory();
        System.out.println(memH);
    }

    // expands palette indices back into ARGB pixels
    private static int[] mapPalette(byte[] indices, int[] colors) {
        int count;
        int idx;
        int[] result = new int[count = indices.length];

        for (idx = 0; idx < count; ++idx) {
            // quantizeColors writes indices 0..127, so the byte never turns negative as an array
            // index.
            result[idx] = colors[indices[idx]];
        }

        return result;
    }

    // stores each pixel as a palette index, adding colours not yet seen (5 bits per channel)
    private static int quantizeColors(int[] pixels, byte[] indices, int[] colors, int count, byte[][][] cube) {
        int length = pixels.length;

        for (int idx = 0; idx < length; ++idx) {
            // Example: 0xFF8040 gives red 0xFF >> 3 = 31, green 0x80 >> 3 = 16 and blue 0x40 >> 3
            // = 8, landing in cube[31][16][8]. Any colour in the same 8-step cell reuses the first
            // colour stored there.
            int red = (pixels[idx] & 0xff0000) >> 19;
            int green = (pixels[idx] & 0xff00) >> 11;
            int blue = (pixels[idx] & 0xff) >> 3;
            // The cube ignores alpha, so the first pixel seen in a cell also decides its alpha.
            // The masked value 10 falls in cube[0][0][1], the same cell as opaque near-black
            // pixels whose blue is 8..15.
            if (cube[red][green][blue] != -1) {
                indices[idx] = cube[red][green][blue];
            } else {
                // A new cell appends its colour. The palette holds 128 entries, so a 129th
                // distinct cell throws ArrayIndexOutOfBoundsException.
                colors[count] = pixels[idx];
                indices[idx] = (byte) count;
                cube[red][green][blue] = (byte) count;
                ++count;
            }
        }

        // The returned count becomes the caller's paletteSize for the next frame.
        return count;
    }

    /**
     * Returns any int, negative ones included; callers pass it through abs before taking a
     * remainder.
     */
    private int nextRandom() {
        return this.random.nextInt();
    }

    /**
     * Vibration failures are swallowed, so the game goes on without it.
     */
    public final void vibrate(int duration) {
        try {
            this.display.vibrate(duration);
        } catch (Exception e) {
        }
    }

    /**
     * Releases every frame of the animation on screen except the one shown, then loads the curtain
     * image and starts it closing. Most screen changes in this class call it just before setting
     * needOverlay.
     */
    private void clearCachedFrames() {
        if (this.roundWon && this.celebrating) {
            // At celebration frame 2, indices 2 and 4 survive (the loop stops at 3). At frame 4,
            // only index 4 survives.
            if (this.celebFrame == 2) {
                System.out.println("!!!!!!!!!!!!");

                for (int idx = 0; idx < 4; ++idx) {
                    if (idx != 2) {
                        celebFrames[idx] = null;
                    }
                }
            } else if (this.celebFrame == 4) {
                for (int idx = 0; idx < 4; ++idx) {
                    celebFrames[idx] = null;
                }
            }

            System.out.println("celebrationPix cleared");
        } else if (this.friendActive && friendPhase) {
            int cnt;
            // Friend frame 0 keeps only frame 0, and friend frame 12 keeps only frame 12.
            if (friendFrame == 0) {
                for (cnt = 1; cnt < 13; ++cnt) {
                    friendFrames[cnt] = null;
                }

                System.out.println("friendPixels cleared");
            } else if (friendFrame == 12) {
                for (cnt = 0; cnt < 12; ++cnt) {
                    friendFrames[cnt] = null;
                }
            }
        } else if (po50Active && po50Phase) {
            // The 50/50 sequence keeps frames 9 and 10.
            for (int idx = 0; idx < 10; ++idx) {
                if (idx != 9) {
                    po50Frames[idx] = null;
                }
            }

            System.out.println("po50Pixels cleared");
        } else if (zalShotActive && zalPhase) {
            // Zal frame 0 keeps only frame 0.
            if (zalFrame == 0) {
                for (int idx = 1; idx < 7; ++idx) {
                    zalFrames[idx] = null;
                }
            } else if (friendFrame == 6) {
                for (int idx = 0; idx < 5; ++idx) {
                    zalFrames[idx] = null;
                }
            }

            System.out.println("zalShotPixels cleared");
        } else if (frameIndex == 0 && screen == 3 && !friendPhase && !po50Phase && !zalPhase) {
            for (int idx = 1; idx < 13; ++idx) {
                mainFrames[idx] = null;
            }
        } else if (screen == 3 && !friendPhase && !po50Phase && !zalPhase) {
            for (int idx = 0; idx < 12; ++idx) {
                mainFrames[idx] = null;
            }
        }

        // The curtain image loads only after the frames are released and gc has run, so the two
        // large arrays are not held together.
        curtainPixels = null;
        System.gc();
        Image image = loadImage("sh.b3d");
        curtainPixels = new int[36608];
        image.getRGB(curtainPixels, 0, 176, 0, 0, 176, 208);
        // Offset 0 shows no curtain rows. The closing flag is read through isCurtainClosing.
        curtainOffset = 0;
        curtainClosing = true;
        System.gc();
    }

    /**
     * Draws the screen chosen by screen. On screen 3 the first true case among celebration,
     * friend, 50/50 and zal picks the animation, and otherwise the shot scene shows. It then
     * clears the per-frame advance flags, draws the side strips and schedules one GameLoop task
     * with no delay.
     */
    public final void paint(Graphics graphics) {
        System.gc();
        if (screen == 0) {
            graphics.setColor(0, 0, 0);
            graphics.fillRect(0, 0, 176, 208);
            // Shift binds looser than minus, so (176 - logoWidth) >> 1 centres the logo. Example:
            // a 100-wide logo lands at x 38.
            graphics.drawRGB(logoPixels, 0, logoWidth, 176 - logoWidth >> 1,
                    208 - logoHeight >> 1, logoWidth, logoHeight, true);
            if (needOverlay) {
                drawCurtain(graphics);
            }
        } else if (screen == 1) {
            graphics.drawRGB(curtainPixels, 0, 176, 0, 0, 176, 208, false);
        } else if (screen == 2) {
            // While menuHighlighted, the selected icon half is shown and the mode title is left
            // out.
            if (menuHighlighted) {
                graphics.drawRGB(bgPixels, 0, 176, 0, 0, 176, 208, false);
                drawLamp(graphics, lampOn);
                graphics.drawRGB(tbgPixels, 0, 176, 0, 34, 176, 18, true);
                graphics.drawRGB(iconSelPixels, 0, iconWidth, 38, 68, iconWidth, iconHeight >> 1, true);
            } else {
                graphics.drawRGB(bgPixels, 0, 176, 0, 0, 176, 208, false);
                drawLamp(graphics, lampOn);
                graphics.drawRGB(tbgPixels, 0, 176, 0, 34, 176, 18, true);
                graphics.drawRGB(iconPixels, 0, iconWidth, 38, 68, iconWidth, iconHeight >> 1, true);
                // Centred on x 88 with 7-pixel glyphs. Example: a 4-character name starts at 88 -
                // 14 = 74.
                drawText(graphics, modeNames[menuItem], 88 - (modeNames[menuItem].length() * 7 >> 1), 38);
            }

            if (needOverlay) {
                drawCurtain(graphics);
            }
        } else if (screen == 4) {
            graphics.drawRGB(bgPixels, 0, 176, 0, 0, 176, 208, false);
            drawLamp(graphics, lampOn);
            graphics.drawRGB(tbgPixels, 0, 176, 0, 34, 176, 18, true);
            if (menuItem == 1) {
                // variant 4 gets a fixed title instead of the opponentNames form.
                if (variant == 4) {
                    drawText(graphics, "\u043f\u0440\u043e\u0442\u0438\u0432 \u043b\u043e\u0448\u0430\u0434\u0435\u0432\u043e\u0439", 25, 38);
                } else {
                    drawText(graphics, "\u043f\u0440\u043e\u0442\u0438\u0432 " + opponentNames[variant],
                            88 - (7 * (6 + opponentNames[variant].length()) >> 1), 38);
                }
            } else if (menuItem == 2) {
                drawText(graphics, "\u0437\u0430 " + opponentNames[variant],
                        88 - (7 * (3 + opponentNames[variant].length()) >> 1), 38);
            }

            drawStage(graphics);
            if (needOverlay) {
                drawCurtain(graphics);
            }
        } else if (screen == 3) {
            // The order of these tests decides which sequence owns the screen when several flags
            // are set.
            if (roundWon && celebrating) {
                drawCelebration(graphics);
                drawLamp(graphics, lampOn);
                if (menuItem == 0) {
                    drawBonuses(graphics);
                }

                // The win banner appears only once deadCount passes 2 and showWin is set.
                if (deadCount > 2 && showWin) {
                    graphics.drawRGB(tbgPixels, 0, 176, 0, 34, 176, 18, true);
                    drawText(graphics, "\u043f\u043e\u0431\u0435\u0434\u0430", 67, 38);
                }
            } else if (friendActive && friendPhase) {
                drawFriend(graphics, friendNextFrame);
                drawLamp(graphics, lampOn);
                graphics.drawRGB(tbgPixels, 0, 176, 0, 34, 176, 18, true);
                drawText(graphics, "\u043f\u043e\u043c\u043e\u0449\u044c \u0434\u0440\u0443\u0433\u0430", 46, 38);
            } else if (po50Active && po50Phase) {
                drawPo50(graphics, po50NextFrame);
                drawLamp(graphics, lampOn);
                graphics.drawRGB(tbgPixels, 0, 176, 0, 34, 176, 18, true);
                drawText(graphics, "50 \u043d\u0430 50", 60, 38);
            } else if (zalShotActive && zalPhase) {
                drawZal(graphics, zalNextFrame);
                drawLamp(graphics, lampOn);
                graphics.drawRGB(tbgPixels, 0, 176, 0, 34, 176, 18, true);
                drawText(graphics, "\u043f\u043e\u043c\u043e\u0449\u044c \u0437\u0430\u043b\u0430", 46, 38);
            } else {
                drawPlayer(graphics, nextFrame);
                drawLamp(graphics, lampOn);
                if (bonusActive) {
                    drawBonuses(graphics);
                }

                // The slot cursor is hidden on the computer's turn.
                if (!computerTurn) {
                    drawBonusSlot(graphics, selectedIndex);
                }
            }

            // The message band is drawn over whichever scene was drawn above.
            if (messageShown) {
                drawTransition(graphics, msgOffset);
            }

            if (needOverlay) {
                drawCurtain(graphics);
            }

            // The advance flags are single-use: a frame moves only when the tick sets its flag
            // again after this paint.
            nextFrame = false;
            frameReady = false;
            friendNextFrame = false;
            po50NextFrame = false;
            zalNextFrame = false;
        } else if (screen == 5) {
            graphics.drawRGB(bgPixels, 0, 176, 0, 0, 176, 208, false);
            drawLamp(graphics, lampOn);
            drawNameEntry(graphics);
            if (needOverlay) {
                drawCurtain(graphics);
            }
        } else if (screen == 6) {
            graphics.drawRGB(bgPixels, 0, 176, 0, 0, 176, 208, false);
            drawLamp(graphics, lampOn);
            graphics.drawRGB(tbgPixels, 0, 176, 0, 34, 176, 18, true);
            // The mode title shows on the settings and reading lists outside the in-game menu. The
            // quit question has its own title.
            if (subScreen < 3 && subScreen != 2 && !inMiniMenu) {
                drawText(graphics, modeNames[menuItem], 88 - (modeNames[menuItem].length() * 7 >> 1), 38);
            }

            if (inMiniMenu && (subScreen == 0 || subScreen == 1 || subScreen == 3)) {
                drawText(graphics, "\u043c\u0438\u043d\u0438-\u043c\u0435\u043d\u044e", 57, 38);
            }

            if (subScreen == 2) {
                drawText(graphics, "\u0441\u0442\u0440\u0443\u0441\u0438\u043b?", 60, 38);
            }

            if (subScreen == 0) {
                drawMenu(graphics, settingNames, volumeLevel, vibrationIndex);
            } else if (subScreen == 1) {
                drawMenu(graphics, readingItems, volumeLevel, vibrationIndex);
            } else if (subScreen == 2) {
                drawMenu(graphics, yesNo, volumeLevel, vibrationIndex);
            } else if (subScreen == 3) {
                drawMenu(graphics, gameMenuItems, volumeLevel, vibrationIndex);
            } else if (subScreen == 4) {
                drawMenu(graphics, storyIntroA, volumeLevel, vibrationIndex);
            } else if (subScreen == 41) {
                drawMenu(graphics, storyIntroB, volumeLevel, vibrationIndex);
            } else if (subScreen == 5) {
                drawMenu(graphics, storyFiveA, volumeLevel, vibrationIndex);
            } else if (subScreen == 51) {
                drawMenu(graphics, storyFiveB, volumeLevel, vibrationIndex);
            } else if (subScreen == 52) {
                drawMenu(graphics, storyFiftyTwo, volumeLevel, vibrationIndex);
            } else if (subScreen == 53) {
                drawMenu(graphics, storyFiftyThree, volumeLevel, vibrationIndex);
            } else if (subScreen == 54) {
                drawMenu(graphics, storyFiftyFour, volumeLevel, vibrationIndex);
            } else if (subScreen == 55) {
                drawMenu(graphics, storyFiftyFive, volumeLevel, vibrationIndex);
            } else if (subScreen == 56) {
                drawMenu(graphics, storyFiftySix, volumeLevel, vibrationIndex);
            } else if (subScreen == 57) {
                drawMenu(graphics, storyFiftySeven, volumeLevel, vibrationIndex);
            } else if (subScreen == 6) {
                drawMenu(graphics, helpSixA, volumeLevel, vibrationIndex);
            } else if (subScreen == 61) {
                drawMenu(graphics, helpSixB, volumeLevel, vibrationIndex);
            } else if (subScreen == 7) {
                drawMenu(graphics, helpSevenA, volumeLevel, vibrationIndex);
            } else if (subScreen == 71) {
                drawMenu(graphics, helpSevenB, volumeLevel, vibrationIndex);
            } else if (subScreen == 8) {
                drawMenu(graphics, websiteLines, volumeLevel, vibrationIndex);
            } else if (subScreen == 9) {
                drawMenu(graphics, creditsLines, volumeLevel, vibrationIndex);
            } else if (subScreen == 91) {
                drawMenu(graphics, helpNineLines, volumeLevel, vibrationIndex);
            }

            // Text pages show the chosen reading row as their title; menuCursor still holds that
            // row while paging.
            if (subScreen > 3) {
                drawText(graphics, readingItems[menuCursor],
                        88 - (readingItems[menuCursor].length() * 7 >> 1), 38);
            }

            if (needOverlay) {
                drawCurtain(graphics);
            }
        }

        // Side strips are drawn over every screen, the lower ones at scrollOffset.
        drawPlayers(graphics, scrollOffset);
        // Footer hint for screens 4..6 while subScreen is below 4, hidden while the curtain runs.
        if (screen > 3 && !needOverlay && subScreen < 4) {
            drawText(graphics, "0 - \u043d\u0430\u0437\u0430\u0434", 56, 194);
        }

        // A fresh task for every frame means the loop is paced by repainting rather than by a
        // fixed timer rate.
        timer.schedule(new GameLoop(this), 0L);
    }

    private void drawCurtain(Graphics graphics) {
        // The top half copies source rows 104 - offset..103 to y 0, and the bottom half copies
        // rows 104..103 + offset to y 208 - offset. Example: at offset 20, rows 84..103 fill y
        // 0..19 and rows 104..123 fill y 188..207. 18304 is 176 * 104.
        graphics.drawRGB(curtainPixels, 176 * (104 - curtainOffset), 176, 0, 0, 176, curtainOffset, false);
        graphics.drawRGB(curtainPixels, 18304, 176, 0, 208 - curtainOffset, 176, curtainOffset, false);
    }

    // resources are PNG files without their signature, prefixed by a little-endian length
    private Image loadImage(String path) {
        try {
            InputStream stream = this.getClass().getResourceAsStream(path);
            // Two-byte little-endian length. Example: first bytes 0x10 and 0x02 give 0x10 | 0x02
            // << 8 = 528 data bytes, so a resource carries at most 65535.
            int size = stream.read() & 0xff | (stream.read() & 0xff) << 8;
            byte[] bytes = new byte[size + 4];
            new DataInputStream(stream).readFully(bytes, 4, size);
            stream.close();
            // The four restored bytes begin the PNG signature, so the stored data must continue
            // from the signature's fifth byte.
            bytes[0] = -119;
            bytes[1] = 80;
            bytes[2] = 78;
            bytes[3] = 71;
            return Image.createImage(bytes, 0, size + 4);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Plays soundNames[track]. A different track replaces the player, the same track restarts the
     * existing player once more than soundInterval ms have passed, and a repeat of track 8 is
     * ignored. Volume 0 skips everything.
     */
    private void playTrack(int track) {
        if (volume == 0) {
            return;
        }

        Runtime.getRuntime().totalMemory();
        // Example: current 8 with track 8 does nothing, current 2 with track 2 reaches the restart
        // branch, and current 2 with track 4 builds a new player.
        if (this.currentTrack != track || track != 8) {
            if (this.currentTrack != track) {
                try {
                    // The old player is stopped and closed before a new one is realized, so two
                    // players never hold memory at once.
                    if (player != null) {
                        player.stop();
                        player.close();
                    }

                    soundStream = null;
                    player = null;
                    System.gc();
                    String type;
                    // Only tracks 0..4 have mp3 versions. Other tracks, and devices without
                    // audio/mpeg, use MIDI.
                    if (mp3Supported && track < 5) {
                        soundStream = getClass().getResourceAsStream("/" + soundNames[track] + ".mp3");
                        type = "audio/mpeg";
                    } else {
                        soundStream = getClass().getResourceAsStream("/" + soundNames[track] + ".mid");
                        type = "audio/midi";
                    }

                    player = Manager.createPlayer(soundStream, type);
                    player.realize();
                    player.setLoopCount(1);
                    volumeControl = (VolumeControl) player.getControl("VolumeControl");
                    // The current volume is applied to each new player, so a settings change is
                    // heard from the next track on.
                    volumeControl.setLevel(volume);
                    player.start();
                    currentTrack = track;
                    return;
                } catch (Exception e) {
                    volume = 0;
                    volumeLevel = 0;
                    return;
                }
            }

            // soundInterval stays 0, so any later tick restarts the track; lastSoundTime is
            // updated only on this path.
            if (currentTime - lastSoundTime > soundInterval) {
                try {
                    volumeControl = (VolumeControl) player.getControl("VolumeControl");
                    volumeControl.setLevel(volume);
                    player.start();
                } catch (Exception e) {
                    volume = 0;
                    volumeLevel = 0;
                }

                lastSoundTime = currentTime;
                return;
            }
        }

    }

    /**
     * Loads the screen 4 preview: the first 105 x 116 frame of z<variant> and the two halves of
     * st, masked with the current transparent colour. handleInput calls it again after each
     * variant change.
     */
    private void loadStageSprites() {
        Image image = loadImage("z" + variant + ".b3d");
        z1Pixels = new int[12180];
        image.getRGB(z1Pixels, 0, 105, 0, 0, 105, 116);
        for (int i=0;i<z1Pixels.length;i++) if (z1Pixels[i] == transparentColor) z1Pixels[i] = 0;
        Image st = loadImage("st.b3d");
        stHalfWidth = st.getWidth() >> 1;
        stHeight = st.getHeight();
        stLeftPixels = new int[stHalfWidth * stHeight];
        stRightPixels = new int[stHalfWidth * stHeight];
        st.getRGB(stLeftPixels, 0, stHalfWidth, 0, 0, stHalfWidth, stHeight);
        st.getRGB(stRightPixels, 0, stHalfWidth, stHalfWidth, 0, stHalfWidth, stHeight);

        int lengthA = stLeftPixels.length;
        for(int i=0;i<lengthA;i++) if (stLeftPixels[i] == transparentColor) stLeftPixels[i] = 0;
        int lengthB = stLeftPixels.length;
        for(int i=0;i<lengthB;i++) if (stRightPixels[i] == transparentColor) stRightPixels[i] = 0;
        System.gc();
    }

    /**
     * Places the preview where game frames sit (27, 50), with the st halves at x 25 and x 134.
     */
    private void drawStage(Graphics graphics) {
        graphics.drawRGB(z1Pixels, 0, 105, 27, 50, 105, 116, true);
        graphics.drawRGB(stLeftPixels, 0, stHalfWidth, 25, 94, stHalfWidth, stHeight, true);
        graphics.drawRGB(stRightPixels, 0, stHalfWidth, 134, 94, stHalfWidth, stHeight, true);
    }

    /**
     * Drops the old cube before allocating a new 32 x 32 x 32 one, so both never sit in memory
     * together. -1 marks empty cells because stored indices are 0..127.
     */
    private void resetPalette() {
        colorCube = null;
        palette = null;
        System.gc();
        colorCube = new byte[32][32][32];
        for (int i=0;i<32;i++) {
            for (int j=0;j<32;j++) {
                for (int k=0;k<32;k++) {
                    colorCube[i][j][k] = -1;
                }
            }
        }
        palette = new int[128];
        paletteSize = 0;
    }

    /**
     * Loads the menu graphics: b split into a normal top half and a selected bottom half, the 176
     * x 18 title band, the list pointer, then the font and ok icon. Every animation sprite is
     * dropped first to make room.
     */
    private void loadHud() {
        Image iconImage = loadImage("b.b3d");
        iconPixels = null;
        iconSelPixels = null;
        tbgPixels = null;
        kPixels = null;
        celebrationSprite = null;
        spritePixels = null;
        stepSprite = null;
        pdSprite = null;
        zalSprite = null;
        System.gc();
        iconPixels = new int[36608];
        iconSelPixels = new int[36608];
        iconHeight = iconImage.getHeight();
        iconWidth = iconImage.getWidth();
        // The icon image stacks its two states vertically, each iconHeight >> 1 rows tall.
        iconImage.getRGB(iconPixels, 0, iconWidth, 0, 0, iconWidth, iconHeight >> 1);
        iconImage.getRGB(iconSelPixels, 0, iconWidth, 0, iconHeight >> 1, iconWidth, iconHeight >> 1);

        int iconLength = iconPixels.length;
        for (int idx = 0; idx < iconLength; ++idx) {
            if (iconPixels[idx] == transparentColor) {
                iconPixels[idx] = 0;
            }

            if (iconSelPixels[idx] == transparentColor) {
                iconSelPixels[idx] = 0;
            }
        }

        Image tbgImage = loadImage("/tbg.b3d");
        tbgPixels = new int[3168];
        tbgImage.getRGB(tbgPixels, 0, 176, 0, 0, 176, 18);

        int tbgLength = tbgPixels.length;
        for (int idx = 0; idx < tbgLength; ++idx) {
            if (tbgPixels[idx] == transparentColor) {
                tbgPixels[idx] = 0;
            }
        }

        Image kImage = loadImage("/k.b3d");
        kWidth = kImage.getWidth();
        kHeight = kImage.getHeight();
        kPixels = new int[kWidth * kHeight];
        kImage.getRGB(kPixels, 0, kWidth, 0, 0, kWidth, kHeight);

        int kLength = kPixels.length;
        for (int idx = 0; idx < kLength; ++idx) {
            if (kPixels[idx] == transparentColor) {
                kPixels[idx] = 0;
            }
        }

        // Centres the pointer on the first list row, whose text spans y 70..79.
        scrollY = 75 - (kHeight >> 1);
        System.gc();
        // loadFont also sets textX, and both calls mask with the same transparent colour.
        loadFont();
        loadOkIcon();
    }

    /**
     * Only records the key; handleInput acts on it later, so a second press before then replaces
     * the first.
     */
    public final void keyPressed(int key) {
        keyCode = key;
    }

    public final void keyReleased(int key) {
        // 10000 matches no key constant, so a released key triggers nothing.
        keyCode = 10000;
    }

    /**
     * Acts on keyCode for the current screen and then resets it to 10000, so each press is handled
     * once. Key 0 goes back on screens above 2, and negative joystick codes are mapped to numeric
     * keys before the per-screen dispatch.
     */
    private void handleInput() {
        // On text pages key 0 turns the page like the other keys. On every other screen above 2 it
        // closes the screen behind the curtain and, from settings, saves them.
        if (keyCode == KEY_NUM0 && screen > 2) {
            if (screen != 6 || subScreen <= 3) {
                if (screen == 3) {
                    // Leaving the game marks the in-game menu as the destination.
                    inMiniMenu = true;
                }
                backPressed = true;
                messageShown = false;
                clearCachedFrames();
                curtainClosing = true;
                needOverlay = true;
                System.out.println("hhhhhhhhhhhhhhhh");
                keyCode = 10000;
                // Settings are written only when leaving subScreen 0 with key 0.
                if (screen == 6 && subScreen == 0) {
                    saveSettings();
                    System.out.println("!!!!!!!!!!!");
                }
                return;
            }
            advanceMenu();
        }

        // Negative codes are device keys; mapping them lets the joystick reach the numeric
        // branches. Key 0 was tested before this mapping, so only the numeric 0 goes back.
        if (keyCode < 0) {
            // map the joystick to the numeric keys
            switch (getGameAction(keyCode)) {
                case UP:
                    keyCode = KEY_NUM2;
                    break;
                case LEFT:
                    keyCode = KEY_NUM4;
                    break;
                case RIGHT:
                    keyCode = KEY_NUM6;
                    break;
                case DOWN:
                    keyCode = KEY_NUM8;
                    break;
                case FIRE:
                    keyCode = KEY_NUM5;
                    break;
                default:
                    break;
            }
        }

        if (this.screen == 3) {
            // Fire uses the slot under the cursor: 1..3 start a bonus sequence behind the curtain,
            // and 0 and 4 start a shot.
            if (keyCode == KEY_NUM5) {
                cursorPressed = true;
                cursorPressTime = currentTime;
                if (selectedIndex == 1) {
                    friendActive = true;
                    friendMoving = true;
                    this.clearCachedFrames();
                    needOverlay = true;
                    messageShown = false;
                } else if (selectedIndex == 2) {
                    po50Active = true;
                    po50Moving = true;
                    this.clearCachedFrames();
                    needOverlay = true;
                    messageShown = false;
                } else if (selectedIndex == 3) {
                    zalShotActive = true;
                    zalMoving = true;
                    this.clearCachedFrames();
                    needOverlay = true;
                    messageShown = false;
                } else {
                    if (selectedIndex == 0) {
                        // Slot 0 keeps the current chamber count, and slot 4 rolls a new one.
                        autoReload = false;
                    } else if (selectedIndex == 4) {
                        autoReload = true;
                    }

                    animating = true;
                    shooting = true;
                    // A negative count also forces a new roll of 0..5.
                    if (autoReload || bulletsLeft < 0) {
                        bulletsLeft = abs(nextRandom()) % 6;
                    }

                    System.out.println("ostalos pul " + bulletsLeft);
                }

                // This also runs for bonus slots, so starting a bonus uses up a chamber. Example:
                // bulletsLeft 2 gives two safe shots (at 2, then at 1), and the third, at 0, is
                // fatal.
                fatalShot = bulletsLeft == 0;
                --bulletsLeft;
            } else {
                // Moves right to the next unlocked slot, wrapping from 4 to 0; the loop stops at
                // slot 4 at the latest because it is unlocked. Example: with {true, false, true,
                // false, true}, slot 0 steps to 2.
                if (keyCode == KEY_NUM6) {
                    ++selectedIndex;
                    if (selectedIndex != 5) {
                        while (!bonusUnlocked[selectedIndex]) {
                            ++selectedIndex;
                        }
                    } else {
                        selectedIndex = 0;
                    }
                } else if (keyCode == KEY_NUM4) {
                    // Mirror of the right move: from 0 it wraps to 4, and the loop stops at slot 0
                    // at the latest.
                    --selectedIndex;
                    if (selectedIndex >= 0) {
                        while (!bonusUnlocked[selectedIndex]) {
                            --selectedIndex;
                        }
                    } else {
                        selectedIndex = 4;
                    }
                } else if (keyCode == KEY_STAR) {
                    selectedIndex = 0;
                    keyCode = KEY_NUM5;
                    handleInput();
                } else if (keyCode == KEY_POUND) {
                    selectedIndex = 4;
                    keyCode = KEY_NUM5;
                    handleInput();
                } else if (keyCode == KEY_NUM1 && bonusUnlocked[1]) {
                    selectedIndex = 1;
                    keyCode = KEY_NUM5;
                    handleInput();
                } else if (keyCode == KEY_NUM2 && bonusUnlocked[2]) {
                    selectedIndex = 2;
                    keyCode = KEY_NUM5;
                    handleInput();
                } else if (keyCode == KEY_NUM3 && bonusUnlocked[3]) {
                    selectedIndex = 3;
                    keyCode = KEY_NUM5;
                    handleInput();
                } else if (keyCode == KEY_NUM7) {
                    selectedIndex = 0;
                } else if (keyCode == KEY_NUM8 && bonusUnlocked[2]) {
                    selectedIndex = 2;
                } else if (keyCode == KEY_NUM9) {
                    selectedIndex = 4;
                }
            }

            keyCode = 10000;
        } else if (screen == 2) {
            // Selecting a mode releases the highlighted icon and starts the curtain; menuItem
            // keeps the choice.
            if (keyCode == KEY_NUM5) {
                playTrack(2);
                iconSelPixels = null;
                System.gc();
                this.clearCachedFrames();
                needOverlay = true;
            } else if (keyCode == KEY_NUM4 || keyCode == KEY_NUM6 || keyCode == KEY_NUM2 || keyCode == KEY_NUM8) {
                // Left or up steps back and right or down steps forward, wrapping over the six
                // modeNames entries.
                if (keyCode == KEY_NUM4 || keyCode == KEY_NUM2) {
                    if (menuItem == 0) {
                        menuItem = 5;
                    } else {
                        menuItem--;
                    }
                } else if (keyCode == KEY_NUM6 || keyCode == KEY_NUM8) {
                    if (menuItem == 5) {
                        menuItem = 0;
                    } else {
                        menuItem++;
                    }
                }

                playTrack(2);
                // menuHighlighted and lastKeyTime switch paint to the highlighted icon without the
                // title.
                menuHighlighted = true;
                lastKeyTime = currentTime;
                keyCode = 10000;
            }
        } else if (screen == 4) {
            if (keyCode == KEY_NUM5) {
                playTrack(2);
                this.clearCachedFrames();
                needOverlay = true;
            }

            if (keyCode == KEY_NUM4) {
                playTrack(2);
                // Mode 2 cycles variant over 0..4, and the other modes over 1..4. Example: a left
                // press from variant 1 gives 4 outside mode 2 and 0 in it.
                if (menuItem == 2) {
                    if (variant == 0) {
                        variant = 4;
                    } else {
                        --variant;
                    }
                } else {
                    if (variant == 1) {
                        variant = 4;
                    } else {
                        --variant;
                    }
                }

                // The preview sprites are reloaded on every change.
                loadStageSprites();
            }

            if (keyCode == KEY_NUM6) {
                playTrack(2);
                if (menuItem == 2) {
                    if (variant == 4) {
                        variant = 0;
                    } else {
                        ++variant;
                    }
                } else {
                    if (variant == 4) {
                        variant = 1;
                    } else {
                        ++variant;
                    }
                }

                loadStageSprites();
            }

            keyCode = 10000;
        } else if (screen == 5) {
            // Only these keys reach handleNameKey, which reads them again as game actions through
            // getGameAction.
            if (keyCode == KEY_NUM4 || keyCode == KEY_NUM6 || keyCode == KEY_NUM8 || keyCode == KEY_NUM2 || keyCode == KEY_NUM5) {
                this.handleNameKey(keyCode);
            }

            keyCode = 10000;
        } else if (screen == 6) {
            if (keyCode == KEY_NUM5) {
                // The else branch takes the rows that close the list: index 2 in settings, index 6
                // in the reading list and index 1 of the quit question. Every other Fire goes
                // through the cases below.
                if ((subScreen != 0 || menuCursor != 2) && (subScreen != 1 || menuCursor != 6) && (subScreen != 2 || menuCursor != 1)) {
                    // In the in-game menu, row 0 resumes the game and row 3 leaves for the main
                    // menu. Any row starts the curtain.
                    if (subScreen == 3) {
                        if (menuCursor == 0) {
                            gameBack = true;
                            System.out.println("gameBack = true;");
                        } else if (menuCursor == 3) {
                            System.out.println("vixod v glavnoe menu");
                            inMiniMenu = false;
                            gameBack = false;
                            backPressed = true;
                        }

                        this.clearCachedFrames();
                        curtainClosing = true;
                        needOverlay = true;
                    } else if (subScreen == 2 && menuCursor == 0) {
                        try {
                            if (player != null) {
                                player.stop();
                                player.close();
                            }
                        } catch (Exception e) {
                        }

                        saveSettings();

                        try {
                            saveStore.closeRecordStore();
                        } catch (Exception e) {
                        }

                        Ruletko.getInstance().destroyApp(false);
                    }
                } else {
                    this.clearCachedFrames();
                    curtainClosing = true;
                    needOverlay = true;
                    System.out.println("blya22222222222");
                    menuCursor = 0;
                    backPressed = true;
                }

                // Fire on the reading list opens the chosen page set; on a page it turns to the
                // next page.
                if (subScreen > 3 || subScreen == 1) {
                    this.advanceMenu();
                }

                keyCode = 10000;
            } else if (keyCode == KEY_NUM8) {
                playTrack(2);
                // The pointer moves 14 pixels per row (10-pixel glyphs plus 4 of gap), on list
                // screens only.
                if (subScreen < 4) {
                    scrollY = scrollY + 10 + 4;
                    ++menuCursor;
                }

                // Past the last row the pointer wraps to the first. Example for readingItems: the
                // limit is 145 - kHeight / 2, reached after five presses. The sixth press gives
                // 159 - kHeight / 2 and resets to row 0.
                if (subScreen == 0
                        && scrollY > 70 + 14 * (settingNames.length - 1) + 5 - (kHeight >> 1)
                        || subScreen == 1
                        && scrollY > 70 + 14 * (readingItems.length - 1) + 5 - (kHeight >> 1)
                        || subScreen == 2
                        && scrollY > 70 + 14 * (yesNo.length - 1) + 5 - (kHeight >> 1)
                        || subScreen == 3
                        && scrollY > 70 + 14 * (gameMenuItems.length - 1) + 5 - (kHeight >> 1)) {
                    menuCursor = 0;
                    scrollY = 75 - (kHeight >> 1);
                }

                if (subScreen > 3) {
                    this.advanceMenu();
                }
            } else if (keyCode == KEY_NUM2) {
                playTrack(2);
                if (subScreen < 4) {
                    scrollY = scrollY - 10 - 4;
                    --menuCursor;
                }

                // Above the first row (y below 70) the pointer wraps to the last row of the
                // current list.
                if (scrollY < 70) {
                    if (subScreen == 0) {
                        menuCursor = settingNames.length - 1;
                        scrollY = 70 + 14 * (settingNames.length - 1) + 5 - (kHeight >> 1);
                    }

                    if (subScreen == 1) {
                        menuCursor = readingItems.length - 1;
                        scrollY = 70 + 14 * (readingItems.length - 1) + 5 - (kHeight >> 1);
                    }

                    if (subScreen == 2) {
                        menuCursor = yesNo.length - 1;
                        scrollY = 70 + 14 * (yesNo.length - 1) + 5 - (kHeight >> 1);
                    }

                    if (subScreen == 3) {
                        menuCursor = gameMenuItems.length - 1;
                        scrollY = 70 + 14 * (gameMenuItems.length - 1) + 5 - (kHeight >> 1);
                    }
                }

                if (subScreen > 3) {
                    this.advanceMenu();
                }
            } else if (keyCode == KEY_NUM4) {
                playTrack(2);
                // Volume moves in steps of 10 within 0..100, bounded through volumeLevel. The
                // running player keeps its level until playTrack sets it again.
                if (subScreen == 0 && menuCursor == 0 && volumeLevel > 0) {
                    volume -= 10;
                    volumeLevel = volume / 10;
                } else if (subScreen == 0 && menuCursor == 1) {
                    // Either arrow toggles vibration, keeping the index and the flag in step.
                    vibrationIndex = 1 - vibrationIndex;
                    vibrationOn = !vibrationOn;
                }

                if (subScreen > 3) {
                    this.advanceMenu();
                }
            } else if (keyCode == KEY_NUM6) {
                playTrack(2);
                System.out.println("menuScreen" + subScreen);
                System.out.println("curPodMenuNumber" + menuCursor);
                System.out.println("curVol " + volumeLevel);
                if (subScreen == 0 && menuCursor == 0 && volumeLevel < 10) {
                    System.out.println("!!!!!!!!!!!!!!!!!!!!!!" + volumeLevel);
                    System.out.println("!!!!!!!!!!!!!!!!!!!!!!" + volume);
                    volume += 10;
                    volumeLevel = volume / 10;
                    System.out.println("&&&&&&&&&&&&&&&&&&&&&" + volumeLevel);
                    System.out.println("&&&&&&&&&&&&&&&&&&&&&" + volume);
                } else if (subScreen == 0 && menuCursor == 1) {
                    vibrationIndex = 1 - vibrationIndex;
                    vibrationOn = !vibrationOn;
                }

                if (subScreen > 3) {
                    this.advanceMenu();
                }
            }

            // Clears the key for screen 6; the reset below covers every other screen.
            keyCode = 10000;
        }

        keyCode = 10000;
    }

    /**
     * Steps the reading section. From subScreen 1 the cursor row picks the first page, each page
     * leads to the next, and the last page returns to subScreen 1 with menuCursor on the row that
     * opened it. Rows go 0 to pages 4, 41; 1 to 5, 51..57; 2 to 6, 61; 3 to 7, 71; 4 to 8; 5 to 9,
     * 91. scrollY is untouched on pages, so the pointer reappears on that row.
     */
    private void advanceMenu() {
        if (subScreen == 1 && menuCursor == 0) {
            subScreen = 4;
        } else if (subScreen == 4) {
            subScreen = 41;
        } else if (subScreen == 41) {
            subScreen = 1;
            menuCursor = 0;
        } else if (subScreen == 1 && menuCursor == 1) {
            subScreen = 5;
        } else if (subScreen == 5) {
            subScreen = 51;
        } else if (subScreen > 50 && subScreen < 57) {
            ++subScreen;
        } else if (subScreen == 57) {
            subScreen = 1;
            menuCursor = 1;
        } else if (subScreen == 1 && menuCursor == 2) {
            subScreen = 6;
        } else if (subScreen == 6) {
            subScreen = 61;
        } else if (subScreen == 61) {
            subScreen = 1;
            menuCursor = 2;
        } else if (subScreen == 1 && menuCursor == 3) {
            subScreen = 7;
        } else if (subScreen == 7) {
            subScreen = 71;
        } else if (subScreen == 71) {
            subScreen = 1;
            menuCursor = 3;
        } else if (subScreen == 1 && menuCursor == 4) {
            subScreen = 8;
        } else if (subScreen == 8) {
            subScreen = 1;
            menuCursor = 4;
        } else if (subScreen == 1 && menuCursor == 5) {
            subScreen = 9;
        } else if (subScreen == 9) {
            subScreen = 91;
        } else if (subScreen == 91) {
            subScreen = 1;
            menuCursor = 5;
        }

    }

    /**
     * Maps 0 to 0. Integer.MIN_VALUE negates to itself, so abs(x) % n can be negative for that
     * single input.
     */
    private static int abs(int value) {
        if (value > 0) {
            return value;
        }

        return -value;
    }

    /**
     * Draws the shot scene. When animating and advance are both true, it moves frameIndex one
     * step, sets frameDelay, starts the sounds and messages for the new frame and re-expands
     * spritePixels. A miss runs 0, 1, (2, 1 with a roll), 3, 4, 5, 6 and back 5, 4, 3, 1, 0. A
     * fatal shot runs on through 12.
     */
    private void drawPlayer(Graphics graphics, boolean advance) {
        graphics.drawRGB(bgPixels, 0, 176, 0, 0, 176, 208, false);
        int scanLength;
        int x;
        int y;
        int width;
        int height;
        // Geometry must match loadLevel: frames 7 and 8 are 140 wide, frame 12 is a 90 x 50
        // picture at (44, 120), and the rest are 105 x 116 at (27, 50).
        if (frameIndex != 7 && frameIndex != 8) {
            if (frameIndex == 12) {
                scanLength = 90;
                x = 44;
                y = 120;
                width = 90;
                height = 50;
            } else {
                scanLength = 105;
                x = 27;
                y = 50;
                width = 105;
                height = 116;
            }
        } else {
            scanLength = 140;
            x = 27;
            y = 50;
            width = 140;
            height = 116;
        }

        graphics.drawRGB(spritePixels, 0, scanLength, x, y, width, height, true);
        if (animating && advance) {
            if (frameIndex < 12 && fatalShot) {
                // Without a roll, frame 1 waits for the drum overlay to finish (frameCounter above
                // 10) and then skips frame 2.
                if (!autoReload && frameIndex == 1) {
                    if (frameCounter > 10 && frameIndex == 1) {
                        frameIndex += 2;
                    }
                } else if (frameIndex == 2) {
                    --frameIndex;
                    frameCounter = 0;
                    if (!computerTurn) {
                        animating = false;
                    } else {
                        autoReload = false;
                    }
                } else {
                    ++frameIndex;
                }
            } else if (shooting && frameIndex < 6 && !fatalShot) {
                if (!autoReload && frameIndex == 1) {
                    if (frameCounter > 10 && frameIndex == 1) {
                        frameIndex += 2;
                    }
                } else if (frameIndex == 2) {
                    --frameIndex;
                    frameCounter = 0;
                    if (computerTurn) {
                        autoReload = false;
                    }
                } else if (frameCounter > 10) {
                    ++frameIndex;
                }

                if (frameIndex == 6) {
                    shooting = false;
                }
            } else if (!shooting && frameIndex > 0 && !fatalShot) {
                // On the way back frame 3 returns straight to 1, mirroring the skip of frame 2.
                if (frameIndex == 3) {
                    frameIndex -= 2;
                } else {
                    --frameIndex;
                }
            } else if (!messageShown) {
                animating = false;
                if (!needOverlay) {
                    this.clearCachedFrames();
                    needOverlay = true;
                }
            }

            int delay;
            // On the computer's turn frame 5 is held a random 100..3099 ms; otherwise frameDelays
            // gives the hold.
            if (frameIndex == 5 && shooting && computerTurn) {
                delay = abs(nextRandom()) % 3000 + 100;
            } else {
                delay = frameDelays[frameIndex];
            }

            frameDelay = delay;
            int roll;
            // Back at frame 1 after a miss there is a 1-in-6 roll for the fear track, played only
            // when mp3 is supported.
            if (frameIndex == 1 && !shooting && (roll = abs(nextRandom()) % 6) == 0) {
                if (mp3Supported) {
                    playTrack(0);
                }

                System.out.println("eeeeeeeee " + roll);
            }

            if (frameIndex == 5 && shooting && computerTurn) {
                playTrack(1);
            }

            // A miss reaching frame 6 opens the reply band and plays nobullet (track 2).
            if (frameIndex == 6 && !fatalShot) {
                textOffset = 0;
                oppPhrase = true;
                selfPhrase = false;
                storyPhrase = false;
                messageDone = false;
                messageShown = true;
                playTrack(2);
            }

            // Frame 8 opens the fatal message, plays the shot track and vibrates for 100 ms if
            // enabled.
            if (frameIndex == 8) {
                textOffset = 0;
                storyPhrase = true;
                selfPhrase = false;
                oppPhrase = false;
                messageShown = true;
                playTrack(4);
                if (vibrationOn) {
                    this.vibrate(100);
                }
            }

            // Frame 12 ends the round. An opponent's death plays track shooter + 7 and counts as a
            // won round outside mode 2; the player's plays gameover (track 7).
            if (frameIndex == 12 && shooter > 0) {
                playTrack(shooter + 7);
                roundOver = true;
                opponentKilled = true;
                if (menuItem != 2) {
                    roundWon = true;
                }
            } else if (frameIndex == 12 && shooter == 0) {
                playTrack(7);
                roundOver = true;
            }

            // The old sprite is released before the next one is expanded, so only one full frame
            // exists at a time.
            spritePixels = null;
            System.gc();
            spritePixels = mapPalette(mainFrames[frameIndex], palette);
            System.gc();
        }

        // Drum overlay: shown for frameCounter 0..10 at frame 1 during a shot, starting the
        // rolling track (3) at 0. At 10 the player's turn pauses until the next Fire.
        if (drumShown && frameIndex == 1 && frameCounter < 11 && shooting) {
            if (frameCounter == 0) {
                playTrack(3);
            }

            graphics.drawRGB(nPixels, 0, nWidth, drumXs[shooter], drumYs[shooter], nWidth,
                    nHeight, false);
            ++frameCounter;
            if (frameCounter == 10 && !computerTurn) {
                animating = false;
            }
        }

        // The bar is drawn last so it covers the lower edge of every frame.
        graphics.drawRGB(bottomPixels, 0, 176, 0, 208 - bottomBarHeight, 176, bottomBarHeight, true);
    }

    /**
     * Draws the name keyboard: the typed name at y 65 with an underscore after typedLength
     * characters, four rows at an 11-pixel pitch from y 89, and the two ok icon halves in grid
     * columns 11 and 12 of row 4.
     */
    private void drawNameEntry(Graphics graphics) {
        graphics.setColor(16777215);
        graphics.drawRGB(tbgPixels, 0, 176, 0, 34, 176, 18, true);
        drawText(graphics, "\u0432\u0432\u0435\u0434\u0438\u0442\u0435 \u0432\u0430\u0448\u0435 \u0438\u043c\u044f:", 29, 38);
        // trim removes the padding spaces, so the underscore sits right after the real characters.
        drawText(graphics, typedName.trim(), textX, 65);
        drawText(graphics, "_", textX + typedLength * 7, 69);
        drawTextSpaced(graphics, keyboardChars[0], textX, 89);
        drawTextSpaced(graphics, keyboardChars[1], textX, 101);
        drawTextSpaced(graphics, keyboardChars[2], textX, 113);
        drawTextSpaced(graphics, keyboardChars[3], textX, 125);
        // okPixels is 14 wide: the left 7 columns fill the delete cell and the right 7 the confirm
        // cell, matching cursorCol 0 and 1 on row 4.
        graphics.drawRGB(okPixels, 0, 14, textX + (keyboardChars[0].length() - 2) * 11, 137, 7, 10, true);
        graphics.drawRGB(okPixels, 7, 14, textX + (keyboardChars[0].length() - 1) * 11, 137, 7, 10, true);
        graphics.setColor(16777215);
        if (cursorRow != 4) {
            // Example: textX 17 puts row 0 column 3 at 17 + 33 - 1 = 49, and on row 4 column 1
            // maps to grid column 12, at 17 + 132 - 1 = 148.
            graphics.drawRect(textX + 11 * cursorCol - 1, 89 + 12 * cursorRow - 1, 9, 12);
        } else {
            graphics.drawRect(
                    textX + 11 * (cursorCol + keyboardChars[0].length() - 2) - 1, 89 + 12 * cursorRow - 1, 9, 12);
        }

    }

    /**
     * Moves the keyboard cursor by game action and on Fire types, deletes or confirms. typedName
     * stays 12 characters long. Confirming needs a non-space first character and stores the name
     * for the player or, on a second entry in a mode other than 0 or 1, for the opponent.
     */
    private void handleNameKey(int key) {
        switch (getGameAction(key)) {
            case UP:
                if (cursorRow != 0) {
                    // From the ok row, up lands on row 2 at column 11 or 12, above the short last
                    // row.
                    if (cursorRow == 4) {
                        cursorRow -= 2;
                        cursorCol += 11;
                    } else {
                        --cursorRow;
                    }
                }

                if (cursorRow == 3) {
                    cursorCol += keyboardChars[0].length() - 2;
                }
                break;
            case LEFT:
                // Left from column 0 wraps to the last column of the row above, except on rows 0
                // and 4.
                if (cursorCol != 0) {
                    --cursorCol;
                } else if (cursorRow != 0 && cursorRow != 4) {
                    cursorCol = keyboardChars[0].length() - 1;
                    --cursorRow;
                }
                break;
            case DOWN:
                // Down from row 2 beyond the short last row's length clamps onto that row and then
                // continues to row 4, so it reaches the ok row in one press.
                if (cursorRow == 2 && cursorCol > keyboardChars[3].length() - 1) {
                    cursorCol = keyboardChars[3].length() - 1;
                    cursorRow = 3;
                }

                if (cursorRow != 4) {
                    ++cursorRow;
                }

                // Entering row 4 selects confirm, column 1.
                if (cursorRow == 4) {
                    cursorCol = 1;
                }
            // DOWN falls through to here and stops. 3, 4 and 7 are not MIDP game action codes.
            case 3:
            case 4:
            case 7:
            default:
                break;
            case RIGHT:
                if (cursorRow != 4) {
                    // Right past column 12 moves to the start of the next row; on the shorter row
                    // 3 it wraps to that row's column 0.
                    if (cursorCol == keyboardChars[0].length() - 1) {
                        cursorCol = 0;
                        ++cursorRow;
                    } else if (cursorRow == 3 && cursorCol == keyboardChars[3].length() - 1) {
                        cursorCol = 0;
                    } else {
                        ++cursorCol;
                    }
                } else if (cursorCol != 1) {
                    cursorCol = 1;
                }
                break;
            case FIRE:
                // Example: with typedLength 3 and "abc" plus nine spaces, typing d gives "abcd"
                // plus eight spaces, still 12 characters, and typedLength 4. At 12 characters
                // further typing is ignored.
                if (cursorRow != 4 && typedLength != 12) {
                    playTrack(2);
                    typedName = typedName.substring(0, typedLength)
                            + keyboardChars[cursorRow].charAt(cursorCol)
                            + "            ".substring(0, 11 - typedLength);
                    // The draft is copied into the name being edited on every key.
                    if (nameIndex == 0) {
                        playerName = typedName;
                    } else if (nameIndex == 1) {
                        opponentName = typedName;
                    }

                    ++typedLength;
                } else if (cursorRow == 4) {
                    // Delete blanks the last typed character in place, so the length stays 12.
                    if (cursorCol == 0) {
                        if (typedLength != 0) {
                            StringBuffer buffer = new StringBuffer(typedName);
                            typedName = null;
                            buffer.setCharAt(typedLength - 1, ' ');
                            typedName = new String(buffer);
                            --typedLength;
                        }
                    } else if (cursorCol == 1 && typedName.charAt(0) != ' ') {
                        playTrack(2);
                        this.clearCachedFrames();
                        needOverlay = true;
                        if (nameIndex != 0 && menuItem != 1 && menuItem != 0) {
                            if (nameIndex == 1) {
                                opponentName = typedName;
                            }
                        } else {
                            nameOne = playerName = typedName;
                        }
                    }
                }
        }

    }

    /**
     * Draws the message band, amount rows high and centred on y 43, and the active phrase once the
     * band is over 16 rows. Phrases over 10 characters scroll in from the right by textOffset;
     * shorter ones are centred and stamp messageTime once. After messageDone, once the band has
     * closed, the message state is cleared and a finished round starts the curtain.
     */
    private void drawTransition(Graphics graphics, int amount) {
        if (needOverlay) {
            needOverlay = false;
        }

        // Example: amount 10 copies tbg rows 4..13 to y 38..47, and amount 18 shows the whole band
        // at y 34.
        graphics.drawRGB(tbgPixels, 176 * (9 - (amount >> 1)), 176, 0, 43 - (amount >> 1), 176, amount, true);
        if (amount > 16 && !messageDone) {
            // Modes other than 0 and 1 use row 0 of every phrase table and prefix the current
            // human player's name, chosen by secondPlayerTurn.
            if (menuItem != 0 && menuItem != 1) {
                if (selfPhrase) {
                    if (phraseSelf[0][phraseIndex].length() > 10) {
                        if (!secondPlayerTurn) {
                            drawTextClipped(graphics, nameOne.trim()
                                            + "! " + phraseSelf[0][phraseIndex],
                                    176 - 7 * textOffset, 38);
                        } else {
                            drawTextClipped(graphics, opponentName.trim()
                                            + "! " + phraseSelf[0][phraseIndex],
                                    176 - 7 * textOffset, 38);
                        }
                    } else {
                        if (!secondPlayerTurn) {
                            drawText(graphics, nameOne.trim() + "! " + phraseSelf[0][phraseIndex],
                                    88 - (7 * (nameOne.trim().length() + phraseSelf[0][phraseIndex].length() + 1) >> 1), 38);
                        } else {
                            drawText(graphics, opponentName.trim() + "! " + phraseSelf[0][phraseIndex],
                                    88 - (7 * (opponentName.trim().length() + phraseSelf[0][phraseIndex].length() + 1) >> 1), 38);
                        }

                        textOffset = 0;
                        if (!messageStarted) {
                            messageTime = currentTime;
                            messageStarted = true;
                        }
                    }
                }

                if (oppPhrase) {
                    if (phraseOpp[0][phraseIndex].length() > 10) {
                        drawTextClipped(graphics, phraseOpp[0][phraseIndex], 176 - 7 * textOffset, 38);
                    } else {
                        drawText(graphics, phraseOpp[0][phraseIndex],
                                88 - (7 * (phraseOpp[0][phraseIndex].length() - 1) >> 1), 38);
                        textOffset = 0;
                        if (!messageStarted) {
                            messageTime = currentTime;
                            messageStarted = true;
                        }
                    }
                }

                if (storyPhrase) {
                    if (phraseStory[0][phraseIndex].length() > 10) {
                        drawTextClipped(graphics, phraseStory[0][phraseIndex], 176 - 7 * textOffset, 38);
                    } else {
                        drawText(graphics, phraseStory[0][phraseIndex],
                                88 - (7 * (phraseStory[0][phraseIndex].length() - 1) >> 1), 38);
                        textOffset = 0;
                        if (!messageStarted) {
                            messageTime = currentTime;
                            messageStarted = true;
                        }
                    }
                }
            } else {
                // Modes 0 and 1: rows follow shooter. The computer's own phrase has no prefix, and
                // the player's is prefixed with nameOne.
                if (selfPhrase) {
                    if (phraseSelf[shooter][phraseIndex].length() > 10) {
                        if (computerTurn) {
                            drawTextClipped(graphics, phraseSelf[shooter][phraseIndex], 176 - 7 * textOffset, 38);
                        } else {
                            drawTextClipped(graphics, nameOne.trim() + "! " + phraseSelf[shooter][phraseIndex],
                                    176 - 7 * textOffset, 38);
                        }
                    } else {
                        if (computerTurn) {
                            drawText(graphics, phraseSelf[shooter][phraseIndex],
                                    88 - (7 * (phraseSelf[shooter][phraseIndex].length() - 1) >> 1), 38);
                        } else {
                            drawText(graphics, nameOne.trim() + "! " + phraseSelf[0][phraseIndex],
                                    88 - (7 * (nameOne.trim().length() + phraseSelf[0][phraseIndex].length() + 1) >> 1), 38);
                        }

                        textOffset = 0;
                        if (!messageStarted) {
                            messageTime = currentTime;
                            messageStarted = true;
                        }
                    }
                }

                if (oppPhrase) {
                    // Replies and fatal lines use replyIndex, while own-turn lines use
                    // phraseIndex.
                    if (phraseOpp[shooter][replyIndex].length() > 10) {
                        drawTextClipped(graphics, phraseOpp[shooter][replyIndex], 176 - 7 * textOffset, 38);
                    } else {
                        drawText(graphics, phraseOpp[shooter][replyIndex],
                                88 - (7 * (phraseOpp[shooter][replyIndex].length() - 1) >> 1), 38);
                        textOffset = 0;
                        if (!messageStarted) {
                            messageTime = currentTime;
                            messageStarted = true;
                        }
                    }
                }

                if (storyPhrase) {
                    if (phraseStory[shooter][replyIndex].length() > 10) {
                        drawTextClipped(graphics, phraseStory[shooter][replyIndex], 176 - 7 * textOffset, 38);
                    } else {
                        drawText(graphics, phraseStory[shooter][replyIndex],
                                88 - (7 * (phraseStory[shooter][replyIndex].length() - 1) >> 1), 38);
                        textOffset = 0;
                        if (!messageStarted) {
                            messageTime = currentTime;
                            messageStarted = true;
                        }
                    }
                }
            }
        }

        // Cleanup waits for amount 0, so the band has fully closed before a round may end.
        if (messageDone && amount == 0) {
            messageShown = false;
            textOffset = 0;
            messageDone = false;
            storyPhrase = false;
            oppPhrase = false;
            selfPhrase = false;
            if (roundOver) {
                this.clearCachedFrames();
                needOverlay = true;
            }
        }

    }

    // draws text with the bitmap font: 12 glyphs of 7x10 pixels per font row
    private void drawText(Graphics graphics, String text, int x, int y) {
        String str = text;
        int index = 0;
        int yShift = 0;
        if (y < 0) {
            yShift = y;
        }

        int length = str.length();

        // Each character is found by a linear search in the glyph alphabet. A character not found,
        // capitals included, reuses the previous match or index 0 for the first, so callers pass
        // lowercase text.
        for (int charPos = 0; charPos < length; ++charPos) {
            for (int k = 0;
                 k < "abcdefghijklmnopqrstuvwxyz0123456789.-_,?!():;+=&/\\`\"#@%$*<>\u2026|\u0430\u0431\u0432\u0433\u0434\u0435\u0451\u0436\u0437\u0438\u0439\u043a\u043b\u043c\u043d\u043e\u043f\u0440\u0441\u0442\u0443\u0444\u0445\u0446\u0447\u0448\u0449\u044a\u044b\u044c\u044d\u044e\u044f".length(); ++k) {
                if (str.charAt(charPos)
                        == "abcdefghijklmnopqrstuvwxyz0123456789.-_,?!():;+=&/\\`\"#@%$*<>\u2026|\u0430\u0431\u0432\u0433\u0434\u0435\u0451\u0436\u0437\u0438\u0439\u043a\u043b\u043c\u043d\u043e\u043f\u0440\u0441\u0442\u0443\u0444\u0445\u0446\u0447\u0448\u0449\u044a\u044b\u044c\u044d\u044e\u044f"
                        .charAt(k)) {
                    index = k;
                    break;
                }
            }

            if (str.charAt(charPos) != ' ') {
                // The sheet is 84 pixels wide and each glyph row is 10 pixels high, so glyph i
                // starts at 840 * (i / 12) + 7 * (i % 12). Example: '0' is index 26, giving 1680 +
                // 14 = 1694. Spaces draw nothing but still take 7 pixels.
                graphics.drawRGB(fontPixels, 840 * (index / 12) + 7 * (index - 12 * (index / 12)) - 7 * yShift, 84, x + 7 * charPos,
                        y - yShift, 7, 10 + yShift, true);
            }
        }

    }

    /**
     * Draws lowercased text from an x that may be negative while scrolling. Characters left of the
     * screen are skipped, drawing stops at the first character past x 176, and messageDone is set
     * once every character has been skipped.
     */
    private void drawTextClipped(Graphics graphics, String text, int x, int y) {
        String str = text.toLowerCase();
        int index = 0;
        int yShift = 0;
        if (y < 0) {
            yShift = y;
        }

        int startChar = 0;
        if (x < 0) {
            // Example: x -20 gives 20 / 7 + 1 = 3 skipped characters. For a 15-character phrase
            // drawn at 176 - 7 * textOffset, textOffset 40 gives x -104 and startChar 15, the
            // first step that ends the message.
            startChar = -x / 7 + 1;
        }

        if (startChar >= str.length()) {
            messageDone = true;
        }

        for (int charPos = startChar; charPos < str.length(); charPos++) {
            // A character ending past 176 stops the loop; the rest stays hidden until it scrolls
            // in.
            if (x + (charPos + 1) * 7 > 176) {
                return;
            }

            for (int k = 0; k < "abcdefghijklmnopqrstuvwxyz0123456789.-_,?!():;+=&/\\`\"#@%$*<>\u2026|\u0430\u0431\u0432\u0433\u0434\u0435\u0451\u0436\u0437\u0438\u0439\u043a\u043b\u043c\u043d\u043e\u043f\u0440\u0441\u0442\u0443\u0444\u0445\u0446\u0447\u0448\u0449\u044a\u044b\u044c\u044d\u044e\u044f".length(); k++) {
                if (str.charAt(charPos) == "abcdefghijklmnopqrstuvwxyz0123456789.-_,?!():;+=&/\\`\"#@%$*<>\u2026|\u0430\u0431\u0432\u0433\u0434\u0435\u0451\u0436\u0437\u0438\u0439\u043a\u043b\u043c\u043d\u043e\u043f\u0440\u0441\u0442\u0443\u0444\u0445\u0446\u0447\u0448\u0449\u044a\u044b\u044c\u044d\u044e\u044f".charAt(k)) {
                    index = k;
                    break;
                }
            }

            if (str.charAt(charPos) != ' ') {
                graphics.drawRGB(fontPixels, 840 * (index / 12) + 7 * (index - 12 * (index / 12)) - 7 * yShift, 84, x + 7 * charPos, y - yShift, 7, 10 + yShift, true);
            }
        }

    }

    /**
     * Uses the same glyph lookup as drawText but lowercases first and spaces glyphs 11 pixels
     * apart for the keyboard grid.
     */
    private void drawTextSpaced(Graphics graphics, String text, int x, int y) {
        String str = text.toLowerCase();
        int index = 0;
        int yShift = 0;
        if (y < 0) {
            yShift = y;
        }

        for (int charPos = 0; charPos < str.length(); charPos++) {
            for (int k = 0; k < "abcdefghijklmnopqrstuvwxyz0123456789.-_,?!():;+=&/\\`\"#@%$*<>\u2026|\u0430\u0431\u0432\u0433\u0434\u0435\u0451\u0436\u0437\u0438\u0439\u043a\u043b\u043c\u043d\u043e\u043f\u0440\u0441\u0442\u0443\u0444\u0445\u0446\u0447\u0448\u0449\u044a\u044b\u044c\u044d\u044e\u044f".length(); k++) {
                if (str.charAt(charPos) == "abcdefghijklmnopqrstuvwxyz0123456789.-_,?!():;+=&/\\`\"#@%$*<>\u2026|\u0430\u0431\u0432\u0433\u0434\u0435\u0451\u0436\u0437\u0438\u0439\u043a\u043b\u043c\u043d\u043e\u043f\u0440\u0441\u0442\u0443\u0444\u0445\u0446\u0447\u0448\u0449\u044a\u044b\u044c\u044d\u044e\u044f".charAt(k)) {
                    index = k;
                    break;
                }
            }

            if (str.charAt(charPos) != ' ') {
                graphics.drawRGB(fontPixels, 840 * (index / 12) + 7 * (index - 12 * (index / 12)) - 7 * yShift, 84, x + 11 * charPos, y - yShift, 7, 10 + yShift, true);
            }
        }

    }

    private void loadFont() {
        // 88 - (13 * 11 >> 1) = 17 centres the 13-column keyboard. drawNameEntry uses the result
        // for every row and for the name itself.
        textX = 88 - (keyboardChars[0].length() * 11 >> 1);
        fontPixels = null;
        System.gc();
        fontPixels = new int[6804];
        // The sheet is 84 x 80: eight glyph rows of twelve 7 x 10 glyphs.
        loadImage("f.b3d").getRGB(fontPixels, 0, 84, 0, 0, 84, 80);
        System.gc();

        for (int idx = 0; idx < fontPixels.length; ++idx) {
            if (fontPixels[idx] == transparentColor) {
                fontPixels[idx] = 0;
            }
        }

    }

    /**
     * Loads the 14 x 10 ok image and masks it; drawNameEntry shows it as two 7-pixel halves.
     */
    private void loadOkIcon() {
        okPixels = null;
        System.gc();
        okPixels = new int[154];
        loadImage("/ok.b3d").getRGB(okPixels, 0, 14, 0, 0, 14, 10);
        System.gc();

        for (int idx = 0; idx < okPixels.length; ++idx) {
            if (okPixels[idx] == transparentColor) {
                okPixels[idx] = 0;
            }
        }

    }

    /**
     * Draws lines at x 30 from y 70, 14 pixels apart. On settings it adds the volume and vibration
     * values at x 120 on the first two rows, and on list screens (subScreen below 4) the pointer
     * left of the text at scrollY.
     */
    private void drawMenu(Graphics graphics, String[] lines, int volumeIdx, int vibrationIdx) {
        int lineY = 70;
        int count = lines.length;

        for (int idx = 0; idx < count; ++idx) {
            drawText(graphics, lines[idx], 30, lineY);
            lineY = lineY + 10 + 4;
        }

        if (subScreen == 0) {
            System.out.println(volumeIdx);
            System.out.println(volume);
            drawText(graphics, volumeLabels[volumeIdx], 120, 70);
            drawText(graphics, onOff[vibrationIdx], 120, 84);
        }

        if (subScreen < 4) {
            // The pointer's right edge sits 4 pixels left of the text column at x 30.
            graphics.drawRGB(kPixels, 0, kWidth, 30 - kWidth - 4, scrollY, kWidth, kHeight, true);
        }

    }

    /**
     * Draws the four strips cut in the constructor: the upper strips from y 0 at both screen edges
     * and the lower strips at yOffset. All keep alpha, so the scene shows between them.
     */
    private void drawPlayers(Graphics graphics, int yOffset) {
        graphics.drawRGB(playerLeftUpper, 0, halfWidth, 0, 0, halfWidth, 208, true);
        graphics.drawRGB(playerRightUpper, 0, halfWidth, 176 - halfWidth, 0, halfWidth, 208, true);
        graphics.drawRGB(playerLeftLower, 0, halfWidth, 0, yOffset, halfWidth, lowerHeight, true);
        graphics.drawRGB(playerRightLower, 0, halfWidth, 176 - halfWidth, yOffset, halfWidth, lowerHeight, true);
    }

    /**
     * Opens or creates record store a1 and reads its first record: a volume int, a vibration
     * boolean, then the player and opponent names, each as an int length followed by 2-byte chars.
     * With no record it uses volume 50, vibration on and 12-space names. Read errors are
     * swallowed, keeping whatever was read before the failure.
     */
    private void loadSettings() throws Exception {
        saveStore = RecordStore.openRecordStore("a1", true);
        volume = defaultVolume;
        vibrationOn = false;

        try {
            RecordEnumeration enumeration = saveStore.enumerateRecords(null, null, false);
            if (enumeration.numRecords() == 0) {
                volume = defaultVolume;
                volumeLevel = volume / 10;
                vibrationOn = true;
                vibrationIndex = 1;
                playerName = "            ";
                opponentName = "            ";
                typedName = "            ";
            } else {
                byte[] data = enumeration.nextRecord();
                ByteArrayInputStream stream = new ByteArrayInputStream(data);
                DataInputStream input = new DataInputStream(stream);
                volume = input.readInt();
                volumeLevel = volume / 10;
                vibrationOn = input.readBoolean();
                if (vibrationOn) {
                    vibrationIndex = 1;
                } else {
                    vibrationIndex = 0;
                }

                int readInt = input.readInt();
                playerName = "";

                int idx;
                char readChar;
                for (idx = 0; idx < readInt; ++idx) {
                    readChar = input.readChar();
                    playerName = playerName + readChar;
                    // typedLength takes the first space found after position 0 in either name.
                    // Example: "ivan" plus 8 spaces gives 4, and an all-space name gives 1,
                    // because position 0 leaves typedLength at 0.
                    if (readChar == ' ' && typedLength == 0) {
                        typedLength = idx;
                    }
                }

                int readInt1 = input.readInt();
                opponentName = "";

                for (idx = 0; idx < readInt1; ++idx) {
                    readChar = input.readChar();
                    opponentName = opponentName + readChar;
                    if (readChar == ' ' && typedLength == 0) {
                        typedLength = idx;
                    }
                }

                // The stored player name becomes the keyboard draft.
                typedName = playerName;
                System.out.println("@@@@@@@@@@2");
            }
        } catch (Exception e) {
        }
    }

    /**
     * Keeps a single record: deletes the first existing one and adds volume, vibration and both
     * names in the order loadSettings reads them. Failures are ignored, so a change may simply not
     * be stored.
     */
    private void saveSettings() {
        try {
            RecordEnumeration enumeration = saveStore.enumerateRecords(null, null, false);
            if (enumeration.numRecords() != 0) {
                int nextRecordId = enumeration.nextRecordId();
                saveStore.deleteRecord(nextRecordId);
            }

            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            DataOutputStream output = new DataOutputStream(stream);
            output.writeInt(volume);
            output.writeBoolean(vibrationOn);
            output.writeInt(playerName.length());
            output.writeChars(playerName);
            output.writeInt(opponentName.length());
            output.writeChars(opponentName);
            saveStore.addRecord(stream.toByteArray(), 0, stream.toByteArray().length);
        } catch (Exception e) {
        }

    }

    /**
     * The lamp image is 200 wide. Lit draws source columns 0..175 and unlit columns 24..199, both
     * over the top 40 rows.
     */
    private void drawLamp(Graphics graphics, boolean on) {
        int offset;
        if (on) {
            offset = 0;
        } else {
            offset = 24;
        }

        graphics.drawRGB(lampPixels, offset, 200, 0, 0, 176, 40, false);
    }

    /**
     * Draws the slot cursor at choiceOffsets[slot]: the 24 x 38 pressed form while cursorPressed,
     * else the 24 x 28 released form. Slot 2 sits higher, 13 pixels when pressed (170 against 183)
     * and 17 when released (180 against 197).
     */
    private void drawBonusSlot(Graphics graphics, int slot) {
        int[] sprite;
        int scanLength;
        int x;
        int y;
        int width;
        int height;
        if (cursorPressed) {
            if (slot == 2) {
                sprite = this.fiPixels;
                scanLength = 24;
                x = choiceOffsets[slot];
                y = 170;
                width = 24;
                height = 38;
            } else {
                sprite = this.fiPixels;
                scanLength = 24;
                x = choiceOffsets[slot];
                y = 183;
                width = 24;
                height = 38;
            }
        } else {
            if (slot == 2) {
                sprite = fi2Pixels;
                scanLength = 24;
                x = choiceOffsets[slot];
                y = 180;
            } else {
                sprite = fi2Pixels;
                scanLength = 24;
                x = choiceOffsets[slot];
                y = 197;
            }

            width = 24;
            height = 28;
        }

        graphics.drawRGB(sprite, 0, scanLength, x, y, width, height, true);
    }

    /**
     * Decodes the five celebration frames from z6 under a fresh palette. It takes the transparent
     * colour from frame 0's first pixel, masks to 0, then shows frame 0 with animCounter reset.
     */
    private void loadCelebration() {
        System.out.println("tra-lya-lya");
        resetPalette();
        System.gc();
        Image image = loadImage("/z6.b3d");
        celebFrames = new byte[5][];

        for (int idx = 0; idx < 5; ++idx) {
            // 116 x 94 = 10904 pixels per frame.
            celebFrames[idx] = new byte[10904];
        }

        for (int idx = 0; idx < 5; ++idx) {
            int[] pixels = new int[10904];
            image.getRGB(pixels, 0, 116, rowXs[idx], 0, 116, 94);
            if (idx == 0) {
                transparentColor = pixels[0];
            }

            int pixelCount = pixels.length;

            int pos;
            for (pos = 0; pos < pixelCount; ++pos) {
                if (pixels[pos] == transparentColor) {
                    pixels[pos] = 0;
                }
            }

            paletteSize = quantizeColors(pixels, celebFrames[idx], palette, paletteSize, colorCube);
            System.gc();
        }

        celebrationSprite = null;
        System.gc();
        celebFrame = 0;
        celebrationSprite = mapPalette(celebFrames[celebFrame], palette);
        System.gc();
        celebrating = true;
        animCounter = 0;
        System.out.println("opa-pa");
    }

    /**
     * Draws the celebration frame and steps it when frameReady. Below three dead, frames go 0, 1,
     * 0, 1... until animCounter reaches 10, then 1 moves to 2 and stays. From three on, 1 jumps to
     * 3 instead and 3 moves to 4, which stays. frameDelay follows pauseDelays, 4000 ms on frames 2
     * and 4.
     */
    private void drawCelebration(Graphics graphics) {
        graphics.drawRGB(bgPixels, 0, 176, 0, 0, 176, 208, false);
        graphics.drawRGB(celebrationSprite, 0, 116, 33, 52, 116, 94, true);
        if (frameReady) {
            if (roundWon) {
                if (deadCount < 3) {
                    if (celebFrame == 0) {
                        ++celebFrame;
                    } else if (celebFrame == 1) {
                        if (animCounter < 10) {
                            --celebFrame;
                        } else {
                            ++celebFrame;
                        }
                    }
                } else if (celebFrame != 0 && celebFrame != 3) {
                    if (celebFrame == 1) {
                        if (animCounter < 10) {
                            --celebFrame;
                        } else {
                            celebFrame += 2;
                        }
                    }
                } else {
                    ++celebFrame;
                }

                frameDelay = pauseDelays[celebFrame];
            }

            // Re-expanded on every ready tick, even when the frame did not change.
            celebrationSprite = null;
            System.gc();
            celebrationSprite = mapPalette(celebFrames[celebFrame], palette);
            System.gc();
        }

        frameReady = false;
        graphics.drawRGB(bottomPixels, 0, 176, 0, 208 - bottomBarHeight, 176, bottomBarHeight, true);
    }

    /**
     * Cuts the 20 x 20 icon for bonus type 0..2 at x 20 * type from bonus (normal) and bonus0
     * (alternate). Both are masked where the normal icon is transparent, and slot type + 1 is
     * unlocked.
     */
    private void loadBonus(int type) {
        Image image = loadImage("/bonus.b3d");
        Image image1 = loadImage("/bonus0.b3d");
        boolean[] unlocked;
        int slot;
        if (type == 0) {
            bonus0Pixels = new int[400];
            image.getRGB(bonus0Pixels, 0, 20, 0, 0, 20, 20);
            bonus0Alt = new int[400];
            image1.getRGB(bonus0Alt, 0, 20, 0, 0, 20, 20);
            int length1 = bonus0Pixels.length;
            for (int i=0;i<length1;i++){
                if (bonus0Pixels[i] == transparentColor) {
                    bonus0Pixels[i] = 0;
                    bonus0Alt[i] = 0;
                }
            }

            unlocked = bonusUnlocked;
            slot = 1;
            unlocked[slot] = true;
        } else if (type == 1) {
            bonus1Pixels = new int[400];
            image.getRGB(bonus1Pixels, 0, 20, 20, 0, 20, 20);
            bonus1Alt = new int[400];
            image1.getRGB(bonus1Alt, 0, 20, 20, 0, 20, 20);
            int length2 = bonus1Pixels.length;
            for (int i=0;i<length2;i++){
                if (bonus1Pixels[i] == transparentColor) {
                    bonus1Pixels[i] = 0;
                    bonus1Alt[i] = 0;
                }
            }
            unlocked = bonusUnlocked;
            slot = 2;
            unlocked[slot] = true;
        } else if (type == 2) {
            bonus2Pixels = new int[400];
            image.getRGB(bonus2Pixels, 0, 20, 40, 0, 20, 20);
            bonus2Alt = new int[400];
            image1.getRGB(bonus2Alt, 0, 20, 40, 0, 20, 20);
            int length3 = bonus2Pixels.length;
            for (int i=0;i<length3;i++){
                if (bonus2Pixels[i] == transparentColor) {
                    bonus2Pixels[i] = 0;
                    bonus2Alt[i] = 0;
                }
            }
            unlocked = bonusUnlocked;
            slot = 3;
            unlocked[slot] = true;
        }

        System.gc();
        // bonusFrame restarts at 0, so drawBonuses shows the alternate icon while it counts 0..5.
        bonusActive = true;
        bonusFrame = 0;
    }

    /**
     * Draws each icon that is both shown and enabled at its bonusXs and bonusYs spot. The icon
     * matching bonusType uses its alternate image while bonusAnim holds and bonusFrame is below 6.
     */
    private void drawBonuses(Graphics graphics) {
        if (bonusShown[0] && bonus0Enabled) {
            int[] sprite;
            if (bonusAnim && bonusFrame < 6 && bonusType == 0) {
                sprite = bonus0Alt;
            } else {
                sprite = bonus0Pixels;
            }

            graphics.drawRGB(sprite, 0, 20, bonusXs[0], bonusYs[0], 20, 20, true);
        }

        if (bonusShown[1] && bonus1Enabled) {
            int[] sprite;
            if (bonusAnim && bonusFrame < 6 && bonusType == 1) {
                sprite = bonus1Alt;
            } else {
                sprite = bonus1Pixels;
            }

            graphics.drawRGB(sprite, 0, 20, bonusXs[1], bonusYs[1], 20, 20, true);
        }

        if (bonusShown[2] && bonus2Enabled) {
            int[] sprite;
            if (bonusAnim && bonusFrame < 6 && bonusType == 2) {
                sprite = bonus2Alt;
            } else {
                sprite = bonus2Pixels;
            }

            graphics.drawRGB(sprite, 0, 20, bonusXs[2], bonusYs[2], 20, 20, true);
        }

    }

    /**
     * Decodes the 13 friend frames from z5 with the same layout as loadLevel (see frameXs) under a
     * fresh palette. It then starts at frame 0 with shooting and friendPhase set.
     */
    private void loadFriend() {
        resetPalette();
        Image image = loadImage("/z5.b3d");
        friendFrames = new byte[13][];

        for (int idx = 0; idx < 13; ++idx) {
            int frameSize;
            if (idx != 7 && idx != 8) {
                if (idx == 12) {
                    frameSize = 4500;
                } else {
                    frameSize = 12180;
                }
            } else {
                frameSize = 16240;
            }

            friendFrames[idx] = new byte[frameSize];
        }

        for (int idx = 0; idx < 13; ++idx) {
            int[] pixels;
            if (idx != 6 && idx != 5) {
                if (idx != 7 && idx != 8) {
                    if (idx == 12) {
                        pixels = new int[4500];
                        image.getRGB(pixels, 0, 90, frameXs[idx], 0, 90, 50);
                    } else if (idx > 8 && idx < 12) {
                        pixels = new int[12180];
                        image.getRGB(pixels, 0, 105, frameXs[idx], 0, 105, 116);
                    } else {
                        pixels = new int[12180];
                        image.getRGB(pixels, 0, 105, frameXs[idx], 0, 105, 116);
                        if (idx == 0) {
                            transparentColor = pixels[0];
                        }
                    }
                } else {
                    pixels = new int[16240];
                    image.getRGB(pixels, 0, 140, frameXs[idx], 0, 140, 116);
                }
            } else {
                pixels = new int[12180];
                image.getRGB(pixels, 0, 105, frameXs[idx], 0, 105, 116);
            }

            int pixelCount = pixels.length;

            for (int pos = 0; pos < pixelCount; ++pos) {
                if (pixels[pos] == transparentColor) {
                    pixels[pos] = 10;
                }
            }

            paletteSize = quantizeColors(pixels, friendFrames[idx], palette, paletteSize, colorCube);
            System.gc();
        }

        System.gc();
        stepSprite = null;
        System.gc();
        friendFrame = 0;
        stepSprite = mapPalette(friendFrames[friendFrame], palette);
        System.gc();
        shooting = true;
        friendPhase = true;
    }

    /**
     * Runs the friend sequence with drawPlayer's geometry. Fatal: 0, 1, 3, 4..12. Miss: up to 6,
     * then back 5, 4, 3, 1, 0. Then the curtain. There is no drum wait or message start here, only
     * the sounds and vibration for frames 5, 6 and 8.
     */
    private void drawFriend(Graphics graphics, boolean advance) {
        graphics.drawRGB(bgPixels, 0, 176, 0, 0, 176, 208, false);
        int scanLength;
        int x;
        int y;
        int width;
        int height;
        if (friendFrame != 7 && friendFrame != 8) {
            if (friendFrame == 12) {
                scanLength = 90;
                x = 44;
                y = 120;
                width = 90;
                height = 50;
            } else {
                scanLength = 105;
                x = 27;
                y = 50;
                width = 105;
                height = 116;
            }
        } else {
            scanLength = 140;
            x = 27;
            y = 50;
            width = 140;
            height = 116;
        }

        graphics.drawRGB(stepSprite, 0, scanLength, x, y, width, height, true);
        if (advance) {
            if (friendFrame < 12 && fatalShot) {
                if (friendFrame == 1) {
                    friendFrame += 2;
                } else {
                    ++friendFrame;
                }
            } else if (friendMoving && friendFrame < 6 && !fatalShot) {
                if (friendFrame == 1) {
                    friendFrame += 2;
                } else {
                    ++friendFrame;
                }

                if (friendFrame == 6) {
                    friendMoving = false;
                }
            } else if (!friendMoving && friendFrame > 0 && !fatalShot) {
                if (friendFrame == 3) {
                    friendFrame -= 2;
                } else {
                    --friendFrame;
                }
            } else if (!messageShown && !needOverlay) {
                this.clearCachedFrames();
                needOverlay = true;
            }

            frameDelay = frameDelays[friendFrame];
            if (friendFrame == 5 && friendMoving) {
                playTrack(1);
            }

            if (friendFrame == 6 && !fatalShot) {
                textOffset = 0;
                playTrack(2);
            }

            if (friendFrame == 8) {
                textOffset = 0;
                playTrack(4);
                if (vibrationOn) {
                    this.vibrate(100);
                }
            }

            stepSprite = null;
            System.gc();
            stepSprite = mapPalette(friendFrames[friendFrame], palette);
            System.gc();
        }

        graphics.drawRGB(bottomPixels, 0, 176, 0, 208 - bottomBarHeight, 176, bottomBarHeight, true);
    }

    /**
     * Decodes ten 160 x 60 frames placed side by side in 50x50 under a fresh palette. Frame 10 is
     * allocated but not decoded, so its indices stay 0 and it expands to palette[0] everywhere.
     * The transparent colour is not re-read here.
     */
    private void loadPo50() {
        resetPalette();
        Image image = loadImage("/50x50.b3d");
        po50Frames = new byte[11][];

        for (int idx = 0; idx < 11; ++idx) {
            po50Frames[idx] = new byte[9600];
        }

        for (int idx = 0; idx < 10; ++idx) {
            int[] pixels = new int[9600];
            image.getRGB(pixels, 0, 160, 160 * idx, 0, 160, 60);
            int pixelCount = pixels.length;

            for (int pos = 0; pos < pixelCount; ++pos) {
                if (pixels[pos] == transparentColor) {
                    pixels[pos] = 10;
                }
            }

            paletteSize = quantizeColors(pixels, po50Frames[idx], palette, paletteSize, colorCube);
            System.gc();
        }

        System.gc();
        po50Phase = true;
        po50Frame = 0;
        pdSprite = mapPalette(po50Frames[po50Frame], palette);
        System.gc();
    }

    /**
     * Steps 0..7 while moving, then shows 10, 7, 6, 3, 8, 9 and starts the curtain at 9 once no
     * message shows. Frame 8 is skipped on the way up because reaching it jumps to 10. The sprite
     * is re-expanded on every paint, and po50Delays holds frames 0, 9 and 10 for 2000 ms.
     */
    private void drawPo50(Graphics graphics, boolean advance) {
        graphics.drawRGB(bgPixels, 0, 176, 0, 0, 176, 208, false);
        graphics.drawRGB(pdSprite, 0, 160, 8, 98, 160, 60, true);
        if (advance) {
            if (po50Moving) {
                if (po50Frame < 11) {
                    ++po50Frame;
                }

                if (po50Frame == 8) {
                    po50Moving = false;
                    po50Frame = 10;
                }
            } else if (po50Frame == 10) {
                po50Frame = 7;
            } else if (po50Frame == 7) {
                po50Frame = 6;
            } else if (po50Frame == 6) {
                po50Frame = 3;
            } else if (po50Frame == 3) {
                po50Frame = 8;
            } else if (po50Frame == 8) {
                po50Frame = 9;
            } else if (po50Frame == 9 && !messageShown && !needOverlay) {
                this.clearCachedFrames();
                needOverlay = true;
            }
        }

        frameDelay = po50Delays[po50Frame];
        pdSprite = null;
        System.gc();
        pdSprite = mapPalette(po50Frames[po50Frame], palette);
        System.gc();
        graphics.drawRGB(bottomPixels, 0, 176, 0, 208 - bottomBarHeight, 176, bottomBarHeight, true);
    }

    /**
     * Decodes seven zal frames, each 110 high, with widths 24 (frame 0), 74 (1..3) and 146 (4..6),
     * packed at zalXs, under a fresh palette.
     */
    private void loadZal() {
        resetPalette();
        Image image = loadImage("/zal.b3d");
        zalFrames = new byte[7][];

        for (int idx = 0; idx < 7; ++idx) {
            int frameSize;
            if (idx == 0) {
                frameSize = 2640;
            } else if (idx > 0 && idx < 4) {
                frameSize = 8140;
            } else {
                frameSize = 16060;
            }

            zalFrames[idx] = new byte[frameSize];
        }

        for (int idx = 0; idx < 7; ++idx) {
            int[] pixels;
            int scanLength;
            int width;
            if (idx == 0) {
                pixels = new int[2640];
                scanLength = 24;
                width = 24;
            } else if (idx > 0 && idx < 4) {
                pixels = new int[8140];
                scanLength = 74;
                width = 74;
            } else {
                pixels = new int[16060];
                scanLength = 146;
                width = 146;
            }

            image.getRGB(pixels, 0, scanLength, zalXs[idx], 0, width, 110);
            int pixelCount = pixels.length;

            for (int pos = 0; pos < pixelCount; ++pos) {
                if (pixels[pos] == transparentColor) {
                    pixels[pos] = 10;
                }
            }

            paletteSize = quantizeColors(pixels, zalFrames[idx], palette, paletteSize, colorCube);
            System.gc();
        }

        System.gc();
        zalPhase = true;
        zalFrame = 0;
        zalSprite = mapPalette(zalFrames[zalFrame], palette);
        System.gc();
    }

    /**
     * Every width is drawn right-aligned, since x + width = 167 in all three cases. Fatal: 0, 1,
     * 2, 4, 5, 6, skipping 3. Miss: 0, 1, 2, 3, then back 2, 1, 0. Then the curtain. Frame 2 while
     * moving holds a random 100..5099 ms, frame 3 plays nobullet and frame 4 the shot with
     * vibration.
     */
    private void drawZal(Graphics graphics, boolean advance) {
        graphics.drawRGB(bgPixels, 0, 176, 0, 0, 176, 208, false);
        int x;
        int y;
        int width;
        int scanLength;
        if (zalFrame == 0) {
            scanLength = 24;
            x = 143;
            y = 49;
            width = 24;
        } else if (zalFrame > 0 && zalFrame < 4) {
            scanLength = 74;
            x = 93;
            y = 49;
            width = 74;
        } else {
            scanLength = 146;
            x = 21;
            y = 49;
            width = 146;
        }

        graphics.drawRGB(zalSprite, 0, scanLength, x, y, width, 110, true);
        if (advance) {
            if (zalFrame < 6 && fatalShot) {
                if (zalFrame != 2) {
                    ++zalFrame;
                } else {
                    zalFrame += 2;
                }
            } else if (!fatalShot && zalMoving && zalFrame < 3) {
                ++zalFrame;
                if (zalFrame == 3) {
                    zalMoving = false;
                }
            } else if (!fatalShot && !zalMoving && zalFrame > 0) {
                --zalFrame;
            } else if (!messageShown && !needOverlay) {
                this.clearCachedFrames();
                needOverlay = true;
            }

            int delay;
            if (zalFrame == 2 && zalMoving) {
                delay = abs(nextRandom()) % 5000 + 100;
            } else {
                delay = zalDelays[zalFrame];
            }

            frameDelay = delay;
            if (zalFrame == 3) {
                playTrack(2);
            }

            if (zalFrame == 4) {
                textOffset = 0;
                playTrack(4);
                if (vibrationOn) {
                    this.vibrate(100);
                }
            }

            zalSprite = null;
            System.gc();
            zalSprite = mapPalette(zalFrames[zalFrame], palette);
            System.gc();
        }

        graphics.drawRGB(bottomPixels, 0, 176, 0, 208 - bottomBarHeight, 176, bottomBarHeight, true);
    }

    /**
     * Package-level static accessors for other classes; each setter returns the value it stored,
     * so it can be used inside an expression.
     */
    static long setCurrentTime(RouletteCanvas canvas, long currentTime) {
        canvas.currentTime = currentTime;
        return currentTime;
    }

    static long getCurrentTime(RouletteCanvas canvas) {
        return canvas.currentTime;
    }

    static long setLastTickTime(RouletteCanvas canvas, long lastTickTime) {
        canvas.lastTickTime = lastTickTime;
        return lastTickTime;
    }

    static boolean isAnimating(RouletteCanvas canvas) {
        return canvas.animating;
    }

    static boolean isNeedOverlay(RouletteCanvas canvas) {
        return canvas.needOverlay;
    }

    static boolean isFriendActive(RouletteCanvas canvas) {
        return canvas.friendActive;
    }

    static boolean isPo50Active(RouletteCanvas canvas) {
        return canvas.po50Active;
    }

    static boolean isZalShotActive(RouletteCanvas canvas) {
        return canvas.zalShotActive;
    }

    static boolean isRoundWon(RouletteCanvas canvas) {
        return canvas.roundWon;
    }

    static boolean isMenuHighlighted(RouletteCanvas canvas) {
        return canvas.menuHighlighted;
    }

    /**
     * Entry point for acting on the stored key from outside the class.
     */
    static void callHandleInput(RouletteCanvas canvas) {
        canvas.handleInput();
    }

    static long getCelebStepTime(RouletteCanvas canvas) {
        return canvas.celebStepTime;
    }

    static int getFrameDelay(RouletteCanvas canvas) {
        return canvas.frameDelay;
    }

    static int getAnimCounter(RouletteCanvas canvas) {
        return canvas.animCounter;
    }

    static boolean setFrameReady(RouletteCanvas canvas, boolean frameReady) {
        canvas.frameReady = frameReady;
        return frameReady;
    }

    /**
     * Post-increment: returns the counter before it grows.
     */
    static int incrementAnimCounter(RouletteCanvas canvas) {
        return canvas.animCounter++;
    }

    static long setCelebStepTime(RouletteCanvas canvas, long celebStepTime) {
        canvas.celebStepTime = celebStepTime;
        return celebStepTime;
    }

    /**
     * Besides releasing frames, this loads the curtain image and starts it closing.
     */
    static void callClearCachedFrames(RouletteCanvas canvas) {
        canvas.clearCachedFrames();
    }

    static boolean setNeedOverlay(RouletteCanvas canvas, boolean needOverlay) {
        canvas.needOverlay = needOverlay;
        return needOverlay;
    }

    static boolean setCurtainClosing(RouletteCanvas canvas, boolean curtainClosing) {
        canvas.curtainClosing = curtainClosing;
        return curtainClosing;
    }

    static long getFrameTime(RouletteCanvas canvas) {
        return canvas.frameTime;
    }

    static boolean setNextFrame(RouletteCanvas canvas, boolean nextFrame) {
        canvas.nextFrame = nextFrame;
        return nextFrame;
    }

    static long setFrameTime(RouletteCanvas canvas, long frameTime) {
        canvas.frameTime = frameTime;
        return frameTime;
    }

    static long getFriendFrameTime(RouletteCanvas canvas) {
        return canvas.friendFrameTime;
    }

    static boolean setFriendNextFrame(RouletteCanvas canvas, boolean friendNextFrame) {
        canvas.friendNextFrame = friendNextFrame;
        return friendNextFrame;
    }

    static long setFriendFrameTime(RouletteCanvas canvas, long friendFrameTime) {
        canvas.friendFrameTime = friendFrameTime;
        return friendFrameTime;
    }

    static long getPo50FrameTime(RouletteCanvas canvas) {
        return canvas.po50FrameTime;
    }

    static boolean setPo50NextFrame(RouletteCanvas canvas, boolean po50NextFrame) {
        canvas.po50NextFrame = po50NextFrame;
        return po50NextFrame;
    }

    static long setPo50FrameTime(RouletteCanvas canvas, long po50FrameTime) {
        canvas.po50FrameTime = po50FrameTime;
        return po50FrameTime;
    }

    static long getZalFrameTime(RouletteCanvas canvas) {
        return canvas.zalFrameTime;
    }

    static boolean setZalNextFrame(RouletteCanvas canvas, boolean zalNextFrame) {
        canvas.zalNextFrame = zalNextFrame;
        return zalNextFrame;
    }

    static long setZalFrameTime(RouletteCanvas canvas, long zalFrameTime) {
        canvas.zalFrameTime = zalFrameTime;
        return zalFrameTime;
    }

    static long getCurtainTime(RouletteCanvas canvas) {
        return canvas.curtainTime;
    }

    static int getCurtainDelay(RouletteCanvas canvas) {
        return canvas.curtainDelay;
    }

    static boolean isCurtainClosing(RouletteCanvas canvas) {
        return canvas.curtainClosing;
    }

    static boolean isCursorPressed(RouletteCanvas canvas) {
        return canvas.cursorPressed;
    }

    /**
     * Returns the new offset; drawCurtain expects 0..104.
     */
    static int addCurtainOffset(RouletteCanvas canvas, int amount) {
        return canvas.curtainOffset += amount;
    }

    static int getCurtainOffset(RouletteCanvas canvas) {
        return canvas.curtainOffset;
    }

    static boolean isVibrationOn(RouletteCanvas canvas) {
        return canvas.vibrationOn;
    }

    static boolean setRoundWon(RouletteCanvas canvas, boolean roundWon) {
        canvas.roundWon = roundWon;
        return roundWon;
    }

    static int setAnimCounter(RouletteCanvas canvas, int animCounter) {
        canvas.animCounter = animCounter;
        return animCounter;
    }

    static boolean isRoundOver(RouletteCanvas canvas) {
        return canvas.roundOver;
    }

    static byte[][] setMainFrames(RouletteCanvas canvas, byte[][] mainFrames) {
        canvas.mainFrames = mainFrames;
        return mainFrames;
    }

    /**
     * Every frame set decoded under the previous palette stops matching it.
     */
    static void callResetPalette(RouletteCanvas canvas) {
        canvas.resetPalette();
    }

    static void callLoadCelebration(RouletteCanvas canvas) {
        canvas.loadCelebration();
    }

    static int setCelebFrame(RouletteCanvas canvas, int celebFrame) {
        canvas.celebFrame = celebFrame;
        return celebFrame;
    }

    static int setCurtainOffset(RouletteCanvas canvas, int curtainOffset) {
        canvas.curtainOffset = curtainOffset;
        return curtainOffset;
    }

    static int getMenuItem(RouletteCanvas canvas) {
        return canvas.menuItem;
    }

    static int getDeadCount(RouletteCanvas canvas) {
        return canvas.deadCount;
    }

    /**
     * Returns the live array, so writes through it change what drawBonuses shows.
     */
    static boolean[] getBonusShown(RouletteCanvas canvas) {
        return canvas.bonusShown;
    }

    static int getBonusType(RouletteCanvas canvas) {
        return canvas.bonusType;
    }

    static int setBonusType(RouletteCanvas canvas, int bonusType) {
        canvas.bonusType = bonusType;
        return bonusType;
    }

    static int callNextRandom(RouletteCanvas canvas) {
        return canvas.nextRandom();
    }

    /**
     * The canvas argument is unused; it only opens abs to other classes.
     */
    static int callAbs(RouletteCanvas canvas, int value) {
        return abs(value);
    }

    static void callLoadBonus(RouletteCanvas canvas, int type) {
        canvas.loadBonus(type);
    }

    static byte[][] setCelebFrames(RouletteCanvas canvas, byte[][] celebFrames) {
        canvas.celebFrames = celebFrames;
        return celebFrames;
    }

    /**
     * Returns the live array, not a copy.
     */
    static boolean[] getRoundOpened(RouletteCanvas canvas) {
        return canvas.roundOpened;
    }

    static boolean setOpponentKilled(RouletteCanvas canvas, boolean opponentKilled) {
        canvas.opponentKilled = opponentKilled;
        return opponentKilled;
    }

    static boolean isOpponentKilled(RouletteCanvas canvas) {
        return canvas.opponentKilled;
    }

    static int setSelectedIndex(RouletteCanvas canvas, int selectedIndex) {
        canvas.selectedIndex = selectedIndex;
        return selectedIndex;
    }

    static boolean setCelebrating(RouletteCanvas canvas, boolean celebrating) {
        canvas.celebrating = celebrating;
        return celebrating;
    }

    /**
     * 0 is the player and 1..4 an opponent; drawPlayer plays track shooter + 7 when an opponent
     * dies.
     */
    static int setShooter(RouletteCanvas canvas, int shooter) {
        canvas.shooter = shooter;
        return shooter;
    }

    static int getPlayerCharacter(RouletteCanvas canvas) {
        return canvas.playerCharacter;
    }

    static int getOpponent(RouletteCanvas canvas) {
        return canvas.opponent;
    }

    static int getShooter(RouletteCanvas canvas) {
        return canvas.shooter;
    }

    /**
     * level selects z<level>.b3d; fresh resets the match state as loadLevel describes.
     */
    static void callLoadLevel(RouletteCanvas canvas, int level, boolean fresh) {
        canvas.loadLevel(level, fresh);
    }

    static int setOpponent(RouletteCanvas canvas, int opponent) {
        canvas.opponent = opponent;
        return opponent;
    }

    /**
     * Post-increment: returns the count before it grows.
     */
    static int incrementDeadCount(RouletteCanvas canvas) {
        return canvas.deadCount++;
    }

    static boolean setRoundOver(RouletteCanvas canvas, boolean roundOver) {
        canvas.roundOver = roundOver;
        return roundOver;
    }

    static int[] setNPixels(RouletteCanvas canvas, int[] nPixels) {
        canvas.nPixels = nPixels;
        return nPixels;
    }

    static int[] setBonus0Pixels(RouletteCanvas canvas, int[] bonus0Pixels) {
        canvas.bonus0Pixels = bonus0Pixels;
        return bonus0Pixels;
    }

    static int[] setBonus1Pixels(RouletteCanvas canvas, int[] bonus1Pixels) {
        canvas.bonus1Pixels = bonus1Pixels;
        return bonus1Pixels;
    }

    static int[] setBonus2Pixels(RouletteCanvas canvas, int[] bonus2Pixels) {
        canvas.bonus2Pixels = bonus2Pixels;
        return bonus2Pixels;
    }

    static int[] setBonus0Alt(RouletteCanvas canvas, int[] bonus0Alt) {
        canvas.bonus0Alt = bonus0Alt;
        return bonus0Alt;
    }

    static int[] setBonus1Alt(RouletteCanvas canvas, int[] bonus1Alt) {
        canvas.bonus1Alt = bonus1Alt;
        return bonus1Alt;
    }

    static int[] setBonus2Alt(RouletteCanvas canvas, int[] bonus2Alt) {
        canvas.bonus2Alt = bonus2Alt;
        return bonus2Alt;
    }

    static byte[][] setFriendFrames(RouletteCanvas canvas, byte[][] friendFrames) {
        canvas.friendFrames = friendFrames;
        return friendFrames;
    }

    static byte[][] setZalFrames(RouletteCanvas canvas, byte[][] zalFrames) {
        canvas.zalFrames = zalFrames;
        return zalFrames;
    }

    static byte[][] setPo50Frames(RouletteCanvas canvas, byte[][] po50Frames) {
        canvas.po50Frames = po50Frames;
        return po50Frames;
    }

    static int[] setBottomPixels(RouletteCanvas canvas, int[] bottomPixels) {
        canvas.bottomPixels = bottomPixels;
        return bottomPixels;
    }

    static boolean setAnimating(RouletteCanvas canvas, boolean animating) {
        canvas.animating = animating;
        return animating;
    }

    static void callLoadHud(RouletteCanvas canvas) {
        canvas.loadHud();
    }

    /**
     * Codes as listed at the screen field.
     */
    static int setScreen(RouletteCanvas canvas, int screen) {
        canvas.screen = screen;
        return screen;
    }

    /**
     * Must stay within 0..12 for mainFrames and frameDelays.
     */
    static int setFrameIndex(RouletteCanvas canvas, int frameIndex) {
        canvas.frameIndex = frameIndex;
        return frameIndex;
    }

    static int setDeadCount(RouletteCanvas canvas, int deadCount) {
        canvas.deadCount = deadCount;
        return deadCount;
    }

    static int getScreen(RouletteCanvas canvas) {
        return canvas.screen;
    }

    static int setMenuItem(RouletteCanvas canvas, int menuItem) {
        canvas.menuItem = menuItem;
        return menuItem;
    }

    static int setCurtainDelay(RouletteCanvas canvas, int curtainDelay) {
        canvas.curtainDelay = curtainDelay;
        return curtainDelay;
    }

    /**
     * Callers must keep it 12 characters with typedLength matching, since handleNameKey relies on
     * both.
     */
    static String setTypedName(RouletteCanvas canvas, String typedName) {
        canvas.typedName = typedName;
        return typedName;
    }

    static String getPlayerName(RouletteCanvas canvas) {
        return canvas.playerName;
    }

    static int setCursorCol(RouletteCanvas canvas, int cursorCol) {
        canvas.cursorCol = cursorCol;
        return cursorCol;
    }

    static int setCursorRow(RouletteCanvas canvas, int cursorRow) {
        canvas.cursorRow = cursorRow;
        return cursorRow;
    }

    static int[] setIconPixels(RouletteCanvas canvas, int[] iconPixels) {
        canvas.iconPixels = iconPixels;
        return iconPixels;
    }

    static int[] setIconSelPixels(RouletteCanvas canvas, int[] iconSelPixels) {
        canvas.iconSelPixels = iconSelPixels;
        return iconSelPixels;
    }

    /**
     * handleInput keeps scrollY and menuCursor in step, so callers should set both together.
     */
    static int setScrollY(RouletteCanvas canvas, int scrollY) {
        canvas.scrollY = scrollY;
        return scrollY;
    }

    static int getKHeight(RouletteCanvas canvas) {
        return canvas.kHeight;
    }

    static int setSubScreen(RouletteCanvas canvas, int subScreen) {
        canvas.subScreen = subScreen;
        return subScreen;
    }

    static boolean isBackPressed(RouletteCanvas canvas) {
        return canvas.backPressed;
    }

    static boolean setBackPressed(RouletteCanvas canvas, boolean backPressed) {
        canvas.backPressed = backPressed;
        return backPressed;
    }

    static int getNameIndex(RouletteCanvas canvas) {
        return canvas.nameIndex;
    }

    static int setPlayerCharacter(RouletteCanvas canvas, int playerCharacter) {
        canvas.playerCharacter = playerCharacter;
        return playerCharacter;
    }

    static int getVariant(RouletteCanvas canvas) {
        return canvas.variant;
    }

    /**
     * Post-increment: returns the index before it grows.
     */
    static int incrementNameIndex(RouletteCanvas canvas) {
        return canvas.nameIndex++;
    }

    static int setTypedLength(RouletteCanvas canvas, int typedLength) {
        canvas.typedLength = typedLength;
        return typedLength;
    }

    static String getOpponentName(RouletteCanvas canvas) {
        return canvas.opponentName;
    }

    static boolean setComputerTurn(RouletteCanvas canvas, boolean computerTurn) {
        canvas.computerTurn = computerTurn;
        return computerTurn;
    }

    static int[] setZ1Pixels(RouletteCanvas canvas, int[] z1Pixels) {
        canvas.z1Pixels = z1Pixels;
        return z1Pixels;
    }

    static int[] setStLeftPixels(RouletteCanvas canvas, int[] stLeftPixels) {
        canvas.stLeftPixels = stLeftPixels;
        return stLeftPixels;
    }

    static int[] setStRightPixels(RouletteCanvas canvas, int[] stRightPixels) {
        canvas.stRightPixels = stRightPixels;
        return stRightPixels;
    }

    static int setNameIndex(RouletteCanvas canvas, int nameIndex) {
        canvas.nameIndex = nameIndex;
        return nameIndex;
    }

    static int setVariant(RouletteCanvas canvas, int variant) {
        canvas.variant = variant;
        return variant;
    }

    static void callLoadStageSprites(RouletteCanvas canvas) {
        canvas.loadStageSprites();
    }

    static boolean isInMiniMenu(RouletteCanvas canvas) {
        return canvas.inMiniMenu;
    }

    static int getSubScreen(RouletteCanvas canvas) {
        return canvas.subScreen;
    }

    static int setMenuCursor(RouletteCanvas canvas, int menuCursor) {
        canvas.menuCursor = menuCursor;
        return menuCursor;
    }

    static int getMenuCursor(RouletteCanvas canvas) {
        return canvas.menuCursor;
    }

    static boolean isGameBack(RouletteCanvas canvas) {
        return canvas.gameBack;
    }

    static boolean setGameBack(RouletteCanvas canvas, boolean gameBack) {
        canvas.gameBack = gameBack;
        return gameBack;
    }

    static boolean isFriendPhase(RouletteCanvas canvas) {
        return canvas.friendPhase;
    }

    static void callLoadFriend(RouletteCanvas canvas) {
        canvas.loadFriend();
    }

    static boolean setFriendPhase(RouletteCanvas canvas, boolean friendPhase) {
        canvas.friendPhase = friendPhase;
        return friendPhase;
    }

    static boolean setFriendActive(RouletteCanvas canvas, boolean friendActive) {
        canvas.friendActive = friendActive;
        return friendActive;
    }

    static boolean setBonus0Enabled(RouletteCanvas canvas, boolean bonus0Enabled) {
        canvas.bonus0Enabled = bonus0Enabled;
        return bonus0Enabled;
    }

    /**
     * Returns the live array; slots 0 and 4 must stay true for the slot loops in handleInput to
     * stop.
     */
    static boolean[] getBonusUnlocked(RouletteCanvas canvas) {
        return canvas.bonusUnlocked;
    }

    static boolean isPo50Phase(RouletteCanvas canvas) {
        return canvas.po50Phase;
    }

    static void callLoadPo50(RouletteCanvas canvas) {
        canvas.loadPo50();
    }

    static boolean setPo50Phase(RouletteCanvas canvas, boolean po50Phase) {
        canvas.po50Phase = po50Phase;
        return po50Phase;
    }

    static boolean setPo50Active(RouletteCanvas canvas, boolean po50Active) {
        canvas.po50Active = po50Active;
        return po50Active;
    }

    static boolean setBonus1Enabled(RouletteCanvas canvas, boolean bonus1Enabled) {
        canvas.bonus1Enabled = bonus1Enabled;
        return bonus1Enabled;
    }

    static boolean isZalPhase(RouletteCanvas canvas) {
        return canvas.zalPhase;
    }

    static void callLoadZal(RouletteCanvas canvas) {
        canvas.loadZal();
    }

    static boolean setZalPhase(RouletteCanvas canvas, boolean zalPhase) {
        canvas.zalPhase = zalPhase;
        return zalPhase;
    }

    static boolean setZalShotActive(RouletteCanvas canvas, boolean zalShotActive) {
        canvas.zalShotActive = zalShotActive;
        return zalShotActive;
    }

    static boolean setBonus2Enabled(RouletteCanvas canvas, boolean bonus2Enabled) {
        canvas.bonus2Enabled = bonus2Enabled;
        return bonus2Enabled;
    }

    static boolean setSecondPlayerTurn(RouletteCanvas canvas, boolean secondPlayerTurn) {
        canvas.secondPlayerTurn = secondPlayerTurn;
        return secondPlayerTurn;
    }

    static boolean isSecondPlayerTurn(RouletteCanvas canvas) {
        return canvas.secondPlayerTurn;
    }

    /**
     * Returns the new offset after the decrease.
     */
    static int subtractCurtainOffset(RouletteCanvas canvas, int amount) {
        return canvas.curtainOffset -= amount;
    }

    static void callPlayTrack(RouletteCanvas canvas, int track) {
        canvas.playTrack(track);
    }

    static boolean setInMiniMenu(RouletteCanvas canvas, boolean inMiniMenu) {
        canvas.inMiniMenu = inMiniMenu;
        return inMiniMenu;
    }

    static boolean setSelfPhrase(RouletteCanvas canvas, boolean selfPhrase) {
        canvas.selfPhrase = selfPhrase;
        return selfPhrase;
    }

    static boolean setOppPhrase(RouletteCanvas canvas, boolean oppPhrase) {
        canvas.oppPhrase = oppPhrase;
        return oppPhrase;
    }

    static boolean setStoryPhrase(RouletteCanvas canvas, boolean storyPhrase) {
        canvas.storyPhrase = storyPhrase;
        return storyPhrase;
    }

    static boolean setMessageShown(RouletteCanvas canvas, boolean messageShown) {
        canvas.messageShown = messageShown;
        return messageShown;
    }

    static int getLastPhraseIndex(RouletteCanvas canvas) {
        return canvas.lastPhraseIndex;
    }

    static int getPhraseIndex(RouletteCanvas canvas) {
        return canvas.phraseIndex;
    }

    static int setPhraseIndex(RouletteCanvas canvas, int phraseIndex) {
        canvas.phraseIndex = phraseIndex;
        return phraseIndex;
    }

    static int setLastPhraseIndex(RouletteCanvas canvas, int lastPhraseIndex) {
        canvas.lastPhraseIndex = lastPhraseIndex;
        return lastPhraseIndex;
    }

    static int getLastReplyIndex(RouletteCanvas canvas) {
        return canvas.lastReplyIndex;
    }

    static int getReplyIndex(RouletteCanvas canvas) {
        return canvas.replyIndex;
    }

    static int setReplyIndex(RouletteCanvas canvas, int replyIndex) {
        canvas.replyIndex = replyIndex;
        return replyIndex;
    }

    static int setLastReplyIndex(RouletteCanvas canvas, int lastReplyIndex) {
        canvas.lastReplyIndex = lastReplyIndex;
        return lastReplyIndex;
    }

    static int[] setCurtainPixels(RouletteCanvas canvas, int[] curtainPixels) {
        canvas.curtainPixels = curtainPixels;
        return curtainPixels;
    }

    static boolean isComputerTurn(RouletteCanvas canvas) {
        return canvas.computerTurn;
    }

    /**
     * 10000 clears the pending key.
     */
    static int setKeyCode(RouletteCanvas canvas, int keyCode) {
        canvas.keyCode = keyCode;
        return keyCode;
    }

    static boolean setAutoReload(RouletteCanvas canvas, boolean autoReload) {
        canvas.autoReload = autoReload;
        return autoReload;
    }

    static long setCurtainTime(RouletteCanvas canvas, long curtainTime) {
        canvas.curtainTime = curtainTime;
        return curtainTime;
    }

    static long getShowWinTime(RouletteCanvas canvas) {
        return canvas.showWinTime;
    }

    static boolean setShowWin(RouletteCanvas canvas, boolean showWin) {
        canvas.showWin = showWin;
        return showWin;
    }

    static boolean isShowWin(RouletteCanvas canvas) {
        return canvas.showWin;
    }

    static long setShowWinTime(RouletteCanvas canvas, long showWinTime) {
        canvas.showWinTime = showWinTime;
        return showWinTime;
    }

    static long getStartTime(RouletteCanvas canvas) {
        return canvas.startTime;
    }

    static long setStartTime(RouletteCanvas canvas, long startTime) {
        canvas.startTime = startTime;
        return startTime;
    }

    static long getLastKeyTime(RouletteCanvas canvas) {
        return canvas.lastKeyTime;
    }

    static boolean setMenuHighlighted(RouletteCanvas canvas, boolean menuHighlighted) {
        canvas.menuHighlighted = menuHighlighted;
        return menuHighlighted;
    }

    static long getDrumTime(RouletteCanvas canvas) {
        return canvas.drumTime;
    }

    static int getFrameIndex(RouletteCanvas canvas) {
        return canvas.frameIndex;
    }

    static int getFrameCounter(RouletteCanvas canvas) {
        return canvas.frameCounter;
    }

    static boolean setDrumShown(RouletteCanvas canvas, boolean drumShown) {
        canvas.drumShown = drumShown;
        return drumShown;
    }

    static boolean isDrumShown(RouletteCanvas canvas) {
        return canvas.drumShown;
    }

    static long setDrumTime(RouletteCanvas canvas, long drumTime) {
        canvas.drumTime = drumTime;
        return drumTime;
    }

    static long getMsgTime(RouletteCanvas canvas) {
        return canvas.msgTime;
    }

    static boolean isMessageShown(RouletteCanvas canvas) {
        return canvas.messageShown;
    }

    static boolean isMessageDone(RouletteCanvas canvas) {
        return canvas.messageDone;
    }

    static int getMsgOffset(RouletteCanvas canvas) {
        return canvas.msgOffset;
    }

    /**
     * Returns the new height; drawTransition draws text above 16, and tbg has 18 rows.
     */
    static int addMsgOffset(RouletteCanvas canvas, int amount) {
        return canvas.msgOffset += amount;
    }

    static int subtractMsgOffset(RouletteCanvas canvas, int amount) {
        return canvas.msgOffset -= amount;
    }

    static long setMsgTime(RouletteCanvas canvas, long msgTime) {
        canvas.msgTime = msgTime;
        return msgTime;
    }

    static long getTextTime(RouletteCanvas canvas) {
        return canvas.textTime;
    }

    /**
     * Each step moves a long message 7 pixels left.
     */
    static int addTextOffset(RouletteCanvas canvas, int amount) {
        return canvas.textOffset += amount;
    }

    static long setTextTime(RouletteCanvas canvas, long textTime) {
        canvas.textTime = textTime;
        return textTime;
    }

    static long getMessageTime(RouletteCanvas canvas) {
        return canvas.messageTime;
    }

    static boolean isMessageStarted(RouletteCanvas canvas) {
        return canvas.messageStarted;
    }

    static boolean setMessageDone(RouletteCanvas canvas, boolean messageDone) {
        canvas.messageDone = messageDone;
        return messageDone;
    }

    static boolean setMessageStarted(RouletteCanvas canvas, boolean messageStarted) {
        canvas.messageStarted = messageStarted;
        return messageStarted;
    }

    static long getScrollTime(RouletteCanvas canvas) {
        return canvas.scrollTime;
    }

    static int getScrollOffset(RouletteCanvas canvas) {
        return canvas.scrollOffset;
    }

    static int addScrollOffset(RouletteCanvas canvas, int amount) {
        return canvas.scrollOffset += amount;
    }

    static int setScrollOffset(RouletteCanvas canvas, int scrollOffset) {
        canvas.scrollOffset = scrollOffset;
        return scrollOffset;
    }

    static long setScrollTime(RouletteCanvas canvas, long scrollTime) {
        canvas.scrollTime = scrollTime;
        return scrollTime;
    }

    static long getLampTime(RouletteCanvas canvas) {
        return canvas.lampTime;
    }

    static boolean setLampOn(RouletteCanvas canvas, boolean lampOn) {
        canvas.lampOn = lampOn;
        return lampOn;
    }

    static boolean isLampOn(RouletteCanvas canvas) {
        return canvas.lampOn;
    }

    static long setLampTime(RouletteCanvas canvas, long lampTime) {
        canvas.lampTime = lampTime;
        return lampTime;
    }

    static long getCursorPressTime(RouletteCanvas canvas) {
        return canvas.cursorPressTime;
    }

    static boolean setCursorPressed(RouletteCanvas canvas, boolean cursorPressed) {
        canvas.cursorPressed = cursorPressed;
        return cursorPressed;
    }

    static long getBonusAnimTime(RouletteCanvas canvas) {
        return canvas.bonusAnimTime;
    }

    static int getBonusFrame(RouletteCanvas canvas) {
        return canvas.bonusFrame;
    }

    static boolean isCelebrating(RouletteCanvas canvas) {
        return canvas.celebrating;
    }

    static boolean setBonusAnim(RouletteCanvas canvas, boolean bonusAnim) {
        canvas.bonusAnim = bonusAnim;
        return bonusAnim;
    }

    static boolean isBonusAnim(RouletteCanvas canvas) {
        return canvas.bonusAnim;
    }

    /**
     * Returns the old frame; drawBonuses flashes while the frame is below 6.
     */
    static int incrementBonusFrame(RouletteCanvas canvas) {
        return canvas.bonusFrame++;
    }

    static long setBonusAnimTime(RouletteCanvas canvas, long bonusAnimTime) {
        canvas.bonusAnimTime = bonusAnimTime;
        return bonusAnimTime;
    }
}
