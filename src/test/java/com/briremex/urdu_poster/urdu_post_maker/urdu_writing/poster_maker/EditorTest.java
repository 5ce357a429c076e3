/*
 * Drives the poster editor end to end under Robolectric, reading pixels back from the drawn
 * picture. Each test gets a fresh editor from openEditor, after Constant's static back-key flags
 * have been reset. Helpers click or touch views and then idle the main looper, so posted work such
 * as toasts, dialogs and redraws has run before any assertion. Picker results reach the editor
 * through receiveResult, either as canned intents or as the real result of a picker screen started
 * from the editor's own request. Checks read pixel colours at fixed spots, toast text, view
 * visibility and files written to external storage.
 */
package com.briremex.urdu_poster.urdu_post_maker.urdu_writing.poster_maker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.briremex.urdu_poster.urdu_post_maker.urdu_writing.poster_maker.constant.Constant;
import com.briremex.urdu_poster.urdu_post_maker.urdu_writing.poster_maker.framespager.AdBackground;
import com.briremex.urdu_poster.urdu_post_maker.urdu_writing.poster_maker.peotrypager.AddPoetry;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Native graphics makes Canvas drawing produce real pixels that getPixel can read back, which
 * every colour check here depends on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorTest {
    /**
     * Colour of the default background, read at the centre and at (200, 300).
     */
    private static final int COUPLE = 0xFFF3E5C8;
    /**
     * Colour of the poem image sad_poetry1.png at the spots the tests read.
     */
    private static final int SAD_POETRY = 0xFF283593;
    /**
     * The one-letter line most tests write. It is drawn in red until a colour is chosen.
     */
    private static final String ALIF = "\u0627";

    private UrduMaster_PoetryEditorActivity editor;

    @Before
    public void openEditor() {
        // These flags are static and outlive a test in the same process. A test that leaves the
        // keyboard or popup open would otherwise change what the back key does in the next test.
        Constant.BACK_ACTION = false;
        Constant.BACK_ACTION_POPUP = false;
        Constant.POPUP_UP = false;
        // setup takes the activity through create, start and resume and makes it visible, so views
        // are laid out and have a size before picture() reads them.
        editor = Robolectric.buildActivity(UrduMaster_PoetryEditorActivity.class).setup().get();
    }

    private static void idle() {
        // Runs everything queued on the main looper; without it, work a handler posted would not
        // have happened yet.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void click(int id) {
        editor.findViewById(id).performClick();
        idle();
    }

    private EditText field(int id) {
        return editor.findViewById(id);
    }

    private void write(String line) {
        field(R.id.nameEditText).setText(line);
        // The OK button reads the box, so the text must be set before the press.
        click(R.id.okTxtBtn1);
    }

    private void touch(View view, int action, float x, float y) {
        // Down and event times are 0 and meta state is 0. Coordinates are in the view's own space
        // because the event goes straight to the view.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
        idle();
    }

    private void tap(View view) {
        // A down then an up at (5, 5), so views that react on ACTION_DOWN and views that react to
        // a click both fire.
        touch(view, MotionEvent.ACTION_DOWN, 5, 5);
        touch(view, MotionEvent.ACTION_UP, 5, 5);
    }

    /** Presses a button that starts a screen for a result, and hands that result back. */
    private void receive(int button, Intent result) {
        click(button);
        // getNextStartedActivity pops the intent the button started. receiveResult looks up that
        // intent's request code and calls onActivityResult with it.
        shadowOf(editor).receiveResult(shadowOf(editor).getNextStartedActivity(),
                Activity.RESULT_OK, result);
        idle();
    }

    private void addPoem() {
        // Same extras the AddPoetry picker returns for its first Sad cell.
        receive(R.id.petoryBtn, new Intent().putExtra("FolderNam", "sadpoetry")
                .putExtra("PoetryNam", "sad_poetry1.png"));
    }

    private static Activity start(Intent intent) throws Exception {
        // Builds whichever activity the intent names, passing the intent so its extras reach the
        // new screen.
        Activity screen = Robolectric.buildActivity(Class.forName(intent.getComponent()
                .getClassName()).asSubclass(Activity.class), intent).setup().get();
        idle();
        return screen;
    }

    /** What editPhoto draws: the background with its overlays. */
    private Bitmap picture() {
        View photo = editor.findViewById(R.id.editPhoto);
        // A bitmap the size of the view. draw runs the view's own drawing, so the background and
        // every overlay are rendered into it.
        Bitmap picture = Bitmap.createBitmap(photo.getWidth(), photo.getHeight(),
                Bitmap.Config.ARGB_8888);
        photo.draw(new Canvas(picture));
        return picture;
    }

    /** Pixels of this colour where the first letter of a line is drawn, below the poem. */
    private static int textPixels(Bitmap picture, int color) {
        int count = 0;
        // Rows 55 to 99 and columns 0 to 39. The fitted poem ends at row 52, so this window starts
        // just below it. Only exact colour matches count, so blended edge pixels are ignored.
        for (int y = 55; y < 100; y++) {
            for (int x = 0; x < 40; x++) {
                count += picture.getPixel(x, y) == color ? 1 : 0;
            }
        }
        return count;
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private static AlertDialog alert() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static View swatch(View view, int color) {
        // Depth-first search for the first view whose background is a ColorDrawable of exactly
        // this colour. If the dialog's starting colour matches, its top bar is found before the
        // palette square, and either one selects the same colour.
        if (view.getBackground() instanceof ColorDrawable
                && ((ColorDrawable) view.getBackground()).getColor() == color) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = swatch(((ViewGroup) view).getChildAt(i), color);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Every page's grid of a picker screen. */
    private static List<GridView> grids(Activity picker) {
        android.support.v4.view.ViewPager pager = picker.findViewById(R.id.viewpager);
        Set<GridView> grids = new LinkedHashSet<GridView>();
        for (int page = 0; page < pager.getAdapter().getCount(); page++) {
            // A ViewPager keeps only pages near the current one as children, so each page is made
            // current in turn. The LinkedHashSet drops grids seen on more than one step and keeps
            // page order.
            pager.setCurrentItem(page, false);
            idle();
            for (int i = 0; i < pager.getChildCount(); i++) {
                grids.add((GridView) pager.getChildAt(i));
            }
        }
        return new ArrayList<GridView>(grids);
    }

    private static List<String> tabs(Activity picker) {
        ViewGroup strip = (ViewGroup) ((ViewGroup) picker.findViewById(R.id.indicator))
                .getChildAt(0);
        List<String> titles = new ArrayList<String>();
        for (int i = 0; i < strip.getChildCount(); i++) {
            titles.add(((TextView) strip.getChildAt(i)).getText().toString().trim());
        }
        return titles;
    }

    private static Intent tapCell(Activity picker, GridView grid, int position) {
        // The item's id is passed as its position.
        grid.performItemClick(grid.getChildAt(position), position, position);
        // A tap must set RESULT_OK and finish the picker.
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertTrue(picker.isFinishing());
        return shadowOf(picker).getResultIntent();
    }

    /**
     * Presses a button that starts a picker, checks the picker's tabs, taps a cell of its first
     * grid and hands the picker's result back to the editor.
     */
    private void pickFromFirstGrid(int button, Class<? extends Activity> picker,
            List<String> tabs, int cell) throws Exception {
        click(button);
        Intent request = shadowOf(editor).getNextStartedActivity();
        assertEquals(picker.getName(), request.getComponent().getClassName());
        Activity screen = start(request);
        assertEquals(tabs, tabs(screen));
        Intent result = tapCell(screen, grids(screen).get(0), cell);
        // The same request intent that started the screen is the key receiveResult uses to find
        // the request code.
        shadowOf(editor).receiveResult(request, Activity.RESULT_OK, result);
        idle();
    }

    private File savedFolder() {
        // Same folder that SaveToStorageUtil.deleteFolder removes.
        return new File(Environment.getExternalStorageDirectory(), "Urdu Post Master");
    }

    @Test
    public void launcherOpensTheEditorOnTheDefaultBackground() throws Exception {
        // The launcher intent comes from the manifest, so the cast fails unless the editor is the
        // launcher screen.
        Intent launch = editor.getPackageManager()
                .getLaunchIntentForPackage(editor.getPackageName());
        editor = (UrduMaster_PoetryEditorActivity) start(launch);
        // The picture spans the screen width and the screen height minus the header image's
        // height.
        int header = BitmapFactory.decodeResource(editor.getResources(), R.drawable.header_bg)
                .getHeight();
        Bitmap picture = picture();
        assertEquals(editor.getResources().getDisplayMetrics().widthPixels, picture.getWidth());
        assertEquals(editor.getResources().getDisplayMetrics().heightPixels - header,
                picture.getHeight());
        // The centre pixel shows the default background.
        assertEquals(COUPLE, picture.getPixel(picture.getWidth() / 2, picture.getHeight() / 2));
        for (int id : new int[]{R.id.nameEditText, R.id.menuView111, R.id.adView}) {
            assertEquals(View.VISIBLE, editor.findViewById(id).getVisibility());
        }
    }

    @Test
    public void okDrawsTwoLinesThenHidesTheBox() {
        write(ALIF);
        // The first OK draws the line into the picture and empties the box.
        assertTrue(textPixels(picture(), Color.RED) > 0);
        assertEquals("", field(R.id.nameEditText).getText().toString());
        write("\u0628");
        click(R.id.txtBtn);
        // The popup lists the lines in the order they were written.
        assertEquals(ALIF, field(R.id.popUpEditTxt1).getText().toString());
        assertEquals("\u0628", field(R.id.popUpEditTxt2).getText().toString());
        click(R.id.popupCancelButton);
        // Two lines are the limit: a third OK is refused and the box is hidden.
        write("\u062a");
        assertTrue(ShadowToast.showedToast("You cannot write more text"));
        assertEquals(View.GONE, field(R.id.nameEditText).getVisibility());
        // The third press empties the box before reading it.
        assertEquals("No Text Enter..", toast());
    }

    @Test
    public void urduKeyboardTypesIntoTheBoxAndBackClosesIt() {
        EditText box = field(R.id.nameEditText);
        // Tapping the box opens the Urdu keyboard in the flipper instead of the system one.
        tap(box);
        ViewFlipper flipper = editor.findViewById(R.id.viewFlipper);
        assertEquals(View.VISIBLE, flipper.getVisibility());
        int[] keys = {R.id.xA, R.id.xChange, R.id.xA, R.id.xSpace, R.id.xS5, R.id.xB, R.id.xBack};
        for (int key : keys) {
            tap(flipper.findViewById(key));
        }
        assertEquals("\u0622\u0627 \n", box.getText().toString());
        // With the keyboard open, back only closes it, and the activity keeps running.
        editor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(View.GONE, flipper.getVisibility());
        assertFalse(editor.isFinishing());
        tap(box);
        tap(flipper.findViewById(R.id.xNum));
        assertEquals(View.GONE, flipper.getVisibility());
        // The flipper is also emptied of its key layout, not just hidden.
        assertEquals(0, flipper.getChildCount());
    }

    @Test
    public void keyboardSettingOffLeavesTheSystemKeyboard() {
        // commit writes synchronously, so the editor reads false when the box is tapped next.
        editor.getSharedPreferences(Constant.SETTING_PREFERENCE, Activity.MODE_PRIVATE).edit()
                .putBoolean(Constant.SETTING_URDU_KEYBOARD_KEY, false).commit();
        tap(field(R.id.nameEditText));
        // No key layout is inflated and the box stays focusable, so the system keyboard handles
        // typing.
        assertEquals(0, ((ViewGroup) editor.findViewById(R.id.viewFlipper)).getChildCount());
        assertTrue(field(R.id.nameEditText).isFocusable());
    }

    @Test
    public void shiftSwapsTheLetterSetsBackAndForth() {
        tap(field(R.id.nameEditText));
        View keyboard = editor.findViewById(R.id.viewFlipper);
        TextView firstKey = keyboard.findViewById(R.id.xA);
        assertEquals("\u0622", firstKey.getText().toString());
        // Shift relabels the same key views in place, so firstKey still refers to the first key
        // after each press.
        tap(keyboard.findViewById(R.id.xChange));
        assertEquals(ALIF, firstKey.getText().toString());
        tap(keyboard.findViewById(R.id.xChange));
        assertEquals("\u0622", firstKey.getText().toString());
        tap(firstKey);
        // A key types the label it currently shows.
        assertEquals("\u0622", field(R.id.nameEditText).getText().toString());
    }

    @Test
    public void frameTappedInAdBackgroundBecomesTheBackground() throws Exception {
        // Tab titles are compared exactly as the picker spells them. Cell 1 is the second frame of
        // the first tab.
        pickFromFirstGrid(R.id.frameBtn, AdBackground.class,
                List.of("Sad", "Love", "Frendship", "Funny"), 1);
        // Pixel of that frame at (200, 300).
        assertEquals(0xFFE3DDF2, picture().getPixel(200, 300));
        click(R.id.undoBtn);
        // One undo brings back the default background.
        assertEquals(COUPLE, picture().getPixel(200, 300));
    }

    @Test
    public void poemTappedInAddPoetryLandsAtItsFitSize() throws Exception {
        // Cell 0 of the first tab is the first poem.
        pickFromFirstGrid(R.id.petoryBtn, AddPoetry.class,
                List.of("Sad", "Funny", "Love", "Frendship", "Punjabi"), 0);
        // 300×120 fitted into 160×53 (half the 320 width by an eighth of 430) is 133×53.
        Bitmap picture = picture();
        // In Constant.createScaledBitmap, 300×53 = 15900 is not more than 120×160 = 19200, so the
        // height fills the box. The width is round(300×53/120) = round(132.5) = 133. (132, 52) is
        // the poem's bottom-right pixel.
        assertEquals(SAD_POETRY, picture.getPixel(132, 52));
        // (134, 20) lies just right of the poem.
        assertEquals(COUPLE, picture.getPixel(134, 20));
        // (20, 54) lies just below the poem.
        assertEquals(COUPLE, picture.getPixel(20, 54));
    }

    @Test
    public void everyGridCellReturnsAFileOfItsOwnFolder() throws Exception {
        for (int button : new int[]{R.id.frameBtn, R.id.petoryBtn}) {
            click(button);
            // Both pickers are real screens started from the editor's requests.
            Activity picker = start(shadowOf(editor).getNextStartedActivity());
            Set<String> folders = new HashSet<String>();
            List<GridView> grids = grids(picker);
            for (GridView grid : grids) {
                // The picker is already finishing after the first tap but still answers taps, so
                // one screen serves every grid.
                Intent result = tapCell(picker, grid, 1);
                String folder = result.getStringExtra("FolderNam");
                // Frames return their name under ImageNam, poems under PoetryNam.
                String name = result.getStringExtra(button == R.id.frameBtn ? "ImageNam"
                        : "PoetryNam");
                assertEquals(grid.getAdapter().getItem(1), name);
                // open throws if the asset is missing, which fails the test.
                picker.getAssets().open(folder + "/" + name).close();
                folders.add(folder);
            }
            // No two grids share a folder.
            assertEquals(grids.size(), folders.size());
        }
    }

    @Test
    public void croppedGalleryPhotoBecomesTheFittedBackground() throws Exception {
        click(R.id.bgBtn);
        Intent pick = shadowOf(editor).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals("image/*", pick.getType());
        File photo = new File(editor.getCacheDir(), "picked.png");
        // Fitting 100×50 into a box 320 px wide: 100×H is more than 50×320 for any H above 160, so
        // the width fills and the height is round(50×320/100) = 160.
        Bitmap green = Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888);
        green.eraseColor(Color.GREEN);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            green.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(photo)));
        Intent crop = shadowOf(editor).getNextStartedActivity();
        assertEquals(CropImageActivity.class.getName(), crop.getComponent().getClassName());
        // The real crop screen runs, and whatever code and intent it sets are passed back
        // unchanged.
        Activity cropper = start(crop);
        shadowOf(editor).receiveResult(crop, shadowOf(cropper).getResultCode(),
                shadowOf(cropper).getResultIntent());
        idle();
        Bitmap picture = picture();
        assertEquals(320, picture.getWidth());
        assertEquals(160, picture.getHeight());
        assertEquals(Color.GREEN, picture.getPixel(160, 80));
    }

    @Test
    public void fontStripRedrawsTheLines() {
        click(R.id.fontBtn);
        ViewGroup strip = editor.findViewById(R.id.listParentLayout);
        // One child per font in the strip. Child 8's first child is a font button.
        assertEquals(29, strip.getChildCount());
        ((ViewGroup) strip.getChildAt(8)).getChildAt(0).performClick();
        // Choosing a font with no line written only shows a toast.
        assertEquals("No Text for edit..", toast());
        write(ALIF);
        ((ViewGroup) strip.getChildAt(8)).getChildAt(0).performClick();
        idle();
        click(R.id.undoBtn);
        // Undo removes only the font step, so the red line stays.
        assertTrue(textPixels(picture(), Color.RED) > 0);
        click(R.id.fontBtn);
        // A second press of the font button hides the strip again.
        assertEquals(View.GONE, editor.findViewById(R.id.scrollView).getVisibility());
    }

    @Test
    public void chosenColourRecoloursPoemAndLines() {
        click(R.id.fontColorBtn);
        swatch(ShadowDialog.getLatestDialog().getWindow().getDecorView(), Color.BLUE)
                .performClick();
        // With nothing on the picture, a colour choice only shows a toast.
        assertEquals("No Text Enter..", toast());
        addPoem();
        write(ALIF);
        click(R.id.fontColorBtn);
        UrduMaster_ColorPickerDialog dialog =
                (UrduMaster_ColorPickerDialog) ShadowDialog.getLatestDialog();
        swatch(dialog.getWindow().getDecorView(), Color.BLUE).performClick();
        idle();
        // Choosing a square closes the dialog.
        assertFalse(dialog.isShowing());
        Bitmap picture = picture();
        // (120, 45) lies inside the poem's 133×53 area, so the poem itself is recoloured.
        assertEquals(Color.BLUE, picture.getPixel(120, 45));
        // No red is left in the line, and blue replaces it.
        assertEquals(0, textPixels(picture, Color.RED));
        assertTrue(textPixels(picture, Color.BLUE) > 0);
    }

    @Test
    public void popupOkRedrawsChangedLinesAndCancelCloses() {
        write(ALIF);
        click(R.id.txtBtn);
        View popup = editor.findViewById(R.id.tipLayout);
        assertEquals(View.VISIBLE, popup.getVisibility());
        // With one line written, the second field is hidden.
        assertEquals(View.GONE, field(R.id.popUpEditTxt2).getVisibility());
        click(R.id.popupCancelButton);
        assertEquals(View.GONE, popup.getVisibility());
        write("\u0628");
        click(R.id.txtBtn);
        field(R.id.popUpEditTxt2).setText("\u062a");
        // OK redraws with the edited second line and closes the popup.
        click(R.id.popupOkButton);
        assertEquals(View.GONE, popup.getVisibility());
        click(R.id.txtBtn);
        assertEquals(ALIF, field(R.id.popUpEditTxt1).getText().toString());
        assertEquals("\u062a", field(R.id.popUpEditTxt2).getText().toString());
        click(R.id.popupCancelButton);
        click(R.id.undoBtn);
        click(R.id.txtBtn);
        // Undo brings back the line as it was before the popup edit.
        assertEquals("\u0628", field(R.id.popUpEditTxt2).getText().toString());
    }

    @Test
    public void undoAndRedoWalkBackgroundPoemAndTextStepsInOrder() {
        click(R.id.undoBtn);
        // On a fresh editor, both undo and redo are empty.
        assertEquals("No step for Undo", toast());
        click(R.id.redoBtn);
        assertEquals("No step for Redo", toast());
        addPoem();
        receive(R.id.frameBtn, new Intent().putExtra("FolderNam", "lovebgimages")
                .putExtra("ImageNam", "love_bg1.png"));
        write(ALIF);
        // Pixel of love_bg1.png at (200, 300).
        int love = 0xFFF8D7DF;
        // Steps went poem, background, text, so undos remove them in reverse order.
        click(R.id.undoBtn);
        assertEquals(0, textPixels(picture(), Color.RED));
        assertEquals(love, picture().getPixel(200, 300));
        click(R.id.undoBtn);
        assertEquals(COUPLE, picture().getPixel(200, 300));
        assertEquals(SAD_POETRY, picture().getPixel(120, 45));
        click(R.id.undoBtn);
        assertEquals(COUPLE, picture().getPixel(120, 45));
        click(R.id.undoBtn);
        // A fourth undo finds nothing left.
        assertEquals("No step for Undo", toast());
        // Redos replay the steps in their original order.
        click(R.id.redoBtn);
        assertEquals(SAD_POETRY, picture().getPixel(120, 45));
        click(R.id.redoBtn);
        assertEquals(love, picture().getPixel(200, 300));
        click(R.id.redoBtn);
        assertTrue(textPixels(picture(), Color.RED) > 0);
        // A new step after an undo leaves nothing to redo.
        click(R.id.undoBtn);
        // A new line after an undo clears the redo steps.
        write("\u0628");
        Bitmap newLine = picture();
        click(R.id.redoBtn);
        assertEquals("No step for Redo", toast());
        // The refused redo leaves the picture as it was.
        assertTrue(newLine.sameAs(picture()));
    }

    @Test
    public void resetAfterYesClearsEverything() {
        click(R.id.resetBtn);
        // Reset with nothing on the picture shows a toast and no dialog.
        assertEquals(editor.getString(R.string.noitem), toast());
        addPoem();
        receive(R.id.frameBtn, new Intent().putExtra("FolderNam", "funny")
                .putExtra("ImageNam", "funny_bg1.png"));
        write(ALIF);
        click(R.id.resetBtn);
        // No keeps the poem, background and line.
        alert().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(textPixels(picture(), Color.RED) > 0);
        click(R.id.resetBtn);
        // Yes puts back the default background, removes the poem and line, and clears undo
        // history.
        alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Bitmap picture = picture();
        assertEquals(COUPLE, picture.getPixel(200, 300));
        assertEquals(COUPLE, picture.getPixel(120, 45));
        assertEquals(0, textPixels(picture, Color.RED));
        click(R.id.undoBtn);
        assertEquals("No step for Undo", toast());
        addPoem();
        // New steps still work after a reset.
        assertEquals(SAD_POETRY, picture().getPixel(120, 45));
    }

    @Test
    public void saveWritesThePictureAsPng() {
        // Robolectric reports external storage as not mounted unless told otherwise.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        addPoem();
        click(R.id.nextBtn);
        File[] saved = savedFolder().listFiles();
        // Exactly one file is written, and it is a PNG.
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".png"));
        Bitmap png = BitmapFactory.decodeFile(saved[0].getPath());
        assertEquals(SAD_POETRY, png.getPixel(120, 45));
        assertEquals(COUPLE, png.getPixel(200, 300));
        assertEquals("Image Saved into Urdu Post Master Folder", toast());
    }

    @Test
    public void saveKeepsEveryEarlierPoster() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        savedFolder().mkdirs();
        for (int i = 0; i < 1000; i++) {
            // 1000 files are created, each named in one of the editor's saved-poster patterns.
            new FileOutputStream(new File(savedFolder(), "Urdu Post Master" + i + ".png")).close();
        }
        click(R.id.nextBtn);
        // 1001 files means the save used a new name and replaced none of the existing files.
        assertEquals(1001, savedFolder().listFiles().length);
    }

    @Test
    public void saveThatCannotWriteSaysSo() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // A file where the folder should be.
        new FileOutputStream(savedFolder()).close();
        // With a plain file in the folder's place, the save cannot write. It reports an error and
        // never the success toast.
        click(R.id.nextBtn);
        assertEquals("An Error Occurred ", toast());
        assertFalse(ShadowToast.showedToast("Image Saved into Urdu Post Master Folder"));
    }

    @Test
    public void draggedPoemIsSavedWhereItWasDropped() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        addPoem();
        View photo = editor.findViewById(R.id.editPhoto);
        // Dragging from (60, 25) to (160, 225) shifts the poem by (+100, +200), so its 133×53 area
        // now covers x 100 to 232 and y 200 to 252.
        touch(photo, MotionEvent.ACTION_DOWN, 60, 25);
        touch(photo, MotionEvent.ACTION_MOVE, 160, 225);
        touch(photo, MotionEvent.ACTION_UP, 160, 225);
        click(R.id.nextBtn);
        Bitmap png = BitmapFactory.decodeFile(savedFolder().listFiles()[0].getPath());
        // The old spot shows background, and both points inside the new area show the poem in the
        // saved file.
        assertEquals(COUPLE, png.getPixel(60, 25));
        assertEquals(SAD_POETRY, png.getPixel(160, 225));
        assertEquals(SAD_POETRY, png.getPixel(230, 250));
    }

    @Test
    public void dragTakesTheTopmostVisibleOverlayWhichKeepsItsPlaceThroughUndo() {
        addPoem();
        write(ALIF);
        View photo = editor.findViewById(R.id.editPhoto);
        // Nothing with a visible pixel lies under (200, 300), so this drag moves no overlay.
        touch(photo, MotionEvent.ACTION_DOWN, 200, 300);
        touch(photo, MotionEvent.ACTION_MOVE, 250, 350);
        touch(photo, MotionEvent.ACTION_UP, 250, 350);
        // The text line's bitmap covers the picture but is clear here, so the poem under it moves.
        touch(photo, MotionEvent.ACTION_DOWN, 120, 45);
        // A shift of (+60, +200) puts the poem's area at x 60 to 192 and y 200 to 252, which
        // covers (180, 245).
        touch(photo, MotionEvent.ACTION_MOVE, 180, 245);
        touch(photo, MotionEvent.ACTION_UP, 180, 245);
        assertEquals(COUPLE, picture().getPixel(120, 45));
        assertEquals(SAD_POETRY, picture().getPixel(180, 245));
        assertTrue(textPixels(picture(), Color.RED) > 0);
        // The undos remove the line and then the poem. The redo brings the poem back in its slot
        // at its dragged position, not at the top-left.
        click(R.id.undoBtn);
        click(R.id.undoBtn);
        click(R.id.redoBtn);
        assertEquals(SAD_POETRY, picture().getPixel(180, 245));
        assertEquals(COUPLE, picture().getPixel(120, 45));
    }

    @Test
    public void arrowsHideAndShowTheMenus() {
        int[] menus = {R.id.bottomView, R.id.menuView111, R.id.arrow};
        // One arrow hides the bottom bar, the top menu and itself, and shows arrowUp.
        click(R.id.arrow);
        for (int id : menus) {
            assertEquals(View.GONE, editor.findViewById(id).getVisibility());
        }
        assertEquals(View.VISIBLE, editor.findViewById(R.id.arrowUp).getVisibility());
        click(R.id.arrowUp);
        for (int id : menus) {
            assertEquals(View.VISIBLE, editor.findViewById(id).getVisibility());
        }
        assertEquals(View.GONE, editor.findViewById(R.id.arrowUp).getVisibility());
    }

    @Test
    public void backKeyFinishesAndBackPressAsksForARating() {
        // onBackPressed asks for a rating before leaving.
        editor.onBackPressed();
        AlertDialog rate = alert();
        assertEquals("Rate My App To Support Me",
                shadowOf(rate).getTitle().toString());
        // Yes opens the store page for this package and finishes the editor.
        rate.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent store = shadowOf(editor).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + editor.getPackageName(),
                store.getData().toString());
        assertTrue(editor.isFinishing());
        // A fresh editor with no keyboard or popup open.
        openEditor();
        // The back key finishes the editor straight away, without the rating dialog.
        editor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(editor.isFinishing());
    }

    @Test
    public void result45DeletesTheSavedFolder() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Saving creates the folder.
        click(R.id.nextBtn);
        assertTrue(savedFolder().isDirectory());
        // A result for request code 45 removes the folder along with the file saved into it.
        editor.onActivityResult(45, Activity.RESULT_OK, null);
        assertFalse(savedFolder().exists());
    }
}
