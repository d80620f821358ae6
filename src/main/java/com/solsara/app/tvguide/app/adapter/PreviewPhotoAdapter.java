/*
 * Pages a list of photo beans through a ViewPager, inflating one zoomable PhotoView page per
 * position and loading the photo's URL into it. The page view is itself the key object returned
 * from instantiateItem, which is why isViewFromObject compares by identity and destroyItem removes
 * that same view. Taps and long presses on a page are forwarded, with the page position and bean,
 * to optional listeners. These listeners are read from the fields at event time, so they can be
 * set after pages already exist.
 */
package com.solsara.app.tvguide.app.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.github.chrisbanes.photoview.PhotoView;
import com.solsara.app.tvguide.R;
import com.solsara.app.tvguide.app.bean.PreviewPhotoBean;
import com.solsara.app.tvguide.utils.ImageLoaders;
import com.ralvatix.imageloader.lib.ImageLoaderManager;

import java.util.ArrayList;

public class PreviewPhotoAdapter extends PagerAdapter {

    private Context context;

    private OnItemLongClickListener longClickListener;
    private OnItemClickListener     clickListener;

    /**
     * Public, and read by getCount on each call. A null list yields zero pages. After replacing or
     * changing it, call notifyDataSetChanged so the pager picks up the new count.
     */
    public  ArrayList<PreviewPhotoBean> photos;

    public PreviewPhotoAdapter(Context context, ArrayList<PreviewPhotoBean> photos) {
        this.context = context;
        this.photos = photos;
    }

    @Override
    public int getCount() {
        return photos == null ? 0 : photos.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        // Inflated with attachToRoot set to false, so the layout params come from the container
        // while the view is added explicitly further down.
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.layout_preview_photo,container,false);
        PhotoView photoView = view.findViewById(R.id.preview_pv);
        final PreviewPhotoBean photo = photos.get(position);
        String url = photo.url;
        // The URL is passed for both string arguments of loadImageWithKey.
        ImageLoaderManager.getInstance().load(context,ImageLoaders.loadImageWithKey(url,url,photoView));
        photoView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if(longClickListener != null) {
                    longClickListener.onItemLongClick(position,photo);
                }
                // Returning false reports the long press as not consumed.
                return false;
            }
        });
        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(clickListener != null) {
                    clickListener.onItemClick(position,photo);
                }
            }
        });
        // The view is added at index 0 of the container, and the same view is returned as the page
        // key.
        container.addView(view, 0);
        return view;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface  OnItemLongClickListener {
        void onItemLongClick(int position,PreviewPhotoBean photoBean);
    }

    public interface OnItemClickListener {
        void onItemClick(int position,PreviewPhotoBean photoBean);
    }
}
