/*
 * Shows Part items as rows with a title and an upper-cased subtitle, reusing recycled rows through
 * a ViewHolder stored in the view's tag.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import ru.galnovan.med.R;

public class SubtitleListAdapter2 extends ArrayAdapter<Part> {

    public SubtitleListAdapter2(Context context) {
        // Resource 0 is passed because getView inflates its own row layout.
        super(context, 0);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.subtitle_list_item, null);
            holder = new ViewHolder();
            holder.title = convertView.findViewById(R.id.title);
            holder.subTitle = convertView.findViewById(R.id.subTitle);
            convertView.setTag(holder);
        } else {
            // A recycled row already carries its holder, so findViewById is not repeated.
            holder = (ViewHolder) convertView.getTag();
        }
        holder.title.setText(getItem(position).getTitle());
        holder.subTitle.setText(getItem(position).getSubtitle().toUpperCase());

        // Even rows are transparent and odd rows tinted: position 3 gives 3 % 2 = 1, so blue. Both
        // cases are set because a recycled row keeps its old background.
        convertView.setBackgroundResource(position % 2 == 0 ? android.R.color.transparent : R.color.colorBlueTransparent);
        return convertView;
    }

    class ViewHolder {
        public TextView title, subTitle;
    }
}
