package com.fenterex;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.fenterex.lib.views.activitys.LSBindInfoActivity;
import com.nativebridge.NativeBridge;

final class HintAttachListener implements View.OnAttachStateChangeListener {

	final Context context;
	final boolean showHint;
	final boolean showOnLink;
	final AuthHost manager;
	private ImageView hintIcon;
	
	private void addHintIcon(ViewGroup viewGroup1) {
		if (!ReferResolver.sandboxMode && this.hintIcon == null) {
			this.hintIcon = new ImageView(this.context);
			this.hintIcon.setImageResource(ResourceHelper.getDrawableId(this.context, NativeBridge.decode(new byte[]{}, new byte[]{})));
			this.hintIcon.setPadding(0, 0, DensityUtil.dpToPx(this.context, 16.0f), 0);
			this.hintIcon.setLayoutParams(viewGroup1 instanceof RelativeLayout ? new EndAlignedLayoutParams(this) : new FrameEndLayoutParams(this));
			this.hintIcon.setOnClickListener( view1 -> onHintClicked(this.showHint, this.showOnLink, view1));
			viewGroup1.addView(this.hintIcon);
		}
	}

	private void onHintClicked(boolean showHint, boolean showOnLink, View v) {
		ReferResolver.sandboxMode = false;
		if (!showHint && ReferResolver.cacheEnabled) {
			Context context = v.getContext();
			context.startActivity(LSBindInfoActivity.createIntent(context, showOnLink, false, false));
		} else if (showOnLink) {
			LoginManager.getInstance().autoLogin();
		}
		this.manager.quitLoginPage();
	}
	
	HintAttachListener(AuthHost oneKeyLoginManager1, Context context, boolean showHint, boolean showOnLink) {
		this.manager = oneKeyLoginManager1;
		this.context = context;
		this.showHint = showHint;
		this.showOnLink = showOnLink;
	}

	@Override
	public final void onViewAttachedToWindow(@NonNull View view1) {
		view1.removeOnAttachStateChangeListener(this);
		ViewGroup viewGroup1 = (ViewGroup) view1.getParent();
		// let the icon draw outside its parents up to the first FrameLayout
		while (true) {
			viewGroup1.setClipChildren(false);
			if (viewGroup1 instanceof FrameLayout || !(view1.getParent() instanceof ViewGroup)) {
				break;
			}
			viewGroup1 = (ViewGroup) viewGroup1.getParent();
		}
		addHintIcon((ViewGroup) view1.getParent().getParent().getParent());
	}

	@Override
	public final void onViewDetachedFromWindow(@NonNull View view1) {
	}

}
