/*
 * Callback signalling a filtered bitmap is ready, identified only by an int position.
 */
package com.weltemex.pip.interfaces;

public interface OnFilterApply {
    void enjoyFilteredBitmap(int position);
}
