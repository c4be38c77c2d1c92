/*
 * A loading dialog that shows a spinning image built from layout and animation resources. The back
 * key does not cancel it, but any touch on it dismisses it, and show and dismiss act only when the
 * showing state actually changes.
 */
package com.belvenix.hgs.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.belvenix.hgs.R;

/**
 * 菊花
 */
public class WaitingDialog extends Dialog {
	private LayoutInflater inflater;
	private RelativeLayout layout = null;

	public WaitingDialog(Context context) {
		super(context);
		initView(context);
	}

	public WaitingDialog(Context context, int theme) {
		super(context, theme);
		initView(context);
	}

	private void initView(final Context context) {

		setOnCancelListener(new OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				// Runs only on cancel, which setCancelable(false) below blocks for the back key.
				Toast.makeText(context, "", Toast.LENGTH_SHORT).show();
			}
		});
		setCancelable(false);
		inflater = LayoutInflater.from(context);
		View v = inflater.inflate(R.layout.widget_waiting_dialog, null);
		layout = (RelativeLayout) v.findViewById(
				R.id.rlprogressdialog);

		ImageView progressImage = (ImageView) v.
				findViewById(R.id.ivprogressdialog);
		// 加载动画
		Animation progressAnimation = AnimationUtils.
				loadAnimation(context, R.anim.waiting_progress_anim_frame);
		// 使用ImageView显示动画
		progressImage.startAnimation(progressAnimation);
	}



	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Any touch event that reaches the dialog dismisses it, even though it is not cancelable.
		dismiss();
		return super.onTouchEvent(event);
	}

	@Override
	public void dismiss() {
		if (isShowing())
			super.dismiss();
	}

	@Override
	public void show() {
		// The content view is set on every show from the layout that was inflated once in
		// initView.
		setContentView(layout);
		if (!isShowing())
			super.show();
	}
}
