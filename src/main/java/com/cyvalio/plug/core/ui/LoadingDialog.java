/*
 * Builds and shows a modal dialog whose only content is a 40 dp image that spins without end, and
 * returns it so the caller can close it later with dismissLoading.
 */
package com.cyvalio.plug.core.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cyvalio.plug.core.resource.ResourceUtil;
import com.cyvalio.plug.core.util2.SizeUtil;

/**
 * loading dialog
 *
 */
public class LoadingDialog {

    public static Dialog showLoading(Context context) {

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // The layout spans the full width, so the image can centre horizontally in it.
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        LinearLayout layout = new LinearLayout(context);
        layout.setLayoutParams(layoutParams);
        layout.setOrientation(LinearLayout.VERTICAL);
        //set show image
        LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(SizeUtil.dp2px(context,40.0F), SizeUtil.dp2px(context,40.0F)));
        imageParams.gravity = Gravity.CENTER_HORIZONTAL;
        ImageView imageView = new ImageView(context);
        // A fixed 40 dp square, converted to pixels by SizeUtil, so its size follows screen
        // density.
        imageView.setLayoutParams(imageParams);
        // The drawable is looked up by name at run time through ResourceUtil.
        imageView.setBackgroundResource(ResourceUtil.getDrawable(context, "mqaw_waiting_1"));
        imageView.setContentDescription("img");
        layout.addView(imageView);

        // 0.5/0.5 relative to itself rotates the image about its own centre.
        RotateAnimation rotateAnimation = new RotateAnimation(0.0F,360.0F,Animation.RELATIVE_TO_SELF,0.5F,Animation.RELATIVE_TO_SELF,0.5F);
        // The image spins until the view goes away.
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setStartOffset(-1);
        // With the linear interpolator set next, each full 360-degree turn takes 1500 ms at a
        // constant speed.
        rotateAnimation.setDuration(1500);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setFillAfter(true);
        imageView.startAnimation(rotateAnimation);

        Dialog loadingDialog = new Dialog(context);
        loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        //set window background
        Window window = loadingDialog.getWindow();
        // Only the spinning image shows.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Neither the back key nor a touch outside closes it; only dismissLoading or a direct
        // dismiss does.
        loadingDialog.setCancelable(false);
        // Shown here, so callers receive a dialog that is already on screen.
        loadingDialog.show();
        return loadingDialog;
    }

    public static void dismissLoading(Dialog loadingDialog) {
        // Accepts null and an already closed dialog, so a second call, or a call with no dialog,
        // does nothing.
        if (loadingDialog != null && loadingDialog.isShowing()) loadingDialog.dismiss();
    }

}
