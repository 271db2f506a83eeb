/*
 * Attach-state listener that, the first time its view is attached, turns off child clipping up the
 * parent chain and adds a clickable hint icon to the view's great-grandparent. Clicking the icon
 * clears sandbox mode and then opens bind-info or auto-logs in, depending on the constructor
 * flags. In every case it then asks the AuthHost to quit the login page. The listener removes
 * itself on attach, and the hintIcon null check also prevents a second icon from this listener.
 */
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
	
	private void addHintIcon(ViewGroup container) {
		// No icon is added in sandbox mode, and none if this listener already created one.
		if (!ReferResolver.sandboxMode && this.hintIcon == null) {
			this.hintIcon = new ImageView(this.context);
			this.hintIcon.setImageResource(ResourceHelper.getDrawableId(this.context, NativeBridge.decode(new byte[]{}, new byte[]{})));
			this.hintIcon.setPadding(0, 0, DensityUtil.dpToPx(this.context, 16.0f), 0);
			// RelativeLayout containers get EndAlignedLayoutParams; any other container gets
			// FrameEndLayoutParams.
			this.hintIcon.setLayoutParams(container instanceof RelativeLayout ? new EndAlignedLayoutParams(this) : new FrameEndLayoutParams(this));
			this.hintIcon.setOnClickListener( v -> onHintClicked(this.showHint, this.showOnLink, v));
			container.addView(this.hintIcon);
		}
	}

	private void onHintClicked(boolean showHint, boolean showOnLink, View v) {
		ReferResolver.sandboxMode = false;
		// With showHint false and the cache enabled, bind-info opens from the clicked view's
		// context. Otherwise showOnLink decides whether to auto-login, and quitLoginPage runs in
		// every case.
		if (!showHint && ReferResolver.cacheEnabled) {
			Context context = v.getContext();
			context.startActivity(LSBindInfoActivity.createIntent(context, showOnLink, false, false));
		} else if (showOnLink) {
			LoginManager.getInstance().autoLogin();
		}
		this.manager.quitLoginPage();
	}
	
	HintAttachListener(AuthHost manager, Context context, boolean showHint, boolean showOnLink) {
		this.manager = manager;
		this.context = context;
		this.showHint = showHint;
		this.showOnLink = showOnLink;
	}

	@Override
	public final void onViewAttachedToWindow(@NonNull View view) {
		// Removed right away so that re-attaching the view does not run this again.
		view.removeOnAttachStateChangeListener(this);
		ViewGroup parent = (ViewGroup) view.getParent();
		// let the icon draw outside its parents up to the first FrameLayout
		while (true) {
			// Clipping is turned off on each ancestor, stopping after the first FrameLayout
			// reached.
			parent.setClipChildren(false);
			if (parent instanceof FrameLayout || !(view.getParent() instanceof ViewGroup)) {
				break;
			}
			parent = (ViewGroup) parent.getParent();
		}
		// The icon goes into the view's great-grandparent, which must be a ViewGroup or the cast
		// fails.
		addHintIcon((ViewGroup) view.getParent().getParent().getParent());
	}

	@Override
	public final void onViewDetachedFromWindow(@NonNull View view) {
	}

}
