/*
 * Fills the goods detail fragment from the goods detail reply. onSuccess dismisses the HUD, keeps
 * the "goods" object and its "pics" array on the fragment, parses "specs" into specsList with
 * Gson, then sets the name, price, region, spec, original price, comment count, average and
 * picture pager. The first spec is the default choice: its price, product id and spec text show
 * until SpecChooseClickListener picks another. With no carts entry on the fragment, one is built
 * here for collecting. onFailure dismisses the HUD and shows a failure dialog.
 */
package com.calvezo.b5d.controllers.home;

import android.app.ProgressDialog;
import android.graphics.Paint;
import android.view.View;

import com.google.gson.Gson;
import com.calvezo.b5d.R;
import com.calvezo.b5d.models.cart.Carts;
import com.calvezo.b5d.service.ICHttpManager;
import com.calvezo.b5d.utils.SystemUtil;
import com.calvezo.b5d.utils.ViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

class GoodsDetailCallback implements ICHttpManager.HttpServiceRequestCallBack
{
    final GoodsInfoActivity.HotDetailFragment fragment;
    final ProgressDialog dialog;

    GoodsDetailCallback(GoodsInfoActivity.HotDetailFragment fragment, ProgressDialog dialog){
        super();
    	this.fragment = fragment;
    	this.dialog = dialog;
    }

    public void onSuccess(Object tag, Object data)
    {
        dialog.dismiss();
        JSONObject json = (JSONObject)data;
        // goods and pics stay on the fragment for other listeners; GoodsPicturesClickListener, for
        // one, reads goods.
        fragment.goods = json.optJSONObject("goods");
        fragment.pics = fragment.goods.optJSONArray("pics");
        // A missing specs array gives an empty list, so later steps test size() rather than null.
        if (fragment.goods.optJSONArray("specs") != null)
        {
            fragment.specsList = new Gson().fromJson(fragment.goods.optJSONArray("specs").toString(), (new SpecsTypeToken(this)).getType());
        } else
        {
            fragment.specsList = new ArrayList();
        }
        // specNames holds each spec's text at the same index as in specsList, so a pick by index
        // matches in both.
        fragment.specNames = new String[fragment.specsList.size()];
        for (int i = 0; i < fragment.specsList.size(); i++)
            fragment.specNames[i] = fragment.specsList.get(i).getSpec();
        // Opened without a "carts" extra (e.g. from a banner): the collection entry is built here.
        if (fragment.carts == null)
        {
            fragment.carts = new Carts();
            fragment.carts.setTitle(fragment.goods.optString("name"));
            fragment.carts.setPic(fragment.pics.optString(0));
            fragment.carts.setRegion(fragment.goods.optString("region"));
            // goodsId is a string here; Integer.parseInt throws if it is not a whole number.
            fragment.carts.setGoods_id(Integer.parseInt(fragment.goodsId));
            // The price the page shows: the first spec's, 0 without specs.
            fragment.carts.setPrice(fragment.specsList.size() > 0 ? Double.parseDouble(fragment.specsList.get(0).getPrice()) : 0);
        }

        fragment.nameView.setText(fragment.goods.optString("name"));
        // The price is the rmb label plus the first spec's price string as given, or "0.00" with
        // no specs.
        if (fragment.specsList.size() > 0)
            fragment.priceText.setText((new StringBuilder(String.valueOf(fragment.getString(R.string.rmb)))).append(fragment.specsList.get(0).getPrice()).toString());
        else
            fragment.priceText.setText((new StringBuilder(String.valueOf(fragment.getString(R.string.rmb)))).append("0.00").toString());
        fragment.countriesView.setText((new StringBuilder(String.valueOf(fragment.getString(R.string.countries)))).append(fragment.goods.optString("region")).toString());
        // productId falls back to 0 when no specs came back.
        if (fragment.specsList.size() > 0)
            fragment.productId = fragment.specsList.get(0).getProduct_id();
        else
            fragment.productId = 0;
        if (fragment.specsList.size() > 0)
            fragment.colorSizeView.setText(fragment.specsList.get(0).getSpec());
        else
            fragment.colorSizeView.setText(fragment.getString(R.string.text_none));
        // strike-through, anti-aliased
        if (fragment.specsList.size() > 0)
        {
            fragment.chinaPriceText.setText((new StringBuilder(String.valueOf(fragment.getString(R.string.text_china_price)))).append(fragment.getString(R.string.rmb)).append(fragment.specsList.get(0).getChinese_price()).toString());
            fragment.chinaPriceText.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
        } else
        {
            // With no specs the original-price text is left as it was but still gets the same
            // paint flags; setFlags replaces every earlier paint flag.
            fragment.chinaPriceText.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
        }
        // The comment count follows the goods_talk label and is closed with a full-width
        // parenthesis; a count of 5 gives the label, then 5, then the bracket.
        fragment.talkView.setText((new StringBuilder(String.valueOf(fragment.getString(R.string.goods_talk)))).append(json.optInt("comment_count")).append("）").toString());
        // An average of 0, or a missing one, leaves averageText's visibility unchanged.
        if (json.optDouble("comment_average", 0) != 0)
        {
            // The raw comment_average string is shown with the average label appended.
            fragment.averageText.setVisibility(View.VISIBLE);
            fragment.averageText.setText((new StringBuilder(json.optString("comment_average"))).append(fragment.getString(R.string.average)).toString());
        }
        fragment.pagerView.setAdapter(new ViewPagerAdapter(fragment.mContext, fragment.pics, fragment.screenWidth));
        // The indicator is attached only for two or more pictures, so a single picture shows none.
        if (fragment.pics.length() > 1)
            fragment.indicatorView.setViewPager(fragment.pagerView);
    }

    public void onFailure(Object tag, Object data)
    {
        dialog.dismiss();
        SystemUtil.showFailureDialog(fragment.mContext, data);
    }
}
