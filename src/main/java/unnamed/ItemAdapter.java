/*
 * List adapter for MkbItem rows in subtitle_list_item, reusing recycled row views through a
 * ViewHolder kept in the view's tag.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import ru.galnovan.med.R;

/**
 * Rows of МКБ-10 items: the name, with the code below it.
 */
public class ItemAdapter extends ArrayAdapter<MkbItem> {

    public ItemAdapter(Context context) {
        // Resource 0 is passed because getView inflates its own layout.
        super(context, 0);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A fresh row is inflated and its two text views found once; a recycled row takes them
        // from its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.subtitle_list_item, null);
            holder = new ViewHolder();
            holder.title = convertView.findViewById(R.id.title);
            holder.subTitle = convertView.findViewById(R.id.subTitle);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.title.setText(getItem(position).getName());
        holder.subTitle.setText(getItem(position).getCode());
        // Stripes rows: even positions transparent, odd ones colorBlueTransparent, e.g. position 3
        // is blue; both are set every time because a recycled row keeps its old background.
        convertView.setBackgroundResource(position % 2 == 0 ? android.R.color.transparent : R.color.colorBlueTransparent);
        return convertView;
    }

    class ViewHolder {
        public TextView title, subTitle;
    }
}
