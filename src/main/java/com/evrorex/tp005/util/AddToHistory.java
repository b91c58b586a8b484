package com.evrorex.tp005.util;

import android.content.Context;
import android.util.Base64;

import com.evrorex.tp005.IApplication;
import com.evrorex.tp005.bean.CommonListBean;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.util.ArrayList;
import java.util.List;

/**
 * 添加收藏
 *
 */
public class AddToHistory {

	/**
	 * Cached list of collected items; it is reloaded from the string stored under key on every
	 * single-item add, and starts empty.
	 */
	private List<CommonListBean> mCollectList = new ArrayList<CommonListBean>();
	private static AddToHistory instance;
	/** The preference key that the list is stored under. */
	private final String key;

	// 构造函数
	private AddToHistory() {
		this("collectlist1");
	}

	protected AddToHistory(String key) {
		this.key = key;
	}

	/**
	 * Lazy singleton with no synchronization, so two threads calling this at the same moment can
	 * each create an instance.
	 */
	public static AddToHistory getInstance() {
		if (instance == null) {
			instance = new AddToHistory();
		}
		return instance;
	}

	/**
	 * 收藏的条目
	 * 
	 * @param context
	 * @param CBean
	 */
	public int add(Context context, CommonListBean CBean) {
		// 返回1成功，返回0失败，返回-1代表已收藏
		// 获得内存缓存的收藏列表集合
		try {
			// When the stored string is absent, the list starts empty; a decode failure is only
			// printed and leaves the previous list in place.
			if (IApplication.getInstance().getStrValue(key) != null) {
				mCollectList = string2List(IApplication.getInstance()
						.getStrValue(key));
			} else {
				mCollectList = new ArrayList<CommonListBean>();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Duplicates are detected by id equality, so CBean and every stored item need a non-null
		// id.
		if (mCollectList.size() > 0) {// 缓存集合里已存在这些集合
			// 判断是否存在
			for (int i = 0; i < mCollectList.size(); i++) {
				if (mCollectList.get(i).getId().equals(CBean.getId())) {
					return -1;// 存在
				}
			}
			return collectData(CBean);

		} else {// 集合里面还没有这个类
			return collectData(CBean);
		}
	}

	/**
	 * 收藏合集
	 * 
	 */
	public boolean add(List<CommonListBean> list) {
		// Accepts any list and always returns true without storing anything.
		return true;
	}

	/**
	 * 将集合序列化为Base64字符串
	 * 
	 * @throws IOException
	 */
	public static String list2String(List<CommonListBean> list)
			throws IOException {
		// 实例化一个ByteArrayOutputStream对象，用来装载序列化后的字节。
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// 然后将得到的字符数据装载到ObjectOutputStream
		ObjectOutputStream oos = new ObjectOutputStream(baos);
		// writeObject 方法负责写入特定类的对象的状态，以便相应的 readObject 方法可以还原它
		oos.writeObject(list);
		// 最后，用Base64.encode将字节文件转换成Base64编码保存在String中
		/*
		 * DEFAULT = 0; // 使用默认方法 URL_SAFE = 1; // 使用url安全方法 NO_WRAP = 2; //
		 * 不添加换行符 NO_PADDING = 4; // 不填充
		 */
		String listString = new String(Base64
				.encode(baos.toByteArray(), Base64.DEFAULT));
		// 关闭object output stream
		oos.close();
		// 获得封装了list的String
		return listString;
	}

	/**
	 * 将Base64字符串还原为集合
	 * 
	 * @throws ClassNotFoundException
	 * @throws IOException
	 * @throws StreamCorruptedException
	 */
	public static List<CommonListBean> string2List(String str)
			throws StreamCorruptedException, IOException,
			ClassNotFoundException {
		// 对Base64格式的字符串进行解码
		byte[] mByte = Base64.decode(str.getBytes(),
				Base64.DEFAULT);
		// 一样，ByteArrayInputStream实现了 InputStream
		ByteArrayInputStream bais = new ByteArrayInputStream(mByte);
		// ObjectInputStream用来装载 ByteArrayInputStream
		ObjectInputStream ois = new ObjectInputStream(bais);
		// 读取对象，readObject 从 ObjectInputStream 读取对象。应该使用 writeObject
		// 方法将它们写入 OutputStream
		@SuppressWarnings("unchecked")
		List<CommonListBean> stringList = (List<CommonListBean>) ois
				.readObject();
		return stringList;
	}

	/**
	 * 收藏内容发生在本地缓存里面
	 * 
	 * @param CBean
	 */
	private int collectData(CommonListBean CBean) {
		// 将数据添加到缓存集合里面
		mCollectList.add(CBean);
		// 1 means saved, 0 means serialization failed; -1 (already collected) is returned by add
		// instead.
		int i;
		try {
			// 添加
			IApplication.getInstance().saveValue(key,
					list2String(mCollectList));
			i = 1;
		} catch (IOException e) {
			// 出现异常,删除集合里刚刚添加的记录
			mCollectList.remove(CBean);
			e.printStackTrace();
			i = 0;
		}
		return i;
	}
}
