/*
 * Takes a CommonListBean from extra "news" and requests its full record with
 * HttpFactory.getListDetails, tagged "details". onFinish parses a successful answer into a
 * CommonListDetailsBean, and setdata then fills the title, an optional thumbnail and a WebView
 * showing the "urls" page. The collect button stores the list bean through AddToCollection.
 * goShare and goPinglun use fields that setdata fills, so before the answer arrives share returns
 * early and the comment screen gets a null commentid and an empty catid.
 */
package com.evrorex.tp005.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.evrorex.tp005.BaseActivity;
import com.evrorex.tp005.Constant;
import com.evrorex.tp005.MCResource;
import com.evrorex.tp005.ShareContentCustomize;
import com.evrorex.tp005.bean.CommonListBean;
import com.evrorex.tp005.bean.CommonListDetailsBean;
import com.evrorex.tp005.network.HttpFactory;
import com.evrorex.tp005.util.AddToCollection;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Detail page for one CommonListBean passed in the intent extra "news". It fetches the
 * full article via the "details" request and shows its thumb and the page at "urls".
 */
public class CommonDetailsActivity extends BaseActivity {
	private static String TAG = "CommonDetailsActivity";
	private ImageView back;
	private ImageView imgv, collect_ibt;
	private WebView webview;
	/**
	 * Taken from the intent bean; used for the detail request and passed on to the comment screen.
	 */
	private String id = "", modelid = "";
	private String img;
	private String title, catid = "";
	private ImageLoader imageLoader;
	private DisplayImageOptions options;
	private MCResource res;
	private TextView title_tv;
	private CommonListBean commonListBean;
	private CommonListDetailsBean bean;
	private String commentid;

	@Override
	protected void setContentView() {
		res = MCResource.getInstance(this);
		this.setContentView(res.getLayoutId("activity_common_details"));
	}

	@Override
	protected void initView() {
		// Without a "news" extra this returns null and the next line throws NullPointerException.
		commonListBean = (CommonListBean) getIntent().getSerializableExtra(
				"news");
		id = commonListBean.getId();
		modelid = commonListBean.getModelid();
		back = (ImageView) findViewById(res.getViewId("back"));
		title_tv = (TextView) findViewById(res.getViewId("title_tv"));
		imgv = (ImageView) findViewById(res.getViewId("imgv"));
		collect_ibt = (ImageView) findViewById(res.getViewId("ivTitleBtnRigh"));
		webview = (WebView) findViewById(res.getViewId("content"));

		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				this).build();
		imageLoader = ImageLoader.getInstance();
		imageLoader.init(config);

		// The "load" drawable is shown while loading, on failure and for an empty URI. Loaded
		// images fade in over 300 ms.
		options = new DisplayImageOptions.Builder()
				.showStubImage(res.getDrawableId("load"))
				.showImageOnFail(res.getDrawableId("load"))
				.imageScaleType(ImageScaleType.EXACTLY)
				.showImageForEmptyUri(res.getDrawableId("load"))
				.cacheInMemory(true)// 设置下载的图片是否缓存在内存中
				.cacheOnDisc(true)// 设置下载的图片是否缓存在SD卡中
				.displayer(
						new FadeInBitmapDisplayer(300))
				.imageScaleType(ImageScaleType.EXACTLY)
				.build();// 创建配置过得DisplayImageOption对象
	}

	@Override
	protected void setOnClickListener() {
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		collect_ibt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				addToCollection();
			}
		});
	}

	@Override
	protected void processLogic() {
		// The last argument tags the request, and onFinish compares that tag to pick out the
		// detail answer.
		request = HttpFactory.getListDetails(this, this, "article_show", id,
				modelid, "details");
		request.setDebug(true);
	}

	@Override
	public void onFinish(boolean success, String respond, String threadName) {
		super.onFinish(success, respond, threadName);
		// The superclass handles the answer first. Only successful answers tagged "details" are
		// parsed here; all others are ignored.
		if (success && "details".equals(threadName)) {
			bean = new CommonListDetailsBean();
			try {
				// An answer that is not a JSON object leaves the page as it is and nothing to share;
				// optString yields "" for absent keys.
				JSONObject jo = new JSONObject(respond);
				bean.setTitle(jo.optString("title"));
				bean.setThumb(jo.optString("thumb"));
				bean.setUrl(jo.optString("url"));
				bean.setCommentid(jo.optString("commentid"));
				bean.setCatid(jo.optString("catid"));
				bean.setContent(jo.optString("content"));
				bean.setUrls(jo.optString("urls"));
			} catch (JSONException e) {
				e.printStackTrace();
				bean = null;
				return;
			}
			// Reached only after parsing succeeded, so bean is non-null throughout setdata.
			setdata();
		}
	}

	private void setdata() {
		commentid = bean.getCommentid();
		catid = bean.getCatid();
		img = bean.getThumb();
		title = bean.getTitle();
		title_tv.setText(title);
		// An empty thumb hides the image view. Otherwise the background is cleared and the image
		// is loaded asynchronously, with the stub shown until it arrives.
		if (img != null && !img.equals("")) {
			imgv.setBackgroundDrawable(null);
			imageLoader.displayImage(img, imgv, options);
			imgv.setVisibility(View.VISIBLE);
		} else {
			imgv.setVisibility(View.GONE);
		}
		Log.d(TAG, bean.getContent());
		System.out.println("=====================+++++" + bean.getUrls());
		// An empty "urls" leaves the WebView blank. SINGLE_COLUMN fits the page content to the
		// view width.
		if (!"".equals(bean.getUrls())) {
			webview.loadUrl(bean.getUrls());
			webview.setWebViewClient(new HelloWebViewClient());
			WebSettings webSettings = webview.getSettings();
			webSettings
					.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		}
	}

	/**
	 * Returning true after loading the URL itself keeps every clicked link inside this WebView
	 * instead of passing it to another app.
	 */
	private class HelloWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}
	}

	/**
	 * 
	 * <p>
	 * 功能描述：收藏当前页面
	 * </p>
	 */
	public void addToCollection() {
		AddToCollection atc = AddToCollection.getInstance();
		// The list bean, not the detail bean, is stored, so Collection rows can reopen this
		// screen. The toasts report -1 as already saved, 0 as failure and 1 as added; any other
		// value shows nothing.
		switch (atc.add(CommonDetailsActivity.this, commonListBean)) {
		case -1:
			Toast.makeText(CommonDetailsActivity.this, "您已经收藏过 了",
					Toast.LENGTH_LONG).show();
			break;
		case 0:
			Toast.makeText(CommonDetailsActivity.this, "加入失败",
					Toast.LENGTH_LONG).show();
			break;
		case 1:
			Toast.makeText(CommonDetailsActivity.this, "加入成功",
					Toast.LENGTH_LONG).show();
			break;
		default:
			break;
		}
	}

	/**
	 * 通过一键分享分享当前内容
	 * 
	 * @param silent 是否直接分享而不显示编辑页
	 * @param platform 指定的分享平台，为 null 时显示平台列表
	 */
	private void share(boolean silent, String platform) {
		OnekeyShare oks = new OnekeyShare();
		oks.setNotification(res.getDrawableId("ic_launcher"), Constant.appName);
		// bean is filled only after the "details" response; until then there is nothing to share.
		if (bean == null) {
			return;
		}
		// Built from the setdata title, the list bean's description and the detail URL, with no
		// separator between the last two. Title "A", description "B" and url "u" give "A: Bu --
		// 来自: " followed by the app name.
		oks.setText(title + ": " + commonListBean.getDescription()
				+ bean.getUrl() +" -- 来自: "+Constant.appName);
		oks.setImageUrl(bean.getThumb());
		oks.setSilent(true);
		oks.setShareContentCustomizeCallback(new ShareContentCustomize());
		// The silent argument replaces the earlier setSilent(true), so the caller decides.
		oks.setSilent(silent);
		if (platform != null) {
			oks.setPlatform(platform);
		}
		oks.show(this);
	}

	/**
	 * 
	 * <p>
	 * 功能描述：分享
	 * </p>
	 * 
	 * @param v
	 */
	public void goShare(View v) {
		share(true, null);
	}

	/**
	 * 
	 * <p>
	 * 功能描述：评论
	 * </p>
	 * 
	 * @param v
	 */
	public void goPinglun(View v) {
		// commentid and catid come from setdata. If this runs before the detail answer, they are
		// null and "".
		Intent intent = new Intent(this, CommentAcytivity.class);
		intent.putExtra("commentid", commentid);
		intent.putExtra("catid", catid);
		Log.d(TAG, "catid===" + catid);
		intent.putExtra("id", id);
		startActivity(intent);

	}
}
