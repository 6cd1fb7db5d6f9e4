/*
 * Adapter that draws each item as a title over an upper-cased subtitle, with alternate rows
 * striped.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import ru.galnovan.med.R;

public class SubtitleListAdapter extends ArrayAdapter<StatePart> {

    public SubtitleListAdapter(Context context) {
        // Resource id 0 is passed because getView inflates its own layout.
        super(context, 0);
    }

    class ViewHolder {
        public TextView title;
        public TextView subTitle;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        ViewHolder holder;

        if (null == v) {
            // A recycled view keeps its holder in its tag, so findViewById runs only when a row is
            // first inflated.
            v = LayoutInflater.from(getContext()).inflate(R.layout.subtitle_list_item, null);
            holder = new ViewHolder();
            holder.title = v.findViewById(R.id.title);
            holder.subTitle = v.findViewById(R.id.subTitle);

            v.setTag(holder);
        }
        else {
            holder = (ViewHolder) v.getTag();
        }

        holder.title.setText(getItem(position).getTitle());
        holder.subTitle.setText(getItem(position).getSubtitle().toUpperCase());

        // Even rows are transparent and odd rows are tinted. The background is set on every call
        // because a recycled row may have had the other parity.
        v.setBackgroundResource(position % 2 == 0 ? android.R.color.transparent : R.color.colorBlueTransparent);

        return v;
    }
}
