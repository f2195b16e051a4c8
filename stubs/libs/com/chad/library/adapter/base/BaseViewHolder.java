// Stand-in for BRVAH 2.x (com.chad.library.adapter.base): only the members this app calls.
// The app's holders subclass it with a (View) constructor and find their own views.
package com.chad.library.adapter.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder extends RecyclerView.ViewHolder {
    public BaseViewHolder(View view) {
        super(view);
    }
}
