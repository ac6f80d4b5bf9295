/*
 * Lets the user compose a text sticker. Typing, an HSL colour picker and a horizontal font list
 * each update a live preview TextView and a matching pending value, and Apply builds a centred
 * TextSticker from those values and adds it to the StickerView given to the constructor. The text
 * is checked on every edit and again on Apply. An empty text or one longer than 50 characters
 * shows an error on the input layout, and in that case Apply leaves the dialog open. The colour
 * starts at colorPrimary, and the font stays the sticker's default until one is picked.
 */
package com.weltemex.pip.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.Layout;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.weltemex.pip.R;
import com.weltemex.pip.adapter.FontsAdapter;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.madrapps.pikolo.HSLColorPicker;
import com.madrapps.pikolo.listeners.OnColorSelectionListener;
import com.xiaopo.flying.sticker.StickerView;
import com.xiaopo.flying.sticker.TextSticker;

public class StickerTextDialog extends Dialog implements View.OnClickListener {


    private Context context;
    private TextView tvPreview;
    /**
     * Pending text colour. It is seeded with colorPrimary in onCreate, so Apply has a value even
     * if the picker is never touched.
     */
    private int mColor;
    /**
     * Path string handed to FontsAdapter for locating the fonts it lists.
     */
    private final String path = "fonts";
    private String mText = "";
    private TextInputLayout inputLayout;
    private StickerView stickerView;
    /**
     * Stays null until a font is chosen, and the sticker keeps its default typeface in that case.
     */
    private Typeface mTypefae = null;

    public StickerTextDialog(@NonNull Context context, StickerView stickerView) {
        super(context);
        this.context = context;
        this.stickerView = stickerView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_sticker_text);

        tvPreview = findViewById(R.id.tv_sticker_text_preview);
        RecyclerView rv = findViewById(R.id.rv_fonts);
        inputLayout = findViewById(R.id.txt_input_lay_sticker_text);
        TextInputEditText editText = findViewById(R.id.txt_input_et_sticker_text);
        HSLColorPicker cp = findViewById(R.id.cp_sticker_text);

        // The picker and mColor both start at colorPrimary, so the colour the picker shows matches
        // what Apply would use.
        cp.setColor(context.getResources().getColor(R.color.colorPrimary));

        // Start, drag and end events all apply the colour, so the preview follows the picker
        // continuously.
        cp.setColorSelectionListener(new OnColorSelectionListener() {
            @Override
            public void onColorSelected(int color) {
                applyColor(color);
            }

            @Override
            public void onColorSelectionStart(int color) {
                applyColor(color);
            }

            @Override
            public void onColorSelectionEnd(int color) {
                applyColor(color);
            }
        });

        mColor = context.getResources().getColor(R.color.colorPrimary);

        // Both onTextChanged and afterTextChanged call setText, so each edit validates and
        // previews twice with the same string. This is harmless because setText only overwrites
        // state.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                setText(charSequence.toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {
                setText(editable.toString());
            }
        });

        rv.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        rv.setLayoutManager(llm);
        rv.setAdapter(new FontsAdapter(context, path, new FontsAdapter.OnFontSelection() {
            @Override
            public void fontSelected(Typeface typeface) {
                applyFont(typeface);
            }
        }));

        findViewById(R.id.m_btn_cancel).setOnClickListener(this);
        findViewById(R.id.m_btn_apply).setOnClickListener(this);
    }

    private void applyFont(Typeface typeface){
        tvPreview.setTypeface(typeface);
        mTypefae = typeface;
    }

    /**
     * When state is true, the message is set before the error is enabled. When false, the error
     * area is disabled first and then given the passed string, which is empty at every call site.
     */
    private void setError(boolean state, String s){
        if(state){
            inputLayout.setError(s);
            inputLayout.setErrorEnabled(true);
        }else{
            inputLayout.setErrorEnabled(false);
            inputLayout.setError(s);
        }
    }

    private void applyColor(int color){
        tvPreview.setTextColor(color);
        mColor = color;
    }

    /**
     * Stores every text, including invalid ones, which is why Apply checks again. An empty text
     * shows the placeholder Preview. A 51-character text is still previewed in full but flagged as
     * over the limit.
     */
    private void setText(String txt){
        if(txt.isEmpty()){
            tvPreview.setText("Preview");
            mText = txt;
            setError(true, "Text can't be empty");
        }else if(txt.length() > 50){
            tvPreview.setText(txt);
            mText = txt;
            setError(true, "characters max limit : 50");
        }else{
            setError(false, "");
            tvPreview.setText(txt);
            mText = txt;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.m_btn_apply:
                addTextSticker();
                break;
            case R.id.m_btn_cancel:
                dismiss();
                break;
        }
    }

    /**
     * Validation repeats here because mText can hold an invalid value. The dialog is dismissed
     * only after the sticker is added, so a failed check leaves it open with the error showing.
     */
    private void addTextSticker() {
        if(mText.isEmpty()){
            setError(true, "Text can't be empty");
        }else if(mText.length() > 50){
            setError(true, "Max Length: 50");
        }else{
            setError(false, "");
            TextSticker textSticker = new TextSticker(context);
            textSticker.setText(mText);
            textSticker.setTextColor(mColor);
            // Without this check the sticker keeps its own default typeface.
            if(mTypefae != null)
                textSticker.setTypeface(mTypefae);
            textSticker.setTextAlign(Layout.Alignment.ALIGN_CENTER);
            textSticker.resizeText();

            stickerView.addSticker(textSticker);
            dismiss();
        }
    }
}
