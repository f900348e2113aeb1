/*
 * Wraps one inflated row view and caches its child views by id, so each child is looked up at most
 * once per row. getHolder either creates a holder, which inflates the layout and tags the view
 * with itself, or takes the holder from a recycled view's tag and updates its position. Each
 * setter fetches a child through getItemView and returns the holder, so calls can be chained.
 */
package com.melrira.oecp.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.andbase.library.image.AbImageLoader;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.melrira.oecp.R;

public class ViewHolder {

    private SparseArray<View> sparse;
    private View view = null;
    private int position = 0;

    private Context context;

    public ViewHolder(Context context, int layoutId, int position, final ViewGroup parent) {
        this.position = position;
        this.context = context;
        this.sparse = new SparseArray<>();
        this.view = View.inflate(context, layoutId, null);
        // getHolder reads this tag back when the view is recycled; a convertView not made by this
        // constructor would fail the cast there.
        view.setTag(this);
    }

    public static ViewHolder getHolder(Context context, int layoutId, int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder(context, layoutId, position, parent);

        } else {
            holder = (ViewHolder) convertView.getTag();
            holder.position = position;
        }
        return holder;
    }

    public int getPosition() {
        return position;
    }

    public View getParentView() {
        return view;
    }

    public <T extends View> T getItemView(int viewId) {
        // A child that findViewById does not find is stored as null and is looked up again on the
        // next call.
        View childView = sparse.get(viewId);
        if (childView == null) {
            childView = view.findViewById(viewId);
            sparse.put(viewId, childView);
        }
        // The cast is unchecked, so asking for the wrong view type throws ClassCastException where
        // the result is assigned.
        return (T) childView;
    }

    public ViewHolder setText(int viewId, String text) {
        TextView tv = getItemView(viewId);
        tv.setText(text);
        return this;
    }

    public ViewHolder setTextJz(int viewId) {
        TextView tv = getItemView(viewId);
        tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        tv.getPaint().setFakeBoldText(true);
        return this;
    }

    public ViewHolder setTextColor(int viewId, String colorId) {
        TextView tv = getItemView(viewId);
        // colorId must be a form that Color.parseColor accepts, such as "#RRGGBB"; other strings
        // throw IllegalArgumentException.
        tv.setTextColor(Color.parseColor(colorId));
        return this;
    }

    public ViewHolder setImageResource(int viewId, int resId) {
        ImageView image = getItemView(viewId);
        image.setImageResource(resId);
        return this;
    }

    public ViewHolder setImageBitmap(int viewId, Bitmap bitmap) {
        ImageView image = getItemView(viewId);
        image.setImageBitmap(bitmap);
        return this;
    }

    public ViewHolder setImageUrlBitmap(int viewId, String imageUrl) {
        ImageView image = getItemView(viewId);

        // Glide shows the same placeholder image while loading and on error, and caches both the
        // source and the transformed images on disk.
        Glide.with(context).load(imageUrl).placeholder(R.mipmap.nornal_big).error(R.mipmap.nornal_big).diskCacheStrategy(DiskCacheStrategy.ALL).into(image);

        return this;
    }

    public ViewHolder setImageUrlBitmaps(int viewId, String imageUrl) {
        AbImageLoader imageLoader = AbImageLoader.getInstance(context);
        final ImageView image = getItemView(viewId);
        // The download runs asynchronously; the empty, loading and error callbacks do nothing, so
        // on those outcomes the view keeps whatever image it already had.
        imageLoader.download(imageUrl, new AbImageLoader.OnImageDownloadListener() {
            @Override
            public void onEmpty() {
                //空
            }

            @Override
            public void onLoading() {
                //加载中
            }

            @Override
            public void onError() {
                //失败
            }


            @Override
            public void onSuccess(Bitmap bitmap) {
                // The view of this call: a later call on the same holder keeps its own.
                image.setImageBitmap(bitmap);
            }
        });

        return this;
    }

}
