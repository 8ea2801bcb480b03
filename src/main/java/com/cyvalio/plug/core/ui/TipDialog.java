/*
 * Modal message dialog with two buttons, styled and laid out from resources looked up by name. By
 * default both buttons cancel it, and the getters let a caller attach its own click handlers.
 */
package com.cyvalio.plug.core.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cyvalio.plug.core.resource.ResourceUtil;

public class TipDialog extends Dialog{

	public TextView messageView;//message view
	public TextView cancelButton;//cancel btn
	public TextView ensureButton;//commit btn
	public View contentView;//view

	/**
	 * construct
	 */
	public TipDialog(Context context, String message) {
		super(context, ResourceUtil.getStyle(context, "mqaw_notice_dialog"));
		
		// Outside touches and the back key are blocked, so only the buttons close it.
		this.setCanceledOnTouchOutside(false);
		this.setCancelable(false);
		
		//get content view
		contentView = LayoutInflater.from(context).inflate(ResourceUtil.getLayout(context, "mqaw_dialog_tip"), null);
		this.setContentView(contentView);
		
		//get view
		messageView = (TextView) this.findViewById(ResourceUtil.getId(context, "mqaw_dialog_tip_message"));
		messageView.setText(message);
		cancelButton = (TextView) this.findViewById(ResourceUtil.getId(context, "mqaw_dialog_tip_cancel"));
		cancelButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// It calls cancel rather than dismiss, so an OnCancelListener set by the caller
				// also runs.
				TipDialog.this.cancel();
			}
		});
		ensureButton = (TextView) this.findViewById(ResourceUtil.getId(context, "mqaw_dialog_tip_ensure"));
		ensureButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				TipDialog.this.cancel();
			}
		});

	}
	
	
	public TextView getCancelButton() {
		return cancelButton;
	}

	public TextView getEnsureButton() {
		return ensureButton;
	}
	
	
}
