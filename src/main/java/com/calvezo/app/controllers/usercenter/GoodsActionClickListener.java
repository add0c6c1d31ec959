/*
 * Handles the action button on a goods row in the task goods list. The branch depends on whether
 * the button's current text equals the sent-goods title string. A match opens SentGoodsActivity
 * for that order; any other text opens CheckCourierActivity with the goods' express id and name.
 */
package com.calvezo.app.controllers.usercenter;

import android.content.Intent;
import android.view.View;

import com.calvezo.b5d.Constants;
import com.calvezo.b5d.R;
import com.calvezo.b5d.models.user.MyTaskGoods;

class GoodsActionClickListener implements View.OnClickListener {

    final TaskGoodsFragment.ListAdapter adapter;
    final TaskGoodsFragment.ListAdapter.ViewHolderGoods holder;
    final MyTaskGoods.Goods goods;

    GoodsActionClickListener(TaskGoodsFragment.ListAdapter adapter, TaskGoodsFragment.ListAdapter.ViewHolderGoods holder, MyTaskGoods.Goods goods) {
        this.adapter = adapter;
        this.holder = holder;
        this.goods = goods;
    }

    @Override
    public void onClick(View v) {
        // The choice rests on the displayed label, so changing the button text or that string
        // resource changes which screen opens.
        String label = this.holder.sentButton.getText().toString();
        String sentLabel = this.adapter.owner.getString(R.string.title_activity_sent_goods);
        Intent intent;
//        商品配送配达事件绑定
        if (label.equals(sentLabel)) {
            intent = new Intent();
            intent.setClass(this.adapter.owner.context, SentGoodsActivity.class);
            // The order id comes from the clicked view's tag. Request code 1028 matches the result
            // SentGoodsResultCallback sets on success.
            intent.putExtra("id", v.getTag().toString());
            this.adapter.owner.startActivityForResult(intent, Constants.RequestCode.SentGoods);
        } else {
            intent = new Intent(this.adapter.owner.context, CheckCourierActivity.class);
            intent.putExtra("express_id", this.goods.getExpress_id());
            intent.putExtra("express_name", this.goods.getExpress_name());
            // Launched through the fragment, so any result returns to it with request code 0.
            this.adapter.owner.startActivityForResult(intent, 0);
        }
    }
}
