/*
 * Shows the saved CommonListBean entries kept in the application store under "collectlist" as a
 * Base64 string of a Java-serialized list. processLogic decodes that string with string2List and
 * binds the list to the ListView. Tapping a row opens CommonDetailsActivity with the bean as extra
 * "news". clearAll overwrites the stored value with an encoded empty list made by list2String.
 * initView reads res, which setContentView assigns, so setContentView has to run first.
 */
package com.evrorex.tp005.activity;

import android.content.Intent;
import android.util.Base64;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.evrorex.tp005.BaseActivity;
import com.evrorex.tp005.IApplication;
import com.evrorex.tp005.MCResource;
import com.evrorex.tp005.adapter.ListViewAdapter;
import com.evrorex.tp005.bean.CommonListBean;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.util.ArrayList;
import java.util.List;

public class Collection extends BaseActivity {

	private ListView lv;
	/**
	 * Decoded saved list; stays null when nothing is stored or decoding throws, and clearAll then
	 * does nothing.
	 */
	private List<CommonListBean> mCollectList;
	private ListViewAdapter mAdapter;
	
	private MCResource res;

	@Override
	protected void setContentView() {
		res = MCResource.getInstance(this);
		this.setContentView(res.getLayoutId("activity_collection"));
	}

	@Override
	protected void initView() {
		lv  =(ListView)findViewById(res.getViewId("lv"));
	}

	@Override
	protected void setOnClickListener() {
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The row position indexes mCollectList directly because the adapter was built
				// from this same list.
				CommonListBean bean = mCollectList.get(position);
				Intent intent = new Intent(Collection.this, CommonDetailsActivity.class);
				intent.putExtra("news", bean);
				startActivity(intent);
			}
		});
	}

	@Override
	protected void processLogic() {
		// A missing value and a decoded empty list both end in the same "no favourites yet" toast.
		// A decoding exception only prints its trace, so the list stays blank with no toast.
		if (IApplication.getInstance().getStrValue("collectlist") != null) {
			try {
				mCollectList = string2List(IApplication.getInstance()
						.getStrValue("collectlist"));
				if (mCollectList.size() > 0) {
					mAdapter = new ListViewAdapter(mCollectList, this);
					lv.setAdapter(mAdapter);
					mAdapter.notifyDataSetChanged();
				}else{
					alertToast("暂时没有收藏");
				}
			} catch (StreamCorruptedException e) {
				e.printStackTrace();
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}else{
			alertToast("暂时没有收藏");
		}
	}

	public void goBack(View v) {
		finish();
	}

	public void clearAll(View v) {
		// Only acts once a non-empty list was loaded. The key is kept and set to an encoded empty
		// ArrayList, so a later processLogic decodes size 0 and shows the empty toast. The adapter
		// built with null empties the visible list.
		if (mCollectList != null && mCollectList.size() >= 1) {
			try {
				IApplication.getInstance().saveValue("collectlist",
						list2String(new ArrayList<CommonListBean>()));
				mAdapter = new ListViewAdapter(null, this);
				lv.setAdapter(mAdapter);
			} catch (IOException e) {
				alertToast("清空失败");
				e.printStackTrace();
			}
		}
	}

	/**
	 * 
	 * <p>
	 * 功能描述：ArrayList转String
	 * </p>
	 * 
	 * @param arrayList 要序列化的列表
	 * @return Base64 编码后的字符串
	 * @throws IOException
	 */
	public static String list2String(ArrayList<CommonListBean> arrayList)
			throws IOException {// 把收藏的商品转换为String 类型 存入本地
		// Every element must be Serializable for writeObject to succeed. The whole list is written
		// to memory and the bytes are turned into Base64 text, which fits the string-only store.
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		ObjectOutputStream oos = new ObjectOutputStream(baos);
		oos.writeObject(arrayList);
		// Base64.DEFAULT wraps lines with newlines. string2List decodes with the
		// same flag, so both sides must keep matching.
		String listString = new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT));
		oos.close();
		return listString;
	}

	/**
	 * 
	 * <p>
	 * 功能描述：String转ArrayList
	 * </p>
	 * 
	 * @param str Base64 编码的序列化列表
	 * @return 反序列化得到的列表
	 * @throws StreamCorruptedException
	 * @throws IOException
	 * @throws ClassNotFoundException
	 */
	@SuppressWarnings("unchecked")
	public static List<CommonListBean> string2List(String str)
			throws StreamCorruptedException, IOException,
			ClassNotFoundException {
		// Base64 text is ASCII, so the default charset of getBytes does not change the bytes. A
		// null str throws NullPointerException here.
		byte[] mByte = Base64.decode(str.getBytes(), Base64.DEFAULT);
		ByteArrayInputStream bais = new ByteArrayInputStream(mByte);
		ObjectInputStream ois = new ObjectInputStream(bais);
		// The cast checks only that the object is a List; a non-List object throws
		// ClassCastException, while element types are not checked until the elements are used.
		@SuppressWarnings("unchecked")
		List<CommonListBean> stringList = (List<CommonListBean>) ois
				.readObject();
		return stringList;
	}
}
