/*
 * Starts SendEmailActivity from the MoreFunction screen when the click comes from its email
 * button, matched by view id rather than by object.
 */
package edu.norrilor.face;

import android.content.Intent;
import android.view.View;

import r063.edu.more.function.SendEmailActivity;

final class EmailClickListener implements View.OnClickListener {

	private MoreFunction function;

	EmailClickListener (MoreFunction function) {
		
		this.function = function;
		
	}
	
	public final void onClick(View v) {
		Intent intent=new Intent();  
		 if( v.getId() == function.emailButton.getId()){
	         intent.setClass(function.activity, SendEmailActivity.class);
		 }
		 function.activity.startActivity(intent);
	}
	
}
