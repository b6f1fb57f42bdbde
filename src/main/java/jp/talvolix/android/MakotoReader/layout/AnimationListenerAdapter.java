/*
 * Gives all three AnimationListener callbacks empty bodies, so a subclass overrides only the ones
 * it needs.
 */
package jp.talvolix.android.MakotoReader.layout;

import android.view.animation.Animation;

/**
 * 必要なコールバックだけを上書きするためのAnimationListener.
 */
public class AnimationListenerAdapter implements Animation.AnimationListener {

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
