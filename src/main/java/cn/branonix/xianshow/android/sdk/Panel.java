package cn.branonix.xianshow.android.sdk;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.ScaleAnimation;
import android.widget.LinearLayout;

import cn.branonix.xianshow.android.activity.R;

/**
 * A sliding panel: the handle child stays, the content child opens and closes. The position
 * attribute (top, bottom, left, right) tells on which side of the handle the content lies.
 */
public class Panel extends LinearLayout {

	public interface OnPanelListener {
		void onPanelClosed(Panel panel);

		void onPanelOpened(Panel panel);
	}

	private static final int TOP = 0;
	private static final int LEFT = 2;
	private static final int DURATION = 500;

	private final int position;
	private final int handleId;
	private final int contentId;
	private View content = null;
	private boolean opened = false;
	private OnPanelListener panelListener = null;
	private Interpolator interpolator = null;

	public Panel(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Panel);
		position = a.getInt(R.styleable.Panel_position, TOP);
		handleId = a.getResourceId(R.styleable.Panel_handle, 0);
		contentId = a.getResourceId(R.styleable.Panel_content, 0);
		a.recycle();
		setOrientation(position < LEFT ? VERTICAL : HORIZONTAL);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		content = findViewById(contentId);
		opened = content.getVisibility() == VISIBLE;
		findViewById(handleId).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				setOpen(!opened, true);
			}
		});
	}

	public void setOnPanelListener(OnPanelListener listener) {
		panelListener = listener;
	}

	public void setInterpolator(Interpolator i) {
		interpolator = i;
	}

	/**
	 * Shows or hides the content, scaled in or out from the handle's side when animate is set.
	 * Nothing happens when the panel is already in that state. A closing content hides when its
	 * animation ends.
	 */
	public void setOpen(boolean open, boolean animate) {
		if (open == opened) {
			return;
		}
		opened = open;
		if (open || !animate) {
			content.setVisibility(open ? VISIBLE : GONE);
		}
		if (animate) {
			float from = open ? 0f : 1f;
			float to = open ? 1f : 0f;
			boolean vertical = position < LEFT;
			float pivot = (position == TOP || position == LEFT) ? 1f : 0f;
			Animation animation = new ScaleAnimation(vertical ? 1f : from,
					vertical ? 1f : to, vertical ? from : 1f, vertical ? to : 1f,
					Animation.RELATIVE_TO_SELF, pivot, Animation.RELATIVE_TO_SELF, pivot);
			animation.setDuration(DURATION);
			if (interpolator != null) {
				animation.setInterpolator(interpolator);
			}
			animation.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation a) {
				}

				@Override
				public void onAnimationRepeat(Animation a) {
				}

				@Override
				public void onAnimationEnd(Animation a) {
					content.setVisibility(opened ? VISIBLE : GONE);
				}
			});
			content.startAnimation(animation);
		}
		if (panelListener != null) {
			if (open) {
				panelListener.onPanelOpened(this);
			} else {
				panelListener.onPanelClosed(this);
			}
		}
	}
}
