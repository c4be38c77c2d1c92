/*
 * Shares two pieces of state between touch handling and drawing: currentItem and the leftover drag
 * offset. Each move adds to the offset, applyScrollOffset turns every row's worth of it into a
 * setCurrentItem step that fires the change listeners, and onDraw paints the rows around
 * currentItem shifted by what remains. On release the remainder is dropped, so the wheel jumps
 * straight to the current row without animation. setAdapter must come before setCurrentItem, which
 * ignores calls while there are no items.
 */
package com.belvenix.hgs.popwindow;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 竖直滚轮：显示 VISIBLE_ITEMS 项，中间一项为当前项，label 画在当前项右边。
 * 上下拖动时每移动一项的高度，当前项就变一次（回调 OnWheelChangedListener）；
 * 拖动开始和松手时回调 OnWheelScrollListener。cyclic 为 true 时首尾相接。
 */
public class WheelView extends View {
	private static final int VISIBLE_ITEMS = 5;

	private WheelAdapter adapter;
	private int currentItem = 0;
	private boolean cyclic = false;
	private String label;

	private List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
	private List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();

	private Paint itemPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Paint linePaint = new Paint();
	/**
	 * Row height is twice the text size in pixels: 20sp at a scale of 3 gives 60px text and 120px
	 * rows.
	 */
	private int itemHeight;
	private int labelGap;

	/** 拖动中尚未换算成整项的偏移（像素），向下为正 */
	private float scrollOffset = 0;
	private float lastY;
	/**
	 * Set by the first move of a drag, so a tap with no move fires no scroll callbacks.
	 */
	private boolean isScrolling = false;

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20,
				getResources().getDisplayMetrics());
		itemPaint.setTextSize(textSize);
		itemHeight = (int) (textSize * 2);
		labelGap = (int) itemPaint.measureText(" ");
		linePaint.setColor(0xFF999999);
		linePaint.setStrokeWidth(2);
	}

	/** 更换数据，当前项序号不变 */
	public void setAdapter(WheelAdapter adapter) {
		this.adapter = adapter;
		// Layout again because the measured width depends on the adapter's longest item.
		requestLayout();
		invalidate();
	}

	public void setCyclic(boolean cyclic) {
		this.cyclic = cyclic;
		invalidate();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/** 循环时序号取模，不循环时限制在 0..项数-1 */
	public void setCurrentItem(int index) {
		int count = adapter == null ? 0 : adapter.getItemsCount();
		if (count == 0) {
			return;
		}
		if (cyclic) {
			// With 12 items, -1 becomes 11 and 13 becomes 1.
			index = (index % count + count) % count;
		} else {
			index = Math.max(0, Math.min(count - 1, index));
		}
		// Listeners run in the order added, only on a real change, and after currentItem already
		// holds the new value.
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			for (OnWheelChangedListener listener : changingListeners) {
				listener.onChanged(this, old, currentItem);
			}
			invalidate();
		}
	}

	public void setLabel(String label) {
		if (label == null ? this.label != null : !label.equals(this.label)) {
			this.label = label;
			requestLayout();
			invalidate();
		}
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public void addScrollingListener(OnWheelScrollListener listener) {
		scrollingListeners.add(listener);
	}

	/** 第 index 项的文字，没有这一项时为 null */
	private String getItemText(int index) {
		int count = adapter == null ? 0 : adapter.getItemsCount();
		if (count == 0) {
			return null;
		}
		if (cyclic) {
			index = (index % count + count) % count;
		} else if (index < 0 || index >= count) {
			return null;
		}
		return adapter.getItem(index);
	}

	private int getValueWidth() {
		int length = adapter == null ? 0 : adapter.getMaximumLength();
		// Treats every character as wide as the digit 0, times the longest item's length.
		return (int) (itemPaint.measureText("0") * length);
	}

	private int getLabelWidth() {
		return label == null ? 0 : labelGap + (int) itemPaint.measureText(label);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = getPaddingLeft() + getValueWidth() + getLabelWidth() + getPaddingRight();
		int height = getPaddingTop() + itemHeight * VISIBLE_ITEMS + getPaddingBottom();
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float centerY = getHeight() / 2f;
		// 当前项上下的分隔线
		canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, linePaint);
		canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, linePaint);

		float valueLeft = (getWidth() - getValueWidth() - getLabelWidth()) / 2f;
		// Shifts the baseline so the text's vertical middle sits on the given y; ascent is
		// negative, so ascent -56 and descent 14 give 21.
		float textOffset = -(itemPaint.ascent() + itemPaint.descent()) / 2;
		// Three rows each side, seven in all, so rows sliding into the five visible ones during a
		// drag are already drawn.
		int half = VISIBLE_ITEMS / 2 + 1;
		canvas.save();
		canvas.clipRect(0, 0, getWidth(), getHeight());
		for (int i = -half; i <= half; i++) {
			String text = getItemText(currentItem + i);
			if (text == null) {
				continue;
			}
			itemPaint.setColor(i == 0 ? 0xFF222222 : 0xFF999999);
			float x = valueLeft + (getValueWidth() - itemPaint.measureText(text)) / 2;
			canvas.drawText(text, x, centerY + i * itemHeight + scrollOffset + textOffset, itemPaint);
		}
		canvas.restore();
		if (label != null) {
			itemPaint.setColor(0xFF222222);
			// The label stays on the centre row and does not move with the drag.
			canvas.drawText(label, valueLeft + getValueWidth() + labelGap, centerY + textOffset, itemPaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = event.getY();
			if (getParent() != null) {
				// Stops a scrolling parent from taking over the vertical drag.
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			// Returning true on down is needed to receive the later move and up events.
			return true;
		case MotionEvent.ACTION_MOVE:
			if (!isScrolling) {
				isScrolling = true;
				for (OnWheelScrollListener listener : scrollingListeners) {
					listener.onScrollingStarted(this);
				}
			}
			// Dragging down makes the offset positive, which applyScrollOffset turns into earlier
			// items.
			scrollOffset += event.getY() - lastY;
			lastY = event.getY();
			applyScrollOffset();
			invalidate();
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (isScrolling) {
				isScrolling = false;
				scrollOffset = 0;
				invalidate();
				for (OnWheelScrollListener listener : scrollingListeners) {
					listener.onScrollingFinished(this);
				}
			}
			return true;
		}
		return super.onTouchEvent(event);
	}

	/** 偏移超过半项时换到相邻项；不循环时到头就停住 */
	private void applyScrollOffset() {
		int count = adapter == null ? 0 : adapter.getItemsCount();
		// With 120px rows the threshold is 60: an offset of 250 steps back twice and leaves 10,
		// each step firing the listeners once; at item 0 without cyclic, 130 is held at 60
		// instead.
		float halfItem = itemHeight / 2f;
		while (scrollOffset > halfItem) {
			if (!cyclic && currentItem <= 0) {
				scrollOffset = halfItem;
				break;
			}
			scrollOffset -= itemHeight;
			setCurrentItem(currentItem - 1);
		}
		while (scrollOffset < -halfItem) {
			if (!cyclic && currentItem >= count - 1) {
				scrollOffset = -halfItem;
				break;
			}
			scrollOffset += itemHeight;
			setCurrentItem(currentItem + 1);
		}
	}
}
