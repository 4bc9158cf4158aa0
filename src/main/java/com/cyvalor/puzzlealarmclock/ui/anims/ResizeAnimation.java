/*
 * Reveals a TextView's text one character at a time: the constructor saves the text with one extra
 * space and blanks the view, then each frame shows a prefix whose length grows with the
 * interpolated time.
 */
package com.cyvalor.puzzlealarmclock.ui.anims;

import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.TextView;

public class ResizeAnimation extends Animation{
	String text;
	int letterNumber;
	
	TextView view;
	
	public ResizeAnimation(TextView view){
		super();
		this.view = view;
		// The extra space makes letterNumber one more than the real length, and the displayed
		// prefix scales by letterNumber-1: "Hi" becomes "Hi " (3), so at time 0.5 the view shows
		// (int)(2*0.5)=1 character, "H", and at 1.0 it shows "Hi".
		text = view.getText().toString()+" ";
		this.letterNumber = text.length();
		
		view.setText("");
		view.invalidate();
		view.requestLayout();
	}
	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		Log.i("PAC", "number:"+this.letterNumber*interpolatedTime);
		Log.i("PAC", "text:"+text.substring(0, (int)(this.letterNumber*interpolatedTime)));
		view.setText(text.substring(0, (int)((this.letterNumber-1)*interpolatedTime)));
		view.invalidate();
		view.requestLayout();
	}
	@Override
	public void initialize(int width, int height, int parentWidth, int parentHeight) {
		super.initialize(width, height, parentWidth, parentHeight);
	}
	
	@Override
	 public boolean willChangeBounds() {
	  return true;
	 }

}
