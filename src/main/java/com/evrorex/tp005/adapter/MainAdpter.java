/*
 * Feeds the home-page list: each row shows a bean's thumbnail, title and price, and tapping a row
 * opens CommonDetailsActivity with that bean. The constructor initializes the ImageLoader
 * singleton and builds display options with a placeholder, caching and a 300 ms fade-in. Rows are
 * then drawn through the application's shared imageLoader using these options. The click handler
 * captures the row position and looks up the bean from the same list only when the tap happens.
 */
package com.evrorex.tp005.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrorex.tp005.IApplication;
import com.evrorex.tp005.activity.CommonDetailsActivity;
import com.evrorex.tp005.bean.CommonListBean;
import com.brinovio.templte.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.List;

/**
 * 首页面的数据listView的适配器
 *
 */
public class MainAdpter extends BaseAdapter {

    private List<CommonListBean> list;

    private Context context;
    private CommonListBean bean;
    private LayoutInflater inflater = null;

    public MainAdpter(List<CommonListBean> list, Context context) {
        this.list = list;
        this.context = context;
        this.inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(
                context).build();
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(configuration);
        options = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.load)
                .showImageOnFail(R.drawable.load)
                .imageScaleType(ImageScaleType.EXACTLY)
                .showImageForEmptyUri(R.drawable.load)
                .cacheInMemory(true)// 设置下载的图片是否缓存在内存中
                .cacheOnDisc(true)// 设置下载的图片是否缓存在SD卡中
                .displayer(new FadeInBitmapDisplayer(300))
                .imageScaleType(ImageScaleType.EXACTLY).build();

    }

    private ImageLoader imageLoader;
    private DisplayImageOptions options;

    @Override
    public int getCount() {
        // A null list is treated as empty, so the list shows no rows instead of throwing.
        return null == list ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the bean; the bean must be read from the list.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView,ViewGroup parent) {
        // A fresh row is inflated on each call and convertView is ignored, so every row starts
        // from the layout's defaults.
        View view = inflater.inflate(R.layout.sy_listview, null);
        ImageView image = (ImageView) view.findViewById(R.id.img1);
        TextView des = (TextView) view.findViewById(R.id.des1);
        TextView num = (TextView) view.findViewById(R.id.num1);
        bean = list.get(position);
        // A null bean leaves the row with the layout's default image, price and title, but the row
        // still gets a click handler.
        if (bean != null) {
        	String img = bean.getThumb();
            if (!TextUtils.isEmpty(img)) {
                IApplication.getInstance().imageLoader
                        .displayImage(img, image,options);
                // Rows without a thumbnail collapse the image view, so the text takes its space.
                image.setVisibility(View.VISIBLE);
            }else{
            	image.setVisibility(View.GONE);
            }
            String jg = bean.getJg();
            // When the price is empty the num view keeps whatever text the layout gives it;
            // otherwise a price of "12.5" is shown as ￥12.5.
            if (!TextUtils.isEmpty(jg)) {
                num.setText("￥" + jg);
            }
            des.setText(bean.getTitle());
        }
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, CommonDetailsActivity.class);
                // The bean is fetched at click time from the shared list, so it reflects that
                // list's contents when tapped.
                CommonListBean mBean = list.get(position);
                // The model id is written into the bean stored in the list, so the change stays on
                // that item after the detail screen opens.
                mBean.setModelid("35");
                // putExtra accepts the bean because CommonListBean is Serializable or Parcelable;
                // the detail screen reads it under the key "news".
                i.putExtra("news", mBean);
                context.startActivity(i);
            }
        });

        return view;
    }
}
