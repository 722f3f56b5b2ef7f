/*
 * Plays a circular reveal on a panel view, with a staggered scale animation on three of its item
 * rows, and a reverse reveal to hide the panel again. show and hide use the platform
 * ViewAnimationUtils reveal on Lollipop and newer and the io.codetail support animator below it,
 * each lasting 400 ms. show recomputes the reveal centre and radius into fields, and hide reuses
 * them, so hide shrinks toward the same point that show grew from. An AtomicBoolean makes show a
 * no-op while set: the reveal's start sets it, and the end of the third item's animation or of the
 * hide reveal clears it.
 */
package com.telnonix.android.chat;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import com.telnonix.android.R;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class AttachmentView {
    private Context mcontext;
    private View mrevealView;
    private List<LinearLayout> mItems;
    /**
     * Each listener is replaced on every accepted show or hide call; either may be null, and it is
     * then skipped.
     */
    private AniminationShowListener maniminationShowListener;
    private AniminationHideListener maniminationHideListener;
    /**
     * Reveal centre and radius in pixels: x is the sum of the view's left and right edges, y is
     * its top edge, and the radius is the larger of width and height. For a view from left 0 to
     * right 720 that is 400 tall, cx is 720 and radius is 720.
     */
    private int cx;
    private int cy;
    private int radius;
    /**
     * True from the start of a show reveal until the items finish or a hide completes; show
     * returns at once while it is true.
     */
    private AtomicBoolean globalAniminationStart = new AtomicBoolean(false);

    public AttachmentView(Context context,View revealView,List<LinearLayout> items) {
        mrevealView=revealView;
        mItems=items;
        mcontext = context;

        // Views report zero bounds before layout, so these may all be 0 here; show recomputes
        // them, so these values matter only if hide runs before any show.
        cx = (revealView.getLeft() + revealView.getRight());
        cy = revealView.getTop();

        radius = Math.max(revealView.getWidth(), revealView.getHeight());
    }
    /**
     * Grows the reveal from radius 0 to the full radius and starts the item animations alongside
     * it. If an animation is still marked running, it does nothing and keeps the previous
     * listener.
     */
    public void show(AniminationShowListener listener)
    {
        if(!globalAniminationStart.get()) {
            maniminationShowListener = listener;
            cx = (mrevealView.getLeft() + mrevealView.getRight());
            cy = mrevealView.getTop();

            radius = Math.max(mrevealView.getWidth(), mrevealView.getHeight());
            mrevealView.setVisibility(View.VISIBLE);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                io.codetail.animation.SupportAnimator animator =
                        io.codetail.animation.ViewAnimationUtils.createCircularReveal(mrevealView, cx, cy, 0, radius);
                animator.setInterpolator(new AccelerateDecelerateInterpolator());
                animator.setDuration(400);
                animator.addListener(new io.codetail.animation.SupportAnimator.AnimatorListener() {
                    @Override
                    public void onAnimationStart() {
                       globalAniminationStart.set(true);
                    }

                    @Override
                    public void onAnimationEnd() {

                    }

                    @Override
                    public void onAnimationCancel() {

                    }

                    @Override
                    public void onAnimationRepeat() {

                    }
                });
                animator.start();
            } else {
                Animator anim =
                        android.view.ViewAnimationUtils.createCircularReveal(mrevealView, cx, cy, 0, radius);
                anim.setInterpolator(new AccelerateDecelerateInterpolator());
                anim.setDuration(400);
                anim.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                       globalAniminationStart.set(true);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                anim.start();

            }
            // Starts at the same time as the reveal, so the item offsets of 100 to 300 ms fall
            // inside the 400 ms reveal.
            animinateItems();
        }

    }
    /**
     * Shrinks the reveal from the stored radius to 0, then makes the view invisible and calls the
     * listener. It does not read the running flag, so it can start while a show is still
     * animating.
     */
    public void hide(AniminationHideListener listener)
    {

        maniminationHideListener=listener;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            io.codetail.animation.SupportAnimator animator_reverse = io.codetail.animation.ViewAnimationUtils.createCircularReveal(mrevealView, cx, cy, radius, 0);
            animator_reverse.setDuration(400);
            animator_reverse.addListener(new io.codetail.animation.SupportAnimator.AnimatorListener() {
                @Override
                public void onAnimationStart() {

                }

                @Override
                public void onAnimationEnd() {
                    // INVISIBLE keeps the view's layout space, so its bounds stay valid for the
                    // next show.
                    mrevealView.setVisibility(View.INVISIBLE);
                    globalAniminationStart.set(false);
                    if(maniminationHideListener!=null)
                        maniminationHideListener.isFinish();
                }

                @Override
                public void onAnimationCancel() {

                }

                @Override
                public void onAnimationRepeat() {

                }
            });
            animator_reverse.start();
        } else {
            Animator anim = android.view.ViewAnimationUtils.createCircularReveal(mrevealView, cx, cy, radius, 0);
            anim.setDuration(400);
            anim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    mrevealView.setVisibility(View.INVISIBLE);
                    globalAniminationStart.set(false);
                    if(maniminationHideListener!=null)
                        maniminationHideListener.isFinish();
                }
            });
            anim.start();


        }
    }


    /**
     * Starts fab_scale_down on the first three items with start offsets of 100, 200 and 300 ms, so
     * they appear one after another. The list needs at least three items, or get throws
     * IndexOutOfBoundsException; any items after the third are not animated. Only the third
     * animation clears the running flag and notifies the show listener.
     */
    public void animinateItems() {
        int delay = 100;
        int startoffset = 100;
        LinearLayout view = mItems.get(0);
        Animation anim = AnimationUtils.loadAnimation(mcontext, R.anim.fab_scale_down);
        anim.setStartOffset(startoffset);
        view.startAnimation(anim);
        startoffset += delay;

        LinearLayout view1 = mItems.get(1);
        Animation anim1 = AnimationUtils.loadAnimation(mcontext, R.anim.fab_scale_down);
        anim1.setStartOffset(startoffset);
        view1.startAnimation(anim1);
        startoffset += delay;

        LinearLayout view2 = mItems.get(2);
        Animation anim2 = AnimationUtils.loadAnimation(mcontext, R.anim.fab_scale_down);
        anim2.setStartOffset(startoffset);
        anim2.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                globalAniminationStart.set(false);
                if(maniminationShowListener!=null)
                    maniminationShowListener.isFinish();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        view2.startAnimation(anim2);

    }

    /**
     * Called when the last item animation of a show ends.
     */
    public interface AniminationShowListener
    {
        public void  isFinish();
    }
    /**
     * Called when the hide reveal ends and the view is invisible.
     */
    public interface AniminationHideListener
    {
        public void  isFinish();
    }
}
