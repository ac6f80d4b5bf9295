// Replacement for FishBun's album (not served here): hands on to the platform's image picker
// (several images allowed), then enforces the counts: fewer than the minimum shows the
// nothing-selected text and returns no result; more than the maximum shows the limit text and
// keeps the first ones. The Uris go back under "intent_path" with RESULT_OK.
package com.sangcomz.fishbun;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import java.util.ArrayList;

public class PickerActivity extends Activity {

    static final String EXTRA_MAX = "fishbun_max";
    static final String EXTRA_MIN = "fishbun_min";
    static final String EXTRA_LIMIT_TEXT = "fishbun_limit_text";
    static final String EXTRA_NOTHING_TEXT = "fishbun_nothing_text";
    private static final int RC_PLATFORM_PICKER = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
            pick.setType("image/*");
            pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            startActivityForResult(pick, RC_PLATFORM_PICKER);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ArrayList<Uri> uris = new ArrayList<>();
        if (resultCode == RESULT_OK && data != null) {
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) {
                    uris.add(clip.getItemAt(i).getUri());
                }
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
        }
        int min = getIntent().getIntExtra(EXTRA_MIN, 1);
        int max = getIntent().getIntExtra(EXTRA_MAX, Integer.MAX_VALUE);
        if (uris.size() < min) {
            Toast.makeText(this, getIntent().getStringExtra(EXTRA_NOTHING_TEXT), Toast.LENGTH_SHORT).show();
            setResult(RESULT_CANCELED);
        } else {
            if (uris.size() > max) {
                Toast.makeText(this, getIntent().getStringExtra(EXTRA_LIMIT_TEXT), Toast.LENGTH_SHORT).show();
                uris.subList(max, uris.size()).clear();
            }
            setResult(RESULT_OK, new Intent().putParcelableArrayListExtra("intent_path", uris));
        }
        finish();
    }
}
