/*
 * Click listener tied to an AntGoListMainFragment; its onClick body is empty, so clicks routed
 * here have no effect.
 */
package com.calvezo.b5d.controllers.antgo;

import android.view.View;

class AntGoListClickListener implements View.OnClickListener {
    final AntGoListMainFragment fragment;

    AntGoListClickListener(AntGoListMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {}
}
