/*
 * Adapts a list of string/flag pairs to a spinner, showing each pair's text with an icon chosen by
 * its flag. getView inflates the constructor's layout for the closed spinner. getDropDownView
 * inflates the layout passed to setDropDownViewResource, so that call must come before the
 * drop-down opens.
 */
package app.ui.adapters;

import android.content.Context;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import io.pridevia.lionecapital.R;

import java.util.List;

public class PairSpinnerAdapter extends ArrayAdapter<Pair<String, Boolean>> {
    LayoutInflater inflater;
    List<Pair<String, Boolean>> items;
    int itemResource;
    /**
     * Set only by setDropDownViewResource; the constructor leaves it at the int default.
     */
    int dropDownResource;

    public PairSpinnerAdapter(Context context, int resource, List<Pair<String, Boolean>> items) {
        super(context, resource, items);
        this.itemResource = resource;
        this.items = items;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // A recycled convertView is reused as it is, so its text and image are overwritten below.
        View v = (convertView != null) ? convertView : inflater.inflate(dropDownResource, parent, false);
        TextView itemTextView = v.findViewById(R.id.tvSelectedSpinner);
        ImageView imageView= v.findViewById(R.id.image1);
        itemTextView.setText(items.get(position).first);
        // Both branches set an image, so a recycled row never keeps the previous item's icon.
        if(items.get(position).second) {
            imageView.setImageResource(R.drawable.exclimation);
        }else{
            imageView.setImageResource(R.drawable.down_arrow);
        }
        return v;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = (convertView != null) ? convertView : inflater.inflate(itemResource, parent, false);
        TextView itemTextView = v.findViewById(R.id.tvSelectedSpinner);
        ImageView imageView= v.findViewById(R.id.image1);
        itemTextView.setText(items.get(position).first);
        if(items.get(position).second) {
            imageView.setImageResource(R.drawable.exclimation);
        }else{
            imageView.setImageResource(R.drawable.down_arrow);
        }
        return v;
    }

    @Override
    public void setDropDownViewResource(int resource) {
        this.dropDownResource = resource;
    }
}
