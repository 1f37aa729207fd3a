/*
 * Holds the two views of the card layout, each looked up once by id. A view missing from the
 * layout leaves its field null, and a view of another type throws ClassCastException here.
 */
package com.pelnenia.perbest.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.ldjz.ldswdqmap.R;

/** Binding of activity_view_bitmap, the marker card template, written by hand. */
public class ActivityViewBitmapBinding extends ViewDataBinding {
    public final View cardView;
    public final ImageView imageView;

    public ActivityViewBitmapBinding(View root) {
        super(root);
        cardView = root.findViewById(R.id.cardView);
        imageView = root.findViewById(R.id.imageView);
    }
}
