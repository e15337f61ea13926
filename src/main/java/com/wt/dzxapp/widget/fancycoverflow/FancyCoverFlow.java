package com.wt.dzxapp.widget.fancycoverflow;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.Gallery;

/**
 * A Gallery that shows its items as a cover flow: the selected item full size, the others scaled
 * down (and faded by the Gallery's unselected alpha). Items take FancyCoverFlow.LayoutParams,
 * which is the Gallery's.
 */
@SuppressWarnings("deprecation")
public class FancyCoverFlow extends Gallery {

	private static final float UNSELECTED_SCALE = 0.8f;

	public FancyCoverFlow(Context context) {
		this(context, null);
	}

	public FancyCoverFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
		setStaticTransformationsEnabled(true);
	}

	@Override
	protected boolean getChildStaticTransformation(View child, Transformation t) {
		super.getChildStaticTransformation(child, t);
		if (child != getSelectedView()) {
			Matrix matrix = t.getMatrix();
			matrix.setScale(UNSELECTED_SCALE, UNSELECTED_SCALE, child.getWidth() / 2f, child.getHeight() / 2f);
			t.setTransformationType(Transformation.TYPE_BOTH);
		}
		return true;
	}
}
