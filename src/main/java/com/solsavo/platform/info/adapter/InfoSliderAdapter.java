package com.solsavo.platform.info.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.solsavo.platform.info.R;
import com.solsavo.platform.info.helper.ImageLoaderHelper;
import com.solsavo.platform.info.model.Info;
import com.solsavo.platform.info.model.Infos;

import java.util.List;

/**
 * Pager adapter showing one big picture per Info.
 */
public class InfoSliderAdapter extends PagerAdapter {

    private List<Info> infoList;

    private Infos sourceInfos;

    protected LayoutInflater mInflater;

    protected DisplayImageOptions mOptions;

    public Context mContext = null;

    public InfoSliderAdapter(List<Info> infoList, Context context) {
        this.infoList = infoList;

        // The wrapper holds the same list, not a copy, so changes to the list also show through
        // getSourceInfos.
        this.sourceInfos = new Infos();
        this.sourceInfos.infos = this.infoList;

        this.mContext = context;

        this.mInflater = LayoutInflater.from(mContext);

        this.mOptions = ImageLoaderHelper.getDefaultDisplayBigImageOptions();
    }

    public Info getItem(int position) {
        // Throws if the list is null or the position is out of range. getCount returns 0 for a
        // null list, so the pager does not ask then.
        return this.infoList.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * Called when the a change in the shown pages has been completed. At this
     * point you must ensure that all of the pages have actually been added or
     * removed from the container as appropriate.
     *
     * @param container The containing View which is displaying this adapter's
     *                  page views.
     */
    @Override
    public void finishUpdate(View container) {
    }

    @Override
    public int getCount() {
        return this.infoList == null ? 0 : this.infoList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final Info info = this.getItem(position);

        // Inflated against the container without attaching, so the container's layout params
        // apply. The addView below does the attaching.
        View imageLayout = mInflater.inflate(R.layout.slider_info_item, container, false);

        ImageView imageView = (ImageView) imageLayout.findViewById(R.id.info_image_view);

        ImageLoader.getInstance().displayImage(info.litpicUrl, imageView, mOptions);

        container.addView(imageLayout, 0);

        // The page view itself is the key object, and both isViewFromObject and destroyItem rely
        // on that.
        return imageLayout;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }

    /**
     * This method may be called by the ViewPager to obtain a title string to
     * describe the specified page.
     *
     * @param position The position of the title requested
     * @return A title for the requested page, or an empty string if there is no item
     */
    @Override
    public String getPageTitle(int position) {
        Info info = this.getItem(position);
        // A null entry gives an empty title.
        return info == null ? "" : info.title;
    }

    public Infos getSourceInfos() {
        return sourceInfos;
    }
}
