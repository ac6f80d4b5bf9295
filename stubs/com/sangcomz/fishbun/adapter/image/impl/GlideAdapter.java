// Replacement for FishBun (not served here): the album's thumbnail loader. PickerActivity hands on
// to the platform's picker, which shows its own thumbnails, so this adapter is only accepted.
package com.sangcomz.fishbun.adapter.image.impl;

public class GlideAdapter {
}
