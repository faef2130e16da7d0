/*
 * A header row that has only a layout annotation, with no data or behaviour.
 */
package com.vp.avocat.holders;

import com.sam.placer.annotations.Layout;
import com.vp.avocat.R;

@Layout(R.layout.holderheader)
public class HolderHeader {
    public HolderHeader() {
    }
}
