package com.calvezo.b5d.controllers.home;

import android.view.View;

class GridItemClickListener implements View.OnClickListener {
    final HomeMainFragment.GridAdapterMainItem item;
    GridItemClickListener(HomeMainFragment.GridAdapterMainItem item) {
        this.item = item;
    }
    @Override
    public void onClick(View v) {
        // The clicked view's tag holds the action name passed to handleAction, so every such view
        // needs a tag.
        String action = v.getTag().toString();
        item.handleAction(action);
    }
}
