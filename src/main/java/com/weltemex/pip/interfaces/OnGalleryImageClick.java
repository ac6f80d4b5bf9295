/*
 * Callback reporting a click on a gallery image by its int position.
 */
package com.weltemex.pip.interfaces;

public interface OnGalleryImageClick {
    void onImageClick(int position);
}
