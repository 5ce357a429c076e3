/*
 * Runs a poster editor: a background image fills editPhoto, poetry images and text lines sit over
 * it as draggable overlays, and the finished poster is saved as a PNG. Every change goes through
 * setLayerImage, which gives each overlay kind a fixed slot number in hashMapCounter (the
 * background uses -1), appends that number to the arrayList step history and keeps the bitmap in a
 * per-kind list. undoCalling and redoCalling move the top entries between those lists and their
 * redo twins. Text is rendered by textAsBitmap from the shared fontIndex and colorCode, so the
 * font and color pickers redraw the newest stored lines through setLayerImage again. Backgrounds,
 * frames and poetry arrive through onActivityResult, from the gallery with cropping or from asset
 * folders chosen in other screens, while flags kept in Constant coordinate the custom Urdu
 * keyboards, the text popup and the back key.
 */
package com.briremex.urdu_poster.urdu_post_maker.urdu_writing.poster_maker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.EmbossMaskFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.InputType;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.briremex.urdu_poster.urdu_post_maker.urdu_writing.poster_maker.constant.Constant;
import com.briremex.urdu_poster.urdu_post_maker.urdu_writing.poster_maker.constant.SaveToStorageUtil;
import com.briremex.urdu_poster.urdu_post_maker.urdu_writing.poster_maker.dragdropchanger.DraggableBitmap;
import com.briremex.urdu_poster.urdu_post_maker.urdu_writing.poster_maker.dragdropchanger.DraggableImageView;
import com.briremex.urdu_poster.urdu_post_maker.urdu_writing.poster_maker.framespager.AdBackground;
import com.briremex.urdu_poster.urdu_post_maker.urdu_writing.poster_maker.keyboard.UrduKeyBoard;
import com.briremex.urdu_poster.urdu_post_maker.urdu_writing.poster_maker.peotrypager.AddPoetry;
import com.briremex.urdu_poster.urdu_post_maker.urdu_writing.poster_maker.utilz.Bimap_Data;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

/**
 * Acts as the click listener for every toolbar button and as the touch listener for the three text
 * fields, dispatching on view id in onClick and onTouch.
 */
public class UrduMaster_PoetryEditorActivity extends Activity implements
        View.OnClickListener, View.OnTouchListener {
    /**
     * Toolbar and input controls; onCreate wires each one to onClick, which tells them apart by
     * view id.
     */
    private ImageView frameBtn, bgBtn, txtBtn, fontColorBtn, fontBtn,
            petoryBtn, undoBtn, redoBtn, resetBtn, nextBtn, okTxtBtn, arrowUp,
            arrow;
    /**
     * Canvas view holding the background image and the overlays; undo, redo and reset address
     * overlays on it by slot number.
     */
    private DraggableImageView editPhoto;
    /**
     * Holds the Urdu keyboard built for nameEditText; it is on screen while Constant.BACK_ACTION
     * is true.
     */
    private ViewFlipper viewFlipper;
    private EditText nameEditText;
    /**
     * Request code for the gallery pick; the crop screen launched afterwards answers under the
     * crop library's own request code.
     */
    private static final int REQUEST_CODE_GALLERY = 1;
    /**
     * Height left for the poster: the display height minus the height of the header_bg image, set
     * in onCreate. Frames and backgrounds are scaled to screenWidth by this value.
     */
    private static int screenHeight;
    private static int screenWidth;
    /**
     * Background history, newest last; undoCalling shows the entry beneath the top, or
     * frameBgBitmap when none is left.
     */
    private ArrayList<Bitmap> framesBitmap = new ArrayList<Bitmap>();
    /**
     * Poetry overlay history; setLayerImage stores each entry with null text, since poetry is an
     * image, not rendered text.
     */
    private ArrayList<Bimap_Data> peotryArrayList = new ArrayList<Bimap_Data>();
    /**
     * First-line history; each entry keeps the text it was drawn from, so a later font or color
     * change can redraw the newest one.
     */
    private ArrayList<Bimap_Data> txtArrayList = new ArrayList<Bimap_Data>();
    /**
     * Second-line history, kept the same way as txtArrayList.
     */
    private ArrayList<Bimap_Data> txt1ArrayList = new ArrayList<Bimap_Data>();
    /**
     * Third- and fourth-line histories, read by undoCalling, redoCalling and the four-line limit
     * check in onClick.
     */
    private ArrayList<Bimap_Data> txt2ArrayList = new ArrayList<Bimap_Data>();
    private ArrayList<Bimap_Data> txt3ArrayList = new ArrayList<Bimap_Data>();
    /**
     * Redo twins of the histories above: undo moves an entry here, redo moves it back, and
     * setLayerImage empties them all.
     */
    private ArrayList<Bitmap> redoFramesBitmap = new ArrayList<Bitmap>();
    private ArrayList<Bimap_Data> redoPeotryArrayList = new ArrayList<Bimap_Data>();
    private ArrayList<Bimap_Data> redoTxtArrayList = new ArrayList<Bimap_Data>();
    private ArrayList<Bimap_Data> redoTxt1ArrayList = new ArrayList<Bimap_Data>();
    private ArrayList<Bimap_Data> redoTxt2ArrayList = new ArrayList<Bimap_Data>();
    private ArrayList<Bimap_Data> redoTxt3ArrayList = new ArrayList<Bimap_Data>();
    /**
     * Mirrors arrayList. Undo moves the top index here and redo moves it back, together with the
     * matching entry of the per-flag list and its redo list. A new step empties it.
     */
    private ArrayList<Integer> redoArrayList = new ArrayList<Integer>();
    /**
     * Undo history with one entry per recorded step, holding the slot number of the layer that
     * changed and -1 for the background. For example, adding poetry, then a first line, then a
     * background, then editing the line gives [0, 1, -1, 1].
     */
    private ArrayList<Integer> arrayList = new ArrayList<Integer>();
    /**
     * Maps each layer flag such as "BackBG", "Peotry" or "TxtLogo0" to its slot number, assigned
     * on that flag's first use; undo and redo learn which history a step belongs to by comparing
     * against these values.
     */
    private HashMap<String, Integer> hashMapCounter = new HashMap<>();
    /**
     * Text of the first and second line, set just before rendering so setLayerImage can store it
     * with the bitmap; null means that line is not redrawn.
     */
    private String firstLine = null;
    private String secondLine = null;
    /**
     * Holds the Urdu keyboard for the popup fields; it is on screen while
     * Constant.BACK_ACTION_POPUP is true.
     */
    private ViewFlipper popUpViewFlipper;
    /**
     * Container of the edit popup; txtPopup shows it and its OK and Cancel handlers hide it again.
     */
    private RelativeLayout tipLayout;
    private EditText popUpEditTxt1;
    private EditText popUpEditTxt2;
    private ImageView popupOkButton;
    private ImageView popupCancelButton;
    private String[] framesImg = {"sadbgimages", "funny", "lovebgimages",
            "friendpic"};
    /**
     * Color used for new text, set by the color picker; it starts as red and goes back to red on
     * reset.
     */
    private int colorCode = 0;
    /**
     * Last overlay slot handed out; the next new overlay flag gets lastSlot + 1, so the first one
     * after start or reset is 0.
     */
    private int lastSlot = -1;
    /**
     * Position in fontArr used by textAsBitmap; set from the tag of the tapped font thumbnail.
     */
    private int fontIndex = 0;
    private HashMap<Integer, Bitmap> fontCache = new HashMap<>();
    private SharedPreferences sharedPreferences;
    /**
     * Default background, scaled to screenWidth by screenHeight in onCreate; shown after reset and
     * when undo removes the last background.
     */
    private Bitmap frameBgBitmap = null;
    /**
     * Static copy of the last captured poster, set by saveTemporaryBitmapImage; being static, it
     * outlives this activity instance.
     */
    static Bitmap bit;
    private Bitmap final_bitmap;
    private HorizontalScrollView scrollView;
    private RelativeLayout bottomView;
    private LinearLayout menuView;
    private TextView txtLength;
    /**
     * Base names of font files under assets/fonts, each loaded as name plus ".ttf"; an entry's
     * position is the value stored in fontIndex.
     */
    private String[] fontArr = {"asunaskh", "_PDMS_JauharRegular",
            "_PDMS_Kalash", "aa-sameer-dtp-font-regular-1",
            "ahmed-lt-outline-regular-1", "Al_Qalam1", "Al_QalamTehreeri",
            "AlFars_2_Kamran_Outline", "AlFars_4_ Kodak_Outline",
            "AlFars_5_Arabic", "AlFars_7_Kodak_Bold", "AlFars_8_Asmaan",
            "AlFars_9_Badr", "AlFars_11_Elham", "AlFars_12_Elm",
            "AlFars_14_Fantezy", "Al-MushafQuranFont", "AlQalamFakharNaveed",
            "AlQalamFarhan", "AlQalamFerdaos1", "AlQalamHassan",
            "AlQalamIrzan", "AlQalamIshtiaq", "AlQalamKashifOutline",
            "AlQalamKolkataQuranifont", "AlQalamMehfil", "AlQalamTafseer",
            "AlQalamTahir", "AlQalamTajNastaleeq_Regular1"};
    private LinearLayout listParentLayout;
    private TextView fontTxtArr[] = null;
    /**
     * Counts presses of the text OK button; from the third press on, the name field is cleared,
     * disabled and hidden.
     */
    private int line;
    /**
     * Last text rendered from nameEditText.
     */
    private String text;
    /**
     * Facebook interstitial, created anew on each save and shown as soon as it loads.
     */
    private InterstitialAd facebookInterstitialAd;

    /**
     * Builds the screen: loads the banner ad and a Google interstitial, finds the views, measures
     * the poster area, shows the default background and wires the listeners.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because window features cannot be requested once
        // content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.urdupoetry_activity);
        final AdView adView = findViewById(R.id.adView);
        // Loaded once here; the background button and the save step show it when ready and request
        // a new one after it closes.
        mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(
                R.string.interstitial));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        final AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        sharedPreferences = getSharedPreferences(Constant.SETTING_PREFERENCE,
                MODE_PRIVATE);
        editPhoto = findViewById(R.id.editPhoto);
        viewFlipper = findViewById(R.id.viewFlipper);
        bottomView = findViewById(R.id.bottomView);
        menuView = findViewById(R.id.menuView111);
        nameEditText = findViewById(R.id.nameEditText);
        txtLength = findViewById(R.id.txtLength);
        okTxtBtn = findViewById(R.id.okTxtBtn1);
        arrow = findViewById(R.id.arrow);
        arrowUp = findViewById(R.id.arrowUp);
        frameBtn = findViewById(R.id.frameBtn);
        bgBtn = findViewById(R.id.bgBtn);
        txtBtn = findViewById(R.id.txtBtn);
        fontColorBtn = findViewById(R.id.fontColorBtn);
        fontBtn = findViewById(R.id.fontBtn);
        petoryBtn = findViewById(R.id.petoryBtn);
        undoBtn = findViewById(R.id.undoBtn);
        redoBtn = findViewById(R.id.redoBtn);
        resetBtn = findViewById(R.id.resetBtn);
        nextBtn = findViewById(R.id.nextBtn);
        scrollView = findViewById(R.id.scrollView);
        listParentLayout = findViewById(R.id.listParentLayout);
        listParentLayout.invalidate();
        colorCode = Color.RED;
        line = 0;
        Bitmap sampleBitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.header_bg);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        // The header image's height is taken off the display height, e.g. a 1920-pixel display
        // with a 160-pixel header_bg leaves 1760 for the poster.
        screenHeight = metrics.heightPixels - sampleBitmap.getHeight();
        nameEditText.setVisibility(View.VISIBLE);
        if (frameBgBitmap == null) {
            frameBgBitmap = BitmapFactory.decodeResource(getResources(),
                    R.drawable.couple);
        }

        // Finds the popup views and attaches touch listeners to both popup fields before any click
        // can open the popup.
        initialPopupValue();
        // Stretched to exactly the poster area, so the aspect ratio is not kept.
        frameBgBitmap = Bitmap.createScaledBitmap(frameBgBitmap, screenWidth,
                screenHeight, true);
        editPhoto.setImageBitmap(frameBgBitmap);
        okTxtBtn.setOnClickListener(this);
        arrow.setOnClickListener(this);
        arrowUp.setOnClickListener(this);
        frameBtn.setOnClickListener(this);
        bgBtn.setOnClickListener(this);
        txtBtn.setOnClickListener(this);
        fontColorBtn.setOnClickListener(this);
        fontBtn.setOnClickListener(this);
        petoryBtn.setOnClickListener(this);
        undoBtn.setOnClickListener(this);
        redoBtn.setOnClickListener(this);
        resetBtn.setOnClickListener(this);
        nextBtn.setOnClickListener(this);
        // nameEditText gets both listeners: touching it opens a keyboard and clicking it enlarges
        // the field.
        nameEditText.setOnTouchListener(this);
        nameEditText.setOnClickListener(this);
        // Keeps the toolbar, menu and arrow drawn above editPhoto and its overlays.
        bottomView.bringToFront();
        menuView.bringToFront();
        arrow.bringToFront();
    }

    /**
     * Undoes the newest step; callers must check that arrayList is not empty, because the top is
     * read without a guard. The top slot number is compared with each flag's slot in
     * hashMapCounter, and since slots are distinct at most one branch matches. That branch moves
     * its newest bitmap and the step to the redo lists, then shows the previous bitmap of the same
     * layer if one remains.
     */
    private void undoCalling() {
        // Fixed for the whole method, so every later branch compares against the step being
        // undone, not against the new top.
        int index = arrayList.get(arrayList.size() - 1);
        if (hashMapCounter.containsKey("BackBG")
                && index == hashMapCounter.get("BackBG")) {
            // With an empty frame list nothing moves and the step stays on arrayList.
            if (framesBitmap.size() > 0) {
                // Image and drawing cache are cleared before the older background is set.
                editPhoto.setImageBitmap(null);
                editPhoto.destroyDrawingCache();
                redoFramesBitmap.add(framesBitmap.get(framesBitmap.size() - 1));
                framesBitmap.remove(framesBitmap.size() - 1);

                redoArrayList.add(arrayList.get(arrayList.size() - 1));
                arrayList.remove(arrayList.size() - 1);
                // Example: with frames [A, B], B moves to redoFramesBitmap and A, rescaled to the
                // poster area, is shown; with only [B], frameBgBitmap comes back.
                if (framesBitmap.size() > 0) {
                    Bitmap frame = framesBitmap.get(framesBitmap.size() - 1);
                    if (frame != null) {
                        editPhoto.setImageBitmap(Bitmap.createScaledBitmap(
                                frame, screenWidth, screenHeight, true));
                    }
                } else {
                    editPhoto.setImageBitmap(frameBgBitmap);
                }
            }
        }
        if (hashMapCounter.containsKey("Peotry")
                && index == hashMapCounter.get("Peotry")) {
            if (peotryArrayList.size() > 0) {
                // editPhoto.undoBitmap receives the slot number; the steps below put the earlier
                // poetry bitmap back into that slot when one remains.
                editPhoto.undoBitmap(index);
                redoPeotryArrayList.add(peotryArrayList.get(peotryArrayList
                        .size() - 1));
                peotryArrayList.remove(peotryArrayList.size() - 1);

                redoArrayList.add(arrayList.get(arrayList.size() - 1));
                arrayList.remove(arrayList.size() - 1);
                // The key is already known to be present here, so the earlier poetry bitmap
                // replaces the overlay in the same slot.
                if (peotryArrayList.size() > 0) {
                    DraggableBitmap draggableBitmap = new DraggableBitmap(
                            peotryArrayList.get(peotryArrayList.size() - 1).bitmap);
                    if (hashMapCounter.containsKey("Peotry")) {
                        editPhoto.replaceOverlayBitmap(draggableBitmap, index);
                    } else {
                        editPhoto.addOverlayBitmap(draggableBitmap);
                    }
                }
            }
        }
        // First-line layer, same steps: the newest render goes to redoTxtArrayList and the one
        // before it, if any, returns to slot index.
        if (hashMapCounter.containsKey("TxtLogo0")
                && index == hashMapCounter.get("TxtLogo0")) {
            if (txtArrayList.size() > 0) {
                editPhoto.undoBitmap(index);
                redoTxtArrayList.add(txtArrayList.get(txtArrayList.size() - 1));
                txtArrayList.remove(txtArrayList.size() - 1);
                redoArrayList.add(arrayList.get(arrayList.size() - 1));
                arrayList.remove(arrayList.size() - 1);
                if (txtArrayList.size() > 0) {
                    DraggableBitmap draggableBitmap = new DraggableBitmap(
                            txtArrayList.get(txtArrayList.size() - 1).bitmap);
                    if (hashMapCounter.containsKey("TxtLogo0")) {
                        editPhoto.replaceOverlayBitmap(draggableBitmap, index);
                    } else {
                        editPhoto.addOverlayBitmap(draggableBitmap);
                    }
                }
            }
        }
        // Second-line layer, handled with the same steps as the first line.
        if (hashMapCounter.containsKey("TxtLogo1")
                && index == hashMapCounter.get("TxtLogo1")) {
            if (txt1ArrayList.size() > 0) {
                editPhoto.undoBitmap(index);
                redoTxt1ArrayList.add(txt1ArrayList.get(txt1ArrayList.size() - 1));
                txt1ArrayList.remove(txt1ArrayList.size() - 1);
                redoArrayList.add(arrayList.get(arrayList.size() - 1));
                arrayList.remove(arrayList.size() - 1);
                if (txt1ArrayList.size() > 0) {
                    DraggableBitmap draggableBitmap = new DraggableBitmap(
                            txt1ArrayList.get(txt1ArrayList.size() - 1).bitmap);
                    if (hashMapCounter.containsKey("TxtLogo1")) {
                        editPhoto.replaceOverlayBitmap(draggableBitmap, index);
                    } else {
                        editPhoto.addOverlayBitmap(draggableBitmap);
                    }
                }
            }
        }
        // Third-line layer, handled with the same steps.
        if (hashMapCounter.containsKey("TxtLogo2")
                && index == hashMapCounter.get("TxtLogo2")) {
            if (txt2ArrayList.size() > 0) {
                editPhoto.undoBitmap(index);
                redoTxt2ArrayList.add(txt2ArrayList.get(txt2ArrayList.size() - 1));
                txt2ArrayList.remove(txt2ArrayList.size() - 1);
                redoArrayList.add(arrayList.get(arrayList.size() - 1));
                arrayList.remove(arrayList.size() - 1);
                if (txt2ArrayList.size() > 0) {
                    DraggableBitmap draggableBitmap = new DraggableBitmap(
                            txt2ArrayList.get(txt2ArrayList.size() - 1).bitmap);
                    if (hashMapCounter.containsKey("TxtLogo2")) {
                        editPhoto.replaceOverlayBitmap(draggableBitmap, index);
                    } else {
                        editPhoto.addOverlayBitmap(draggableBitmap);
                    }
                }
            }
        }
        // Fourth-line layer, handled with the same steps.
        if (hashMapCounter.containsKey("TxtLogo3")
                && index == hashMapCounter.get("TxtLogo3")) {
            if (txt3ArrayList.size() > 0) {
                editPhoto.undoBitmap(index);
                redoTxt3ArrayList.add(txt3ArrayList.get(txt3ArrayList.size() - 1));
                txt3ArrayList.remove(txt3ArrayList.size() - 1);
                redoArrayList.add(arrayList.get(arrayList.size() - 1));
                arrayList.remove(arrayList.size() - 1);
                if (txt3ArrayList.size() > 0) {
                    DraggableBitmap draggableBitmap = new DraggableBitmap(
                            txt3ArrayList.get(txt3ArrayList.size() - 1).bitmap);
                    if (hashMapCounter.containsKey("TxtLogo3")) {
                        editPhoto.replaceOverlayBitmap(draggableBitmap, index);
                    } else {
                        editPhoto.addOverlayBitmap(draggableBitmap);
                    }
                }
            }
        }
    }

    /**
     * Replays the newest undone step; callers check that redoArrayList is not empty. It matches
     * the top slot against hashMapCounter the way undoCalling does, draws the redo bitmap back
     * into the view, then moves the bitmap and the step onto their history lists.
     */
    private void redoCalling() {
        int index = redoArrayList.get(redoArrayList.size() - 1);
        if (hashMapCounter.containsKey("BackBG")
                && index == hashMapCounter.get("BackBG")) {
            if (redoFramesBitmap.size() > 0) {
                editPhoto.setImageBitmap(null);
                editPhoto.destroyDrawingCache();
                Bitmap frame = redoFramesBitmap.get(redoFramesBitmap.size() - 1);
                // A null frame leaves both lists untouched, so the step stays on the redo list.
                if (frame != null) {
                    editPhoto.setImageBitmap(Bitmap.createScaledBitmap(frame,
                            screenWidth, screenHeight, true));

                    framesBitmap.add(redoFramesBitmap.get(redoFramesBitmap.size() - 1));
                    redoFramesBitmap.remove(redoFramesBitmap.size() - 1);
                    arrayList.add(redoArrayList.get(redoArrayList.size() - 1));
                    redoArrayList.remove(redoArrayList.size() - 1);
                }
            }
        }
        // The overlay goes back into the slot it had, since the recorded step is that slot number.
        if (hashMapCounter.containsKey("Peotry")
                && index == hashMapCounter.get("Peotry")) {
            if (redoPeotryArrayList.size() > 0) {
                DraggableBitmap draggableBitmap = new DraggableBitmap(
                        redoPeotryArrayList.get(redoPeotryArrayList.size() - 1).bitmap);
                if (hashMapCounter.containsKey("Peotry")) {
                    editPhoto.replaceOverlayBitmap(draggableBitmap, index);
                } else {
                    editPhoto.addOverlayBitmap(draggableBitmap);
                }
                peotryArrayList.add(redoPeotryArrayList.get(redoPeotryArrayList.size() - 1));
                redoPeotryArrayList.remove(redoPeotryArrayList.size() - 1);
                arrayList.add(redoArrayList.get(redoArrayList.size() - 1));
                redoArrayList.remove(redoArrayList.size() - 1);
            }
        }
        // First-line redo, same steps as the poetry layer.
        if (hashMapCounter.containsKey("TxtLogo0")
                && index == hashMapCounter.get("TxtLogo0")) {
            if (redoTxtArrayList.size() > 0) {
                DraggableBitmap draggableBitmap = new DraggableBitmap(
                        redoTxtArrayList.get(redoTxtArrayList.size() - 1).bitmap);
                if (hashMapCounter.containsKey("TxtLogo0")) {
                    editPhoto.replaceOverlayBitmap(draggableBitmap, index);
                } else {
                    editPhoto.addOverlayBitmap(draggableBitmap);
                }
                txtArrayList.add(redoTxtArrayList.get(redoTxtArrayList.size() - 1));
                redoTxtArrayList.remove(redoTxtArrayList.size() - 1);
                arrayList.add(redoArrayList.get(redoArrayList.size() - 1));
                redoArrayList.remove(redoArrayList.size() - 1);
            }
        }
        // Second-line redo, same steps.
        if (hashMapCounter.containsKey("TxtLogo1")
                && index == hashMapCounter.get("TxtLogo1")) {
            if (redoTxt1ArrayList.size() > 0) {
                DraggableBitmap draggableBitmap = new DraggableBitmap(
                        redoTxt1ArrayList.get(redoTxt1ArrayList.size() - 1).bitmap);
                if (hashMapCounter.containsKey("TxtLogo1")) {
                    editPhoto.replaceOverlayBitmap(draggableBitmap, index);
                } else {
                    editPhoto.addOverlayBitmap(draggableBitmap);
                }

                txt1ArrayList.add(redoTxt1ArrayList.get(redoTxt1ArrayList.size() - 1));
                redoTxt1ArrayList.remove(redoTxt1ArrayList.size() - 1);
                arrayList.add(redoArrayList.get(redoArrayList.size() - 1));
                redoArrayList.remove(redoArrayList.size() - 1);
            }
        }
        // Third-line redo, same steps.
        if (hashMapCounter.containsKey("TxtLogo2")
                && index == hashMapCounter.get("TxtLogo2")) {
            if (redoTxt2ArrayList.size() > 0) {
                DraggableBitmap draggableBitmap = new DraggableBitmap(
                        redoTxt2ArrayList.get(redoTxt2ArrayList.size() - 1).bitmap);
                if (hashMapCounter.containsKey("TxtLogo2")) {
                    editPhoto.replaceOverlayBitmap(draggableBitmap, index);
                } else {
                    editPhoto.addOverlayBitmap(draggableBitmap);
                }
                txt2ArrayList.add(redoTxt2ArrayList.get(redoTxt2ArrayList.size() - 1));
                redoTxt2ArrayList.remove(redoTxt2ArrayList.size() - 1);
                arrayList.add(redoArrayList.get(redoArrayList.size() - 1));
                redoArrayList.remove(redoArrayList.size() - 1);
            }
        }
        // Fourth-line redo, same steps.
        if (hashMapCounter.containsKey("TxtLogo3")
                && index == hashMapCounter.get("TxtLogo3")) {
            if (redoTxt3ArrayList.size() > 0) {
                DraggableBitmap draggableBitmap = new DraggableBitmap(
                        redoTxt3ArrayList.get(redoTxt3ArrayList.size() - 1).bitmap);
                if (hashMapCounter.containsKey("TxtLogo3")) {
                    editPhoto.replaceOverlayBitmap(draggableBitmap, index);
                } else {
                    editPhoto.addOverlayBitmap(draggableBitmap);
                }
                txt3ArrayList.add(redoTxt3ArrayList.get(redoTxt3ArrayList.size() - 1));
                redoTxt3ArrayList.remove(redoTxt3ArrayList.size() - 1);
                arrayList.add(redoArrayList.get(redoArrayList.size() - 1));
                redoArrayList.remove(redoArrayList.size() - 1);
            }
        }
    }

    /**
     * Binds the popup views once; their OK and Cancel listeners are attached later, in txtPopup.
     */
    private void initialPopupValue() {
        tipLayout = findViewById(R.id.tipLayout);
        popUpViewFlipper = findViewById(R.id.popUpViewFlipper);
        popUpEditTxt1 = findViewById(R.id.popUpEditTxt1);
        popUpEditTxt2 = findViewById(R.id.popUpEditTxt2);
        popupOkButton = findViewById(R.id.popupOkButton);
        popupCancelButton = findViewById(R.id.popupCancelButton);
        popUpEditTxt1.setOnTouchListener(this);
        popUpEditTxt2.setOnTouchListener(this);
    }

    /**
     * Rebuilds the font strip with one thumbnail per fontArr entry, each showing a sample word in
     * its font. Tapping a thumbnail sets fontIndex and redraws the newest first and second lines,
     * recording a new step for each.
     */
    private void addView() {
        // Called each time the strip opens; removeAllViews below keeps rows from piling up on
        // repeated opens.
        fontTxtArr = new TextView[fontArr.length];
        listParentLayout.removeAllViews();
        for (int i = 0; i < fontArr.length; i++) {
            fontTxtArr[i] = new TextView(this);
            // Every font file is loaded again from assets on each rebuild.
            Typeface type = Typeface.createFromAsset(getAssets(), "fonts/" + fontArr[i]
                    + ".ttf");
            fontTxtArr[i].setTypeface(type);
            fontTxtArr[i].setTextSize(23);
            fontTxtArr[i].setId(i);
            fontTxtArr[i].setFocusable(false);
            fontTxtArr[i].setFocusableInTouchMode(false);
            fontTxtArr[i].setText("سٹائل");
            fontTxtArr[i].setTextColor(getResources().getColor(R.color.white));
            RelativeLayout mainReleative = new RelativeLayout(
                    getApplicationContext());
            final RelativeLayout bgView = new RelativeLayout(
                    getApplicationContext());
            // The id lets the text layer's alignment rules refer to bgView; the text layer uses
            // 200 - i, so within one row the two ids always differ by 79.
            bgView.setId(121 - i);
            // The tag carries the font position that the click handler reads back.
            bgView.setTag(i);
            bgView.setBackgroundResource(R.drawable.font_style_thumb);
            mainReleative.addView(bgView, new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT));
            RelativeLayout textViewLayout = new RelativeLayout(
                    getApplicationContext());
            textViewLayout.setId(200 - i);

            // The four align rules size this layer to bgView, so the sample text centers over the
            // thumbnail.
            RelativeLayout.LayoutParams childParam = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
            childParam.addRule(RelativeLayout.ALIGN_LEFT, bgView.getId());
            childParam.addRule(RelativeLayout.ALIGN_RIGHT, bgView.getId());
            childParam.addRule(RelativeLayout.ALIGN_TOP, bgView.getId());
            childParam.addRule(RelativeLayout.ALIGN_BOTTOM, bgView.getId());

            RelativeLayout.LayoutParams textParam = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            textParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
            textParam.addRule(RelativeLayout.CENTER_VERTICAL);

            textViewLayout.addView(fontTxtArr[i], textParam);
            mainReleative.addView(textViewLayout, childParam);
            bgView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {

                        // Set before rendering so textAsBitmap picks up the new font.
                        fontIndex = (int) v.getTag();
                        if (txtArrayList.size() > 0) {
                            // Reset so a stale second line is not redrawn when no second line
                            // exists.
                            secondLine = null;
                            firstLine = txtArrayList.get(txtArrayList.size() - 1).text;

                            if (txt1ArrayList.size() > 0) {
                                secondLine = txt1ArrayList.get(txt1ArrayList.size() - 1).text;
                            }
                            if (firstLine != null) {
                                // Same size 80 and current colorCode as the original render; only
                                // the font differs.
                                Bitmap bitmap = textAsBitmap(firstLine, 80,
                                        colorCode);
                                if (bitmap != null) {
                                    setLayerImage(bitmap, "TxtLogo0");
                                }
                            }
                            if (secondLine != null) {
                                Bitmap bitmap = textAsBitmap(secondLine, 80,
                                        colorCode);
                                if (bitmap != null) {
                                    setLayerImage(bitmap, "TxtLogo1");

                                }
                            }
                        } else {
                            // With no first line the chosen font is still stored and applies to
                            // the next text.
                            Toast.makeText(UrduMaster_PoetryEditorActivity.this,
                                    "No Text for edit..", Toast.LENGTH_LONG)
                                    .show();

                        }
                    } catch (Exception e) {
                    }
                }
            });
            listParentLayout.addView(mainReleative);

        }

    }

    /**
     * Handles every toolbar click by view id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.okTxtBtn1:
                // From the third press on the field is cleared and hidden, and the rest of this
                // branch then finds empty text and ends with the no-text message.
                line++;
                if (line > 2) {
                    nameEditText.setText("");
                    nameEditText.setEnabled(false);
                    nameEditText.setFocusable(false);
                    okTxtBtn.setClickable(false);
                    nameEditText.setVisibility(View.GONE);
                    Toast.makeText(
                            UrduMaster_PoetryEditorActivity.this,
                            "You cannot write more text",
                            Toast.LENGTH_SHORT).show();
                }
                // Shrinks the field back to 100 pixels after input; a click on it enlarges it to
                // 300 again.
                nameEditText.setLayoutParams(new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT));
                nameEditText.setHeight(100);
                nameEditText.setInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE);

                if (nameEditText.getText().length() > 0) {
                    if (!nameEditText.getText().toString()
                            .equalsIgnoreCase("")) {
                        int index = 0;
                        // With all four line histories filled, nothing more is added.
                        if (txtArrayList.size() > 0 && txt1ArrayList.size() > 0
                                && txt2ArrayList.size() > 0
                                && txt3ArrayList.size() > 0) {
                            return;
                        } else {
                            // Chooses the layer: no first line yet gives TxtLogo0 and no second
                            // line gives TxtLogo1; with both present, index stays 0 and the text
                            // goes into the first-line slot.
                            if (txtArrayList.size() == 0) {
                                firstLine = nameEditText.getText().toString();
                            } else if (txt1ArrayList.size() == 0) {
                                secondLine = nameEditText.getText().toString();
                                index = 1;
                            }
                        }
                        // The line count is only known after layout, so it is read in a posted
                        // runnable and logged.
                        nameEditText.post(new Runnable() {
                            public void run() {
                                int lineCount = nameEditText.getLineCount();
                                Log.v("Line count: ", lineCount + "");
                            }
                        });

                        text = nameEditText.getText().toString();
                        // Rendered at size 80 with the current color and font.
                        Bitmap bitmap = textAsBitmap(text, 80, colorCode);
                        if (bitmap != null) {
                            setLayerImage(bitmap, "TxtLogo" + index);
                            // Cleared only on success, so a failed render keeps the typed text.
                            nameEditText.setText("");
                        } else {
                            Toast.makeText(this, "An Error Occurred ",
                                    Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(this, "No Text Enter..",
                                Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(this, "No Text Enter..", Toast.LENGTH_LONG)
                            .show();
                }
                break;
            case R.id.arrow:
                // Slides the toolbar and menu down out of view, swaps the arrow for arrowUp and
                // closes an open font strip.
                Animation menuDown = AnimationUtils.loadAnimation(this,
                        R.anim.menu_bottom_slide_down);
                bottomView.setVisibility(View.GONE);
                bottomView.startAnimation(menuDown);
                menuView.setVisibility(View.GONE);
                menuView.startAnimation(menuDown);
                arrow.setVisibility(View.GONE);
                arrowUp.setVisibility(View.VISIBLE);
                arrowUp.bringToFront();
                if (scrollView.getVisibility() == View.VISIBLE)
                    scrollView.setVisibility(View.GONE);

                break;
            case R.id.arrowUp:
                Animation menuUp = AnimationUtils.loadAnimation(this,
                        R.anim.menu_bottom_slide_up);
                bottomView.setVisibility(View.VISIBLE);
                bottomView.startAnimation(menuUp);
                menuView.setVisibility(View.VISIBLE);
                menuView.startAnimation(menuUp);
                arrow.setVisibility(View.VISIBLE);
                arrowUp.setVisibility(View.GONE);
                break;
            case R.id.fontBtn:
                // Toggles the font strip and builds its rows only when it opens.
                if (scrollView.getVisibility() == View.VISIBLE)
                    scrollView.setVisibility(View.GONE);
                else if (scrollView.getVisibility() == View.GONE) {
                    scrollView.setVisibility(View.VISIBLE);
                    addView();
                }
                break;
            case R.id.bgBtn:
                // A ready ad shows first and the gallery opens once it closes; otherwise the
                // gallery opens at once. The listener set right after is in place before the ad
                // can close, because closing comes after this handler returns.
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                } else {
                    Intent intent = new Intent(Intent.ACTION_PICK);
                    intent.setType("image/*");
                    startActivityForResult(intent, REQUEST_CODE_GALLERY);
                }
                mInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        // The next ad is requested at once so a later click can show it.
                        mInterstitialAd.loadAd(new AdRequest.Builder().build());
                        Intent intent = new Intent(Intent.ACTION_PICK);
                        intent.setType("image/*");
                        startActivityForResult(intent, REQUEST_CODE_GALLERY);
                    }
                });
                break;

            case R.id.frameBtn:
                // The frame screen answers with folder and image names under request code 4.
                startActivityForResult(new Intent(this, AdBackground.class), 4);

                break;
            case R.id.txtBtn:
                txtPopup();
                break;

            case R.id.petoryBtn:
                // The poetry screen answers with folder and poetry names under request code 5.
                startActivityForResult(
                        new Intent(this, AddPoetry.class), 5);

                break;
            case R.id.undoBtn:
                // Needed because undoCalling reads the top entry without checking.
                if (arrayList.size() > 0) {
                    undoCalling();
                } else {
                    Toast.makeText(getApplicationContext(), "No step for Undo",
                            Toast.LENGTH_LONG).show();
                }
                break;

            case R.id.redoBtn:
                if (redoArrayList.size() > 0) {
                    redoCalling();
                } else {
                    Toast.makeText(getApplicationContext(), "No step for Redo",
                            Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.resetBtn:
                // Reset is offered only when at least one step exists.
                if (arrayList.size() > 0) {
                    confirmRemoveAll();
                } else {
                    Toast.makeText(getApplicationContext(),
                            getResources().getString(R.string.noitem),
                            Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.nextBtn:
                // Saves first, then requests a Facebook interstitial that shows once loaded.
                saveTemporaryBitmapImage();
                loadFacebookInterstitial();
                break;
            case R.id.fontColorBtn:
                showColorPickerDialog();
                break;
            case R.id.nameEditText:
                // Clicking the field enlarges it to 300 pixels, allows multi-line text and aligns
                // it to the top.
                nameEditText.setHeight(300);
                nameEditText.setInputType(InputType.TYPE_CLASS_TEXT
                        | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
                nameEditText.setGravity(Gravity.TOP);
                break;
        }
    }

    /**
     * Captures what editPhoto draws, including all overlays, keeps it in the static bit, and
     * writes it as a PNG. The file is only written when external storage is mounted; otherwise no
     * file and no message follow. A file that cannot be written shows an error instead.
     */
    private void saveTemporaryBitmapImage() {
        // The drawing cache holds the view as drawn, so the copy must be taken before the cache is
        // turned off two lines below.
        editPhoto.setDrawingCacheEnabled(true);
        final_bitmap = Bitmap.createBitmap(editPhoto.getDrawingCache());
        bit = final_bitmap;
        editPhoto.setDrawingCacheEnabled(false);
        String status = Environment.getExternalStorageState();
        // Check for SD Card
        if (Environment.MEDIA_MOUNTED.equals(status)) {
            // Save the bitmap into the app folder
            File saved = createBitmapWithUri(final_bitmap);
            // createBitmapWithUri returns null only when the file cannot be opened for writing.
            if (saved == null) {
                Toast.makeText(getApplicationContext(), "An Error Occurred ",
                        Toast.LENGTH_LONG).show();
                return;
            }
            // A ready ad is shown and the saved message repeats when it closes; the message after
            // the listener appears on every successful save.
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            } else {
                Toast.makeText(getApplicationContext(),
                        "Image Saved into Urdu Post Master Folder",
                        Toast.LENGTH_SHORT).show();
            }
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    mInterstitialAd.loadAd(new AdRequest.Builder().build());
                    Toast.makeText(getApplicationContext(),
                            "Image Saved into Urdu Post Master Folder",
                            Toast.LENGTH_SHORT).show();
                }
            });
            Toast.makeText(getApplicationContext(),
                    "Image Saved into Urdu Post Master Folder",
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Asks for confirmation. On yes, all overlays are removed, the default background returns, and
     * every history and redo list is emptied. Slot numbering restarts from 0, the text color goes
     * back to red and the font to the first.
     */
    private void confirmRemoveAll() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle(getResources().getString(R.string.removeTitle));
        alertDialogBuilder.setMessage(getResources().getString(R.string.removetxt));

        alertDialogBuilder.setPositiveButton(
                getResources().getString(R.string.yestxt),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface arg0, int arg1) {
                        editPhoto.removeAll();
                        // Rescaled to the poster size it already has, then shown again.
                        frameBgBitmap = Bitmap.createScaledBitmap(
                                frameBgBitmap, screenWidth, screenHeight, true);
                        editPhoto.setImageBitmap(frameBgBitmap);
                        lastSlot = -1;
                        // A new map together with lastSlot at -1 makes the next overlay flag start
                        // again at slot 0.
                        hashMapCounter = new HashMap<String, Integer>();
                        arrayList.clear();
                        redoArrayList.clear();
                        framesBitmap.clear();
                        peotryArrayList.clear();
                        txtArrayList.clear();
                        txt1ArrayList.clear();
                        txt2ArrayList.clear();
                        txt3ArrayList.clear();
                        redoFramesBitmap.clear();
                        redoPeotryArrayList.clear();
                        redoTxtArrayList.clear();
                        redoTxt1ArrayList.clear();
                        redoTxt2ArrayList.clear();
                        redoTxt3ArrayList.clear();
                        colorCode = Color.RED;
                        fontIndex = 0;
                    }
                });
        alertDialogBuilder.setNegativeButton(
                getResources().getString(R.string.canceltxt),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface arg0, int arg1) {
                    }
                });
        alertDialogBuilder.create().show();
    }

    /**
     * Records exactly one step on arrayList and empties the redo lists, since a new step ends
     * what was undone before it. "BackBG" replaces the view's image, appends to
     * framesBitmap and records -1. An overlay flag's first call adds a new overlay under the next
     * slot number, and later calls replace that slot. First- and second-line entries keep their
     * source text (firstLine/secondLine), so a later font or color change can render them again.
     */
    public void setLayerImage(Bitmap bitmap, String flag) {
        int index = -1;
        // One wrapper serves whichever overlay branch runs; the background branch uses the raw
        // bitmap instead.
        final DraggableBitmap draggableBitmap = new DraggableBitmap(bitmap);
        redoArrayList.clear();
        redoFramesBitmap.clear();
        redoPeotryArrayList.clear();
        redoTxtArrayList.clear();
        redoTxt1ArrayList.clear();
        redoTxt2ArrayList.clear();
        redoTxt3ArrayList.clear();
        if (flag.equalsIgnoreCase("BackBG")) {
            // The background always records -1: stored as -1 on first use and read back as -1
            // afterwards.
            if (hashMapCounter.containsKey("BackBG")) {
                index = hashMapCounter.get("BackBG");
            } else {
                hashMapCounter.put("BackBG", index);
            }
            // Image and cache are cleared first so the new background fully replaces the old one.
            editPhoto.setImageBitmap(null);
            editPhoto.destroyDrawingCache();
            editPhoto.setImageBitmap(bitmap);
            framesBitmap.add(bitmap);
            arrayList.add(index);
        } else if (flag.equalsIgnoreCase("Peotry")) {
            if (hashMapCounter.containsKey("Peotry")) {
                index = hashMapCounter.get("Peotry");
                editPhoto.replaceOverlayBitmap(draggableBitmap, index);
            } else {
                // Example: after reset lastSlot is -1, so the first overlay flag takes slot 0 and
                // the next new one slot 1.
                index = ++lastSlot;
                hashMapCounter.put("Peotry", index);
                editPhoto.addOverlayBitmap(draggableBitmap);
            }
            arrayList.add(index);
            peotryArrayList.add(new Bimap_Data(bitmap, null));
        } else if (flag.equalsIgnoreCase("TxtLogo0")) {
            if (hashMapCounter.containsKey("TxtLogo0")) {
                index = hashMapCounter.get("TxtLogo0");
                editPhoto.replaceOverlayBitmap(draggableBitmap, index);
            } else {
                index = ++lastSlot;
                hashMapCounter.put("TxtLogo0", index);
                editPhoto.addOverlayBitmap(draggableBitmap);
            }
            arrayList.add(index);
            // Stores firstLine, which callers set before rendering, as the line's source text.
            txtArrayList.add(new Bimap_Data(bitmap, firstLine));
        } else if (flag.equalsIgnoreCase("TxtLogo1")) {
            if (hashMapCounter.containsKey("TxtLogo1")) {
                index = hashMapCounter.get("TxtLogo1");
                editPhoto.replaceOverlayBitmap(draggableBitmap, index);
            } else {
                index = ++lastSlot;
                hashMapCounter.put("TxtLogo1", index);
                editPhoto.addOverlayBitmap(draggableBitmap);
            }
            arrayList.add(index);
            txt1ArrayList.add(new Bimap_Data(bitmap, secondLine));
        } else if (flag.equalsIgnoreCase("TxtLogo2")) {
            if (hashMapCounter.containsKey("TxtLogo2")) {
                index = hashMapCounter.get("TxtLogo2");
                editPhoto.replaceOverlayBitmap(draggableBitmap, index);
            } else {
                index = ++lastSlot;
                hashMapCounter.put("TxtLogo2", index);
                editPhoto.addOverlayBitmap(draggableBitmap);
            }
            arrayList.add(index);
        }
        // Forces editPhoto to redraw with the new layer.
        editPhoto.invalidate();
    }

    /**
     * Only results with RESULT_OK are handled; they are then dispatched by request code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i("MakeMachine", "resultCode: " + resultCode);
        switch (resultCode) {
            case Activity.RESULT_OK:
                switch (requestCode) {

                    case 4:
                        if (data != null) {
                            // Extra names come from the frame screen, and the image is read from
                            // assets at folderName/imageName.
                            String folderName = data.getStringExtra("FolderNam");
                            String imageName = data.getStringExtra("ImageNam");
                            Bitmap sticker = readImages(folderName, imageName);
                            if (sticker != null) {

                                // Frames are stretched to exactly the poster area.
                                sticker = Bitmap.createScaledBitmap(sticker,
                                        screenWidth, screenHeight, true);
                                setLayerImage(sticker, "BackBG");
                            }
                        }
                        break;
                    case 5:
                        if (data != null) {
                            String folderName = data.getStringExtra("FolderNam");

                            String poetryName = data.getStringExtra("PoetryNam");
                            Bitmap sticker = readImages(folderName, poetryName);
                            // Poetry is fitted into a box half the poster width and an eighth of
                            // its height, e.g. 540 x 220 for a 1080 x 1760 area.
                            sticker = Constant
                                    .createScaledBitmap(sticker,
                                            UrduMaster_ScalingUtilities.ScalingLogic.FIT,
                                            screenWidth / 2, screenHeight / 8);

                            if (sticker != null) {
                                setLayerImage(sticker, "Peotry");
                            }
                        }
                        break;

                    case REQUEST_CODE_GALLERY:
                        try {
                            // Opens the crop screen with guidelines for the picked image; its
                            // result comes back under CROP_IMAGE_ACTIVITY_REQUEST_CODE. A missing
                            // intent or URI raises an exception that is caught and logged.
                            Uri selectedImage = data.getData();
                            CropImage.activity(selectedImage)
                                    .setGuidelines(CropImageView.Guidelines.ON)
                                    .start(this);

                        } catch (Exception e) {
                            Log.e("Gallery Exception",
                                    "Error while creating temp file", e);
                        }
                        break;
                    case CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE:

                        CropImage.ActivityResult result = CropImage
                                .getActivityResult(data);
                        // The crop result is a file URI; its bitmap is decoded from the path and
                        // fitted within the poster area before becoming the new background.
                        Uri resultUri = result.getUri();
                        File fileUri = new File(resultUri.getPath());

                        Bitmap bitmap = BitmapFactory.decodeFile(fileUri
                                .getPath());
                        bitmap = Constant
                                .createScaledBitmap(bitmap,
                                        UrduMaster_ScalingUtilities.ScalingLogic.FIT,
                                        screenWidth, screenHeight);
                        setLayerImage(bitmap, "BackBG");

                        break;
                    case CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE:
                        Toast.makeText(this,
                                "Error in loading image please try again!",
                                Toast.LENGTH_LONG).show();
                        break;
                    case 45:
                        // Request code 45 calls SaveToStorageUtil.deleteFolder and shows a short
                        // notice.
                        SaveToStorageUtil.deleteFolder();
                        Toast.makeText(getApplicationContext(), "del",
                                Toast.LENGTH_LONG).show();
                        break;
                }
        }
    }

    /**
     * Opens the edit popup prefilled with the newest first and second lines; the second field
     * appears only when a second line exists. OK and Cancel listeners are attached on every open,
     * replacing the previous ones.
     */
    private void txtPopup() {
        this.popUpEditTxt1.setHeight(300);
        this.popUpEditTxt1.setInputType(InputType.TYPE_CLASS_TEXT
                | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        tipLayout.setVisibility(View.VISIBLE);
        tipLayout.bringToFront();
        // While POPUP_UP is true, the back key neither clears the editor nor finishes it.
        Constant.POPUP_UP = true;
        if (txtArrayList.size() > 0) {
            popUpEditTxt1.setText(txtArrayList
                    .get(txtArrayList.size() - 1).text);
        }
        if (txt1ArrayList.size() > 0) {
            popUpEditTxt2.setVisibility(View.VISIBLE);
            popUpEditTxt2.setText(txt1ArrayList
                    .get(txt1ArrayList.size() - 1).text);
        } else {
            popUpEditTxt2.setVisibility(View.GONE);
        }
        popupOkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                firstLine = null;
                secondLine = null;
                // Only changed lines are redrawn and recorded; an unchanged one is set to null and
                // skipped. The comparison ignores letter case.
                if (popUpEditTxt1.getVisibility() == View.VISIBLE) {
                    firstLine = UrduMaster_PoetryEditorActivity.this.popUpEditTxt1.getText()
                            .toString();
                    // An unchanged line is not redrawn
                    if (!txtArrayList.isEmpty() && firstLine
                            .equalsIgnoreCase(txtArrayList
                                    .get(txtArrayList.size() - 1).text)) {
                        firstLine = null;
                    }
                }
                // This field is visible only when txt1ArrayList had an entry at open, so its top
                // element exists here.
                if (popUpEditTxt2.getVisibility() == View.VISIBLE) {
                    secondLine = UrduMaster_PoetryEditorActivity.this.popUpEditTxt2.getText()
                            .toString();
                    if (secondLine
                            .equalsIgnoreCase(txt1ArrayList
                                    .get(txt1ArrayList.size() - 1).text)) {
                        secondLine = null;
                    }
                }

                // Each redrawn line uses the current color and font and adds one step.
                if (firstLine != null) {
                    Bitmap bitmap = textAsBitmap(firstLine, 80, colorCode);
                    if (bitmap != null) {
                        setLayerImage(bitmap, "TxtLogo0");
                    }
                }
                if (secondLine != null) {
                    Bitmap bitmap = textAsBitmap(secondLine, 80, colorCode);
                    if (bitmap != null) {
                        setLayerImage(bitmap, "TxtLogo1");

                    }
                }
                // Clears the popup keyboard flag so the back key is handled normally again.
                Constant.BACK_ACTION_POPUP = false;
                UrduMaster_PoetryEditorActivity.this.popUpEditTxt1.setText("");
                UrduMaster_PoetryEditorActivity.this.popUpEditTxt2.setText("");
                tipLayout.setVisibility(View.GONE);
                Constant.POPUP_UP = false;
            }
        });
        popupCancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Cancel drops the edits without recording a step.
                Constant.BACK_ACTION_POPUP = false;
                UrduMaster_PoetryEditorActivity.this.popUpEditTxt1.setText("");
                UrduMaster_PoetryEditorActivity.this.popUpEditTxt2.setText("");
                tipLayout.setVisibility(View.GONE);
                Constant.POPUP_UP = false;
            }
        });
    }

    /**
     * Decodes an asset at folderName/imgName; any Throwable, including a missing file or running
     * out of memory, yields null.
     */
    private Bitmap readImages(String folderName, String imgName) {

        Bitmap bitmap = null;
        try {

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inDither = false; // Disable Dithering mode
            options.inPurgeable = true; // Tell to gc that whether it needs free
            // memory, the Bitmap can be cleared
            options.inInputShareable = true; // Which kind of reference will
            // be used to recover the Bitmap
            // data after being clear, when it
            // will be used in the future
            InputStream asset = this.getAssets().open(folderName + "/" + imgName);
            bitmap = BitmapFactory.decodeStream(asset, null, options);
            asset.close();

            return bitmap;
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }



    /**
     * Back or Home first closes the main keyboard if it is open, else the popup keyboard; only
     * when neither is open and no popup is up does it clear all editor state and finish. It
     * returns false, so the key is not reported as consumed.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            if (Constant.BACK_ACTION) {
                viewFlipper.startAnimation(AnimationUtils.loadAnimation(this,
                        R.anim.bottom_out));
                viewFlipper.setVisibility(View.GONE);
                Constant.BACK_ACTION = false;
            } else if (Constant.BACK_ACTION_POPUP) {
                popUpViewFlipper.startAnimation(AnimationUtils.loadAnimation(
                        this, R.anim.bottom_out));
                popUpViewFlipper.setVisibility(View.GONE);
                Constant.BACK_ACTION_POPUP = false;
            } else {
                if (!Constant.POPUP_UP) {
                    // Same clearing as confirmRemoveAll, without restoring the default background,
                    // since the activity finishes.
                    editPhoto.removeAll();
                    lastSlot = -1;
                    hashMapCounter = new HashMap<String, Integer>();
                    arrayList.clear();
                    redoArrayList.clear();
                    framesBitmap.clear();
                    peotryArrayList.clear();
                    txtArrayList.clear();
                    txt1ArrayList.clear();
                    txt2ArrayList.clear();
                    txt3ArrayList.clear();
                    redoFramesBitmap.clear();
                    redoPeotryArrayList.clear();
                    redoTxtArrayList.clear();
                    redoTxt1ArrayList.clear();
                    redoTxt2ArrayList.clear();
                    redoTxt3ArrayList.clear();
                    colorCode = Color.RED;
                    fontIndex = 0;
                    finish();
                }
            }

        }

        return false;
    }

    /**
     * Draws embossed text onto a fixed 2000 x 2000 ARGB bitmap starting at x 0, in the font
     * fontArr[fontIndex]. Each call allocates 16,000,000 bytes, and text past the edges is cut
     * off.
     */
    public Bitmap textAsBitmap(String text, float textSize, int textColor) {

        // Light comes from direction (1, 1, 0), with ambient 1, specular 0.5 and blur radius 2.
        EmbossMaskFilter embossFilter = new EmbossMaskFilter(new float[]{1, 1,
                0}, 1f, 0.5f, 2f);
        TextPaint textPaint = new TextPaint();
        textPaint.setMaskFilter(embossFilter);
        textPaint.setTextSize(textSize);
        textPaint.setColor(textColor);

        Rect rect = new Rect();

        // The first baseline sits one ascent below the top so tall glyphs are not clipped; an
        // ascent of -74 gives 74.
        float baseline = -textPaint.ascent(); // ascent() is negative

        Typeface type = Typeface.createFromAsset(getAssets(), "fonts/" + fontArr[fontIndex]
                + ".ttf");
        textPaint.setTypeface(type);

        // Choose some large number
        Bitmap bmp = Bitmap.createBitmap(2000, 2000, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);

        // Text is split on newlines. rect is still empty on the first pass, so the first line
        // lands on the baseline, and each next line moves down by 1.2 times the height of the line
        // just drawn: baseline 74 and a 60-pixel line put the second line at 146.
        if (text.contains("\n")) {
            String lines[] = text.split("\n");
            float y = +rect.height() + baseline;
            for (String lineText : lines) {
                textPaint.getTextBounds(lineText, 0, lineText.length(), rect);
                canvas.drawText(lineText, 0, y, textPaint);
                y = (float) (y + rect.height() * 1.2);
            }
        } else {
            canvas.drawText(text, 0, baseline, textPaint);

        }
        return bmp;
    }

    /**
     * Opens the picker starting at red. On a choice, the newest poetry bitmap is recolored and the
     * newest first and second lines are redrawn in the new color, each recorded as a step; the
     * color is kept for later text. With no poetry and no text, only a message appears, though the
     * color is still kept.
     */
    private void showColorPickerDialog() {
        UrduMaster_ColorPickerDialog dialog = new UrduMaster_ColorPickerDialog(this,
                Color.RED, new UrduMaster_ColorPickerDialog.OnColorSelectedListener() {
            @Override
            public void onColorSelected(int currentcolor) {
                boolean isTextAdded = false;
                if (peotryArrayList.size() > 0) {
                    setLayerImage(
                            changeBitmapColor(
                                    peotryArrayList.get(peotryArrayList.size() - 1).bitmap, currentcolor), "Peotry");
                    isTextAdded = true;
                }
                if (txtArrayList.size() > 0) {
                    secondLine = null;
                    firstLine = txtArrayList
                            .get(txtArrayList.size() - 1).text;
                    if (txt1ArrayList.size() > 0) {
                        secondLine = txt1ArrayList
                                .get(txt1ArrayList.size() - 1).text;
                    }
                    if (firstLine != null) {
                        Bitmap bitmap = textAsBitmap(firstLine,
                                80, currentcolor);
                        if (bitmap != null) {
                            setLayerImage(bitmap, "TxtLogo0");
                        }
                    }
                    if (secondLine != null) {
                        Bitmap bitmap = textAsBitmap(secondLine,
                                80, currentcolor);
                        if (bitmap != null) {
                            setLayerImage(bitmap, "TxtLogo1");

                        }
                    }
                    isTextAdded = true;
                }
                colorCode = currentcolor;
                if (!isTextAdded) {
                    Toast.makeText(UrduMaster_PoetryEditorActivity.this,
                            "No Text Enter..", Toast.LENGTH_LONG).show();
                }
            }
        });

        dialog.show();
    }

    /**
     * Recolors a copy of the image: drawing it through a SRC_IN color filter keeps each pixel's
     * alpha and replaces its color, so the shape keeps its outline.
     */
    private Bitmap changeBitmapColor(Bitmap sourceBitmap, int color) {
        Bitmap resultBitmap = Bitmap.createBitmap(sourceBitmap, 0, 0,
                sourceBitmap.getWidth() - 1, sourceBitmap.getHeight() - 1);

        Paint p = new Paint();
        ColorFilter filter = new PorterDuffColorFilter(color,
                PorterDuff.Mode.SRC_IN);
        p.setColorFilter(filter);

        Canvas canvasResult = new Canvas(resultBitmap);
        canvasResult.drawBitmap(resultBitmap, 0, 0, p);

        return resultBitmap;
    }

    /**
     * Chooses the keyboard for the touched field from the Urdu keyboard setting, which defaults to
     * on. When off, the custom keyboard is cleared and the field takes focus for the system
     * keyboard. When on, a keyboard already shown is removed, a new UrduKeyBoard is built for the
     * field and slid in, and the back flag is set so back closes it. Returns false so the field
     * still handles the touch.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (v.getId()) {
            case R.id.nameEditText:
                if (!sharedPreferences.getBoolean(
                        Constant.SETTING_URDU_KEYBOARD_KEY, true)) {
                    viewFlipper.removeAllViews();
                    nameEditText.setFocusable(true);
                    nameEditText.setFocusableInTouchMode(true);
                } else {
                    nameEditText.setFocusableInTouchMode(true);
                    if (Constant.BACK_ACTION) {
                        viewFlipper.removeAllViews();
                    }
                    new UrduKeyBoard(this, nameEditText, viewFlipper, null);
                    viewFlipper.setAnimation(AnimationUtils.loadAnimation(this,
                            R.anim.botton_in));
                    viewFlipper.setVisibility(View.VISIBLE);
                    Constant.BACK_ACTION = true;
                }
                break;
            case R.id.popUpEditTxt1:
                if (!sharedPreferences.getBoolean(
                        Constant.SETTING_URDU_KEYBOARD_KEY, true)) {
                    popUpViewFlipper.removeAllViews();
                    popUpEditTxt1.setFocusable(true);
                    popUpEditTxt1.setFocusableInTouchMode(true);
                } else {
                    popUpEditTxt1.setFocusableInTouchMode(true);
                    if (Constant.BACK_ACTION_POPUP) {
                        popUpViewFlipper.removeAllViews();
                    }
                    new UrduKeyBoard(this, popUpEditTxt1, popUpViewFlipper, null);
                    popUpViewFlipper.setAnimation(AnimationUtils.loadAnimation(
                            this, R.anim.botton_in));
                    popUpViewFlipper.setVisibility(View.VISIBLE);
                    Constant.BACK_ACTION_POPUP = true;
                }
                break;
            case R.id.popUpEditTxt2:
                if (!sharedPreferences.getBoolean(
                        Constant.SETTING_URDU_KEYBOARD_KEY, true)) {
                    popUpViewFlipper.removeAllViews();
                    popUpEditTxt2.setFocusable(true);
                    popUpEditTxt2.setFocusableInTouchMode(true);
                } else {
                    popUpEditTxt2.setFocusableInTouchMode(true);
                    if (Constant.BACK_ACTION_POPUP) {
                        popUpViewFlipper.removeAllViews();
                    }
                    new UrduKeyBoard(this, popUpEditTxt2, popUpViewFlipper, null);
                    popUpViewFlipper.setAnimation(AnimationUtils.loadAnimation(
                            this, R.anim.botton_in));
                    popUpViewFlipper.setVisibility(View.VISIBLE);
                    Constant.BACK_ACTION_POPUP = true;
                }
                break;
        }
        return false;
    }

    // Refresh Gallery After Save Images
    // Create BitMap and Return it as File
    public File createBitmapWithUri(Bitmap bitmapImage) {
        // The file name carries the time in milliseconds, so a later save never overwrites an
        // earlier one. For example, "Urdu Post Master1797500000000.png" lands in the "Urdu Post
        // Master" folder at the storage root. Returns null when the file cannot be written.
        Calendar now = Calendar.getInstance();
        long milisecond = now.getTimeInMillis();

        // Find the SD Card path
        File filepath = Environment.getExternalStorageDirectory();
        // Create New Folder
        File dir = new File(filepath.getAbsolutePath() + "/" + "Urdu Post Master");
        if (!dir.exists()) {
            // mkdirs also creates missing parent folders; if it fails, opening the file below
            // fails and null is returned.
            dir.mkdirs();
        }
        // Create Name Of File And Save it
        File file = new File(dir.getAbsolutePath() + File.separator + "Urdu Post Master"
                + milisecond + ".png");

        FileOutputStream fOut = null;
        try {
            fOut = new FileOutputStream(file);
            // PNG is lossless, so the quality hint 10 is ignored.
            bitmapImage.compress(Bitmap.CompressFormat.PNG, 10, fOut);
        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
            return null;
        }
        try {
            // Errors on flush or close are only logged, and the file is still returned.
            fOut.flush();
            fOut.close();

            // The media scan makes the new file visible to gallery apps; its callback only logs.
            MediaScannerConnection.scanFile(this,
                    new String[]{file.toString()}, null,
                    new MediaScannerConnection.OnScanCompletedListener() {

                        public void onScanCompleted(String path, Uri uri) {
                            Log.i("ExternalStorage", "Scanned " + path + ":");
                            Log.i("ExternalStorage", "-> uri=" + uri);
                        }
                    });
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }
    /**
     * Google interstitial; the background button and saveTemporaryBitmapImage each set a new close
     * listener, which replaces the previous one.
     */
    private com.google.android.gms.ads.InterstitialAd mInterstitialAd;
    /**
     * Asks the user to rate the app. Rate opens the store listing and falls back to the web
     * listing when no store app handles it; either button dismisses the dialog and finishes the
     * activity.
     */
    private void backMethod() {

        try {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);

            alertDialog.setTitle("Rate My App To Support Me");

            alertDialog.setPositiveButton("Rate",
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            Uri uri = Uri.parse("market://details?id="
                                    + getPackageName());
                            Intent goToMarket = new Intent(Intent.ACTION_VIEW,
                                    uri);
                            try {

                                startActivity(goToMarket);

                            } catch (ActivityNotFoundException e) {

                                // ActivityNotFoundException means no app handles the store link,
                                // so the web page opens instead.
                                startActivity(new Intent(
                                        Intent.ACTION_VIEW,
                                        Uri.parse("http://play.google.com/store/apps/details?id="
                                                + getPackageName())));

                            }
                            dialog.dismiss();
                            finish();

                        }
                    });

            alertDialog.setNegativeButton("No",
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            finish();

                        }
                    });
            alertDialog.create();
            alertDialog.show();

        } catch (Exception e) {

            e.getMessage();

        }

    }

    /**
     * Creates a new ad on each call, sets a listener that shows it as soon as it loads and ignores
     * the other callbacks, then starts loading.
     */
    private void loadFacebookInterstitial() {
        facebookInterstitialAd = new InterstitialAd(UrduMaster_PoetryEditorActivity.this, getString(R.string.facebook_interstitial));
        // Set the listener to use the callbacks
        facebookInterstitialAd.setAdListener(new InterstitialAdListener() {

            @Override
            public void onInterstitialDismissed(Ad ad) {


            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {
                facebookInterstitialAd.show();

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }
        });

        // Start loading the ad
        facebookInterstitialAd.loadAd();
    }


    /**
     * Back opens the rating dialog instead of leaving at once; the dialog's buttons finish the
     * activity.
     */
    @Override
    public void onBackPressed() {
        backMethod();
    }
}
