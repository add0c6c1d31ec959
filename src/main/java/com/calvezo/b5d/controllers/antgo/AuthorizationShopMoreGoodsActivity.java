/*
 * Wraps AntGoListMainFragment in its own screen, handing it the "shop_id" extra as its argument.
 */
package com.calvezo.b5d.controllers.antgo;

import android.os.Bundle;

import com.calvezo.b5d.R;
import com.calvezo.b5d.controllers.base.YCBaseFragmentActivity;

/**
 * The waiting tasks of one market on the route (extra "shop_id"), in the waiting-task list.
 */
public class AuthorizationShopMoreGoodsActivity extends YCBaseFragmentActivity {

    private String shopId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authorization_shop_more_goods);
        if (getActionBar() != null) {
            getActionBar().setTitle(getString(R.string.title_activity_shop_more_goods));
            getActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // super.onCreate has already run bindParam, so shopId is set here. On recreation the
        // fragment manager restores the earlier fragment, so none is added again.
        if (savedInstanceState == null) {
            AntGoListMainFragment fragment = new AntGoListMainFragment();
            Bundle bundle = new Bundle();
            bundle.putString("shop_id", shopId);
            fragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().add(R.id.containerForShopMoreGoods, fragment).commit();
        }
    }

    @Override
    protected void bindParam(Bundle savedInstanceState) {
        // The Bundle here holds the Intent's extras, not saved state; a missing id leaves shopId
        // null.
        shopId = savedInstanceState.getString("shop_id");
    }
}
