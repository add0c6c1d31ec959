/*
 * Supplies the image pages of a banner ViewPager from one of three sources, and the constructor
 * used decides which: an Ad list, a JSON array of image URL strings with a page height, or a list
 * of URL strings. getView reuses a recycled ImageView through its ViewHolder tag, loads the
 * picture with Universal Image Loader's shared ImageLoader, and attaches an AdClickListener that
 * reads this adapter's package-visible fields. getCount and getView check the sources in the same
 * order, so the page count matches what gets bound.
 */
package com.calvezo.b5d.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.trinea.android.view.autoscrollviewpager.AutoScrollViewPager;

import com.jakewharton.salvage.RecyclingPagerAdapter;
import com.calvezo.b5d.models.home.Ad;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class ViewPagerAdapter extends RecyclingPagerAdapter {

    class ViewHolder {
        ImageView imageView;
    }

    private AutoScrollViewPager pager;

    List<Ad> ads;
    /**
     * Only the JSON-array constructor sets this; the other constructors leave it at 0, and getView
     * uses it as the page height.
     */
    private int imageHeight;
    private int initialImageHeight;
    private JSONArray jsonArray;
    Context context;
    ArrayList<String> urls;

    public ViewPagerAdapter(Context context, List<Ad> ads) {
        this.context = context;
        this.ads = ads;
    }

    public ViewPagerAdapter(Context context, JSONArray jsonArray, int height) {
        this.imageHeight = height;
        initialImageHeight = height;
        this.context = context;
        this.jsonArray = jsonArray;
    }

    public ViewPagerAdapter(Context context, ArrayList<String> headPicUrls, AutoScrollViewPager pager) {
        this.context = context;
        urls = headPicUrls;
        this.pager = pager;
    }

    @Override
    public View getView(final int position, View view, ViewGroup container) {
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            holder.imageView = new ImageView(context);
            view = holder.imageView;
            holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Width fills the parent and height is imageHeight. These params are set only when the
            // view is created, so a reused view keeps them.
            holder.imageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, imageHeight));
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Recycled views are reused for other positions, so bind the click target every time
        holder.imageView.setOnClickListener(new AdClickListener(this, position));
        // Each constructor sets exactly one source. jsonArray entries must be Strings for the
        // cast, and opt returns null for an index out of range.
        if(ads != null){
            ImageLoader.getInstance().displayImage(ads.get(position).getPic(), holder.imageView);
        } else if(jsonArray != null) {
            ImageLoader.getInstance().displayImage((String) jsonArray.opt(position), holder.imageView);
        } else if (urls != null) {
            ImageLoader.getInstance().displayImage(urls.get(position), holder.imageView);
        }
        return view;
    }

    @Override
    public int getCount() {
        // Returns 0 when no source was set; otherwise it returns the size of the first non-null
        // source, in the same order getView uses.
        if (ads==null && jsonArray == null && urls == null) {
            return 0;
        } else {
            return ads != null ? ads.size() : (jsonArray != null ? jsonArray.length() : urls.size());
        }
    }

}
