package com.wt.framework.mvc;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * A ViewHolder base ArrayAdapter
 * 
 * @param <V>
 * @param <T>
 */
public abstract class BaseViewHolderArrayAdapter<V extends BaseViewHolder, T> extends ArrayAdapter<T> {

	private int adapterLayout;

	/**
	 * 
	 * @param context
	 * @param resource
	 * @param objects
	 */
	public BaseViewHolderArrayAdapter(Context context, int resource, List<T> objects) {
		super(context, resource, objects);

		adapterLayout = resource;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View view = convertView;
		V holder = null;

		// A holder is built and stored in the tag only for new views. Recycled views reuse theirs.
		if (convertView == null) {

			// inflate view
			view = inflateView(position);

			// init view holder
			holder = initViewHolder(view);

			// set convertView's tag
			view.setTag(holder);
		} else {
			// This unchecked cast holds only while convertView was produced by this adapter, which
			// always sets a holder tag.
			holder = (V) view.getTag();
		}

		// set viewHolder's position
		holder.setPosition(position);

		// fill viewHolder
		fillViewHolder(holder, position);

		// return
		return view;
	}

	/**
	 * Inflates the adapter layout; may be overridden.
	 * 
	 * @param position
	 * @return
	 */
	protected View inflateView(int position) {

		View view = null;

		// Inflating with a null parent drops the layout root's LayoutParams from the XML.
		view = LayoutInflater.from(getContext()).inflate(adapterLayout, null);

		return view;
	}

	/**
	 * Need override
	 * 
	 * @param view
	 * @return
	 */
	protected abstract V initViewHolder(View view);

	/**
	 * Need override
	 * 
	 * @param holder
	 * @param position
	 */
	protected abstract void fillViewHolder(V holder, int position);
}
