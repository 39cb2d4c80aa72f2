/*
 * Derives pixel sizes for the UI from the screen size and keeps them in public static fields that
 * other classes read. The float constants in meters stay fixed. The other fields start at zero
 * until SetSize runs. SetSize also sets GameScreen's tooltip position and then calls
 * GameScreen.SetSizes, so GameScreen sees the new values.
 */
package cyleren.and.delve.resource;

import com.badlogic.gdx.Gdx;

import cyleren.and.delve.screen.GameScreen;

public class Size {
    public static int Width, Height;

    public static final float TileSize = 1.4f;
    public static final float RoomSize = 1.2f;


    public static final float HeroWidth = 0.5f;
    public static final float HeroHeight = 0.7f;
    public static final float DiseSize = HeroHeight;
    /**
     * 0.5 × 0.93333333 gives about 0.467 meters.
     */
    public static final float PawnWidth = HeroWidth * 0.93333333f;
    public static final float imageDialogSize = 1f;
    public static final float developmentCardWidth = 1f;

    public static final float SystemFontScale = 0.25f;
    public static final float uiFontScale = 0.15f;

    public static float ExplosionSize = 0.3f;

    public static float CameraWidth = 20f;  //meter
    public static float CameraHeight = 12f;


    public static float frameLength = 0;
    public static float frameLeft = 0.15f;

    public static final float itemBoxSize = 0.85f;
    public static float smallSizeWall;
    public static float ItemSize;
    public static float amsize;  //amount size
    public static float enemyImgSize;
    public static int pxButtonWidth;
    public static int pxButtonHeight;
    public static float uiButtonWidth;
    public static float uiButtonWidth2;
    public static float helpPadSize;
    public static float helpMainTablePadSize;
    public static float helpImageSize;
    public static float itemButtonSize;
    public static float clockSize;
    public static float ratio;  //screen width / screen height
    public static float pixelPerMeterX;
    public static float pixelPerMeterY;
    public static float spaceTable;



    public static void SetSize(int width, int height) {


        Width = width;
        Height = height;
        // These are integer divisions, widened to float only afterwards where the field is a
        // float. For example, Width 1001 gives pxButtonWidth 333, pxButtonHeight 83 and
        // itemButtonSize 250.0.
        pxButtonWidth = Width / 3;
        pxButtonHeight = Width / 12;

        itemButtonSize = Width / 4;
        clockSize = Width / 12;
        ItemSize = Width / 10;
        smallSizeWall = 0.07777777f;
        amsize = Width / 8;



        // Uses the current Gdx.graphics size, not the width and height arguments, so it can differ
        // from Width/Height when the two disagree.
        ratio = (float) Gdx.graphics.getWidth() / (float) Gdx.graphics.getHeight();
        uiButtonWidth = Width * 0.22f;
        uiButtonWidth2 = Width * 0.18f;


        frameLeft = Width * 0.15f;
        frameLength = Width * 0.75f;


        enemyImgSize = Height * 0.35f;
        // Integer division, so any Height below 200 gives a pad of 0.
        helpPadSize = Height / 200;


        helpMainTablePadSize = Height / 40;
                helpImageSize = Height / 20;

        // Float division because CameraWidth is a float. A 1280 × 720 screen over a 20 × 12 meter
        // camera gives 64 and 60 pixels per meter.
        pixelPerMeterX = Width / CameraWidth;
        pixelPerMeterY = Height / CameraHeight;

        spaceTable = Width/40;


        GameScreen.TooltipPositionX = Width * 0.75f;
        GameScreen.TooltipPositionY = Height * 0.4f;


        GameScreen.SetSizes();





    }
}
