/*
 * Puts an on-screen Urdu keyboard inside a ViewFlipper in place of the system keyboard, for a text
 * field. The constructor inflates the keyboard layout, wires its buttons and sets itself as the
 * field's touch listener. Touching a known field either brings back the Urdu keyboard or shows the
 * system one, depending on a saved setting. Letter keys append the tag string of the pressed
 * button. The shift key swaps every letter button's text and tag between two parallel arrays, and
 * the mode is kept in the shift button's own tag.
 */
package com.briremex.urdu_poster.urdu_post_maker.urdu_writing.poster_maker.keyboard;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.briremex.urdu_poster.urdu_post_maker.urdu_writing.poster_maker.R;
import com.briremex.urdu_poster.urdu_post_maker.urdu_writing.poster_maker.constant.Constant;

/**
 * Acts as the shared click handler for the keyboard buttons and as the touch handler for the text
 * field passed to the constructor.
 */
public class UrduKeyBoard implements View.OnClickListener, View.OnTouchListener {

    private EditText mEditText;
    private Context context;
    private ViewFlipper viewFlipper;
    private LayoutInflater inflater;
    private View keyboardView;
    private boolean isReached = false;
    /**
     * Holds the 31 character keys, indexed to match the sL and cL arrays one for one.
     */
    private Button[] mB = new Button[31];
    private int heigth = 0, width = 0;
    private SharedPreferences settingPreference;

    private Button mBChange, mBSpace,mBack, mNum, mEnter;

    /**
     * Shifted character set, 31 entries, one per mB index; index 29 is empty because that button
     * is the newline key.
     */
    private String sL[] = {"\u0622", "\u0628", "\u062b", "\u0688", "\u0651", "\u064b", "\u063a", "\u062d", "\u064d",
            "\u0636", "\u062e", "\u0644", "\u064b", "\u06ba", "\u06c3", "\u067e", "\u0642", "\u0691", "\u0635",
            "\u0679", "\u0626", "\u0638", "\u0624", "\u0698", "\u06d2", "\u0630", "\u2018\u00a0", "\u2019", "\u061f",
            "", "\u060c"};

    /**
     * Unshifted character set, laid out index for index like sL, so that a shift toggle only
     * rewrites text and tags.
     */
    private String cL[] = {"\u0627", "\u0628", "\u0686", "\u062f", "\u0639", "\u0641", "\u06af", "\u06be", "\u06cc",
            "\u062c", "\u06a9", "\u0644", "\u0645", "\u0646", "\u0647", "\u067e", "\u0642", "\u0631", "\u0633",
            "\u062a", "\u0621", "\u0637", "\u0648", "\u0634", "\u06d2", "\u0632", "\u2018\u00a0", "\u2019", "\u061f",
            "", "."};

    /**
     * Symbol and digit set with 31 entries, the same length as mB.
     */
    private String nS[] = {"!", ")", "'", "#", "3", "$", "%" ,"&", "8", "*", "?", "/", "+" ,"-" ,"9" ,"0",
              "1" ,"4" ,"@", "5", "7","(" ,"2", "\"", "6", "_" ,"]" ,"[", "<", ">", "|"};

    /***
     * This is Constructor constructs class members
     * @param context - Activity View context
     * @param mEditText - to access editText
     * @param viewFlipper - container that shows the key board
     * @param layoutTextView - unused
     */
    public UrduKeyBoard(Context context, EditText mEditText, ViewFlipper viewFlipper, TextView layoutTextView) {
        this.mEditText = mEditText;
        this.context = context;
        // Read on each touch to decide whether the Urdu keyboard or the system keyboard appears.
        this.settingPreference = context.getSharedPreferences(Constant.SETTING_PREFERENCE , Context.MODE_PRIVATE);

        this.viewFlipper = viewFlipper;
        // to hide default keyboard
        mhideDefaultKeyboard(mEditText);

        // to set key Board inflater
        inflater = (LayoutInflater)context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent so the same view can be removed from the flipper and added back
        // later.
        keyboardView = inflater.inflate(R.layout.urdu_keyboard, null);
        this.viewFlipper.addView(keyboardView);
        // Must run after inflation, because every button lookup goes through keyboardView.
        setKeyboardKeys();

        Typeface.createFromAsset(context.getAssets(), "akshar.ttf");
        // From here on, touches on the field are routed through onTouch, which decides which
        // keyboard appears.
        this.mEditText.setOnTouchListener(this);

    }

    // to hide default keyboard
    public void mhideDefaultKeyboard(EditText editText) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    /***
     * it sets all the keys of keyboard to corresponding buttons
     */
    private void setKeyboardKeys() {

        // Each lookup binds one layout button to an array slot; the slot decides which entry of sL
        // or cL the button will show and type.
        mB[0] = keyboardView.findViewById(R.id.xA);
        mB[1] = keyboardView.findViewById(R.id.xB);
        mB[2] = keyboardView.findViewById(R.id.xC);
        mB[3] = keyboardView.findViewById(R.id.xD);
        mB[4] = keyboardView.findViewById(R.id.xE);
        mB[5] = keyboardView.findViewById(R.id.xF);
        mB[6] = keyboardView.findViewById(R.id.xG);
        mB[7] = keyboardView.findViewById(R.id.xH);
        mB[8] = keyboardView.findViewById(R.id.xI);
        mB[9] = keyboardView.findViewById(R.id.xJ);
        mB[10]= keyboardView.findViewById(R.id.xK);
        mB[11] = keyboardView.findViewById(R.id.xL);
        mB[12] = keyboardView.findViewById(R.id.xM);
        mB[13] = keyboardView.findViewById(R.id.xN);
        mB[14] = keyboardView.findViewById(R.id.xO);
        mB[15] = keyboardView.findViewById(R.id.xP);
        mB[16] = keyboardView.findViewById(R.id.xQ);
        mB[17] = keyboardView.findViewById(R.id.xR);
        mB[18] = keyboardView.findViewById(R.id.xS);
        mB[19] = keyboardView.findViewById(R.id.xT);
        mB[20] = keyboardView.findViewById(R.id.xU);
        mB[21] = keyboardView.findViewById(R.id.xV);
        mB[22] = keyboardView.findViewById(R.id.xW);
        mB[23] = keyboardView.findViewById(R.id.xX);
        mB[24] = keyboardView.findViewById(R.id.xY);
        mB[25] = keyboardView.findViewById(R.id.xZ);

        mB[26] = keyboardView.findViewById(R.id.xS2);
        mB[27] = keyboardView.findViewById(R.id.xS3);
        mB[28] = keyboardView.findViewById(R.id.xS4);
        mB[29] = keyboardView.findViewById(R.id.xS5);
        mB[30] = keyboardView.findViewById(R.id.xS6);

        mBSpace = keyboardView.findViewById(R.id.xSpace);
        mBChange = keyboardView.findViewById(R.id.xChange);
        mBack = keyboardView.findViewById(R.id.xBack);
        mNum = keyboardView.findViewById(R.id.xNum);


        // Every slot must be filled by now, or this loop fails on a null button.
        for (Button  b : mB) {
            b.setOnClickListener(this);
        }

        // this key inserts a new line instead of its tag
        mB[29].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEditText.getText().append("\n");
                mEditText.setGravity(Gravity.RIGHT);
            }
        });

        mBSpace.setOnClickListener(this);
        mBack.setOnClickListener(this);
        mBChange.setOnClickListener(this);
        mNum.setOnClickListener(this);

        // Reads the starting shift state from the layout tag and applies the set it names. For
        // example, a layout tag of "shiftoff" loads sL and flips the tag to "shifton".
        if(mBChange.getTag().equals("shiftoff")){
            changeShiftONLetters();
            changeShiftONTags();
        }else if(mBChange.getTag().equals("shifton")){
            changeShiftOFFLetters();
            changeShiftOFFTags();
        }
    }

    /**
     * handles key presses of the keyboard
     * @param view - view to access button
     */
    @Override
    public void onClick(View view) {
        // Shift toggle: the tag holds the current mode, and each call pair switches the set and
        // writes the opposite tag, so repeated presses alternate between sL and cL.
        if(view == mBChange) {
            if(mBChange.getTag().equals("shiftoff")){
                changeShiftONLetters();
                changeShiftONTags();
            }else if(mBChange.getTag().equals("shifton")){
                changeShiftOFFLetters();
                changeShiftOFFTags();
            }
        }
        // for back, number and enter buttons
        else if(view == mBack || view == mNum || view == mEnter ){

            if(view == mBack){
                // One press deletes one character.
                removeCh(view);
            }else if(view == mNum){
                // Removes the Urdu keyboard and hides the container; onTouch adds keyboardView
                // back on the next touch of a known field.
                viewFlipper.removeAllViews();
                viewFlipper.setVisibility(View.GONE);
                InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(mEditText, InputMethodManager.SHOW_IMPLICIT);
            }
        } else {
            // add text
            AddTextToEditBox(view);
        }
    }

    private  void changeShiftONLetters(){
        mBChange.setVisibility(View.VISIBLE);
        // Loops up to the array length rather than mB.length, so the letter arrays and mB must
        // stay the same size to avoid an index error.
        for (int i = 0; i < sL.length; i++) {
            mB[i].setText(sL[i]);
        }
        mNum.setTag("12#");
    }

    private  void changeShiftONTags(){
        // Tags are what gets typed, so the labels and tags are set from the same array to keep
        // each key typing what it shows.
        for (int i = 0; i < sL.length; i++) {
            mB[i].setTag(sL[i]);
        }
        // Recording "shifton" here makes the next shift press take the OFF branch.
        mBChange.setTag("shifton");
        mNum.setTag("num");
    }

    private void changeShiftOFFLetters(){
        mBChange.setVisibility(View.VISIBLE);
        for (int i = 0; i < cL.length; i++) {
            mB[i].setText(cL[i]);
        }
        // The unshifted mode stores its state here, in the letter method, rather than in the tag
        // method as the ON path does.
        mBChange.setTag("shiftoff");
        mNum.setText("ABC");
    }

    private  void changeShiftOFFTags(){
        for (int i = 0; i < cL.length; i++) {
            mB[i].setTag(cL[i]);
        }
        mNum.setTag("num");
    }

    /**
     * it adds the tag text of the pressed button to the edit text
     * @param view - view to access button
     */
    private void AddTextToEditBox(View view) {
        // Tags are cast to String, so every typed key's tag must be a String; a button with no tag
        // types nothing.
        String text = (String) view.getTag();
        if(text != null) {
            mEditText.append(text);
        }
    }

    /**
     * it removes charcter by character
     * @param view - view to access button
     */
    private void removeCh(View view) {
        // Removes the last character by rewriting the field: for "abc" (length 3), subSequence(0,
        // 2) gives "ab". Appending the text back leaves the cursor at the end.
        CharSequence previousText = mEditText.getText();
        // An empty or null text leaves the field unchanged, so pressing back on an empty field
        // does nothing.
        if(previousText != null && previousText.length() > 0){
            mEditText.setText("");
            mEditText.append(previousText.subSequence(0, previousText.length()-1));
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Passes the event to the field's own handler first so that normal focus and cursor
        // handling still run, since this method always consumes the touch.
        v.onTouchEvent(event);
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (v.getId()== R.id.nameEditText) {
            // The setting defaults to true, so the Urdu keyboard is used unless it has been turned
            // off.
            if (!settingPreference.getBoolean(Constant.SETTING_URDU_KEYBOARD_KEY, true)) {
                imm.showSoftInput(mEditText, InputMethodManager.SHOW_IMPLICIT);
            }else{
                // show the urdu keyboard instead of the system one
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
             // Cleared before adding because keyboardView may already be a child of the flipper,
             // and a view with a parent cannot be added again.
             viewFlipper.removeAllViews();
             viewFlipper.addView(keyboardView);
             viewFlipper.setVisibility(View.VISIBLE);
             viewFlipper.bringToFront();
             // Shared static flag raised while the Urdu keyboard is open for the main field; the
             // popup fields raise BACK_ACTION_POPUP instead.
             Constant.BACK_ACTION = true;
             v.getParent().requestDisallowInterceptTouchEvent(false);
            }

        }
        else if(v.getId() == R.id.popUpEditTxt1){
            if (!settingPreference.getBoolean(Constant.SETTING_URDU_KEYBOARD_KEY, true)) {
                imm.showSoftInput(mEditText, InputMethodManager.SHOW_IMPLICIT);
            }else{
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                viewFlipper.removeAllViews();
                viewFlipper.addView(keyboardView);
                viewFlipper.setVisibility(View.VISIBLE);
                viewFlipper.bringToFront();
                Constant.BACK_ACTION_POPUP = true;
                v.getParent().requestDisallowInterceptTouchEvent(false);
            }
        }else if(v.getId() == R.id.popUpEditTxt2){
            if (!settingPreference.getBoolean(Constant.SETTING_URDU_KEYBOARD_KEY, true)) {
                imm.showSoftInput(mEditText, InputMethodManager.SHOW_IMPLICIT);
            }else{
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                viewFlipper.removeAllViews();
                viewFlipper.addView(keyboardView);
                viewFlipper.setVisibility(View.VISIBLE);
                viewFlipper.bringToFront();
                Constant.BACK_ACTION_POPUP = true;
                v.getParent().requestDisallowInterceptTouchEvent(false);
            }
        }else if(v.getId() == R.id.popUpEditTxt3){
            if (!settingPreference.getBoolean(Constant.SETTING_URDU_KEYBOARD_KEY, true)) {
                imm.showSoftInput(mEditText, InputMethodManager.SHOW_IMPLICIT);
            }else{
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                viewFlipper.removeAllViews();
                viewFlipper.addView(keyboardView);
                viewFlipper.setVisibility(View.VISIBLE);
                viewFlipper.bringToFront();
                Constant.BACK_ACTION_POPUP = true;
                v.getParent().requestDisallowInterceptTouchEvent(false);
            }
        }else if(v.getId() == R.id.popUpEditTxt4){
            if (!settingPreference.getBoolean(Constant.SETTING_URDU_KEYBOARD_KEY, true)) {
                imm.showSoftInput(mEditText, InputMethodManager.SHOW_IMPLICIT);
            }else{
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                viewFlipper.removeAllViews();
                viewFlipper.addView(keyboardView);
                viewFlipper.setVisibility(View.VISIBLE);
                viewFlipper.bringToFront();
                Constant.BACK_ACTION_POPUP = true;
                v.getParent().requestDisallowInterceptTouchEvent(false);
            }
        }
        // Returns true for every view, including ids that match none of the branches, so the touch
        // is always treated as handled.
        return true;
    }
}
