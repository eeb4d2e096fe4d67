/*
 * Feeds an array of DataModel items to a list view: for each position it inflates the given row
 * layout and fills the row's icon and name from the item at that index.
 */
package app.bravivan.com.Adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.bravivan.com.Model.DataModel;
import app.bravivan.com.R;

public class DrawerItemCustomAdapter extends ArrayAdapter<DataModel> {
	Context mContext;
	int layoutResourceId;
	DataModel data[] = null;

	public DrawerItemCustomAdapter(Context mContext, int layoutResourceId,
			DataModel[] data) {

		super(mContext, layoutResourceId, data);
		this.layoutResourceId = layoutResourceId;
		this.mContext = mContext;
		this.data = data;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The Context is cast to Activity here, so the adapter must be built with an Activity or
		// this line throws ClassCastException.
		LayoutInflater inflater = ((Activity) mContext).getLayoutInflater();
		// A fresh row is inflated on every call and convertView is not reused, so each getView
		// returns a new view.
		View listItem = inflater.inflate(layoutResourceId, parent, false);

		ImageView imageViewIcon = listItem
				.findViewById(R.id.imageViewIcon);
		TextView textViewName = listItem
				.findViewById(R.id.textViewName);

		// Position indexes the array directly; it stays in range because ArrayAdapter's count
		// comes from the same array passed to super.
		DataModel folder = data[position];


		imageViewIcon.setImageResource(folder.icon);
		textViewName.setText(folder.name);

		return listItem;
	}

}
