/*
 * Adapts a list of CommonListBean items to grid cells that show each item's title and thumbnail.
 * The constructor initializes the global ImageLoader singleton with a default configuration. It
 * also builds display options that every cell shares: the load drawable as placeholder, failure
 * and empty-URI image, memory and disk caching, exact scaling and a 300 ms fade-in. getView reads
 * the bean at the requested position and hands its thumbnail URL to the loader, which fills the
 * ImageView asynchronously.
 */
package com.evrorex.tp005.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrorex.tp005.bean.CommonListBean;
import com.brinovio.templte.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.List;

/**
 * 图片网格GridViewAdapter
 */
public class GridPicAdapter extends BaseAdapter {

	public GridPicAdapter(List<CommonListBean> list, Context context) {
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
				.showImageForEmptyUri(R.drawable.load).cacheInMemory(true)// 设置下载的图片是否缓存在内存中
				.cacheOnDisc(true)// 设置下载的图片是否缓存在SD卡中
				.displayer(new FadeInBitmapDisplayer(300))
				.imageScaleType(ImageScaleType.EXACTLY).build();

	}

	private ImageLoader imageLoader;
	private DisplayImageOptions options;

	private List<CommonListBean> list;
	private Context context;
	private CommonListBean bean;
	private LayoutInflater inflater = null;

	@Override
	public int getCount() {
		// A null list is treated as empty, so the grid shows no cells instead of throwing.
		return null == list ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the bean, so callers that need the data must index the
		// list they passed in.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A new cell is inflated on every call and convertView is not reused, so each cell starts
		// from its layout's default state.
		View view = inflater.inflate(R.layout.gridviewitem, null);
		TextView txt_pic = (TextView) view.findViewById(R.id.grid_txt_pic);
		ImageView imgv = (ImageView) view.findViewById(R.id.grid_img_pic);
		bean = list.get(position);
		txt_pic.setText(bean.getTitle());
		String image = bean.getThumb();
		// Both null and an empty string count as no thumbnail.
		if (image != null && !image.equals("")) {
			imgv.setBackgroundDrawable(null);
			imageLoader.displayImage(image, imgv, options);
			imgv.setVisibility(View.VISIBLE);
		} else {
			// Cells without a thumbnail hide the image view (GONE), so the title alone fills the
			// cell.
			imgv.setVisibility(View.GONE);
		}
		return view;
	}
}
