/*
 * Plays a queue of view animations one after another on a single view, and hides the view when the
 * queue runs out. addAnimation appends and returns this for chaining, and start takes the head of
 * the queue and calls itself again from its end listener.
 */
package jp.talvolix.android.MakotoReader.util;

import android.view.View;
import android.view.animation.Animation;

import java.util.ArrayList;

import jp.talvolix.android.MakotoReader.layout.AnimationListenerAdapter;

/**
 * アニマーションの連鎖をさせるためのクラス.
 */
public class AnimationOrder {
    private ArrayList<Animation> arrayList = new ArrayList<Animation>();
    private View mView = null;

    /**
     * コンストラクタ
     */
    public AnimationOrder(View view) {
        this.mView = view;
    }
 
    /**
     * アニメーションの挿入
     * 
     * @param animation
     * @return AnimationOrder
     */
    public AnimationOrder addAnimation(Animation animation){
        arrayList.add(animation);
        return this;
    }
 
    /**
     * アニメーションのスタート
     */
    public void start() {
        // An empty queue, whether never filled or used up, sets the view to GONE. The queue is
        // consumed, so a second start after the chain only hides the view.
        if (arrayList.size()==0){
            mView.setVisibility(View.GONE);
        } else {
            final Animation anim = arrayList.get(0);
            arrayList.remove(0);
            // Replaces any listener already set on this animation.
            anim.setAnimationListener(new AnimationListenerAdapter(){
                @Override
                public void onAnimationEnd(Animation animation) {
                    AnimationOrder.this.start();
                }
            });
            mView.startAnimation(anim);
        }
    }
}
