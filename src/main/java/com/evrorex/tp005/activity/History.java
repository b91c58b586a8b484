/*
 * Shows the browsed CommonListBean entries kept in the application store under "collectlist1" as a
 * Base64 string of a Java-serialized list. processLogic decodes it with string2List and binds the
 * list to the ListView, and a tap opens CommonDetailsActivity with the bean as "news". clearAll
 * writes back an encoded empty list made by list2String. initView needs res from setContentView,
 * so that call has to come first.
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

public class History extends BaseActivity {
	private ListView lv;
	/**
	 * Decoded history list; null when nothing is stored or decoding throws, which makes clearAll a
	 * no-op.
	 */
	private List<CommonListBean> mCollectList;
	private ListViewAdapter mAdapter;
	
	private MCResource res;

	@Override
	protected void setContentView() {
		res = MCResource.getInstance(this);
		this.setContentView(res.getLayoutId("activity_history"));
	}

	@Override
	protected void initView() {
		lv =(ListView)findViewById(res.getViewId("lv"));
		
	}

	@Override
	protected void setOnClickListener() {
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Positions match list indexes because the adapter wraps this same list.
				CommonListBean cNews =mCollectList.get(position);
				Intent intent = new Intent(History.this, CommonDetailsActivity.class);
				intent.putExtra("news", cNews);
				startActivity(intent);
			}
		});
	}

	@Override
	protected void processLogic() {
		// An absent value and an empty decoded list both show the "nothing browsed yet" toast. A
		// decoding exception is only printed, leaving no rows and no toast.
		if (IApplication.getInstance().getStrValue("collectlist1") != null) {
			try {
				mCollectList = string2List(IApplication.getInstance().getStrValue("collectlist1"));
				if (mCollectList.size() > 0) {
					mAdapter = new ListViewAdapter(mCollectList, this);
					lv.setAdapter(mAdapter);
					mAdapter.notifyDataSetChanged();
				}else{
					alertToast("还没有浏览过任何商品!");
				}
			} catch (StreamCorruptedException e) {
				e.printStackTrace();
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}else{
			alertToast("还没有浏览过任何商品!");
		}
	}

	public void goBack(View v) {
		finish();
	}

	public void clearAll(View v) {
		// Runs only after a non-empty history was loaded. It stores an encoded empty ArrayList
		// rather than dropping the key, so the next load decodes size 0. A null-backed adapter
		// clears the rows on screen.
		if (mCollectList != null && mCollectList.size() >= 1) {
			try {
				IApplication.getInstance().saveValue("collectlist1",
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
			throws IOException {// 把浏览过的商品转换为String 类型 存入本地
		// Every element must be Serializable. The list is serialized to memory, then the bytes are
		// Base64-encoded into a string for the store.
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		ObjectOutputStream oos = new ObjectOutputStream(baos);
		oos.writeObject(arrayList);
		// Base64.DEFAULT wraps lines. It must match the flag used in string2List.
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
		// A null str throws NullPointerException. Base64 output is ASCII, so getBytes yields the
		// same bytes under any default charset.
		byte[] mByte = Base64.decode(str.getBytes(), Base64.DEFAULT);
		ByteArrayInputStream bais = new ByteArrayInputStream(mByte);
		ObjectInputStream ois = new ObjectInputStream(bais);
		// The cast only checks for a List; a non-List object throws ClassCastException, and
		// element types are not checked until the elements are used.
		@SuppressWarnings("unchecked")
		List<CommonListBean> stringList = (List<CommonListBean>) ois
				.readObject();
		return stringList;
	}
}
