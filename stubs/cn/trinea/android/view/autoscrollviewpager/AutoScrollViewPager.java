/*
 * Small replacement for the trinea AutoScrollViewPager (not its code): a ViewPager that turns to
 * the next page every interval while auto scroll is on, and pauses while touched.
 */
package cn.trinea.android.view.autoscrollviewpager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * setScrollDurationFactor and setSlideBorderMode do nothing here. In trinea's pager they scale the
 * page-turn speed and make a swipe past the first or last page cycle or pass to the parent.
 */
public class AutoScrollViewPager extends ViewPager
{
	private long mInterval = 1500;
	private boolean mCycle = true;
	private boolean mStopScrollWhenTouch = true;
	private boolean mBorderAnimation = true;
	private boolean mAutoScroll = false;
	private boolean mStoppedByTouch = false;
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final Runnable mScrollTask = new Runnable()
	{
		@Override
		public void run()
		{
			scrollOnce();
			mHandler.postDelayed(this, mInterval);
		}
	};

	public AutoScrollViewPager(Context context)
	{
		super(context);
	}

	public AutoScrollViewPager(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public void startAutoScroll()
	{
		mAutoScroll = true;
		mHandler.removeCallbacks(mScrollTask);
		mHandler.postDelayed(mScrollTask, mInterval);
	}

	public void stopAutoScroll()
	{
		mAutoScroll = false;
		mHandler.removeCallbacks(mScrollTask);
	}

	/**
	 * 翻到下一页；到最后一页时，循环则回到第一页
	 */
	private void scrollOnce()
	{
		PagerAdapter adapter = getAdapter();
		int count = adapter == null ? 0 : adapter.getCount();
		if (count <= 1)
			return;
		int next = getCurrentItem() + 1;
		if (next < count)
			setCurrentItem(next, true);
		else if (mCycle)
			setCurrentItem(0, mBorderAnimation);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev)
	{
		if (mStopScrollWhenTouch)
		{
			int action = ev.getActionMasked();
			if (action == MotionEvent.ACTION_DOWN && mAutoScroll)
			{
				mStoppedByTouch = true;
				stopAutoScroll();
			}
			else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && mStoppedByTouch)
			{
				mStoppedByTouch = false;
				startAutoScroll();
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	public void setInterval(long interval)
	{
		mInterval = interval;
	}

	public void setCycle(boolean cycle)
	{
		mCycle = cycle;
	}

	public void setStopScrollWhenTouch(boolean stopScrollWhenTouch)
	{
		mStopScrollWhenTouch = stopScrollWhenTouch;
	}

	/**
	 * 回到第一页时是否带滚动动画
	 */
	public void setBorderAnimation(boolean borderAnimation)
	{
		mBorderAnimation = borderAnimation;
	}

	/**
	 * 翻页使用 ViewPager 自身的滚动速度，此值不使用
	 */
	public void setScrollDurationFactor(double factor)
	{
	}

	/**
	 * 在首尾页手动滑动时保持 ViewPager 自身的行为，此值不使用
	 */
	public void setSlideBorderMode(int mode)
	{
	}
}
