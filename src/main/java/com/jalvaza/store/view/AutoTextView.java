/*
 * Shows text in a TextSwitcher that is its own view factory, building centered TextViews of at
 * most two lines, and switches them with FlipAnimation rotations. The constructor reads a
 * dimension attribute, stores the context and then installs the factory and animations. setFactory
 * calls makeView at once, so the context must be stored before that. setTextSize only changes the
 * size used by views made afterwards.
 */
package com.jalvaza.store.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.jalvaza.store.R;

import unnamed.FlipAnimation;

public class AutoTextView extends TextSwitcher implements ViewSwitcher.ViewFactory {
    private FlipAnimation inAnim;
    private FlipAnimation outAnim;
    private FlipAnimation inReverseAnim;
    private FlipAnimation outReverseAnim;
    
    private Context context;
    
    /**
     * Default size in sp, since it is passed to TextView.setTextSize(float); field initializers
     * run before the constructor body, so makeView sees 18.
     */
    private float textSize = 18;
    public AutoTextView(Context context) {
        this(context, null);
    }

    public AutoTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.auto3d);
        // Reads the first attribute in R.styleable.auto3d as a dimension, falling back to 36
        // when the layout does not set it.
        dimension = a.getDimension(0, 36);
        a.recycle();
        
        // Must come before setupAnimations, because setFactory there calls makeView, which reads
        // context.
        this.context = context;
        setupAnimations();
    }
    private float dimension;
    
    private FlipAnimation createFlipAnimation(float fromDegrees, float toDegrees, boolean turnIn,
			boolean isFirst) {
		// Every flip lasts 600 ms, speeds up as it runs, and does not keep its end transform.
		FlipAnimation rotation = new FlipAnimation(this,fromDegrees, toDegrees,turnIn,isFirst);
		rotation.setDuration(600);
		rotation.setFillAfter(false);
		rotation.setInterpolator(new AccelerateInterpolator());
		return rotation;
	}
	
	/**
	 * Setup all animations we will use to flip. The inAnimation and outAnimation is set to the view.
	 */
	private void setupAnimations() {
		// ViewSwitcher.setFactory builds both child views at once through makeView.
		setFactory(this);

		// The forward pair turns the incoming view from -90 to 0 degrees and the outgoing view
		// from 0 to 90; the reverse pair mirrors those angles. Only the forward pair is installed
		// below.
		inAnim = createFlipAnimation(-90.0f, 0.0f, true, true);
		outAnim = createFlipAnimation(0.0f, 90.0f, false, true);
		inReverseAnim = createFlipAnimation(90.0f, 0.0f, true, false);
		outReverseAnim = createFlipAnimation(0.0f, -90.0f, false, false);
		
		setInAnimation(inAnim);
		setOutAnimation(outAnim);
	}

    @Override
    public View makeView() {
    	TextView textView =new TextView(context);
    	textView.setGravity(Gravity.CENTER);
    	textView.setTextSize(textSize);
    	textView.setMaxLines(2);
    	textView.setTextColor(context.getResources().getColor(R.color.title_color_selector));
    	return textView;
    }
    
    /**
     * The two children built in the constructor keep the size they were made with.
     */
    public void setTextSize(float textSize){
    	this.textSize = textSize;
    }
}
