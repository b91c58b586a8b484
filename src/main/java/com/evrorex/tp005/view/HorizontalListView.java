/*
 * Horizontally scrolling row of adapter views. Every layout pass removes all children, asks the
 * adapter for a new view per position, measures each at the full inner height, works out how far
 * the row can scroll and places the views shifted left by mOffsetX. Touch drags change mOffsetX
 * and request a new layout, and adapter data changes request one through the observer.
 */
package com.evrorex.tp005.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;

public class HorizontalListView extends AdapterView<ListAdapter> {

	private ListAdapter mAdapter;
	private int mOffsetX = 0;
	/**
	 * Largest allowed offset; 0 when all items fit.
	 */
	private int mMaxX = 0;
	private float mLastX;
	private int mTouchSlop;

	private DataSetObserver mDataObserver = new DataSetObserver() {

		@Override
		public void onChanged() {
			requestLayout();
			invalidate();
		}

		@Override
		public void onInvalidated() {
			requestLayout();
			invalidate();
		}
	};

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Movement below this distance is left to the children, so taps still reach each item's
		// click listener.
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	public ListAdapter getAdapter() {
		return mAdapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (mAdapter != null) {
			// The old adapter loses the observer so its later changes no longer relayout this
			// view, and the offset resets to the start for the new data.
			mAdapter.unregisterDataSetObserver(mDataObserver);
		}
		mAdapter = adapter;
		if (mAdapter != null) {
			mAdapter.registerDataSetObserver(mDataObserver);
		}
		mOffsetX = 0;
		requestLayout();
		invalidate();
	}

	@Override
	public View getSelectedView() {
		return null;
	}

	@Override
	public void setSelection(int position) {
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		// Without an exact height, the height is the tallest item plus vertical padding, capped by
		// the given size under AT_MOST; for example items of 40 and 48 pixels with 4 pixels of
		// padding on each side give 56.
		if (heightMode != MeasureSpec.EXACTLY) {
			int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
			int tallest = 0;
			if (mAdapter != null) {
				for (int i = 0; i < mAdapter.getCount(); i++) {
					View child = mAdapter.getView(i, null, this);
					child.measure(unspecified, unspecified);
					tallest = Math.max(tallest, child.getMeasuredHeight());
				}
			}
			tallest += getPaddingTop() + getPaddingBottom();
			if (heightMode == MeasureSpec.AT_MOST) {
				height = Math.min(tallest, height);
			} else {
				height = tallest;
			}
		}
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		removeAllViewsInLayout();
		if (mAdapter == null) {
			return;
		}
		int childHeight = bottom - top - getPaddingTop() - getPaddingBottom();
		int widthSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		int heightSpec = MeasureSpec.makeMeasureSpec(Math.max(childHeight, 0),
				MeasureSpec.EXACTLY);
		int totalWidth = 0;
		for (int i = 0; i < mAdapter.getCount(); i++) {
			final View child = mAdapter.getView(i, null, this);
			final int position = i;
			ViewGroup.LayoutParams params = child.getLayoutParams();
			if (params == null) {
				params = new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.MATCH_PARENT);
			}
			addViewInLayout(child, -1, params, true);
			child.measure(widthSpec, heightSpec);
			totalWidth += child.getMeasuredWidth();
			child.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Each child's listener passes its own position to performItemClick, which
					// calls the OnItemClickListener set on this view.
					performItemClick(child, position, mAdapter.getItemId(position));
				}
			});
		}
		int visibleWidth = right - left - getPaddingLeft() - getPaddingRight();
		// For example 500 pixels of items in a 300-pixel space give mMaxX 200, and the offset is
		// then clamped into 0 to 200, which also pulls it back when the data shrinks.
		mMaxX = Math.max(0, totalWidth - visibleWidth);
		mOffsetX = Math.max(0, Math.min(mOffsetX, mMaxX));
		int x = getPaddingLeft() - mOffsetX;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			int w = child.getMeasuredWidth();
			child.layout(x, getPaddingTop(), x + w,
					getPaddingTop() + child.getMeasuredHeight());
			x += w;
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastX = ev.getX();
			break;
		case MotionEvent.ACTION_MOVE:
			// Once a move passes the touch slop the gesture is taken from the children, and mLastX
			// is reset so scrolling starts from here without a jump.
			if (Math.abs(ev.getX() - mLastX) > mTouchSlop) {
				mLastX = ev.getX();
				return true;
			}
			break;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastX = ev.getX();
			break;
		case MotionEvent.ACTION_MOVE:
			float x = ev.getX();
			// Dragging the finger left by 30 pixels gives x - mLastX = -30, which raises the
			// offset by 30 and moves the items left.
			mOffsetX -= (int) (x - mLastX);
			mOffsetX = Math.max(0, Math.min(mOffsetX, mMaxX));
			mLastX = x;
			requestLayout();
			break;
		}
		// Returning true keeps the move events coming after ACTION_DOWN.
		return true;
	}
}
