/*
 * Binds a list of PrefApp items to rows built from the dragitem layout, each showing the app's
 * name, its installed icon and a toggle for its preferred flag. getView looks up the item, fills a
 * fresh OrdinoViewHolder with the row's views and sets the toggle from isPref. Only after that
 * does it attach the listener. Flipping the toggle writes straight back into the PrefApp object
 * held in the adapter's list, so whoever owns that list sees the new flag without any further
 * call.
 */
package com.velveren.ely.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.velveren.ely.R;
import com.velveren.ely.model.PrefApp;
import com.velveren.ely.utils.Utils;

import java.util.ArrayList;

public class PrefAdapter extends ArrayAdapter<PrefApp>{

	private LayoutInflater inflater = null;
	boolean addFlag;

	// Constructor
	public PrefAdapter(Context context,ArrayList<PrefApp> addMoreList) {
		super(context, R.layout.dragitem, addMoreList);

		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final PrefApp elem = this.getItem(position);
		
		// A new row is inflated each time; convertView is not reused
		View rowview = inflater.inflate(R.layout.dragitem, null);
		OrdinoViewHolder holder = new OrdinoViewHolder();
		
		
		holder.emri = rowview.findViewById(R.id.emri);
		holder.ikona = rowview.findViewById(R.id.ikona);
		holder.selected = rowview.findViewById(R.id.selected);
		
		rowview.setTag(holder);
		
		holder.emri.setText(elem.getName());
		Utils.log(">> app name.." + elem.getName());
		
		if(elem.isPref()){
			holder.selected.setChecked(true);
		}else{
			holder.selected.setChecked(false);
		}
		
		try{
			// getApplicationIcon throws when the package is not installed, which sends control to
			// the fallback below.
			holder.ikona.setImageDrawable(getContext().getPackageManager().getApplicationIcon(elem.getPackageName())); 
		}catch(Exception e){
			// Fall back to the launcher icon when the app icon can't be loaded
			holder.ikona.setImageResource(R.drawable.ic_launcher);
		}

		// The listener is attached after setChecked, so the initial state is not echoed back
		// through setPref. Each row gets its own listener bound to that row's item.
		holder.selected.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					elem.setPref(true);
				}else{
					elem.setPref(false);
				}
			}
		});

		return rowview;

	}

	class OrdinoViewHolder{
		TextView emri;
		ImageView ikona;
		ToggleButton selected;
	}
}
